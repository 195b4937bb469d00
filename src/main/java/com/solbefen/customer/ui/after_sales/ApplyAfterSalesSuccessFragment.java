/*
 * Confirmation screen shown after an after-sales application. onCreateView inflates the binding
 * layout without attaching it, and onViewCreated sets the title once the view exists.
 */
package com.solbefen.customer.ui.after_sales;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseFragment;
import com.solbefen.customer.databinding.FragmentApplySuccessBinding;

/**
 * Shown after an after-sales application has been sent; back returns to the screen before it.
 */
public class ApplyAfterSalesSuccessFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentApplySuccessBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("申请售后");
    }
}
