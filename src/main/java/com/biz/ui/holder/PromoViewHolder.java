/*
 * Holds a promotion row and renders its text into mTvPromo as a coloured rounded label, two
 * spaces, then the description.
 */
package com.biz.ui.holder;

import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;
import com.biz.util.Utils;

public class PromoViewHolder extends BaseViewHolder {

    public TextView mTvPromo;
    public TextView mText;

    /**
     * Layout resource paired with this holder, for callers that inflate it.
     */
    public static final Integer LAYOUT_ID = R.layout.item_promo_layout;

    public PromoViewHolder(View itemView) {
        super(itemView);
        mTvPromo = (TextView) findViewById(R.id.tv_promo);
        mText = (TextView) findViewById(R.id.text);
    }

    public void setStyleString(String specialLabel, String labelTxt) {
        // Uses color_money as the label background by default.
        setStyleString(specialLabel, labelTxt, R.color.color_money);
    }

    public void setStyleString(String specialLabel, String labelTxt, @ColorRes int colorId) {

        SimplifySpanBuild build = new SimplifySpanBuild();
        // The label text is white at Utils.dip2px(10) on a background from getColors(colorId),
        // with corner radius 4.
        SpecialLabelUnit specialLabelUnit = new SpecialLabelUnit(specialLabel, Color.WHITE, Utils.dip2px(10), getColors(colorId))
                .setLabelBgRadius(4)
                .setPadding(15)
                .setPaddingRight(8)
                .setPaddingLeft(8)
                .setGravity(2);

        build.append(specialLabelUnit);
        build.append("  ");
        build.append(labelTxt);
        mTvPromo.setText(build.build());
    }
}
