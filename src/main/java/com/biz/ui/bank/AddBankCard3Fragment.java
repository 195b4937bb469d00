/*
 * Final step of adding a bank card. It shows the logged-in user's mobile number, sends an SMS code
 * for the "BIND_BANK" purpose, and enables confirm only while the code field is non-empty. Confirm
 * submits the entity from "KEY_INFO" with that code through bankInfo. A non-null bank result then
 * sets RESULT_OK and finishes, which lets AddBankCard2Fragment close as well.
 */
package com.biz.ui.bank;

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
import com.biz.model.entity.BankEntity;
import com.biz.ui.R;
import com.biz.ui.user.setting.UserCodeCountDownTimer;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;

/**
 * 添加银行卡3
 */

public class AddBankCard3Fragment extends BaseLiveDataFragment<BankViewModel> {

    public TextView mTvPhone;
    public TextView mBtnCode;
    public EditText mCodeText;
    public Button mBtn;
    public UserCodeCountDownTimer mDownTimer;
    public TextView mTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(BankViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_bind_phone1_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_pwd_edit);
        initView();
        initClick();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mTvPhone = findViewById(R.id.tv_phone);
        if (UserModel.getInstance().isLogin()) {
            // Shown as "+86", two spaces, then the mobile number; the field is left unset when the
            // user is not logged in.
            mTvPhone.setText(String.format("+86  %s", UserModel.getInstance().getUserEntity().mobile));
        }
        mBtnCode = findViewById(R.id.btn_code);
        mCodeText = findViewById(R.id.edit_username);
        mBtn = findViewById(R.id.btn_ok);
        mBtn.setText(R.string.btn_confirm);
        mTitle.setText("添加银行卡，需进行身份验证");
        mBtn.setEnabled(false);
    }

    private void initClick() {
        // Counts down for 60000 ms in 1000 ms ticks, so the code button runs through 60 one-second
        // updates before it resets to its label.
        mDownTimer = new UserCodeCountDownTimer(((Activity) getContext()), mBtnCode, R.string.text_get_verification_code, R.string.btn_resend_count, 60000, 1000);
        RxUtil.textChanges(mCodeText).subscribe(s -> {
            mBtn.setEnabled(!TextUtils.isEmpty(s));
        });

        // The countdown starts only when the SMS live data emits, not when the button is tapped,
        // and the progress indicator is hidden at the same moment.
        mViewModel.mSmsLiveData.observe(this, o -> {
            setProgressVisible(false);
            mDownTimer.start();
        });
        mViewModel.mBankLiveData.observe(this, info -> {
            // A null result is ignored, which leaves the screen open for another attempt.
            if (info != null) {
                ToastUtils.showLong(getActivity(), "绑定成功");
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        });
        RxUtil.click(mBtnCode).subscribe(s -> mViewModel.sendSms(UserModel.getInstance().getUserEntity().mobile,"BIND_BANK"));

        // The entity is read once; each confirm tap overwrites its smsCode with the current text
        // before submitting.
        BankEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        RxUtil.click(mBtn).subscribe(s -> {
            entity.smsCode = mCodeText.getText().toString();
            mViewModel.bankInfo(entity);
        });
    }
}
