/*
 * Screen for submitting an after-sales request on an order. It gathers a description, a type from
 * a radio group and up to six photos from camera or gallery. The view model is created in
 * onAttach, so it exists before onViewCreated wires the observers. When photos were picked, the
 * apply button starts an upload in the view model. The upload observer then reverses the returned
 * URLs and submits the request. Without photos the request is submitted at once, and the result
 * observer either opens the success screen and finishes or shows a failure toast.
 */
package com.solbefen.customer.ui.after_sales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.ui.bottomsheet.BottomSheetMultipleItem;
import com.biz.util.IntentBuilder;
import com.biz.util.PhotoUtil;
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplyAfterSalesFragment extends BaseLiveDataFragment<ApplyAfterSalesViewModel> {
    /**
     * Intent extra key the host activity must carry the order code under; it is read in
     * onViewCreated.
     */
    public static String ORDER_ID = "ORDER_ID";
    private String orderId = "";
    private List<String> images = new ArrayList<>();

    private EditText mContent;
    private RecyclerView mSalesImageAdd;
    private TextView mSalesNum;
    private RadioButton applyButton;
    private TextView mImageNum;

    private ImageAddAdapter addAdapter;
    private RadioGroup group;

    /**
     * Request type sent to the server: "0" for the first radio option, which is the default, and
     * "1" for the second.
     */
    private String type = "0";

    protected BottomSheetDialog mSheetDialog;
    protected Uri mUriCamera;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(ApplyAfterSalesViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_after_sales, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("申请售后");
        // Read from the host activity's intent, so it is null when the extra is missing.
        orderId = getBaseActivity().getIntent().getStringExtra(ORDER_ID);
        applyButton = findViewById(R.id.apply_button);
        mContent = findViewById(R.id.sales_ed_content);
        mSalesNum = findViewById(R.id.sales_text_num);
        mImageNum = findViewById(R.id.sales_image_num);
        mSalesImageAdd = findViewById(R.id.add_image_recycler);
        group = findViewById(R.id.sales_group);
        // Checked ids other than the two options leave the previous type in place.
        group.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.sales_check_1) {
                type = "0";
            } else if (checkedId == R.id.sales_check_2) {
                type = "1";
            }
        });
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. "(12/200)"; this watcher only
                // displays the count and does not cut the text.
                mSalesNum.setText("(" + s.toString().length() + "/200)");
                // The apply button is usable only while the description is non-empty.
                if (s.toString().length() > 0) {
                    applyButton.setEnabled(true);
                    applyButton.setChecked(true);
                    applyButton.setClickable(true);
                } else {
                    applyButton.setEnabled(false);
                    applyButton.setChecked(false);
                    applyButton.setClickable(false);
                }
            }
        });
        iniGridAddImage();

        // Progress is hidden first, whatever the outcome; a false result from the server lands in
        // the toast branch.
        mViewModel.getMutableLiveData().observe(this, data -> {
            setProgressVisible(false);
            if (data) {
                IntentBuilder.Builder()
                        .startParentActivity(getBaseActivity(), ApplyAfterSalesSuccessFragment.class);
                finish();
            } else {
                ToastUtils.showShort(getBaseActivity(), "提交申请失败");
            }
        });
        applyButton.setOnClickListener(v -> {
            setProgressVisible(true);
            // With photos picked, submission waits for the upload observer below; without them,
            // images is still the empty list it started as.
            if (addAdapter.getImageUri().size() > 0) {
                mViewModel.uploadImage(addAdapter.getImageUri());
            } else {
                mViewModel.setApplyAfterSales(mContent.getText().toString(), images, orderId, type);
            }
        });

        // The view model uploads from the last picked image back to the first. With three picks,
        // URLs arrive as 3, 2, 1, so reversing the posted list in place restores the picked order
        // 1, 2, 3.
        mViewModel.getUploadImageLiveData().observe(this, list -> {
            images = list;
            Collections.reverse(images);
            mViewModel.setApplyAfterSales(mContent.getText().toString(), images, orderId, type);
        });
    }

    private void iniGridAddImage() {
        ArrayList<PickedImage> list = new ArrayList<>();
        mSalesImageAdd.setLayoutManager(new GridLayoutManager(getContext(), 4));
        addAdapter = new ImageAddAdapter(getContext(), list);
        mSalesImageAdd.setAdapter(addAdapter);

        // The listener fires for any cell, but only a position equal to the image count, the add
        // tile after the last photo, opens the picker. At six images it shows the limit toast
        // instead.
        addAdapter.setOnItemClickListener((view, data, size) -> {
            if (data == size) {
                if (size >= 6) {
                    ToastUtils.showLong(getBaseActivity(), "最多上传6张图片");
                } else {
                    createBottomSheet();
                }
            }
        });

        // Removing an image only needs the counter refreshed.
        addAdapter.setOnRemoveItemClickListener(pos -> {
            runUi();
        });
    }

    protected void createBottomSheet() {
        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(getActivity(), (adapter, v, index) -> {
            BottomSheetMultipleItem item = (BottomSheetMultipleItem) adapter.getItem(index);
            if (item != null) {
                // 11: camera, 12: gallery, 13: cancel
                switch (item.getItemType()) {
                    case BottomSheetMultipleItem.TYPE_CAMERA:
                        // PhotoUtil hands back the URI the camera will write to; it is kept so
                        // onActivityResult can add its path.
                        PhotoUtil.photo(getBaseActivity(), uri -> {
                            mUriCamera = uri;
                        });
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_GALLERY:
                        PhotoUtil.gallery(getBaseActivity());
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_CANCEL:
                        mSheetDialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The camera branch needs mUriCamera from
        // createBottomSheet, and the gallery branch turns the returned URI into a file path.
        if (resultCode == Activity.RESULT_OK) {
            // 2082: camera result, 2083: gallery result
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                addAdapter.addList(mUriCamera.getPath());
                addAdapter.notifyDataSetChanged();
                runUi();
            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
                Uri originalUri = data.getData();
                addAdapter.addList(PhotoUtil.getPath(getBaseActivity(), originalUri));
                addAdapter.notifyDataSetChanged();
                runUi();
            }
        }
    }

    /**
     * Posts the "(n/6)" counter update onto the UI thread.
     */
    private void runUi() {
        getBaseActivity().runOnUiThread(() -> {
            mImageNum.setText("(" + addAdapter.getImageUri().size() + "/6)");
        });
    }
}
