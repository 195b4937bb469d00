/*
 * Holds a youth Banner carousel found in the item view and sets its style once, when the holder is
 * created.
 */
package com.biz.ui.holder;

import android.view.View;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;
import com.youth.banner.Banner;

public class BannerViewHolder extends BaseViewHolder {

    public Banner mBanner;

    public BannerViewHolder(View itemView) {
        super(itemView);

        mBanner = (Banner) findViewById(R.id.banner);
        mBanner.setBannerStyle(1);
    }

}
