/*
 * Signs in a member on the test server and walks the mine tab and the screens it leads to. It
 * covers dashboard counts, profile edits, locally stored push messages, favourites, the panda
 * stone balance and log, a paid group-buy order and invitations. Setup calls through data and call
 * change server state directly, so later screen loads see it, and waitFor polls until asynchronous
 * loads land.
 */
package com.solbefen.customer.user;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.model.UserModel;
import com.biz.ui.user.UserInfoActivity;
import com.biz.ui.user.UserMsgFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.ui.v4.coupon.CouponTabActivity;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab, the profile, local messages, favourites, panda stones, invites, group-buy orders. */
public class UserCentreTest extends UserAreaTest {

    @Test
    public void dashboardShowsTheMembersCountsCouponsAndStones() throws Exception {
        member("13700000001");
        // Claims coupon 501 for the member before the tab loads, so the coupon card and the count
        // of 1 below come from it.
        data("/coupon/coupon/commonGetCoupons", "couponId", "501");
        Activity main = mine();
        // A new member starts with 200 stones, matching the registration entry checked in the
        // panda test.
        waitFor("the stones", () -> text(main, R.id.xiongmaoshi_tv).equals("200个"));
        waitFor("the coupon card", () -> find(main, R.id.user_coupon_list01).getVisibility() == View.VISIBLE);
        assertEquals("满99减20", text(main, R.id.user_coupon_list01_name01));
        waitFor("the coupon count", () -> "1".equals(text(main, R.id.tv_count)));
    }

