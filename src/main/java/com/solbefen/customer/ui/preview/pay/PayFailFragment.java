/*
 * Failure page built from the PaymentStatusEntity in the KEY_INFO extra. It shows the entity's
 * tips and copies its order code and pay type into the view model. The user can open the order
 * details, or pay again through the same OrderPayUtil flow, which may open a new result page and
 * finish this one.
 */
package com.solbefen.customer.ui.preview.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PaymentStatusEntity;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;

public class PayFailFragment extends BaseLiveDataFragment<PayWayViewModel> {

    TextView tipsText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onViewCreated and setEntity both read mViewModel, so the view model is initialised here
        // first.
        initViewModel(PayWayViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout
                .fragment_pay_fail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_pay_result);

        View mBtnOrder = findViewById(R.id.btn_order);
        View mBtnRepay = findViewById(R.id.btn_repay);
        tipsText = (TextView) findViewById(R.id.tips);
        PaymentStatusEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");

        RxUtil.click(mBtnOrder).subscribe(s -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_ID", entity.orderCode)
                    .startParentActivity(getBaseActivity(), OrderDetailFragment.class);
            finish();
        });

        // Must run before a repay tap, because pay() reads the code and type set here. It does
        // nothing while the fragment is not added.
        setEntity(entity);

        // An empty orderType lets a presale success route to the LADDE_PRICE page.
        new OrderPayUtil(mViewModel, this).initPay("");

        RxUtil.click(mBtnRepay).subscribe(s -> {
            setProgressVisible(true);
            mViewModel.pay();
        });
    }

    public void setEntity(PaymentStatusEntity entity) {
        if (isAdded()) {
            tipsText.setText(entity.tips);
            mViewModel.setPayOrderCode(entity.orderCode);
            mViewModel.setPayType(entity.paymentType);
        }
    }
}
