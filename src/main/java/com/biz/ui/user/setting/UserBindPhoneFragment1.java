/*
 * Verifies the currently bound mobile before it is replaced. The code button asks the view model
 * to send an SMS to the mobile held by UserModel. The confirm button shows progress and asks the
 * view model to validate the typed code for that mobile. A true result on mBindLiveData keeps the
 * code in the view model and swaps this fragment for the new-number step.
 */
package com.biz.ui.user.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.model.UserModel;
import com.biz.ui.R;
import com.biz.util.RxUtil;

/**
 * 旧手机绑定
 */

public class UserBindPhoneFragment1 extends BaseBindFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.text_check_phone));
        initClick();
    }


    private void initClick() {

        mTitle.setText(getString(R.string.text_set_pwd_title1));

        // Both the SMS and the validation use the stored mobile, never typed input, with the same
        // "UP_BANDING_MOBILE" type string.
        RxUtil.click(mBtnCode).subscribe(s -> mViewModel.sendSms(UserModel.getInstance().getMobile(), "UP_BANDING_MOBILE"));


        RxUtil.click(mBtn).subscribe(s -> {
            setProgressVisible(true);
            mViewModel.validSmsCode(UserModel.getInstance().getMobile(), mCodeText.getText().toString(), "UP_BANDING_MOBILE");
        });


        mViewModel.mBindLiveData.observe(this, b -> {

            // Progress is hidden on every result, so a false result just leaves the user on this
            // step to try again.
            setProgressVisible(false);

            if (b) {

                mViewModel.setCode(mCodeText.getText().toString());

                // The remove and the add run in one transaction. commitAllowingStateLoss lets the
                // swap go ahead even if the result arrives after the activity saved its state.
                getBaseActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.left_out)
                        .remove(this)
                        .add(R.id.frame_holder, new UserBindPhoneFragment2())
                        .commitAllowingStateLoss();

            }
        });

    }
}
