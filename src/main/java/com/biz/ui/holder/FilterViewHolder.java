/*
 * Builds one tab of a sort bar in code and tracks its sort state. createViewHolder makes a
 * weighted FrameLayout holding a centred TextView whose right drawable shows the sort icon. The
 * TextView's selected flag marks the active tab, and isAsc remembers the direction. downSort
 * either flips the direction of the active tab or activates an inactive one in its remembered
 * direction.
 */
package com.biz.ui.holder;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;

public class FilterViewHolder extends BaseViewHolder {

    public TextView title;

    /**
     * Current sort direction; it starts false, so a fresh tab first sorts descending when downSort
     * activates it.
     */
    private boolean isAsc;

    /**
     * Leaves title null; only createViewHolder sets it, and each setter below does nothing until
     * then.
     */
    public FilterViewHolder(View itemView) {
        super(itemView);

    }

    public static FilterViewHolder createViewHolder(Context context, @StringRes int titleId) {
        //父
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With weight 1 each tab in a horizontal LinearLayout gets an equal share of the width.
        params.weight = 1.0f;
        FrameLayout view = new FrameLayout(context);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        view.setLayoutParams(params);
        //子
        viewHolder.title = new TextView(context);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        viewHolder.title.setLayoutParams(params1);
        viewHolder.title.setTextSize(15.0f);
        viewHolder.title.setTextColor(DrawableHelper.newColorStateList(R.color.color_BFBDBD, R.color.color_009285));
        viewHolder.title.setText(titleId);
        viewHolder.title.setCompoundDrawablePadding(Utils.dip2px(5));
        view.addView(viewHolder.title);

        // Compares the resolved text rather than the resource id, so any title whose text equals
        // text_all_price_count starts selected with the sort_all icon; every other tab starts
        // unselected with sort_24dp.
        if (context.getResources().getString(titleId).equals(context.getResources().getString(R.string.text_all_price_count))) {
            viewHolder.setSortTotalAsc();
        } else {
            viewHolder.setDefault();
        }
        return viewHolder;
    }

    public void setSortTotalAsc() {
        if (title != null) {
            isAsc = true;
            title.setSelected(true);
            title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_all), null);
        }
    }

    /**
     * Shows the unselected overall icon but still sets isAsc to true, so a later downSort from
     * here selects the tab with the ascending icon.
     */
    public void setSortTotalDefault() {
        if (title != null) {
            isAsc = true;
            title.setSelected(false);
            title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_all_default), null);
        }
    }

    public void setSortAsc() {
        if (title != null) {
            isAsc = true;
            title.setSelected(true);
            title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_asc), null);
        }
    }

    public void setSortDesc() {
        if (title != null) {
            isAsc = false;
            title.setSelected(true);
            title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_desc), null);
        }
    }

    /**
     * Unlike the other setters this keeps isAsc, so the tab remembers its last direction while
     * inactive.
     */
    public void setDefault() {
        if (title != null) {
            title.setSelected(false);
            title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_24dp), null);
        }
    }

    /**
     * Example: a new tab (isAsc false, unselected) becomes selected with sort_desc on the first
     * call, switches to sort_asc on the second, then back to sort_desc. The inactive branch reads
     * title without a null check, so title must already be set.
     */
    public void downSort() {
        if (isSort()) {
            if (isAsc) {
                setSortDesc();
            } else {
                setSortAsc();
            }
        } else {
            title.setSelected(true);
            if (isAsc) {
                title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_asc), null);

            } else {
                title.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(title.getContext(), R.mipmap.sort_desc), null);

            }
        }
    }

    public boolean isSort() {
        return title.isSelected();
    }

    public boolean isAsc() {
        return isAsc;
    }
}
