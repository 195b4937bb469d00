/*
 * Lets a user view and edit a text value kept in a file on external storage; reading and writing
 * happen only when BaseRequest reports a debug build. On view creation the edit field is filled
 * from the file. A button click with non-empty text writes that text back and shows a dialog
 * asking the user to kill and restart the app, and its confirm button closes the screen.
 */
package com.biz.http;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.biz.base.BaseFragment;
import com.biz.util.DialogUtil;
import com.biz.util.FileUtil;
import com.biz.util.RxUtil;

import java.io.File;

public class HostFragment extends BaseFragment {

    private EditText mEditHost;
    private Button mBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_host_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEditHost = findViewById(R.id.edit_host);
        mBtn = findViewById(R.id.btn);


        // The field stays empty outside debug builds, when the file is absent or when reading
        // fails.
        mEditHost.setText(getFileString());
        // Empty text is ignored, so nothing is written and no dialog appears.
        RxUtil.click(mBtn).subscribe(s -> {
            if (!TextUtils.isEmpty(mEditHost.getText())) {
                replaceHeadUrl(mEditHost.getText().toString());
                // The dialog is shown whether or not the write worked, because replaceHeadUrl
                // swallows its errors.
                DialogUtil.createDialogView(getContext(), "请划掉App，重新启动", (dialog, which) -> {
                    finish();
                }, R.string.btn_confirm);
            }
        });
    }

    public String getFileString() {
        if (BaseRequest.isDebug()) {
            try {
                // The path is the external storage root joined with the name from
                // BaseRequest.getDefConfigUrl, and the write below uses the same path.
                File file = new File(Environment.getExternalStorageDirectory().getPath()
                        + File.separator + BaseRequest.getDefConfigUrl());
                if (file.exists()) {
                    return FileUtil.getString(Environment.getExternalStorageDirectory().getPath()
                            + File.separator + BaseRequest.getDefConfigUrl());
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    public void replaceHeadUrl(String s) {
        // Does nothing outside debug builds, and any exception while writing is dropped.
        if (BaseRequest.isDebug()) {
            try {
                FileUtil.setString(Environment.getExternalStorageDirectory().getPath() + File.separator +
                        BaseRequest.getDefConfigUrl(), s);
            } catch (Exception e) {

            }
        }

    }
}
