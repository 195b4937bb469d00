/*
 * Second step of the password reset. It reads userId and the SMS code from the hosting activity's
 * intent, checks that the two new-password fields satisfy the format rule and match, and then asks
 * SettingsViewModel to change the password. When the view model's bind live data emits, it leaves
 * the reset flow, restarting at the login screen or the main screen and clearing the task.
 */
package com.solbefen.customer.ui.login.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.biz.base.BaseLiveDataFragment;
import com.biz.http.ParaConfig;
import com.biz.model.InitModel;
import com.biz.ui.BaseMainActivity;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.ui.user.setting.SettingsViewModel;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;

import java.util.regex.Pattern;

public class ForgetPasswordsFindFragment extends BaseLiveDataFragment<SettingsViewModel> {

    private Button mBtn;
    private AppCompatImageView mIvPasswordVisible;
    private AppCompatImageView mIvPasswordAgainVisible;
    private EditText mEditPwd;
    private EditText mEditPwdAgain;
    private String smsCode;
    private String userId;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model must exist before onViewCreated, because initClick uses mViewModel right
        // away.
        initViewModel(SettingsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forget_passwords_find_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_new_pwd_title));
        initView();
        initClick();
    }

    private void initView() {
        mBtn = (Button) findViewById(R.id.btn_ok);
        mEditPwd = (EditText) findViewById(R.id.edit_pwd);
        mEditPwdAgain = (EditText) findViewById(R.id.edit_pwd_again);
        mIvPasswordVisible = (AppCompatImageView) findViewById(R.id.iv_password_visible);
        mIvPasswordAgainVisible = (AppCompatImageView) findViewById(R.id.iv_password_again_visible);
    }

    private void initClick() {
        // These keys match the ones ForgetPasswordsFragment puts. If the intent lacks them, both
        // values are null and are passed on as null.
        userId = getBaseActivity().getIntent().getStringExtra("userId");
        smsCode = getBaseActivity().getIntent().getStringExtra("smsCode");
        mViewModel.setCode(smsCode);
        mEditPwdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        LoginViewHolder.setEditUsernameChangeListener(mEditPwd, mEditPwdAgain, mBtn);
        LoginViewHolder.setIvPasswordVisibleListener(mEditPwd, mIvPasswordVisible);
        LoginViewHolder.setIvPasswordVisibleListener(mEditPwdAgain, mIvPasswordAgainVisible);
        // The emitted value is ignored: any emission copies the init token into ParaConfig and
        // then navigates away.
        mViewModel.getBindLiveData().observe(this, b -> {
            ParaConfig.getInstance().Token = InitModel.getInstance().getInitEntity().token;
            // For the shop package, the login activity under that package is started by class
            // name; otherwise the main screen opens at index 4. In both cases finishAffinity then
            // finishes this activity and those below it in the task that share its affinity.
            if (getBaseActivity().getPackageName().equalsIgnoreCase("com.solbefen.shop")) {
                startActivity(new Intent().setClassName(getBaseActivity(), getBaseActivity().getPackageName() + ".ui.login.LoginActivity"));
                ActivityCompat.finishAffinity(getBaseActivity());
            } else {
                BaseMainActivity.startMainWithAnim(getBaseActivity(), 4);
                ActivityCompat.finishAffinity(getBaseActivity());
            }
            finish();
        });
        RxUtil.click(mBtn).subscribe(s -> {
            String pwd = mEditPwd.getText().toString();
            String pwd1 = mEditPwdAgain.getText().toString();
            // Allows six to sixteen letters or digits, not all digits and not all letters. For
            // example, "abc123" passes, while "123456", "abcdef", "abc12" and "abc_123" fail. Both
            // fields must pass before they are compared for equality.
            Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
            boolean rule = pattern.matcher(pwd).find() && pattern.matcher(pwd1).find();
            if (rule) {
                if (!mEditPwdAgain.getText().toString().equals(pwd)) {
                    ToastUtils.showLong(getBaseActivity(), getString(R.string.text_password_different));
                } else {
                    mViewModel.changeNewPassword(pwd, userId);
                }
            } else {
                ToastUtils.showLong(getBaseActivity(), getString(R.string.text_hint_bind_pwd));
            }
        });
    }
}
