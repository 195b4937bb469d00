/*
 * Shows a coupon the user already owns, with a 去使用 button and a 转赠 button, plus an expiry flag
 * when the item is marked as a warning. For restaurant coupons, the use button builds a JSON
 * payload of user id, coupon id and mobile number and opens a QR dialog tied to the host fragment.
 * For the mail and discount tabs, it opens the main screen at a tab index. The give button asks
 * for a phone number and, if the number is valid, starts a transfer on the view model and posts
 * which row changed.
 */
package com.solbefen.customer.ui.v4.coupon.viewholder;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.biz.base.BaseFragment;
import com.biz.model.UserModel;
import com.biz.ui.BaseNewMainActivity;
import com.biz.util.DialogUtil;
import com.biz.util.GsonUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.ValidUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.QRCordDialog;
import com.solbefen.customer.ui.v4.QRViewModel;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.solbefen.customer.ui.v4.entity.CouponApi;

import java.util.HashMap;
import java.util.Map;

public class MyCouponViewHolder extends BaseCouponViewHolder {

    /**
     * Kept in a field so that the confirm lambda, which is created before the dialog exists, can
     * dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Index of the shop group this row belongs to. It stays -1 unless setShopPosition is called,
     * and it is sent as the first part of the restaurant position string.
     */
    private int shopPosition = -1;
    private BaseFragment fragment;

    public MyCouponViewHolder(View itemView) {
        super(itemView);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setShopPosition(int shopPosition) {
        this.shopPosition = shopPosition;
    }

    @Override
    protected void setVisible(CouponApi item) {
        progressBar.setVisibility(View.GONE);
        exchangeOrUseTv.setVisibility(View.VISIBLE);
        exchangeOrUseTv.setText("去使用");
        exchangeMoreTv.setVisibility(View.VISIBLE);
        exchangeMoreTv.setText("转赠");
        exchangeImageView.setVisibility(View.GONE);
        flagImageView.setVisibility(View.GONE);
        if (item.isWarn()) {
            exchangeImageView.setVisibility(View.VISIBLE);
            exchangeImageView.setImageResource(R.mipmap.expire_flag);
        }
    }

    @Override
    protected void setEvent(CouponApi item, TabEnum tabEnum) {
        super.setEvent(item, tabEnum);
        RxUtil.clickQuick(exchangeOrUseTv).subscribe((v) -> {
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(getActivity());
                return;
            }
            if (tabEnum == TabEnum.TAB_RESTAURANT) {
                // A coupon without a coupon id shows a toast and stops before the progress
                // indicator is turned on.
                if (TextUtils.isEmpty(item.getCouponIId())) {
                    ToastUtils.showShort(getActivity(), "获取的优惠券已失效");
                    return;
                }
                Map<String, String> cord = new HashMap<>();
                cord.put("userId", String.valueOf(UserModel.getInstance().getUserId()));
                cord.put("couponId", item.getCouponIId());
                cord.put("userAccount", String.valueOf(UserModel.getInstance().getMobile()));
                // fragment must already be set by setFragment. The view model is cast to
                // QRViewModel here, so for restaurant rows it must be one.
                fragment.setProgressVisible(true);
                new QRCordDialog(getActivity(), item.getCouponName(), GsonUtil.toJson(cord), 225)
                        .setRequest(fragment, item.getCouponIId(), (QRViewModel) viewModel)
                        .show();
            } else if (tabEnum == TabEnum.TAB_MAIL) {
                BaseNewMainActivity.startMain(getActivity(), 0);
            } else if (tabEnum == TabEnum.TAB_DISCOUNT) {
                BaseNewMainActivity.startMain(getActivity(), 2);
            }

        });

        RxUtil.clickQuick(exchangeMoreTv).subscribe((v) -> {
            View giveView = View.inflate(getActivity(), R.layout.view_edit, null);
            EditText et = giveView.findViewById(R.id.edit_view);
            // Only the branch where the trimmed input passes ValidUtil.isMobile dismisses the
            // dialog; otherwise a toast asks for a correct number.
            alertDialog = DialogUtil.createDialogView(getActivity(), giveView, (dialog, which) -> {
                dialog.dismiss();
            }, R.string.btn_cancel, getActivity().getResources().getColor(R.color.color_999999), view -> {
                String phone = et.getText().toString().trim();
                if (ValidUtil.isMobile(phone)) {
                    // Restaurant coupons transfer by coupon id and post "shop,row"; for example,
                    // shop 1 and row 4 give "1,4". Other tabs give by recording id and post only
                    // the row position.
                    if (tabEnum == TabEnum.TAB_RESTAURANT) {
                        ((CouponViewModel) viewModel).transferRestaurantCoupon(item.getCouponIId(), phone);
                        ((CouponViewModel) viewModel).getCurrShopPosition().postValue(shopPosition + "," + getLayoutPosition());
                    } else {
                        ((CouponViewModel) viewModel).giveAsAPresent(item.getRecordingId(), phone);
                        ((CouponViewModel) viewModel).getCurrPosition().postValue(getLayoutPosition());
                    }
                    alertDialog.dismiss();
                } else {
                    ToastUtils.showShort(getActivity(), "请输入正确的手机号码！");
                }
            }, R.string.coupon_give, getActivity().getResources().getColor(R.color.color_0F9183));
        });
    }
}
