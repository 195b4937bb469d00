/*
 * Shows product images full screen as a swipeable banner over a half-transparent backdrop.
 * newInstance packs the URL list and start index into the arguments. onViewCreated reads them
 * back, starts the banner and jumps to the chosen page. A tap on the backdrop or a back press
 * removes the fragment, and the image loader fetches each URL through Glide without disk caching.
 */
package com.solbefen.customer.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.biz.base.BaseFragment;
import com.biz.base.FragmentBackHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class ImageFragment extends BaseFragment implements FragmentBackHelper {
    Banner mBanner;

    public static ImageFragment newInstance(List<String> images, int index) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because Bundle stores string lists only as
        // ArrayList.
        args.putStringArrayList("KEY_LIST", new ArrayList<>(images));
        args.putInt("index", index);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is built in code rather than inflated. The root fills its parent and
        // closes the fragment when tapped.
        FrameLayout root = new FrameLayout(getBaseActivity());
        root.setOnClickListener(v1 -> onBackPressed());
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mBanner = new Banner(getBaseActivity());
        root.setBackgroundResource(com.solbefen.customer.R.color.color_transparent_half);
        // The banner is full width and as tall as the whole display.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, getResources().getDisplayMetrics().heightPixels);
        mBanner.setLayoutParams(lp);
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new GlideImageLoader());
        root.addView(mBanner);
        // lp is the banner's own params object, so setting gravity after addView still reaches it
        // on the next layout pass.
        lp.gravity = Gravity.CENTER;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> list = getArguments().getStringArrayList("KEY_LIST");
        int index = getArguments().getInt("index", 0);
        // The banner's inner ViewPager is fetched by id, so the page can be set directly after
        // start.
        ViewPager viewPager = mBanner.findViewById(R.id.bannerViewPager);
        //设置Banner图片
        mBanner.setImages(list);
        //设置Banner指示器样式
        mBanner.setBannerStyle(2);
        //设置为不自动播放效果
        mBanner.isAutoPlay(false);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
        // The pager position is the caller's index plus one. For example, index 0 opens position
        // 1. This must come after start, once the banner has its pages.
        viewPager.setCurrentItem(index + 1, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is released when the view goes away, after the base teardown.
        mBanner.releaseBanner();
    }

    @Override
    public boolean onBackPressed() {
        // commitAllowingStateLoss lets the removal go through even after state is saved. Returning
        // true reports the back press as handled.
        getBaseActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        return true;
    }

    private class GlideImageLoader extends com.biz.glide.GlideImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each image fits inside the view with low priority and no disk cache. The same
            // placeholder shows while loading and on error.
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .priority(Priority.LOW)
                    .placeholder(R.mipmap.ic_product_big_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.ic_product_big_placeholder);
            // The path object is turned into a string and mapped through the parent's
            // getOssAuditImageUri before Glide loads it.
            Glide.with(context).load(getOssAuditImageUri(path.toString())).apply(options).into(imageView);
        }
    }
}
