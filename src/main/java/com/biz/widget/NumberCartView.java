/*
 * A plus/minus stepper for cart quantities. It inflates a layout with an add button, a minus
 * button and a CountEditText, and it keeps the quantity only as the edit box's text. A tap on
 * either button reaches onClick, which steps the parsed number and writes it back through
 * setNumber. setNumber also switches visibility and the add icon, and then the value listener
 * hears the new number. When the edit box loses focus, it reports its number to the same listener.
 * Any listener set through setOnClickListener replaces the built-in stepping, and setNotEnable
 * relies on this to freeze the control.
 */
package com.biz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.biz.ui.R;
import com.biz.util.Utils;

/**
 * 购物车数量计算
 */
public class NumberCartView extends LinearLayout implements View.OnClickListener {
    protected AppCompatImageView imgAdd;
    protected AppCompatImageView imgSub;
    protected CountEditText txtNumber;
    protected ValueChangeListener mValueChangeListener;
    protected View.OnClickListener mOnClickListener;
    /**
     * Read from the viewType attribute in init. A value of 0 gives the empty state
     * shop_cart_add_icon, and any other value gives it icon_right_coner_add.
     */
    private int viewType = 0;
    /**
     * The constructor runs init as soon as super returns. A subclass that reassigns this field in
     * its own initializer or constructor therefore does so only after inflation.
     */
    @LayoutRes
    protected int layoutRes = R.layout.item_cart_number_view_layout;

    public NumberCartView(Context context) {
        this(context, null);
    }

    public NumberCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * This must run before anything else, because the setters and onClick dereference the three
     * child views found here.
     */
    protected void init(AttributeSet attrs) {
        inflate(getContext(), layoutRes, this);
        imgAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        imgSub = (AppCompatImageView) findViewById(R.id.btn_min);
        txtNumber = (CountEditText) findViewById(R.id.edit_count);
        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberCartView);
        // This is read before setNumber(0) below, because that call picks the empty-state add icon
        // from viewType.
        viewType = typedArray.getInt(R.styleable.NumberCartView_viewType, 0);
        setNumber(0);
        // This is how a hand-typed value reaches the listener. It reports only on focus loss, and
        // only once a listener is set.
        txtNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(NumberCartView.this, getNumber());
            }

        });
    }

    @Override
    public void onClick(View v) {
        // An external listener takes over both buttons, so no stepping and no value callback
        // happen here.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        } else {
            int number = getNumber();
            int id = v.getId();
            if (id == R.id.btn_add) {
                number = number + 1;
            } else if (id == R.id.btn_min) {
                // At 0 this gives -1, which setNumber then displays as 0.
                if (number >= 0) {
                    number = number - 1;
                }
            }

            setNumber(number);
            if (mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(this, number);
            }
        }
    }

    /**
     * Each call parses the edit box text with Utils.getInteger, since that text is the only place
     * the quantity is kept.
     */
    public int getNumber() {
        String numStr = txtNumber.getText().toString();
        return Utils.getInteger(numStr);
    }

    /**
     * Example: 3 shows the minus button and the count, sets icon_right_coner_add and writes "3".
     * Example: -2 is clamped to 0, hides the minus button and the count, and picks the add icon by
     * viewType. The value listener is not notified.
     */
    public void setNumber(long number) {
        if (number <= 0) {
            number = 0;
            imgSub.setVisibility(View.GONE);
            txtNumber.setVisibility(GONE);
            if (viewType == 0) {
                imgAdd.setImageResource(R.mipmap.shop_cart_add_icon);
            } else {
                imgAdd.setImageResource(R.mipmap.icon_right_coner_add);
            }
        } else {
            imgSub.setVisibility(View.VISIBLE);
            txtNumber.setVisibility(VISIBLE);
            imgAdd.setImageResource(R.mipmap.icon_right_coner_add);
        }
        txtNumber.setText(String.valueOf(number));
    }


    /**
     * Both buttons are set explicitly, because the parent call does not change the children's
     * enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        imgAdd.setEnabled(enabled);
        imgSub.setEnabled(enabled);
    }

    /**
     * Registers the listener and immediately reports the current number to it.
     */
    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        setValueChangeListener(valueChangeListener, true);
    }

    /**
     * Stores the listener instead of attaching it to this view. onClick forwards button taps to
     * it, so its argument is the tapped button.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * With doAction false, the listener is stored without a callback. Passing null stops all
     * notifications.
     */
    public void setValueChangeListener(ValueChangeListener valueChangeListener, boolean doAction) {
        this.mValueChangeListener = valueChangeListener;
        if (mValueChangeListener != null) {
            if (doAction) {
                mValueChangeListener.onValueChanged(this, getNumber());
            }
        }
    }

    public CountEditText getTxtNumber() {
        return txtNumber;
    }

    public AppCompatImageView getImgAdd() {
        return imgAdd;
    }

    public AppCompatImageView getImgSub() {
        return imgSub;
    }

    /**
     * Does nothing for a null token, and swallows any exception from the input method service.
     */
    private void hideSoftInput(IBinder windowToken) {
        if (windowToken != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex1) {
                //防止不需要隐藏键盘的异常情况
            }
        }
    }

    /**
     * A no-op listener blocks stepping and callbacks, the minus button and count are hidden, and
     * the add button shows the given image. A later setNumber restores the normal look, but the
     * no-op listener stays until replaced.
     */
    public void setNotEnable(@Nullable int imageResouce) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imgSub.setVisibility(View.GONE);
        txtNumber.setVisibility(GONE);
        imgAdd.setImageResource(imageResouce);
    }

    /**
     * Freezes the control with cart_add_not as the add image.
     */
    public void setNotEnable() {
        setNotEnable(R.mipmap.cart_add_not);
    }
}
