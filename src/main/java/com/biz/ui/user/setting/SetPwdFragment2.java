/*
 * Collects a new password twice, checks both entries against a letters-plus-digits rule and
 * submits it through the shared SettingsViewModel. The hosting activity's "KEY_INFO" string picks
 * the request: with a value it goes to changeBossPassword for that user, without one to
 * changePassword. onViewCreated runs initView before initClick because the listeners need the
 * looked-up views. Success comes back through the bind LiveData. With no "KEY_INFO" value the user
 * is logged out and sent to the main screen; otherwise the fragment just finishes.
 */
package com.biz.ui.user.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.ui.BaseMainActivity;
import com.biz.ui.R;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;

import java.util.regex.Pattern;

public class SetPwdFragment2 extends BaseLiveDataFragment<SettingsViewModel> {

    private TextView mTitle;
    private Button mBtn;
    private EditText mEditPwd;
    private EditText mEditPwdAgain;
    private AppCompatImageView mIvPasswordVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The view model is set up at attach time so mViewModel exists before initClick observes
        // it.
        initViewModel(SettingsViewModel.class, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_set_pwd_layout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.text_new_pwd_title));

        initView();

        initClick();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mBtn = findViewById(R.id.btn_ok);
        mEditPwd = findViewById(R.id.edit_pwd);
        mEditPwdAgain = findViewById(R.id.edit_pwd_again);
        mIvPasswordVisible = findViewById(R.id.iv_password_visible);

        mTitle.setText(getString(R.string.text_new_pwd_hint));
    }

    private void initClick() {
        // This value is read once here, and both the success observer and the submit handler
        // branch on whether it is empty or null.
        String phone = getBaseActivity().getIntent().getStringExtra("KEY_INFO");

        // Only the first field is handed to the visibility toggle below, so the confirmation field
        // is set to masked text here.
        mEditPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LoginViewHolder.setEditUsernameChangeListener(mEditPwd, mEditPwdAgain, mBtn);
        LoginViewHolder.setIvPasswordVisibleListener(mEditPwd, mIvPasswordVisible);

        // Fires when mBindLiveData gets a value. The empty-phone branch logs out, opens the main
        // screen with argument 3 and closes every activity in the task.
        mViewModel.getBindLiveData().observe(this, b -> {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showLong(getBaseActivity(), getString(R.string.text_change_pwd_success));

                UserModel.getInstance().loginOut();
                BaseMainActivity.startMainWithAnim(getBaseActivity(), 3);
                ActivityCompat.finishAffinity(getBaseActivity());
            } else {
                finish();
            }


        });

        RxUtil.click(mBtn).subscribe(s -> {
            String pwd = mEditPwd.getText().toString();
            String pwd1 = mEditPwdAgain.getText().toString();
            // Lookaheads reject strings made only of digits or only of letters, and nothing but
            // ASCII letters and digits is allowed. For example, "abc123" passes, while "123456",
            // "abcdef" and "ab12" fail.
            Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");//字母数字混合且长度为6-16

            // Both entries must match the format before equality is checked, so two differently
            // mistyped entries get the format hint, not the mismatch toast.
            if (p.matcher(pwd).find() && p.matcher(pwd1).find()) {
                if (!mEditPwdAgain.getText().toString().equals(pwd)) {
                    ToastUtils.showLong(getBaseActivity(), getString(R.string.text_password_different));
                } else {
                    // Both requests also send the view model's stored SMS code along with the
                    // password.
                    if (!TextUtils.isEmpty(phone)) {
                        mViewModel.changeBossPassword(phone, pwd);
                    } else {
                        mViewModel.changePassword(pwd);
                    }
                }
            } else {
                ToastUtils.showLong(getBaseActivity(), getString(R.string.text_hint_bind_pwd));
            }
        });

    }

}
