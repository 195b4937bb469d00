/*
 * Collects an after-sales application and submits it through RefundViewModel.saleApply. The
 * application has a type picked from a bottom sheet, a free-text description and photos. Photos
 * come from the camera or the gallery through PhotoUtil. onActivityResult turns the result into a
 * file path and starts an upload in the view model. Each value the upload LiveData then emits is
 * turned into a URL by GlideImageLoader.getOssProductImageUri and added to the ImageBox. On
 * submit, the order code from the activity's "KEY_ID" extra and every image in the box are sent; a
 * successful call shows a toast and finishes the screen.
 */
package com.solbefen.customer.ui.order.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.glide.GlideImageLoader;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.ui.bottomsheet.BottomSheetMultipleItem;
import com.biz.ui.holder.TitleViewHolder;
import com.biz.util.Lists;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.ImageBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.OrderEntity;

/**
 * 申请退款相关的
 */
public class RefundApplyFragment extends BaseLiveDataFragment<RefundViewModel> {
    /**
     * Set by the PhotoUtil.photo callback when the camera is launched, and read back in
     * onActivityResult for REQUEST_CAMERA to find the captured file.
     */
    protected Uri mUriCamera;
    /**
     * Kept in a field so the sheet's item click can dismiss it; a new sheet replaces it each time
     * the add tile is tapped.
     */
    protected BottomSheetDialog mSheetDialog;
    private ImageBox mImageBox;
    private TextView tvRefundType;
    private TextView tvRefundAmount;
    private TextView tvNum;
    private TextView tvRefundReason;
    private OrderEntity mOrderEntity;
    private EditText editReason;
    private Button btnSubmit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created here, before onViewCreated, because setListener calls
        // mViewModel and observes its LiveData.
        initViewModel(RefundViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refund_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrderEntity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        setTitle("申请售后");
        initView();
    }

    private void initView() {
        mImageBox = findViewById(R.id.imageBox);
        // Stops the image grid from taking focus in touch mode or scrolling on its own.
        mImageBox.setFocusableInTouchMode(false);
        mImageBox.setNestedScrollingEnabled(false);
        tvRefundType = findViewById(R.id.tv_refund_type);
        tvRefundType.setTag("refund");
        tvRefundReason = findViewById(R.id.tv_refund_reason);

        tvRefundAmount = findViewById(R.id.tv_refund_amount);
        tvNum = findViewById(R.id.tv_num);
        editReason = findViewById(R.id.edit_reason);
        btnSubmit = findViewById(R.id.btn_submit);


        // This text and tag are the default type. Submit sends the tag, not the visible text, so
        // the two must always be changed together.
        tvRefundType.setText("退货退款");
        tvRefundType.setTag("refundAndReturn");

        setListener();
    }

    private void setListener() {
        tvRefundType.setOnClickListener(v -> showReasonDialog());

        // Every online image is center-cropped and given corners of radius 10 before Glide loads
        // it into its thumbnail.
        mImageBox.setOnlineImageLoader((iv, url) -> {
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(10));
            Glide.with(getBaseActivity()).load(url).apply(options).into(iv);
        });

        mImageBox.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url, ImageView imageView) {

            }

            @Override
            public void onDeleteClick(int position, String url) {
                // Removing by position takes the image out of the box, so getAllImages no longer
                // returns it at submit time.
                mImageBox.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // The add tile opens the camera/gallery sheet; createBottomSheet does not use its
                // view argument.
                createBottomSheet(null);
            }
        });

        // The order code is read once, when the listeners are set up, and every submit click
        // reuses it.
        String orderCode = getBaseActivity().getIntent().getStringExtra("KEY_ID");
        RxUtil.click(btnSubmit).subscribe(s -> {
            // The progress indicator is hidden inside the saleApply callback. The view model
            // invokes that callback only when the request succeeds.
            setProgressVisible(true);
            // The type argument is the tag of tvRefundType ("refund" or "refundAndReturn" from the
            // picker), and the images are the URLs added by the upload observer below.
            mViewModel.saleApply(orderCode, editReason.getText().toString(), (String) tvRefundType.getTag(), mImageBox.getAllImages(), (b) -> {
                setProgressVisible(false);
                if (b) {
                    ToastUtils.showLong(getBaseActivity(), R.string.text_submit_success);
                    finish();
                }
            });
        });

        // Each finished upload appends one image. A photo therefore appears in the box, and counts
        // for submit, only after its upload has returned.
        mViewModel.getUploadImageLiveData().observe(this, s -> {
            String url = GlideImageLoader.getOssProductImageUri(s);
            mImageBox.addImage(url);
        });
    }

    private void showReasonDialog() {
        ReasonAdapter adapter = new ReasonAdapter();
        BottomSheetDialog dialog = BottomSheetBuilder.createBottomSheet(getBaseActivity(), adapter);
        // The clicked row's label is copied onto tvRefundType, and the row's position is mapped to
        // the type tag.
        adapter.setOnItemClickListener((a, view, position) -> {
            TextView textView = view.findViewById(R.id.title);
            tvRefundType.setText(textView.getText());
            // "refund" stays the tag if the position matches none of the cases.
            String type = "refund";
            // Positions follow the order of the list in ReasonAdapter: 0 is the first label and 1
            // the second. Reordering that list means changing this mapping too.
            if (position == 0) type = "refund";
            if (position == 1) type = "refundAndReturn";
            if (position == 2) type = "replace";
            tvRefundType.setTag(type);
            dialog.dismiss();
        });
    }

    /**
     * Fixed list of type labels for the picker. Its order decides which tag each position gets in
     * showReasonDialog.
     */
    private class ReasonAdapter extends BaseQuickAdapter<String, TitleViewHolder> {

        public ReasonAdapter() {
            super(R.layout.item_single_text_layout);
            setNewData(Lists.newArrayList("退款", "退货退款"));
        }

        @Override
        protected void convert(TitleViewHolder helper, String item) {
            TextView textView = helper.findViewById(R.id.title);
            textView.setText(item);
        }
    }

    protected void createBottomSheet(View view) {
        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(getActivity(), (adapter, view1, position) -> {
            BottomSheetMultipleItem item = (BottomSheetMultipleItem) adapter.getItem(position);
            if (item != null) {
                // 11: camera, 12: gallery, 13: cancel
                switch (item.getItemType()) {
                    case BottomSheetMultipleItem.TYPE_CAMERA:
                        // PhotoUtil is given this fragment, so the capture result comes back to
                        // this fragment's onActivityResult. The callback saves the output Uri for
                        // that moment.
                        PhotoUtil.photo(this, uri -> mUriCamera = uri);
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_GALLERY:
                        // The gallery result also returns to onActivityResult, where the picked
                        // Uri arrives in the result intent's data.
                        PhotoUtil.gallery(this);
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_CANCEL:
                        mSheetDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            // 2082: camera result, 2083: gallery result
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                setIcon(mUriCamera.getPath());
            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
                Uri originalUri = data.getData();
                // The gallery returns a content Uri, so PhotoUtil.getPath turns it into a file
                // path before uploading.
                setIcon(PhotoUtil.getPath(getActivity(), originalUri));
            }
        }
    }

    /**
     * Only starts the upload. The image is shown when the view model's upload LiveData emits, not
     * here.
     */
    protected void setIcon(String url) {
        mViewModel.uploadImage(url);
    }
}
