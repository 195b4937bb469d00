/*
 * Binds strategy entries to rows showing a title, a description, a formatted view count and a head
 * image. A null title or description becomes empty text. The count is put into a string-resource
 * format. The image is loaded with Glide only when a URL is present.
 */
package com.solbefen.customer.ui.discover;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.widget.TextView;

import com.biz.util.Lists;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStategyEntity;

public class DiscoverAdapter extends BaseQuickAdapter<DeliciousStategyEntity, BaseViewHolder> {

    private Context                     mContext;
    private RequestOptions              options;

    public DiscoverAdapter(Context context) {
        super(R.layout.item_discover_strategy_adapter, Lists.newArrayList());
        mContext = context;
        // Shared by every row: the product placeholder for loading and failure, no disk caching,
        // and corners rounded by 4dp.
        options = new RequestOptions()
                .placeholder(R.mipmap.ic_product_placeholder)
                .error(R.mipmap.ic_product_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(Utils.dip2px(4)));
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliciousStategyEntity item) {
        AppCompatImageView iconIv = (AppCompatImageView) helper.getView(R.id.discover_strategy_icon);
        helper.setText(R.id.discover_strategy_title, item.getRaidersTitle() == null ? "" : item.getRaidersTitle());
        helper.setText(R.id.discover_strategy_des, item.getRaiderDesc() == null ? "" : item.getRaiderDesc());
        TextView pageViewTv = (TextView) helper.getView(R.id.discover_strategy_page_view);
        // The count is converted to a String before formatting, so the resource's placeholder must
        // accept a string; for 25 views the argument is "25".
        pageViewTv.setText(String.format(mContext.getString(R.string.text_discover_page_view), String.valueOf(item.getViewCount())));

        // Only a non-empty URL starts a load; for a null or empty URL the image view is left as it
        // is.
        if (!TextUtils.isEmpty(item.getHeadImageUrl())) {
            Glide.with(mContext).load(item.getHeadImageUrl()).apply(options).into(iconIv);
        }
    }
}
