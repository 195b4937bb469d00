/*
 * Binds running group-buy entries to a scrolling list, each row showing the entry's message in
 * size-10 text beside its avatar cropped to a circle.
 */
package com.solbefen.customer.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.GroupRunningEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;

import java.util.List;

public class GroupBuyingScrollAdapter extends BaseQuickAdapter<GroupRunningEntity, BaseViewHolder> {
    private Activity activity;
    private RequestOptions options;
    public GroupBuyingScrollAdapter(Activity activity) {
        super(R.layout.item_group_buging_scrollview);
        this.activity = activity;
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_user_icon).error(R.mipmap.ic_user_icon);
        // Built once in the constructor and reused for every row's avatar load.
        this.options = RequestOptions.circleCropTransform();
    }

    @Override
    public void setNewData(@Nullable List<GroupRunningEntity> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupRunningEntity groupRunningEntity) {
        TextView textView = helper.findViewById(R.id.item_tv);
        // Text size is set on every bind, overriding the size from the layout.
        textView.setTextSize(10);
        ImageView itemImg = helper.findViewById(R.id.item_img);
        textView.setText(groupRunningEntity.getMessage());
        // Loads are tied to the activity passed in, not to the row's own view, so Glide follows
        // that activity's lifecycle.
        Glide
                .with(activity)
                .load(groupRunningEntity.getPortraitUrl())
                .apply(options)
                .into(itemImg);
    }

}
