/*
 * Builds the image banner used as a list header, loading a picture with centre-crop and
 * placeholder/error drawables and, in most factories, making a tap on the whole item call
 * MainActivity.startUri. The factories differ in whether the view is added to a BaseQuickAdapter
 * as a header, which drawable is shown while loading or on error, and whether the image comes from
 * InitModel or from a caller-supplied URL. bind later rebinds an existing holder from a
 * CategoryEntity, replacing both the image and the tap target.
 */
package com.solbefen.customer.ui.holder;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

import com.biz.model.InitModel;
import com.biz.ui.holder.IconViewHolder;
import com.biz.util.RxUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CategoryEntity;
import com.solbefen.customer.ui.MainActivity;

public class CategoryBannerViewHolder extends IconViewHolder {

    public CategoryBannerViewHolder(View itemView) {
        super(itemView);
    }

    public static CategoryBannerViewHolder createHeaderView(android.view.ViewGroup viewGroup,BaseQuickAdapter adapter) {
        View view = inflater(R.layout.item_home_icon_layout, viewGroup);
        final CategoryBannerViewHolder holder = new CategoryBannerViewHolder(view);
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ic_category_placeholder)
            .error(R.mipmap.ic_category_placeholder);
        // The same InitModel value serves as the image source here and as the URI opened on tap.
        // It is read again at click time, so whatever value it holds then is what gets opened.
        holder.bindData(InitModel.getInstance().getInitBannerLink(),options);
        RxUtil.click(view).subscribe(s -> {
            MainActivity.startUri(holder.getActivity(),InitModel.getInstance().getInitBannerLink());
        });

        adapter.addHeaderView(holder.itemView);
        return  holder;
    }

    public void bind(CategoryEntity entity){
        // An empty or null bannerLogo leaves the holder as it was, keeping the image and tap
        // target the factory set.
        if(!TextUtils.isEmpty(entity.bannerLogo)){
            // Clearing first cancels any pending load into mIcon, so an older request cannot
            // overwrite the new banner.
            Glide.with(mIcon).clear(mIcon);
            RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_category_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_category_placeholder);
            bindData(entity.bannerLogo,options);
            // Only the icon gets this click, and it opens the entity's bannerLink rather than the
            // InitModel value.
            RxUtil.click(mIcon).subscribe(s -> MainActivity.startUri(getActivity(),entity.bannerLink));
        }
    }

    /**
     * Same as the adapter variant but not attached as a header, so the caller places the returned
     * itemView itself.
     */
    public static CategoryBannerViewHolder createHeaderView(android.view.ViewGroup viewGroup) {
        View view = inflater(R.layout.item_home_icon_layout, viewGroup);
        final CategoryBannerViewHolder holder = new CategoryBannerViewHolder(view);
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ic_category_placeholder)
            .error(R.mipmap.ic_category_placeholder);
        holder.bindData(InitModel.getInstance().getInitBannerLink(),options);
        RxUtil.click(view).subscribe(s -> {
            MainActivity.startUri(holder.getActivity(),InitModel.getInstance().getInitBannerLink());
        });
        return  holder;
    }

    public static CategoryBannerViewHolder createHeaderView(android.view.ViewGroup viewGroup,BaseQuickAdapter adapter,@DrawableRes int id) {
        View view = inflater(R.layout.item_home_icon_layout, viewGroup);
        final CategoryBannerViewHolder holder = new CategoryBannerViewHolder(view);
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(id)
            .error(id);
        holder.bindData(InitModel.getInstance().getInitBannerLink(),options);
        RxUtil.click(view).subscribe(s -> {
            MainActivity.startUri(holder.getActivity(),InitModel.getInstance().getInitBannerLink());
        });

        adapter.addHeaderView(holder.itemView);
        return  holder;
    }

    /**
     * No click handler is set here, so the header shows imageUrl but does nothing on tap unless
     * bind is called later.
     */
    public static CategoryBannerViewHolder createHeaderView(android.view.ViewGroup viewGroup,BaseQuickAdapter adapter,String imageUrl,@DrawableRes int defualtId) {
        View view = inflater(R.layout.item_home_icon_layout, viewGroup);
        final CategoryBannerViewHolder holder = new CategoryBannerViewHolder(view);
        RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(defualtId)
            .error(defualtId);
        holder.bindData(imageUrl,options);
        adapter.addHeaderView(holder.itemView);
        return  holder;
    }

    /**
     * Inflates and registers the header with no image and no click, leaving both to a later bind
     * call.
     */
    public static CategoryBannerViewHolder createHeaderView1(android.view.ViewGroup viewGroup,BaseQuickAdapter adapter) {
        View view = inflater(R.layout.item_home_icon_layout, viewGroup);
        final CategoryBannerViewHolder holder = new CategoryBannerViewHolder(view);
        adapter.addHeaderView(holder.itemView);
        return  holder;
    }

}
