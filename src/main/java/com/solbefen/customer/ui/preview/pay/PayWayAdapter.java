/*
 * Lists PaymentAble items with an optional icon and a name, and keeps a single choice. Tapping a
 * row clears every item's flag, marks the tapped item, and redraws the list. getSelected returns
 * the first selected item, or null when none is selected.
 */
package com.solbefen.customer.ui.preview.pay;

import android.view.View;

import com.biz.ui.holder.TitleViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PaymentEntity;

/**
 * Pay Adapter
 */
public class PayWayAdapter<T extends PaymentAble> extends BaseQuickAdapter<T, TitleViewHolder> {

    public PayWayAdapter() {
        super(R.layout.item_pay_way_layout);
    }

    @Override
    protected void convert(TitleViewHolder helper, PaymentAble item) {
        // A drawable id above 0 shows the icon. Zero or a negative id hides both the image and the
        // icon view.
        if (item.getDrawable() > 0) {
            helper.mImageView.setVisibility(View.VISIBLE);
            helper.setViewVisible(R.id.icon, View.VISIBLE);
            helper.mImageView.setImageResource(item.getDrawable());
        } else {
            helper.mImageView.setVisibility(View.GONE);
            helper.setViewVisible(R.id.icon, View.GONE);
        }
        helper.mTitle.setText(item.getName());
        helper.mTitle.setSelected(item.isSelected());
        helper.itemView.setTag(item);
        helper.itemView.setOnClickListener(v -> {
            clearSelected();
            // Only PaymentEntity tags get marked, so tapping a row of another PaymentAble type
            // leaves every item unselected.
            if (v.getTag() != null && v.getTag() instanceof PaymentEntity) {
                ((PaymentEntity) v.getTag()).setSelected(true);
            }
            notifyDataSetChanged();
        });
    }

    private void clearSelected() {
        for (int i = 0; i < getItemCount(); i++) {
            ( (PaymentAble) getItem(i)).setSelected(false);
        }
    }

    public T getSelected() {
        for (int i = 0; i < getItemCount(); i++) {
            T item = getItem(i);
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
