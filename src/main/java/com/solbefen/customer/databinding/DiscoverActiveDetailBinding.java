/*
 * Exposes typed references to the views of the discover_active_detail resource, created by
 * inflating that layout or by wrapping a view that already bears its layout tag. The constructor
 * has mapBindings fill a 17-slot array and copies each slot into a field. Slots 0 and 1, the
 * ScrollView root and a LinearLayout, have no entry in the id table and are kept private. No
 * variables are bound, so the dirty flag only records whether the rebind requested by
 * invalidateAll has been run by executeBindings. The inflate and bind overloads supply the default
 * DataBindingComponent when the caller omits one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solbefen.customer.R;

public class DiscoverActiveDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indices; the entries start at 2 because slots 0 and 1 are taken by the
     * two views without an id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView activeAddress;
    @NonNull
    public final TextView activeDistance;
    @NonNull
    public final ImageView activeFlagIcon;
    @NonNull
    public final TextView activeJoin;
    @NonNull
    public final TextView activeMoney;
    @NonNull
    public final TextView activeMoneyOrigin;
    @NonNull
    public final TextView activePhone;
    @NonNull
    public final TextView activeProcess;
    @NonNull
    public final TextView activeQuota;
    @NonNull
    public final TextView activeRule;
    @NonNull
    public final TextView activeTime;
    @NonNull
    public final TextView activeTitle;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * -1 sets every bit, so the binding counts as pending from the moment it is built.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView15;

    static {
        sViewsWithIds.put(R.id.active_title, 2);
        sViewsWithIds.put(R.id.active_distance, 3);
        sViewsWithIds.put(R.id.active_money, 4);
        sViewsWithIds.put(R.id.active_money_origin, 5);
        sViewsWithIds.put(R.id.active_address, 6);
        sViewsWithIds.put(R.id.active_time, 7);
        sViewsWithIds.put(R.id.active_quota, 8);
        sViewsWithIds.put(R.id.textView, 9);
        sViewsWithIds.put(R.id.active_rule, 10);
        sViewsWithIds.put(R.id.textView13, 11);
        sViewsWithIds.put(R.id.active_process, 12);
        sViewsWithIds.put(R.id.textView15, 13);
        sViewsWithIds.put(R.id.active_phone, 14);
        sViewsWithIds.put(R.id.active_flag_icon, 15);
        sViewsWithIds.put(R.id.active_join, 16);
    }

    public DiscoverActiveDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 slots cover the indices 0 to 16: two untabled views plus the fifteen ids in
        // sViewsWithIds. The count must exceed any slot added to the table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.activeAddress = (TextView) bindings[6];
        this.activeDistance = (TextView) bindings[3];
        this.activeFlagIcon = (ImageView) bindings[15];
        this.activeJoin = (TextView) bindings[16];
        this.activeMoney = (TextView) bindings[4];
        this.activeMoneyOrigin = (TextView) bindings[5];
        this.activePhone = (TextView) bindings[14];
        this.activeProcess = (TextView) bindings[12];
        this.activeQuota = (TextView) bindings[8];
        this.activeRule = (TextView) bindings[10];
        this.activeTime = (TextView) bindings[7];
        this.activeTitle = (TextView) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        // The tags on both the root and the inner LinearLayout are cleared once their slots have
        // been read.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textView = (TextView) bindings[9];
        this.textView13 = (TextView) bindings[11];
        this.textView15 = (TextView) bindings[13];
        setRootTag(root);
        // Sets the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout binds no variables; no value is kept and every id is reported as accepted.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing here can trigger a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The only effect is resetting the flag, since no bound values exist to apply to the
            // views.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DiscoverActiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverActiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil creating this binding class for the
        // discover_active_detail layout.
        return (DiscoverActiveDetailBinding) DataBindingUtil.inflate(inflater, R.layout.discover_active_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiscoverActiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverActiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then lets the tag check in bind confirm where the
        // view came from.
        return bind(inflater.inflate(R.layout.discover_active_detail, null, false), bindingComponent);
    }

    @NonNull
    public static DiscoverActiveDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverActiveDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails this equality test and leads to the exception, whose
        // message includes the tag that was actually found.
        if ("layout/discover_active_detail_0".equals(view.getTag())) {
            return new DiscoverActiveDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
