/*
 * Connects an Android activity to a managed implementation. The static block registers the
 * native-to-handler table once, when the class loads, and the constructor activates the matching
 * managed object. After that, each lifecycle, menu, back and scroll callback passes its arguments
 * to a native method, and menu selection returns the native result. refList keeps Java objects
 * reachable for the managed side until they are cleared.
 */
package torsaro;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AbsListView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of the managed torsaro.FavActivity type. Every override only forwards to a native
 * method, whose managed handler is listed in __md_methods.
 */
public class FavActivity extends Activity implements IGCUserPeer, AbsListView.OnScrollListener {
	/**
	 * Each newline-terminated entry gives a native name, a JNI signature and a managed handler
	 * getter; the two scroll entries add a fourth field naming the managed invoker for the
	 * listener interface.
	 */
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_onStart:()V:GetOnStartHandler\nn_onStop:()V:GetOnStopHandler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onPause:()V:GetOnPauseHandler\nn_onResume:()V:GetOnResumeHandler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onScroll:(Landroid/widget/AbsListView;III)V:GetOnScroll_Landroid_widget_AbsListView_IIIHandler:Android.Widget.AbsListView/IOnScrollListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\nn_onScrollStateChanged:(Landroid/widget/AbsListView;I)V:GetOnScrollStateChanged_Landroid_widget_AbsListView_IHandler:Android.Widget.AbsListView/IOnScrollListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
		mono.android.Runtime.register("torsaro.FavActivity, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				FavActivity.class, __md_methods);
	}

	/**
	 * Activation runs only when exactly this class is instantiated, so a Java subclass skips it
	 * here.
	 */
	public FavActivity() throws Throwable {
		if (getClass() == FavActivity.class) {
			TypeManager.Activate("torsaro.FavActivity, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "",
					this, new Object[0]);
		}
	}

	@Override
	public void onStart() {
		n_onStart();
	}

	@Override
	public void onStop() {
		n_onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		n_onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		n_onPause();
	}

	@Override
	public void onResume() {
		n_onResume();
	}

	/**
	 * The boolean comes from native code unchanged, and Android treats true as meaning the item
	 * was handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return n_onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		n_onBackPressed();
	}

	/**
	 * Values pass through unchanged: a 50-item list showing rows 10 to 14 arrives as 10, 5 and 50.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		n_onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		n_onScrollStateChanged(view, scrollState);
	}

	/**
	 * The list is created on first use and keeps duplicates, and each object stays reachable until
	 * monodroidClearReferences runs.
	 */
	@Override
	public void monodroidAddReference(Object obj) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			refList.clear();
		}
	}

	private native void n_onBackPressed();

	private native void n_onCreate(Bundle savedInstanceState);

	private native boolean n_onOptionsItemSelected(MenuItem item);

	private native void n_onPause();

	private native void n_onResume();

	private native void n_onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	private native void n_onScrollStateChanged(AbsListView view, int scrollState);

	private native void n_onStart();

	private native void n_onStop();
}
