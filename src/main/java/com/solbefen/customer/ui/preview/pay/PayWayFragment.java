/*
 * Shows the payment screen for one order and starts payment with the channel the user picked. It
 * restyles the window and toolbar, then binds the title, price, countdown and channel list. Order
 * data comes either as a parcelable intent extra or, when that is absent, from a view-model
 * request for the order code. Both paths go through the view model's pay-info LiveData into
 * setEntity, which fills the views. The pay button copies the adapter's selected channel type into
 * the view model before calling pay, and OrderPayUtil is built with the same view model and this
 * fragment.
 */
package com.solbefen.customer.ui.preview.pay;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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

public class PayWayFragment extends BaseLiveDataFragment<PayWayViewModel> {

    RecyclerView mRecyclerView;

    PayWayAdapter    mPayWayAdapter;
    private TextView mTvPrice;
    private TextView mTvTitle;
    private CountDownView mCountDownView;
    private OrderPayUtil mOrderPayUtil;

    @Override
    public void onAttach (Context context) {
        super.onAttach (context);
        // The view model is created here so mViewModel already exists when onViewCreated wires
        // listeners and observers to it.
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
        // Window.setStatusBarColor only exists from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getBaseActivity().getWindow().setStatusBarColor (getColors(R.color.color_66b60f));
        }
        getBaseActivity ().getWindow ().setBackgroundDrawableResource (R.color.white);

        setTitle (R.string.text_pay_title);
        mToolbar.setNavigationIcon (R.drawable.ic_back_white);
        mToolbar.setTitleTextColor(Color.WHITE);
        mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setBackgroundColor (Color.TRANSPARENT);

        mTvPrice = findViewById (R.id.tv_price);
        mTvTitle = findViewById (R.id.title);
        mCountDownView = findViewById (R.id.count_down_view);

        mRecyclerView = findViewById ( R.id.list );
        addItemDecorationLine (mRecyclerView);
        mPayWayAdapter = new PayWayAdapter ();
        mRecyclerView.setAdapter (mPayWayAdapter);
        addItemDecorationLine (mRecyclerView);

        final OrderPayEntity entity = getBaseActivity().getIntent ().getParcelableExtra ("KEY_INFO");

        mToolbar.setNavigationOnClickListener (v -> this.finish () );

        // With no channel selected the pay type becomes an empty string, but pay is still called.
        // The progress indicator stays visible until the view model's result is handled elsewhere.
        RxUtil.click (findViewById (R.id.btn_pay)).subscribe (s -> {
            final PaymentAble paymentAble = mPayWayAdapter.getSelected ();
            mViewModel.setPayType (paymentAble == null ? "" : paymentAble.getType ());
            setProgressVisible (true);
            mViewModel.pay ();
        });

        CartDataLiveData.getInstance().reCart (false);

        // Both branches below deliver through this observer, so setEntity is the single place
        // where the views get filled.
        mViewModel.getPayInfoLiveData ().observe (this, orderPayEntity -> setEntity (orderPayEntity));

        if(entity != null){
            // postValue hands the value to the main thread later, so setEntity runs after
            // onViewCreated has returned rather than inline.
            mViewModel.getPayInfoLiveData ().postValue (entity);
        }else{
            final String orderCode = getBaseActivity ().getIntent ().getStringExtra ("KEY_ID");
            // Progress stays on until the request posts data and setEntity hides it. A failed
            // request goes to sendError instead and never reaches setEntity.
            setProgressVisible (true);
            mViewModel.setPayOrderCode (orderCode);
            mViewModel.request ();
        }

        mOrderPayUtil=new OrderPayUtil(mViewModel,this);
        mOrderPayUtil.initPay ("");
    }

    /**
     * Hides progress even for a null entity. Marking the first channel selected means getSelected
     * returns it unless the user taps another, so pay never sends an empty type while channels
     * exist.
     */
    void setEntity (final OrderPayEntity entity) {

        setProgressVisible (false);

        if (entity != null && Lists.getLength (entity.channels) > 0) {
            entity.channels.get (0).setSelected (true);
        }

        if (entity != null) {
            // The order code is stored again from the entity, so the parcelable path also gives
            // the view model an order code for pay.
            mViewModel.setPayOrderCode (entity.orderCode);
            mPayWayAdapter.setNewData (entity.channels);
            mTvTitle.setText (entity.depotName );
            mTvPrice.setText (PriceUtil.formatRMBStyle (entity.payableAmount, 10, 30).toString ());
            mCountDownView.setTag (entity.orderCode);
            // The countdown runs from the current system time T to T + remainingTime and stops
            // itself on finish. The order code is passed along and also set as the view's tag.
            mCountDownView.start (SysTimeUtil.getSysTime (getContext ()), SysTimeUtil.getSysTime (getContext ()) + entity.remainingTime, () -> mCountDownView.stop (), entity.orderCode
            );
        }
    }
}
