/*
 * Lists promotional products on top of the shared product adapter and adds a struck-through
 * original price to each row. The type given at construction fixes both the layout (2 means the
 * grid layout) and whether that price can ever appear.
 */
package com.solbefen.customer.ui.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.ProductEntity;
import com.biz.util.PriceUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;

public class HomeSalesPromotioListAdapter extends ProductAdapter<ProductEntity> {


    private int mType;
    private Context mContext;

    public HomeSalesPromotioListAdapter(Context context, int type, BaseLiveDataFragment mFragment) {
        super(type == 2 ? R.layout.item_sales_promotio_grid_layout : R.layout.item_sales_promotio_layout, mFragment);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(ProductViewHolder helper, ProductEntity item) {
        super.convert(helper, item);

        TextView ispPass_price = (TextView) helper.findViewById(R.id.isp_pass_price);
        // Every path sets visibility, so a recycled row never keeps the previous product's price.
        // INVISIBLE keeps the price's space in the layout.
        if (mType == 2) {
            ispPass_price.setVisibility(View.INVISIBLE);
        } else {
            // The old price shows only when it differs from sellPrice and is positive. A showPrice
            // of 0, or one equal to sellPrice, hides it.
            if (item.showPrice == item.sellPrice) {
                ispPass_price.setVisibility(View.INVISIBLE);
            } else {
                if (item.showPrice <= 0) {
                    ispPass_price.setVisibility(View.INVISIBLE);
                } else {
                    ispPass_price.setText(PriceUtil.formatRMB(item.showPrice));
                    ispPass_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ispPass_price.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
