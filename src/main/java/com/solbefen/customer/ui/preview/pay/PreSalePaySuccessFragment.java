/*
 * Shown after a presale order is paid and offers two ways on. One button opens that order's detail
 * screen using the code from the intent. The other records a share type in preferences and opens a
 * promotion list for a column id read from preferences. Both close this screen after launching.
 */
package com.solbefen.customer.ui.preview.pay;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.PresalePaySuccessLayouyBinding;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;

public class PreSalePaySuccessFragment extends BaseLiveDataFragment {

    private PresalePaySuccessLayouyBinding binding;
    private String orderCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.presale_pay_success_layouy, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("支付方式");
        // The code arrives under "KEY_KEY" and is passed on as "KEY_ID", which the detail screen
        // reads.
        orderCode = getBaseActivity().getIntent().getStringExtra("KEY_KEY");
        RxUtil.click(binding.myPresale).subscribe(s -> {
            IntentBuilder.Builder().putExtra("KEY_ID", orderCode)
                    .startParentActivity(getBaseActivity(), OrderDetailFragment.class);
            // Finishing after the launch removes this screen, so Back from the detail does not
            // return here.
            finish();
        });
        RxUtil.click(binding.morePresale).subscribe(s->{
            // Written before the next screen starts, so it can read this share type.
            SharedPreferencesUtil.set(BaseApplication.getAppContext(),
                    "ShareType","ShareType", "HOME_ICON06");
            IntentBuilder.Builder()
                    .putExtra("cardName", "美味定制more")
                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                    .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
            finish();
        });
    }
}
