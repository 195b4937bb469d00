/*
 * An AppCompatEditText with one check added.
 */
package com.biz.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * An edit box that can check its own text: validate() passes when something is typed.
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean validate() {
        // Only an empty text fails; a text of spaces counts as typed.
        return !TextUtils.isEmpty(getText());
    }
}
