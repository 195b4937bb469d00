/* Stand-in for the phone's camera and its preview, a device this host lacks: the camera's picture
 * is the image file named by the setting camera.image (a system property). Once on screen, the view
 * shows that picture and hands it to ScanActivity.onFrame as the camera's one frame; with no
 * setting, or a file that is no image, it shows black and hands over nothing. */
package camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solbefen.customer.ui.scan.ScanActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraPreview extends View {
    private Bitmap mFrame;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String path = System.getProperty("camera.image");
        mFrame = null;
        if (path != null) {
            try {
                byte[] image = Files.readAllBytes(Paths.get(path));
                mFrame = BitmapFactory.decodeByteArray(image, 0, image.length);
            } catch (IOException e) {
                System.out.println("[camera] no picture: " + e);
            }
        }
        if (mFrame != null) {
            post(this::deliver);
        }
    }

    private void deliver() {
        Context context = getContext();
        while (!(context instanceof ScanActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof ScanActivity && isAttachedToWindow()) {
            ((ScanActivity) context).onFrame(mFrame);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (mFrame != null) {
            float scale = Math.min((float) getWidth() / mFrame.getWidth(), (float) getHeight() / mFrame.getHeight());
            int w = (int) (mFrame.getWidth() * scale);
            int h = (int) (mFrame.getHeight() * scale);
            canvas.drawBitmap(mFrame, null, new Rect((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), null);
        }
    }
}
