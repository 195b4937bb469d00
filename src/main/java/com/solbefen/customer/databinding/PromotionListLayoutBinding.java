/*
 * Binds the views of the promotion_list_layout resource to typed fields and keeps three included
 * layouts in step with it as child bindings. A static table gives each id-listed view and each
 * include a slot in one array, which the constructor fills through mapBindings and then casts into
 * fields. The class holds no variables of its own, so its dirty flags only record changes reported
 * by the three children. invalidateAll, hasPendingBindings and executeBindings each pass the call
 * on to all three. Instances come from the static inflate or bind methods, which require the root
 * view to carry this layout's tag.
 */
package com.solbefen.customer.databinding;

import android.view.View;

public class PromotionListLayoutBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots, matching the 15 passed to mapBindings: slots 0 to 2 are views found by
        // binding tag, 3 to 5 are the includes and 6 to 14 are the id-listed views below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        // The three included layouts sit inside the view at slot 1 and land in slots 3, 4 and 5 in
        // the order of the names; these numbers must agree with the casts in the constructor, e.g.
        // slot 4 is read back as GroupbuyTopBannerLayoutBinding.
        sIncludes.setIncludes(1,
                new String[] {"one_rmb_header_layout", "groupbuy_top_banner_layout", "presale_top_banner_layout"},
                new int[] {3, 4, 5},
                new int[] {com.solbefen.customer.R.layout.one_rmb_header_layout, com.solbefen.customer.R.layout.groupbuy_top_banner_layout,
                        com.solbefen.customer.R.layout.presale_top_banner_layout});
        // Views located by resource id; each id maps to the slot the constructor reads, e.g.
        // R.id.list goes to slot 10 and becomes the RecyclerView field list, so a new view needs
        // both an entry here and a matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.content_layout, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.nine_rmb_top_bg, 7);
        sViewsWithIds.put(com.solbefen.customer.R.id.new_appbar, 8);
        sViewsWithIds.put(com.solbefen.customer.R.id.new_toolbar, 9);
        sViewsWithIds.put(com.solbefen.customer.R.id.list, 10);
        sViewsWithIds.put(com.solbefen.customer.R.id.data_empty, 11);
        sViewsWithIds.put(com.solbefen.customer.R.id.icon, 12);
        sViewsWithIds.put(com.solbefen.customer.R.id.desc_empty, 13);
        sViewsWithIds.put(com.solbefen.customer.R.id.btn_empty, 14);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView btnEmpty;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout contentLl;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout dataEmpty;
    @android.support.annotation.NonNull
    public final android.widget.TextView descEmpty;
    /**
     * Child binding for the included group-buy banner, read from slot 4; setContainedBinding makes
     * it a child of this binding, and onFieldChange handles it as local field 2.
     */
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.GroupbuyTopBannerLayoutBinding groupbuyTopBannerLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatImageView icon;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView list;
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout newAppbar;
    @android.support.annotation.NonNull
    public final com.biz.widget.Toolbar newToolbar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView nineRmbTopBg;
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.OneRmbHeaderLayoutBinding oneRmbHeaderLayout;
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.PresaleTopBannerLayoutBinding presaleTopBannerLayout;
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout viewEmpty;
    /**
     * Starts with every bit set; the invalidateAll call at the end of the constructor replaces
     * that with 0x8 alone.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PromotionListLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 3 tells the base class how many local fields it watches, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // mapBindings walks the inflated tree and returns one object per slot: the view itself for
        // tagged and id-listed views, and a child binding for each include.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnEmpty = (android.widget.TextView) bindings[14];
        this.contentLayout = (android.widget.FrameLayout) bindings[6];
        this.contentLl = (android.widget.LinearLayout) bindings[1];
        // Slots 0 to 2 were found by their binding tag, so that tag is cleared once each view is
        // captured.
        this.contentLl.setTag(null);
        this.dataEmpty = (android.widget.LinearLayout) bindings[11];
        this.descEmpty = (android.widget.TextView) bindings[13];
        this.groupbuyTopBannerLayout = (com.solbefen.customer.databinding.GroupbuyTopBannerLayoutBinding) bindings[4];
        setContainedBinding(this.groupbuyTopBannerLayout);
        this.icon = (android.support.v7.widget.AppCompatImageView) bindings[12];
        this.list = (android.support.v7.widget.RecyclerView) bindings[10];
        this.newAppbar = (android.support.design.widget.AppBarLayout) bindings[8];
        this.newToolbar = (com.biz.widget.Toolbar) bindings[9];
        this.nineRmbTopBg = (android.widget.ImageView) bindings[7];
        this.oneRmbHeaderLayout = (com.solbefen.customer.databinding.OneRmbHeaderLayoutBinding) bindings[3];
        setContainedBinding(this.oneRmbHeaderLayout);
        this.presaleTopBannerLayout = (com.solbefen.customer.databinding.PresaleTopBannerLayoutBinding) bindings[5];
        setContainedBinding(this.presaleTopBannerLayout);
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.viewEmpty = (android.widget.FrameLayout) bindings[2];
        this.viewEmpty.setTag(null);
        // Records this binding on the root view so it can be looked up from that view, then
        // invalidateAll schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the refresh bit 0x8, dropping any child bits, then invalidates each included
     * binding and schedules a rebind, so the next pass runs executeBindings here and in all three
     * children.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        oneRmbHeaderLayout.invalidateAll();
        groupbuyTopBannerLayout.invalidateAll();
        presaleTopBannerLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any flag set or any child has pending work; the own flags are read
     * under the lock, the children are asked after it is released, and the first true result ends
     * the checks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (oneRmbHeaderLayout.hasPendingBindings()) {
            return true;
        }
        if (groupbuyTopBannerLayout.hasPendingBindings()) {
            return true;
        }
        if (presaleTopBannerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        return true;
    }

    /**
     * Routes a change from a watched child to its handler by local field id: 0 the one-rmb header,
     * 1 the presale banner, 2 the group-buy banner; any other id returns false, so no rebind
     * follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOneRmbHeaderLayout((com.solbefen.customer.databinding.OneRmbHeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangePresaleTopBannerLayout((com.solbefen.customer.databinding.PresaleTopBannerLayoutBinding) object, fieldId);
            case 2 :
                return onChangeGroupbuyTopBannerLayout((com.solbefen.customer.databinding.GroupbuyTopBannerLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the child dirty: from flags 0 the value becomes 0x1 and true is
     * returned so a rebind is requested, while any other fieldId returns false and changes
     * nothing.
     */
    private boolean onChangeOneRmbHeaderLayout(com.solbefen.customer.databinding.OneRmbHeaderLayoutBinding OneRmbHeaderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for fieldId 0; with 0x1 already pending the flags become 0x3.
     */
    private boolean onChangePresaleTopBannerLayout(com.solbefen.customer.databinding.PresaleTopBannerLayoutBinding PresaleTopBannerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for fieldId 0, so all three children dirty gives 0x7.
     */
    private boolean onChangeGroupbuyTopBannerLayout(com.solbefen.customer.databinding.GroupbuyTopBannerLayoutBinding GroupbuyTopBannerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock so a change arriving during the pass sets a fresh
     * bit for the next one; this layout has no expressions of its own, so the pass only runs the
     * three children's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(oneRmbHeaderLayout);
        executeBindingsOn(groupbuyTopBannerLayout);
        executeBindingsOn(presaleTopBannerLayout);
    }
    /**
     * Inflates into an optional parent using the default binding component.
     */
    @android.support.annotation.NonNull
    public static PromotionListLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds the matching binding; attachToRoot decides
     * whether the view is added to root.
     */
    @android.support.annotation.NonNull
    public static PromotionListLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PromotionListLayoutBinding)android.databinding.DataBindingUtil.<PromotionListLayoutBinding>inflate(inflater, com.solbefen.customer.R.layout.promotion_list_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static PromotionListLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then validates and binds the result through bind.
     */
    @android.support.annotation.NonNull
    public static PromotionListLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solbefen.customer.R.layout.promotion_list_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static PromotionListLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is the marker for the first variant of promotion_list_layout;
     * any other tag, null included, throws RuntimeException with the tag in the message.
     */
    @android.support.annotation.NonNull
    public static PromotionListLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/promotion_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PromotionListLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): oneRmbHeaderLayout
        flag 1 (0x2L): presaleTopBannerLayout
        flag 2 (0x4L): groupbuyTopBannerLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
