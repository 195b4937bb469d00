/*
 * Decodes frames with the ZXing QR reader, acts on the first code found and then closes the
 * screen.
 */
package com.solbefen.customer.ui.scan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.biz.base.BaseActivity;
import com.biz.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

/**
 * Scans a QR code. The camera is a device: each frame it shows reaches onFrame, which decodes it;
 * a web link opens in the app's web page, any other text is shown to the user.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_layout);
        mToolbar.setTitle(R.string.text_scan_title);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * One camera frame; returns false while it holds no readable QR code.
     */
    public boolean onFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel, so a 640 × 480 frame gives 307,200 entries. getPixels fills them row
        // by row with a stride of width.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return false;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            WebToFunctionHolderImp.getInstance().startWebViewActivity(this, text);
        } else {
            ToastUtils.showLong(this, getString(R.string.text_scan_result, text));
        }
        // Finishing after the first decode means only one code is ever acted on.
        finish();
        return true;
    }
}
