/*
 * Renders text as a square QR code bitmap. zxing's QRCodeWriter encodes the text, with UTF-8 and a
 * one-module quiet zone, into a bit matrix, and each module of that matrix becomes one opaque
 * black or white pixel of an ARGB_8888 Bitmap.
 */
package com.biz.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes as pictures.
 */
public class QRUtil {

    /** A size x size black-on-white QR code of text with a one-module margin; null for empty text. */
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        // The bitmap takes its size from the matrix, not from size, because zxing returns a larger
        // matrix when the code needs more modules than size pixels can hold.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so (x, y) sits at y * width + x, which is the
                // order Bitmap.createBitmap reads when the stride equals width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
