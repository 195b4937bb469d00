/*
 * Wraps one ImageView and loads into it with Glide, either a drawable resource centre-cropped or a
 * product image whose address is built from a path.
 */
package com.biz.ui.holder;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.biz.base.BaseViewHolder;
import com.biz.glide.GlideImageLoader;
import com.biz.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class IconViewHolder extends BaseViewHolder {

    protected ImageView mIcon;

    public IconViewHolder(View itemView) {
        super(itemView);
        mIcon = (ImageView) findViewById(R.id.icon);
    }

    public void bindData(@DrawableRes final int resId) {
        Glide.with(itemView)
                .load(resId)
                .apply(RequestOptions.centerCropTransform())
                .into(mIcon);
    }

    /**
     * path.toString() is called directly, so a null path throws; the address comes from
     * GlideImageLoader.getOssProductImageUri and the given options are applied unchanged.
     */
    public void bindData(Object path, RequestOptions options) {
        Glide.with(itemView)
                .load(GlideImageLoader.getOssProductImageUri(path.toString()))
                .apply(options)
                .into(mIcon);
    }
}
