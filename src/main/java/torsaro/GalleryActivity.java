/*
 * Binds a plain activity to its managed counterpart. Class loading registers five native handlers,
 * the constructor activates the managed object, and start, stop, create, back and menu selection
 * pass straight to native methods. refList keeps Java objects reachable for the managed side until
 * they are cleared.
 */
package torsaro;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of torsaro.GalleryActivity. Start, stop, create, back and menu selection all forward to
 * managed handlers.
 */
public class GalleryActivity extends Activity implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_onStart:()V:GetOnStartHandler\nn_onStop:()V:GetOnStopHandler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
		mono.android.Runtime.register("torsaro.GalleryActivity, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				GalleryActivity.class, __md_methods);
	}

	/**
	 * Activation is skipped for subclasses, since it runs only when the runtime class is exactly
	 * this one.
	 */
	public GalleryActivity() throws Throwable {
		if (getClass() == GalleryActivity.class) {
			TypeManager.Activate("torsaro.GalleryActivity, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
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

	/**
	 * No Java code runs here besides the forward, so native code decides what the back key does.
	 */
	@Override
	public void onBackPressed() {
		n_onBackPressed();
	}

	/**
	 * The native boolean is returned as it is; true tells Android the item was consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return n_onOptionsItemSelected(item);
	}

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

	private native void n_onStart();

	private native void n_onStop();
}
