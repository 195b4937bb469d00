/*
 * Sets up the shared banner-and-list screen for new products, taking its column code from the
 * launching intent.
 */
package com.solbefen.customer.ui.home;

//新品推荐
public class NewProductionFragment extends BaseBannerAndListFragment {
    @Override
    protected void initView() {
        mViewModel.setFromType("新品推荐");
        mViewModel.setColumnCode(getActivity().getIntent().getStringExtra("KEY_PRODUCTS_CODE"));
    }
}
