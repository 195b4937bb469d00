/*
 * Binds coupon-center rows: amount, type, spend threshold, description and validity. Each row then
 * gets one of three button states: claimable, already claimed or sold out. Claiming shows a
 * confirm dialog and asks the view model to receive the coupon by id. On success the view model
 * requests the list again, so rows rebind with fresh flags. The view model is supplied by the
 * caller and shared by every row.
 */
package com.solbefen.customer.ui.coupon;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.DialogUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CouponCenterEntity;

public class CouponCenterAdapter extends BaseQuickAdapter<CouponCenterEntity, CouponCenterAdapter.CouponViewHolder> {

    /**
     * Used both to claim a coupon and to reload the list afterwards.
     */
    private CouponCenterViewModel mViewModel;

    public CouponCenterAdapter(@LayoutRes int layoutRes, CouponCenterViewModel viewModel) {
        super(layoutRes);
        mViewModel = viewModel;
    }

    @Override
    protected void convert(CouponViewHolder helper, CouponCenterEntity item) {
        helper.mTvPrice.setText(PriceUtil.formatRMBNewStyle(item.denomination.toString(),13, 32, helper.getActivity().getResources().getColor(R.color.white)));
        helper.mTvTitle.setText(item.couponTypes);
        // Builds the threshold text, usable on spends of at least the formatted floorSill amount.
        helper.mTvDesc.setText("满" + PriceUtil.formatRMBNoSymbol(item.floorSill) + "可用");
        helper.mTvExpand.setText(item.couponDesc.replace("\\n","\n"));
        // loseType 0 means a fixed date range and 1 means a number of days after claiming; any
        // other value sets neither the time text nor the button state.
        switch (item.loseType) {
            case 0:
                helper.mTvTime.setText(String.format("%s — %s", TimeUtil.format(item.effectiveTime, "yyyy.MM.dd"), TimeUtil.format(item.loseTime, "yyyy.MM.dd")));
                // With fixed dates, a coupon whose limitSum minus registerSum is zero or less
                // shows as sold out, e.g. limit 100 and registered 100 give 0. Both strings are
                // parsed as integers, so a non-numeric value throws NumberFormatException.
                if (Integer.valueOf(item.limitSum) - Integer.valueOf(item.registerSum)<= 0){
                    register(helper);
                }else {
                    hasReceive(helper,item);
                }
                break;
            case 1:
                // Day-based coupons skip the stock check and go straight to the claimed or
                // unclaimed state.
                helper.mTvTime.setText(String.format("领取后%s天有效", String.valueOf(item.days)));
                hasReceive(helper,item);
                break;
            default:
                break;
        }

        // The expand icon is hidden when the description fits on one line.
        helper.mIcon.setVisibility(helper.mTvExpand.getLineCount() == 1 ? View.GONE : View.VISIBLE);

        // Same toggle as the coupon list: the checked icon and single-line mode flip together, and
        // the state is kept only in the views.
        RxUtil.click(helper.mFlExpand).subscribe(s -> {
            if (helper.mIcon.isChecked()) {
                helper.mIcon.setChecked(false);
                helper.mTvExpand.setSingleLine(true);
            } else {
                helper.mIcon.setChecked(true);
                helper.mTvExpand.setSingleLine(false);
            }
        });

        // Cancel only dismisses. Confirm claims by id and reloads the list only when the callback
        // reports true. The dialog is dismissed right after the claim starts, not after it
        // completes.
        RxUtil.click(helper.mTvStatus).subscribe(s ->
                DialogUtil.createDialogView(helper.getActivity()
                        , "是否领取优惠券?", (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                        }, R.string.btn_cancel, (dialogInterface, which) -> {
                            mViewModel.receiveCoupon(String.valueOf(item.id), aBoolean -> {
                                if (aBoolean) {
                                    mViewModel.request();
                                }
                            });
                            dialogInterface.dismiss();
                        }, R.string.btn_confirm));
    }

    /**
     * Accepts an optional leading sign followed only by ASCII digits, e.g. -12 matches and 1.5
     * does not.
     */
    public static boolean isDigits(String str) {
        return str.matches("[-+]?[0-9]*");
    }

    /**
     * Unclaimed rows are fully opaque with an enabled white-on-filled claim button. Claimed rows
     * dim only the price and show a disabled bordered button in orange.
     */
    public void hasReceive(CouponCenterAdapter.CouponViewHolder helper,CouponCenterEntity item){
        if (!Boolean.valueOf(item.hasReceive)){//是否已领取
            helper.mIccnMain.setAlpha(1.0f);
            helper.mFlExpand.setAlpha(1.0f);
            helper.mTvPrice.setAlpha(1.0f);
            helper.mTvStatus.setBackgroundResource(R.drawable.radio_coupon_status);
            helper.mTvStatus.setTextColor(helper.getActivity().getResources().getColor(R.color.white));
            helper.mTvStatus.setText("立即领取");
            helper.mTvStatus.setEnabled(true);
        }else {
            helper.mIccnMain.setAlpha(1.0f);
            helper.mFlExpand.setAlpha(1.0f);
            helper.mTvPrice.setAlpha(0.5f);
            helper.mTvStatus.setBackgroundResource(R.drawable.radio_border_coupon_status);
            helper.mTvStatus.setTextColor(helper.getActivity().getResources().getColor(R.color.color_ffa600));
            helper.mTvStatus.setText("已领取");
            helper.mTvStatus.setEnabled(false);
        }
    }

    /**
     * Sold-out state: the card, the expand area and the price are all dimmed to half opacity, and
     * the button is disabled.
     */
    public void register(CouponViewHolder helper){
        helper.mIccnMain.setAlpha(0.5f);
        helper.mFlExpand.setAlpha(0.5f);
        helper.mTvPrice.setAlpha(0.5f);
        helper.mTvStatus.setBackgroundResource(R.drawable.radio_coupon_status);
        helper.mTvStatus.setTextColor(helper.getActivity().getResources().getColor(R.color.white));
        helper.mTvStatus.setText("已抢光");
        helper.mTvStatus.setEnabled(false);
    }

    /**
     * Field initializers run after super(itemView) returns, so findViewById already has the item
     * view to search.
     */
    class CouponViewHolder extends BaseViewHolder {
        private FrameLayout mIccnMain = findViewById(R.id.icc_iccn_main);
        private AppCompatTextView mTvPrice = findViewById(R.id.icc_tv_price);
        private TextView mTvTitle = findViewById(R.id.icc_tv_title);
        private TextView mTvDesc = findViewById(R.id.icc_tv_desc);
        private TextView mTvTime = findViewById(R.id.icc_tv_time);
        private TextView mTvExpand = findViewById(R.id.icc_tv_expand);
        private TextView mTvStatus = findViewById(R.id.icc_tv_status);
        private FrameLayout mFlExpand = findViewById(R.id.icc_fl_expand);
        private CheckedTextView mIcon = findViewById(R.id.icc_icon);

        @SuppressLint("RestrictedApi")
        public CouponViewHolder(View itemView) {
            super(itemView);
        }
    }

}
