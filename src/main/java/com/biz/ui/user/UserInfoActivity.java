/*
 * Lets the signed-in user change their profile. Each row opens a picker, a dialog or the gallery,
 * and the chosen value goes to UserInfoViewModel while a progress indicator shows. The view
 * model's user LiveData carries the saved user back; that hides the progress and redraws the rows
 * through update. On start the rows are filled from the user held by UserModel, and a gallery pick
 * comes back through onActivityResult.
 */
package com.biz.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataActivity;
import com.biz.model.UserModel;
import com.biz.model.entity.UserEntity;
import com.biz.util.DialogUtil;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

/**
 * The signed-in user's profile: avatar (picked from the gallery and uploaded), nickname, gender
 * and the bound mobile.
 */
public class UserInfoActivity extends BaseLiveDataActivity<UserInfoViewModel> {
    /**
     * These are the values sent to the server, in the same order as the dialog's two choices, so
     * the chosen index selects the value; which 0 sends MALE.
     */
    private static final String[] SEX = {"MALE", "FEMALE"};

    private ImageView mAvatar;
    private TextView mTvName, mTvSex, mTvMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);
        initViewModel(UserInfoViewModel.class);
        mToolbar.setTitle(R.string.text_user_info);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mAvatar = findViewById(R.id.avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvSex = findViewById(R.id.tv_sex);
        mTvMobile = findViewById(R.id.tv_mobile);

        RxUtil.click(findViewById(R.id.layout_avatar)).subscribe(v -> PhotoUtil.gallery(this));
        RxUtil.click(findViewById(R.id.layout_name)).subscribe(v -> editName());
        RxUtil.click(findViewById(R.id.layout_sex)).subscribe(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"男", "女"}, (dialog, which) -> {
                    setProgressVisible(true);
                    mViewModel.setSex(SEX[which]);
                }).show());
        // The view model posts here only after a successful change, so this is where the progress
        // indicator is hidden.
        mViewModel.getUserLiveData().observe(this, user -> {
            setProgressVisible(false);
            update(user);
        });
        // Fills the rows at once from the stored user; if none is stored, the rows stay as laid
        // out.
        update(UserModel.getInstance().getUserEntity());
    }

    private void update(UserEntity user) {
        if (user == null) {
            return;
        }
        Glide.with(mAvatar).load(user.getLogoUrl()).apply(new RequestOptions().centerCrop()
                .placeholder(R.mipmap.ic_user_icon).error(R.mipmap.ic_user_icon)).into(mAvatar);
        mTvName.setText(user.getUserName());
        mTvSex.setText(user.getGender());
        mTvMobile.setText(user.getHideMobile());
    }

    private void editName() {
        EditText editText = new EditText(this);
        editText.setId(R.id.edit_name);
        editText.setText(mTvName.getText());
        DialogUtil.createDialogView(this, editText, (dialog, which) -> dialog.dismiss(), R.string.btn_cancel, (dialog, which) -> {
            String name = editText.getText().toString().trim();
            // Names are trimmed and must be 1 to 15 characters. Blank input, or 16 characters
            // after trimming, shows an error and sends nothing.
            if (TextUtils.isEmpty(name) || name.length() > 15) {
                ToastUtils.showShort(this, R.string.text_error_user_name);
            } else {
                setProgressVisible(true);
                mViewModel.setUserName(name);
            }
        }, R.string.btn_confirm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful gallery pick that carries data. The picked Uri is turned into
        // a file path, which setAvatar then uploads.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoUtil.REQUEST_GALLERY && data != null) {
            setProgressVisible(true);
            mViewModel.setAvatar(PhotoUtil.getPath(this, data.getData()));
        }
    }
}
