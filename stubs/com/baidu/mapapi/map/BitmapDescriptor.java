/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: a
 * marker or window image, kept as a Bitmap (null when its asset was missing). */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
