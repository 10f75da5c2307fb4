/*
 * Connects a support-library fragment that also listens to list scrolling to a managed
 * implementation. Class loading registers the handler table, and either constructor activates the
 * managed peer. Attach, create, view creation, start, resume, pause, view destruction, state
 * restore and detach go straight to native methods, and so do both scroll callbacks. onCreateView
 * returns whatever view native code builds, so the layout is decided on the managed side. refList
 * holds objects added by the runtime until they are cleared.
 */
package torsaro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of the managed torsaro.Fragment_CatList fragment. It is also a list scroll listener, and
 * both its lifecycle and scroll callbacks go to native code.
 */
public class Fragment_CatList extends Fragment implements IGCUserPeer, AbsListView.OnScrollListener {
	/**
	 * Holds twelve entries, matching the twelve native methods below; only the two scroll entries
	 * carry a fourth field naming the listener interface's managed invoker.
	 */
	static final String __md_methods;
	/**
	 * Stays null until the first reference is added.
	 */
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\nn_onDetach:()V:GetOnDetachHandler\nn_onActivityCreated:(Landroid/os/Bundle;)V:GetOnActivityCreated_Landroid_os_Bundle_Handler\nn_onStart:()V:GetOnStartHandler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onViewStateRestored:(Landroid/os/Bundle;)V:GetOnViewStateRestored_Landroid_os_Bundle_Handler\nn_onDestroyView:()V:GetOnDestroyViewHandler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onScroll:(Landroid/widget/AbsListView;III)V:GetOnScroll_Landroid_widget_AbsListView_IIIHandler:Android.Widget.AbsListView/IOnScrollListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\nn_onScrollStateChanged:(Landroid/widget/AbsListView;I)V:GetOnScrollStateChanged_Landroid_widget_AbsListView_IHandler:Android.Widget.AbsListView/IOnScrollListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
		mono.android.Runtime.register("torsaro.Fragment_CatList, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				Fragment_CatList.class, __md_methods);
	}

	/**
	 * The empty string and empty array select the managed constructor with no parameters.
	 */
	public Fragment_CatList() throws Throwable {
		if (getClass() == Fragment_CatList.class) {
			TypeManager.Activate("torsaro.Fragment_CatList, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	/**
	 * The context goes only to the managed constructor, which the parameter type string selects;
	 * on the Java side the no-argument Fragment constructor runs implicitly.
	 */
	public Fragment_CatList(Context context) throws Throwable {
		if (getClass() == Fragment_CatList.class) {
			TypeManager.Activate("torsaro.Fragment_CatList, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Content.Context, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
					this, new Object[]{context});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		n_onAttach(activity);
	}

	@Override
	public void onDetach() {
		n_onDetach();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		n_onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		n_onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		n_onCreate(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		n_onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		n_onDestroyView();
	}

	/**
	 * A null return from native code means the fragment has no view, as the Fragment contract
	 * allows.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return n_onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		n_onResume();
	}

	@Override
	public void onPause() {
		n_onPause();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		n_onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * scrollState is forwarded as the raw int from AbsListView, such as SCROLL_STATE_IDLE or
	 * SCROLL_STATE_FLING.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		n_onScrollStateChanged(view, scrollState);
	}

	@Override
	public void monodroidAddReference(Object obj) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	/**
	 * With no prior add, refList is null and this does nothing; otherwise the list is emptied but
	 * kept.
	 */
	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			refList.clear();
		}
	}

	private native void n_onActivityCreated(Bundle savedInstanceState);

	private native void n_onAttach(Activity activity);

	private native void n_onCreate(Bundle savedInstanceState);

	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	private native void n_onDestroyView();

	private native void n_onDetach();

	private native void n_onPause();

	private native void n_onResume();

	private native void n_onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	private native void n_onScrollStateChanged(AbsListView view, int scrollState);

	private native void n_onStart();

	private native void n_onViewStateRestored(Bundle savedInstanceState);
}
