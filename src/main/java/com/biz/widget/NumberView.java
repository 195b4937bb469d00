/*
 * A basic add-to-cart button that keeps its count as the text of a hidden CountEditText. setNumber
 * always hides the minus button and the count and shows shop_cart_add_icon. A tap reaches onClick,
 * which steps the parsed number, saves it through setNumber and passes it to the value listener.
 * If the user is logged in, onClick then shows a success toast when the network is available, or a
 * network-problem toast otherwise. setOnClickListener swaps in an external handler for all of
 * this, and setNotEnable uses that to freeze the button.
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

import com.biz.application.BaseApplication;
import com.biz.model.UserModel;
import com.biz.ui.R;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;

public class NumberView extends LinearLayout implements View.OnClickListener {
    protected AppCompatImageView imgAdd;
    protected AppCompatImageView imgSub;
    protected CountEditText txtNumber;
    protected ValueChangeListener mValueChangeListener;
    protected View.OnClickListener mOnClickListener;
    @LayoutRes
    protected int layoutRes = R.layout.item_number_view_layout;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Wires both buttons to onClick. setNumber(0) then starts the count at 0 with the minus button
     * and count hidden.
     */
    protected void init() {
        inflate(getContext(), layoutRes, this);
        imgAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        imgSub = (AppCompatImageView) findViewById(R.id.btn_min);
        txtNumber = (CountEditText) findViewById(R.id.edit_count);
        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
        setNumber(0);
        // When focus leaves the edit box, its number goes to the listener.
        txtNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(NumberView.this, getNumber());
            }

        });
    }

    @Override
    public void onClick(View v) {
        // With an external listener set, no stepping, callback or toast happens here.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        } else {
            int number = getNumber();
            int id = v.getId();
            if (id == R.id.btn_add) {
                number = number + 1;
            } else if (id == R.id.btn_min) {
                // At 0 this gives -1, which is stored as text unchanged.
                if (number >= 0) {
                    number = number - 1;
                }
            }

            setNumber(number);
            if (mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(this, number);
            }
            // Whether the toast appears depends on login state, and its text depends on network
            // availability only; exceptions from showing it are swallowed.
            if (UserModel.getInstance().isLogin()) {
                boolean isConnected = NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext());
                try {
                    if (isConnected) {
                        ToastUtils.showShort(getContext(),"加入购物车成功");
                    } else {
                        ToastUtils.showLong(BaseApplication.getAppContext(),"网络好像有点问题，请检查后重试");
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * The quantity exists only as the hidden edit box text, so it is parsed on every call.
     */
    public int getNumber() {
        String numStr = txtNumber.getText().toString();
        return Utils.getInteger(numStr);
    }

    /**
     * Always shows the single add icon no matter the number, then records the number as text. It
     * sends no callback.
     */
    public void setNumber(long number) {
        imgSub.setVisibility(View.GONE);
        txtNumber.setVisibility(GONE);
        imgAdd.setImageResource(R.mipmap.shop_cart_add_icon);
        txtNumber.setText(String.valueOf(number));
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        imgAdd.setEnabled(enabled);
        imgSub.setEnabled(enabled);
    }

    /**
     * Registers the listener and reports the current number straight away.
     */
    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        setValueChangeListener(valueChangeListener, true);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * doAction false stores the listener without calling it, and null turns notifications off.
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
     * A null token is skipped, and any exception from the input method service is swallowed.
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
     * Freezes the button with a no-op listener and the cart_add_not image. A later setNumber
     * restores shop_cart_add_icon, but the no-op listener stays.
     */
    public void setNotEnable() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imgSub.setVisibility(View.GONE);
        txtNumber.setVisibility(GONE);
        imgAdd.setImageResource(R.mipmap.cart_add_not);
    }


}
