/*
 * Shows the members of a group buy in the dialog as round avatars with names, or as a default
 * header image for each entry whose isEndView is set; setNewData only passes the list to the base
 * adapter.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PromotionGroupBuyData;

import java.util.List;

public class GroupBuyingPeopleDialogAdapter extends BaseQuickAdapter<PromotionGroupBuyData, BaseViewHolder> {
    public GroupBuyingPeopleDialogAdapter() {
        super(R.layout.item_promotional_group_buy_people);
    }

    @Override
    public void setNewData(@Nullable List<PromotionGroupBuyData> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionGroupBuyData item) {
        ImageView header = helper.findViewById(R.id.header_img);
        TextView name = helper.findViewById(R.id.header_name);
        // A null or empty isEndView marks a real member with avatar and name; any other value
        // draws the default header image and clears any avatar and name.
        if(TextUtils.isEmpty(item.isEndView)) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide
                    .with(header.getContext())
                    .load(item.portraitUrl)
                    .apply(requestOptions)
                    .into(header);
            name.setText(item.joinUserName);
        }else{
            // Cancelling Glide's request first keeps an avatar still loading for a recycled row
            // from landing in this view after it has been blanked.
            Glide.with(header.getContext()).clear(header);
            header.setImageDrawable(null);
            name.setText("");
            // The default image goes on the background, which shows once the foreground drawable
            // has been set to null.
            header.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.icon_pgy_header_defaul01));
        }

    }
}
