/*
 * Binds one stone-history entry per row: its description, its creation time as a full date-time,
 * and its signed quantity change.
 */
package com.solbefen.customer.ui.user.panda;

import android.support.annotation.Nullable;

import com.biz.base.BaseViewHolder;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PandaListEntity;

import java.util.List;

public class PandaListAdapter extends BaseQuickAdapter<PandaListEntity.ContentBean, BaseViewHolder> {
    public PandaListAdapter(@Nullable List<PandaListEntity.ContentBean> data) {
        super(R.layout.item_panda_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PandaListEntity.ContentBean item) {
        helper.setText(R.id.item_panda_name, item.getOperDesc());
        helper.setText(R.id.item_panda_time, TimeUtil.format(item.getCreateTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        // Positive quantities get an explicit plus sign; negative values already carry their minus
        // sign, and zero shows as 0.
        helper.setText(R.id.item_panda_number,
                item.getOperQuantity() > 0 ?
                        "+" + item.getOperQuantity() :
                        "" + item.getOperQuantity());
    }
}
