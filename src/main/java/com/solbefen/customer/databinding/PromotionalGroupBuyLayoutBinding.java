/*
 * Binds the views of the promotional_group_buy_layout resource to typed fields, with four copies
 * of one included header layout kept as separate child bindings. A static table assigns each
 * id-listed view and each include a slot in a 31-entry array, which the constructor fills via
 * mapBindings and then casts into fields. No variables belong to this layout, so the dirty flags
 * only record changes reported by the four headers. invalidateAll, hasPendingBindings and
 * executeBindings pass each call on to all four. The static inflate and bind methods create
 * instances and insist on this layout's root tag.
 */
package com.solbefen.customer.databinding;

import android.view.View;

public class PromotionalGroupBuyLayoutBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 31 slots: 0 the ScrollView root, 1 the LinearLayout holding the includes, 2 to 5 the
        // four headers and 6 to 30 the id-listed views; the count must match the one given to
        // mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(31);
        // The name array repeats one layout four times, yet each copy becomes its own child
        // binding, placed in slots 2, 3, 4 and 5 in order and read back by the constructor as
        // headerLayout01 to headerLayout04.
        sIncludes.setIncludes(1,
                new String[] {"item_promotional_group_buy_header", "item_promotional_group_buy_header", "item_promotional_group_buy_header", "item_promotional_group_buy_header"},
                new int[] {2, 3, 4, 5},
                new int[] {com.solbefen.customer.R.layout.item_promotional_group_buy_header, com.solbefen.customer.R.layout.item_promotional_group_buy_header,
                        com.solbefen.customer.R.layout.item_promotional_group_buy_header, com.solbefen.customer.R.layout.item_promotional_group_buy_header});
        // Each id maps to the slot the constructor reads; e.g. R.id.count_time goes to slot 23 and
        // is cast to NewCountTimeView, so a type change in the layout must be mirrored in that
        // cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.main_content, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.icon, 7);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_title_ll, 8);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_title_tag, 9);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_title, 10);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_info, 11);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_price, 12);
        sViewsWithIds.put(com.solbefen.customer.R.id.sale_price, 13);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_count, 14);
        // These four ids, slots 15 to 18, feed the plain View fields headerLayoutLeft,
        // headerLayoutLeft01, headerLayoutRight and headerLayoutRight01, which are separate from
        // the headerLayout01 to 04 child bindings.
        sViewsWithIds.put(com.solbefen.customer.R.id.header_layout_left, 15);
        sViewsWithIds.put(com.solbefen.customer.R.id.header_layout_left01, 16);
        sViewsWithIds.put(com.solbefen.customer.R.id.header_layout_right, 17);
        sViewsWithIds.put(com.solbefen.customer.R.id.header_layout_right01, 18);
        sViewsWithIds.put(com.solbefen.customer.R.id.success_tv, 19);
        sViewsWithIds.put(com.solbefen.customer.R.id.default_tv, 20);
        sViewsWithIds.put(com.solbefen.customer.R.id.ll_time_count, 21);
        sViewsWithIds.put(com.solbefen.customer.R.id.people_missing, 22);
        sViewsWithIds.put(com.solbefen.customer.R.id.count_time, 23);
        sViewsWithIds.put(com.solbefen.customer.R.id.check_more_group_buy_order_rl, 24);
        sViewsWithIds.put(com.solbefen.customer.R.id.check_more_group_buy_order, 25);
        sViewsWithIds.put(com.solbefen.customer.R.id.check_order_detail_rl, 26);
        sViewsWithIds.put(com.solbefen.customer.R.id.check_order_detail, 27);
        sViewsWithIds.put(com.solbefen.customer.R.id.group_buy_time, 28);
        sViewsWithIds.put(com.solbefen.customer.R.id.rule_explain, 29);
        sViewsWithIds.put(com.solbefen.customer.R.id.list_other_group_buy, 30);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView checkMoreGroupBuyOrder;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout checkMoreGroupBuyOrderRl;
    @android.support.annotation.NonNull
    public final android.widget.TextView checkOrderDetail;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout checkOrderDetailRl;
    @android.support.annotation.NonNull
    public final com.biz.widget.NewCountTimeView countTime;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout defaultTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView groupBuyTime;
    /**
     * First of four child bindings over the same header layout; onFieldChange tells them apart
     * only by local field id 0 to 3, so the order here, in the includes table and in the handlers
     * must stay aligned.
     */
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding headerLayout01;
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding headerLayout02;
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding headerLayout03;
    @android.support.annotation.Nullable
    public final com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding headerLayout04;
    @android.support.annotation.NonNull
    public final android.view.View headerLayoutLeft;
    @android.support.annotation.NonNull
    public final android.view.View headerLayoutLeft01;
    @android.support.annotation.NonNull
    public final android.view.View headerLayoutRight;
    @android.support.annotation.NonNull
    public final android.view.View headerLayoutRight01;
    @android.support.annotation.NonNull
    public final android.widget.ImageView icon;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView listOtherGroupBuy;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llTimeCount;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout mainContent;
    /**
     * The root ScrollView and the container of the includes are not in the id table; they are kept
     * private and reached only through slots 0 and 1.
     */
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;
    @android.support.annotation.NonNull
    public final android.widget.TextView peopleMissing;
    @android.support.annotation.NonNull
    public final android.widget.TextView ruleExplain;
    @android.support.annotation.NonNull
    public final android.widget.TextView salePrice;
    @android.support.annotation.NonNull
    public final android.widget.TextView successTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvInfo;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvPrice;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTitle;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout tvTitleLl;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTitleTag;
    /**
     * Every bit is set at construction and the constructor's invalidateAll narrows it to 0x10;
     * bits 0x1 to 0x8 each stand for one header binding and 0x10 for a full refresh.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PromotionalGroupBuyLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 4 is the number of local fields watched, one per header, matching the four cases in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Returns the 31 slots: views for the tagged and id-listed entries and a child binding for
        // each include.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.checkMoreGroupBuyOrder = (android.widget.TextView) bindings[25];
        this.checkMoreGroupBuyOrderRl = (android.widget.RelativeLayout) bindings[24];
        this.checkOrderDetail = (android.widget.TextView) bindings[27];
        this.checkOrderDetailRl = (android.widget.RelativeLayout) bindings[26];
        this.countTime = (com.biz.widget.NewCountTimeView) bindings[23];
        this.defaultTv = (android.widget.LinearLayout) bindings[20];
        this.groupBuyTime = (android.widget.TextView) bindings[28];
        // setContainedBinding after each header cast makes that header a child of this binding;
        // the four calls use distinct fields even though the layout is shared.
        this.headerLayout01 = (com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) bindings[2];
        setContainedBinding(this.headerLayout01);
        this.headerLayout02 = (com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) bindings[3];
        setContainedBinding(this.headerLayout02);
        this.headerLayout03 = (com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) bindings[4];
        setContainedBinding(this.headerLayout03);
        this.headerLayout04 = (com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) bindings[5];
        setContainedBinding(this.headerLayout04);
        this.headerLayoutLeft = (android.view.View) bindings[15];
        this.headerLayoutLeft01 = (android.view.View) bindings[16];
        this.headerLayoutRight = (android.view.View) bindings[17];
        this.headerLayoutRight01 = (android.view.View) bindings[18];
        this.icon = (android.widget.ImageView) bindings[7];
        this.listOtherGroupBuy = (android.support.v7.widget.RecyclerView) bindings[30];
        this.llTimeCount = (android.widget.LinearLayout) bindings[21];
        this.mainContent = (android.widget.LinearLayout) bindings[6];
        // Slots 0 and 1 were found by binding tag; the tag is cleared once each view is captured.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.peopleMissing = (android.widget.TextView) bindings[22];
        this.ruleExplain = (android.widget.TextView) bindings[29];
        this.salePrice = (android.widget.TextView) bindings[13];
        this.successTv = (android.widget.TextView) bindings[19];
        this.tvCount = (android.widget.TextView) bindings[14];
        this.tvInfo = (android.widget.TextView) bindings[11];
        this.tvPrice = (android.widget.TextView) bindings[12];
        this.tvTitle = (android.widget.TextView) bindings[10];
        this.tvTitleLl = (android.widget.LinearLayout) bindings[8];
        this.tvTitleTag = (android.widget.TextView) bindings[9];
        // Records this binding on the root so it can be looked up from the view, then
        // invalidateAll requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10 alone, dropping any header bits, since executeBindings runs
     * every header regardless of flags; then invalidates the four headers and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        headerLayout01.invalidateAll();
        headerLayout02.invalidateAll();
        headerLayout03.invalidateAll();
        headerLayout04.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding has any flag set or one of the four headers has pending work; headers
     * are checked from 01 to 04 after the lock is released and the first true ends the search,
     * e.g. flags 0 with only headerLayout03 pending returns true at the third check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout01.hasPendingBindings()) {
            return true;
        }
        if (headerLayout02.hasPendingBindings()) {
            return true;
        }
        if (headerLayout03.hasPendingBindings()) {
            return true;
        }
        if (headerLayout04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        return true;
    }

    /**
     * Maps local field ids to headers: 0 to 01, 1 to 02, 2 to 03, 3 to 04; unknown ids return
     * false so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout01((com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) object, fieldId);
            case 1 :
                return onChangeHeaderLayout02((com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) object, fieldId);
            case 2 :
                return onChangeHeaderLayout03((com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) object, fieldId);
            case 3 :
                return onChangeHeaderLayout04((com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with fieldId 0 sets bit 0x1 under the lock and returns true; other fieldIds are
     * ignored and return false.
     */
    private boolean onChangeHeaderLayout01(com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding HeaderLayout01, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 for the second header; with the first already dirty the flags read 0x3.
     */
    private boolean onChangeHeaderLayout02(com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding HeaderLayout02, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 for the third header; e.g. flags 0x3 become 0x7.
     */
    private boolean onChangeHeaderLayout03(com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding HeaderLayout03, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, the last header bit; all four headers dirty gives 0xF, one below the 0x10
     * full-refresh bit.
     */
    private boolean onChangeHeaderLayout04(com.solbefen.customer.databinding.ItemPromotionalGroupBuyHeaderBinding HeaderLayout04, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock so any change during the pass is kept for the next
     * one, then runs the pending bindings of every header in order 01 to 04.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerLayout01);
        executeBindingsOn(headerLayout02);
        executeBindingsOn(headerLayout03);
        executeBindingsOn(headerLayout04);
    }
    /**
     * Uses the default binding component and delegates to the four-argument form.
     */
    @android.support.annotation.NonNull
    public static PromotionalGroupBuyLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates promotional_group_buy_layout and returns its binding; root may be
     * null and attachToRoot controls whether the view is added to it.
     */
    @android.support.annotation.NonNull
    public static PromotionalGroupBuyLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PromotionalGroupBuyLayoutBinding)android.databinding.DataBindingUtil.<PromotionalGroupBuyLayoutBinding>inflate(inflater, com.solbefen.customer.R.layout.promotional_group_buy_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static PromotionalGroupBuyLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then passes the view through bind for the tag
     * check.
     */
    @android.support.annotation.NonNull
    public static PromotionalGroupBuyLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solbefen.customer.R.layout.promotional_group_buy_layout, null, false), bindingComponent);
    }
    /**
     * Binds an existing view with the default component.
     */
    @android.support.annotation.NonNull
    public static PromotionalGroupBuyLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root tag must equal the marker of this layout's first variant; any other view, or one
     * with a null tag, makes it throw RuntimeException naming the tag it found.
     */
    @android.support.annotation.NonNull
    public static PromotionalGroupBuyLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/promotional_group_buy_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PromotionalGroupBuyLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): headerLayout01
        flag 1 (0x2L): headerLayout02
        flag 2 (0x4L): headerLayout03
        flag 3 (0x8L): headerLayout04
        flag 4 (0x10L): null
    flag mapping end*/
}
