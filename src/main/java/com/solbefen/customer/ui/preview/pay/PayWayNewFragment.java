/*
 * A variant of the payment screen with a white status bar, a fixed title and an explicit vertical
 * list layout. Order data arrives the same way: a parcelable extra is posted to the pay-info
 * LiveData, otherwise the order code is requested, and either way setEntity fills the price,
 * countdown and channels. An optional "KEY_CODE" extra supplies an order type that is handed to
 * OrderPayUtil.initPay. The pay button sends the selected channel's type, or an empty string, to
 * the view model before pay.
 */
package com.solbefen.customer.ui.preview.pay;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SysTimeUtil;
import com.biz.widget.CountDownView;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.entity.OrderPayEntity;

public class PayWayNewFragment extends BaseLiveDataFragment<PayWayViewModel> {

    RecyclerView mRecyclerView;

    PayWayNewAdapter mPayWayAdapter;
    private TextView mTvPrice;
    private CountDownView mCountDownView;
    private OrderPayUtil mOrderPayUtil;
    /**
     * Stays null unless the intent carries a non-empty "KEY_CODE", so initPay can receive null.
     */
    private String orderType;

    @Override
    public void onAttach (Context context) {
        super.onAttach (context);
        initViewModel (PayWayViewModel.class);
    }


    @Override
    @Nullable
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_pay_way_layout, container, false);
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21 or later.
            getBaseActivity().getWindow().setStatusBarColor (getColors(R.color.white));
        }
        getBaseActivity ().getWindow ().setBackgroundDrawableResource (R.color.white);

        setTitle ( "支付方式" );
        mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);

        mTvPrice = findViewById (R.id.tv_price);
        mCountDownView = findViewById (R.id.count_down_view);

        mRecyclerView = findViewById ( R.id.list );
        // The adapter is given an explicit vertical linear layout manager before it is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager( getContext (), LinearLayoutManager.VERTICAL, false );
        mRecyclerView.setLayoutManager( layoutManager );
        addItemDecorationLine (mRecyclerView);
        mPayWayAdapter = new PayWayNewAdapter ();
        mRecyclerView.setAdapter (mPayWayAdapter);
        addItemDecorationLine (mRecyclerView);

        final OrderPayEntity entity = getBaseActivity().getIntent ().getParcelableExtra ("KEY_INFO");

        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so neither
        // one overwrites orderType.
        if(!TextUtils.isEmpty ( getBaseActivity().getIntent ().getStringExtra ("KEY_CODE") )){
            orderType = getBaseActivity().getIntent ().getStringExtra ("KEY_CODE");
        }
        mToolbar.setNavigationOnClickListener (v -> this.finish () );

        RxUtil.click (findViewById (R.id.btn_pay)).subscribe (s -> {
            // A null selection is sent as an empty pay type, and pay is called anyway.
            final PaymentAble paymentAble = mPayWayAdapter.getSelected ();
            mViewModel.setPayType (paymentAble == null ? "" : paymentAble.getType ());
            setProgressVisible (true);
            mViewModel.pay ();
        });

        CartDataLiveData.getInstance().reCart (false);

        // Registered before either branch below, so the posted entity or the request result
        // reaches setEntity.
        mViewModel.getPayInfoLiveData ().observe (this, orderPayEntity -> setEntity (orderPayEntity));

        if(entity != null){
            mViewModel.getPayInfoLiveData ().postValue (entity);
        }else{
            final String orderCode = getBaseActivity ().getIntent ().getStringExtra ("KEY_ID");
            // Progress stays visible until setEntity runs. An error response goes to sendError and
            // does not hide it here.
            setProgressVisible (true);
            mViewModel.setPayOrderCode (orderCode);
            mViewModel.request ();
        }

        mOrderPayUtil=new OrderPayUtil(mViewModel,this);
        // Receives the order type read from the intent, which may be null.
        mOrderPayUtil.initPay (orderType);
    }

    /**
     * Preselects the first channel so a non-empty list always has a selection, then stores the
     * order code for pay. A null entity only hides progress.
     */
    void setEntity (final OrderPayEntity entity) {

        setProgressVisible (false);

        if (entity != null && Lists.getLength (entity.channels) > 0) {
            entity.channels.get (0).setSelected (true);
        }

        if (entity != null) {
            mViewModel.setPayOrderCode (entity.orderCode);
            mPayWayAdapter.setNewData (entity.channels);
            mTvPrice.setText (PriceUtil.formatRMBStyle (entity.payableAmount, 10, 30).toString ());
            mCountDownView.setTag (entity.orderCode);
            // Same countdown window as the other screen, T to T + remainingTime, plus NO_UNIT, a
            // single-space string and null as further display options.
            mCountDownView.start (SysTimeUtil.getSysTime (getContext ()), SysTimeUtil.getSysTime (getContext ()) + entity.remainingTime, () -> mCountDownView.stop (), entity.orderCode, CountDownView.NO_UNIT, " ",null
            );
        }
    }
}
