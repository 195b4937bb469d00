/*
 * Binds the user_panda_store_layout layout, which nests the recyclerview layout through an include
 * whose binding class is in com.biz.ui.databinding. The constructor maps the tree into ten slots,
 * stores the nested binding as a contained child and exposes seven id-bearing views as public
 * fields. invalidateAll, hasPendingBindings and executeBindings first handle this binding's own
 * single dirty bit and then pass the same call to the child. The outer binding therefore reports
 * pending work while either one is dirty. Instances come from the inflate and bind factories, and
 * bind checks the root view's tag first.
 */
package com.solbefen.customer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class UserPandaStoreLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots in all: the root at 0, the container at 1, the nested binding at 2 and the
        // id-mapped views at 3 to 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        // Declares that the view in slot 1 holds one include named recyclerview. Its binding goes
        // into slot 2 and is inflated from R.layout.recyclerview.
        sIncludes.setIncludes(1,
            new String[] {"recyclerview"},
            new int[] {2},
            new int[] {com.solbefen.customer.R.layout.recyclerview});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_store_content, 3);
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_store_num, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_store_num_dialog, 5);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_duihuan, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.btn_duihuan, 7);
        sViewsWithIds.put(com.solbefen.customer.R.id.img_duihuan, 8);
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_store_list_no, 9);
    }
    @NonNull
    public final android.widget.TextView btnDuihuan;
    @NonNull
    private final android.widget.FrameLayout contentLayout;
    @Nullable
    private final com.biz.ui.databinding.RecyclerviewBinding recyclerviewBinding;
    @NonNull
    public final android.widget.ImageView imgDuihuan;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.TextView pandaStoreContent;
    @NonNull
    public final android.widget.ImageView pandaStoreListNo;
    @NonNull
    public final android.widget.TextView pandaStoreNum;
    @NonNull
    public final android.widget.TextView pandaStoreNumDialog;
    @NonNull
    public final android.widget.TextView tvDuihuan;

    public UserPandaStoreLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 10 must match the IncludedLayouts size above and be larger than every slot
        // index cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnDuihuan = (android.widget.TextView) bindings[7];
        this.contentLayout = (android.widget.FrameLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.recyclerviewBinding = (com.biz.ui.databinding.RecyclerviewBinding) bindings[2];
        // Registers the nested binding as a child of this one, so it is rebound together with its
        // parent.
        setContainedBinding(this.recyclerviewBinding);
        this.imgDuihuan = (android.widget.ImageView) bindings[8];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pandaStoreContent = (android.widget.TextView) bindings[3];
        this.pandaStoreListNo = (android.widget.ImageView) bindings[9];
        this.pandaStoreNum = (android.widget.TextView) bindings[4];
        this.pandaStoreNumDialog = (android.widget.TextView) bindings[5];
        this.tvDuihuan = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // This call must come after recyclerviewBinding is assigned, because invalidateAll
        // dereferences it. Moving it earlier would throw NullPointerException.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Passes the invalidation down so the nested layout is marked dirty too.
        recyclerviewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also returns true when only the child is dirty. For example, own flags 0 with child
        // flags set still gives true.
        if (recyclerviewBinding.hasPendingBindings()) {
            return true;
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
            // Clears this binding's own flags under the lock before the child runs. An
            // invalidation that arrives while the child is executing therefore leaves a fresh
            // pending bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs any pending work of the nested binding in the same pass as its parent.
        executeBindingsOn(recyclerviewBinding);
    }
    @NonNull
    public static UserPandaStoreLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserPandaStoreLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (UserPandaStoreLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.solbefen.customer.R.layout.user_panda_store_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserPandaStoreLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserPandaStoreLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then validates and wraps the root through bind.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.user_panda_store_layout, null, false), bindingComponent);
    }
    @NonNull
    public static UserPandaStoreLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserPandaStoreLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not layout/user_panda_store_layout_0, a null tag included,
        // with a RuntimeException that quotes the tag it found.
        if (!"layout/user_panda_store_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserPandaStoreLayoutBinding(bindingComponent, view);
    }

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
