/*
 * Collects feedback text, up to three pictures and an optional contact, then sends them through
 * the view model. Each gallery pick comes back in onActivityResult, is uploaded at once, and its
 * returned uri is added to mImages and shown as a thumbnail placed before the add tile. Submitting
 * sends the uris gathered so far. A value on the bind live data hides the progress, shows a toast
 * and finishes the screen.
 */
package com.biz.ui.user.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.biz.base.BaseLiveDataFragment;
import com.biz.glide.GlideImageLoader;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.solbefen.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: the suggestion, up to MAX_IMAGES pictures (uploaded as they are picked) and a contact.
 */
public class FeedbackFragment extends BaseLiveDataFragment<SettingsViewModel> {
    /**
     * Once this many images are added, the add tile is hidden, so no further picks can be started.
     */
    private static final int MAX_IMAGES = 3;
    /**
     * Uploaded image uris in the order they were picked. They are sent as they are with the
     * feedback.
     */
    private final List<String> mImages = new ArrayList<>();
    private LinearLayout mImageLayout;
    private View mAddImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(SettingsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_feedback);
        EditText editSuggest = findViewById(R.id.edit_suggest);
        EditText editContact = findViewById(R.id.edit_contact);
        mImageLayout = findViewById(R.id.layout_images);
        mAddImage = findViewById(R.id.iv_add_image);
        // The picked image returns through onActivityResult with the PhotoUtil.REQUEST_GALLERY
        // request code.
        RxUtil.click(mAddImage).subscribe(v -> PhotoUtil.gallery(this));
        RxUtil.click(findViewById(R.id.btn_ok)).subscribe(v -> {
            dismissKeyboard();
            String suggest = editSuggest.getText().toString().trim();
            // Only the suggestion is required; the contact may be empty.
            if (TextUtils.isEmpty(suggest)) {
                ToastUtils.showShort(getContext(), R.string.text_hint_feedback);
                return;
            }
            setProgressVisible(true);
            mViewModel.feedback(suggest, mImages, editContact.getText().toString().trim());
        });
        mViewModel.getBindLiveData().observe(this, ok -> {
            setProgressVisible(false);
            ToastUtils.showShort(getContext(), R.string.text_feedback_success);
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent does nothing, so no progress
        // is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoUtil.REQUEST_GALLERY && data != null) {
            setProgressVisible(true);
            // The upload result comes back through addImage, which also hides the progress.
            mViewModel.uploadImage(PhotoUtil.getPath(getActivity(), data.getData()), this::addImage);
        }
    }

    private void addImage(String uri) {
        setProgressVisible(false);
        mImages.add(uri);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each thumbnail is a 72 dp square with an 8 dp gap to its right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(72), Utils.dip2px(72));
        params.rightMargin = Utils.dip2px(8);
        // Inserting at the add tile's current index keeps the add tile as the last child.
        mImageLayout.addView(image, mImageLayout.indexOfChild(mAddImage), params);
        Glide.with(image).load(GlideImageLoader.getOssProductImageUri(uri)).into(image);
        // For example, after the third upload the size is 3, which is not below 3, so the add tile
        // is hidden.
        mAddImage.setVisibility(mImages.size() < MAX_IMAGES ? View.VISIBLE : View.GONE);
    }
}
