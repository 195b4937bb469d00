/*
 * Configures the inherited view model with a hot-products label and the intent's column code.
 */
package com.solbefen.customer.ui.home;

public class HotProductionFragment extends BaseBannerAndListFragment {


    @Override
    protected void initView() {
        mViewModel.setFromType("热销商品");
        mViewModel.setColumnCode(getActivity().getIntent().getStringExtra("KEY_PRODUCTS_CODE"));
    }
}
