/*
 * Subclass of the shared banner holder that makes its banner load images through a
 * NewGlideImageLoader tied to the holder's activity.
 */
package com.solbefen.customer.ui.home;

import android.view.View;

public class BannerViewHolder extends com.biz.ui.holder.BannerViewHolder {
    public BannerViewHolder(View itemView) {
        super(itemView);
        mBanner.setImageLoader(new NewGlideImageLoader(getActivity()));
    }
}
