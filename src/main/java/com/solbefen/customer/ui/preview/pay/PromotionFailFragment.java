/*
 * Shows the outcome of a failed promotion payment using the PaymentStatusEntity passed in the
 * intent. It displays the payment method and the paid amount, and leaves both fields untouched
 * when no entity is supplied.
 */
package com.solbefen.customer.ui.preview.pay;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.PriceUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.PresaleFailLayouyBinding;
import com.solbefen.customer.model.entity.PaymentStatusEntity;

public class PromotionFailFragment extends BaseLiveDataFragment {

    private PresaleFailLayouyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.presale_fail_layouy, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("支付方式");
        PaymentStatusEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        if(entity!=null){
            // Only an exact "ALIPAY" shows the Alipay label. Every other value, including
            // lowercase, shows WeChat.
            binding.tvPayWay.setText(entity.paymentType.equals("ALIPAY")?"支付宝":"微信");
            binding.tvPayPrice.setText(PriceUtil.formatRMB(entity.payAmount));
        }

    }
}
