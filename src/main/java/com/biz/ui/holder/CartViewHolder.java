/*
 * Binds the views of one shopping-cart row: image, title, prices, promotion tags, a quantity
 * editor with minus and plus buttons, selection check boxes and a delete button. Like the other
 * holders it only looks views up and leaves values and listeners to the caller. The one state it
 * sets is the icon mask, which starts hidden.
 */
package com.biz.ui.holder;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;
import com.biz.widget.CountEditText;
import com.biz.widget.NumberCartView;

public class CartViewHolder extends BaseViewHolder {

    public ImageView mIcon;
    public TextView mTvTitle;
    public TextView mTvPrice;
    public TextView mTvOldPrice;
    public LinearLayout mCheckBoxLL;
    public TextView isPromotionTags;
    public LinearLayout isPromotionTagsLL;
    public TextView isPromotionDesc;
    public TextView mTvUnit;
    public CountEditText mCetCount;
    public AppCompatImageView mBtnReduce;
    public AppCompatImageView mBtnAdd;
    public CheckBox mCheckBox;
    public ImageView mCheckBoxNor;
    public NumberCartView mNumberCartView;
    public Button mDelView;
    public TextView mIconMask;

    public CartViewHolder(View itemView) {
        super(itemView);

        mIcon = (ImageView) findViewById(R.id.icon);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        mCheckBoxLL = (LinearLayout) findViewById(R.id.checkBoxLL);
        isPromotionTags = (TextView) findViewById(R.id.isPromotionTags);
        isPromotionTagsLL = (LinearLayout) findViewById(R.id.isPromotionTagsLL);
        isPromotionDesc = (TextView) findViewById(R.id.isPromotionDesc);
        mTvUnit = (TextView) findViewById(R.id.describe);
        mCetCount = (CountEditText) findViewById(R.id.edit_count);
        mBtnReduce = (AppCompatImageView) findViewById(R.id.btn_min);
        mBtnAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mCheckBoxNor = (ImageView) findViewById(R.id.checkBoxNor);
        // The cart quantity widget is read from the id number_view, so the cart layout must place
        // a NumberCartView there; the product holder casts the same id to NumberView.
        mNumberCartView = (NumberCartView) findViewById(R.id.number_view);
        mDelView = (Button) findViewById(R.id.del_view);
        mIconMask = (TextView) findViewById(R.id.icon_mask);

        // This runs once per holder, not on each bind, so code that shows the mask for one row
        // must hide it again if the holder is reused for another.
        mIconMask.setVisibility(View.GONE);
    }

}
