/*
 * First step of the password reset: the user enters a phone number, requests a CHANGE_PASSWORD SMS
 * code and submits it to SettingsViewModel, which answers with a user id. The fragment then opens
 * ForgetPasswordsFindFragment in the parent activity with the code and user id as extras and
 * finishes itself. It also observes mBindLiveData, which swaps the next-step fragment in place,
 * and mSmsLiveData, which starts the resend countdown. The code button is enabled only while the
 * phone field holds 11 characters.
 */
package com.solbefen.customer.ui.login.forget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.ui.user.setting.SettingsViewModel;
import com.biz.ui.user.setting.UserCodeCountDownTimer;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.home.HomeViewModel;

public class ForgetPasswordsFragment extends BaseLiveDataFragment<SettingsViewModel> {
    private EditText editUsername;
    private TextView btnCode;
    private EditText editPwd;//验证码
    private Button btnOk;
    private UserCodeCountDownTimer mDownTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(SettingsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forget_passwords_layout, container, false);
    }


    /**
     * When b is true, it reads the stored ClientId, defaulting to empty, and sends it through a
     * new HomeViewModel, logging only success. Either way it then opens
     * ForgetPasswordsFindFragment with the SMS code alone, hides the progress view and finishes.
     */
    private void loginResponse(boolean b) {

        if (b) {
            HomeViewModel mHomeIconViewModel = new HomeViewModel();
            String mClientId = "";
            if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId"))) {
                mClientId = SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId");
                Log.e("ClientId:==", mClientId);
            }
            mHomeIconViewModel.setClientIdToService(mClientId, aBoolean -> {
                if (aBoolean) {
                    Log.e("ClientId:==", "登陆后传ClientId成功");
                }
            });
        }
        IntentBuilder.Builder()
                .putExtra("smsCode", editPwd.getText().toString())
                .startParentActivity(getBaseActivity(), ForgetPasswordsFindFragment.class);
        setProgressVisible(false);
        finish();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("找回密码");
        initView();
        LoginViewHolder.setEditUserphoneChangeListener(editUsername, editPwd, btnOk);
        // The timer is started by the mSmsLiveData observer below, not by the button click itself.
        mDownTimer = new UserCodeCountDownTimer((Activity) getContext(),
                btnCode, R.string.text_get_verification_code,
                R.string.btn_resend_count, 60000, 1000);
        RxUtil.click(btnCode).subscribe(s -> {
            // Rejects only non-empty input whose length is not 11, for example "1380013". Empty
            // input is not caught here and goes on to sendNewSms.
            if (!TextUtils.isEmpty(editUsername.getText().toString()) && editUsername.getText().toString().length() != 11) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_error_mobile_valid);
                return;
            }
            mViewModel.sendNewSms(editUsername.getText().toString(), "CHANGE_PASSWORD", b -> {
                if (b.isOk()) {
                    ToastUtils.showLong(getActivity().getApplicationContext(), "验证码发送成功，请注意查收");
                } else {
                    ToastUtils.showLong(getActivity().getApplicationContext(), b.msg);
                }
            });
        });
        // Each text change decides again whether the code button is enabled.
        RxUtil.textChanges(editUsername).subscribe(s -> setCodeBtn(s));
        RxUtil.click(btnOk).subscribe(s -> {
            setProgressVisible(true);
            // No request is made when either the phone field or the code field is empty.
            if (TextUtils.isEmpty(editUsername.getText().toString())
                    || TextUtils.isEmpty(editPwd.getText().toString())) {

            } else {
                // Passes the typed code as smsCode and the returned r.data as userId. These keys
                // must match the ones ForgetPasswordsFindFragment reads from its activity's
                // intent.
                mViewModel.validateSMSCodeReturnUserId(editUsername.getText().toString(), editPwd.getText().toString(), "CHANGE_PASSWORD", r -> {
                    if (r.isOk()) {
                        IntentBuilder.Builder()
                                .putExtra("smsCode", editPwd.getText().toString())
                                .putExtra("userId", r.data)
                                .startParentActivity(getBaseActivity(), ForgetPasswordsFindFragment.class);
                        setProgressVisible(false);
                        finish();
                    } else {
                        // Not reached: the view model hands on only ok answers and reports a failed
                        // check through error(), which shows the server's message.
                        ToastUtils.showLong(getActivity().getApplicationContext(), "手机号未注册过");
                    }
                });
            }

        });
        // On true, it stores the typed code in the view model and replaces this fragment with a
        // new ForgetPasswordsFindFragment in frame_holder. commitAllowingStateLoss lets this run
        // even after the activity's state is saved, at the cost of losing the change if that state
        // is restored.
        mViewModel.mBindLiveData.observe(this, b -> {
            setProgressVisible(false);
            if (b) {
                //验证状态码重置密码  验证通过传值过去
                mViewModel.setCode(editPwd.getText().toString());
                getBaseActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.left_out)
                        .remove(this)
                        .add(R.id.frame_holder, new ForgetPasswordsFindFragment())
                        .commitAllowingStateLoss();
            }
        });
        mViewModel.mSmsLiveData.observe(this, data -> mDownTimer.start());
    }


    private void initView() {
        editUsername = (EditText) findViewById(R.id.edit_username);
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        btnCode = (TextView) findViewById(R.id.btn_code);
        btnOk = (Button) findViewById(R.id.btn_ok);
    }

    /**
     * Enables the code button only for exactly 11 characters: "13800138000" enables it, while
     * empty text or "1380013800" disables it. Nothing happens while btnCode is null.
     */
    private void setCodeBtn(String s) {
        if (btnCode != null) {
            if (TextUtils.isEmpty(s)) {
                btnCode.setEnabled(false);
            } else if (s.length() == 11) {
                btnCode.setEnabled(true);
            } else {
                btnCode.setEnabled(false);
            }
        }
    }
}
