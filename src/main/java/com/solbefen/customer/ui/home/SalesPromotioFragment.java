/*
 * Sets up the shared banner-and-list screen for sale promotions, taking its column code from the
 * launching intent.
 */
package com.solbefen.customer.ui.home;

//促销模板Fragment
public class SalesPromotioFragment extends BaseBannerAndListFragment {
    @Override
    protected void initView() {
        mViewModel.setFromType("特价促销");
        mViewModel.setColumnCode(getActivity().getIntent().getStringExtra("KEY_PRODUCTS_CODE"));
    }
}
