/*
 * Supplies pager pages from managed code: FragmentPagerAdapter asks getItem and getCount, and both
 * return whatever the native methods give.
 */
package torsaro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * The class is registered under a managed nested type name written with a slash, while the Java
 * class name joins the two parts with an underscore.
 */
public class HelpActivity_OfferAdapter extends FragmentPagerAdapter implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		__md_methods = "n_getItem:(I)Landroid/support/v4/app/Fragment;:GetGetItem_IHandler\nn_getCount:()I:GetGetCountHandler\n";
		mono.android.Runtime.register("torsaro.HelpActivity/OfferAdapter, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				HelpActivity_OfferAdapter.class, __md_methods);
	}

	/**
	 * Java requires super(fm) to come first, so the base adapter holds the manager before the
	 * managed peer is activated with that same manager.
	 */
	public HelpActivity_OfferAdapter(FragmentManager fm) throws Throwable {
		super(fm);
		if (getClass() == HelpActivity_OfferAdapter.class) {
			TypeManager.Activate("torsaro.HelpActivity/OfferAdapter, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Support.V4.App.FragmentManager, Xamarin.Android.Support.v4, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					this, new Object[]{fm});
		}
	}

	/**
	 * The base adapter asks for a position only when no fragment exists for it yet; a count of 3
	 * gives positions 0, 1 and 2.
	 */
	@Override
	public Fragment getItem(int position) {
		return n_getItem(position);
	}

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
