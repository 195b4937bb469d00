/* Stand-in for the android.databinding adapters library's ImageViewBindingAdapter, which no
 * registry here serves: sets a bound image drawable. */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
