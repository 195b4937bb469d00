/*
 * Screen for commenting on one product from an order. The order code (KEY_INFO) and the product
 * (KEY_VALUE parcelable) come from the activity's intent. onViewCreated finds the form views, sets
 * up the image box, keeps a 50/<length> counter in step with the text, shows the product's logo
 * and name, and adds a submit item to the toolbar. Images picked by camera or gallery are uploaded
 * through CommentViewModel and collected in the image box. Submitting sends getPost's JSON through
 * comment, and on success the activity returns RESULT_OK with the product id and closes.
 */
package com.solbefen.customer.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.glide.GlideImageLoader;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.ui.bottomsheet.BottomSheetMultipleItem;
import com.biz.util.GsonUtil;
import com.biz.util.Maps;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.ImageBox;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

import java.util.Map;

public class OrderCommentFragment extends BaseLiveDataFragment<CommentViewModel> {

    public ImageView mIcon;
    public TextView mTitle;
    public EditText mEditSuggest;
    public TextView mTvCount;
    public ImageBox mImageBox;
    private String orderCode;
    ProductEntity mProductEntity;

    protected BottomSheetDialog mSheetDialog;
    /**
     * Set when the camera option starts a capture, and read when that capture's result returns.
     */
    protected Uri mUriCamera;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CommentViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("发表评价");
        orderCode = getBaseActivity().getIntent().getStringExtra("KEY_INFO");
        // The product is used right away for the logo and title, and later for the product id, so
        // the launching intent needs to carry KEY_VALUE.
        mProductEntity = (ProductEntity) getBaseActivity().getIntent().getParcelableExtra("KEY_VALUE");
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        mEditSuggest = (EditText) findViewById(R.id.edit_suggest);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mImageBox = (ImageBox) findViewById(R.id.imageBox);
        setImageBoxListener();
        // Rewrites the counter on every text change; for example, 7 characters show 50/7.
        RxUtil.textChanges(mEditSuggest).subscribe(s->{
            mTvCount.setText(String.format("50/%d", s.length()));
        });
        Glide.with(mIcon).load(mProductEntity.getLogoUrl()).into(mIcon);
        mTitle.setText(mProductEntity.getName());
        addEditMenu();
    }

    public void addEditMenu() {
        // The menu is cleared first so a repeated call does not add a second submit item.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.text_submit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // A tap shows progress and sends getPost's result. The listener returns false, so the
        // click is reported as not consumed.
        mToolbar.setOnMenuItemClickListener(menuItem -> {
            setProgressVisible(true);
            // This callback runs only for OK responses, because for failed ones the view model
            // calls sendError instead. On true it sets RESULT_OK with KEY_ID holding the product
            // id and finishes. On false it shows the already-commented message.
            mViewModel.comment(getPost(), b -> {
                setProgressVisible(false);
                if (b) {
                    ToastUtils.showLong(getBaseActivity(), R.string.text_submit_success);
                    getBaseActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_ID", mProductEntity.getProductId()));
                    finish();
                }else {
                    ToastUtils.showLong(getBaseActivity(), "已经评论过了");
                }
            });
                return false;
            }
        );
    }


    /**
     * For empty text it shows a prompt and returns "". Otherwise the map holds content, images,
     * productId and orderCode; unlike the holder's version, it sends orderCode and no userId.
     */
    public String getPost() {
        Map<String, Object> map = Maps.newHashMap();
        if (TextUtils.isEmpty(mEditSuggest.getText())) {
            ToastUtils.showLong(getBaseActivity(), "请填写评论");
            return "";
        } else {
            map.put("content", mEditSuggest.getText().toString());
            map.put("images", mImageBox.getAllImages());
            map.put("productId", mProductEntity.getProductId());
            map.put("orderCode", orderCode);
        }
        return  GsonUtil.toJson(map);

    }

    private void setImageBoxListener() {
        mImageBox.setOnlineImageLoader((iv, url) -> {
            // Glide.with(iv) ties each load to the thumbnail view. Images are center-cropped with
            // 10-pixel rounded corners.
            Glide.with(iv).load(url).apply(new RequestOptions()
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
        // Passing this fragment to PhotoUtil sends the result back to this fragment's
        // onActivityResult. The camera choice stores the capture Uri in mUriCamera for that
        // result.
        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(getActivity(), (adapter, adapterView, position) -> {
            BottomSheetMultipleItem item = (BottomSheetMultipleItem) adapter.getItem(position);
            if (item != null) {
                switch (item.getItemType()) {
                    case BottomSheetMultipleItem.TYPE_CAMERA:
                        PhotoUtil.photo(this, uri -> mUriCamera = uri);
                        mSheetDialog.dismiss();
                        break;
                    case BottomSheetMultipleItem.TYPE_GALLERY:
                        PhotoUtil.gallery(this);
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
        // Only RESULT_OK is handled, so a cancelled pick adds nothing. A camera result takes the
        // path from mUriCamera, and a gallery result resolves the returned content Uri with
        // PhotoUtil.getPath.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                setIcon(mUriCamera.getPath());
            } else if (requestCode == PhotoUtil.REQUEST_GALLERY) {
                Uri originalUri = data.getData();
                setIcon(PhotoUtil.getPath(getActivity(), originalUri));

            }
        }
    }

    /**
     * Shows progress during the upload. The callback hides it and adds the value from
     * getOssProductImageUri to the box, so getPost sends uploaded images rather than local paths.
     */
    protected void setIcon(String path) {
        setProgressVisible(true);
        mViewModel.uploadImage(path, s -> {
            setProgressVisible(false);
            mImageBox.addImage(GlideImageLoader.getOssProductImageUri(s));
        });
    }
}
