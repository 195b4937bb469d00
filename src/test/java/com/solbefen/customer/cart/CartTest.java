/*
 * Drives the cart, preview, pay-way and result screens as a user would, opening MainActivity with
 * KEY_TAB 3 for the cart or sending the product pages' intents by hand. open() runs an action and
 * waits for the activity it started, and fragment() takes the first fragment of that screen, which
 * is how each step's page is checked. No WeChat app is installed, so payByWeChat waits for the
 * not-installed toast, hands the pay entry activity an OK answer carrying the order code, then
 * lets the status check run. ShopServer.markPaidForTest decides whether that check sees the order
 * paid.
 */
package com.solbefen.customer.cart;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.biz.model.AddressModel;
import com.biz.model.UserModel;
import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.BaseMainActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.model.CartModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.GuessLiveData;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;
import com.solbefen.customer.ui.preview.PreviewShopMapFragment;
import com.solbefen.customer.ui.preview.PreviewViewModel;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.solbefen.customer.ui.preview.pay.PromotionFailFragment;
import com.solbefen.customer.ui.preview.pay.PromotionSuccessFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.IntStream;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab, checkout from the cart and from buy-now, the pickup store, paying, and a presale's deposit. */
public class CartTest extends AppTest {

    @Test
    public void cartAddChangeAndDelete() throws Exception {
        // Each test signs in its own mobile, so carts and orders from other tests stay out of the
        // way.
        signIn("13800000481");
        // added as the product pages add it
        await(CartModel.addCart("STORE", "P001", 1));
        // A second add of P001 makes one line of quantity 2: 2 × 39.90 = 79.80.
        await(CartModel.addCart("STORE", "P001", 1));
        // This fills the shared guess-you-like data that the cart tab's bottom list shows.
        GuessLiveData.getInstance().request(); // as the mine tab asks for it

        // Tab index 3 opens the cart.
        Activity cart = cartTab();
        // The total appears only once the cart request has answered, hence waitFor instead of an
        // immediate check.
        waitFor(() -> "¥79.80".equals(text(cart, R.id.title_total)));
        RecyclerView list = cart.findViewById(android.R.id.list);
        // The first product row sits at adapter position 1.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("脆甜红苹果", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.edit_count)).getText().toString());
        row.findViewById(R.id.btn_add).performClick();
        // Add raises the line to 3: 3 × 39.90 = 119.70.
        waitFor(() -> "¥119.70".equals(text(cart, R.id.title_total)));
        assertEquals("3", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit_count)).getText().toString());
        // a guess-you-like row below the cart shows its price and its original price, each once
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        RecyclerView[] guess = new RecyclerView[1];
        // R.id.list differs from the cart list's android.R.id.list, so this finds the
        // guess-you-like list once scrolling has bound it.
        waitFor(() -> (guess[0] = cart.findViewById(R.id.list)) != null && guess[0].getChildCount() > 0);
        // A row's price views share the old price's parent; exactly two visible TextViews there
        // start with ¥.
        ViewGroup prices = (ViewGroup) guess[0].getChildAt(0).findViewById(R.id.tv_old_price).getParent();
        assertEquals(2, IntStream.range(0, prices.getChildCount()).mapToObj(prices::getChildAt).filter(v -> v.isShown()
                && v instanceof TextView && ((TextView) v).getText().toString().startsWith("¥")).count());

        ((Toolbar) cart.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(5, 0);
        idle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_delete).getVisibility());
        // P001 is the only line, so deleting it brings the count to 0; the empty view's btn_ok
        // then shows and the bottom bar is gone.
        cart.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> CartDataLiveData.getInstance().productCount() == 0);
        waitFor(() -> cart.findViewById(R.id.btn_ok) != null && cart.findViewById(R.id.btn_ok).isShown());
        assertEquals(View.GONE, cart.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void signingOutEmptiesTheCart() throws Exception {
        signIn("13800000482");
        await(CartModel.addCart("STORE", "P001", 1));
        // Loads the server cart into the shared CartDataLiveData, so sign-out has something to
        // clear.
        CartDataLiveData.getInstance().initCart(false);
        waitFor(() -> !CartDataLiveData.getInstance().getCartDepot().isEmpty());
        UserModel.getInstance().loginOut();
        cartTab();
        // Once signed out, starting the cart tab leaves the shared cart empty.
        waitFor(() -> CartDataLiveData.getInstance().getCartDepot().isEmpty());
    }

    @Test
    public void orderFromTheCartReachesThePayWayWithItsTotal() throws Exception {
        signIn("13800000491");
        addAddress();
        await(CartModel.addCart("STORE", "P001", 2));
        await(CartModel.addCart("STORE", "P010", 1));
        Activity cart = cartTab();
        // 2 × 39.90 + 15.00 = 94.80.
        waitFor(() -> "¥94.80".equals(text(cart, R.id.title_total)));
        Activity preview = open(cart, () -> cart.findViewById(R.id.btn_buy).performClick());
        assertTrue(fragment(preview) instanceof OrderPreviewFragment);
        // 2 x 39.90 + 15.00 = 94.80 is under the 99.00 free-freight line: 8.00 freight
        waitFor(() -> preview.findViewById(R.id.btn_buy).isEnabled());
        assertEquals("¥102.80", text(preview, R.id.tv_total));
        // The consignee comes from the address saved by addAddress.
        assertEquals("王小二", text(preview, R.id.title));
        Activity payWay = open(preview, () -> preview.findViewById(R.id.btn_buy).performClick());
        assertTrue(fragment(payWay) instanceof PayWayNewFragment);
        waitFor(() -> text(payWay, R.id.tv_price).equals("¥102.80"));
        // After the order is created, the bought lines are no longer in the server cart.
        assertEquals(0, await(CartModel.getCart(false)).data.productCount());
    }

    @Test
    public void aGiftCouponBringsItsGift() throws Exception {
        signIn("13800000493");
        addAddress();
        // Coupon 507 is claimed first, so the preview's coupon sheet lists it.
        await(ProductModel.commonGetCoupons(507));
        await(CartModel.addCart("STORE", "P001", 2));
        Activity cart = cartTab();
        waitFor(() -> "¥79.80".equals(text(cart, R.id.title_total)));
        Activity preview = open(cart, () -> cart.findViewById(R.id.btn_buy).performClick());
        waitFor(() -> preview.findViewById(R.id.btn_buy).isEnabled());
        preview.findViewById(R.id.btn_coupon).performClick();
        // dialog() finds the sheet by its OK button, whatever other dialogs are up.
        Dialog sheet = dialog(R.id.btn_ok);
        RecyclerView coupons = sheet.findViewById(R.id.list);
        // Two coupon rows; the second is the gift coupon that is picked next.
        waitFor(() -> coupons.getChildCount() == 2);
        assertEquals("满50赠全麦吐司", ((TextView) coupons.getChildAt(1).findViewById(R.id.title)).getText().toString());
        coupons.getChildAt(1).findViewById(R.id.title_checkBox).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        // Confirming opens a second dialog holding the gift list.
        Dialog gifts = dialog(R.id.list_preview_gift);
        RecyclerView giftList = gifts.findViewById(R.id.list_preview_gift);
        assertEquals("全麦吐司", ((ProductEntity) ((BaseQuickAdapter<?, ?>) giftList.getAdapter()).getData().get(0)).productShowName);
        gifts.findViewById(R.id.go).performClick();
        RecyclerView products = preview.findViewById(R.id.list);
        // The gift joins the preview list as a second line.
        waitFor(() -> products.getAdapter().getItemCount() == 2);
        // the gift is free: 79.80 and 8.00 freight
        assertEquals("¥87.80", text(preview, R.id.tv_total));
    }

    @Test
    public void buyNowReachesThePayWayWithItsTotal() throws Exception {
        Activity payWay = buyNow("13800000492", "P003");
        // 45.90 + 8.00 freight
        waitFor(() -> text(payWay, R.id.tv_price).equals("¥53.90"));
    }

    @Test
    public void unpaidPaymentShowsTheFailPage() throws Exception {
        // No markPaidForTest here, so the status check finds the order unpaid.
        Activity payWay = buyNow("13800000501", "P002");
        String orderCode = orderCode(payWay);
        Activity result = payByWeChat(payWay, orderCode);
        assertTrue(fragment(result) instanceof PromotionFailFragment);
        // The fail page still shows the order's 37.90 and WeChat as the way.
        assertEquals("¥37.90", text(result, R.id.tv_pay_price));
        assertEquals("微信", text(result, R.id.tv_pay_way));
    }

    @Test
    public void paymentTheTestMarksPaidShowsTheSuccessPage() throws Exception {
        Activity payWay = buyNow("13800000502", "P005");
        String orderCode = orderCode(payWay);
        // Marked before paying, so the status check after WeChat's answer sees the order paid.
        ShopServer.markPaidForTest(orderCode);
        Activity result = payByWeChat(payWay, orderCode);
        assertTrue(fragment(result) instanceof PromotionSuccessFragment);
        assertEquals("支付成功", text(result, R.id.title));
        assertEquals("¥56.00", text(result, R.id.tv_pay_price));
        // A paid order moves to WAIT_SHIPPING.
        assertEquals("WAIT_SHIPPING", await(OrderModel.orderDetail(orderCode)).data.status);
    }

    @Test
    public void presaleDepositPaidLeavesItsBalanceDue() throws Exception {
        signIn("13800000511");
        addAddress();
        // MainActivity only serves as the activity the preview is started from.
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // what the presale page's deposit button sends
        ProductEntity presale = await(ProductModel.getPresaleProductDetail(401)).data;
        presale.quantity = 1;
        presale.selected = true;
        // The presale's id becomes the activity id the preview sends with the order.
        presale.activityId = presale.presaleId;
        // The extras give the presale order type, the deposit style and the amounts from the
        // presale detail.
        Activity preview = open(main, () -> IntentBuilder.Builder()
                .putExtra("KEY_LIST", depots(presale))
                .putExtra("KEY_ORDERTYPE", "ACTIVITY_PRESALE")
                .putExtra("KEY_TYPE", "有定金无阶梯")
                .putExtra("KEY_DEPOSITAMOUNT", presale.depositAmount)
                .putExtra("KEY_DISCOUNTMOUNT", presale.discountAmount)
                .putExtra("KEY_LOGISTICS", presale.logisticsDesc)
                .startParentActivity(main, OrderPreviewFragment.class));
        waitFor(() -> preview.findViewById(R.id.btn_buy).isEnabled());
        assertEquals("阶段1：支付定金 ¥10.00", text(preview, R.id.stage_one_content));
        Activity deposit = open(preview, () -> preview.findViewById(R.id.btn_buy).performClick());
        // The pay-way screen asks only for the 10.00 deposit.
        waitFor(() -> text(deposit, R.id.tv_price).equals("¥10.00"));
        String orderCode = orderCode(deposit);
        ShopServer.markPaidForTest(orderCode);
        assertTrue(fragment(payByWeChat(deposit, orderCode)) instanceof PromotionSuccessFragment);

        // the balance is due next: the price less the 15.00 the deposit counts as
        OrderEntity order = await(OrderModel.orderDetail(orderCode)).data;
        // 1700 cents, ¥17.00, is left to pay.
        assertEquals(1700, order.payableAmount);
        // The order's first button offers paying the balance.
        assertEquals("PRESALE_PAY_FINAL_AMOUNT", order.buttons.get(0).type);
    }

    @Test
    public void selfPickupChoosesTheStoreOnTheMap() throws Exception {
        signIn("13800000521");
        addAddress();
        await(CartModel.addCart("STORE", "P001", 1));
        Activity cart = cartTab();
        // One P001 is 39.90.
        waitFor(() -> "¥39.90".equals(text(cart, R.id.title_total)));
        Activity preview = open(cart, () -> cart.findViewById(R.id.btn_buy).performClick());
        // only the river-side store sells apples: the preview offers both ways
        waitFor(() -> preview.findViewById(R.id.layout_delivery).isShown() && preview.findViewById(R.id.btn_buy).isEnabled());
        // 39.90 + 8.00 freight = 47.90.
        assertEquals("¥47.90", text(preview, R.id.tv_total));
        Activity map = open(preview, () -> preview.findViewById(R.id.btn_self).performClick());
        assertTrue(fragment(map) instanceof PreviewShopMapFragment);
        ViewPager cards = map.findViewById(R.id.viewpager);
        // Cards are bound after the depot list loads; a choose button marks a loaded card.
        waitFor(() -> cards.getChildCount() > 0 && cards.getChildAt(0).findViewById(R.id.btn_shop_choose) != null);
        cards.getChildAt(0).findViewById(R.id.btn_shop_choose).performClick();
        // Choosing a store finishes the map with D001 under KEY_ID.
        assertTrue(map.isFinishing());
        assertEquals("D001", shadowOf(map).getResultIntent().getStringExtra("KEY_ID"));

        // The map's result is handed to the preview by hand, with the intent the map was started
        // with.
        shadowOf(preview).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        PreviewViewModel model = ViewModelProviders.of(fragment(preview)).get(PreviewViewModel.class);
        // Pickup drops the 8.00 freight, so the total falls back to 39.90.
        waitFor(() -> model.isSelf() && "¥39.90".equals(text(preview, R.id.tv_total)));
        assertEquals("D001", model.getDepot().depotCode);
        // The order being built switches to store pickup.
        assertEquals("TAKE_FROM_STORE", model.getmPreviewGenerateEntity().type);
        assertTrue(((RadioButton) preview.findViewById(R.id.btn_self)).isChecked());
        assertTrue(preview.findViewById(R.id.btn_buy).isEnabled());
    }

    // ---- helpers

    private void addAddress() throws Exception {
        AddressEntity address = new AddressEntity();
        address.consigneeName = "王小二";
        address.mobile = "13900000000";
        address.provinceId = 31;
        address.cityId = 3101;
        address.districtId = 310101;
        address.addressName = "河畔路100号2栋301";
        assertEquals(0, await(AddressModel.saveAddress(address)).code);
    }

    /** Buys one of a product, as its detail page's buy-now does, through to the pay-way screen. */
    private Activity buyNow(String mobile, String productId) throws Exception {
        signIn(mobile);
        // The preview needs a saved address before it enables buying.
        addAddress();
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // what the detail page's buy-now sends: one of the product, selected, in its depot group
        ProductEntity product = await(ProductModel.getProductDetail(productId, null)).data;
        product.quantity = 1;
        product.selected = true;
        // The one-product depot list is the only extra the preview gets here.
        Activity preview = open(main, () -> IntentBuilder.Builder().putExtra("KEY_LIST", depots(product))
                .startParentActivity(main, OrderPreviewFragment.class));
        waitFor(() -> preview.findViewById(R.id.btn_buy).isEnabled());
        Activity payWay = open(preview, () -> preview.findViewById(R.id.btn_buy).performClick());
        assertTrue(fragment(payWay) instanceof PayWayNewFragment);
        return payWay;
    }

    /** Taps pay (WeChat Pay comes first), plays the WeChat app's answer, and follows to the result. */
    private Activity payByWeChat(Activity payWay, String orderCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat Pay is the first way offered, so btn_pay pays with it without a choice.
        payWay.findViewById(R.id.btn_pay).performClick();
        // no WeChat app on this phone: the app says so once the payment is ready to hand over
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.text_wx_not_installed)));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // extData carries the order code back through the answer.
        resp.extData = orderCode;
        // The entry activity finishes once it has handled the answer.
        assertTrue(weChatAnswers(resp, app.getPackageName() + ".wxapi.WXPayEntryActivity").isFinishing());
        // the status is asked a second after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity[] result = new Activity[1];
        // The result page starts only after the status answer arrives from the server, so it is
        // polled for.
        waitFor(() -> (result[0] = nextOrNull(payWay)) != null);
        return result[0];
    }

    /**
     * Wraps next's checked exception, so it can be called inside a BooleanSupplier.
     */
    private Activity nextOrNull(Activity from) {
        try {
            return next(from);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Activity cartTab() throws Exception {
        // Tab index 3 is the cart.
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(BaseMainActivity.KEY_TAB, 3));
    }

    private interface Action {
        /**
         * Like Runnable, but allowed to throw, so actions can call await and start.
         */
        void run() throws Exception;
    }

    /** Does the action and follows the screen it opens. */
    private Activity open(Activity from, Action action) throws Exception {
        // The action runs once; only afterwards is the started intent polled for.
        action.run();
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = nextOrNull(from)) != null);
        return next[0];
    }

    /** A one-product list as the product pages hand it to the order preview. */
    private static ArrayList<CartDepotEntity> depots(ProductEntity product) {
        CartDepotEntity depot = new CartDepotEntity();
        depot.depotCode = "STORE";
        // Both the depot group and the product carry depot code STORE.
        product.depotCode = "STORE";
        depot.productRespVos = Lists.newArrayList(product);
        return Lists.newArrayList(depot);
    }

    private static String orderCode(Activity payWay) {
        // The pay-way screen holds the created order under KEY_INFO.
        return ((OrderPayEntity) payWay.getIntent().getParcelableExtra("KEY_INFO")).orderCode;
    }

    private static Fragment fragment(Activity activity) {
        // Index 0 holds the page each parent activity here hosts; an empty manager throws
        // IndexOutOfBoundsException.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(Activity activity, int id) {
        // A missing view throws NullPointerException; a view that isn't a TextView throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
