/*
 * Turns the inherited invoice list into a picker: tapping a row hands that row's item back to the
 * calling activity under "KEY_INFO" with RESULT_OK, then closes the screen.
 */
package com.biz.ui.user.info.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class SelectInvoiceFragment extends InvoiceListFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            getBaseActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_INFO", mAdapter.getItem(position)));
            finish();
        });
    }
}
