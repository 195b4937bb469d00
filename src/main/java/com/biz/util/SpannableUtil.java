/*
 * Builds a SpannableString in which a drawable, bounded to the given width and height, replaces a
 * placeholder character. The placeholder sits at the start or end of the text and is separated
 * from it by a space. The short overload places the image on the left.
 */
package com.biz.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.biz.widget.CenterImageSpan;

public class SpannableUtil {

    /**
     * These type selectors are not final, so reassigning either one changes which type argument
     * matches.
     */
    public static int LEFT = 0;
    public static int Right = 1;


    public static SpannableString getSpannableString(Drawable drawable, String string, int width, int hight){
        return getSpannableString( drawable,  string,  width,  hight, LEFT);
    }
    /**
     * A type other than LEFT or Right returns null, though the drawable's bounds are still set.
     */
    public static SpannableString getSpannableString(Drawable drawable, String string, int width, int hight, int type){
        SpannableString ss = null;
        drawable.setBounds(0, 0, width, hight);
        if (LEFT ==type) {
            ss = new SpannableString("图 " + string);

            // For "abc" the text becomes the placeholder, a space, then abc, and the span covers
            // only index 0 to 1.
            ss.setSpan(new CenterImageSpan(drawable), 0, "图".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (Right ==type) {
            ss = new SpannableString( string + " 图");
            // For "abc" the text has length 5, so the span covers index 4 to 5, which is the
            // trailing placeholder.
            ss.setSpan(new CenterImageSpan(drawable), ss.length() - "图".length(), ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
