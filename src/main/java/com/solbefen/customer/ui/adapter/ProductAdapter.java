/*
 * Binds product entities into ProductViewHolder rows. Most constructors funnel into the
 * three-argument one; the two that take a data list go straight to the base class, so they leave
 * the fragment null and the spec type at SPEC_TYPE_NO_PROMPT. convert first attaches a cart click
 * listener when a usable fragment is held. It then hands the item and six child views to the
 * holder's bindData, and finally registers btn_ok as a child-click target when the layout has one.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.ProductAble;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.cart.CartViewModel;
import com.solbefen.customer.ui.holder.ProductViewHolder;

import java.util.List;

public class ProductAdapter<T extends ProductAble> extends BaseQuickAdapter<T, ProductViewHolder> {
    public static int SPEC_TYPE_NO_PROMPT = 0;
    public static int SPEC_TYPE_PROMPT = 1;
    private BaseLiveDataFragment mFragment;
    private int mSpecType = SPEC_TYPE_NO_PROMPT;

    /**
     * The fragment may be null, as the single-layout and spec-type constructors pass; a null
     * fragment means convert never attaches a cart listener.
     */
    public ProductAdapter(@LayoutRes int layoutId, BaseLiveDataFragment fragment, int spectype) {
        super(layoutId);
        mFragment = fragment;
        mSpecType = spectype;
    }

    public ProductAdapter(@LayoutRes int layoutId, @Nullable List<T> data) {
        super(layoutId, data);
    }

    public ProductAdapter(@Nullable List<T> data) {
        super(R.layout.item_product_layout, data);
    }

    public ProductAdapter(@LayoutRes int layoutId) {
        this(layoutId, null, SPEC_TYPE_NO_PROMPT);
    }

    public ProductAdapter(@LayoutRes int layoutId, int specType) {
        this(layoutId, null, specType);
    }

    public ProductAdapter(@LayoutRes int layoutId, BaseLiveDataFragment fragment) {
        this(layoutId, fragment, SPEC_TYPE_NO_PROMPT);
    }

    public ProductAdapter(BaseLiveDataFragment fragment) {
        this(R.layout.item_product_layout, fragment, SPEC_TYPE_NO_PROMPT);
    }

    public ProductAdapter() {
        this(R.layout.item_product_layout);
    }

    @Override
    protected void convert(ProductViewHolder helper, T item) {
        // The cart listener is set only while the fragment has a live FragmentManager and is
        // attached, not being removed and not hidden. Otherwise the recycled holder keeps whatever
        // listener an earlier bind gave it.
        if (mFragment != null && mFragment.getFragmentManager() != null
                && !mFragment.getFragmentManager().isDestroyed() && !mFragment.isDetached()
                && !mFragment.isRemoving() && !mFragment.isHidden()) {
            helper.setmCartOnClickListener(CartOnClickListener.init(
                    mFragment, (CartViewModel) mFragment.registerViewModel(CartViewModel.class,
                            false, false)));
        }
        // The second argument is true exactly when no item click listener has been set on this
        // adapter.
        helper.bindData(item, getOnItemClickListener() == null, mSpecType,
                helper.getView(R.id.image),
                helper.getView(R.id.icon),
                helper.getView(R.id.tv_title),
                helper.getView(R.id.tv_desc),
                helper.getView(R.id.isp_pass_price),
                helper.getView(R.id.tv_price));

        // Layouts without btn_ok skip the child-click registration instead of failing on a missing
        // view.
        if (helper.findViewById(R.id.btn_ok) != null) {
            helper.addOnClickListener(R.id.btn_ok);
        }
    }
}
