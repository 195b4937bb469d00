/*
 * A plus/minus quantity control for the cover-exemption layout, with the count held as the text of
 * a CountEditText. A tap goes to onClick, which steps the parsed number and writes it back through
 * setNumber. setNumber also greys the minus label at 1 and the add label at 99. The value listener
 * receives the stepped number, and the edit box losing focus reports the current number as well. A
 * click listener set through setOnClickListener replaces the built-in stepping.
 */
package com.biz.widget;

import android.content.Context;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.ui.R;
import com.biz.util.Utils;

/**
 * 购物车数量计算
 */
public class NumberCoverExemptionView extends LinearLayout implements View.OnClickListener {
    protected AppCompatImageView imgAdd;
    protected AppCompatImageView imgSub;
    protected TextView tvAdd, tvMin;
    protected CountEditText txtNumber;
    protected ValueChangeListener mValueChangeListener;
    protected View.OnClickListener mOnClickListener;
    @LayoutRes
    protected int layoutRes = R.layout.item_cover_exemption_number_view_layout;

    public NumberCoverExemptionView(Context context) {
        this(context, null);
    }

    public NumberCoverExemptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCoverExemptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Besides the buttons and the edit box, this finds the two labels whose colors setNumber
     * adjusts. Here setNumber(0) changes nothing, so the starting text comes from the layout.
     */
    protected void init() {
        inflate(getContext(), layoutRes, this);
        imgAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        imgSub = (AppCompatImageView) findViewById(R.id.btn_min);
        txtNumber = (CountEditText) findViewById(R.id.edit_count);
        tvMin = (TextView) findViewById(R.id.tv_min);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
        setNumber(0);
        // Sends a hand-typed value to the listener once the edit box loses focus.
        txtNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(NumberCoverExemptionView.this, getNumber());
            }

        });
    }

    @Override
    public void onClick(View v) {
        // An external listener replaces the stepping and the value callback entirely.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        } else {
            int number = getNumber();
            int id = v.getId();
            if (id == R.id.btn_add) {
                number = number + 1;
            } else if (id == R.id.btn_min) {
                // A result of 0 or less is not displayed, because setNumber ignores it.
                if (number >= 0) {
                    number = number - 1;
                }
            }

            setNumber(number);
            // The listener gets the number computed above, not a fresh read of the edit box.
            if (mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(this, number);
            }
        }
    }

    /**
     * Parses the edit box text on every call, since that text is the only place the count is kept.
     */
    public int getNumber() {
        String numStr = txtNumber.getText().toString();
        return Utils.getInteger(numStr);
    }

    /**
     * Zero or negative input returns before any change. For a positive number, both labels are
     * first reset to color_212121; then 1 turns tvMin to color_f3f2f2 and 99 turns tvAdd to it. So
     * 50 leaves both labels at color_212121, and numbers above 99 are written unchanged.
     */
    public void setNumber(long number) {
        if (number > 0) {
            txtNumber.setText(String.valueOf(number));
            tvMin.setTextColor(getResources().getColor(R.color.color_212121));
            tvAdd.setTextColor(getResources().getColor(R.color.color_212121));
            if(number==1){
                tvMin.setTextColor(getResources().getColor(R.color.color_f3f2f2));
            }else if(number==99){
                tvAdd.setTextColor(getResources().getColor(R.color.color_f3f2f2));
            }
        } else {
            return;
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        imgAdd.setEnabled(enabled);
        imgSub.setEnabled(enabled);
    }

    /**
     * Registers the listener and reports the current number right away.
     */
    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        setValueChangeListener(valueChangeListener, true);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Keeps the listener for onClick, which forwards each button tap to it instead of
        // stepping.
        this.mOnClickListener = onClickListener;
    }

    /**
     * doAction false stores the listener without a callback, and null stops notifications.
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
     * Skips a null token and swallows any exception from the input method service.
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
     * Installs only a no-op click listener, so taps stop stepping and reporting; nothing is hidden
     * or restyled.
     */
    public void setNotEnable() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
