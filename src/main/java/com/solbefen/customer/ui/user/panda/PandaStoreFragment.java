/*
 * Screen for the user's stone balance and a paged history list below it. The view model posts the
 * balance and two list streams: one replaces the list and one appends to it. The fragment and its
 * adapter share one ArrayList, which is changed in place and then redrawn. The header buttons open
 * the rules dialog or the exchange mode of the coupon screen. Loading only starts in onResume, and
 * only when a user is logged in.
 */
package com.solbefen.customer.ui.user.panda;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.UserPandaStoreLayoutBinding;
import com.solbefen.customer.model.entity.PandaListEntity;
import com.solbefen.customer.ui.v4.coupon.CouponTabActivity;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PandaStoreFragment extends BaseLiveDataFragment<PandaStoreFragmentViewModel> {
    private SuperRefreshManager mSuperRefreshManager;
    private UserPandaStoreLayoutBinding binding;
    /**
     * The adapter is handed this same instance, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<PandaListEntity.ContentBean> list;
    private PandaListAdapter adapter;
    private TextView mNum;
    private String pandaScore = "0个";
    private String frozenPandaScore = "0个";
    private String availablePandaScore = "0个";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PandaStoreFragmentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_panda_store_layout, container, false);
        // The shared recyclerview layout is attached into the frame_holder container, so
        // SuperRefreshManager.init(view) can find the list inside the bound layout.
        inflater.inflate(R.layout.recyclerview, (ViewGroup) binding.getRoot().findViewById(R.id.frame_holder));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("我的熊猫石");
        findViewById(R.id.panda_store_content).setOnClickListener(v -> {
            PandaDialog.PandaRulesDialog(getContext());
        });
        findViewById(R.id.btn_duihuan).setOnClickListener(v -> {
            CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_EXCHANGE);
        });
        findViewById(R.id.img_duihuan).setOnClickListener(v -> {
            CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_EXCHANGE);
        });
        mNum = (TextView) findViewById(R.id.panda_store_num);
        //熊猫石数量
        mViewModel.getPandaData().observe(this, data -> {
            setProgressVisible(false);
            // The counts are stored with the unit suffix already added; only the available count
            // is shown on screen.
            availablePandaScore = data.getAvailablePandaScore() + "个";
            pandaScore = data.getPandaScore() + "个";
            frozenPandaScore = data.getFrozenPandaScore() + "个";
            mNum.setText(availablePandaScore);
        });

        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.addDefaultItemDecoration();
        list = new ArrayList<>();
        adapter = new PandaListAdapter(list);
        mSuperRefreshManager.setAdapter(adapter);
        //最新数据
        mViewModel.getListMutableLiveData().observe(this, list -> {
            setProgressVisible(false);
            this.list.clear();
            this.list.addAll(list);
            // The no-data view is toggled from the size of the incoming page, which is the same as
            // the list size here because the list was just cleared.
            if (list.size() > 0) {
                findViewById(R.id.panda_store_list_no).setVisibility(View.GONE);
            } else {
                findViewById(R.id.panda_store_list_no).setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            mSuperRefreshManager.finishRefresh();
        });
        //加载更多的情况
        mViewModel.getListMoreMutableLiveData().observe(this, list -> {
            setProgressVisible(false);
            // Further pages are appended even when empty, and load-more is finished either way.
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            mSuperRefreshManager.finishLoadmore();
        });
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads for a logged-out user, so the progress indicator is not shown in that
        // case. The list reload goes through autoRefresh on the refresh manager rather than
        // calling request directly.
        if (UserModel.getInstance().isLogin()) {
            setProgressVisible(true);
            mViewModel.getPandaNumber();
            mSuperRefreshManager.autoRefresh();
        }
    }
}
