/*
 * Drives the app's coupon screens under Robolectric. Each test signs a member in, seeds coupons
 * through direct server calls, then opens screens from the user centre and checks toasts, dialogs,
 * rows and the server's counts. page and row wait for fragments and list rows that load
 * asynchronously. held reads how many coupons the server holds for a user in a given status, so a
 * tap can be checked by its effect on the server rather than only by what the screen shows.
 * position fixes the phone's location before every test, so restaurant coupons, which are found
 * around that place, have stores to list.
 */
package com.solbefen.customer.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.http.LocationCache;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.coupon.ExchangeCouponFragment;
import com.solbefen.customer.ui.v4.RestaurantConsumeSuccessFragment;
import com.solbefen.customer.user.UserAreaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons and their history, claiming, exchanging for panda stones, using a
 * restaurant coupon by its QR code, giving a coupon away, redeem codes and the old coupon list. */
public class CouponTest extends UserAreaTest {

    /** The phone stands near the first store (about 350 m). */
    @Before
    public void position() {
        // These system properties are set before each test, so every screen reads the same
        // location.
        System.setProperty("baidu.lat", "31.23");
        System.setProperty("baidu.lng", "121.47");
        System.setProperty("baidu.city", "示例市");
        System.setProperty("baidu.address", "河畔路");
    }

    /** My coupons, as "more" on the user centre's coupon card opens them. */
    private Activity myCoupons() throws Exception {
        return open(mine(), R.id.user_coupon_more);
    }

