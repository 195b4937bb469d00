/*
 * Robolectric tests of the Discover tab and the pages it opens, run against the stub ShopServer.
 * Each test opens the main screen or a single FragmentParentActivity page, waits until the
 * server's answers fill the views, then clicks and checks the intent started next. The adapter()
 * helper waits for a fragment's view and hands back its list's adapter, which named() and ids()
 * then read. Tests that need a session call signIn before opening the screen or between two
 * clicks. The paid flow also marks the order paid on ShopServer before it presses pay.
 */
package com.solbefen.customer.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.base.FragmentParentActivity;
import com.biz.util.IntentBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.map.LocationActivity;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.v4.discover.DiscoverFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHaoQuanFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHuiMinPreOrderFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHuiMinNewFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHuiMinShopFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHuoYueFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHuoYueJoinSuccessFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverShopDetailFragment;
import com.solbefen.customer.ui.v4.discover.model.DiscoverModel;
import com.solbefen.customer.ui.v4.entity.DepotActivity;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.DepotProducts;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2, the nearby stores with their deals, coupons, tasting activities and shop. */
public class DiscoverTest extends DiscoverAreaTest {

    @Test
    public void discoverShowsTheNearbySubTabsAndTheAddress() throws Exception {
        Activity main = main(2);
        View discover = fragment(main, DiscoverFragment.class).getView();
        ViewPager pager = discover.findViewById(R.id.discover_viewpager);
        // The pager can exist before it has an adapter, so the wait checks for null before
        // counting pages; reading titles any earlier could throw.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("惠民", pager.getAdapter().getPageTitle(0));
        assertEquals("好券", pager.getAdapter().getPageTitle(1));
        assertEquals("试吃", pager.getAdapter().getPageTitle(2));
        // The address arrives later than the view, and the check uses contains so the text around
        // the place name doesn't matter.
        waitFor(() -> text(discover, R.id.discover_address).contains("河畔花园"));
        discover.findViewById(R.id.discover_address).performClick();
        assertEquals(LocationActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void huiMinListsTheNearbyDepotsNearestFirstWithTheirProducts() throws Exception {
        Activity main = main(2);
        BaseQuickAdapter<DepotProducts, ?> depots = adapter(main, DiscoverHuiMinNewFragment.class);
        // Rows can show up before their product names are filled, so the wait also checks each
        // row's first name. The size test comes first, and && stops named() from reading rows that
        // don't exist yet.
        waitFor(() -> depots.getData().size() == 3 && named(depots, 0) && named(depots, 1) && named(depots, 2));
        List<String> codes = new ArrayList<>();
        for (DepotProducts d : depots.getData()) {
            codes.add(d.getDepotAppVo().getDepotCode());
        }
        // List.toString joins the depot codes in adapter order, and they must come out nearest
        // first.
        assertEquals(codes.toString(), "[D001, D002, D003]");
        assertEquals("脆甜红苹果", depots.getData().get(0).getProductListVos().get(0).getName());
        // The second depot's getDistance is above 1000.
        assertTrue(depots.getData().get(1).getDepotAppVo().getDistance() > 1000);

        // Activity.findViewById returns the first huimin_shop view in the tree, which is the D001
        // row's button, so the started shop page carries D001.
        main.findViewById(R.id.huimin_shop).performClick();
        Intent shop = started(main);
        assertEquals(DiscoverHuiMinShopFragment.class, shop.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("D001", shop.getStringExtra("KEY_CODE"));
    }

    @Test
    public void haoQuanListsTheDepotsWithCouponsInTheChosenOrder() throws Exception {
        Activity main = discover(1);
        BaseQuickAdapter<DepotAppVo, ?> depots = adapter(main, DiscoverHaoQuanFragment.class);
        waitFor(() -> depots.getData().size() == 3);
        // ids() renders the depot ids in adapter order, and the first answer lists them as 1, 2,
        // 3.
        assertEquals("[1, 2, 3]", ids(depots));
        // the page asks again as it comes into view; that answer, in the first order, comes before the sort
        Thread.sleep(600);
        idle();
        // The third sort option reorders the rows to 1, 3, 2.
        main.findViewById(R.id.haoquan_sort3).performClick();
        waitFor(() -> "[1, 3, 2]".equals(ids(depots)));

        // The first constraintLayout in the tree belongs to depot 1's row, so the detail page is
        // opened with KEY_ID 1.
        main.findViewById(R.id.constraintLayout).performClick();
        Intent detail = started(main);
        assertEquals(DiscoverShopDetailFragment.class, detail.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals(1, detail.getIntExtra("KEY_ID", 0));
    }

    @Test
    public void shopDetailShowsTheStoreAndGuidesTheWay() throws Exception {
        Activity main = main(2);
        // Opens the shop detail page directly for store id 1, passing 30 as KEY_VALUE.
        Activity detail = start(new Intent(main, FragmentParentActivity.class)
                .putExtra(IntentBuilder.KEY_FRAGMENT, DiscoverShopDetailFragment.class).putExtra("KEY_ID", 1).putExtra("KEY_VALUE", 30));
        waitFor(() -> "好味小铺·河畔店".equals(text(detail.getWindow().getDecorView(), R.id.shop_detail_name)));
        assertEquals("021-0000-0001", text(detail.getWindow().getDecorView(), R.id.shop_detail_phone));
        // The store has two coupons and one activity, and that activity is the tasting that the
        // join tests use.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.shop_detail_coupon_list)).getAdapter().getItemCount());
        RecyclerView activities = detail.findViewById(R.id.shop_detail_activity_list);
        assertEquals(1, activities.getAdapter().getItemCount());
        assertTrue(shows(activities, "周末鲜果试吃"));
        // Under Robolectric no map app is installed, so pressing the address ends in the no-map
        // toast instead of a route.
        detail.findViewById(R.id.shop_detail_address_ll).performClick();
        idle();
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.text_no_map_app)));
    }

    @Test
    public void theShopAddressGuidesTheWayBeforeTheUserIsLocated() throws Exception {
        // Started from the application context, without opening the main screen first, so the
        // address is pressed before the phone has been located.
        Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra(IntentBuilder.KEY_FRAGMENT, DiscoverShopDetailFragment.class).putExtra("KEY_ID", 1).putExtra("KEY_VALUE", 30));
        waitFor(() -> "好味小铺·河畔店".equals(text(detail.getWindow().getDecorView(), R.id.shop_detail_name)));
        detail.findViewById(R.id.shop_detail_address_ll).performClick();
        idle();
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.text_no_map_app)));
    }

    @Test
    public void joinsAFreeTastingActivity() throws Exception {
        Activity main = discover(2);
        BaseQuickAdapter<DepotAppVo, ?> depots = adapter(main, DiscoverHuoYueFragment.class);
        waitFor(() -> depots.getData().size() == 2);
        DepotActivity tasting = depots.getData().get(0).getActivityList().get(0);
        assertEquals("周末鲜果试吃", tasting.getActivityName());
        // No one is signed in yet, so joining leads to the login screen.
        main.findViewById(R.id.item_activity_join).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        signIn("13911112222");
        Thread.sleep(600);
        main.findViewById(R.id.item_activity_join).performClick();
        // start() launches the intent that the join click started, which is the activity's detail
        // page.
        Activity detail = start(started(main));
        // the button reads 免费报名 from the list's copy at once; the detail's answer fills the quota and arms the button
        waitFor(() -> "名额：1/20".equals(text(detail.getWindow().getDecorView(), R.id.active_quota)));
        assertEquals("免费报名", text(detail.getWindow().getDecorView(), R.id.active_join));
        detail.findViewById(R.id.active_join).performClick();
        // Joining goes through a request, so the success page is awaited instead of being read at
        // once.
        Intent success = awaitStarted(detail);
        assertEquals(DiscoverHuoYueJoinSuccessFragment.class, success.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("周末鲜果试吃", success.getStringExtra("KEY_VALUE"));

        // The join is read back from the model: the count rises from the quota's 1 to 2, and the
        // record status becomes 3.
        DepotActivity joined = await(DiscoverModel.getActivityDetail(tasting.getId())).data;
        assertEquals(2, joined.getReceiveSum());
        assertEquals("signed up", 3, joined.getRecordStatus());
    }

    @Test
    public void paysForAPaidTastingActivity() throws Exception {
        signIn("13911113333");
        Activity main = discover(2);
        BaseQuickAdapter<DepotAppVo, ?> depots = adapter(main, DiscoverHuoYueFragment.class);
        RecyclerView rows = list(fragment(main, DiscoverHuoYueFragment.class).getView());
        // Adapter positions count header views first, so the second data row sits at header count
        // + 1; with one header that is position 2.
        int second = depots.getHeaderLayoutCount() + 1;
        waitFor(() -> depots.getData().size() == 2);
        // A row off screen has no view holder, so the list scrolls to it and the looper runs 100
        // ms to lay it out before findViewHolderForAdapterPosition is called.
        rows.scrollToPosition(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View paid = rows.findViewHolderForAdapterPosition(second).itemView;
        assertTrue(shows(paid, "新品酸奶品鉴"));
        paid.findViewById(R.id.item_activity_join).performClick();
        Activity detail = start(started(main));
        waitFor(() -> "新品酸奶品鉴".equals(text(detail.getWindow().getDecorView(), R.id.active_title)));
        assertEquals("付费报名", text(detail.getWindow().getDecorView(), R.id.active_join));
        detail.findViewById(R.id.active_join).performClick();
        Intent pay = awaitStarted(detail);
        assertEquals(PayWayNewFragment.class, pay.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        Activity payWay = start(pay);
        waitFor(() -> "¥9.90".equals(text(payWay.getWindow().getDecorView(), R.id.tv_price)));
        // The order code comes from the OrderPayEntity passed as KEY_INFO. It is used both to mark
        // the order paid on the server and as the pay answer's extData.
        String orderCode = ((OrderPayEntity) pay.getParcelableExtra("KEY_INFO")).orderCode;
        ShopServer.markPaidForTest(orderCode);
        payWay.findViewById(R.id.btn_pay).performClick();
        // WeChat isn't installed under Robolectric, so pressing pay shows that toast, and the test
        // then plays WeChat's answer itself.
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.text_wx_not_installed)));
        // A successful PayResp carrying the order code is delivered to the app's
        // WXPayEntryActivity, which must be finishing after it handles the answer.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extData = orderCode;
        assertTrue(weChatAnswers(resp, main.getPackageName() + ".wxapi.WXPayEntryActivity").isFinishing());
        // Runs the main looper 1.1 s ahead, so work posted with a delay after the pay answer runs
        // before the success page is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent success = awaitStarted(payWay);
        assertEquals(DiscoverHuoYueJoinSuccessFragment.class, success.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("新品酸奶品鉴", success.getStringExtra("KEY_VALUE"));
        assertEquals(3, await(DiscoverModel.getActivityDetail(602)).data.getRecordStatus());
    }

    @Test
    public void shopsInOneDepotByCategory() throws Exception {
        Activity main = main(2);
        // Opens depot D001's shop page directly with the store name as KEY_SHOP_TAG and 30 as
        // KEY_TAG.
        Activity shop = start(new Intent(main, FragmentParentActivity.class).putExtra(IntentBuilder.KEY_FRAGMENT, DiscoverHuiMinShopFragment.class)
                .putExtra("KEY_CODE", "D001").putExtra("KEY_SHOP_TAG", "好味小铺·河畔店").putExtra("KEY_TAG", 30));
        RecyclerView left = shop.findViewById(R.id.shop_product_classify_list);
        RecyclerView right = shop.findViewById(R.id.shop_product_list);
        // Three categories on the left and seven products on the right.
        waitFor(() -> left.getAdapter().getItemCount() == 3);
        assertEquals(7, right.getAdapter().getItemCount());
        assertEquals("新鲜水果", ((BaseQuickAdapter<?, ?>) left.getAdapter()).getData().get(0));
        assertTrue(shows(right, "脆甜红苹果"));
        // The cart is still empty, so the pay button stays disabled.
        assertTrue(!shop.findViewById(R.id.shop_product_pay).isEnabled());
    }

    @Test
    public void ordersFromOneDepotForPickup() throws Exception {
        signIn("13922223333");
        Activity main = main(2);
        BaseQuickAdapter<DepotProducts, ?> depots = adapter(main, DiscoverHuiMinNewFragment.class);
        waitFor(() -> depots.getData().size() == 3);
        Activity shop = start(new Intent(main, FragmentParentActivity.class).putExtra(IntentBuilder.KEY_FRAGMENT, DiscoverHuiMinShopFragment.class)
                .putExtra("KEY_CODE", "D001").putExtra("KEY_SHOP_TAG", "好味小铺·河畔店").putExtra("KEY_TAG", 30));
        RecyclerView right = shop.findViewById(R.id.shop_product_list);
        // Rows must be laid out, and not only counted, so that the loop below finds a child
        // showing the apple.
        waitFor(() -> right.getAdapter().getItemCount() == 7 && right.getChildCount() > 1);
        // Presses add on every laid-out row that shows the apple, which adds it once when it
        // appears in one row.
        for (int i = 0; i < right.getChildCount(); i++) {
            if (shows(right.getChildAt(i), "脆甜红苹果")) {
                right.getChildAt(i).findViewById(R.id.btn_add).performClick();
            }
        }
        // Pay is enabled once the cart holds something, and the total then contains 39.90.
        waitFor(() -> shop.findViewById(R.id.shop_product_pay).isEnabled());
        assertTrue(text(shop.getWindow().getDecorView(), R.id.shop_product_money).contains("39.90"));
        shop.findViewById(R.id.shop_product_pay).performClick();
        Intent preview = started(shop);
        assertEquals(DiscoverHuiMinPreOrderFragment.class, preview.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        Activity order = start(preview);
        // the buy button starts enabled; the preview's answer fills the store and arms the button
        waitFor(() -> "好味小铺·河畔店".equals(text(order.getWindow().getDecorView(), R.id.order_shop_name)));
        assertTrue(order.findViewById(R.id.btn_buy).isEnabled());
        // the store is some 36 m from where the phone stands
        assertEquals("示例市河畔路18号", text(order.getWindow().getDecorView(), R.id.order_shop_address));
        // The distance is shown in metres after the 距您 prefix.
        assertEquals("距您：36m", text(order.getWindow().getDecorView(), R.id.order_shop_address_distance));
        order.findViewById(R.id.btn_buy).performClick();
        assertEquals(PayWayNewFragment.class, awaitStarted(order).getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
    }

    @Test
    public void depotProductDetailShowsTheDepotsProduct() throws Exception {
        Activity main = main(2);
        BaseQuickAdapter<DepotProducts, ?> depots = adapter(main, DiscoverHuiMinNewFragment.class);
        waitFor(() -> depots.getData().size() == 3 && named(depots, 0) && main.findViewById(R.id.view_sub_huimin) != null);
        // Runs two seconds of main-looper time so time-based work settles before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.view_sub_huimin).performClick();
        Intent detail = started(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D001", detail.getStringExtra("KEY_CODE"));
        Activity page = start(detail);
        waitFor(() -> "脆甜红苹果".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
        page.findViewById(R.id.btn_add_shopping_cart).performClick();
        // Adding to the cart without a session leads to the login screen.
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /**
     * True once the row's first product has a name; the row must already hold at least one
     * product.
     */
    private static boolean named(BaseQuickAdapter<DepotProducts, ?> depots, int row) {
        return depots.getData().get(row).getProductListVos().get(0).getName() != null;
    }

    /**
     * The depot ids in adapter order as List.toString renders them, for example "[1, 2, 3]", so a
     * whole order is compared as one string.
     */
    private static String ids(BaseQuickAdapter<DepotAppVo, ?> adapter) {
        List<Integer> ids = new ArrayList<>();
        for (DepotAppVo d : adapter.getData()) {
            ids.add(d.getDepotId());
        }
        return ids.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> BaseQuickAdapter<T, ?> adapter(Activity main, Class<? extends Fragment> page) throws Exception {
        waitFor(() -> fragment(main, page) != null && fragment(main, page).getView() != null);
        return (BaseQuickAdapter<T, ?>) list(fragment(main, page).getView()).getAdapter();
    }
}
