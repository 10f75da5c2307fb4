/*
 * Checks the generated peer classes against the Runtime and TypeManager stubs. Every table entry
 * must reach the handler it names, and each constructor must activate its own managed type with
 * its signature and arguments. A Java subclass must not activate, activation must not keep a
 * destroyed activity alive, and the reference list must follow add and clear. A managed type name
 * is the Java class name, with HelpActivity_ written as HelpActivity/.
 */
package torsaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PeersTest extends Managed {
	static final String ASSEMBLY = ", torsaro, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null";
	static final String CONTEXT = "Android.Content.Context, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065";
	static final String MANAGER = "Android.Support.V4.App.FragmentManager, Xamarin.Android.Support.v4, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null";

	private final Context context = RuntimeEnvironment.getApplication();
	private FragmentManager manager;

	@Before
	public void manager() throws Throwable {
		// An activity made outside Robolectric's controller, used only to supply a FragmentManager
		// to the adapter constructors.
		manager = new HelpActivity().getSupportFragmentManager();
	}

	private List<IGCUserPeer> peers() throws Throwable {
		// The first six peers are built without arguments and the two adapters take the manager,
		// which is why the activation test treats only subList(0, 6) as signature-less.
		return List.of(new FavActivity(), new GalleryActivity(), new HelpActivity(), new Fragment_CatList(),
				new Fragment_PromoList(), new Fragment_Left_Menu(), new HomeAdapter(manager), new HelpActivity_OfferAdapter(manager));
	}

	private static String type(Object peer) {
		return peer.getClass().getName().replace("HelpActivity_", "HelpActivity/");
	}

	@Test
	public void everyTableEntryReachesTheHandlerItNames() throws Throwable {
		for (IGCUserPeer peer : peers()) {
			calls.clear();
			List<String> getters = new ArrayList<>();
			for (String[] fields : table(peer.getClass())) {
				getters.add(fields[2]);
				answer(type(peer), fields[2], null);
				// Each entry names a native method n_X; the public X with the same parameter types
				// is called with 0 for int parameters and null for the rest, and must reach the
				// answer just registered.
				Method n = Arrays.stream(peer.getClass().getDeclaredMethods()).filter(m -> m.getName().equals(fields[0]))
						.findFirst().get();
				Class<?>[] parameters = n.getParameterTypes();
				Object[] values = Arrays.stream(parameters).map(p -> p == int.class ? (Object) 0 : null).toArray();
				peer.getClass().getMethod(fields[0].substring(2), parameters).invoke(peer, values);
			}
			assertEquals(getters, calls);
		}
	}

	private static void assertActivated(Object peer, String type, String signature, Object... arguments) {
		TypeManager.Peer managed = TypeManager.peerOf(peer);
		assertEquals(type + ASSEMBLY, managed.typeName);
		assertEquals(signature, managed.signature);
		// The stub holds arguments weakly, so they are dereferenced before comparison; context and
		// manager are still held by fields here.
		assertArrayEquals(arguments, Arrays.stream(managed.arguments).map(Reference::get).toArray());
	}

	@Test
	public void eachConstructorActivatesItsManagedTypeWithItsSignatureAndArguments() throws Throwable {
		for (IGCUserPeer peer : peers().subList(0, 6)) {
			assertActivated(peer, type(peer), "");
		}
		assertActivated(new Fragment_CatList(context), "torsaro.Fragment_CatList", CONTEXT, context);
		assertActivated(new Fragment_PromoList(context), "torsaro.Fragment_PromoList", CONTEXT, context);
		assertActivated(new HomeAdapter(manager), "torsaro.HomeAdapter", MANAGER, manager);
		assertActivated(new HelpActivity_OfferAdapter(manager), "torsaro.HelpActivity/OfferAdapter", MANAGER, manager);
	}

	@Test
	public void aJavaSubclassDoesNotActivateItsParentsType() throws Throwable {
		for (Object peer : new Object[]{new FavActivity() {}, new GalleryActivity() {}, new HelpActivity() {},
				new Fragment_CatList() {}, new Fragment_CatList(context) {}, new Fragment_PromoList() {},
				new Fragment_PromoList(context) {}, new Fragment_Left_Menu() {}, new HomeAdapter(manager) {},
				new HelpActivity_OfferAdapter(manager) {}}) {
			// An anonymous subclass is a class other than the peer itself, and its instance must
			// have no managed peer recorded.
			assertNull(TypeManager.peerOf(peer));
		}
	}

	/** A screen that hosts a fragment built with the screen as its Context, until the screen is destroyed. */
	private static WeakReference<HelpActivity> destroyedHost() throws Throwable {
		ActivityController<HelpActivity> controller = start(HelpActivity.class).setup();
		HelpActivity host = controller.get();
		// Built with the activity as its Context, so the fragment's activation arguments point at
		// the activity.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_CatList(host)).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		controller.pause().stop().destroy();
		// Only a weak reference leaves this method, so once it returns neither the controller nor
		// a local variable holds the activity.
		return new WeakReference<>(host);
	}

	@Test
	public void activationKeepsNoDestroyedScreenAlive() throws Throwable {
		WeakReference<HelpActivity> host = destroyedHost();
		// Up to ten collections, stopping once the activity is gone; a strongly held argument
		// would keep it reachable through the fragment's entry.
		for (int i = 0; i < 10 && host.get() != null; i++) {
			System.gc();
		}
		assertNull(host.get());
	}

	@Test
	public void referencesAreKeptUntilCleared() throws Throwable {
		for (IGCUserPeer peer : peers()) {
			// Cleared first so that whatever the list held before is dropped and the check sees
			// only a and b.
			peer.monodroidClearReferences();
			peer.monodroidAddReference("a");
			peer.monodroidAddReference("b");
			java.lang.reflect.Field refList = peer.getClass().getDeclaredField("refList");
			assertEquals(List.of("a", "b"), refList.get(peer));
			peer.monodroidClearReferences();
			assertEquals(List.of(), refList.get(peer));
		}
	}
}
