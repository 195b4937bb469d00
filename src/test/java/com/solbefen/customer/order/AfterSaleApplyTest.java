/*
 * Drives an after-sales application from start to end. The signed-in customer opens the
 * received-orders page, taps the after-sale button on one order, writes a reason, picks exchange
 * and adds a camera photo, then submits. The camera is played by writing a few bytes to the output
 * URI in the app's capture intent and returning RESULT_OK. The result is checked by the success
 * screen the app starts and by reading the after-sale record back from the server.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.order.AfterSaleEntity;
import com.solbefen.customer.ui.after_sales.ApplyAfterSalesSuccessFragment;

import org.junit.Test;

import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying for after-sales service on a received order, with a photo from the camera. */
public class AfterSaleApplyTest extends OrderAreaTest {

    @Test
    public void appliesForAnExchange() throws Exception {
        signIn(CUSTOMER);
        // Page 4 of the mall's order tabs holds the received order.
        Activity mall = orders(4, 0);
        tap(row(page(mall, 4), "SO2403010001"), "AFTER_SALE");
        Activity apply = next(mall);
        View submit = apply.findViewById(R.id.apply_button);
        // Submit stays disabled until a reason is written.
        assertFalse(submit.isEnabled());
        ((EditText) apply.findViewById(R.id.sales_ed_content)).setText("坚果受潮了");
        // The counter shows characters typed against the limit: the reason has 5 characters, so it
        // reads (5/200).
        assertEquals("(5/200)", text(apply, R.id.sales_text_num));
        // This option is stored by the server as the replace type checked below.
        apply.findViewById(R.id.sales_check_2).performClick();

        installCamera();
        ((RecyclerView) apply.findViewById(R.id.add_image_recycler)).getChildAt(0).performClick();
        filled(dialog(R.id.list).findViewById(R.id.list)).getChildAt(0).performClick();
        Intent camera = shadowOf(apply).getNextStartedActivity();
        // The file behind EXTRA_OUTPUT is the one the app expects the camera to fill.
        try (OutputStream picture = apply.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        // One photo out of a limit of six.
        assertEquals("(1/6)", text(apply, R.id.sales_image_num));
        submit.performClick();
        // Submitting goes through the server before the success screen starts, so the start is
        // polled.
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertEquals(ApplyAfterSalesSuccessFragment.class,
                shadowOf(apply).getNextStartedActivity().getSerializableExtra(IntentBuilder.KEY_FRAGMENT));
        AfterSaleEntity sale = await(OrderModel.saleOrderDetail("SO2403010001")).data;
        assertEquals("replace", sale.cause.type);
        assertEquals("坚果受潮了", sale.cause.cause);
        assertEquals("审核中", sale.process);
        // The stored image path carries the upload/ prefix, showing that the photo passed through
        // the upload.
        assertTrue(sale.cause.images.get(0).startsWith("upload/"));
    }
}
