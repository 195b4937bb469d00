/*
 * Opens the legacy home page directly by starting a parent activity for HomeFragment, then pulls
 * it to refresh and taps the sub-menu entry 新品推荐. The tap must start an activity that hosts
 * NewProductionFragment, with a toolbar title that matches the tapped entry.
 */
package com.solbefen.customer.home;

import android.app.Activity;
import android.view.View;

import com.biz.util.IntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.home.HomeFragment;
import com.solbefen.customer.ui.home.NewProductionFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The legacy home page (no tab opens it any more) and its column lists, which never load. */
public class LegacyHomeTest extends HomeAreaTest {

    @Test
    public void legacyHomeLoadsOnPullAndItsSubMenuOpensAColumnList() throws Exception {
        MainActivity main = openMain();
        IntentBuilder.Builder().startParentActivity(main, HomeFragment.class);
        Activity legacy = next(main);
        View root = legacy.getWindow().getDecorView();
        // The page loads only on refresh, so the first SmartRefreshLayout found is made to refresh
        // itself.
        all(root, SmartRefreshLayout.class).get(0).autoRefresh();
        waitFor("the sub-menu", () -> texts(root).containsAll(Arrays.asList("新品推荐", "特价促销", "热销爆品", "领券中心", "好友邀请")));

        ((View) withText(root, "新品推荐").getParent()).findViewById(com.solbefen.customer.R.id.sub_menu_icon).performClick();
        Activity list = next(legacy);
        assertTrue(hosted(list) instanceof NewProductionFragment);
        // idle runs pending main-looper work so the toolbar title has been set before it is read.
        idle();
        assertEquals("新品推荐", ((android.support.v7.widget.Toolbar) list.findViewById(com.solbefen.customer.R.id.toolbar)).getTitle().toString());
    }
}
