/*
 * Popup that lists distance labels as check box rows, built on the shared spinner popup with a
 * fixed list layout.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.content.Context;
import android.widget.CheckBox;

import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.SpinerPopWindow;

import java.util.List;

/**
 * 餐饮券距离筛选弹窗
 */

public class RestaurantDistancePopWindow extends SpinerPopWindow<String> {
    public RestaurantDistancePopWindow(Context context, List<String> objects) {
        super(context, objects, R.layout.category_list_pop_layout, 2);
    }

    @Override
    public void setData(SpinerAdapter.SpinerHolder holder, int position) {
        // Each row's check box shows the string at its position.
        CheckBox item = holder.getView(R.id.pop_item);
        item.setText(holder.getData(position));
    }
}
