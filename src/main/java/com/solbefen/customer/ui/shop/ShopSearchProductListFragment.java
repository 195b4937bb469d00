/*
 * Shows product search results for one depot above a bottom cart bar. SearchViewModel supplies the
 * result pages, and CartViewModel supplies the cart. Every cart update gives the adapter the cart
 * map, rebinds the bar and redraws all rows so quantities match the cart. A change of user reloads
 * the cart. The cart icon toggles a ShopCartListFragment overlay, and the buy button sends this
 * depot's cart entries to the order preview.
 */
package com.solbefen.customer.ui.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.FragmentBackHelper;
import com.biz.model.UserModel;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.cart.CartViewModel;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;
import com.solbefen.customer.ui.search.SearchViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ShopSearchProductListFragment extends BaseLiveDataFragment<SearchViewModel> {

    private SuperRefreshManager mSuperRefreshManager;
    private ShopProductAdapter mAdapter;

    private BottomCartViewHolder mCartViewHolder;
    private CartViewModel mCartViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(SearchViewModel.class);
        // The cart model is registered in onAttach because onViewCreated passes it to
        // CartOnClickListener when building the adapter.
        mCartViewModel = registerViewModel(CartViewModel.class, false, false);
    }

    private void empty() {
        // Each call builds a new empty view with the no-results icon and title, replacing the
        // adapter's previous one.
        View mEmptyView = View.inflate(getContext(), R.layout.list_empty_layout, null);
        ((ImageView) mEmptyView.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_search_empty);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText("很抱歉没有搜索到相关产品");
        mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void error(String error) {
        // Both refresh states are finished so no spinner stays active after an error, and the
        // empty view is set so an empty list shows the notice.
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
        empty();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_product_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        // Binds the bottom cart bar view holder, which exposes the cart icon and buy button used
        // below.
        mCartViewHolder = new BottomCartViewHolder(findViewById(R.id.layout_bottom_cart));
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(getActivity());
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);
        // Quantity changes in rows go through a listener bound to the cart model and this search's
        // depot code, which is also the fallback key for products with no depot code.
        mAdapter = new ShopProductAdapter(CartOnClickListener.init(this, mCartViewModel, mViewModel.getDepotCode()));
        mSuperRefreshManager.setAdapter(mAdapter);


        // Toggle the cart list overlay
        RxUtil.click(mCartViewHolder.mShoppingCartView).subscribe(s -> {
            if (UserModel.getInstance().isLogin()) {
                // The overlay is found by its class-name tag. If it is already open, it is closed
                // through its back handling; otherwise it is added under layout_cart with the same
                // tag, so the next tap finds it.
                Fragment fragment = getBaseActivity().getSupportFragmentManager().findFragmentByTag(ShopCartListFragment.class.getSimpleName());
                if (fragment != null) {
                    ((FragmentBackHelper) fragment).onBackPressed();
                } else {
                    getBaseActivity().getSupportFragmentManager().beginTransaction().add(R.id.layout_cart, ShopCartListFragment.newInstance(), ShopCartListFragment.class.getSimpleName()).commitAllowingStateLoss();
                }
            } else {
                LoginActivity.goLogin(getActivity());
            }
        });

        mViewModel.getListMutableLiveData().observe(this, list -> {
            // A first page replaces all rows and sets the empty view; later pages are only
            // appended.
            mAdapter.setNewData(list);

            mSuperRefreshManager.finishRefresh();
            empty();
        });
        mViewModel.getListMoreMutableLiveData().observe(this, list -> {
            mAdapter.addData(list);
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
        UserModel.getInstance().getUserEntityLiveData().observe(this, userEntity -> {
            // A change of user, including login or logout, reloads the cart.
            mCartViewModel.loadCart(false);
        });

        mCartViewModel.getCartData().observe(this, cartAble -> {
            setProgressVisible(false);
            // The map is read from the cart model rather than the emitted value.
            // notifyDataSetChanged rebinds every row so each stepper shows its cart quantity.
            mAdapter.setProductEntityMap(mCartViewModel.getCartData().getProductEntityMap());
            mCartViewHolder.bindData(cartAble, mViewModel.getDepotCode());
            mAdapter.notifyDataSetChanged();
        });
        mCartViewModel.getErrorLoadLiveData().observe(this, b -> {
            // A cart load error hides the progress indicator and only reports errors that
            // come with a message.
            setProgressVisible(false);
            if (b != null && !TextUtils.isEmpty(b.message)) {
                error(b.message);
            }
        });

        // Checkout only the cart entries belonging to the current depot
        RxUtil.click(mCartViewHolder.mBtnBuy).subscribe(s -> {
            if (UserModel.getInstance().isLogin()) {
                ArrayList<CartDepotEntity> list = Lists.newArrayList();
                // Keeps only cart depots whose code equals this search's depot code, ignoring
                // case. The filtered list is passed as KEY_LIST to OrderPreviewFragment.
                for (CartDepotEntity cartDepotEntity : mCartViewModel.getCartData().getCartDepot()) {
                    if (cartDepotEntity.getDepotCode().equalsIgnoreCase(mViewModel.getDepotCode())) {
                        list.add(cartDepotEntity);
                    }
                }
                IntentBuilder.Builder().putExtra("KEY_LIST", list).startParentActivity(getActivity(), OrderPreviewFragment.class);
            } else {
                LoginActivity.goLogin(getActivity());
            }
        });
        // Adds a divider of size 1 after every row, the last row included.
        mSuperRefreshManager.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.color_divider).size(1).showLastDivider().build());
    }
}
