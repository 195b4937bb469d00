/* Stand-in for the android.databinding adapters library's ViewBindingAdapter, which no registry
 * here serves: sets a bound background drawable. */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
