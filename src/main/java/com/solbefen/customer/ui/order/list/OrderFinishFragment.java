/*
 * Order list page filtered to the RECEIVED order type.
 */
package com.solbefen.customer.ui.order.list;

public class OrderFinishFragment extends BaseOrderListFragment {

    @Override
    protected void initView() {
        mViewModel.setType("RECEIVED");
    }
}
