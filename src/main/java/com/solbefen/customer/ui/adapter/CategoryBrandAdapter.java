/*
 * Binds each HomePopEntity to one row of item_category_brand_layout, showing its name and
 * reflecting its checked flag in a CheckBox and in the tag background color. Checked state is read
 * from the entity on every bind, so toggling it means updating the entity and refreshing the row.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.HomePopEntity;

import java.util.List;

/**
 * Description: <类别品牌adapter>
 */
public class CategoryBrandAdapter extends BaseQuickAdapter<HomePopEntity, BaseViewHolder> {

    public CategoryBrandAdapter() {
        super(R.layout.item_category_brand_layout);
    }

    @Override
    public void setNewData(@Nullable List<HomePopEntity> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePopEntity item) {
        CheckBox tag = helper.findViewById(R.id.cate_tag);
        TextView title = helper.findViewById(R.id.cate_title);
        ImageView tagBg = helper.findViewById(R.id.cate_tag_bg);
        String catePop = item.getName();
        boolean checked = item.isChecked();
        title.setText(catePop);
        tag.setChecked(checked);
        // Checked rows get a white tag background and unchecked rows the color_f3f2f2 resource,
        // both resolved through the activity's Resources.
        tagBg.setBackgroundColor(helper.getActivity().getResources().getColor(checked ? R.color.white :
        R.color.color_f3f2f2));
    }
}
