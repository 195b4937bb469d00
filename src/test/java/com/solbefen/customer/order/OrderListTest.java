/*
 * Walks the customer's order screens end to end: the mall and store order lists and their state
 * pages, an order's detail, and a tasting order. It also covers paying a presale balance through
 * the preview and pay-way screens, the countdown on a presale order that has not been paid,
 * package logistics with copying of the waybill number, and the pickup code shown both as text and
 * as a QR image. Each test signs in, opens the order list through the shared base class, and then
 * follows the activities that each click starts, waiting wherever a screen fills in later.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbefen.customer.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists, an order's detail, its presale balance, its logistics and its pickup code. */
public class OrderListTest extends OrderAreaTest {

    @Test
    public void listsMallOrdersByStateAndStoreOrders() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(0, 0);
        RecyclerView all = page(mall, 0);
        // The all page fills in after the screen opens, so the test polls until all six mall
        // orders are bound before it reads any row.
        waitFor(() -> codes(all).size() == 6);
        assertEquals("待收货", text(row(all, "SO2403080002"), R.id.tv_status));
        // Each state page holds one order, so the page index selects the state. Page 2 holds
        // SO2403090003, which OrderRulesTest shows is awaiting shipment. Page 3 holds the order
        // awaiting receipt, and page 4 holds the order that OrderReviewTest later reviews.
        assertEquals(Arrays.asList("SO2403090003"), codes(page(mall, 2)));
        assertEquals(Arrays.asList("SO2403080002"), codes(page(mall, 3)));
        assertEquals(Arrays.asList("SO2403010001"), codes(page(mall, 4)));

        // orders(0, 1) opens the store list, whose first page holds only the tasting order
        // TO2403060006. That row's title is the store's name.
        RecyclerView store = page(orders(0, 1), 0);
        assertEquals(Arrays.asList("TO2403060006"), codes(store));
        assertEquals("好味小铺·河畔店", text(row(store, "TO2403060006"), R.id.tv_title));
    }

    @Test
    public void showsAnOrderAndATastingOrder() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(0, 0);
        row(page(mall, 0), "SO2403080002").performClick();
        Activity detail = next(mall);
        waitFor(() -> "待收货".equals(text(detail, R.id.tv_status)));
        assertEquals("王小二    13900000000", text(detail, R.id.tv_consignee_name));
        assertEquals("SO2403080002", text(detail, R.id.order_number));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("¥127.80", text(detail, R.id.price));

        Activity store = orders(0, 1);
        // A store order's row nests its own list, and the click goes to the first child of that
        // inner list rather than to the row itself.
        filled(row(page(store, 0), "TO2403060006").findViewById(R.id.list)).getChildAt(0).performClick();
        Activity tasting = next(store);
        // The address fills in after loading, so the title and status below are read only once it
        // shows.
        waitFor(() -> "地址：河畔路18号".equals(text(tasting, R.id.active_order_address)));
        assertEquals("周末鲜果试吃", text(tasting, R.id.tv_title));
        assertEquals("待提货", text(tasting, R.id.tv_status));
    }

    @Test
    public void paysThePresaleBalanceFromTheOrder() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(1, 0);
        View row = row(page(mall, 1), "SO2403070007");
        // The row already carries the balance action as a tagged view before the order is opened,
        // which marks SO2403070007 as a presale order that still owes its balance.
        assertNotNull(row.findViewWithTag("PRESALE_PAY_FINAL_AMOUNT"));
        row.performClick();
        Activity detail = next(mall);
        // The detail adds its action views after loading, so the test waits for the tag under the
        // content root rather than looking up a fixed id.
        waitFor(() -> detail.findViewById(android.R.id.content).findViewWithTag("PRESALE_PAY_FINAL_AMOUNT") != null);
        // The 10.00 deposit counts as 15.00 toward the price, which leaves the 17.00 balance that
        // the preview shows.
        assertEquals("¥10.00 - 抵扣¥15.00", text(detail, R.id.order_deposit_amount));
        tap(detail.findViewById(android.R.id.content), "PRESALE_PAY_FINAL_AMOUNT");
        Activity preview = next(detail);
        // The total is read only after the buy button is enabled, that is, once the preview has
        // loaded.
        waitFor(() -> preview.findViewById(R.id.btn_buy).isEnabled());
        assertEquals("¥17.00", text(preview, R.id.tv_total));
        preview.findViewById(R.id.btn_buy).performClick();
        // Paying carries the same 17.00 through to the pay-way screen, which fills in its price
        // after it starts.
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Activity payWay = next(preview);
        waitFor(() -> "¥17.00".equals(text(payWay, R.id.tv_price)));
    }

    @Test
    public void aFreshPresaleOrderCountsDownItsTimeToPay() throws Exception {
        signIn("13900000003");
        // Places a new presale order for product P007 in activity 401 as this user and returns its
        // code, so the order's countdown has only just begun.
        String code = pickupOrder("ACTIVITY_PRESALE", "productId", "P007", "activityId", 401);
        Activity mall = orders(1, 0);
        // The prefix check ignores the seconds, which keep changing while the test runs.
        assertTrue(text(row(page(mall, 1), code), R.id.count_down_view).startsWith("剩余29分"));
    }

    @Test
    public void tracksEachPackageOfAnOrder() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(3, 0);
        tap(row(page(mall, 3), "SO2403080002"), "VIEW_LOGISTICS");
        // On this two-package order, the logistics action opens a dialog that lists each package
        // instead of going straight to a tracking screen.
        Dialog packages = dialog(R.id.waybill_dialog_list);
        RecyclerView list = filled(packages.findViewById(R.id.waybill_dialog_list));
        assertEquals(2, list.getAdapter().getItemCount());
        // The click goes to the first package's name view, not to its row, and this opens the
        // tracking screen for that waybill.
        list.getChildAt(0).findViewById(R.id.packagevos_items_name).performClick();
        Activity info = next(mall);
        waitFor(() -> "物流公司：顺丰速运".equals(text(info, R.id.order_logistics_info_name)));
        assertEquals("物流单号：SF1000000001", text(info, R.id.order_logistics_info_no));
        // The first waybill lists three tracking events.
        assertEquals(3, filled(info.findViewById(R.id.order_logistics_info_list)).getAdapter().getItemCount());
        info.findViewById(R.id.order_logistics_info_copy).performClick();
        // The copy button puts only the bare waybill number on the clipboard, without the label
        // that the screen shows beside it.
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void showsThePickupCodeAsTextAndQrCode() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(0, 0);
        tap(row(page(mall, 0), "SO2403090004"), "VIEW_TAKE_CODE");
        Activity pickup = next(mall);
        assertEquals("880261", text(pickup, R.id.code));
        // The QR bitmap is read back from the ImageView's drawable and decoded with ZXing, so the
        // test checks the encoded content and not just that an image is present.
        Bitmap qr = ((BitmapDrawable) ((ImageView) pickup.findViewById(R.id.icon)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
        // which is the layout that RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("880261", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }
}
