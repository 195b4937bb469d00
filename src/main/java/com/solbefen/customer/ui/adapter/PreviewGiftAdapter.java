package com.solbefen.customer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.holder.ProductViewHolder;

/**
 * Product list for order preview; the source type picks how sold-out or off-sale items are marked.
 */
public class PreviewGiftAdapter extends ProductAdapter<ProductEntity> {
    private int type = 1;

    public PreviewGiftAdapter(int sourceType) {
        super(R.layout.item_preview_gift_layout);
        this.type = sourceType;
    }

    @Override
    protected void convert(ProductViewHolder holder, ProductEntity item) {
        holder.bindData(item, false);
        TextView iconMask = holder.findViewById(R.id.icon_mask);
        // Type 1 masks items with stock of zero or less. Type 2 marks off-sale and sold-out items,
        // and "售罄" wins when both apply. bindData has already set the mask from the stock, so a
        // recycled row keeps no earlier mask.
        switch (type) {
            case 1:
                if (item.repertory <= 0) {
                    iconMask.setVisibility(View.VISIBLE);
                } else {
                    iconMask.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.tvTitleTag.setVisibility(View.GONE);
                holder.mTvInfo.setText("规格：" + item.productSpec);
                if (!item.onSale) {
                    holder.mIconMask.setBackground(holder.itemView.getResources().getDrawable(R.drawable.btn_shop_radio));
                    holder.mIconMask.setVisibility(View.VISIBLE);
                    holder.mIconMask.setText("已下架");
                }
                if (item.deficiency) {
                    holder.mIconMask.setBackground(holder.itemView.getResources().getDrawable(R.drawable.btn_shop_radio));
                    holder.mIconMask.setVisibility(View.VISIBLE);
                    holder.mIconMask.setText("售罄");
                }
                break;
        }
    }
}
