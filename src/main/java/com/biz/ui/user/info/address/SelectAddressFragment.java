/*
 * Reuses the address list to choose a delivery address and return it to the calling activity under
 * "KEY_INFO". Tapping a row returns that address at once and closes the screen. Going back returns
 * the address the caller passed in, if it is still in the list, and defultEntity otherwise. A
 * toolbar item opens address management.
 */
package com.biz.ui.user.info.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.biz.base.FragmentBackHelper;
import com.biz.model.entity.AddressEntity;
import com.biz.util.IntentBuilder;

public class SelectAddressFragment extends AddressListFragment implements FragmentBackHelper {

    private AddressEntity selectedAddressEntity;

    @Override
    public boolean onBackPressed() {
        // contains checks the current rows against the entity read from the launching intent in
        // onViewCreated. Returning false lets normal back handling go on after the result is set.
        if (mAdapter.getData().contains(selectedAddressEntity)) {
            getBaseActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_INFO", selectedAddressEntity));
        } else {
            getBaseActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_INFO", defultEntity));
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("收货地址");
        mToolbar.getMenu().add(0, 0, 0, "管理地址").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), ManageAddressFragment.class);
            return false;
        });

        setAddressType(0);
        setBottomView();

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The result is set before finish so the caller's onActivityResult receives the tapped
            // address.
            getBaseActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_INFO", mAdapter.getItem(position)));
            finish();
        });
        selectedAddressEntity = getActivity().getIntent().getParcelableExtra("KEY_INFO");
    }
}
