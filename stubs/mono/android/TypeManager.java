// Stand-in for the Xamarin.Android runtime, which can't be had here: activation of managed peers.
package mono.android;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Ties each Java peer to the managed peer that the runtime would create for it. */
public class TypeManager {
	/** The managed peer of an instance: its managed type, constructor signature and arguments. */
	public static final class Peer {
		public final String typeName;
		public final String signature;
		/** Held weakly: an argument such as a Context can reach back to the instance, which then would never be freed. */
		public final WeakReference<?>[] arguments;

		Peer(String typeName, String signature, Object[] arguments) {
			this.typeName = typeName;
			this.signature = signature;
			this.arguments = Arrays.stream(arguments).map(WeakReference::new).toArray(WeakReference[]::new);
		}
	}

	private static final Map<Object, Peer> peers = Collections.synchronizedMap(new WeakHashMap<>());

	public static void Activate(String typeName, String sig, Object instance, Object[] parameterList) {
		// Xamarin.Android's Activate creates the managed object; this stub only records type,
		// signature and arguments against the instance for peerOf.
		peers.put(instance, new Peer(typeName, sig, parameterList));
	}

	/** The managed peer activated for the instance, or null when none was. */
	public static Peer peerOf(Object instance) {
		return peers.get(instance);
	}
}
