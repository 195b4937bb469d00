/*
 * Shows one home-page product card, chosen by the card name passed in its arguments. newInstance
 * stores the name. onCreateView reads the name back, sets which header parts are visible, starts a
 * request on a new view model and observes its list. On each emission, ProductCardDataCommon
 * supplies the layout manager, adapter and items for that name. The card's container is then
 * hidden when there are no items; otherwise init and loadRecycleView bind the items into one of
 * two RecyclerViews.
 */
package com.solbefen.customer.ui.newhome;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.baserecycleview.DataBindingAdapter;
import com.biz.ui.baserecycleview.Items;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ProductCardRecycleviewBinding;
import com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel;
import com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardRecycleViewModel;
import com.solbefen.customer.ui.newhome.common.ProductCardDataCommon;

public class ProductCardRecycleViewFragment extends BaseLiveDataFragment {

    /**
     * The title is stored under "cardName", the same key onCreateView reads, so the two literals
     * must stay equal.
     */
    public static ProductCardRecycleViewFragment newInstance(String title){
        ProductCardRecycleViewFragment fragment = new ProductCardRecycleViewFragment();
        Bundle bundle = new Bundle();
        if (bundle != null) {
            bundle.putString("cardName",title);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The card name selects the layout manager, adapter, items, target list and header visibility;
     * it stays null when the fragment has no arguments.
     */
    private String cardName;
    private ProductCardRecycleviewBinding mViewDataBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attach lets the fragment manager add the returned root to the
        // container itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.product_card_recycleview, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            cardName = arguments.getString("cardName");
        }

        // The view model is created directly here, so every call of onCreateView builds a new one
        // and sends a new request.
        ProductCardRecycleViewModel productCardRecycleViewModel = new ProductCardRecycleViewModel();
        // This must run after cardName is read from the arguments, because its switch depends on
        // it.
        layoutVisible();
        productCardRecycleViewModel.request(cardName, "");
        // The observer is bound to this fragment's lifecycle. A new layout manager and adapter are
        // fetched on every emission, so each bind starts from fresh objects.
        productCardRecycleViewModel.getListLiveData().observe(this, objects -> {
            RecyclerView.LayoutManager mLayoutManagerType = ProductCardDataCommon.getProductCardlayoutManagerTypeFromName(getActivity(), cardName);
            DataBindingAdapter mAdapter = ProductCardDataCommon.getProductCardAdapterFromName(cardName);
            Items items = ProductCardDataCommon.getProductCardItemsFromName(getActivity(), cardName, objects, "");

            // The parent RelativeLayout of the primary list wraps the whole card, so hiding it
            // removes the card when the list is empty; a later non-empty emission makes it visible
            // again.
            if (items.size() > 0){
                ((RelativeLayout)mViewDataBinding.layoutProductCardList.getParent()).setVisibility(View.VISIBLE);
                // When this returns null, the binding keeps whatever item it had before.
                ProductCardDatabindingViewModel databindingViewModel = ProductCardDataCommon.getDatabindingViewModelFromName(cardName, objects);
                if (databindingViewModel != null) {
                    mViewDataBinding.setItem(databindingViewModel);
                }
                init(mLayoutManagerType, mAdapter, items);
            }else{
                ((RelativeLayout)mViewDataBinding.layoutProductCardList.getParent()).setVisibility(View.GONE);
            }
        });

        return mViewDataBinding.getRoot();
    }

    /**
     * "NAVI" and the second literal render into layoutProductCardList1, and every other name
     * renders into layoutProductCardList. Exactly one of the two lists is left visible.
     */
    private void init(RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items){
        if("NAVI".equals(cardName) || "自取名称".equals(cardName)){
            mViewDataBinding.layoutProductCardList.setVisibility(View.GONE);
            mViewDataBinding.layoutProductCardList1.setVisibility(View.VISIBLE);
            loadRecycleView(mViewDataBinding.layoutProductCardList1, mLayoutManagerType, mAdapter, items);
        }else{
            mViewDataBinding.layoutProductCardList.setVisibility(View.VISIBLE);
            mViewDataBinding.layoutProductCardList1.setVisibility(View.GONE);
            loadRecycleView(mViewDataBinding.layoutProductCardList, mLayoutManagerType, mAdapter, items);

        }
    }

    /**
     * Turning nested scrolling off lets the enclosing scroll container handle scrolling. The items
     * are placed on the adapter before it is attached to the list.
     */
    private void loadRecycleView(RecyclerView list, RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items){
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(mLayoutManagerType);
        mAdapter.setItems(items);
        list.setAdapter(mAdapter);
    }

    /**
     * The cardDescMore view is untouched for "NAVI" and for unknown names, so it keeps its layout
     * default. The cardLineLayout view is hidden only for "NAVI".
     */
    private void layoutVisible(){
        switch (cardName) {
            case "发现好物":
                mViewDataBinding.cardLineLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.cardDescMore.setVisibility(View.VISIBLE);
                break;
            case "NAVI":
                mViewDataBinding.cardLineLayout.setVisibility(View.GONE);
                break;
            case "拼团购物more":
                mViewDataBinding.cardLineLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.cardDescMore.setVisibility(View.VISIBLE);
                break;
            case "美味定制":
                mViewDataBinding.cardLineLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.cardDescMore.setVisibility(View.VISIBLE);
                break;
            case "美味集市":
                mViewDataBinding.cardLineLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.cardDescMore.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
