/*
 * Fills the menu grid from two parallel tables. The constructor turns every title id into a string
 * for the data list, and convert finds each item's position again to choose its icon.
 * setOnItemClickListener wraps the caller's listener, so openOwn sees each click first and the
 * caller gets only the clicks it returns false for. A coupon count set from outside is shown as a
 * badge on the coupon entry.
 */
package com.biz.ui.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.bank.BankCardListFragment;
import com.biz.ui.user.info.CommonInfoTabActivity;
import com.biz.ui.user.invite.InvitedCodeFragment;
import com.biz.util.IntentBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.MyCouponFragment;

/**
 * The menu grid of the user centre: one icon and title per entry. The user centre opens the
 * screens of the entries it knows by their titles; the entries it does not know (coupons, common
 * information, invite code, bank cards) are opened here.
 */
public class UserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Order matters: the i-th title goes with the i-th icon in ICONS, and both tables hold twelve
     * entries.
     */
    private static final int[] TITLES = {R.string.text_my_coupon, R.string.text_my_favorites,
            R.string.text_my_grouponbuy, R.string.text_panda, R.string.text_invoice_info,
            R.string.text_common_information, R.string.text_my_invite, R.string.text_invited_code,
            R.string.text_my_bank_card, R.string.text_feedback, R.string.text_i_corp, R.string.text_contact_us};
    private static final int[] ICONS = {R.mipmap.ic_user_menu_1, R.mipmap.ic_user_menu_2,
            R.mipmap.ic_user_menu_3, R.mipmap.ic_user_menu_4, R.mipmap.ic_user_menu_5,
            R.mipmap.ic_user_menu_6, R.mipmap.ic_user_menu_7, R.mipmap.ic_user_menu_8,
            R.mipmap.ic_user_menu_9, R.mipmap.ic_user_menu_10, R.mipmap.ic_user_menu_11, R.mipmap.ic_user_menu_12};

    private final Activity mActivity;
    /**
     * Starts at 0, which hides the badge. It is read only in convert, and setCouponCount does not
     * redraw, so a new count shows only after the list is redrawn.
     */
    private int mCouponCount;

    public UserAdapter(Activity activity) {
        super(R.layout.item_user_menu_layout);
        mActivity = activity;
        for (int title : TITLES) {
            mData.add(activity.getString(title));
        }
    }

    /**
     * The number of usable coupons, shown on the coupon entry.
     */
    public void setCouponCount(int couponCount) {
        mCouponCount = couponCount;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Because of this wrapping, openOwn runs on every click, even when the given listener is
        // null.
        super.setOnItemClickListener((adapter, view, position) -> {
            if (!openOwn(getItem(position)) && listener != null) {
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    /**
     * Compares the item with the localized title strings. It returns true after starting a screen
     * and false for any other entry.
     */
    private boolean openOwn(String item) {
        if (mActivity.getString(R.string.text_my_coupon).equals(item)) {
            IntentBuilder.Builder().startParentActivity(mActivity, MyCouponFragment.class);
        } else if (mActivity.getString(R.string.text_common_information).equals(item)) {
            IntentBuilder.Builder().setClass(mActivity, CommonInfoTabActivity.class).startActivity(mActivity);
        } else if (mActivity.getString(R.string.text_invited_code).equals(item)) {
            IntentBuilder.Builder().startParentActivity(mActivity, InvitedCodeFragment.class);
        } else if (mActivity.getString(R.string.text_my_bank_card).equals(item)) {
            IntentBuilder.Builder().startParentActivity(mActivity, BankCardListFragment.class);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The icon comes from the title's first position in the data, so equal titles would share
        // an icon; the modulo wraps larger positions, so 13 would give icon 1.
        int index = mData.indexOf(item);
        helper.setText(R.id.title, item);
        ((ImageView) helper.getView(R.id.icon)).setImageResource(ICONS[index % ICONS.length]);
        boolean coupon = mActivity.getString(R.string.text_my_coupon).equals(item);
        helper.setText(R.id.tv_count, coupon ? String.valueOf(mCouponCount) : "");
        // The badge shows only on the coupon entry, and only when the count is above 0; zero or a
        // negative count hides it.
        helper.setViewVisible(R.id.tv_count, coupon && mCouponCount > 0 ? View.VISIBLE : View.GONE);
    }
}
