/*
 * Runs one product's comment form inside a parent view. createViewHolder inflates the form,
 * attaches it to the parent, stores the fragment, view model and product, and shows the product's
 * logo and name. The constructor finds the form views and installs the character counter and the
 * image box listeners. Tapping add opens a camera/gallery sheet, and the picked photo is handled
 * in onActivityResult. The photo is uploaded through the view model and its converted address is
 * added to the image box. getPost turns the text, the images, the product id and the current user
 * id into JSON.
 */
package com.solbefen.customer.ui.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.base.BaseViewHolder;
import com.biz.glide.GlideImageLoader;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.ui.bottomsheet.BottomSheetMultipleItem;
import com.biz.util.GsonUtil;
import com.biz.util.Maps;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.widget.ImageBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

import java.util.Map;

import rx.Observable;

public class CommentViewHolder extends BaseViewHolder {

    public ImageView mIcon;
    public TextView mTitle;
    public EditText mEditSuggest;
    public TextView mTvCount;
    public ImageBox mImageBox;
    protected CommentViewModel mViewModel;
    protected BottomSheetDialog mSheetDialog;
    protected Uri mUriCamera;
    protected ProductEntity mProductEntity;
    protected BaseFragment mFragment;

    /**
     * bind runs before anything reads mFragment, mViewModel or mProductEntity. The photo sheet,
     * the upload and getPost all depend on those three.
     */
    public static CommentViewHolder createViewHolder(ViewGroup parent, BaseFragment fragment, CommentViewModel viewModel, ProductEntity entity) {
        // The view is inflated without a root and then added to parent by hand, and the holder
        // wraps that same view.
        View view = View.inflate(parent.getContext(), R.layout.fragment_comment_layout, null);
        parent.addView(view);
        CommentViewHolder holder = new CommentViewHolder(view);
        holder.bind(fragment, viewModel, entity);
        Glide.with(holder.mIcon).load(entity.getLogoUrl()).into(holder.mIcon);
        holder.mTitle.setText(entity.getName());
        return holder;
    }

    void bind(BaseFragment fragment, CommentViewModel viewModel, ProductEntity entity) {
        mFragment = fragment;
        mViewModel = viewModel;
        mProductEntity = entity;
    }

    /**
     * The lookups and listeners are set here, so a holder built only through this constructor has
     * a working counter and image box. It has no fragment, view model or product until bind is
     * called.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        mEditSuggest = (EditText) findViewById(R.id.edit_suggest);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mImageBox = (ImageBox) findViewById(R.id.imageBox);
        setChangeListener(mEditSuggest, mTvCount);
        setImageBoxListener();
    }

    /**
     * Returns "" when no text is typed, without looking at the images, so a caller can spot an
     * empty form by the empty string. Otherwise it returns a JSON object with content, images,
     * productId and userId.
     */
    public String getPost() {
        Map<String, Object> map = Maps.newHashMap();
        if (TextUtils.isEmpty(mEditSuggest.getText())) {
            return "";
        }
        map.put("content", mEditSuggest.getText().toString());
        map.put("images", mImageBox.getAllImages());
        map.put("productId", mProductEntity.getProductId());
        map.put("userId", UserModel.getInstance().getUserId());
        return GsonUtil.toJson(map);
    }

    /**
     * combineLatest waits until both streams have emitted, then rewrites the counter as 50/<length
     * of firstEdit> on each change; for example, 12 characters give 50/12. The constructor passes
     * mTvCount itself as lastEdit. Setting its text emits again, and the equality check ends that
     * round instead of setting the same text over and over.
     */
    public void setChangeListener(TextView firstEdit, TextView lastEdit) {
        Observable.combineLatest(RxUtil.textChanges(firstEdit), RxUtil.textChanges(lastEdit),
                (first, last) -> {
                    String count = String.format("50/%d", first.length());
                    if (!TextUtils.equals(count, mTvCount.getText())) {
                        mTvCount.setText(count);
                    }
                    return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(last);
                }).subscribe(b -> {

        });
    }

    private void setImageBoxListener() {
        // Online images are loaded through the holder's activity, center-cropped, with 10-pixel
        // rounded corners.
        mImageBox.setOnlineImageLoader((iv, url) -> {
            Glide.with(getActivity()).load(url).apply(new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(iv);
        });
        mImageBox.setOnImageClickListener(new ImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String filePath, ImageView iv) {

            }

            @Override
            public void onDeleteClick(int position, String filePath) {
                mImageBox.removeImage(position);
            }

            @Override
            public void onAddClick() {
                createBottomSheet(null);
            }
        });
    }

    /**
     * 创建图片选择：相机、相册
     */
    protected void createBottomSheet(View view) {
        // The camera choice stores the capture Uri in mUriCamera so onActivityResult can read it
        // later. Both camera and gallery are started through mFragment, so their results come back
        // to that fragment. Every choice dismisses the sheet, and a null item does nothing.
        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(getActivity(), (adapter, adapterView, position) -> {
            BottomSheetMultipleItem item = (BottomSheetMultipleItem) adapter.getItem(position);
            if (item != null) {
                switch (item.getItemType()) {
                    case BottomSheetMultipleItem.TYPE_CAMERA:
                        PhotoUtil.photo(mFragment, uri -> mUriCamera = uri);
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_GALLERY:
                        PhotoUtil.gallery(mFragment);
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_CANCEL:
                        mSheetDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Only RESULT_OK is handled. A camera result needs the mUriCamera set by the camera choice in
     * createBottomSheet, and a gallery result's content Uri is resolved to a file path through
     * PhotoUtil.getPath.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                setIcon(mUriCamera.getPath());
            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
                Uri originalUri = data.getData();
                setIcon(PhotoUtil.getPath(getActivity(), originalUri));
            }
        }
    }

    protected void setIcon(String path) {
        // The progress indicator is shown here and hidden again once the uploaded image returns.
        mFragment.setProgressVisible(true);

        // The box stores the value returned by getOssProductImageUri rather than the local path,
        // so getPost sends the uploaded images.
        mViewModel.uploadImage(path, s -> {
            mFragment.setProgressVisible(false);
            mImageBox.addImage(GlideImageLoader.getOssProductImageUri(s));
        });
    }
}
