/*
 * Lists the stages of an order in the preview, each row showing the stage's name and content text
 * from item_preview_order_stage_layout; setNewData only passes the list to the base adapter.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PreviewOrderStage;

import java.util.List;

public class PreviewOrderStageAdapter extends BaseQuickAdapter<PreviewOrderStage, BaseViewHolder> {
    public PreviewOrderStageAdapter() {
        super(R.layout.item_preview_order_stage_layout);
    }

    @Override
    public void setNewData(@Nullable List<PreviewOrderStage> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewOrderStage item) {
        TextView name = helper.findViewById(R.id.stage_name);
        // Both texts are set on every bind, so a recycled row never keeps an earlier stage's
        // values.
        name.setText(item.getName());
        TextView content = helper.findViewById(R.id.stage_content);
        content.setText(item.getContent());
    }
}
