/*
 * A plain EditText set up in its constructor; nothing else changes how it behaves.
 */
package com.biz.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The box of a quantity stepper: digits only, centred, its text selected when it gets focus so
 * that typing replaces the count.
 */
public class CountEditText extends AppCompatEditText {

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Number class without the signed or decimal flags, so the keyboard offers only digits.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setSelectAllOnFocus(true);
    }
}
