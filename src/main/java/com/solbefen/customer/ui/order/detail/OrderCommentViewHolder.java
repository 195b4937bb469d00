/*
 * Holds one review row: an EditText for the text, a character counter and an ImageBox of photos.
 * Every text change and photo deletion rebuilds a CommentParam from the current text and images
 * plus the productId and orderCode given by bindData, and posts it to
 * CommentViewModel.mParamLiveData for the list fragment to collect. Tapping add opens a camera or
 * gallery bottom sheet and posts this row's position to mIndexLiveData, which tells the fragment
 * which row gets the uploaded photo. Until bindData runs, commentViewModel is null and
 * refreshParams does nothing.
 */
package com.solbefen.customer.ui.order.detail;

import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.ui.bottomsheet.BottomSheetMultipleItem;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.ImageBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CommentParam;
import com.solbefen.customer.ui.holder.ProductViewHolder;

import java.util.List;

public class OrderCommentViewHolder extends ProductViewHolder {
    public EditText mEditSuggest;
    public TextView mTvCount;

    public ImageBox mImageBox;

    protected BottomSheetDialog mSheetDialog;
    private String orderCode;
    private String productId;
    private BaseFragment fragment;
    private CommentViewModel commentViewModel;
    private int position;

    public OrderCommentViewHolder(View itemView) {
        super(itemView);
        mEditSuggest = (EditText) findViewById(R.id.edit_suggest);
        mTvCount = (TextView) findViewById(R.id.tv_text_count);
        mImageBox = (ImageBox) findViewById(R.id.imageBox);

        setImageBoxListener();

        RxUtil.textChanges(mEditSuggest).subscribe(cs -> {

            // The counter shows "50/" followed by the current length; for example, 12 typed
            // characters give "50/12".
            mTvCount.setText(String.format("50/%d", cs.length()));
            refreshParams();
        });
    }

    protected void bindData(String orderCode, String productId, BaseFragment fragment, CommentViewModel commentViewModel, int position) {
        this.orderCode = orderCode;
        this.productId = productId;
        this.fragment = fragment;
        this.position = position;
        this.commentViewModel = commentViewModel;
    }

    public void refreshParams() {
        refreshParams("");
    }

    public void refreshParams(String imagePath) {
        // Skips the post when bindData has not set the view model yet.
        if (commentViewModel != null) {
            CommentParam commentParam = new CommentParam();
            // The toast only warns; the param is still built and posted with empty content.
            if (TextUtils.isEmpty(mEditSuggest.getText())) {
                ToastUtils.showLong(getActivity(),"请填写评论");
            }
            commentParam.setContent(mEditSuggest.getText().toString());

            List<String> images = mImageBox.getAllImages();
            if (TextUtils.isEmpty(imagePath)) {
                commentParam.setImages(images);
            } else {
                // The path comes from setIcon and goes into the param only; the box itself
                // receives the uploaded URI separately.
                images.add(imagePath);
                commentParam.setImages(images);
            }


            commentParam.setProductId(productId);
            commentParam.setOrderCode(orderCode);

            // postValue delivers on the main thread later, and when several posts come before
            // delivery, LiveData hands observers only the last one.
            commentViewModel.mParamLiveData.postValue(commentParam);
        }
    }

    private void setImageBoxListener() {
        // Online images are center-cropped and then given corners with a radius of 10 pixels.
        mImageBox.setOnlineImageLoader((imageView, imageUrl) ->
                Glide.with(imageView)
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(10))
                        ).into(imageView));


        mImageBox.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String filePath, ImageView imageView) {
            }

            @Override
            public void onDeleteClick(int position, String filePath) {
                mImageBox.removeImage(position);    // 删除1条图片
                // Reposts the param so that it no longer lists the removed image.
                refreshParams();
            }

            @Override
            public void onAddClick() {
                // 添加图片
                createBottomSheet(null);
                // position is the row's layout position as of the last bindData.
                commentViewModel.mIndexLiveData.postValue(position);
            }
        });
    }

    protected void createBottomSheet(View view) {
        mSheetDialog = BottomSheetBuilder
                .createPhotoBottomSheet(getActivity(), (adapter, view1, position) -> {
                    BottomSheetMultipleItem item = (BottomSheetMultipleItem) adapter.getItem(position);
                    if (item != null) {
                        switch (item.getItemType()) {
                            case BottomSheetMultipleItem.TYPE_CAMERA:
                                // 相机逻辑
                                PhotoUtil.photo(fragment, file -> commentViewModel.mCameraPathLiveData.postValue(file.getPath()));
                                mSheetDialog.dismiss();
                                break;
                            case BottomSheetMultipleItem.TYPE_GALLERY:
                                // 相册逻辑
                                PhotoUtil.gallery(fragment);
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

}
