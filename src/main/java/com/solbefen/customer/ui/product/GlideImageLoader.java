/*
 * Glide loader that maps the path through getOssAuditImageUri(path.toString()) and loads it
 * center-cropped at low priority. The big product placeholder shows while loading and on error.
 */
package com.solbefen.customer.ui.product;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;

public class GlideImageLoader extends com.biz.glide.GlideImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.LOW)
                .placeholder(R.mipmap.ic_product_big_placeholder)
                .error(R.mipmap.ic_product_big_placeholder);

        Glide.with(context).load(getOssAuditImageUri(path.toString())).apply(options).into(imageView);
    }
}
