/*
 * Lists one depot's cart products and keeps the list in step with the cart LiveData. Every cart
 * update rebinds the list, and an update that leaves the depot empty removes the panel. The depot
 * code is read from the cart data once, when the view is created. It is then shared by the row
 * listener, the clear button and the observer. Quantity changes go through a CartOnClickListener
 * built with the same view model.
 */
package com.solbefen.customer.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.widget.NumberCartView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotAble;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.cart.CartViewModel;

import java.util.List;

/**
 * The depot cart laid over a depot's product page: its products with quantity steppers, and
 * deleting the selected ones. Its cart view model is the host activity's, so the page under it
 * sees every change; back (or a tap outside the panel) closes it.
 */
public class ShopCartListFragment extends BaseLiveDataFragment<CartViewModel> {

    private CartAdapter mAdapter;

    public static ShopCartListFragment newInstance() {
        return new ShopCartListFragment();
    }

    /** distance: how far the depot is from the user, in metres. */
    public static ShopCartListFragment newInstance(int distance) {
        ShopCartListFragment fragment = new ShopCartListFragment();
        Bundle args = new Bundle();
        // The distance is stored under "KEY_TAG".
        args.putInt("KEY_TAG", distance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach so that mViewModel exists before onViewCreated reads the cart data.
        initViewModel(CartViewModel.class, false, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_cart_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured once here and used by the row listener, the clear button and the observer
        // below.
        String depotCode = mViewModel.getCartData().getDepotCode();
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CartAdapter(CartOnClickListener.init(this, mViewModel, depotCode));
        list.setAdapter(mAdapter);
        RxUtil.click(view).subscribe(s -> onBackPressed());
        RxUtil.click(findViewById(R.id.btn_clear)).subscribe(s -> {
            // The progress is hidden again when the next cart update reaches the observer below.
            setProgressVisible(true);
            mViewModel.deleteCart(depotCode);
        });
        mViewModel.getCartData().observe(this, cartAble -> {
            setProgressVisible(false);
            CartDepotAble depot = cartAble == null ? null : cartAble.getCartDepotEntity(depotCode);
            List<ProductEntity> products = depot == null ? Lists.newArrayList() : depot.getProducts();
            mAdapter.setNewData(products);
            // An empty depot cart, for example after clearing it, closes the panel.
            if (products.isEmpty()) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // isAdded guards against removing twice, since both the observer and a click can call
        // this.
        if (isAdded()) {
            // commitAllowingStateLoss lets the panel close even when a cart update arrives after
            // the activity has saved its state, where a plain commit would throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Always true: back is consumed here, even when the panel was already removed.
        return true;
    }

    private static class CartAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
        private final CartOnClickListener mListener;

        CartAdapter(CartOnClickListener listener) {
            super(R.layout.item_shop_cart_list_layout);
            mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductEntity item) {
            helper.setTextView(R.id.title, item.getName());
            helper.setTextView(R.id.tv_price, PriceUtil.formatRMB(item.sellPrice));
            NumberCartView number = helper.findViewById(R.id.number_view);
            // The listener is detached during rebinding, so setNumber on a recycled row doesn't
            // report a change for the product it showed before.
            number.setValueChangeListener(null);
            // The tag holds the row's product, the only per-row data the shared listener is given.
            number.setTag(item);
            number.setNumber(item.getQuantity());
            number.setValueChangeListener(mListener.mNumberCartValueChangeListener, false);
        }
    }
}
