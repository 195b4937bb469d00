/*
 * Adapter that inflates item_preview_compliment_layout for each compliment entry shown in the
 * order preview; setNewData only hands the list on to the base adapter.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.Nullable;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PreviewComplimentEntity;

import java.util.List;

public class PreviewComplimentAdapter extends BaseQuickAdapter<PreviewComplimentEntity, BaseViewHolder> {
    public PreviewComplimentAdapter() {
        super(R.layout.item_preview_compliment_layout);
    }

    @Override
    public void setNewData(@Nullable List<PreviewComplimentEntity> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewComplimentEntity item) {
    }
}
