/*
 * Binds the new_home_fragment_layout view tree to seven typed fields, the SmartRefreshLayout root
 * plus six views found by id. There is no include and no observed field, so the dirty flag only
 * tracks whether the single full invalidation has been consumed by executeBindings. Callers obtain
 * an instance through inflate or bind, and both paths end in the constructor.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

public class NewHomeFragmentLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 hold id-bearing views; the list is found by the framework id android.R.id.list,
     * not an app id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final XBanner banner;
    @NonNull
    public final LinearLayout cardLineLayout;
    @NonNull
    public final TextView cardNameTv;
    @NonNull
    public final ImageView cardTagLineImg;
    @NonNull
    public final RelativeLayout linearBox;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * Starts at -1 so hasPendingBindings is true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.card_tag_line_img, 2);
        sViewsWithIds.put(R.id.linear_box, 3);
        sViewsWithIds.put(R.id.card_line_layout, 4);
        sViewsWithIds.put(R.id.card_name_tv, 5);
        sViewsWithIds.put(android.R.id.list, 6);
    }

    public NewHomeFragmentLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six mapped views at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.banner = (XBanner) bindings[1];
        this.cardLineLayout = (LinearLayout) bindings[4];
        this.cardNameTv = (TextView) bindings[5];
        this.cardTagLineImg = (ImageView) bindings[2];
        this.linearBox = (RelativeLayout) bindings[3];
        this.list = (RecyclerView) bindings[6];
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        // Clears the "layout/new_home_fragment_layout_0" marker bind checked; setRootTag then
        // attaches this binding to the root view.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses; it means a full refresh.
            mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so every id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets a later invalidateAll mark the binding pending again;
            // nothing else depends on the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NewHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only if attachToRoot is true,
        // and builds this binding.
        return DataBindingUtil.<NewHomeFragmentLayoutBinding>inflate(inflater, R.layout.new_home_fragment_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.new_home_fragment_layout, null, false), bindingComponent);
    }

    @NonNull
    public static NewHomeFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewHomeFragmentLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from any other layout, since its tag names a different layout.
        if (!"layout/new_home_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewHomeFragmentLayoutBinding(bindingComponent, view);
    }
}
