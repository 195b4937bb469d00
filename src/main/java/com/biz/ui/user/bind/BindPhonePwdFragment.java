/*
 * Screen where a user sets a password after binding a phone or after an SMS login. The KEY_BOOLEAN
 * extra picks the mode: true adds a skip action and sends the password through resetLoginPwd, and
 * false uses resetPwd. Success arrives on the bind LiveData and opens the main screen. Leaving the
 * view always posts a sticky firstLogin event.
 */
package com.biz.ui.user.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.EventBusEntity;
import com.biz.ui.BaseMainActivity;
import com.biz.ui.R;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.MaterialEditText;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 */
public class BindPhonePwdFragment extends BaseLiveDataFragment<BindViewModel> {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(BindViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_phone_pwd_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_password_manage));

        // Accepts 6 to 16 letters or digits that are neither all digits nor all letters. With both
        // anchors present, find behaves like a full match, so abc123 passes while 123456 and
        // abcdef fail.
        Pattern pattern  = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

        final MaterialEditText pwdText = (MaterialEditText) findViewById(R.id.edit_pwd);

        final ImageView passwordVisible = (ImageView) findViewById(R.id.iv_password_visible);

        final View btn = findViewById(R.id.btn);

        // Progress is hidden on every emission, but navigation to the main screen happens only
        // when the value is true.
        mViewModel.getBindLiveData().observe(this, b -> {
            if(b){
                BaseMainActivity.startMain(getActivity(), 0);
                finish();
            }
            setProgressVisible(false);
        });

        final boolean isLoginSms = getBaseActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);

        if(isLoginSms){
            // The skip item only closes this screen and sends no password request.
            mToolbar.getMenu().add(0,0,0, "跳过").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener((MenuItem item) -> {
                finish();
                return false;
            });
        }

        RxUtil.click(btn).subscribe(s -> {
            String pwd = pwdText.getText().toString();
            if(!pattern.matcher(pwd).find()){
                ToastUtils.showLong(getBaseActivity(), getString(R.string.text_hint_bind_pwd));
            }else {
                setProgressVisible(true);
                if(isLoginSms){
                    mViewModel.resetLoginPwd(pwd);
                }else {
                    mViewModel.resetPwd(pwd);
                }
            }
        });

        // Button enablement follows the edit text's own validate result, while the click handler
        // still checks the pattern above.
        RxUtil.textChanges(pwdText).subscribe(s -> {
            btn.setEnabled(pwdText.validate());
        });

        LoginViewHolder.setIvPasswordVisibleListener(pwdText, passwordVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posting sticky keeps the event for subscribers that register after this view is gone,
        // and it fires whether the user saved, skipped or backed out.
        EventBus.getDefault().postSticky(new EventBusEntity("firstLogin"));
    }
}
