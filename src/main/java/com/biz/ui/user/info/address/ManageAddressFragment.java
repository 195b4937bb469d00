/*
 * Reuses AddressListFragment's list and its behaviour, changing only the screen title and
 * switching the list to address type 1 once the base class has set up its views.
 */
package com.biz.ui.user.info.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solbefen.customer.R;

/**
 * The address book in its editing mode: set the default, edit, delete and add addresses.
 */
public class ManageAddressFragment extends AddressListFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_user_address_manager);
        setAddressType(1);
    }
}
