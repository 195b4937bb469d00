/*
 * Binds a login form and wires its behaviour. The constructor looks up the fields, hides the close
 * icon, creates a WeChat sender and, when the layout has a code button, a countdown timer for it.
 * Instance methods add the WeChat and close listeners. The static helpers enable the login button
 * from the two text fields and toggle password visibility; they take plain views, so they work
 * without a holder. Fields marked @Nullable are checked before use because they may be absent from
 * the layout.
 */
package com.biz.ui.holder;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.http.BaseRequest;
import com.biz.http.HostFragment;
import com.biz.share.weixin.SendWX;
import com.biz.ui.R;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.widget.CodeCountDownTimer;

import rx.Observable;

public class LoginViewHolder extends BaseViewHolder {

    private SendWX mSendWX;

    private CodeCountDownTimer mDownTimer;

    public EditText mEditUsername;

    @Nullable
    public TextView mBtnCode;

    public EditText mEditPwd;

    @Nullable
    public ImageView mIvPasswordVisible;

    public TextView mBtnForgetPwd;

    public Button mBtnLogin;

    public ImageButton mBtnWechat;

    public ImageView mIconClose;

    public TextView protocolData;

    @Nullable
    public TextView forget;

    public LoginViewHolder(View itemView) {
        super(itemView);
        mEditUsername = (EditText) findViewById(R.id.edit_username);
        mBtnCode = (TextView) findViewById(R.id.btn_code);
        mEditPwd = (EditText) findViewById(R.id.edit_pwd);
        mIvPasswordVisible = (ImageView) findViewById(R.id.iv_password_visible);
        mBtnForgetPwd = (TextView) findViewById(R.id.btn_forget_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnWechat = (ImageButton) findViewById(R.id.btn_wechat);
        mIconClose = (ImageView) findViewById(R.id.icon_close);
        protocolData = (TextView) findViewById(R.id.protocol_data);
        forget = (TextView) findViewById(R.id.login_icon_title_right);

        if (mIconClose != null) {
            mIconClose.setVisibility(View.GONE);
        }

        mSendWX = new SendWX(itemView.getContext());

        if (mBtnCode != null) {
            // The item view's context is cast to Activity, so this holder must be built from an
            // Activity context. The timer exists only when mBtnCode was found, so getDownTimer can
            // return null.
            mDownTimer = new CodeCountDownTimer((Activity) itemView.getContext(), mBtnCode, R.string.text_get_verification_code,
                    R.string.btn_resend_count, 60000L, 1000L);
        }
    }

    public CodeCountDownTimer getDownTimer() {
        return mDownTimer;
    }

    public void setBtnWechatLisenter() {
        mBtnWechat.setOnClickListener(v -> {
            // The WeChat auth request carries the current activity's class name.
            mSendWX.authWeiXin(getActivity().getClass().getName());
        });
    }

    /**
     * Shows the close icon that the constructor hid and makes it finish the hosting activity.
     */
    public void setIconCloseListener() {
        if (mIconClose != null) {
            mIconClose.setVisibility(View.VISIBLE);
            mIconClose.setOnClickListener(v -> {
                getActivity().finish();
            });
        }
    }

    public static void setEditUsernameChangeListener(TextView username, TextView pwd, TextView btnLogin) {

        // combineLatest emits only after both fields have produced a value, then on every change
        // to either; the button is enabled when both are non-empty.
        Observable.combineLatest(RxUtil.textChanges(username), RxUtil.textChanges(pwd), (s1, s2) -> {

            // typing "host" in a debug build opens the host switcher
            if ("host".equalsIgnoreCase(s1) && BaseRequest.isDebug()) {
                // The check runs on each combined emission, so editing the password while the
                // username still reads host starts the host screen again.
                IntentBuilder.Builder().startParentActivity((Activity) username.getContext(), HostFragment.class);
            }

            return !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2);
        }).subscribe(btnLogin::setEnabled);
    }

    public static void setEditUserphoneChangeListener(TextView username, TextView pwd, TextView btnLogin) {

        Observable.combineLatest(RxUtil.textChanges(username), RxUtil.textChanges(pwd), (s1, s2) -> {

            if ("host".equalsIgnoreCase(s1) && BaseRequest.isDebug()) {
                IntentBuilder.Builder().startParentActivity((Activity) username.getContext(), HostFragment.class);
            }

            // The phone variant also requires exactly 11 characters: 10 keeps the button disabled,
            // 11 with a password enables it, and 12 disables it again.
            return !TextUtils.isEmpty(s1) && s1.length() == 11 && !TextUtils.isEmpty(s2);
        }).subscribe(btnLogin::setEnabled);
    }

    public String getUsername() {
        return mEditUsername.getText().toString();
    }

    public String getPwd() {
        return mEditPwd.getText().toString();
    }

    /**
     * The field starts masked. The icon's selected flag records whether the password is shown, and
     * each tap flips it, swapping the eye drawable and the input type.
     */
    public static void setIvPasswordVisibleListener(EditText editText, ImageView imageView) {
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        if (imageView != null) {
            imageView.setOnClickListener(v -> {
                if (v.isSelected()) {
                    v.setSelected(false);
                    imageView.setImageResource(R.drawable.vector_eyes_gray);
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    editText.setSelection(editText.getText().length());
                } else {
                    v.setSelected(true);
                    imageView.setImageResource(R.drawable.vector_eyes_green);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editText.setSelection(editText.getText().length());
                }
            });
        }
    }
}
