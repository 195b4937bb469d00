/*
 * Binds each popup row's check box to the name and checked flag of the matching HomePopEntity.
 * setData reads this subclass's own list, while the adapter counts rows from its copy, so the two
 * must hold the same entries.
 */
package com.solbefen.customer.ui.newhome;

import android.content.Context;
import android.widget.CheckBox;

import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.HomePopEntity;

import java.util.List;

public class HomeListPopu extends HomeSpinerPopWindow<HomePopEntity>{
    private List<HomePopEntity> list;
    private int layoutManagerType;
    public HomeListPopu(Context context, List<HomePopEntity> list, int resId, int layoutManagerType) {
        super(context, list, resId, layoutManagerType);
        this.list=list;
        this.layoutManagerType=layoutManagerType;
    }

    /**
     * Rows read from list, so it follows the data the popup is refreshed with.
     */
    @Override
    public void nodfiyData(List<HomePopEntity> datas) {
        if (datas != null) {
            this.list = datas;
        }
        super.nodfiyData(datas);
    }

    @Override
    public void setData(SpinerAdapter.SpinerHolder holder, int position) {
        // The position comes from the adapter, so it must be below list.size().
        CheckBox item=holder.getView(R.id.pop_item);
        String s=list.get(position).getName();
        boolean b=list.get(position).isChecked();
        item.setText(s);
        item.setChecked(b);
    }
}