    /** The list of a tab page of a coupon tab screen, once it shows rows. */
    private RecyclerView page(Activity tabs, int index, int rows) throws Exception {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Turning the pager and then idling lets the adapter create and attach the page's fragment
        // before it is looked for.
        pager.setCurrentItem(index);
        idle();
        // The one-element array lets the lambda hand the view it found back to this method.
        View[] view = new View[1];
        waitFor("the page", () -> (view[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()) != null);
        // list waits until the page's RecyclerView holds at least rows children.
        return list(view[0], rows);
    }

    /** The row of a list that shows this text. */
    private View row(RecyclerView list, String text) throws InterruptedException {
        View[] row = new View[1];
        // Every poll scans all visible children. When several rows match, the last one wins
        // because later matches overwrite earlier ones. Once a row is found, the wait ends.
        waitFor(text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (rowWith(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private int held(long user, String status) throws Exception {
        // totalElements counts every record the user holds in that status, not just the rows of
        // one page.
        return call("/coupon/coupon/getCouponPkg", user, "status", status).getAsJsonObject("data")
                .get("totalElements").getAsInt();
    }

    @Test
    public void myCouponsListEachKindAndTheirHistory() throws Exception {
        member("13700000031");
        // Both a mall coupon and a restaurant coupon are seeded, so each tab of My coupons has a
        // row to show.
        data("/coupon/coupon/commonGetCoupons", "couponId", "501");
        data("/depot/coupon/receive", "couponCode", "DC702");
        Activity coupons = myCoupons();
        RecyclerView mall = list(coupons.findViewById(R.id.frame_coupon_holder), 1);
        row(mall, "满99减20");
        assertEquals("帮助", ((Toolbar) coupons.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle());
        tap(coupons, R.id.coupon_type2);
        waitFor("the restaurant coupons", () -> rowWith(coupons.getWindow().getDecorView(), "河畔店饮品券") != null);
        // Switching back to the mall tab before tapping coupon_more makes the history that opens
        // the mall history, as its title confirms.
        tap(coupons, R.id.coupon_type1);
        Activity history = open(coupons, R.id.coupon_more);
        assertEquals("商城券历史记录", ((Toolbar) history.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void couponCentreClaimsAMallCoupon() throws Exception {
        member("13700000032");
        Activity centre = open(myCoupons(), R.id.constraintLayout1);
        View row = row(page(centre, 0, 2), "满99减20");
        row.findViewById(R.id.item_discover_exchange_or_use).performClick();
        waitFor("the claim", () -> ShadowToast.showedToast("商城券领取成功"));
        // A count of one confirms that the tap reached the server, beyond the toast.
        assertEquals(1, held(userId, "UNUSE"));
    }

    @Test
    public void legacyCouponCentreClaimsOnce() throws Exception {
        member("13700000037");
        // The legacy centre is started as a fragment inside a parent activity, and nextScreen
        // picks up the activity that this starts.
        IntentBuilder.Builder().startParentActivity(mine(), com.solbefen.customer.ui.coupon.CouponCenterFragment.class);
        Activity centre = nextScreen();
        View row = row(list(centre.findViewById(android.R.id.content), 1), "立即领取");
        tapText(row, "立即领取");
        // The row changes to claimed only after the confirmation is accepted.
        confirm();
        waitFor("the claim", () -> rowWith(centre.getWindow().getDecorView(), "已领取") != null);
        assertEquals(1, held(userId, "UNUSE"));
    }

    @Test
    public void exchangeCentreTradesPandaStonesForCoupons() throws Exception {
        member("13700000033");
        // the discover tab locates the phone; the restaurant coupons are found around that place
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB, 2));
        waitFor("the location", () -> LocationCache.getInstance().getLocationLiveData().getValue() != null);
        Activity panda = menu(mine(), R.string.text_panda);
        Activity exchange = open(panda, R.id.btn_duihuan);
        RecyclerView mall = page(exchange, 0, 2);
        assertEquals("我的优惠券", ((Toolbar) exchange.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle());
        // The balance starts at 200. The mall coupon costs 50, leaving 150, and the restaurant
        // coupon then costs 20, leaving the 130 that the wallet shows at the end.
        waitFor("the stones", () -> "200".equals(text(exchange, R.id.panda_store)));
        row(mall, "满49减5").findViewById(R.id.item_discover_exchange_or_use).performClick();
        // Idling lets the confirmation dialog appear before confirm accepts it.
        idle();
        confirm();
        waitFor("the exchange", () -> ShadowToast.showedToast("商城券兑换成功"));
        waitFor("the new balance", () -> "150".equals(text(exchange, R.id.panda_store)));

        RecyclerView restaurants = page(exchange, 1, 1);
        row(restaurants, "好味小铺·河畔店");
        tapText(restaurants, "兑换");
        confirm();
        waitFor("the restaurant coupon", () -> ShadowToast.showedToast("餐饮券兑换成功"));
        assertEquals(130, data("/users/wallet/get").getAsJsonObject().get("availablePandaScore").getAsInt());
    }

    @Test
    public void restaurantCouponIsUsedWhenTheShopScansItsCode() throws Exception {
        member("13700000034");
        // The coupon is received through the server first, so the restaurant tab lists it with a
        // use button.
        String held = data("/depot/coupon/receive", "couponCode", "DC701").getAsJsonObject().get("recordCouponId").getAsString();
        Activity coupons = myCoupons();
        tap(coupons, R.id.coupon_type2);
        waitFor("the coupon", () -> rowWith(coupons.getWindow().getDecorView(), "去使用") != null
                && rowWith(coupons.getWindow().getDecorView(), "河畔店20元代金券") != null);
        tapText(coupons.getWindow().getDecorView(), "去使用");
        assertEquals("河畔店20元代金券", ((TextView) dialog(R.id.coupon_title).findViewById(R.id.coupon_title)).getText().toString());
        // After 500 ms the code dialog is still showing, so it stays open while it waits for the
        // shop.
        advance(500);
        assertTrue(dialog(R.id.coupon_title).isShowing());
        // The shop side consumes the coupon at D001 directly, which the app only learns of through
        // its own requests.
        assertEquals(0, call("/depot/coupon/consume", 0, "userId", String.valueOf(userId), "couponId", held,
                "depotCode", "D001").get("code").getAsInt());
        Intent[] done = new Intent[1];
        // Each poll advances the clock 500 ms so the app's timed checks can run, until the app
        // starts the success screen.
        waitFor("the shop's scan", () -> {
            advance(500);
            return (done[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        // The captured intent is started by hand so its fragment and the 20 yuan price can be
        // checked.
        Activity success = start(done[0]);
        assertEquals(RestaurantConsumeSuccessFragment.class, done[0].getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("¥20.0", text(success, R.id.consume_price));
    }

    @Test
    public void couponIsGivenToAFriendByPhone() throws Exception {
        // The friend is only registered; the member signed in afterwards is the one that userId
        // names.
        long friend = account("13700000045", "abc123");
        member("13700000035");
        data("/coupon/coupon/commonGetCoupons", "couponId", "501");
        Activity coupons = myCoupons();
        View row = row(list(coupons.findViewById(R.id.frame_coupon_holder), 1), "满99减20");
        // The row's "more" button opens the gift dialog, and idling lets that dialog show before
        // the phone is typed in.
        row.findViewById(R.id.item_discover_exchange_more).performClick();
        idle();
        ((EditText) dialog(R.id.edit_view).findViewById(R.id.edit_view)).setText("13700000045");
        confirm();
        waitFor("the gift", () -> ShadowToast.showedToast("转赠成功"));
        // The coupon moves rather than being copied: the member is left with none unused and the
        // friend has one.
        assertEquals(0, held(userId, "UNUSE"));
        assertEquals(1, held(friend, "UNUSE"));
    }

    @Test
    public void redeemCodeAddsACouponToTheOldList() throws Exception {
        member("13700000036");
        Activity main = mine();
        IntentBuilder.Builder().startParentActivity(main, ExchangeCouponFragment.class);
        Activity redeem = nextScreen();
        // The invalid code is tried first and shows the refusal toast. The valid code is then
        // typed into the same field.
        type(redeem, R.id.edit_code, "nosuchcode");
        tap(redeem, R.id.btn_ok);
        waitFor("the refusal", () -> ShadowToast.showedToast("兑换码无效"));
        type(redeem, R.id.edit_code, "haowei2024");
        tap(redeem, R.id.btn_ok);
        waitFor("the coupon", () -> ShadowToast.showedToast(redeem.getString(R.string.text_rekey_success)));

        // The old tab screen is started directly. Its first page lists unused coupons, and the
        // redeemed coupon's title is on row 0.
        Activity old = start(new Intent(main, com.solbefen.customer.ui.coupon.CouponTabActivity.class));
        RecyclerView unused = page(old, 0, 1);
        assertEquals("满49减5", ((TextView) unused.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
