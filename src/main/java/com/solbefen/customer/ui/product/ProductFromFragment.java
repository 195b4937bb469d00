/*
 * Fills the origin screen from a ProductEntity taken from the host activity. Its text fields go
 * into the labels, and each traceability photo gets a new full-width image view loaded with Glide.
 */
package com.solbefen.customer.ui.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.model.entity.ProductEntity;
import com.bumptech.glide.Glide;
import com.solbefen.customer.R;

/**
 * 产地信息：产地、生产厂家、经销商、保质期与溯源图片，商品由 KEY_INFO 传入
 */
public class ProductFromFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_from_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_product_from);
        // The product comes from the host activity's intent, not from fragment arguments, so
        // whichever activity hosts this page must carry it under KEY_INFO.
        ProductEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        // Without a product the title is still set and the fields keep what the layout shows.
        if (entity == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(entity.getName());
        ((TextView) findViewById(R.id.tv_origin)).setText(entity.productOrigin);
        ((TextView) findViewById(R.id.tv_enterprise)).setText(entity.productionEnterprise);
        ((TextView) findViewById(R.id.tv_dealers)).setText(entity.dealers);
        ((TextView) findViewById(R.id.tv_shelf_life)).setText(entity.shelfLife);
        LinearLayout photos = findViewById(R.id.layout_photos);
        // A null or empty photo list adds no views.
        if (entity.traceabilityPhotos != null) {
            for (String photo : entity.traceabilityPhotos) {
                ImageView imageView = new ImageView(getContext());
                // With adjustViewBounds and a wrap_content height, each image spans the width and
                // takes the height its aspect ratio gives.
                imageView.setAdjustViewBounds(true);
                photos.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Glide.with(this) ties each load to this fragment's lifecycle, so the loads stop
                // when the fragment is destroyed.
                Glide.with(this).load(GlideImageLoader.getOssProductImageUri(photo)).into(imageView);
            }
        }
    }
}
