/*
 * Order list page filtered to the AFTER_SALE type. It sets its title, adds a toolbar item that
 * opens RefundRecordFragment, and starts loading at once through lazyLoad.
 */
package com.solbefen.customer.ui.order.list;

import android.view.MenuItem;

import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.order.refund.RefundRecordFragment;

public class OrderRefundFragment extends BaseOrderListFragment {

    @Override
    protected void initView() {
        setTitle("售后申请");
        mViewModel.setType("AFTER_SALE");
        addEditMenu();
        lazyLoad();
    }

    public void addEditMenu() {
        // The menu is cleared first so repeated calls do not stack duplicate items.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add(0, 0, 0, R.string.text_apply_record).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mToolbar.setOnMenuItemClickListener(item -> {

            IntentBuilder.Builder()
                    .startParentActivity(getBaseActivity(), RefundRecordFragment.class);
            return false;
        });
    }
}
