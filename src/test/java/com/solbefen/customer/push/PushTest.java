/*
 * Feeds push messages into the app through the Getui and Umeng library entry points and checks
 * what comes out. Each Getui pass-through payload posts a notification whose tap Intent names the
 * screen for its firstType and secondType. Umeng messages are stored in the local message table
 * and open their link through MainActivity. A lost connection raises a toast from a receiver
 * registered at run time. The push helper finds the new notification by comparing the
 * NotificationManager's list before and after delivery.
 */
package com.solbefen.customer.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.biz.base.FragmentParentActivity;
import com.biz.model.UserModel;
import com.biz.model.dao.DBHelper;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.IntentBuilder;
import com.igexin.sdk.PushManager;
import com.solbefen.customer.app.MessageLiveData;
import com.solbefen.customer.discover.DiscoverAreaTest;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.Groupbuy.PromotionalGroupBuyFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.OrderTabActivity;
import com.solbefen.customer.ui.order.detail.OrderActivityDetailFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.solbefen.customer.ui.v4.coupon.MyCouponFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages become notifications that open their screens; the network notice. */
public class PushTest extends DiscoverAreaTest {

    @Test
    public void eachGetuiMessageTypeOpensItsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        idle();
        // After the app has idled, the Getui client id is stored in the ClientId preferences.
        assertNotNull(app.getSharedPreferences("ClientId", Context.MODE_PRIVATE).getString("ClientId", null));
        // Signed out, a coupon message still posts a notice and raises the unread flag in
        // MessageLiveData, but the notice carries no content intent.
        assertNull("nobody signed in: the notice opens nothing", push("{\"firstType\":\"CP\",\"title\":\"券\",\"text\":\"到账\"}").contentIntent);
        assertTrue(MessageLiveData.getInstance().getValue());

        signIn("13900000000");
        // Each case is read straight from the notification's PendingIntent without launching it;
        // CP opens MyCouponFragment inside FragmentParentActivity.
        Intent coupons = tap(push("{\"firstType\":\"CP\",\"title\":\"优惠券到账\",\"text\":\"满99减20\"}"));
        assertEquals(FragmentParentActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(MyCouponFragment.class, coupons.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        // An ORDER message opens the order detail for its orderCode, handed over as KEY_ID.
        Intent order = tap(push("{\"firstType\":\"ORDER\",\"orderCode\":\"SO2403080002\"}"));
        assertEquals(OrderDetailFragment.class, order.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("SO2403080002", order.getStringExtra("KEY_ID"));
        // orderType DEPOT_ACTIVITY_FORETASTE switches the same ORDER type to the activity-order
        // detail.
        Intent tasting = tap(push("{\"firstType\":\"ORDER\",\"orderType\":\"DEPOT_ACTIVITY_FORETASTE\",\"orderCode\":\"TO2403060006\"}"));
        assertEquals(OrderActivityDetailFragment.class, tasting.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        // PT carries its activityId into the group-buy page as KEY_KEY.
        Intent group = tap(push("{\"firstType\":\"PT\",\"activityId\":\"9001\"}"));
        assertEquals(PromotionalGroupBuyFragment.class, group.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("9001", group.getStringExtra("KEY_KEY"));
        // For DZ the secondType decides: DZ011 opens the promotion list titled with cardName, and
        // DZ001 opens the order tabs.
        Intent remind = tap(push("{\"firstType\":\"DZ\",\"secondType\":\"DZ011\"}"));
        assertEquals(PromotionRecycleViewFragment.class, remind.getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        assertEquals("预售商品提醒", remind.getStringExtra("cardName"));
        assertEquals(OrderTabActivity.class.getName(), tap(push("{\"firstType\":\"DZ\",\"secondType\":\"DZ001\"}")).getComponent().getClassName());
    }

    @Test
    public void umengMessagesAreKeptAndTheirClickOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        // After idling, UserModel holds a push token.
        assertNotNull(UserModel.getInstance().getPushToken());
        UMessage msg = new UMessage();
        msg.title = "新品上架";
        msg.text = "鲜榨橙汁开始预售";
        msg.extra = Collections.singletonMap("url", server.base() + "/activity/");
        // deliverMessage returns the posted Notification. Its channel must exist, because on
        // Android O and later a notification on an unregistered channel is not shown.
        Notification shown = PushAgent.deliverMessage(msg);
        assertNotNull("the notification's channel exists", ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shown.getChannelId()));
        // The delivered title reaches the local message table.
        assertEquals("新品上架", DBHelper.getInstance().getMessageDao().query()[0].title);
        PushAgent.clickMessage(msg);
        // The click must land in MainActivity or the app's launcher entry, carrying the url extra
        // as the Intent data.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(server.base() + "/activity/", opened.getData().toString());
        assertTrue(opened.getComponent().getClassName().endsWith("Activity"));
        assertTrue(MainActivity.class.getName().equals(opened.getComponent().getClassName())
                || opened.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Starting MainActivity with that Intent must forward the same URL to WebViewActivity.
        Activity main = start(new Intent(opened).setClass(app, MainActivity.class));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.base() + "/activity/", web.getData().toString());
    }

    @Test
    public void aUmengMessageWithoutALinkOpensTheApp() throws Exception {
        idle();
        UMessage msg = new UMessage();
        msg.extra = Collections.singletonMap("type", "notice");
        PushAgent.clickMessage(msg);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Without a url extra, the click opens the app with no data.
        assertNull(opened.getData());
        assertTrue(MainActivity.class.getName().equals(opened.getComponent().getClassName())
                || opened.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Android hands CONNECTIVITY_CHANGE to no manifest receiver of an app that targets 24 or later,
     * so the app registers its receiver when it starts. */
    @Test
    public void losingTheNetworkShowsANotice() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // No manifest receiver answers CONNECTIVITY_ACTION, so the toast can only come from a
        // receiver registered in code.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(change, 0).isEmpty());
        // Clearing the active network makes the device look offline when the broadcast arrives.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        idle();
        assertTrue(ShadowToast.showedToast("网络好像有点问题，请检查后重试"));
    }

    /** A pass-through message with this payload; returns the notification it posted. */
    private Notification push(String json) {
        // Notification does not override equals, so contains compares by identity and any object
        // missing from the earlier snapshot is new. If nothing new appears, an error names the
        // payload.
        List<Notification> before = notifications();
        assertTrue(PushManager.deliverTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
        idle();
        for (Notification n : notifications()) {
            if (!before.contains(n)) {
                return n;
            }
        }
        throw new AssertionError("no notification for " + json);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns the Intent stored in the PendingIntent rather than starting it, so each case can be
     * checked without opening screens.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
