/*
 * Checks QR scanning and location choice. The scan test feeds bitmaps straight into the scan
 * screen and expects a web page to open for a decoded link. The location tests pick a place from
 * the nearby list, from a keyword search or from the map list on the no-location screen. Each
 * choice must land in LocationCache's live data and close the picker. One test then returns to the
 * discover screen and checks that neither a resume nor a later refresh replaces the chosen address
 * or moves the selected tab.
 */
package com.solbefen.customer.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.biz.base.FragmentParentActivity;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.QRUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.discover.DiscoverAreaTest;
import com.solbefen.customer.ui.map.LocationActivity;
import com.solbefen.customer.ui.map.MapListFragment;
import com.solbefen.customer.ui.scan.ScanActivity;
import com.solbefen.customer.ui.v4.discover.DiscoverSearchNoLocationFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scanning a QR code and choosing the location, from a list or a map list. */
public class ScanAndLocationTest extends DiscoverAreaTest {

    @Test
    public void scanOpensTheScannedPage() throws Exception {
        // The scan screen is started directly, so no camera is needed. onFrame returns whether the
        // frame held a readable code.
        ScanActivity scan = (ScanActivity) start(new Intent(main(2), ScanActivity.class));
        // A blank 200×200 frame decodes to nothing, so it must return false and leave the screen
        // open.
        assertFalse(scan.onFrame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        String page = "https://example.com/activity/#/school/index";
        // The link is encoded into a 300-pixel QR code and must come back unchanged as the web
        // screen's intent data.
        assertTrue(scan.onFrame(QRUtil.createQRCode(page, 300)));
        Intent web = started(scan);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getData().toString());
        // After one successful decode the scanner closes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void choosesANearbyOrSearchedPlace() throws Exception {
        Activity discover = discover(1);
        ViewPager tabs = discover.findViewById(R.id.discover_viewpager);
        // Pauses the first screen while the picker is in front, so the resume further down replays
        // what happens on the way back.
        controllers.get(0).pause();
        Activity location = start(new Intent(discover, LocationActivity.class));
        RecyclerView places = location.findViewById(R.id.list);
        // Both the current-place line and at least three nearby entries load asynchronously, so
        // the test waits for both.
        waitFor(() -> text(location.getWindow().getDecorView(), R.id.tv_current).contains("河畔花园")
                && places.getAdapter().getItemCount() >= 3);
        assertTrue(shows(places, "河畔大厦"));
        EditText search = location.findViewById(R.id.edit_place);
        search.setText("大厦");
        // Only the key-up half of Enter is sent, which is enough to trigger this picker's search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> places.getAdapter().getItemCount() == 1);
        // Tapping the single result stores it as the chosen location and finishes the picker.
        places.getChildAt(0).performClick();
        idle();
        LocationInfo chosen = LocationCache.getInstance().getLocationLiveData().getValue();
        assertEquals("河畔大厦", chosen.address);
        // Latitude is compared with a tolerance of 1e-6 because it is a double.
        assertEquals(31.2298, chosen.lat, 1e-6);
        assertTrue(location.isFinishing());
        waitFor(() -> text(discover.getWindow().getDecorView(), R.id.discover_address).contains("河畔大厦"));
        // back on the discover tab, neither a new location fix nor new tabs undo the choice
        controllers.get(0).resume();
        // Real time is allowed to pass before idling, so delayed work started by the resume gets
        // its chance to overwrite the choice.
        Thread.sleep(600);
        idle();
        assertTrue(text(discover.getWindow().getDecorView(), R.id.discover_address).contains("河畔大厦"));
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void noLocationFallbackPicksTheCurrentPlaceFromTheMapList() throws Exception {
        // Hosts the no-location fragment in the generic fragment screen, the same way the app
        // opens it through KEY_FRAGMENT.
        Activity screen = start(new Intent(main(2), FragmentParentActivity.class)
                .putExtra(IntentBuilder.KEY_FRAGMENT, DiscoverSearchNoLocationFragment.class));
        screen.findViewById(R.id.discover_search_location).performClick();
        // The map list opens as a fragment inside the same screen, not as a new activity.
        waitFor(() -> fragment(screen, MapListFragment.class) != null);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_current).contains("河畔花园"));
        // Tapping the current-place line picks that place, even though it is not a list row.
        screen.findViewById(R.id.tv_current).performClick();
        idle();
        assertEquals("河畔花园", LocationCache.getInstance().getLocationLiveData().getValue().address);
        assertTrue(screen.isFinishing());
    }
}
