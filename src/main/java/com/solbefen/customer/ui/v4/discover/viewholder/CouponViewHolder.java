/*
 * Shows one coupon row and wires up its buttons. setVisible picks which buttons and badges appear
 * from the coupon status and the progress text. setEvent turns clicks into login, exchange or
 * QR-code actions. The click handler reads back the button label that setVisible wrote to choose
 * between exchanging and using, so both methods must use exactly the same strings. Exchanges go to
 * whichever of DiscoverViewModel or CouponViewModel the holder has, and each one posts the row's
 * "shop,row" position; the owner sets the fragment and shop position, which the use path and that
 * posted position read.
 */
package com.solbefen.customer.ui.v4.discover.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.model.UserModel;
import com.biz.util.DialogUtil;
import com.biz.util.GsonUtil;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.QRCordDialog;
import com.solbefen.customer.ui.v4.QRViewModel;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewholder.BaseCouponViewHolder;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.solbefen.customer.ui.v4.discover.viewmodel.DiscoverViewModel;
import com.solbefen.customer.ui.v4.entity.CouponApi;

import java.util.HashMap;
import java.util.Map;

public class CouponViewHolder extends BaseCouponViewHolder {
    /**
     * Host fragment; the use path shows its progress indicator and hands it to the QR dialog.
     */
    private BaseFragment fragment;
    /**
     * Index of the enclosing shop, joined with this row's layout position when an exchange is
     * posted; it stays -1 until setShopPosition is called, giving for example "-1,4".
     */
    private int shopPosition = -1;

    public void setShopPosition(int shopPosition) {
        this.shopPosition = shopPosition;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public CouponViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setVisible(CouponApi item) {

        // Null or empty progress text hides the whole progress block; otherwise the text and the
        // bar's progress value are both refreshed.
        String progressDes = item.getProgressDes();
        if (TextUtils.isEmpty(progressDes)) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressTv.setText(progressDes);
            progressBar.setVisibility(View.VISIBLE);
            roundCornerProgressBar.setProgress(item.getProgress());
        }


        // Each status shows a fixed set of controls: 1 only the exchange button; 2 the use and
        // continue-exchange buttons with the image; 3 the use button with the image; 4 only the
        // flag image; 5 continue-exchange with the image. Any other status leaves these views as
        // an earlier bind left them.
        if (item.getCouponStatus() == 1) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("兑换");
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.GONE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 2) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("去使用");
            exchangeMoreTv.setVisibility(View.VISIBLE);
            exchangeMoreTv.setText("继续兑换");
            exchangeImageView.setVisibility(View.VISIBLE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 3) {
            exchangeOrUseTv.setVisibility(View.VISIBLE);
            exchangeOrUseTv.setText("去使用");
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.VISIBLE);
            flagImageView.setVisibility(View.GONE);
        } else if (item.getCouponStatus() == 4) {
            exchangeOrUseTv.setVisibility(View.GONE);
            exchangeMoreTv.setVisibility(View.GONE);
            exchangeImageView.setVisibility(View.GONE);
            flagImageView.setVisibility(View.VISIBLE);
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
        // The base wiring runs first; the handlers below are attached only when a view model is
        // present, otherwise these two buttons get no click handling here.
        super.setEvent(item, tabEnum);
        if (viewModel != null) {
            RxUtil.clickQuick(exchangeOrUseTv).subscribe(v -> {


                // A logged-out user is sent to login and nothing else happens for that click.
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(getActivity());
                } else {
                    // The action comes from the button's current label, so these strings must
                    // match the ones written in setVisible.
                    if (((TextView) v).getText().toString().equalsIgnoreCase("兑换")) {


                        // Asks for confirmation, showing the cost taken from getScoreAmount;
                        // cancel only dismisses the dialog.
                        DialogUtil.createDialogView(getActivity(), "确认消耗" + item.getScoreAmount() + "个熊猫石兑换？", (dialog, which) -> dialog.dismiss(), R.string.btn_cancel, getActivity().getResources().getColor(R.color.color_212121), (dialog, which) -> {

                            // Starts the exchange and records which shop and row asked for it as
                            // "shopPosition,layoutPosition", e.g. "2,7"; a view model of any other
                            // type does neither, but the dialog still closes.
                            if (viewModel instanceof DiscoverViewModel) {
                                ((DiscoverViewModel) viewModel).exchangeDepotCoupon(item.getCouponCode());
                                ((DiscoverViewModel) viewModel).getCurrShopPosition().postValue(shopPosition + "," + getLayoutPosition());
                            } else if (viewModel instanceof CouponViewModel) {
                                ((CouponViewModel) viewModel).exchangeDepotCoupon(item.getCouponCode());
                                ((CouponViewModel) viewModel).getCurrShopPosition().postValue(shopPosition + "," + getLayoutPosition());
                            }
                            dialog.dismiss();

                        }, R.string.btn_confirm, getActivity().getResources().getColor(R.color.color_0F9183));
                    } else if (((TextView) v).getText().toString().equalsIgnoreCase("去使用")) {

                        // The QR payload is a JSON object with userId, couponId and userAccount,
                        // with the user fields turned into strings by concatenation.
                        Map<String, String> cord = new HashMap<>();
                        cord.put("userId", UserModel.getInstance().getUserId() + "");
                        cord.put("couponId", item.getCouponIId());
                        cord.put("userAccount", UserModel.getInstance().getMobile() + "");
                        // The fragment's progress indicator goes on before the QR dialog opens;
                        // the dialog gets the fragment, the coupon id and the view model cast to
                        // QRViewModel through setRequest.
                        fragment.setProgressVisible(true);
                        new QRCordDialog(getActivity(), item.getCouponName(), GsonUtil.toJson(cord), 225).setRequest(fragment, item.getCouponIId(), (QRViewModel) viewModel).show();
                    }
                }

            });
            // The continue-exchange button skips the login check and the label test and goes
            // straight to the same confirm-then-exchange flow used for the exchange label.
            RxUtil.clickQuick(exchangeMoreTv).subscribe(v -> DialogUtil.createDialogView(getActivity(), "确认消耗" + item.getScoreAmount() + "个熊猫石兑换？", (dialog, which) -> dialog.dismiss(), R.string.btn_cancel, getActivity().getResources().getColor(R.color.color_212121), (dialog, which) -> {

                if (viewModel instanceof DiscoverViewModel) {
                    ((DiscoverViewModel) viewModel).exchangeDepotCoupon(item.getCouponCode());
                    ((DiscoverViewModel) viewModel).getCurrShopPosition().postValue(shopPosition + "," + getLayoutPosition());
                } else if (viewModel instanceof CouponViewModel) {
                    ((CouponViewModel) viewModel).exchangeDepotCoupon(item.getCouponCode());
                    ((CouponViewModel) viewModel).getCurrShopPosition().postValue(shopPosition + "," + getLayoutPosition());
                }
                dialog.dismiss();
            }, R.string.btn_confirm, getActivity().getResources().getColor(R.color.color_0F9183)));


        }
    }
}
