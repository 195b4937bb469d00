/*
 * Looks up the views of a product list item and exposes them as public fields for other code to
 * fill. It only binds: no text, image, listener or visibility is set here, so all display logic
 * lives in the code that reads these fields. The layout must give each id the widget type used in
 * its cast, or construction fails with a ClassCastException.
 */
package com.biz.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;
import com.biz.widget.NewCountTimeView;
import com.biz.widget.NumberCartView;
import com.biz.widget.NumberPromotionView;
import com.biz.widget.NumberSectionView;
import com.biz.widget.NumberView;

public class BaseProductViewHolder extends BaseViewHolder {

    public ImageView mIcon;
    public ImageView mLogo;
    public TextView mTvTitle;
    public TextView mTvDes;
    public TextView mTvPrice;
    public TextView mOldPrice;
    public TextView ispPass_price;
    public TextView mTvCount;
    public TextView mTvTag;
    public NewCountTimeView mCountTimeView;
    public TextView promotionTag;
    public CheckBox mCheckBox;
    /**
     * Four quantity widgets of different types are looked up side by side; this class does not
     * choose which one a row uses.
     */
    public NumberView mNumberView;
    public NumberCartView mNumberCartView;
    public NumberPromotionView mNumberPromotionView;
    public NumberSectionView mNumberSectionView;
    public TextView mTvInfo;
    public TextView mIconMask;
    public TextView tvTitleTag;
    public TextView buyNow;
    public TextView NumberCoverExemptionView;

    public BaseProductViewHolder(View itemView) {
        super(itemView);

        mIcon = (ImageView) findViewById(R.id.icon);
        mLogo = (ImageView) findViewById(R.id.delicious_custom_product_logo);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDes = (TextView) findViewById(R.id.tv_desc);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mOldPrice = (TextView) findViewById(R.id.tv_old_price);
        ispPass_price = (TextView) findViewById(R.id.isp_pass_price);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mCountTimeView = (NewCountTimeView) findViewById(R.id.count_time_view);
        promotionTag = (TextView) findViewById(R.id.promotion_tag);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mNumberView = (NumberView) findViewById(R.id.number_view);
        mNumberCartView = (NumberCartView) findViewById(R.id.number_cart_view);
        // The ids NumberPromotionView and NumberSectionView match their widget class names, and
        // each cast relies on the layout placing exactly that class under that id.
        mNumberPromotionView = (NumberPromotionView) findViewById(R.id.NumberPromotionView);
        mNumberSectionView = (NumberSectionView) findViewById(R.id.NumberSectionView);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mIconMask = (TextView) findViewById(R.id.icon_mask);
        tvTitleTag = (TextView) findViewById(R.id.tv_title_tag);
        buyNow = (TextView) findViewById(R.id.buy_now);
        NumberCoverExemptionView = (TextView) findViewById(R.id.NumberCoverExemptionView);
    }
}
