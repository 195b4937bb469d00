/*
 * Success page whose only content is a header built from the PaymentStatusEntity in the KEY_INFO
 * extra. The header shows the pay method name, the amount formatted as RMB, and the tips. The
 * adapter starts with an empty list, so nothing appears below the header. Both header buttons
 * leave the page: one opens the main screen on a tab chosen from the shipping type, the other
 * opens the order details. Either way the page finishes.
 */
package com.solbefen.customer.ui.preview.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PaymentStatusEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.GuessViewHolder;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;

public class PaySuccessFragment extends BaseLiveDataFragment<PayWayViewModel> {
    private GuessViewHolder mGuessViewHolder;
    private ProductAdapter mAdapter;
    private SuperRefreshManager mSuperRefreshManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout
                .recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);

        mAdapter = new ProductAdapter(this);
        mSuperRefreshManager.setAdapter(mAdapter);
        getBaseActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        setTitle(R.string.text_pay_result);
        mAdapter.setNewData(Lists.newArrayList());
        mSuperRefreshManager.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        PaymentStatusEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        // The KEY_INFO extra must be present, since createSuccessView reads its fields without a
        // null check.
        mAdapter.addHeaderView(createSuccessView(entity));
    }

    private View createSuccessView(PaymentStatusEntity entity) {
        View view = getLayoutInflater().inflate(R.layout.fragment_pay_success_layout, mSuperRefreshManager.getRecyclerView(), false);

        TextView mTvPayWay = (TextView) view.findViewById(R.id.tv_pay_way);
        TextView mTvPayPrice = (TextView) view.findViewById(R.id.tv_pay_price);


        TextView mBtnGoGround = (TextView) view.findViewById(R.id.btn_go_ground);
        TextView mTvNotice = (TextView) view.findViewById(R.id.tv_notice);
        mTvPayWay.setText(entity.paymentTypeName);
        mTvPayPrice.setText(PriceUtil.formatRMB(entity.payAmount));
        mTvNotice.setText(entity.tips);

        RxUtil.click(mBtnGoGround).subscribe(s -> {
            // Picks the main tab. An empty shippingType or "SHIPPING_BY_LOGISTICS" opens index 0,
            // and any other value opens index 2, e.g. a shippingType of "X" gives 2.
            if (TextUtils.isEmpty(entity.shippingType)) {
                MainActivity.startMain(getBaseActivity(), 0);
                finish();
            } else {
                MainActivity.startMain(getBaseActivity(), !"SHIPPING_BY_LOGISTICS".equals(entity.shippingType) ? 2 : 0);
                finish();
            }
        });

        // Opens the order details keyed by orderCode, then finishes this page so going back skips
        // it.
        RxUtil.click(view.findViewById(R.id.btn_order)).subscribe(s -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_ID", entity.orderCode)
                    .startParentActivity(getBaseActivity(), OrderDetailFragment.class);
            finish();
        });


        return view;
    }

}
