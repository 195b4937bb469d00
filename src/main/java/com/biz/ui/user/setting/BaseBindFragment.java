/*
 * Lays out the shared SMS check step and wires its parts: the code field's text decides whether
 * the next button is enabled, and each result of a code request hides the progress and starts a 60
 * second resend countdown on the code button. Subclasses add the click handlers that request and
 * check the code, and react to the bind result. The countdown lives from onViewCreated to
 * onDestroyView, so subclasses must call super.onViewCreated before touching these views or the
 * timer.
 */
package com.biz.ui.user.setting;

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
import com.biz.util.RxUtil;

/**
 * Base of the account steps that first check the signed-in user's phone by SMS code: a title, the
 * masked phone, the code field with its send button and resend countdown, and the next button
 * (enabled once a code is typed). Subclasses send and check the code for their purpose; the view
 * model is the activity's, so the step that follows reads the checked code from it.
 */
public class BaseBindFragment extends BaseLiveDataFragment<SettingsViewModel> {
    /**
     * These views are found in onViewCreated and are null until then.
     */
    protected TextView mTitle;
    protected TextView mBtnCode;
    protected Button mBtn;
    protected EditText mCodeText;
    protected UserCodeCountDownTimer mDownTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(SettingsViewModel.class, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_check_phone_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = findViewById(R.id.title);
        mBtnCode = findViewById(R.id.btn_code);
        mBtn = findViewById(R.id.btn_ok);
        mCodeText = findViewById(R.id.edit_code);
        TextView mobile = findViewById(R.id.text_mobile);
        // With no signed-in user entity the phone line keeps the layout's own text.
        if (UserModel.getInstance().getUserEntity() != null) {
            mobile.setText(UserModel.getInstance().getUserEntity().getHideMobile());
        }
        // 60000 ms in 1000 ms ticks is a 60 second countdown, counting once per second.
        mDownTimer = new UserCodeCountDownTimer(getBaseActivity(), mBtnCode, R.string.text_get_verification_code,
                R.string.btn_resend_count, 60000L, 1000L);
        // The button starts disabled and afterwards follows the code field, so it is enabled
        // exactly while the field holds any text.
        mBtn.setEnabled(false);
        RxUtil.textChanges(mCodeText).subscribe(s -> mBtn.setEnabled(!TextUtils.isEmpty(s)));
        // Any value on the SMS live data ends the request's progress and starts the countdown.
        mViewModel.getSmsLiveData().observe(this, b -> {
            setProgressVisible(false);
            mDownTimer.start();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here so the timer stops updating the code button after the view is gone.
        mDownTimer.cancel();
    }
}
