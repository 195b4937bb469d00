/*
 * Binds one coupon record to a card view. The constructor looks up every child view once, and
 * bindData fills the texts and picks colors and button backgrounds from the mode and tab. It then
 * either hides the action area for the record modes or hands off to setVisible, and in both cases
 * calls setEvent. Subclasses override setVisible to choose which buttons show and setEvent to add
 * click handlers, calling super so the description toggle keeps working. The view model stored by
 * setViewModel is not used in this class; it is kept for subclass click handlers.
 */
package com.solbefen.customer.ui.v4.coupon.viewholder;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.base.BaseViewModel;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.entity.CouponApi;

public class BaseCouponViewHolder extends BaseViewHolder {

    protected TextView couponMoneyTv, progressTv, couponTitleTv, couponValidity, exchangeOrUseTv, exchangeMoreTv, couponDesTV;
    protected AppCompatImageView flagImageView, exchangeImageView;
    protected ProgressBar roundCornerProgressBar;
    protected LinearLayout progressBar;
    protected BaseViewModel viewModel;
    protected FrameLayout frameLayout;
    protected TextView expandTv;
    protected CheckedTextView expandCheckTv;
    /**
     * Line count of the full description, written by the posted Runnable in bindData after layout.
     */
    private int count;

    public BaseCouponViewHolder(View itemView) {
        super(itemView);
        couponMoneyTv = getView(R.id.item_coupon_money);
        flagImageView = getView(R.id.item_discover_flag_icon);
        exchangeImageView = getView(R.id.item_discover_exchange_icon);
        exchangeOrUseTv = getView(R.id.item_discover_exchange_or_use);
        exchangeMoreTv = getView(R.id.item_discover_exchange_more);
        progressTv = getView(R.id.item_coupon_progress);
        roundCornerProgressBar = getView(R.id.item_coupon_progress_icon);
        couponTitleTv = getView(R.id.item_coupon_title);
        couponDesTV = getView(R.id.item_coupon_des);
        couponValidity = getView(R.id.item_coupon_validity);
        progressBar = getView(R.id.progress_bar);
        expandTv = getView(R.id.tv_expand);
        expandCheckTv = getView(R.id.icon);
        frameLayout = getView(R.id.fl_expand);
    }

