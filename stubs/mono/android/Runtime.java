// Stand-in for the Xamarin.Android runtime, which can't be had here: registration of the Java peers'
// native methods, and the managed side that answers them.
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds each peer's native methods through the native library (monodroid.c), whose trampolines call
 * {@link #dispatch}. The managed side is a set of handlers, by managed type name and handler getter.
 */
public class Runtime {
	/** A managed handler: it runs with the peer and the call's arguments, and its result is returned. */
	public interface Handler {
		Object run(Object peer, Object[] args, Base base) throws Throwable;
	}

	/** The Java base method of the call, run on the same peer with the same arguments. */
	public interface Base {
		Object run() throws Throwable;
	}

	/** The managed side: handlers by managed type name, then by handler getter name. */
	public static final Map<String, Map<String, Handler>> handlers = new ConcurrentHashMap<>();

	/** For each registered peer class: its managed type name, then the handler getter of each native method. */
	private static final Map<Class<?>, String> managedTypes = new ConcurrentHashMap<>();
	private static final Map<Class<?>, Map<String, String>> getters = new ConcurrentHashMap<>();

	private static final StackWalker walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

	static {
		System.loadLibrary("monodroid");
	}

	public static void handle(String managedType, String getter, Handler handler) {
		handlers.computeIfAbsent(managedType, type -> new ConcurrentHashMap<>()).put(getter, handler);
	}

	/** Reads the table, one name:JNI signature:handler getter[:invoker type] a line, and binds each method. */
	public static void register(String managedType, Class nativeClass, String methods) {
		// Unlike Xamarin.Android, whose register hands the table to the managed runtime, this stub
		// keeps only the type name before the first comma and each method's getter. It binds each
		// method to dispatch, which runs a test handler, or else the Java base.
		managedTypes.put(nativeClass, managedType.substring(0, managedType.indexOf(',')));
		Map<String, String> classGetters = getters.computeIfAbsent(nativeClass, c -> new ConcurrentHashMap<>());
		for (String line : methods.split("\n")) {
			String[] fields = line.split(":", 4);
			classGetters.put(fields[0], fields[2]);
			bind(nativeClass, fields[0], fields[1]);
		}
	}

	private static native void bind(Class<?> nativeClass, String name, String signature);

	/** Called by the trampolines: runs the managed handler of the native method that called it. */
	static Object dispatch(Object peer, Object[] args) throws Throwable {
		StackWalker.StackFrame frame = walker.walk(frames -> frames.filter(StackWalker.StackFrame::isNativeMethod)
				.findFirst()).get();
		Class<?> cls = frame.getDeclaringClass();
		String name = frame.getMethodName();
		MethodType type = frame.getMethodType();
		Base base = () -> MethodHandles.privateLookupIn(cls, MethodHandles.lookup())
				.findSpecial(cls.getSuperclass(), name.substring("n_".length()), type, cls)
				.bindTo(peer).invokeWithArguments(args);
		Handler handler = handlers.getOrDefault(managedTypes.get(cls), Map.of()).get(getters.get(cls).get(name));
		return handler == null ? base.run() : handler.run(peer, args, base);
	}
}
