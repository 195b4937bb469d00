/*
 * Adds the password change handlers to the SMS check step. The code button sends a CHANGE_PASSWORD
 * code to the signed-in mobile, and the next button asks the view model to check the typed code. A
 * true bind result stores the code and replaces this fragment with SetPwdFragment2.
 */
package com.biz.ui.user.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.model.SmsModel;
import com.biz.model.UserModel;
import com.biz.ui.R;
import com.biz.util.RxUtil;

/**
 * First step of changing the password: the signed-in user's phone is checked by a CHANGE_PASSWORD
 * code, then SetPwdFragment2 takes the new password in its place, with the checked code kept in
 * the view model.
 */
public class SetPwdFragment1 extends BaseBindFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_password_manage);
        mTitle.setText(R.string.text_set_pwd_title1);

        // The countdown starts when the SMS live data answers, not here.
        RxUtil.click(mBtnCode).subscribe(s -> {
            setProgressVisible(true);
            mViewModel.sendSms(UserModel.getInstance().getMobile(), SmsModel.SMS_TYPE_CHANGE_PASSWORD);
        });
        RxUtil.click(mBtn).subscribe(s -> {
            setProgressVisible(true);
            mViewModel.validSmsCode(UserModel.getInstance().getMobile(), mCodeText.getText().toString(),
                    SmsModel.SMS_TYPE_CHANGE_PASSWORD);
        });
        // A false result only hides the progress, so the user stays on this step.
        mViewModel.getBindLiveData().observe(this, b -> {
            setProgressVisible(false);
            if (b) {
                // The code is stored before the swap so that SetPwdFragment2 can read it from the
                // shared view model.
                mViewModel.setCode(mCodeText.getText().toString());
                // The fragment is removed and the next one is added in frame_holder.
                // commitAllowingStateLoss lets the swap run even if the activity has already saved
                // its state.
                getBaseActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.right_in, R.anim.left_out)
                        .remove(this)
                        .add(R.id.frame_holder, new SetPwdFragment2())
                        .commitAllowingStateLoss();
            }
        });
    }
}
