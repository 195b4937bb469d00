/*
 * Binds the restaurant_consume_success layout to a class with one public field per view that has
 * an id. The static table gives each id a slot. The constructor maps the inflated tree into a
 * six-slot array and casts each slot into a field. Every inflate and bind factory ends in
 * DataBindingUtil.inflate or in the tag-checking bind, which calls the constructor. No variables
 * or observable fields are bound, so the dirty flag set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings only records whether a rebind is pending.
 * Callers get an instance from a factory and then use the view fields directly.
 */
package com.solbefen.customer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RestaurantConsumeSuccessBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout has no include tags; it goes to mapBindings unchanged.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these five views take slots 1 to 5, and the constructor needs an array of size 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.imageView6, 1);
        sViewsWithIds.put(com.solbefen.customer.R.id.constraintLayout, 2);
        sViewsWithIds.put(com.solbefen.customer.R.id.textView16, 3);
        sViewsWithIds.put(com.solbefen.customer.R.id.consume_price, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.consume_complement, 5);
    }
    @NonNull
    public final android.widget.LinearLayout constraintLayout;
    @NonNull
    public final android.widget.TextView consumeComplement;
    @NonNull
    public final android.widget.TextView consumePrice;
    @NonNull
    public final android.widget.ImageView imageView6;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView textView16;

    public RestaurantConsumeSuccessBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 must be one more than the highest slot in sViewsWithIds. Each entry is then
        // cast to the widget type the layout declares, so if the layout changes a view's type, the
        // matching cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.widget.LinearLayout) bindings[2];
        this.consumeComplement = (android.widget.TextView) bindings[5];
        this.consumePrice = (android.widget.TextView) bindings[4];
        this.imageView6 = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag on the next line then
        // records this binding on the root view.
        this.rootLayout.setTag(null);
        this.textView16 = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty at once, so a first rebind is scheduled as soon as the instance
        // exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since the layout binds no expressions; any non-zero value
                // counts as pending in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock that invalidateAll uses. An
            // invalidation from another thread therefore either happens before the read or leaves
            // a new pending bit afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static RestaurantConsumeSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RestaurantConsumeSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (RestaurantConsumeSuccessBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.solbefen.customer.R.layout.restaurant_consume_success, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RestaurantConsumeSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RestaurantConsumeSuccessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the new root through bind, so
        // the tag check runs here too.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.restaurant_consume_success, null, false), bindingComponent);
    }
    @NonNull
    public static RestaurantConsumeSuccessBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RestaurantConsumeSuccessBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries the tag layout/restaurant_consume_success_0. Any other view,
        // including one whose tag is null, throws a RuntimeException that quotes the tag it found,
        // before the constructor runs.
        if (!"layout/restaurant_consume_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RestaurantConsumeSuccessBinding(bindingComponent, view);
    }

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
