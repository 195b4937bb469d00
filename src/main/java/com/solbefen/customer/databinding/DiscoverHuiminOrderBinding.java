/*
 * Wraps the discover_huimin_order layout and gives callers a typed field for each of its 32
 * id-bearing views, plus a private handle on the root ConstraintLayout. The two inflate overloads
 * without a parent, and direct calls to bind, build the binding through bind, which checks the
 * root's tag before running the constructor. The constructor reads every view once from the array
 * that mapBindings fills using the id-to-slot table, stores itself on the root and schedules a
 * first pass. No data is bound: setVariable stores nothing, onFieldChange ignores changes, and
 * executeBindings only clears mDirtyFlags, which hasPendingBindings reads.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solbefen.customer.R;

public class DiscoverHuiminOrderBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no nested layouts, so mapBindings creates no child
     * bindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, filled by the static
     * block before any constructor runs; for example R.id.btn_coupon maps to 15, so that view
     * becomes bindings[15] and then btnCoupon.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText activeOrderRemark;
    @NonNull
    public final TextView btnBuy;
    @NonNull
    public final RelativeLayout btnCoupon;
    @NonNull
    public final RelativeLayout constraintLayout3;
    @NonNull
    public final ConstraintLayout constraintLayout4;
    @NonNull
    public final LinearLayout constraintLayout5;
    @NonNull
    public final ConstraintLayout constraintLayout6;
    @NonNull
    public final CardView layoutCoupon;
    @NonNull
    public final ConstraintLayout layoutShopAddress;
    @NonNull
    public final LinearLayout layoutShopPhone;
    @NonNull
    public final RecyclerView list;
    /**
     * The layout root, always found at slot 0; it is used only to clear its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView orderShopAddress;
    @NonNull
    public final TextView orderShopAddressDistance;
    @NonNull
    public final ImageView orderShopAddressMenu;
    @NonNull
    public final TextView orderShopName;
    @NonNull
    public final ImageView orderShopPhone;
    @NonNull
    public final TextView orderShopZtdz;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView textProductTotal;
    @NonNull
    public final TextView textProductTotalCouponDiscount;
    @NonNull
    public final LinearLayout textProductTotalCouponDiscountLl;
    @NonNull
    public final TextView textProductTotalPreferential;
    @NonNull
    public final LinearLayout textProductTotalPreferentialLl;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView titleLine1Left;
    @NonNull
    public final TextView titleLine2Left;
    @NonNull
    public final TextView titleLine3Left;
    @NonNull
    public final TextView tvCouponCount;
    @NonNull
    public final TextView tvCouponCountUsed;
    @NonNull
    public final TextView tvTotal;
    /**
     * Pending-rebind bits, read and written only inside synchronized(this); any nonzero value
     * makes hasPendingBindings return true.
     */
    private long mDirtyFlags;

    public DiscoverHuiminOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the number of observed fields, which matches onFieldChange never asking
        // for a rebind.
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll below replaces the value with 1, so the binding counts
        // as pending from the start.
        this.mDirtyFlags = -1;
        // Walks the tree under root and returns 33 slots, indices 0 to 32, with the root at 0 and
        // each view listed in sViewsWithIds at its mapped index; each cast below must match the
        // view type in the layout, or a ClassCastException is thrown here.
        Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.activeOrderRemark = (EditText) bindings[14];
        this.btnBuy = (TextView) bindings[32];
        this.btnCoupon = (RelativeLayout) bindings[15];
        this.constraintLayout3 = (RelativeLayout) bindings[10];
        this.constraintLayout4 = (ConstraintLayout) bindings[12];
        this.constraintLayout5 = (LinearLayout) bindings[20];
        this.constraintLayout6 = (ConstraintLayout) bindings[29];
        this.layoutCoupon = (CardView) bindings[17];
        this.layoutShopAddress = (ConstraintLayout) bindings[2];
        this.layoutShopPhone = (LinearLayout) bindings[7];
        this.list = (RecyclerView) bindings[11];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's marker tag once its slot is taken, so the same view no longer passes
        // the tag check in bind.
        this.mboundView0.setTag(null);
        this.orderShopAddress = (TextView) bindings[4];
        this.orderShopAddressDistance = (TextView) bindings[6];
        this.orderShopAddressMenu = (ImageView) bindings[5];
        this.orderShopName = (TextView) bindings[8];
        this.orderShopPhone = (ImageView) bindings[9];
        this.orderShopZtdz = (TextView) bindings[3];
        this.scrollView = (ScrollView) bindings[1];
        this.text = (TextView) bindings[16];
        this.textProductTotal = (TextView) bindings[22];
        this.textProductTotalCouponDiscount = (TextView) bindings[25];
        this.textProductTotalCouponDiscountLl = (LinearLayout) bindings[23];
        this.textProductTotalPreferential = (TextView) bindings[28];
        this.textProductTotalPreferentialLl = (LinearLayout) bindings[26];
        this.textView12 = (TextView) bindings[13];
        this.textView18 = (TextView) bindings[30];
        this.titleLine1Left = (TextView) bindings[21];
        this.titleLine2Left = (TextView) bindings[24];
        this.titleLine3Left = (TextView) bindings[27];
        this.tvCouponCount = (TextView) bindings[18];
        this.tvCouponCountUsed = (TextView) bindings[19];
        this.tvTotal = (TextView) bindings[31];
        // Attaches this binding to the root view so DataBindingUtil can find it later from that
        // view.
        setRootTag(root);
        // Called last, after every final field is set, because it schedules executeBindings.
        invalidateAll();
    }

    static {
        // Slots start at 1 because slot 0 holds the root; the constructor casts by these numbers,
        // so a change here needs the matching change there.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.layout_shop_address, 2);
        sViewsWithIds.put(R.id.order_shop_ztdz, 3);
        sViewsWithIds.put(R.id.order_shop_address, 4);
        sViewsWithIds.put(R.id.order_shop_address_menu, 5);
        sViewsWithIds.put(R.id.order_shop_address_distance, 6);
        sViewsWithIds.put(R.id.layout_shop_phone, 7);
        sViewsWithIds.put(R.id.order_shop_name, 8);
        sViewsWithIds.put(R.id.order_shop_phone, 9);
        sViewsWithIds.put(R.id.constraintLayout3, 10);
        sViewsWithIds.put(R.id.list, 11);
        sViewsWithIds.put(R.id.constraintLayout4, 12);
        sViewsWithIds.put(R.id.textView12, 13);
        sViewsWithIds.put(R.id.active_order_remark, 14);
        sViewsWithIds.put(R.id.btn_coupon, 15);
        sViewsWithIds.put(R.id.text, 16);
        sViewsWithIds.put(R.id.layout_coupon, 17);
        sViewsWithIds.put(R.id.tv_coupon_count, 18);
        sViewsWithIds.put(R.id.tv_coupon_count_used, 19);
        sViewsWithIds.put(R.id.constraintLayout5, 20);
        sViewsWithIds.put(R.id.title_line_1_left, 21);
        sViewsWithIds.put(R.id.text_product_total, 22);
        sViewsWithIds.put(R.id.text_product_total_coupon_discount_ll, 23);
        sViewsWithIds.put(R.id.title_line_2_left, 24);
        sViewsWithIds.put(R.id.text_product_total_coupon_discount, 25);
        sViewsWithIds.put(R.id.text_product_total_preferential_ll, 26);
        sViewsWithIds.put(R.id.title_line_3_left, 27);
        sViewsWithIds.put(R.id.text_product_total_preferential, 28);
        sViewsWithIds.put(R.id.constraintLayout6, 29);
        sViewsWithIds.put(R.id.textView18, 30);
        sViewsWithIds.put(R.id.tv_total, 31);
        sViewsWithIds.put(R.id.btn_buy, 32);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since executeBindings clears every bit regardless of which
            // ones are set.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings uses to clear the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing it and always reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock; with nothing bound this is the whole
        // pass, after which hasPendingBindings returns false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DiscoverHuiminOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverHuiminOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the parent's layout params, and adds the tree to root when
        // attachToRoot is true.
        return (DiscoverHuiminOrderBinding) DataBindingUtil.<DiscoverHuiminOrderBinding>inflate(inflater, R.layout.discover_huimin_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiscoverHuiminOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverHuiminOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the root gets no parent layout params before
        // the tag check in bind.
        return bind(inflater.inflate(R.layout.discover_huimin_order, null, false), bindingComponent);
    }

    @NonNull
    public static DiscoverHuiminOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverHuiminOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the root of this layout; a view from any other layout, or
        // a view whose tag the constructor has already cleared, fails.
        if ("layout/discover_huimin_order_0".equals(view.getTag())) {
            return new DiscoverHuiminOrderBinding(bindingComponent, view);
        }
        // The message carries the tag that was actually found, to help identify the wrong view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
