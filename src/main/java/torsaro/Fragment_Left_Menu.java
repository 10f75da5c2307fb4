/*
 * Binds a support fragment to its managed counterpart. Class loading registers the handler table,
 * the constructor activates the managed object, and the four overridden callbacks pass their
 * arguments to native methods. refList keeps Java objects reachable for the managed side until
 * they are cleared.
 */
package torsaro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of torsaro.Fragment_Left_Menu. Only creation, view creation, resume and pause reach
 * managed code; other callbacks keep the support Fragment behaviour.
 */
public class Fragment_Left_Menu extends Fragment implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("torsaro.Fragment_Left_Menu, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				Fragment_Left_Menu.class, __md_methods);
	}

	/**
	 * Without a context constructor, only the no-argument form exists, and that is the one the
	 * system uses when it recreates a fragment.
	 */
	public Fragment_Left_Menu() throws Throwable {
		if (getClass() == Fragment_Left_Menu.class) {
			TypeManager.Activate("torsaro.Fragment_Left_Menu, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		n_onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		n_onResume();
	}

	@Override
	public void onPause() {
		n_onPause();
	}

	/**
	 * The returned view, possibly null, comes from native code unchanged and becomes the
	 * fragment's root view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return n_onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The list is built on the first call and grows by one with each call, duplicates included.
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

	private native void n_onCreate(Bundle savedInstanceState);

	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	private native void n_onPause();

	private native void n_onResume();
}
