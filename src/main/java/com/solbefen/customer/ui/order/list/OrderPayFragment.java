/*
 * Order list page filtered to the WAIT_PAID order type.
 */
package com.solbefen.customer.ui.order.list;

public class OrderPayFragment extends BaseOrderListFragment {

    @Override
    protected void initView() {
        mViewModel.setType("WAIT_PAID");
    }
}
