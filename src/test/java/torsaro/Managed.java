/*
 * Shared base of the Robolectric tests, which play the managed side by registering handlers in
 * Runtime. Every call those handlers get goes into calls, in order, with its arguments in
 * arguments. Handlers are cleared before each test because Runtime keeps them in a static map that
 * would otherwise carry over from one test to the next.
 */
package torsaro;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mono.android.Runtime;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tests' base: the test plays the managed side, whose handlers record each call they get. */
@RunWith(RobolectricTestRunner.class)
public abstract class Managed {
	/**
	 * Handler getter names, as the third field of the peers' method tables gives them.
	 */
	static final String CREATE = "GetOnCreate_Landroid_os_Bundle_Handler";
	static final String START = "GetOnStartHandler";
	static final String RESUME = "GetOnResumeHandler";
	static final String PAUSE = "GetOnPauseHandler";
	static final String SCROLL = "GetOnScroll_Landroid_widget_AbsListView_IIIHandler";
	static final String SCROLL_STATE = "GetOnScrollStateChanged_Landroid_widget_AbsListView_IHandler";

	final List<String> calls = new ArrayList<>();
	/** The arguments of each handler's last call. */
	final Map<String, Object[]> arguments = new HashMap<>();

	@Before
	public void noHandlers() {
		Runtime.handlers.clear();
	}

	/** The peer's table of native methods: name, JNI signature, handler getter[, invoker type] an entry. */
	static List<String[]> table(Class<?> peer) throws ReflectiveOperationException {
		List<String[]> entries = new ArrayList<>();
		// __md_methods is a static String on the peer with one entry a line and fields split on
		// colons, so an entry without an invoker type has three fields and one with it has four.
		for (String entry : ((String) peer.getDeclaredField("__md_methods").get(null)).split("\n")) {
			entries.add(entry.split(":"));
		}
		return entries;
	}

	/**
	 * Gives the managed type a handler for every entry of the peer's table, which records the call and
	 * runs the base; an entry that names an invoker type implements an interface, which has no base.
	 */
	void record(String type, Class<?> peer) throws ReflectiveOperationException {
		for (String[] fields : table(peer)) {
			Runtime.handle(type, fields[2], (instance, args, base) -> {
				calls.add(fields[2]);
				arguments.put(fields[2], args);
				// An interface method has no superclass method to fall back on, so its handler
				// answers null instead of running base.
				return fields.length > 3 ? null : base.run();
			});
		}
	}

	/** Gives a handler that records the call and answers with the result, not running the base. */
	void answer(String type, String getter, Object result) {
		Runtime.handle(type, getter, (instance, args, base) -> {
			calls.add(getter);
			arguments.put(getter, args);
			return result;
		});
	}

	/** A screen, as Android starts it by an Intent. */
	static <T extends Activity> ActivityController<T> start(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
	}
}
