/*
 * Reuses the shared banner holder but gives its banner a NewGlideImageLoader built on the holder's
 * Activity.
 */
package com.solbefen.customer.ui.newhome;

import android.view.View;

import com.biz.ui.holder.BannerViewHolder;
import com.solbefen.customer.ui.home.NewGlideImageLoader;

public class NewBannerViewHolder extends BannerViewHolder {

    public NewBannerViewHolder(View itemView) {
        super(itemView);
        mBanner.setImageLoader(new NewGlideImageLoader(getActivity()));
    }
}
