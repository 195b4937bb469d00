/*
 * Order list page whose initView sets an empty order type on the view model.
 */
package com.solbefen.customer.ui.order.list;

public class OrderAllFragment extends BaseOrderListFragment {
    @Override
    protected void initView() {
        mViewModel.setType("");
    }
}
