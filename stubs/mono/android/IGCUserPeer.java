// Stand-in for the Xamarin.Android runtime, which can't be had here: the interface its Java peers implement.
package mono.android;

/** A Java peer of a managed object, which holds the Java objects that the managed side hands it. */
public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
