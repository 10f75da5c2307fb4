/*
 * Binds a support fragment to its managed counterpart across its whole lifecycle. Class loading
 * registers ten native handlers, and either constructor activates the managed object. Attach,
 * create, view creation, activity creation, state restore, start, resume, pause, view destruction
 * and detach each forward their arguments to a native method. The view from onCreateView comes
 * wholly from native code. refList keeps objects reachable for the managed side until they are
 * cleared.
 */
package torsaro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of torsaro.Fragment_PromoList. It has no scroll listener, so only its lifecycle
 * callbacks forward to native code.
 */
public class Fragment_PromoList extends Fragment implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed handlers for the native methods below
	static {
		// Ten entries, matching the ten native methods below; each gives a native name, a JNI
		// signature and a handler getter.
		__md_methods = "n_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\nn_onDetach:()V:GetOnDetachHandler\nn_onActivityCreated:(Landroid/os/Bundle;)V:GetOnActivityCreated_Landroid_os_Bundle_Handler\nn_onStart:()V:GetOnStartHandler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onViewStateRestored:(Landroid/os/Bundle;)V:GetOnViewStateRestored_Landroid_os_Bundle_Handler\nn_onDestroyView:()V:GetOnDestroyViewHandler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
		mono.android.Runtime.register("torsaro.Fragment_PromoList, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				Fragment_PromoList.class, __md_methods);
	}

	/**
	 * The exact-class check keeps subclass instances from being activated as this managed type.
	 */
	public Fragment_PromoList() throws Throwable {
		if (getClass() == Fragment_PromoList.class) {
			TypeManager.Activate("torsaro.Fragment_PromoList, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	/**
	 * The context reaches only the managed constructor whose parameter type the second argument
	 * names; on the Java side the implicit no-argument super call does the construction.
	 */
	public Fragment_PromoList(Context context) throws Throwable {
		if (getClass() == Fragment_PromoList.class) {
			TypeManager.Activate("torsaro.Fragment_PromoList, torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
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

	/**
	 * savedInstanceState is null on a first creation and non-null when the fragment is restored;
	 * it is forwarded in both cases.
	 */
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
	 * Native code decides the root view, and a null result leaves the fragment without a view.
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
	public void monodroidAddReference(Object obj) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	/**
	 * A null refList means nothing was ever added, so there is nothing to clear.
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

	private native void n_onStart();

	private native void n_onViewStateRestored(Bundle savedInstanceState);
}
