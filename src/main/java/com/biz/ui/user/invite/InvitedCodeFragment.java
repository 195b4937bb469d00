/*
 * Screen for entering an invite code. Every edit is copied into the view model and toggles the
 * confirm button. Pressing the button shows progress and submits the code. When the save LiveData
 * delivers a result, this screen opens the success screen with that entity under "KEY_INFO" and
 * then closes itself.
 */
package com.biz.ui.user.invite;

import android.arch.lifecycle.Observer;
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

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.InviteEntity;
import com.biz.ui.R;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;

/**
 * 填写邀请码
 */
public class InvitedCodeFragment extends BaseLiveDataFragment<InviteViewModel> {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InviteViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_invited_code_layout, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_invited_code));

        EditText codeText = (EditText) findViewById(R.id.edit_code);

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        // Each edit pushes the current text into the view model, so saveCode always sends what the
        // field holds at the moment of the press; an empty field disables the button.
        RxUtil.textChanges(codeText).subscribe(s -> {
            btnOk.setEnabled(!TextUtils.isEmpty(s));
            mViewModel.setCode(s);
        });

        RxUtil.click(btnOk).subscribe(s -> {
            setProgressVisible(true);
            mViewModel.saveCode();
        });

        // The view model posts here only on a successful save, so this callback is the success
        // path. The entity may be null if the response carried no data; the next screen checks for
        // that.
        mViewModel.getSaveEntityLiveData().observe(this, new Observer<InviteEntity>() {
            @Override
            public void onChanged(@Nullable InviteEntity entity) {
                IntentBuilder.Builder()
                        .putExtra("KEY_INFO", entity)
                        .startParentActivity(getActivity(), InvitedCodeFragment2.class);
                // Progress is hidden only in this success callback.
                setProgressVisible(false);
                finish();
            }
        });

    }
}
