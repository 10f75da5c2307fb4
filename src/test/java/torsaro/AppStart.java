/*
 * For each activity the manifest lists, drives a controller through create, start, resume and
 * visible, then an Up options item, a back press, pause and stop, printing what happens rather
 * than asserting it. Screens that are FragmentActivity get a row of two pagers, one per adapter.
 * These are installed after create and before start, so their pages come up with the screen. A
 * Screens callback registered on the application prints every lifecycle change of every screen.
 */
package torsaro;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import mono.android.Runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Starts the app under Robolectric (mvn -B test -Dtest=AppStart): each screen that the manifest
 * declares, by an Intent, through its lifecycle. Plays the managed side only for the pager adapters'
 * count and item, which have no Java base.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Page i of either adapter is a new instance of PAGES[i], made through its no-argument
	 * constructor, so the count answers 3 and positions 0 to 2 give promo, cat and left-menu
	 * pages.
	 */
	private static final Class<?>[] PAGES = {Fragment_PromoList.class, Fragment_CatList.class, Fragment_Left_Menu.class};

	@Test
	public void start() throws Throwable {
		for (String adapter : new String[]{"torsaro.HomeAdapter", "torsaro.HelpActivity/OfferAdapter"}) {
			Runtime.handle(adapter, "GetGetCountHandler", (peer, args, base) -> PAGES.length);
			Runtime.handle(adapter, "GetGetItem_IHandler",
					(peer, args, base) -> PAGES[(Integer) args[0]].getConstructor().newInstance());
		}
		Application app = RuntimeEnvironment.getApplication();
		app.registerActivityLifecycleCallbacks(new Screens());
		ActivityInfo[] screens = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo screen : screens) {
			// Built through Managed.start, so the screen receives an Intent naming its own class,
			// as when Android starts it from the manifest.
			ActivityController<? extends Activity> controller = Managed.start(Class.forName(screen.name).asSubclass(Activity.class));
			Activity activity = controller.get();
			controller.create();
			if (activity instanceof FragmentActivity) {
				FragmentActivity host = (FragmentActivity) activity;
				LinearLayout pagers = new LinearLayout(host);
				host.setContentView(pagers);
				// Ids 1 and 2 let each page's id lead back to its pager through findViewById when
				// the pages are printed.
				pager(pagers, 1, new HomeAdapter(host.getSupportFragmentManager()));
				pager(pagers, 2, new HelpActivity_OfferAdapter(host.getSupportFragmentManager()));
			}
			controller.start();
			controller.resume().visible();
			if (activity instanceof FragmentActivity) {
				for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
					PagerAdapter adapter = ((ViewPager) activity.findViewById(page.getId())).getAdapter();
					System.out.println("  " + adapter.getClass().getSimpleName() + " page " + page.getClass().getName()
							+ (page.isResumed() ? " resumed" : " not resumed"));
				}
			}
			// android.R.id.home is the Up button's id; the printed boolean is whatever the
			// screen's own handling returns.
			System.out.println("  options item: " + activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			activity.onBackPressed();
			System.out.println("  back pressed, " + (activity.isFinishing() ? "finishing" : "not finishing"));
			controller.pause();
			controller.stop();
		}
	}

	private static void pager(LinearLayout parent, int id, PagerAdapter adapter) {
		ViewPager pager = new ViewPager(parent.getContext());
		pager.setId(id);
		// A limit equal to the page count keeps all three pages alive, not just the current page
		// and its neighbour, so every page of each pager is created and printed.
		pager.setOffscreenPageLimit(PAGES.length);
		pager.setAdapter(adapter);
		parent.addView(pager);
	}

	/** Prints each screen's state as Android reports it. */
	private static class Screens implements Application.ActivityLifecycleCallbacks {
		private static void print(Activity activity, String state) {
			System.out.println(activity.getClass().getName() + ": " + state);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			print(activity, "created");
		}

		@Override
		public void onActivityStarted(Activity activity) {
			print(activity, "started");
		}

		@Override
		public void onActivityResumed(Activity activity) {
			print(activity, "resumed");
		}

		@Override
		public void onActivityPaused(Activity activity) {
			print(activity, "paused");
		}

		@Override
		public void onActivityStopped(Activity activity) {
			print(activity, "stopped");
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			print(activity, "destroyed");
		}
	}
}
