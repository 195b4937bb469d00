/*
 * Shows a ladder of prices tied to people counts, one row per DeliciousCustomStage. The first row
 * shows the original price, each later row shows the number of people needed and the price at that
 * step, and the stage flagged as current gets a distinct icon.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.DeliciousCustomStage;
import com.biz.util.PriceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;

import java.util.List;

/**
 * Description: <美味定制阶梯adapter>
 */
public class DeliciousCustomStageAdapter extends BaseQuickAdapter<DeliciousCustomStage, BaseViewHolder> {

    public DeliciousCustomStageAdapter() {
        super(R.layout.item_delicious_custom_stage_layout);
    }

    @Override
    public void setNewData(@Nullable List<DeliciousCustomStage> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliciousCustomStage item) {
        ImageView header = helper.findViewById(R.id.center_status);
        TextView top_title = helper.findViewById(R.id.top_title);
        TextView botton_title = helper.findViewById(R.id.botton_title);
        // Position 0 is always treated as the base price row: it shows ladderPrice as the original
        // price and hides the bottom text. INVISIBLE keeps that row the same height as the others.
        if (helper.getAdapterPosition() == 0) {
            top_title.setText("原价" + PriceUtil.formatRMB(item.getLadderPrice()));
            botton_title.setVisibility(View.INVISIBLE);
        } else {
            // With ladderPeople 5, for example, the top reads "满5人享" and the ladder price goes
            // below.
            top_title.setText("满" + item.getLadderPeople() + "人享");
            botton_title.setText(PriceUtil.formatRMB(item.getLadderPrice()));
            botton_title.setVisibility(View.VISIBLE);
        }
        // An icon is set on every bind in both branches, so a recycled view never keeps the icon
        // of its previous item.
        if (item.isCurrentStage()) {
            header.setImageDrawable(header.getContext().getResources().getDrawable(R.mipmap.icon_delicious_custom_stage));
        }   else {
            header.setImageDrawable(header.getContext().getResources().getDrawable(R.mipmap.icon_delicious_custom_stage_defaul));
        }
    }
}
