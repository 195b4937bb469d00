/*
 * Order list page filtered to the WAIT_SHIPPING order type.
 */
package com.solbefen.customer.ui.order.list;

public class OrderDeliveryFragment extends BaseOrderListFragment {
    @Override
    protected void initView() {
        mViewModel.setType("WAIT_SHIPPING");
    }
}
