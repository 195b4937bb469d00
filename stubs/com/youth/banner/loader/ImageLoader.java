/* Stand-in for youth Banner (com.youth.banner), which no registry here serves: puts one banner
 * item (path) into the ImageView of its page. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /**
     * This stub has no createImageView to override, unlike the library's ImageLoader, so Banner
     * here always uses a plain ImageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