    @Test
    public void profileChangesTheNicknameAndGender() throws Exception {
        member("13700000002");
        Activity main = mine();
        Activity info = open(main, R.id.avatar);
        assertEquals(UserInfoActivity.class, info.getClass());
        // The mobile is masked to its first three and last four digits.
        assertEquals("137****0002", ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());
        info.findViewById(R.id.layout_name).performClick();
        idle();
        Dialog dialog = dialog(R.id.edit_name);
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("小熊猫");
        // Saving the name updates UserModel and the header on the mine tab, not only the profile
        // row.
        confirm();
        waitFor("the new name", () -> "小熊猫".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("小熊猫", UserModel.getInstance().getUserEntity().userName);
        waitFor("the header", () -> text(main, R.id.tv_username).equals("小熊猫"));

        info.findViewById(R.id.layout_sex).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) dialog(android.R.id.button1)).getListView().performItemClick(null, 1, 1);
        waitFor("the gender", () -> "女".equals(((TextView) info.findViewById(R.id.tv_sex)).getText().toString()));
    }

    @Test
    public void messagesKeptOnThePhoneAreListed() throws Exception {
        member("13700000003");
        UMessage msg = new UMessage();
        msg.title = "订单已发货";
        msg.text = "您的订单已由快递揽收";
        // The message is delivered before any screen opens, so the list below shows what was kept
        // on the phone.
        PushAgent.deliverMessage(msg);
        Activity main = mine();
        IntentBuilder.Builder().startParentActivity(main, UserMsgFragment.class);
        Activity messages = nextScreen();
        RecyclerView list = list(messages.findViewById(android.R.id.content), 1);
        assertEquals("订单已发货", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void favouritesListTheProductAndRemoveIt() throws Exception {
        member("13700000004");
        data("/favourite/favouriteProduct", "productId", "P001");
        Activity favourites = menu(mine(), R.string.text_my_favorites);
        RecyclerView list = list(favourites.findViewById(android.R.id.content), 1);
        // shows takes a pattern, hence the escaped dot. The bare price fails while the labelled
        // one passes, so shows matches a view's whole text and no view shows the price alone.
        assertTrue(shows(list.getChildAt(0), "原价：¥49\\.90"));
        assertFalse("the original price shows once", shows(list.getChildAt(0), "¥49\\.90"));
        // Removing the favourite shows a toast and then empties the list in place.
        list.getChildAt(0).findViewById(R.id.btn_ok).performClick();
        waitFor("the removal", () -> ShadowToast.showedToast("成功取消收藏"));
        waitFor("an empty list", () -> list.getAdapter().getItemCount() == 0);

        // favoured again, then unfavoured on another screen: the list shows it, then drops it
        ActivityController<?> shown = controllers.stream().filter(c -> c.get() == favourites).findFirst().get();
        // The same server call toggles the favourite: this call favours P001 again, and the next
        // one removes it.
        data("/favourite/favouriteProduct", "productId", "P001");
        // Pausing and resuming makes the screen reload, which is how changes made elsewhere reach
        // the list.
        shown.pause().resume();
        waitFor("the favourite back", () -> list.getAdapter().getItemCount() == 1);
        data("/favourite/favouriteProduct", "productId", "P001");
        shown.pause().resume();
        waitFor("the list emptied again", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pandaStonesShowTheBalanceLogAndLeadToExchange() throws Exception {
        member("13700000005");
        Activity panda = menu(mine(), R.string.text_panda);
        waitFor("the balance", () -> text(panda, R.id.panda_store_num).equals("200个"));
        RecyclerView log = list(panda.findViewById(android.R.id.content), 1);
        // The first log row is the registration gift that set the balance of 200.
        assertEquals("新用户注册赠送", ((TextView) log.getChildAt(0).findViewById(R.id.item_panda_name)).getText().toString());
        assertEquals("+200", ((TextView) log.getChildAt(0).findViewById(R.id.item_panda_number)).getText().toString());
        tap(panda, R.id.panda_store_content);
        Dialog rules = dialog(R.id.dialog_panda_text);
        // Tapping the rules text closes the dialog.
        rules.findViewById(R.id.dialog_panda_text).performClick();
        assertFalse(rules.isShowing());
        Activity exchange = open(panda, R.id.btn_duihuan);
        assertEquals(CouponTabActivity.class, exchange.getClass());
        // Exchange opens the coupon tabs in exchange mode, passed as KEY_TYPE.
        assertEquals(ModeEnum.MODE_EXCHANGE, exchange.getIntent().getSerializableExtra("KEY_TYPE"));
    }

    @Test
    public void groupBuyOrdersListTheGroupAndShareItWhileItGathers() throws Exception {
        member("13700000007");
        data("/store/address/new/saveOrUpdate", "consigneeName", "王小二", "mobile", "13900000000", "provinceId", "31",
                "cityId", "3101", "districtId", "310101", "addressName", "河畔路100号2栋301");
        // the group-buy zone marks shares as coming from it before a group buy is joined
        SharedPreferencesUtil.set(RuntimeEnvironment.getApplication(), "ShareType", "ShareType", "HOME_ICON05");
        // a new group of group buy 301 (小金桔, 3 people), ordered and paid as the preview and pay screens do
        Map<String, Object> item = new HashMap<>();
        item.put("productId", "P004");
        item.put("quantity", 1);
        item.put("activityId", "301");
        PreviewGenerateEntity order = new PreviewGenerateEntity();
        order.orderType = "ACTIVITY_GROUP_BUY";
        order.productsMap = Collections.singletonList(item);
        // The single-slot array lets the subscribe lambda hand back its result, since a lambda can
        // only capture effectively final locals.
        OrderPayEntity[] made = new OrderPayEntity[1];
        OrderModel.createOrder(order).subscribe(r -> made[0] = r.data);
        waitFor("the order", () -> made[0] != null);
        data("/order/orderPay", "orderCode", made[0].orderCode, "paymentType", "WECHAT");
        // Marks the order paid on the server without a real payment, so the status check below
        // finds it paid.
        ShopServer.markPaidForTest(made[0].orderCode);
        data("/order/paymentStatus", "orderCode", made[0].orderCode);

        Activity orders = menu(mine(), R.string.text_my_grouponbuy);
        View row = list(orders.findViewById(android.R.id.content), 1).getChildAt(0);
        assertEquals("小金桔", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // A group of three that holds only this member's paid order lacks 2 people: 3 − 1 = 2.
        assertEquals("拼团中，差2人", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
        row.findViewById(R.id.status_btn).performClick();
        // While the group is gathering, its button opens the share dialog, found here by its copy
        // view.
        dialog(R.id.share_copy);
    }

    @Test
    public void invitesOpenThePageAndTakeAFriendsCode() throws Exception {
        // The inviter's code is HW followed by its user id, as typed below.
        long inviter = account("13700000016", "abc123");
        long me = member("13700000006");
        Activity main = mine();
        tapRow(main, R.string.text_my_invite);
        // The invite page link carries the member's own userId.
        assertTrue(nextIntent().getDataString().contains("activity/#/invite/?userId=" + me));
        Activity code = menu(main, R.string.text_invited_code);
        type(code, R.id.edit_code, "HW" + inviter);
        tap(code, R.id.btn_ok);
        Activity done = nextScreen();
        // The inviter shows as 用户 plus the last four digits of its number, 0016.
        waitFor("the inviter", () -> text(done, R.id.tv_name1).equals("用户0016"));
        assertEquals("HW" + inviter, text(done, R.id.tv_code));
        // The server now lists exactly one member under the inviter.
        assertEquals(1, call("/users/invitation/findValiCodeInfoByuserId", inviter).getAsJsonObject("data")
                .getAsJsonArray("member").size());
    }
}
