/*
 * Binds a support FragmentActivity to its managed counterpart. Class loading registers five native
 * handlers, the constructor activates the managed object, and start, stop, create, back and menu
 * selection forward to native methods. refList keeps Java objects reachable for the managed side
 * until they are cleared.
 */
package torsaro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of torsaro.HelpActivity. It extends the support FragmentActivity, which is the host that
 * support Fragment subclasses need.
 */
public class HelpActivity extends FragmentActivity implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_onStart:()V:GetOnStartHandler\nn_onStop:()V:GetOnStopHandler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("torsaro.HelpActivity, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				HelpActivity.class, __md_methods);
	}

	/**
	 * The empty signature string and the empty argument array select the managed constructor with
	 * no parameters.
	 */
	public HelpActivity() throws Throwable {
		if (getClass() == HelpActivity.class) {
			TypeManager.Activate("torsaro.HelpActivity, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "",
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
	public boolean onOptionsItemSelected(MenuItem item) {
		return n_onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		n_onBackPressed();
	}

	/**
	 * savedInstanceState is forwarded as given, and it is null on a first launch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		n_onCreate(savedInstanceState);
	}

	/**
	 * Each call appends one object and creates the list on the first call; duplicates are kept.
	 */
	@Override
	public void monodroidAddReference(Object obj) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	/**
	 * Clearing keeps the list object, so later adds reuse it.
	 */
	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			refList.clear();
		}
	}

	private native void n_onBackPressed();

	private native void n_onCreate(Bundle savedInstanceState);

	private native boolean n_onOptionsItemSelected(MenuItem item);

	private native void n_onStart();

	private native void n_onStop();
}
