/*
 * Shows a list of image keys as a row-of-four grid of rounded, center-cropped pictures, building a
 * new image view on every getView call. Tapping any picture opens the photo viewer on the whole
 * list at that picture's index.
 */
package com.solbefen.customer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.biz.base.BaseActivity;
import com.biz.base.BaseArrayListAdapter;
import com.biz.glide.GlideImageLoader;
import com.biz.ui.photoview.PhotoViewFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

import java.util.List;

public class ImageAdapter extends BaseArrayListAdapter<String> {
    private RequestOptions options;

    public ImageAdapter(Context context, List<String> logo) {
        super(context);
        setList(logo);
        // Rounded corners of 5 are applied over a center crop, with the product placeholder shown
        // while loading and on error.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_product_placeholder)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(5)))
                .error(R.mipmap.ic_product_placeholder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        // A quarter of the screen width less 5dp, minus another 5dp. With a 1080-pixel screen and
        // 5dp as 15 pixels, (1080 - 15) / 4 - 15 = 251, and the height is 251 - 251/3 = 168.
        int width = (parent.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(5)) / 4 - Utils.dip2px(5);
        int height = width - width / 3;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageView.getLayoutParams() != null) {
            imageView.getLayoutParams().height = width;
            imageView.getLayoutParams().width = height;
        } else {
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        }
        imageView.setOnClickListener(v -> {
            if (getList().size() != 0) {
                IntentBuilder
                        .Builder()
                        .putExtra("KEY_LIST", getList())
                        .putExtra("index", position)
                        .startParentActivity((BaseActivity) parent.getContext(), PhotoViewFragment.class);
            }
        });

        Glide.with(imageView)
                .load(GlideImageLoader.getOssProductImageUri(getItem(position)))
                .apply(options)
                .into(imageView);
        return imageView;
    }
}
