/*
 * Wraps an inflated discover_shop_product view tree and exposes its eight child views as typed
 * fields, so callers reach them without looking each one up. Every static inflate or bind overload
 * ends in the constructor, either directly or through DataBindingUtil, and bind first checks the
 * root's layout tag. The constructor has mapBindings walk the tree once into a nine-slot array,
 * using sViewsWithIds to place each id, and then casts each slot into its field. With no
 * variables, the dirty flag only records whether the first pass is still pending, and
 * executeBindings writes nothing to the views.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbefen.customer.R;

/**
 * Binding for a store's product page: banner image, category list, product list with its sticky
 * title, and the cart bar. It declares no variables.
 */
public class DiscoverShopProductBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ids take 1 through 8, which is why the constructor asks for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shop_product_icon, 1);
        sViewsWithIds.put(R.id.shop_product_classify_list, 2);
        sViewsWithIds.put(R.id.shop_product_list, 3);
        sViewsWithIds.put(R.id.right_title, 4);
        sViewsWithIds.put(R.id.shop_product_cart, 5);
        sViewsWithIds.put(R.id.shop_product_cart_unread, 6);
        sViewsWithIds.put(R.id.shop_product_money, 7);
        sViewsWithIds.put(R.id.shop_product_pay, 8);
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView rightTitle;
    @NonNull
    public final android.widget.ImageView shopProductCart;
    @NonNull
    public final com.biz.widget.BadgeView shopProductCartUnread;
    @NonNull
    public final android.support.v7.widget.RecyclerView shopProductClassifyList;
    @NonNull
    public final android.widget.ImageView shopProductIcon;
    @NonNull
    public final android.support.v7.widget.RecyclerView shopProductList;
    @NonNull
    public final android.widget.TextView shopProductMoney;
    @NonNull
    public final android.widget.TextView shopProductPay;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public DiscoverShopProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields will be registered.
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight ids at 1 to 8. Each cast below reads the slot
        // that sViewsWithIds gave its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag the root carried for mapping; setRootTag below then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.rightTitle = (android.widget.TextView) bindings[4];
        this.shopProductCart = (android.widget.ImageView) bindings[5];
        this.shopProductCartUnread = (com.biz.widget.BadgeView) bindings[6];
        this.shopProductClassifyList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.shopProductIcon = (android.widget.ImageView) bindings[1];
        this.shopProductList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.shopProductMoney = (android.widget.TextView) bindings[7];
        this.shopProductPay = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Schedules the first executeBindings pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit only: the layout declares no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until executeBindings runs, so a new binding reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock; the layout binds no values.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DiscoverShopProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverShopProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for the layout's root.
        return DataBindingUtil.<DiscoverShopProductBinding>inflate(inflater, R.layout.discover_shop_product, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiscoverShopProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverShopProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.discover_shop_product, null, false), bindingComponent);
    }

    @NonNull
    public static DiscoverShopProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverShopProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout lacks this tag and is refused.
        if (!"layout/discover_shop_product_0".equals(view.getTag())) {
            // The message carries the tag actually found, which may be null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoverShopProductBinding(bindingComponent, view);
    }
}
