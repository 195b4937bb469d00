/*
 * Lists coupons that can be claimed for free or exchanged for panda score in one channel, and
 * applies the result of each claim to the list. getAdapter turns the mode and tab arguments into
 * an adapter, a channel and an exchange type, and adds header views. In exchange mode those
 * headers include the panel whose text field shows the available score. initView observes the
 * list, load-more, position, claim and score live data, and sends refresh and load-more to the
 * view model with that channel and type. In exchange mode the score is fetched again on each
 * refresh, after each claim and whenever the tab becomes visible.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.adapter.ExchangeCouponAdapter;
import com.solbefen.customer.ui.v4.coupon.adapter.ReceiveCouponAdapter;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class ReceiveOrExchangeCouponListFragment extends BaseCouponListFragment {
    private BaseQuickAdapter couponAdapter;
    private String couponChannel;
    private String exchangeType;
    private int currPosition = -1;
    /**
     * Set only by getPandaView, so it stays null outside exchange mode, where the score observer
     * is never registered.
     */
    private TextView pandaTv;

    public static ReceiveOrExchangeCouponListFragment newInstance(ModeEnum modeEnum, TabEnum tabEnum) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TYPE", modeEnum);
        args.putSerializable("KEY_TAG", tabEnum);
        ReceiveOrExchangeCouponListFragment fragment = new ReceiveOrExchangeCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mSuperRefreshManager.setEnableLoadMore(true);
        // A refresh result decides whether the empty view shows and replaces the list; load-more
        // results below are appended.
        mViewModel.getMailAppLiveData().observe(this, couponList -> {
            mSuperRefreshManager.finishRefresh();
            if (couponList != null && couponList.size() != 0) {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibilityNoImage(View.VISIBLE);
            }
            couponAdapter.setNewData(couponList);

        });

        mViewModel.getMailAppMoreLiveData().observe(this, couponList -> {
            mSuperRefreshManager.finishLoadmore();
            couponAdapter.addData(couponList);
        });
        mViewModel.getCurrPosition().observe(this, position -> {
            // Unlike the own-coupon list, -1 is stored here too; the claim handler only acts on
            // values above 0.
            this.currPosition = position;
        });
        mViewModel.getReceiveCouponLiveData().observe(this, mailCouponEntity -> {
            // Null is the reset value posted at the end of this block, so that delivery is
            // skipped.
            if (mailCouponEntity != null) {
                if (couponChannel.equalsIgnoreCase("CHANNEL_MALL")) {
                    if (exchangeType.equalsIgnoreCase("FREE_EXCHANGE")) {
                        ToastUtils.showShort(getBaseActivity(), "商城券领取成功");
                    } else {
                        ToastUtils.showShort(getBaseActivity(), "商城券兑换成功");
                    }
                } else if (couponChannel.equalsIgnoreCase("CHANNEL_DEPOT")) {
                    if (exchangeType.equalsIgnoreCase("FREE_EXCHANGE")) {
                        ToastUtils.showShort(getBaseActivity(), "惠客券领取成功");
                    } else {
                        ToastUtils.showShort(getBaseActivity(), "惠客券兑换成功");
                    }
                }
                // the adapter position counts the divider header, the data index does not
                if (currPosition > 0) {
                    couponAdapter.setData(currPosition - 1, mailCouponEntity);
                }
                if (exchangeType.equalsIgnoreCase("PANDASTONE_EXCHANGE")) {
                    mViewModel.getPandaScore();
                }
                // Cleared so that the observer, when attached again, does not replay the last
                // claim's toast and update.
                mViewModel.getReceiveCouponLiveData().postValue(null);
            }
        });
        // exchangeType is only assigned in getAdapter, so this check needs getAdapter to have run
        // before this point.
        if (exchangeType.equalsIgnoreCase("PANDASTONE_EXCHANGE")) {
            mViewModel.getPandaScoreLiveData().observe(this, pandaScoreEntity -> {
                pandaTv.setText(String.valueOf(pandaScoreEntity.getAvailablePandaScore()));
            });
        }

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.getMoreCouponList(couponChannel,exchangeType);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                request();
            }
        });
    }

    /**
     * Exchange tabs also reload the score so the header panel matches the refreshed list.
     */
    private void request() {
        mViewModel.getCouponList(couponChannel,exchangeType);
        if (exchangeType.equalsIgnoreCase("PANDASTONE_EXCHANGE")) {
            mViewModel.getPandaScore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The constant is the receiver, so a null exchangeType before getAdapter runs just fails
        // the test; mViewModel may also still be null if the hint arrives before setup.
        if (getUserVisibleHint() && "PANDASTONE_EXCHANGE".equalsIgnoreCase(exchangeType)) {
            if (mViewModel != null) {
                mViewModel.getPandaScore();
            }
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        ModeEnum modeEnum = (ModeEnum) getArguments().getSerializable("KEY_TYPE");
        TabEnum tabEnum = (TabEnum) getArguments().getSerializable("KEY_TAG");

        // Example: MODE_EXCHANGE with TAB_DISCOUNT gives an ExchangeCouponAdapter on CHANNEL_DEPOT
        // with PANDASTONE_EXCHANGE; any other combination leaves couponAdapter and both strings at
        // null.
        if (modeEnum == ModeEnum.MODE_RECEIVE && tabEnum == TabEnum.TAB_MAIL) {
            couponAdapter = new ReceiveCouponAdapter(modeEnum, tabEnum, mViewModel);
            couponChannel="CHANNEL_MALL";
            exchangeType="FREE_EXCHANGE";
        } else if (modeEnum == ModeEnum.MODE_RECEIVE && tabEnum == TabEnum.TAB_DISCOUNT) {
            couponAdapter = new ReceiveCouponAdapter(modeEnum, tabEnum, mViewModel);
            couponChannel="CHANNEL_DEPOT";
            exchangeType="FREE_EXCHANGE";
        } else if (modeEnum == ModeEnum.MODE_EXCHANGE && tabEnum == TabEnum.TAB_MAIL) {
            couponAdapter = new ExchangeCouponAdapter(modeEnum, tabEnum, mViewModel);
            couponChannel="CHANNEL_MALL";
            exchangeType="PANDASTONE_EXCHANGE";
        } else if (modeEnum == ModeEnum.MODE_EXCHANGE && tabEnum == TabEnum.TAB_DISCOUNT) {
            couponAdapter = new ExchangeCouponAdapter(modeEnum, tabEnum, mViewModel);
            couponChannel="CHANNEL_DEPOT";
            exchangeType="PANDASTONE_EXCHANGE";
        }
        // The divider header is added in every mode, before any score panel.
        couponAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_10_efefef, mSuperRefreshManager.getRecyclerView(), false));
        if(modeEnum == ModeEnum.MODE_EXCHANGE){
            couponAdapter.addHeaderView(getPandaView());
        }
        return couponAdapter;
    }

    public View getPandaView() {
        // Inflated without a parent; the lookup keeps the score field in pandaTv for the score
        // observer to update.
        View view = View.inflate(getContext(), R.layout.exchange_panda_layout, null);
        pandaTv = (TextView) view.findViewById(R.id.panda_store);
        return view;
    }
}
