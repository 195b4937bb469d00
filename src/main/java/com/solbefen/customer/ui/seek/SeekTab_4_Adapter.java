/*
 * Binds SeekListBean items into the item_seek_tab_4 layout through BaseQuickAdapter, taking its
 * first rows from the caller.
 */
package com.solbefen.customer.ui.seek;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.SeekListBean;

import java.util.List;

public class SeekTab_4_Adapter extends BaseQuickAdapter<SeekListBean, BaseViewHolder> {
    /**
     * The list passed in becomes the adapter's data.
     */
    public SeekTab_4_Adapter(List<SeekListBean> data) {
        super(R.layout.item_seek_tab_4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeekListBean item) {

    }
}
