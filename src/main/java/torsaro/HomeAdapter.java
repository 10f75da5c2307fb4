/*
 * Feeds a support pager with fragments built in managed code. getItem and getCount forward to
 * native methods, and the constructor hands the FragmentManager to both the base adapter and the
 * managed peer. refList keeps objects reachable for the managed side.
 */
package torsaro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of torsaro.HomeAdapter, a support pager adapter whose pages and page count come from
 * managed code.
 */
public class HomeAdapter extends FragmentPagerAdapter implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_getItem:(I)Landroid/support/v4/app/Fragment;:GetGetItem_IHandler\nn_getCount:()I:GetGetCountHandler\n";
		mono.android.Runtime.register("torsaro.HomeAdapter, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				HomeAdapter.class, __md_methods);
	}

	/**
	 * The manager goes to the base adapter first, because Java requires the super call before
	 * anything else, and then to the managed constructor that the type string names.
	 */
	public HomeAdapter(FragmentManager fm) throws Throwable {
		super(fm);
		if (getClass() == HomeAdapter.class) {
			TypeManager.Activate("torsaro.HomeAdapter, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Support.V4.App.FragmentManager, Xamarin.Android.Support.v4, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					this, new Object[]{fm});
		}
	}

	@Override
	public Fragment getItem(int position) {
		return n_getItem(position);
	}

	/**
	 * The pager reads this value to bound positions; with 0 it shows no pages and never asks
	 * getItem for one.
	 */
	@Override
	public int getCount() {
		return n_getCount();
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

	private native int n_getCount();

	private native Fragment n_getItem(int position);
}
