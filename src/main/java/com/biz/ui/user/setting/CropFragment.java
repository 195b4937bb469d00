/*
 * Collects a cooperation request and sends it through the view model. Pressing OK checks the
 * fields in a fixed order, with name and description first and the mobile second, and only a full
 * pass shows the progress and calls crop. The bind live data then carries the reply back: the
 * progress is hidden, a success toast shows and the screen finishes.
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
import android.widget.EditText;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.ValidUtil;
import com.solbefen.customer.R;

/**
 * The cooperation request: a contact name, a mobile and what the cooperation is about.
 */
public class CropFragment extends BaseLiveDataFragment<SettingsViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is set up on attach, so it exists before onViewCreated subscribes to it.
        initViewModel(SettingsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_i_corp);
        EditText editName = findViewById(R.id.edit_name);
        EditText editPhone = findViewById(R.id.edit_phone);
        EditText editDesc = findViewById(R.id.edit_desc);
        RxUtil.click(findViewById(R.id.btn_ok)).subscribe(v -> {
            // The keyboard is closed first so the toast is not hidden behind it.
            dismissKeyboard();
            String name = editName.getText().toString().trim();
            String phone = editPhone.getText().toString().trim();
            String desc = editDesc.getText().toString().trim();
            // An empty name or description is reported before the mobile is checked. For example,
            // an empty name with the mobile "123" shows only the fill-in hint.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(desc)) {
                ToastUtils.showShort(getContext(), R.string.text_hint_corp);
            } else if (!ValidUtil.isMobile(phone)) {
                ToastUtils.showShort(getContext(), R.string.text_error_mobile_valid);
            } else {
                // The progress stays up until the bind live data posts.
                setProgressVisible(true);
                mViewModel.crop(phone, name, desc);
            }
        });
        // Every value posted here is handled as a success: the screen closes with the success
        // toast.
        mViewModel.getBindLiveData().observe(this, ok -> {
            setProgressVisible(false);
            ToastUtils.showShort(getContext(), R.string.text_corp_success);
            finish();
        });
    }
}
