/*
 * Binds a BasePayViewModel's LiveData channels to a fragment so one payment runs as a chain.
 * Payment parameters arrive, the matching SDK is launched, and its result becomes a
 * PayCompleteEntity. One second later the server status is queried, the user is sent to a success
 * or failure page, and the host Activity finishes. Every observer is tied to the fragment's
 * lifecycle. The completion and status observers remove themselves after their first value, so one
 * initPay call handles one outcome. The orderType given to initPay only affects presale routing.
 */
package com.solbefen.customer.ui.preview.pay;

import android.text.TextUtils;

import com.biz.base.BaseFragment;
import com.biz.model.UserModel;
import com.biz.share.weixin.SendWX;
import com.biz.util.GsonUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.LogUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.PayCompleteEntity;
import com.solbefen.customer.model.entity.PaymentStatusEntity;
import com.solbefen.customer.ui.product.DeliciousCustomSuccessFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverHuoYueJoinSuccessFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class OrderPayUtil {

    private BasePayViewModel mViewModel;
    private BaseFragment mBaseFragment;
    private String orderType;

    public OrderPayUtil(BasePayViewModel mViewModel, BaseFragment baseFragment) {
        this.mViewModel = mViewModel;
        this.mBaseFragment = baseFragment;
    }

    /**
     * Returns an empty string instead of throwing when the fragment cannot resolve the resource,
     * for example after it has been detached.
     */
    private String getString(Integer resId) {
        String result = "";
        try {
            result = mBaseFragment.getString(resId);
        } catch (Exception e) {
        }
        return result;
    }

    public void initPay(String mOrderType) {
        this.orderType = mOrderType;
        initPay(mViewModel, mBaseFragment);
    }

    private void initPay(BasePayViewModel mViewModel, BaseFragment baseFragment) {
        // WeiXin results arrive through a LiveData shared via UserModel. The completion observer
        // resets it to null after each payment so an old response is not delivered again to the
        // next observer.
        UserModel.getInstance().getWXPayLiveData().observe(baseFragment, payResp -> {
            if (payResp != null) {
                baseFragment.setProgressVisible(false);
                // Responses are matched by extData, which the WeiXin observer below sets to the
                // order code, and a response for another order is ignored. If reading extData
                // throws, orderId stays empty and completion is still posted with it.
                if (payResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    String orderId = "";
                    try {
                        orderId = String.valueOf(((PayResp) payResp).extData);
                        if (!orderId.equalsIgnoreCase(mViewModel.getPayOrderCode())) {
                            return;
                        }
                    } catch (Exception e) {
                    }

                    if (mViewModel != null)
                        mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(orderId));

                } else {
                    // Responses of any other type post a completion with a message: type -1 uses
                    // the cancel text, and every other type uses the error text.
                    if (mViewModel != null)
                        mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode()
                                , payResp.getType() == -1 ? getString(R.string.text_result_weixin_cancel) : getString(R.string.text_result_weixin_error)));
                }

            }
        });

        // A load error ends the flow like a finished payment: the status query still runs and
        // decides which page opens. The message itself is not shown.
        mViewModel.getLoadPayErrorLiveData().observe(baseFragment, s -> {
            mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode()));
        });


        mViewModel.getWeixinPayLiveData().observe(baseFragment, weiXinPayEntity -> {
            baseFragment.setProgressVisible(true);
            if (weiXinPayEntity != null) {
                // Puts the order code in extData so the response filter above can match it; the +
                // "" turns a null code into the text "null".
                weiXinPayEntity.extData = mViewModel.getPayOrderCode() + "";
                new SendWX(baseFragment.getContext()).payWeiXin(weiXinPayEntity.getPayReq());
            }
        });

        mViewModel.getAliPayLiveData().observe(baseFragment, s -> {
            baseFragment.setProgressVisible(true);
            if (mViewModel != null && s != null) {
                // The regex removes one pair of enclosing double quotes, so "\"abc\"" becomes
                // "abc". A string without both quotes passes through unchanged.
                mViewModel.alipay(s.replaceAll("^\"(.*)\"$", "$1"), baseFragment.getActivity());
            }
        });

        mViewModel.getAliPayResultLiveData().observe(baseFragment, payResult -> {
            // Each listed status maps to a completion carrying its own message resource. Only 9000
            // posts no message, and any unlisted status reuses the 4000 message.
            if ("9000".equals(payResult.getResultStatus())) {
                if (mViewModel != null)
                    mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode()));

            } else if ("8000".equals(payResult.getResultStatus())) {
                if (mViewModel != null)
                    mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode(), getString(R.string.text_result_alipay_ERROR_8000)));
            } else if ("4000".equals(payResult.getResultStatus())) {
                if (mViewModel != null)
                    mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode(), getString(R.string.text_result_alipay_ERROR_4000)));
            } else if ("6001".equals(payResult.getResultStatus())) {
                if (mViewModel != null)
                    mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode(), getString(R.string.text_result_alipay_ERROR_6001)));
            } else if ("6002".equals(payResult.getResultStatus())) {
                if (mViewModel != null)
                    mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode(), getString(R.string.text_result_alipay_ERROR_6002)));
            } else {
                if (mViewModel != null)
                    mViewModel.getPayCompleteLiveData().postValue(new PayCompleteEntity(mViewModel.getPayOrderCode(), getString(R.string.text_result_alipay_ERROR_4000)));
            }
        });

        // Shows progress, then after 1000 ms queries the status, detaches this observer so later
        // completions are ignored, and clears the shared WeiXin response. getView() must be
        // non-null when a completion arrives.
        mViewModel.getPayCompleteLiveData().observe(baseFragment, payCompleteEntity -> {
            baseFragment.setProgressVisible(true);
            LogUtil.print(GsonUtil.toJson(payCompleteEntity));
            baseFragment.getView().postDelayed(() -> {
                mViewModel.payStatus();
                mViewModel.getPayCompleteLiveData().removeObservers(baseFragment);
                UserModel.getInstance().getWXPayLiveData().postValue(null);
            }, 1000);
        });

        mViewModel.getPaymentStatusLiveData().observe(baseFragment, paymentStatusEntity -> {
            baseFragment.setProgressVisible(false);
            // Detaches after the first status so one query leads to one navigation.
            mViewModel.getPaymentStatusLiveData().removeObservers(baseFragment);
            // A paid order routes by orderType to a success page and then finishes the host
            // Activity. An orderType not listed below still finishes without opening anything.
            if (paymentStatusEntity != null && paymentStatusEntity.paidSuccess) {

                switch (paymentStatusEntity.orderType) {
                    case "ACTIVITY_GROUP_BUY"://拼团
                        IntentBuilder.Builder()
                                .putExtra("KEY_INFO", paymentStatusEntity)
                                .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                        break;
                    case "ACTIVITY_PRESALE"://定金预售
                        // With an empty orderType, a LADDE_PRICE activity opens
                        // DeliciousCustomSuccessFragment keyed by activity id. Other activity
                        // types, or any non-empty orderType, open PromotionSuccessFragment.
                        // activityParams must be non-null on the empty path.
                        if (TextUtils.isEmpty(orderType)) {
                            if (paymentStatusEntity.activityParams.activityType.equals("LADDE_PRICE")) {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_KEY", String.valueOf(paymentStatusEntity.activityParams.activityId))
                                        .startParentActivity(baseFragment.getBaseActivity(), DeliciousCustomSuccessFragment.class);
                            } else {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_INFO", paymentStatusEntity)
                                        .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                        .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                            }
                        } else {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_INFO", paymentStatusEntity)
                                    .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                    .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                        }
                        break;
                    case "PRE_SALE"://全额预售
                        if (TextUtils.isEmpty(orderType)) {
                            if (paymentStatusEntity.activityParams.activityType.equals("LADDE_PRICE")) {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_KEY", String.valueOf(paymentStatusEntity.activityParams.activityId))
                                        .startParentActivity(baseFragment.getBaseActivity(), DeliciousCustomSuccessFragment.class);
                            } else {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_INFO", paymentStatusEntity)
                                        .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                        .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                            }
                        } else {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_INFO", paymentStatusEntity)
                                    .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                    .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                        }
                        break;
                    case "FREE_FREIGHT"://包邮
                        IntentBuilder.Builder()
                                .putExtra("KEY_INFO", paymentStatusEntity)
                                .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                        break;
                    case "DEPOT_ACTIVITY_FORETASTE"://店铺或活动申请
                        IntentBuilder.Builder()
                                .putExtra("KEY_VALUE", paymentStatusEntity.tips)
                                .startParentActivity(baseFragment.getBaseActivity(), DiscoverHuoYueJoinSuccessFragment.class);
                        break;
                    case "NORMAL"://普通订单
                        IntentBuilder.Builder()
                                .putExtra("KEY_INFO", paymentStatusEntity)
                                .putExtra("KEY_TYPE", paymentStatusEntity.orderType)
                                .startParentActivity(baseFragment.getBaseActivity(), PromotionSuccessFragment.class);
                        break;
                }
                baseFragment.getBaseActivity().finish();
            } else {
                // A null status, from a failed request or a non-ok reply, is replaced by a stub
                // built from the view model's order code and pay type with empty tips. This way
                // the failure page always receives an entity it can show and retry with.
                if (paymentStatusEntity == null) {
                    paymentStatusEntity = new PaymentStatusEntity();
                    paymentStatusEntity.orderCode = mViewModel.mPayOrderCode;
                    paymentStatusEntity.paymentType = mViewModel.getPayType();
                    paymentStatusEntity.tips = "";
                }

                IntentBuilder.Builder()
                        .putExtra("KEY_INFO", paymentStatusEntity)
                        .startParentActivity(baseFragment.getBaseActivity(), PromotionFailFragment.class);
                baseFragment.getBaseActivity().finish();
            }
        });
    }
}
