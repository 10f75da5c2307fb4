/*
 * Checks each activity peer. drive takes a screen through create with a saved Bundle, start,
 * resume, one options item, a back press, pause and stop, while record logs every handler reached.
 * FavActivity also has its options handler answer true, and its scroll listener methods are called
 * directly. The last test starts every manifest screen with no handlers, so each call falls
 * through to the Java base.
 */
package torsaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

public class ScreensTest extends Managed {
	static final String ITEM = "GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler";
	static final String BACK = "GetOnBackPressedHandler";
	static final String STOP = "GetOnStopHandler";

	private final Bundle saved = new Bundle();
	/**
	 * A plain item with id 7, not the Up id, so a screen without an options handler returns false
	 * from the base, as the last test asserts.
	 */
	private final MenuItem item = new RoboMenuItem(7);

	/** Create (with a saved state), start, resume, an options item, back press, pause and stop. */
	private <T extends Activity> T drive(ActivityController<T> screen) {
		screen.create(saved).start().resume();
		screen.get().onOptionsItemSelected(item);
		screen.get().onBackPressed();
		screen.pause().stop();
		return screen.get();
	}

	@Test
	public void favActivityCallbacksReachTheirHandlers() throws Throwable {
		record("torsaro.FavActivity", FavActivity.class);
		answer("torsaro.FavActivity", ITEM, true);
		FavActivity screen = drive(start(FavActivity.class));
		assertTrue(screen.onOptionsItemSelected(item));
		ListView list = new ListView(screen);
		screen.onScroll(list, 1, 2, 3);
		screen.onScrollStateChanged(list, 4);
		// ITEM appears twice, once from drive and once from the asserting call. The shorter lists
		// for GalleryActivity and HelpActivity show they reach handlers only for create, start,
		// options item, back and stop.
		assertEquals(List.of(CREATE, START, RESUME, ITEM, BACK, PAUSE, STOP, ITEM, SCROLL, SCROLL_STATE), calls);
		assertArrayEquals(new Object[]{saved}, arguments.get(CREATE));
		assertArrayEquals(new Object[]{item}, arguments.get(ITEM));
		assertArrayEquals(new Object[]{list, 1, 2, 3}, arguments.get(SCROLL));
		assertArrayEquals(new Object[]{list, 4}, arguments.get(SCROLL_STATE));
		// The back-press handler runs the base through record, and the base finishes the activity.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void galleryActivityCallbacksReachTheirHandlers() throws Throwable {
		record("torsaro.GalleryActivity", GalleryActivity.class);
		assertTrue(drive(start(GalleryActivity.class)).isFinishing());
		assertEquals(List.of(CREATE, START, ITEM, BACK, STOP), calls);
	}

	@Test
	public void helpActivityCallbacksReachTheirHandlers() throws Throwable {
		record("torsaro.HelpActivity", HelpActivity.class);
		assertTrue(drive(start(HelpActivity.class)).isFinishing());
		assertEquals(List.of(CREATE, START, ITEM, BACK, STOP), calls);
	}

	@Test
	public void eachScreenStartsFromTheManifestThroughTheJavaBaseWithoutHandlers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("pl.welnezo.torsaro", app.getPackageName());
		PackageManager packages = app.getPackageManager();
		ActivityInfo[] screens = packages.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		assertEquals(List.of("torsaro.FavActivity", "torsaro.GalleryActivity", "torsaro.HelpActivity"),
				Arrays.stream(screens).map(screen -> screen.name).sorted().collect(Collectors.toList()));
		for (ActivityInfo screen : screens) {
			// Each screen must resolve from an explicit Intent naming its class, as the manifest
			// declares it.
			assertNotNull(packages.resolveActivity(new Intent().setClassName(app, screen.name), 0));
			Activity activity = start(Class.forName(screen.name).asSubclass(Activity.class)).setup().get();
			assertTrue(activity.isResumed());
			assertFalse(activity.onOptionsItemSelected(item));
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		}
	}
}