    /**
     * Does nothing when item is null; a null use type makes the string switch throw
     * NullPointerException.
     */
    public void bindData (ModeEnum modeEnum,TabEnum tabEnum, CouponApi item) {
        if (item != null) {
            // GIFT, CHANGE_PRODUCT and CHANGE_PRICE show a fixed label instead of an amount, and
            // FREIGHT shows the amount. Any other type shows the amount plus the threshold
            // description, the only case where couponDesTV is visible.
            switch (item.getCouponUseType()){
                case "GIFT":
                    couponMoneyTv.setText("礼品券");
                    couponDesTV.setVisibility(View.GONE);
                    break;
                case "CHANGE_PRODUCT":
                    couponMoneyTv.setText("变品券");
                    couponDesTV.setVisibility(View.GONE);
                    break;
                case "CHANGE_PRICE" :
                    couponMoneyTv.setText("变价券");
                    couponDesTV.setVisibility(View.GONE);
                    break;
                case "FREIGHT":
                    couponMoneyTv.setText(item.getCouponAmount());
                    couponDesTV.setVisibility(View.GONE);
                    break;
                    default:
                        couponMoneyTv.setText(item.getCouponAmount());
                        couponDesTV.setVisibility(View.VISIBLE);
                        couponDesTV.setText(item.getRhresholdDes());
                        break;
            }
            couponTitleTv.setText(item.getCouponName());
            couponValidity.setText(item.getEffectiveDate());
            progressTv.setText(item.getProgressDes());
            expandTv.setText(item.getCouponDes());
            expandTv.setSingleLine(false);
            // measure the full description first, then collapse it; show the toggle only if it wraps
            expandTv.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, so getLineCount reflects the real width. For example, a
                    // description that wraps to 3 lines gives count 3: the text collapses to one
                    // line and the toggle icon appears. A one-line text hides the toggle.
                    count = expandTv.getLineCount();
                    expandTv.setSingleLine(true);
                    if (count>1) {
                        expandCheckTv.setVisibility(View.VISIBLE);
                    }else{
                        expandCheckTv.setVisibility(View.GONE);
                    }
                }
            });

            // The mail tab, or the mail record mode, gets the color_009285 amount color, and
            // everything else gets the fixed hex color. The record block below overwrites this
            // with color_999999, so this step must stay before it.
            if (tabEnum == TabEnum.TAB_MAIL || modeEnum == ModeEnum.MODE_MAIL_RECORD) {
                couponMoneyTv.setTextColor(getActivity().getResources().getColor(R.color.color_009285));
            } else {
                couponMoneyTv.setTextColor(Color.parseColor("#fff88e53"));
            }

            // Only the restaurant tab in exchange or mine mode uses the ed8b3d button shapes and
            // progress_bg1. Every other combination, including the restaurant tab in other modes,
            // uses the 009285 shapes and progress_bg.
            if (modeEnum == ModeEnum.MODE_EXCHANGE || modeEnum == ModeEnum.MODE_MINE) {
                if (tabEnum == TabEnum.TAB_RESTAURANT) {
                    exchangeOrUseTv.setBackgroundResource(R.drawable.shape_corner_ed8b3d_btn);
                    exchangeMoreTv.setBackgroundResource(R.drawable.shape_corner_ed8b3d_stroke_btn);
                    exchangeMoreTv.setTextColor(Color.parseColor("#fff88e53"));
                    roundCornerProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_bg1));
                } else {
                    exchangeOrUseTv.setBackgroundResource(R.drawable.shape_corner_009285_btn);
                    exchangeMoreTv.setBackgroundResource(R.drawable.shape_corner_009285_stroke_btn);
                    exchangeMoreTv.setTextColor(getActivity().getResources().getColor(R.color.color_009285));
                    roundCornerProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_bg));
                }
            } else {
                exchangeOrUseTv.setBackgroundResource(R.drawable.shape_corner_009285_btn);
                exchangeMoreTv.setBackgroundResource(R.drawable.shape_corner_009285_stroke_btn);
                exchangeMoreTv.setTextColor(getActivity().getResources().getColor(R.color.color_009285));
                roundCornerProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_bg));
            }
            // The three record modes hide the progress bar, the progress text and both buttons,
            // and show the status flag instead. setVisible is skipped for them, so subclass button
            // logic never runs in record lists. setEvent still runs, so the description toggle
            // keeps working.
            if (modeEnum == ModeEnum.MODE_MAIL_RECORD || modeEnum == ModeEnum.MODE_RESTAURANT_RECORD || modeEnum == ModeEnum.MODE_DISCOUNT_RECORD) {
                roundCornerProgressBar.setVisibility(View.GONE);
                exchangeMoreTv.setVisibility(View.GONE);
                exchangeOrUseTv.setVisibility(View.GONE);
                progressTv.setVisibility(View.GONE);
                exchangeImageView.setVisibility(View.GONE);
                flagImageView.setVisibility(View.VISIBLE);
                couponMoneyTv.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                // Only TAB_USED and TAB_EXPIRE choose a flag image; any other tab leaves the flag
                // showing whatever image it already had.
                if (tabEnum == TabEnum.TAB_USED) {
                    flagImageView.setImageResource(R.mipmap.coupon_used);
                } else if (tabEnum == TabEnum.TAB_EXPIRE) {
                    flagImageView.setImageResource(R.mipmap.coupon_expire);
                }
                setEvent(item, tabEnum);
            } else {
                setVisible(item);
                setEvent(item, tabEnum);
            }
        }
    }

    /**
     * Empty hook; subclasses set button and progress visibility from the item here. It is called
     * only for non-record modes.
     */
    protected void setVisible(CouponApi item) {

    }

    /**
     * Tapping the expand area flips the check state and the line mode together, so checked always
     * means the description is expanded. Subclasses call super first to keep this toggle.
     */
    protected void setEvent(CouponApi item, TabEnum tabEnum) {
        RxUtil.click(frameLayout).subscribe((e)->{
            if (expandCheckTv.isChecked()){
                expandCheckTv.setChecked(false);
                expandTv.setSingleLine(true);
            }else{
                expandCheckTv.setChecked(true);
                expandTv.setSingleLine(false);
            }
        });
    }

    public void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
