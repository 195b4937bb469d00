/*
 * List adapter for the members a user has invited. Each row shows the member's name, masked mobile
 * number, formatted registration time and a rounded avatar loaded with Glide. Both constructors
 * end in init, so the shared image options exist before any row is bound.
 */
package com.biz.ui.user.invite;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.UserEntity;
import com.biz.ui.R;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 我的邀请Item
 */
public class InvitedListAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    /**
     * Built once per adapter and reused for every row rather than rebuilt in convert.
     */
    RequestOptions options;

    public InvitedListAdapter(@Nullable List<UserEntity> data) {
        super(R.layout.item_my_invited_layout, data);
        init();
    }

    public InvitedListAdapter() {
        super(R.layout.item_my_invited_layout);
        init();
    }

    private void init() {
        // Same look as the success screen's avatar, but with the disk cache turned off, so an
        // avatar is fetched again once it leaves the memory cache.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_icon001)
                .error(R.mipmap.ic_icon001)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(Utils.dip2px(40)));
    }


    @Override
    protected void convert(BaseViewHolder holder, UserEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getHideMobile());
        holder.setText(R.id.tv_time, TimeUtil.format(Utils.getLong(item.regTime), "yyyy-MM-dd HH:mm"));
        ImageView icon = (ImageView) holder.findViewById(R.id.icon);
        Glide.with(icon).load(item.getLogoUrl()).apply(options).into(icon);
    }
}
