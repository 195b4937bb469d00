/*
 * Gives typed access to the views of the coupon_mine_layout resource, built by inflating it or by
 * wrapping a view that already carries its layout tag. The constructor has mapBindings fill a
 * 21-slot array, using the static table to place each view with an id, then casts each slot into
 * its field. The layout declares no variables, so the dirty flag only tracks whether a requested
 * rebind has run: invalidateAll raises it, hasPendingBindings reads it and executeBindings clears
 * it. All three methods touch the flag under the binding's own monitor. The inflate and bind
 * overloads fill in the default DataBindingComponent when none is passed.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.widget.ChangeImageView;
import com.solbefen.customer.R;

public class CouponMineLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout constraintLayout1;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final LinearLayout couponMore;
    @NonNull
    public final TextView couponMoreRecode;
    @NonNull
    public final LinearLayout couponType1;
    @NonNull
    public final ChangeImageView couponType1Tag;
    @NonNull
    public final TextView couponType1Title;
    @NonNull
    public final LinearLayout couponType2;
    @NonNull
    public final ChangeImageView couponType2Tag;
    @NonNull
    public final TextView couponType2Title;
    @NonNull
    public final LinearLayout couponType3;
    @NonNull
    public final ChangeImageView couponType3Tag;
    @NonNull
    public final TextView couponType3Title;
    @NonNull
    public final FrameLayout frameCouponHolder;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 has all bits set, so the binding is pending from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView textview1;
    @NonNull
    public final TextView textview2;

    static {
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.constraintLayout1, 3);
        sViewsWithIds.put(R.id.imageView7, 4);
        sViewsWithIds.put(R.id.textview1, 5);
        sViewsWithIds.put(R.id.constraintLayout2, 6);
        sViewsWithIds.put(R.id.imageView8, 7);
        sViewsWithIds.put(R.id.textview2, 8);
        sViewsWithIds.put(R.id.coupon_type1, 9);
        sViewsWithIds.put(R.id.coupon_type1_tag, 10);
        sViewsWithIds.put(R.id.coupon_type1_title, 11);
        sViewsWithIds.put(R.id.coupon_type2, 12);
        sViewsWithIds.put(R.id.coupon_type2_tag, 13);
        sViewsWithIds.put(R.id.coupon_type2_title, 14);
        sViewsWithIds.put(R.id.coupon_type3, 15);
        sViewsWithIds.put(R.id.coupon_type3_tag, 16);
        sViewsWithIds.put(R.id.coupon_type3_title, 17);
        sViewsWithIds.put(R.id.frame_coupon_holder, 18);
        // The two views of the more-coupons row take the last slots, 19 and 20.
        sViewsWithIds.put(R.id.coupon_more, 19);
        sViewsWithIds.put(R.id.coupon_more_recode, 20);
    }

    public CouponMineLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 21 is the slot count: the root at 0 plus twenty ids. It has to stay above the largest
        // index in sViewsWithIds, or a new id would have no room in the array.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        // Each cast must match the view class the layout declares for that id; a mismatch throws
        // ClassCastException here, during construction.
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout1 = (ConstraintLayout) bindings[3];
        this.constraintLayout2 = (ConstraintLayout) bindings[6];
        this.couponMore = (LinearLayout) bindings[19];
        this.couponMoreRecode = (TextView) bindings[20];
        // The three coupon-type rows each take three consecutive slots in the order container, tag
        // image, title; for example, type 2 uses 12, 13 and 14.
        this.couponType1 = (LinearLayout) bindings[9];
        this.couponType1Tag = (ChangeImageView) bindings[10];
        this.couponType1Title = (TextView) bindings[11];
        this.couponType2 = (LinearLayout) bindings[12];
        this.couponType2Tag = (ChangeImageView) bindings[13];
        this.couponType2Title = (TextView) bindings[14];
        this.couponType3 = (LinearLayout) bindings[15];
        this.couponType3Tag = (ChangeImageView) bindings[16];
        this.couponType3Title = (TextView) bindings[17];
        this.frameCouponHolder = (FrameLayout) bindings[18];
        this.guideline = (Guideline) bindings[2];
        this.imageView7 = (ImageView) bindings[4];
        this.imageView8 = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root once its slot has been read.
        this.mboundView0.setTag(null);
        this.textview1 = (TextView) bindings[5];
        this.textview2 = (TextView) bindings[8];
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        // The lock keeps this write consistent with hasPendingBindings and executeBindings, which
        // read the flag under the same monitor.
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
        // Nothing is stored for any id because the layout has no variables; the call always
        // reports the id as accepted.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is all that happens: with no variables, no view values need
            // setting.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CouponMineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponMineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the layout id is mapped to this binding class; DataBindingUtil picks
        // the binding type from the layout resource.
        return (CouponMineLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.coupon_mine_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CouponMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponMineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attach, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.coupon_mine_layout, null, false), bindingComponent);
    }

    @NonNull
    public static CouponMineLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CouponMineLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this exact layout tag; a null or different tag falls through to the
        // exception, which reports the tag that was found.
        if ("layout/coupon_mine_layout_0".equals(view.getTag())) {
            return new CouponMineLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
