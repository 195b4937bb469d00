/*
 * Holds the views for one waybill row and sets up a nested vertical product list backed by
 * OrderChildAdapter. bindList swaps in the waybill's products and makes each product row open
 * ProductDetailActivity.
 */
package com.solbefen.customer.ui.order.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.Waybill;
import com.solbefen.customer.ui.order.list.OrderChildAdapter;
import com.solbefen.customer.ui.product.ProductDetailActivity;

public class WaybillHolder extends BaseViewHolder {
    public TextView waybillLogisticsName;
    public TextView waybillLogisticsStatic;
    public ConstraintLayout waybillLogistics;
    public TextView waybillName;
    public TextView waybillDate;
    public RecyclerView recyclerView;

    private OrderChildAdapter mChildAdapter;

    private LinearLayoutManager mLayoutManager;

    public WaybillHolder(View itemView) {
        super(itemView);
        waybillLogisticsName = (TextView) itemView.findViewById(R.id.waybill_logistics_name);
        waybillLogisticsStatic = (TextView) itemView.findViewById(R.id.waybill_logistics_static);
        waybillLogistics = (ConstraintLayout) itemView.findViewById(R.id.waybill_logistics);
        waybillName = (TextView) itemView.findViewById(R.id.waybill_name);
        waybillDate = (TextView) itemView.findViewById(R.id.waybill_date);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.waybill_product_list);

        // With nested scrolling off, the inner list lays out inside the outer row and scrolls with
        // it instead of on its own; it also does not take focus when touched.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter and layout manager are created once per holder and reused when the holder is
        // recycled; only the data changes in bindList.
        mChildAdapter = new OrderChildAdapter(R.layout.item_order_child_layout);
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(mChildAdapter);
    }


    public void bindList(String orderCode, Waybill item) {

        mChildAdapter.setNewData(item.productListVos);

        // The product is looked up from the adapter at click time, so it matches the data from the
        // latest setNewData.
        mChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductEntity productEntity = mChildAdapter.getItem(position);
            ProductDetailActivity.start(getActivity(), productEntity);
        });
    }
}
