/*
 * Builds the user center page: a four-column grid of menu entries under three header views for
 * profile, orders and coupons. View models are registered in onAttach; onViewCreated sets up the
 * list and observes their LiveData, passing each update into a header or the adapter. While a user
 * is logged in, onResume starts the requests whose results those observers receive, and it sends
 * the stored push ClientId to the server. Menu taps are matched by item text against string
 * resources to decide which page to open.
 */
package com.solbefen.customer.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLazyFragment;
import com.biz.model.UserModel;
import com.biz.ui.user.UserAdapter;
import com.biz.ui.user.setting.CropFragment;
import com.biz.ui.user.setting.FeedbackFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.app.MessageLiveData;
import com.solbefen.customer.model.entity.GuessLiveData;
import com.solbefen.customer.ui.home.HomeViewModel;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardRecycleViewModel;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.invoice.InvoiceMenuFragment;
import com.solbefen.customer.ui.user.favorites.MyFavoritesFragment;
import com.solbefen.customer.ui.user.panda.PandaStoreFragment;
import com.solbefen.customer.ui.user.panda.PandaStoreFragmentViewModel;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

/**
 * 类功能：用户界面
 **/
public class UserFragment extends BaseLazyFragment<UserViewModel> {
    private SuperRefreshManager mSuperRefreshManager;
    private UserAdapter mAdapter;
    private UserHeaderViewHolder mUserHeaderViewHolder;
    private UserOrderViewHolder mUserOrderViewHolder;
    private UserCouponViewHolder mUserCouponViewHolder;
    private PandaStoreFragmentViewModel pandaStoreFragmentViewModel;
    private HomeViewModel homeViewModel;
    private ProductCardRecycleViewModel productCardRecycleViewModel;
    /**
     * Starts empty and only changes when a non-empty ClientId is stored, so an empty string is
     * sent until one exists.
     */
    private String ClientId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view models registered here are observed in onViewCreated and asked for data in
        // onResume, so they must exist before either runs.
        initViewModel(UserViewModel.class);
        pandaStoreFragmentViewModel = registerViewModel(PandaStoreFragmentViewModel.class);
        productCardRecycleViewModel =  registerViewModel(ProductCardRecycleViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        // Created directly instead of being registered; it is used only in onResume to send the
        // ClientId, and onViewCreated always runs before that.
        homeViewModel = new HomeViewModel();
        mAdapter = new UserAdapter(getBaseActivity());
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mSuperRefreshManager.setAdapter(mAdapter);
        mUserHeaderViewHolder = UserHeaderViewHolder.createViewHolder(getContext());
        mUserOrderViewHolder = UserOrderViewHolder.createOrderHolder(getBaseActivity());
        mUserCouponViewHolder = UserCouponViewHolder.createViewHolder(getBaseActivity());
        // The three headers are added in this order, each from a holder built just above.
        mAdapter.addHeaderView(mUserHeaderViewHolder.itemView);
        mAdapter.addHeaderView(mUserOrderViewHolder.itemView);
        mAdapter.addHeaderView(mUserCouponViewHolder.itemView);
        // The tapped item's text is compared case-insensitively with each menu label; for example,
        // text equal to text_feedback opens FeedbackFragment, and text matching no label does
        // nothing.
        mAdapter.setOnItemClickListener((adapter, clickedView, position) -> {
            if (getString(R.string.text_my_favorites).equalsIgnoreCase(mAdapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), MyFavoritesFragment.class);
            } else if (getString(R.string.text_contact_us).equalsIgnoreCase(mAdapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), AboutUsFragment.class);
            } else if (getString(R.string.text_my_grouponbuy).equalsIgnoreCase(mAdapter.getItem(position))) {
                // The group-buy list is opened with a fixed card name and an empty columnId extra.
                IntentBuilder.Builder().putExtra("cardName","拼团订单").putExtra("columnId","").startParentActivity(getBaseActivity(), PromotionRecycleViewFragment.class);
            } else if (getString(R.string.text_panda).equalsIgnoreCase(mAdapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), PandaStoreFragment.class);
            } else if (getString(R.string.text_feedback).equalsIgnoreCase(mAdapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), FeedbackFragment.class);
            } else if (getString(R.string.text_invoice_info).equalsIgnoreCase(mAdapter.getItem(position))) {
                 IntentBuilder.Builder().startParentActivity(getBaseActivity(), InvoiceMenuFragment.class);
            } else if (getString(R.string.text_my_invite).equalsIgnoreCase(mAdapter.getItem(position))) {
                // Invitations need a logged-in user: the URL is built from the web_http_url base,
                // the user id and a column id read from shared preferences, and otherwise the
                // login screen opens.
                if (UserModel.getInstance().isLogin()) {
                    WebToFunctionHolderImp.getInstance().startWebViewActivity(this.getActivity(),getString(R.string.web_http_url)+"activity/#/invite/?userId=" + UserModel.getInstance().getUserId() + "&columnId=" + SharedPreferencesUtil.get(BaseApplication.getAppContext(),"home_yqyl","home_yqyl"));
                }else {
                    LoginActivity.goLogin((Activity)view.getContext());
                }
            } else if (getString(R.string.text_i_corp).equalsIgnoreCase(mAdapter.getItem(position))) {
                IntentBuilder.Builder().startParentActivity(getBaseActivity(), CropFragment.class);
            }
        });
        mViewModel.getOrderCountLiveData().observe(this, mUserOrderViewHolder::update);
        // The coupon count goes to the adapter and the whole list is redrawn so it can show the
        // new value.
        mViewModel.getCouponCountLiveData().observe(this, (t) -> {
            mAdapter.setCouponCount(t);
            mAdapter.notifyDataSetChanged();
        });
        mViewModel.getMaxCouponBean().observe(this, t -> {
            mUserCouponViewHolder.updata(t);
        });
        // When the user entity changes and a user is logged in, counts are requested again and the
        // header refreshes; the coupon cards are not reloaded here, only in onResume and refresh.
        UserModel.getInstance().getUserEntityLiveData().observe(this, userEntity -> {
            if (UserModel.getInstance().isLogin()) {
                GuessLiveData.getInstance().request();
                mViewModel.orderCount();
                mViewModel.getCouponCount();
                if (mUserHeaderViewHolder != null)
                    mUserHeaderViewHolder.update();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });


        // A null panda entity leaves the header text unchanged; otherwise the available score is
        // shown followed by the unit "个".
        pandaStoreFragmentViewModel.getPandaData().observe(this, pandaNumberEntity -> {
            if (pandaNumberEntity != null){
                mUserHeaderViewHolder.getTvPanda().setText(pandaNumberEntity.getAvailablePandaScore() + "个");
            }
        });

        productCardRecycleViewModel.getUnReadData().observe(this,result->{
            // The unread flag sets whether the header's unread badge is visible.
            mUserHeaderViewHolder.getTvUnRead().setVisibility(result?View.VISIBLE:View.GONE);
        });

        //接收类消息监听
        MessageLiveData.getInstance()
                .observeFilter(this, result -> {
                    // Any message that passes the filter shows the badge; only a later false
                    // unread result hides it again.
                    mUserHeaderViewHolder.getTvUnRead().setVisibility(View.VISIBLE);
                });
    }

    /**
     * Left empty: data is loaded in onResume instead.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users trigger no requests here; every request below depends on a login.
        if (UserModel.getInstance().isLogin()) {
            mViewModel.orderCount();
            mViewModel.getCouponCount();
            mViewModel.getMaxCouponList();
            GuessLiveData.getInstance().request();
            pandaStoreFragmentViewModel.getPandaNumber();
            productCardRecycleViewModel.requestUnReadData();

            // The stored ClientId replaces the field only when it is non-empty, so an earlier
            // value is kept if the stored one is blank.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId"))) {
                ClientId = SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId");
            }
            // The callback only logs success; a false result is ignored.
            homeViewModel.setClientIdToService(ClientId, aBoolean -> {
                if (aBoolean)
                    Log.e("ClientId:==", "成功");
            });
        }

    }

    /**
     * Reloads only the panda score and the coupon cards; order and coupon counts are refreshed
     * elsewhere.
     */
    public void refresh() {
        //默认刷新
        pandaStoreFragmentViewModel.getPandaNumber();
        mViewModel.getMaxCouponList();
    }
}
