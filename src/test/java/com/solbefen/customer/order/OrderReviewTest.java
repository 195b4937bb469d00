/*
 * Reviews the first product of order SO2403010001, which sits on page 4 of the mall list. The test
 * adds a gallery photo through the source dialog, types a text, and publishes. It then reads the
 * latest review of product P008 back through ProductModel and checks both the text and that the
 * image was stored under an upload path.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.biz.model.entity.CommentEntity;
import com.solbefen.customer.R;
import com.solbefen.customer.model.ProductModel;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a received order's products, with a photo from the gallery. */
public class OrderReviewTest extends OrderAreaTest {

    @Test
    public void reviewsAProductWithAPhoto() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(4, 0);
        tap(row(page(mall, 4), "SO2403010001"), "REVIEW_ORDER");
        Activity review = next(mall);
        RecyclerView products = filled(review.findViewById(R.id.comment_list));
        assertEquals(2, products.getAdapter().getItemCount());

        RecyclerView photos = products.getChildAt(0).findViewById(R.id.imageBox);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(2).performClick();
        // Clicking the third child of the first photo cell opens a choice dialog. Its second entry
        // starts the gallery, and that intent is answered below with a local file.
        filled(dialog(R.id.list).findViewById(R.id.list)).getChildAt(1).performClick();
        Intent gallery = shadowOf(review).getNextStartedActivity();
        File picture = new File(review.getCacheDir(), "nuts.png");
        // The file holds only the start of a PNG signature, which is enough to give the returned
        // Uri a PNG file to point at.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(review).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The photo list grows from one cell to two once the gallery result is handled.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        ((EditText) products.getChildAt(0).findViewById(R.id.edit_suggest)).setText("坚果很新鲜");
        idle();
        review.findViewById(R.id.comment_publish).performClick();
        waitFor(review::isFinishing);
        // Fetches page 1 with 20 per page for P008, the first product listed. The review just
        // published must come back at index 0.
        CommentEntity comment = await(ProductModel.getCommentList("P008", 1, 20)).data.content.get(0);
        assertEquals("坚果很新鲜", comment.content);
        assertTrue(comment.images.get(0).contains("/upload/"));
    }
}
