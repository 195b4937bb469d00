/*
 * Wraps the discover_shop_detail layout, whose root NestedScrollView (slot 0) holds a
 * ConstraintLayout at slot 1, and exposes typed fields for the 19 views listed in the id table.
 * Views reach the constructor as the slot array that mapBindings fills, and each is cast once into
 * a final field. Construction stores the binding on the root and schedules a pass; that pass only
 * clears mDirtyFlags, because setVariable stores nothing and onFieldChange never asks for a
 * rebind.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.widget.imageview.CircleImageView;
import com.solbefen.customer.R;

public class DiscoverShopDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    public final View divider;
    @Nullable
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final AppCompatImageView imageView3;
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * The inner layout at slot 1 has no entry in sViewsWithIds, so mapBindings finds it through
     * its tag, and the constructor then clears that tag.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final AppCompatImageView rightIcon2;
    @NonNull
    public final ConstraintLayout shopDetail;
    @NonNull
    public final RecyclerView shopDetailActivityList;
    @NonNull
    public final TextView shopDetailAddress;
    @NonNull
    public final LinearLayout shopDetailAddressLl;
    @NonNull
    public final RecyclerView shopDetailCouponList;
    @NonNull
    public final TextView shopDetailDistance;
    @NonNull
    public final CircleImageView shopDetailIcon;
    @NonNull
    public final TextView shopDetailName;
    @NonNull
    public final TextView shopDetailPhone;
    @NonNull
    public final LinearLayout shopDetailPhoneLl;
    @NonNull
    public final TextView shopDetailTime;
    @NonNull
    public final AppCompatTextView textView15;
    /**
     * Pending-rebind bits, accessed only under synchronized(this); nonzero makes
     * hasPendingBindings true.
     */
    private long mDirtyFlags;

    public DiscoverShopDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Twenty-one slots, indices 0 to 20; 0 and 1 are the two tagged layouts and 2 to 20 come
        // from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        // Slots do not follow field order: divider is slot 3 and divider1 is slot 2, as set in the
        // static block.
        this.divider = (View) bindings[3];
        this.divider1 = (View) bindings[2];
        this.divider2 = (View) bindings[17];
        this.imageView2 = (ImageView) bindings[10];
        this.imageView3 = (AppCompatImageView) bindings[14];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        // Both tagged layouts have their tags cleared, so bind will not accept this root a second
        // time.
        this.mboundView1.setTag(null);
        this.rightIcon = (AppCompatImageView) bindings[12];
        this.rightIcon2 = (AppCompatImageView) bindings[16];
        this.shopDetail = (ConstraintLayout) bindings[5];
        this.shopDetailActivityList = (RecyclerView) bindings[18];
        this.shopDetailAddress = (TextView) bindings[11];
        this.shopDetailAddressLl = (LinearLayout) bindings[9];
        this.shopDetailCouponList = (RecyclerView) bindings[20];
        this.shopDetailDistance = (TextView) bindings[8];
        this.shopDetailIcon = (CircleImageView) bindings[4];
        this.shopDetailName = (TextView) bindings[6];
        this.shopDetailPhone = (TextView) bindings[15];
        this.shopDetailPhoneLl = (LinearLayout) bindings[13];
        this.shopDetailTime = (TextView) bindings[7];
        this.textView15 = (AppCompatTextView) bindings[19];
        // Stores the binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Must stay last, since it schedules executeBindings against fields that are now set.
        invalidateAll();
    }

    static {
        // Starts at 2 because slots 0 and 1 belong to the root and inner layout, which are found
        // by tag.
        sViewsWithIds.put(R.id.divider1, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.shop_detail_icon, 4);
        sViewsWithIds.put(R.id.shop_detail, 5);
        sViewsWithIds.put(R.id.shop_detail_name, 6);
        sViewsWithIds.put(R.id.shop_detail_time, 7);
        sViewsWithIds.put(R.id.shop_detail_distance, 8);
        sViewsWithIds.put(R.id.shop_detail_address_ll, 9);
        sViewsWithIds.put(R.id.imageView2, 10);
        sViewsWithIds.put(R.id.shop_detail_address, 11);
        sViewsWithIds.put(R.id.right_icon, 12);
        sViewsWithIds.put(R.id.shop_detail_phone_ll, 13);
        sViewsWithIds.put(R.id.imageView3, 14);
        sViewsWithIds.put(R.id.shop_detail_phone, 15);
        sViewsWithIds.put(R.id.right_icon2, 16);
        sViewsWithIds.put(R.id.divider2, 17);
        sViewsWithIds.put(R.id.shop_detail_activity_list, 18);
        sViewsWithIds.put(R.id.textView15, 19);
        sViewsWithIds.put(R.id.shop_detail_coupon_list, 20);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 1 is enough, because executeBindings clears all bits.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed fields exist.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass, since no view is bound to data.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DiscoverShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the parent's layout params, and attaches the tree to root when
        // attachToRoot is true.
        return (DiscoverShopDetailBinding) DataBindingUtil.<DiscoverShopDetailBinding>inflate(inflater, R.layout.discover_shop_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiscoverShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverShopDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the result through bind.
        return bind(inflater.inflate(R.layout.discover_shop_detail, null, false), bindingComponent);
    }

    @NonNull
    public static DiscoverShopDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverShopDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root marker tag is accepted.
        if ("layout/discover_shop_detail_0".equals(view.getTag())) {
            return new DiscoverShopDetailBinding(bindingComponent, view);
        }
        // Reports the tag actually found, which is null for a view this binding has already
        // processed.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
