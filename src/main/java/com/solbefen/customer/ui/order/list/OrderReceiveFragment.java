/*
 * Order list page filtered to the WAIT_RECEIVE order type.
 */
package com.solbefen.customer.ui.order.list;

public class OrderReceiveFragment extends BaseOrderListFragment {

    @Override
    protected void initView() {
        mViewModel.setType("WAIT_RECEIVE");
    }
}
