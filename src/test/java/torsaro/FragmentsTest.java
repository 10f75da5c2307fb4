/*
 * Checks that each fragment peer forwards its lifecycle callbacks to the managed handlers its
 * table names, and that a view answered by the create-view handler becomes part of the fragment's
 * view. addAndRemove needs host set first. It records every table entry and answers create-view
 * with a fresh TextView. It then adds the fragment to the content container and removes it,
 * executing each transaction at once so that calls is complete on return.
 */
package torsaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

public class FragmentsTest extends Managed {
	static final String ATTACH = "GetOnAttach_Landroid_app_Activity_Handler";
	static final String CREATE_VIEW = "GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler";
	static final String ACTIVITY_CREATED = "GetOnActivityCreated_Landroid_os_Bundle_Handler";
	static final String VIEW_STATE_RESTORED = "GetOnViewStateRestored_Landroid_os_Bundle_Handler";
	static final String DESTROY_VIEW = "GetOnDestroyViewHandler";
	static final String DETACH = "GetOnDetachHandler";
	/**
	 * The expected order of handler calls for one add and remove; the left menu is expected to
	 * reach only create, create-view, resume and pause.
	 */
	static final List<String> LIFECYCLE = List.of(ATTACH, CREATE, CREATE_VIEW, ACTIVITY_CREATED, VIEW_STATE_RESTORED,
			START, RESUME, PAUSE, DESTROY_VIEW, DETACH);

	private HelpActivity host;

	/** Adds the fragment to a resumed HelpActivity, then removes it. */
	private void addAndRemove(String type, Fragment fragment) throws Throwable {
		record(type, fragment.getClass());
		TextView view = new TextView(host);
		answer(type, CREATE_VIEW, view);
		FragmentManager fragments = host.getSupportFragmentManager();
		fragments.beginTransaction().add(android.R.id.content, fragment).commit();
		fragments.executePendingTransactions();
		// The fragment's view is expected to be the TextView's parent, a wrapper the fragment
		// manager puts around the managed view.
		assertSame(fragment.getView(), view.getParent());
		// Argument 1 of onCreateView is the container, which must be the content view the fragment
		// was added to.
		assertSame(host.findViewById(android.R.id.content), arguments.get(CREATE_VIEW)[1]);
		fragments.beginTransaction().remove(fragment).commit();
		fragments.executePendingTransactions();
	}

	@Test
	public void fragmentCallbacksReachTheirHandlersAndTheManagedViewBecomesTheFragmentsView() throws Throwable {
		host = start(HelpActivity.class).setup().get();
		addAndRemove("torsaro.Fragment_PromoList", new Fragment_PromoList());
		assertEquals(LIFECYCLE, calls);

		calls.clear();
		addAndRemove("torsaro.Fragment_Left_Menu", new Fragment_Left_Menu());
		assertEquals(List.of(CREATE, CREATE_VIEW, RESUME, PAUSE), calls);

		calls.clear();
		Fragment_CatList catList = new Fragment_CatList();
		addAndRemove("torsaro.Fragment_CatList", catList);
		ListView list = new ListView(host);
		catList.onScroll(list, 1, 2, 3);
		catList.onScrollStateChanged(list, 4);
		assertEquals(LIFECYCLE, calls.subList(0, LIFECYCLE.size()));
		assertArrayEquals(new Object[]{list, 1, 2, 3}, arguments.get(SCROLL));
		assertArrayEquals(new Object[]{list, 4}, arguments.get(SCROLL_STATE));
	}
}
