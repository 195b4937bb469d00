/*
 * Screen that links a phone number to an account identified by the openid and unionid taken from
 * the launching intent's KEY_INFO extra. The phone field decides whether the code button is
 * enabled, and tapping that button asks BindViewModel to send an SMS. The SMS LiveData then starts
 * the resend countdown. Tapping the main button submits the phone, code and both ids, then routes
 * to the main screen or the password screen depending on the returned user.
 */
package com.biz.ui.user.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.UserEntity;
import com.biz.ui.BaseMainActivity;
import com.biz.ui.R;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.ValidUtil;
import com.biz.widget.CodeCountDownTimer;

/**
 * 绑定手机
 */
public class BindPhoneFragment extends BaseLiveDataFragment<BindViewModel> {
    private TextView mPhoneText;
    private TextView mCodeText;
    private TextView mBtn;
    TextView btnCode;
    protected CodeCountDownTimer mDownTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(BindViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_phone_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_bind_phone));



        btnCode = (TextView) findViewById(R.id.btn_code);
        mPhoneText = (TextView) findViewById(R.id.edit_username);
        mCodeText = (TextView) findViewById(R.id.edit_code);
        // The countdown takes over btnCode's label, switching between the get-code text and the
        // resend-count text, and it only starts once the SMS request reports success.
        mDownTimer = new CodeCountDownTimer(getBaseActivity(), btnCode, R.string.text_get_verification_code, R.string.btn_resend_count, 60000L, 1000L);
        RxUtil.click(btnCode).subscribe(s -> {
            // The format is checked again when the button is tapped, so an invalid number shows a
            // toast instead of sending a request.
            if(!ValidUtil.isMobile(getUsername())){
                ToastUtils.showLong(getBaseActivity(), R.string.text_error_mobile_valid);
            }else if (!TextUtils.isEmpty(getUsername())) {
                mViewModel.sendSms(getUsername());
            }
        });

        mBtn = (TextView) findViewById(R.id.btn);
        mBtn.setEnabled(false);

        final UserEntity entity = (UserEntity) getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");

        RxUtil.click(mBtn).subscribe(s -> {
            setProgressVisible(true);
            // The result comes back through a callback rather than LiveData, and on success both
            // branches end by finishing this screen.
            mViewModel.bindingMobile(getUsername(), getCode(), entity.openid, entity.unionid, userEntity -> {
                // A user whose isPasswordExit is true already has a password and goes straight to
                // the main screen at index 0. A null user, or one without a password, is sent to
                // set one with KEY_BOOLEAN false, so that screen calls resetPwd and offers no
                // skip.
                if(userEntity != null && userEntity.isPasswordExit){
                    BaseMainActivity.startMain(getActivity(), 0);
                }else {
                    IntentBuilder.Builder().putExtra("KEY_BOOLEAN", false)
                            .startParentActivity(getBaseActivity(), BindPhonePwdFragment.class);
                }
                finish();
            });
        });

        LoginViewHolder.setEditUsernameChangeListener(mPhoneText, mCodeText, mBtn);

        RxUtil.textChanges(mPhoneText).subscribe(this::setCodeBtn);

        mViewModel.getSmsLiveData().observe(this, o -> {
            setProgressVisible(false);
            mDownTimer.start();
        });
    }

    public String getUsername() {
        return mPhoneText.getText().toString();
    }

    public String getCode() {
        return mCodeText.getText().toString();
    }

    /**
     * Enables the code button only for an 11-character string that ValidUtil.isMobile accepts; for
     * example, empty text or ten digits leave it disabled.
     */
    private void setCodeBtn(String username) {
        if (btnCode != null) {
            if (TextUtils.isEmpty(username)) {
                btnCode.setEnabled(false);
            } else {
                if (username.length() != 11) {
                    btnCode.setEnabled(false);
                } else if(ValidUtil.isMobile(username)){
                    btnCode.setEnabled(true);
                }else {
                    btnCode.setEnabled(false);
                }
            }
        }
    }
}
