/*
 * Shows the exchange-center variant of a coupon card. setVisible maps the coupon status to which
 * of the exchange button, the continue button, the exchange icon and the flag are shown, and
 * setEvent wires those buttons. A tap on a button labelled 兑换, or on the continue button, opens a
 * confirmation that shows the score cost. Confirming calls receiveCoupon on the view model and
 * posts this row's adapter position through getCurrPosition. A tap on a button labelled 去使用 opens
 * the main screen at a tab index picked from the current tab.
 */
package com.solbefen.customer.ui.v4.coupon.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.model.UserModel;
import com.biz.util.DialogUtil;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.solbefen.customer.ui.v4.entity.CouponApi;

public class ExchangeCouponViewHolder extends BaseCouponViewHolder {

    public ExchangeCouponViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setVisible(CouponApi item) {
        // An empty progress description hides the whole progress row; otherwise the text and the
        // bar value are refreshed from the item.
        String progressDes = item.getProgressDes();
        if (TextUtils.isEmpty(progressDes)) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressTv.setText(progressDes);
            progressBar.setVisibility(View.VISIBLE);
            roundCornerProgressBar.setProgress(item.getProgress());
        }
        // Status values 0 to 5 each set the buttons, the icon and the flag; any other value leaves
        // them as they were last set. Only status 4 shows a disabled 兑换 button on the grey e7e7e7
        // background, and status 3 hides both buttons and shows only the flag.
        if (item.getCouponStatus() == 0) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("兑换");
            exchangeOrUseTv.setEnabled(true);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.GONE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 1) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("去使用");
            exchangeOrUseTv.setEnabled(true);
            exchangeMoreTv.setVisibility(View.VISIBLE);
            exchangeMoreTv.setText("继续兑换");
            exchangeImageView.setVisibility(View.VISIBLE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 2) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("去使用");
            exchangeOrUseTv.setEnabled(true);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.VISIBLE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 3) {
            exchangeOrUseTv.setVisibility(View.GONE);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.GONE);
            flagImageView.setVisibility(View.VISIBLE);
        } else if (item.getCouponStatus() == 4) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("兑换");
            exchangeOrUseTv.setBackgroundResource(R.drawable.shape_corner_e7e7e7_btn);
            exchangeOrUseTv.setEnabled(false);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.VISIBLE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 5) {
            exchangeOrUseTv.setVisibility(View.GONE);
            exchangeMoreTv.setVisibility(View.VISIBLE);
            exchangeMoreTv.setText("继续兑换");
            exchangeImageView.setVisibility(View.VISIBLE);
            flagImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEvent(CouponApi item, TabEnum tabEnum) {
        super.setEvent(item, tabEnum);
        // The handler branches on the button's current text, not on the status, so the labels
        // written in setVisible decide the action. Changing a label string there means changing
        // the matching comparison here.
        RxUtil.clickQuick(exchangeOrUseTv).subscribe((v) -> {
            // Signed-out users are sent to login and the tap is dropped.
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(getActivity());
                return;
            }
            if (((TextView) v).getText().toString().equalsIgnoreCase("兑换")) {
                DialogUtil.createDialogView(getActivity(), "确认消耗" + item.getScoreAmount() + "个熊猫石兑换？", (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel, getActivity().getResources().getColor(R.color.color_212121), (dialog, which) -> {
                    // With any other view model, or none, the confirm button only closes the
                    // dialog. The row position is posted right after the request starts, so the
                    // observer can tell which row the result belongs to.
                    if (viewModel instanceof CouponViewModel) {
                        ((CouponViewModel) viewModel).receiveCoupon(item.getCouponIId());
                        ((CouponViewModel) viewModel).getCurrPosition().postValue(getLayoutPosition());
                    }
                    dialog.dismiss();
                }, R.string.btn_confirm, getActivity().getResources().getColor(R.color.color_0F9183));
            } else if (((TextView) v).getText().toString().equalsIgnoreCase("去使用")) {
                // The mail tab opens the main screen with index 0, and all other tabs use index 2.
                if (tabEnum == TabEnum.TAB_MAIL) {
                    MainActivity.startMain(getActivity(), 0);
                } else {
                    MainActivity.startMain(getActivity(), 2);
                }
            }
        });

        // Unlike the main button, this one has no login check and always goes straight to the
        // confirmation dialog, with the same confirm action.
        RxUtil.clickQuick(exchangeMoreTv).subscribe((v) -> {
            DialogUtil.createDialogView(getActivity(), "确认消耗" + item.getScoreAmount() + "个熊猫石兑换？", (dialog, which) -> {
                dialog.dismiss();
            }, R.string.btn_cancel, getActivity().getResources().getColor(R.color.color_212121), (dialog, which) -> {
                if (viewModel instanceof CouponViewModel) {
                    ((CouponViewModel) viewModel).receiveCoupon(item.getCouponIId());
                    ((CouponViewModel) viewModel).getCurrPosition().postValue(getLayoutPosition());
                }
                dialog.dismiss();
            }, R.string.btn_confirm, getActivity().getResources().getColor(R.color.color_0F9183));
        });
    }

}
