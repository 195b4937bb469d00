/*
 * Binds one coupon row on the receive screen. setVisible shows a progress bar from the item's
 * progress text and picks a button layout from getCouponStatus, and setEvent wires the two
 * buttons. The main button's handler reads back the label that setVisible wrote, so the label text
 * decides between claiming the coupon through CouponViewModel and opening the main activity. A
 * claim also posts the row's layout position to the view model's currPosition.
 */
package com.solbefen.customer.ui.v4.coupon.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.model.UserModel;
import com.biz.ui.BaseNewMainActivity;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.solbefen.customer.ui.v4.entity.CouponApi;

public class ReceiveCouponViewHolder extends BaseCouponViewHolder {

    public ReceiveCouponViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setVisible(CouponApi item) {
        // An empty or null progress description hides the whole progress bar; otherwise both the
        // text and the numeric progress from the item are applied.
        String progressStr = item.getProgressDes();
        if (TextUtils.isEmpty(progressStr)) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressTv.setText(progressStr);
            progressBar.setVisibility(View.VISIBLE);
            roundCornerProgressBar.setProgress(item.getProgress());
        }
        // Each of statuses 0 to 5 sets the visibility of all four views. Any other value changes
        // none of them, so the views keep whatever this holder's previous bind left.
        if (item.getCouponStatus() == 0) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setEnabled(true);
            exchangeOrUseTv.setText("领取");
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.GONE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 1) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setEnabled(true);
            exchangeOrUseTv.setText("去使用");
            exchangeMoreTv.setVisibility(View.VISIBLE);
            exchangeMoreTv.setText("继续领取");
            exchangeImageView.setVisibility(View.VISIBLE);
            exchangeImageView.setImageResource(R.mipmap.receive_flag);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 2) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setEnabled(true);
            exchangeOrUseTv.setText("去使用");
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.VISIBLE);
            exchangeImageView.setImageResource(R.mipmap.receive_flag);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 3) {
            exchangeOrUseTv.setVisibility(View.GONE);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.GONE);
            flagImageView.setVisibility(View.VISIBLE);
        } else if (item.getCouponStatus() == 4) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            // Shows the same label as status 0, but the button is disabled and given its own
            // background drawable.
            exchangeOrUseTv.setText("领取");
            exchangeOrUseTv.setBackgroundResource(R.drawable.shape_corner_e7e7e7_btn);
            exchangeOrUseTv.setEnabled(false);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.VISIBLE);
            exchangeImageView.setImageResource(R.mipmap.receive_flag);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 5) {
            // The main button is hidden; only the "继续领取" view is shown, and it claims directly.
            exchangeOrUseTv.setVisibility(View.GONE);
            exchangeMoreTv.setVisibility(View.VISIBLE);
            exchangeMoreTv.setText("继续领取");
            exchangeImageView.setVisibility(View.VISIBLE);
            exchangeImageView.setImageResource(R.mipmap.receive_flag);
            flagImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEvent(CouponApi item, TabEnum tabEnum) {
        super.setEvent(item, tabEnum);
        // Each emission carries the clicked view, which is cast to TextView below. Login is
        // checked at click time, not at bind time.
        RxUtil.clickQuick(exchangeOrUseTv).subscribe(o -> {
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(getActivity());
            } else {
                TextView tv = (TextView) o;
                // The label set in setVisible selects the action. A label changed there but not
                // here makes the button do nothing.
                if (tv.getText().toString().equalsIgnoreCase("领取")) {
                    // The claim result arrives later through receiveCouponLiveData. Posting
                    // getLayoutPosition here makes the row's position available to readers of
                    // currPosition.
                    if (viewModel != null && viewModel instanceof CouponViewModel) {
                        ((CouponViewModel) viewModel).receiveCoupon(item.getCouponIId());
                        ((CouponViewModel) viewModel).getCurrPosition().postValue(getLayoutPosition());
                    }
                } else if (tv.getText().toString().equalsIgnoreCase("去使用")) {
                    // TAB_MAIL opens the main activity with 0, and every other tab opens it with
                    // 2.
                    if (tabEnum == TabEnum.TAB_MAIL) {
                        BaseNewMainActivity.startMain(getActivity(), 0);
                    } else {
                        BaseNewMainActivity.startMain(getActivity(), 2);
                    }
                }
            }
        });
        // Claims without reading a label, since this view is only ever given the text "继续领取".
        RxUtil.clickQuick(exchangeMoreTv).subscribe(o -> {
            if (viewModel != null && viewModel instanceof CouponViewModel) {
                ((CouponViewModel) viewModel).receiveCoupon(item.getCouponIId());
                ((CouponViewModel) viewModel).getCurrPosition().postValue(getLayoutPosition());
            }
        });
    }
}
