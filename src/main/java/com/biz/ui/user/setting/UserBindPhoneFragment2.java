/*
 * Second step of rebinding: the user types a new mobile and the SMS code sent to it. A valid
 * mobile starts a 60-second resend countdown and requests the SMS. Confirm sends the new mobile,
 * the new code and the code the view model kept from the first step through upBindMobile. A true
 * bind result writes the new number into the cached user entity, shows a toast and finishes.
 * initView must run before initClick, because the listeners use the views and the timer it
 * creates.
 */
package com.biz.ui.user.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.ui.R;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.ValidUtil;

/**
 * 新手机绑定
 */

public class UserBindPhoneFragment2 extends BaseLiveDataFragment<SettingsViewModel> {

    private TextView mBtnCode;
    private Button mBtn;
    private EditText mEditPhone, mCodeText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is set up in onAttach, so it exists before onViewCreated registers
        // observers on it.
        initViewModel(SettingsViewModel.class, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_bind_phone2_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.text_binding_phone);

        initView();

        initClick();

    }


    private void initView() {

        mBtnCode = (TextView) findViewById(R.id.btn_code);
        mBtn = (Button) findViewById(R.id.btn_ok);

        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mCodeText = (EditText) findViewById(R.id.edit_code);

        // Confirm starts disabled and is enabled by the code-field listener below once the code is
        // non-empty.
        mBtn.setEnabled(false);

        // A 60 000 ms total with 1000 ms ticks gives 60 ticks on mBtnCode. The host context must
        // be an Activity, or the cast throws.
        mDownTimer = new UserCodeCountDownTimer((Activity) getContext(), mBtnCode,
                R.string.text_get_verification_code, R.string.btn_resend_count,
                60 * 1000L, 1000L);
    }

    private UserCodeCountDownTimer mDownTimer;

    private void initClick() {

        LoginViewHolder.setEditUsernameChangeListener(mEditPhone, mCodeText, mBtn);

        mViewModel.getSmsLiveData().observe(this, o -> {
            setProgressVisible(false);
        });
        // Each text change recomputes the state, so clearing the code disables confirm again.
        RxUtil.textChanges(mCodeText).subscribe(s -> {
            mBtn.setEnabled(!TextUtils.isEmpty(s));
        });

        RxUtil.click(mBtnCode).subscribe(s -> {
            // If the format check fails, only the toast appears: neither the countdown nor the SMS
            // request runs.
            if (!ValidUtil.isMobile(mEditPhone.getText().toString())) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_error_mobile_valid);
            } else {

                mDownTimer.start();

                mViewModel.sendSms(mEditPhone.getText().toString(), "UP_BANDING_MOBILE");
            }
        });

        mViewModel.getSmsLiveData().observe(this, o -> {

            setProgressVisible(false);
            mDownTimer.start();
        });


        mViewModel.getBindLiveData().observe(this, b -> {

            if (b) {

                // The same typed number becomes both the account and the mobile. The mutated
                // entity is then handed back through setUserEntity so the model receives the
                // change through its setter.
                UserModel.getInstance().getUserEntity().account = mEditPhone.getText().toString();
                UserModel.getInstance().getUserEntity().mobile = mEditPhone.getText().toString();

                UserModel.getInstance().setUserEntity(UserModel.getInstance().getUserEntity());

                ToastUtils.showLong(getBaseActivity(), "修改绑定手机成功");

                finish();

            }
        });

        RxUtil.click(mBtn).subscribe(s -> {

            // The first-step code is passed as the third argument. Only a non-empty code is
            // required here; validity is left to the view model's request.
            mViewModel.upBindMobile(mEditPhone.getText().toString(), mCodeText.getText().toString(), mViewModel.getCode());

        });


    }

}
