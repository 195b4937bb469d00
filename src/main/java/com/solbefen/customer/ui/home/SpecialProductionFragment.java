/*
 * Reads the banner parcel from the hosting activity's intent under "KEY_PRODUCTS_CODE" and passes
 * its name and column code to the view model as fromType and columnCode.
 */
package com.solbefen.customer.ui.home;

import com.solbefen.customer.model.entity.HomeEntity;

public class SpecialProductionFragment extends BaseBannerAndListFragment {
    private HomeEntity.HomeProductBanner homeProductBanner;

    @Override
    protected void initView() {
        homeProductBanner = getActivity().getIntent().getParcelableExtra("KEY_PRODUCTS_CODE");
        mViewModel.setFromType(homeProductBanner.getName());
        mViewModel.setColumnCode(homeProductBanner.getColumnCode());
    }
}
