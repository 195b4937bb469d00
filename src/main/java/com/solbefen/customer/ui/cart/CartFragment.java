/*
 * Shows the user's cart in a pull-to-refresh list with a footer of guessed products, totals,
 * select-all checkboxes, and delete and pay buttons. The view model is created on attach, and
 * views and listeners are wired in onViewCreated. lazyLoad runs on becoming visible and on user
 * changes after a first load; it loads the cart when logged in and clears it otherwise. Each cart
 * emission flows through mCartObserver into the totals, buttons and CartAdapter, and every full
 * adapter change rechecks the empty state. The user and guess observers are removed in
 * onDestroyView.
 */
package com.solbefen.customer.ui.cart;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.biz.base.BaseLazyFragment;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.holder.LoadMoreViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartAble;
import com.solbefen.customer.model.entity.GuessLiveData;
import com.solbefen.customer.ui.holder.GuessViewHolder;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;

import java.util.List;

public class CartFragment extends BaseLazyFragment<CartViewModel> {

    private static final int EMPTY_CART = 7819;


    private CartFragmentViewHolder mViewHolder;
    private GuessViewHolder mGuessViewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created here so mViewModel exists before onViewCreated builds the
        // adapter and listeners with it.
        initViewModel(CartViewModel.class, false);
    }

    @Override
    public void error(String msg) {
        super.error(msg);
        // Stops the refresh spinner whenever an error is shown, so a failed pull does not leave it
        // running.
        mViewHolder.mSuperRefreshManager.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserModel.getInstance().getUserEntityLiveData().removeObserver(mUserObserver);
        GuessLiveData.getInstance().removeObserver(mGuessObserver);
        // Cleared so the next view gets a new guess footer from mGuessObserver rather than keeping
        // the one attached to the old list.
        mGuessViewHolder = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page while attached calls setEdit(true) on the view holder. Every other
        // case, including becoming visible, runs lazyLoad, which checks that the view exists.
        if (!isVisibleToUser && isAdded()) {
            mViewHolder.setEdit(true);
        } else {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched again on every resume, using the current edit flag.
        mViewModel.loadCart(mViewHolder.isEdit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cart_layout, container, false);
        FrameLayout mFrameLayout = view.findViewById(R.id.frame_holder);
        getLayoutInflater().inflate(R.layout.recyclerview, mFrameLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().getWindow().setBackgroundDrawable(null);
        mViewHolder = new CartFragmentViewHolder(view);
        mViewHolder.setAdapter(new CartAdapter(CartOnClickListener.init(this, mViewModel)));
        mViewHolder.mSuperRefreshManager.setOnRefreshListener(refreshlayout -> mViewModel.loadCart(mViewHolder.isEdit));
        // Any load error hides progress and rechecks the empty state before showing the message,
        // if there is one.
        mViewModel.getErrorLoadLiveData().observe(this, b -> {
            setProgressVisible(false);
            mViewHolder.emptyCart();
            if (b != null && b.code == EMPTY_CART) {
            }

            if (b != null && !TextUtils.isEmpty(b.message))
                error(b.message);
        });

        // Full data-set changes, such as setNewData from the cart observer, recheck the empty
        // state.
        mViewHolder.mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                mViewHolder.emptyCart();
            }
        });
        initListener();

        GuessLiveData.getInstance().observe(this, mGuessObserver);//猜你喜欢

        mViewHolder.mToolbar.setOnMenuItemClickListener(item -> {
            // Menu item id 5 passes the holder's current edit flag to setEdit and then reloads the
            // cart with it.
            if (item.getItemId() == 5) {
                mViewHolder.setEdit(mViewHolder.isEdit);
                mViewModel.loadCart(mViewHolder.isEdit);
            }
            return false;
        });
    }

    @Override
    public void lazyLoad() {
        // Both branches observe the cart data; LiveData accepts a repeated observe call with the
        // same observer and owner, so repeated lazyLoad runs do not add observers.
        if (UserModel.getInstance().isLogin()) {
            if (mViewHolder != null) {
                mViewModel.getCartData().observe(this, mCartObserver);
                mViewModel.loadCart(mViewHolder.isEdit);
                mViewHolder.mSuperRefreshManager.setEnableRefresh(true);
            }

        } else {
            if (mViewHolder != null) {
                mViewModel.getCartData().observe(this, mCartObserver);
                // When logged out, the list is cleared and shown as empty, and pull-to-refresh is
                // turned off.
                mViewModel.getCartData().setCartList(null);
                mViewHolder.emptyCart();
                mViewHolder.mSuperRefreshManager.setEnableRefresh(false);
            }
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        RxUtil.click(mViewHolder.btnDelete).subscribe(s -> {
            // Progress stays visible until the next cart emission or load error hides it.
            setProgressVisible(true);
            //删除
            mViewModel.deleteCart();

        });


        RxUtil.click(mViewHolder.btnPay).subscribe(s -> {

            int selectedDepotCount = mViewModel.getCartData().selectedDepotCount();
            // Checkout needs at most one selected depot and at least one selected product. With
            // two or more depots selected the tap does nothing; with none selected a toast asks
            // for a product.
            if (selectedDepotCount <= 1) {
                if (mViewModel.getCartData().selectCount() == 0) {
                    ToastUtils.showLong(getBaseActivity(), "你需要选择一个商品哦！");
                } else {
                    //确定订单
                    IntentBuilder.Builder()
                            .startParentActivity(getActivity(), OrderPreviewFragment.class);
                }
            }
        });
        // Both checkboxes pass their own checked state and the edit flag to selectedAll, and show
        // progress until the cart is emitted again.
        mViewHolder.mCheckboxAll.setOnClickListener(v -> {
            setProgressVisible(true);
            // 全选-全不选
            mViewModel.selectedAll(mViewHolder.mCheckboxAll.isChecked(), mViewHolder.isEdit);

        });

        mViewHolder.mCheckBoxDelete.setOnClickListener(v -> {
            setProgressVisible(true);
            mViewModel.selectedAll(mViewHolder.mCheckBoxDelete.isChecked(), mViewHolder.isEdit);
        });

        // observeForever is removed in onDestroyView; isAdded guards the reload.
        UserModel.getInstance().getUserEntityLiveData().observeForever(mUserObserver);


    }


    /**
     * Reloads only once a first cart emission has set the loaded flag and while the fragment is
     * attached; user emissions before that are ignored.
     */
    private Observer mUserObserver = userEntity -> {
        if (isHasLoaded()) {
            if (isAdded())
                lazyLoad();
        }
    };

    /**
     * A null cart shows zero totals, an unchecked select-all and a disabled pay button. Pay is
     * enabled only when the cart allows submit and has a selected product, e.g. isSubmit true with
     * 2 selected enables it and with 0 selected disables it.
     */
    private Observer<CartAble> mCartObserver = cartAble -> {

        setProgressVisible(false);
        setHasLoaded(true);
        mViewHolder.mSuperRefreshManager.finishRefresh();
        mViewHolder.setTotalPrice(cartAble == null ? 0 : cartAble.getTotalPrice());//合计
        mViewHolder.setTotalDiscountsPrice(cartAble == null ? 0 : cartAble.getTotalDiscountsPrice());//优惠

        mViewHolder.setAllTotalPrice(cartAble == null ? 0 : cartAble.getTotalPayPrice());//支付金额
        mViewHolder.setCheckboxAll(cartAble == null ? false : cartAble.isCheckAll());//全选
        mViewHolder.setTextPayCount(cartAble == null ? 0 : cartAble.selectAllProductCount());//全部数量
        mViewHolder.setTextDeleteCount(cartAble == null ? 0 : cartAble.selectCount());//全部数量
        // The adapter is refilled after the totals; its change notification then rechecks the
        // empty state.
        mViewHolder.mAdapter.setCartData(cartAble);

        if (cartAble != null && cartAble.isSubmit() && cartAble.selectAllProductCount() > 0) {
            mViewHolder.btnPay.setEnabled(true);
        } else {
            mViewHolder.btnPay.setEnabled(false);
        }


    };

    private Observer<List<ProductEntity>> mGuessObserver = (productEntityList) -> {

        // The guess footer and a load-more footer are added once, on the first emission for this
        // view; later emissions only rebind the guess data.
        if (mGuessViewHolder == null) {
            mGuessViewHolder = GuessViewHolder.createViewHolder(mViewHolder.mSuperRefreshManager.getRecyclerView(), this);

            mViewHolder.mAdapter.addFooterView(mGuessViewHolder.itemView);
            mViewHolder.mAdapter.addFooterView(
                    LoadMoreViewHolder.createViewHolder(mViewHolder.mSuperRefreshManager.getRecyclerView()).itemView);

            mGuessViewHolder.bindData(productEntityList);
        }

        mGuessViewHolder.bindData(productEntityList);

    };


}
