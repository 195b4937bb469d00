/*
 * Order rows with an optional check box, used to choose orders to invoice. Selection lives in a
 * map from orderCode to a checked flag: setNewData and addData fill it with false, check-box
 * clicks update it, and getSelect reads it. isShow controls check-box visibility for every row.
 * Each row also binds the depot name, product thumbnails in a horizontal list, item count,
 * creation time and payable amount.
 */
package com.solbefen.customer.ui.order.invoice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.order.list.OrderViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description: 待开发票
 */

public class InvoiceListAdapter extends BaseQuickAdapter<OrderEntity, OrderViewHolder> {

    /**
     * Keys are order codes, so two rows with the same code share one flag.
     */
    private Map<String, Boolean> mSparseBooleanArray;
    /**
     * Package-private and true by default, which shows the check boxes; setShow changes it and
     * redraws.
     */
    boolean isShow = true;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public InvoiceListAdapter() {
        super(R.layout.item_invoice_layout);
        mSparseBooleanArray = Maps.newHashMap();
        isShow = true;
    }

    public InvoiceListAdapter(boolean show) {
        super(R.layout.item_invoice_layout);
        mSparseBooleanArray = Maps.newHashMap();
        isShow = show;
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * Changes only codes already in the map, i.e. the loaded orders.
     */
    public void setChecked(boolean checked) {
        Set<String> list = mSparseBooleanArray.keySet();
        for (String s : list) {
            mSparseBooleanArray.put(s, checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns codes whose flag is true, e.g. {A:true, B:false} gives [A]. The result follows the
     * map's iteration order, not the list order.
     */
    public ArrayList<String> getSelect() {
        Set<String> list = mSparseBooleanArray.keySet();
        ArrayList<String> stringList = Lists.newArrayList();
        for (String s : list) {
            if (mSparseBooleanArray.get(s))
                stringList.add(s);
        }
        return stringList;
    }

    @Override
    public void setNewData(@Nullable List<OrderEntity> data) {
        // Clearing first drops flags of orders that are no longer listed. Null data leaves the map
        // empty.
        mSparseBooleanArray.clear();
        if (data != null) {
            for (OrderEntity entity : data) {
                mSparseBooleanArray.put(entity.orderCode, false);
            }
        }
        super.setNewData(data);
    }

    @Override
    public void addData(@NonNull Collection<? extends OrderEntity> newData) {
        // Appended orders start unchecked. A code that is already present is reset to false.
        for (OrderEntity entity : newData) {
            mSparseBooleanArray.put(entity.orderCode, false);
        }
        super.addData(newData);
    }

    @Override
    protected void convert(OrderViewHolder helper, OrderEntity item) {

        CheckBox checkBox = helper.findViewById(R.id.checkBox);
        checkBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Because the listener is attached before setChecked, it also fires when binding changes a
        // recycled box's state, not only on user taps.
        if (mOnCheckedChangeListener != null)
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // An order missing from the map is shown unchecked.
        checkBox.setChecked(mSparseBooleanArray.containsKey(item.orderCode) ? mSparseBooleanArray.get(item.orderCode) : false);
        // The click listener runs after the box toggles, so isChecked() returns the new state.
        // That state is stored and the row is rebound to show the map's value.
        checkBox.setOnClickListener(v -> {
            mSparseBooleanArray.put(item.orderCode, checkBox.isChecked());
            notifyItemChanged(helper.getLayoutPosition());
        });

        // A new horizontal layout manager is set on every bind for the product thumbnail list.
        helper.recyclerView.setLayoutManager(new LinearLayoutManager(helper.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        helper.tvTitle.setText(item.depotName);
        helper.bindList(item.getProductList());
        helper.setText(R.id.tv_count, String.format("共计%s件商品", item.productQuantity));
        helper.setText(R.id.tv_time, TimeUtil.format(item.createTimestamp, "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_amount, PriceUtil.formatRMBStyle(item.payableAmount));
    }
}
