/*
 * Checks that both pager adapters take their page count and their pages from managed handlers.
 * Each gets a count of 2 and an item handler that builds a promo list for position 0 and a cat
 * list otherwise, recording every page it hands out. After the main looper idles, the four pages
 * must be the fragment manager's fragments in creation order, alternating promo and cat, each
 * carrying its pager's id and resumed.
 */
package torsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mono.android.Runtime;

import org.junit.Test;

public class AdaptersTest extends Managed {
	@Test
	public void pagersShowTheManagedCountOfTheManagedPages() throws Throwable {
		HelpActivity host = start(HelpActivity.class).setup().get();
		FragmentManager fragments = host.getSupportFragmentManager();
		LinearLayout root = new LinearLayout(host);
		host.setContentView(root);
		List<Fragment> pages = new ArrayList<>();
		List<ViewPager> pagers = new ArrayList<>();
		String[] types = {"torsaro.HomeAdapter", "torsaro.HelpActivity/OfferAdapter"};
		PagerAdapter[] adapters = {new HomeAdapter(fragments), new HelpActivity_OfferAdapter(fragments)};
		for (int i = 0; i < adapters.length; i++) {
			Runtime.handle(types[i], "GetGetCountHandler", (peer, args, base) -> 2);
			Runtime.handle(types[i], "GetGetItem_IHandler", (peer, args, base) -> {
				Fragment page = (Integer) args[0] == 0 ? new Fragment_PromoList() : new Fragment_CatList(host);
				pages.add(page);
				return page;
			});
			ViewPager pager = new ViewPager(host);
			pager.setId(i + 1);
			pager.setAdapter(adapters[i]);
			root.addView(pager);
			pagers.add(pager);
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(4, pages.size());
		assertEquals(pages, fragments.getFragments());
		for (int i = 0; i < pages.size(); i++) {
			assertEquals(i % 2 == 0 ? Fragment_PromoList.class : Fragment_CatList.class, pages.get(i).getClass());
			// Pages 0 and 1 belong to the first pager and pages 2 and 3 to the second, so i / 2
			// picks the pager whose id the page must carry.
			assertEquals(pagers.get(i / 2).getId(), pages.get(i).getId());
			assertTrue(pages.get(i).isResumed());
		}
	}
}
