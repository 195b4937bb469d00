/*
 * Binds the msg_layout view tree to typed fields so callers reach each view without findViewById,
 * and embeds a OneRmbHeaderLayoutBinding for the included header. The constructor runs mapBindings
 * once over the inflated hierarchy, casts each array slot into a final field, then registers the
 * header as a contained binding. Dirty state lives in mDirtyFlags under synchronized(this):
 * invalidateAll and header notifications set bits, hasPendingBindings reads them along with the
 * header's state, and executeBindings clears them before running the header's pass. The static
 * inflate and bind methods are the entry points, and they reject a root view not tagged for this
 * layout.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.widget.Toolbar;
import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MsgLayoutBinding extends ViewDataBinding {
    /**
     * Declares one include: the view in slot 1 (contentLl) holds one_rmb_header_layout, whose
     * binding goes to slot 3; 24 is the size of the slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Maps view ids to slots 4 through 23; slots 0 to 3 are the root, the two tagged views and the
     * include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Banner banner;
    @NonNull
    public final LinearLayout bannerLl;
    @NonNull
    public final LinearLayout bannerTag;
    @NonNull
    public final CheckedTextView beginCheck;
    @NonNull
    public final RelativeLayout beginRl;
    @NonNull
    public final TextView btnEmpty;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final LinearLayout contentLl;
    @NonNull
    public final LinearLayout dataEmpty;
    @NonNull
    public final Banner deliciousCustomBanner;
    @NonNull
    public final TextView descEmpty;
    @NonNull
    public final LinearLayout groupBuyLl;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final AppBarLayout newAppbar;
    @NonNull
    public final Toolbar newToolbar;
    @NonNull
    public final ImageView nineRmbTopBg;
    @Nullable
    public final OneRmbHeaderLayoutBinding oneRmbHeaderLayout;
    @NonNull
    public final CheckedTextView overCheck;
    @NonNull
    public final RelativeLayout overRl;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final FrameLayout viewEmpty;
    @NonNull
    public final CheckedTextView willCheck;
    @NonNull
    public final RelativeLayout willRl;
    /**
     * Bit 0 records a header change and bit 1 is set by invalidateAll; the initial -1 sets every
     * bit, so pending work is reported before any call.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(1, new String[]{"one_rmb_header_layout"}, new int[]{3}, new int[]{R.layout.one_rmb_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.banner_ll, 5);
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.banner_tag, 7);
        sViewsWithIds.put(R.id.nine_rmb_top_bg, 8);
        sViewsWithIds.put(R.id.group_buy_ll, 9);
        sViewsWithIds.put(R.id.delicious_custom_banner, 10);
        sViewsWithIds.put(R.id.begin_rl, 11);
        sViewsWithIds.put(R.id.begin_check, 12);
        sViewsWithIds.put(R.id.will_rl, 13);
        sViewsWithIds.put(R.id.will_check, 14);
        sViewsWithIds.put(R.id.over_rl, 15);
        sViewsWithIds.put(R.id.over_check, 16);
        sViewsWithIds.put(R.id.new_appbar, 17);
        sViewsWithIds.put(R.id.new_toolbar, 18);
        sViewsWithIds.put(R.id.list, 19);
        sViewsWithIds.put(R.id.data_empty, 20);
        sViewsWithIds.put(R.id.icon, 21);
        sViewsWithIds.put(R.id.desc_empty, 22);
        sViewsWithIds.put(R.id.btn_empty, 23);
    }

    public MsgLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the header binding is local field 0, which
        // is the only case onFieldChange handles.
        super(bindingComponent, root, 1);
        // Fills 24 slots in one walk: the root at 0, tagged views at 1 and 2, the include binding
        // at 3, and id-bearing views at their mapped slots.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.banner = (Banner) bindings[6];
        this.bannerLl = (LinearLayout) bindings[5];
        this.bannerTag = (LinearLayout) bindings[7];
        this.beginCheck = (CheckedTextView) bindings[12];
        this.beginRl = (RelativeLayout) bindings[11];
        this.btnEmpty = (TextView) bindings[23];
        this.contentLayout = (FrameLayout) bindings[4];
        this.contentLl = (LinearLayout) bindings[1];
        // Slot 1 has no id entry, so mapBindings found this view by its tag; the tag is cleared
        // once the view is captured.
        this.contentLl.setTag(null);
        this.dataEmpty = (LinearLayout) bindings[20];
        this.deliciousCustomBanner = (Banner) bindings[10];
        this.descEmpty = (TextView) bindings[22];
        this.groupBuyLl = (LinearLayout) bindings[9];
        this.icon = (AppCompatImageView) bindings[21];
        this.list = (RecyclerView) bindings[19];
        this.newAppbar = (AppBarLayout) bindings[17];
        this.newToolbar = (Toolbar) bindings[18];
        this.nineRmbTopBg = (ImageView) bindings[8];
        this.oneRmbHeaderLayout = (OneRmbHeaderLayoutBinding) bindings[3];
        // Links the header to this binding, so a rebind the header requests is routed through
        // here.
        setContainedBinding(this.oneRmbHeaderLayout);
        this.overCheck = (CheckedTextView) bindings[16];
        this.overRl = (RelativeLayout) bindings[15];
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        // The root carried the "layout/msg_layout_0" marker that bind checks; it is cleared here,
        // and setRootTag then attaches this binding to the root.
        this.refreshLayout.setTag(null);
        this.viewEmpty = (FrameLayout) bindings[2];
        this.viewEmpty.setTag(null);
        this.willCheck = (CheckedTextView) bindings[14];
        this.willRl = (RelativeLayout) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ors: bit 1 alone means a full refresh, and any earlier header
            // bit is dropped because the header is invalidated next.
            mDirtyFlags = 0b10L;
        }
        oneRmbHeaderLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero, so a pending header alone still
        // makes the whole tree report pending.
        if (oneRmbHeaderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared here, so the id and value are ignored and true is returned for
        // any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOneRmbHeaderLayout((OneRmbHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOneRmbHeaderLayout(OneRmbHeaderLayoutBinding OneRmbHeaderLayout, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized (this) {
                // Setting bit 0 makes hasPendingBindings true; returning true lets the framework
                // schedule a rebind.
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a change arriving during this pass sets
            // fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings within this pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(oneRmbHeaderLayout);
    }

    @NonNull
    public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MsgLayoutBinding>inflate(inflater, R.layout.msg_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.msg_layout, null, false), bindingComponent);
    }

    @NonNull
    public static MsgLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MsgLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals "layout/msg_layout_0"; an untagged view fails with
        // "view tag isn't correct on view:null".
        if (!"layout/msg_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MsgLayoutBinding(bindingComponent, view);
    }
}
