/*
 * Covers the message-centre screens and the server rules behind the home area's requests. The
 * screen tests sign in, open the centre from the home fragment and follow rows into the notice
 * lists. The other tests call the models directly through await and check the replies. Replies
 * whose data is typed as Object are serialised with Gson and parsed back into the wanted entity
 * type, as newestMail and unread do.
 */
package com.solbefen.customer.home;

import android.app.Activity;
import android.view.View;

import com.biz.http.ResponseJson;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.R;
import com.solbefen.customer.model.ProductCardRecycleModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.MsgCenterEntity;
import com.solbefen.customer.model.entity.OtherMsgEntity;
import com.solbefen.customer.model.entity.ProductColumnEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.PromotionAct.MsgRecycleViewFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message-centre screens, and the rules of the home area's server endpoints. */
public class MessageTest extends HomeAreaTest {

    @Test
    public void messageCentreListsTheTypesAndOpeningOneReadsIt() throws Exception {
        signIn("13900001016");
        MainActivity activity = openMain();
        View home = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
        // The unread badge must show before the centre opens, which proves the unread counts have
        // loaded.
        waitFor("the unread badge", () -> home.findViewById(R.id.badge_unread).getVisibility() == View.VISIBLE);
        Activity centre = openCentre(activity);
        assertTrue(hosted(centre) instanceof PromotionRecycleViewFragment);
        View root = centre.getWindow().getDecorView();
        waitFor("the message types", () -> texts(root).containsAll(Arrays.asList("系统通知", "拼团通知", "定制通知", "配送调整")));

        rowOf(withText(root, "系统通知")).performClick();
        Activity notices = next(centre);
        assertTrue(hosted(notices) instanceof MsgRecycleViewFragment);
        waitFor("the system notices", () -> texts(notices.getWindow().getDecorView()).containsAll(Arrays.asList(
                "节假日期间配送时间顺延一天。", "欢迎来到好味小铺，新人专享好礼等你来领！")));
        // Opening the system notices marks them read, so SYS reports 0 unread while the unopened
        // group-buy type still reports 1.
        assertEquals(0, unread("SYS"));
        assertEquals(1, unread("PT"));

        // a group-buy notice opens the group it tells of
        rowOf(withText(root, "拼团通知")).performClick();
        Activity groupNotices = next(centre);
        View list = groupNotices.getWindow().getDecorView();
        waitFor("the group notice", () -> texts(list).contains("小金桔三人团火热进行中。"));
        ((View) rowOf(withText(list, "小金桔三人团火热进行中。")).findViewById(R.id.msg_status).getParent()).performClick();
        assertEquals("9001", next(groupNotices).getIntent().getStringExtra("KEY_KEY"));
    }

    @Test
    public void groupsAndOrdersTellTheirMembersAndOwnersByMail() throws Exception {
        signIn("13900001017");
        // Places a group-buy order with the given extra key/value pairs and then cancels it, so
        // that both a group mail and an order mail are sent.
        String code = pickupOrder("ACTIVITY_GROUP_BUY", "productId", "P004", "activityId", 301, "groupBuyActivityId", "9002");
        await(OrderModel.orderAbolish(code, "不想要了"));

        // Each check reads the first item of the type's first page.
        OtherMsgEntity group = newestMail("PT");
        assertEquals("拼团成功", group.getTitle());
        assertEquals(9002, group.getAttachInfo().getActivityId());
        OtherMsgEntity closed = newestMail("ORDER");
        assertEquals("交易关闭", closed.getSecondTypeText());
        assertEquals(code, closed.getAttachInfo().getOrderCode());
    }

    @Test
    public void aGuestHearsOnlyOfTheMessagesToEveryone() throws Exception {
        // the home asks on every resume, signed in or not
        ResponseJson<Object> r = await(new ProductCardRecycleModel<Object>().getMsgCentser());
        assertTrue(r.isOk());
        // Serialising the data and searching for the quoted type codes checks which types appear
        // without parsing: SYS is present and ORDER is absent, since nobody is signed in.
        String summary = new Gson().toJson(r.data);
        assertTrue(summary.contains("\"SYS\""));
        assertFalse(summary.contains("\"ORDER\""));
    }

    @Test
    public void magicCouponsAreLimitedPerUser() throws Exception {
        signIn("13900002001");
        // Coupon 551 can be claimed three times. The fourth claim is refused with a message, after
        // which findMagicCoin reports none left and myMagicCoin reports three held.
        for (int i = 0; i < 3; i++) {
            assertTrue(await(ProductModel.commonGetCoupons(551)).isOk());
        }
        ResponseJson<?> fourth = await(ProductModel.commonGetCoupons(551));
        assertEquals("您已领取过该优惠券", fourth.msg);
        assertEquals(0, await(ProductModel.findMagicCoin()).data.size);
        assertEquals(3, await(ProductModel.myMagicCoin()).data.couponsTotal);
    }

    @Test
    public void columnsSortAndPage() throws Exception {
        // Column 102 has four products. With two per page, sorted cheapest first, page 1 holds the
        // two cheapest and page 2 the rest, together the reverse of the PRICE_DESC list. An
        // unknown column id gets an error message.
        assertEquals(Arrays.asList("小金桔", "香水梨"), names(ProductModel.getColumnProducts("PRICE_ASC", "102", 1, 2)));
        assertEquals(Arrays.asList("脆甜红苹果", "冰糖橙"), names(ProductModel.getColumnProducts("PRICE_ASC", "102", 2, 2)));
        assertEquals(Arrays.asList("冰糖橙", "脆甜红苹果", "香水梨", "小金桔"), names(ProductModel.getColumnProducts("PRICE_DESC", "102", 1, 20)));
        assertEquals(Arrays.asList("脆甜红苹果", "冰糖橙", "香水梨", "小金桔"), names(ProductModel.getColumnProducts("SALENUM_DESC", "102", 1, 20)));
        ResponseJson<?> missing = await(ProductModel.getColumnProducts("PRICE_ASC", "999", 1, 20));
        assertEquals("栏目不存在", missing.msg);
    }

    /**
     * Requests page 1 with ten items and returns its first entry, so get(0) throws if the type has
     * no mail.
     */
    private OtherMsgEntity newestMail(String type) throws Exception {
        Gson gson = new Gson();
        PageDataEntity<List<OtherMsgEntity>> page = gson.fromJson(gson.toJson(await(new ProductCardRecycleModel<Object>().getOtherMsgList(type, 1, 10)).data),
                new TypeToken<PageDataEntity<List<OtherMsgEntity>>>() {
                }.getType());
        return page.content.get(0);
    }

    /**
     * Returns 0 when the type is absent, so a missing type looks the same as one with nothing
     * unread.
     */
    private int unread(String type) throws Exception {
        ResponseJson<Object> r = await(new ProductCardRecycleModel<Object>().getMsgCentser());
        Gson gson = new Gson();
        List<MsgCenterEntity> list = gson.fromJson(gson.toJson(r.data), new TypeToken<List<MsgCenterEntity>>() {
        }.getType());
        for (MsgCenterEntity m : list) {
            if (type.equals(m.getFirstType())) {
                return m.getNoReadCount();
            }
        }
        return 0;
    }

    /**
     * Awaits the column request and collects the product names from its paged content in server
     * order.
     */
    private List<String> names(Observable<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>> request) throws Exception {
        List<String> names = new ArrayList<>();
        for (ProductEntity p : await(request).data.products.content) {
            names.add(p.getName());
        }
        return names;
    }
}
