/*
 * Robolectric test of the nearby stores list, its map and a store's card. The test seeds
 * LocationCache, opens ShopNearbyListFragment, and then opens the map from the toolbar menu. It
 * checks that a marker tap selects the matching card, and that the card's shop button opens
 * ShopListActivity for that depot.
 */
package com.solbefen.customer.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.biz.base.FragmentParentActivity;
import com.biz.http.LocationCache;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.map.ShopMapFragment;
import com.solbefen.customer.ui.shop.ShopListActivity;
import com.solbefen.customer.ui.shop.ShopNearbyListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The store map: the nearby stores as a list and on a map, and a store's page. */
public class ShopMapTest extends DiscoverAreaTest {

    @Test
    public void listsTheNearbyStoresAndShowsThemOnTheMap() throws Exception {
        // where the legacy home page located the phone
        LocationCache.getInstance().setLocation(31.2306, 121.4740, "河畔花园");
        // main(0) provides the parent for the intent that opens the stores list as a
        // FragmentParentActivity page.
        Activity stores = start(new Intent(main(0), FragmentParentActivity.class)
                .putExtra(IntentBuilder.KEY_FRAGMENT, ShopNearbyListFragment.class));
        RecyclerView list = stores.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && shows(list, "好味小铺·河畔店"));

        ((Toolbar) fragment(stores, ShopNearbyListFragment.class).getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        Intent mapIntent = started(stores);
        assertEquals(ShopMapFragment.class, mapIntent.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        Activity map = start(mapIntent);
        TextureMapView mapView = map.findViewById(R.id.map_view);
        // Markers are added after the stores load, so the test waits for all three before reading
        // them.
        waitFor(() -> markers(mapView) == 3);
        ViewPager cards = map.findViewById(R.id.viewpager);
        assertEquals(3, cards.getAdapter().getCount());
        // Tapping the overlay at index 2 must move the card pager to page 2, so marker order and
        // card order line up.
        mapView.getMap().performMarkerClick((Marker) mapView.getMap().getOverlays().get(2));
        assertEquals(2, cards.getCurrentItem());

        // Only cards the pager has created are children, so the loop presses the shop button on
        // whichever one shows the store.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (shows(cards.getChildAt(i), "好味小铺·河畔店")) {
                cards.getChildAt(i).findViewById(R.id.btn_shop).performClick();
            }
        }
        Intent shop = started(map);
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("D001", shop.getStringExtra("KEY_CODE"));
    }

    /**
     * Counts only the overlays that are Marker instances, leaving out any other overlay the map
     * holds.
     */
    private static int markers(TextureMapView mapView) {
        int n = 0;
        for (Overlay o : mapView.getMap().getOverlays()) {
            n += o instanceof Marker ? 1 : 0;
        }
        return n;
    }
}
