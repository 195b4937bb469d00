/*
 * Shows the payment result screen after an order is paid, reading an order type string and a
 * PaymentStatusEntity from the host activity's intent. The payment method label, the paid amount
 * and an optional panda-score panel are filled from the entity. A switch on the order type then
 * sets the title and the texts of two buttons and binds their clicks. Each click opens an order
 * detail, a group-buy detail, a promotion list or the main activity on a given tab, and all of
 * them except the two group-buy actions also finish this screen.
 */
package com.solbefen.customer.ui.preview.pay;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.PresaleSuccessLayouyBinding;
import com.solbefen.customer.model.entity.PaymentStatusEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.Groupbuy.PromotionalGroupBuyFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;
import com.solbefen.customer.ui.user.panda.PandaStoreFragment;

public class PromotionSuccessFragment extends BaseLiveDataFragment {
    private PresaleSuccessLayouyBinding binding;
    /**
     * Taken from the intent extra "KEY_TYPE"; it selects which switch branch configures the
     * buttons.
     */
    private String orderType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding so views are reached as typed binding fields; attachToRoot
        // is false because the returned root is added by the fragment machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.presale_success_layouy, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("支付方式");
        // Both values come from the host activity's intent, not from fragment arguments, so this
        // fragment needs its activity to be started with these extras.
        orderType = getBaseActivity().getIntent().getStringExtra("KEY_TYPE");
        PaymentStatusEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        // Any payment type other than "ALIPAY" is labelled as WeChat Pay.
        binding.tvPayWay.setText(entity.paymentType.equals("ALIPAY") ? "支付宝支付" : "微信支付");
        binding.tvPayPrice.setText(PriceUtil.formatRMB(entity.payAmount));
        // A zero panda score hides the panel; any other value, negative included, shows it and
        // wires its link to the panda store.
        if (entity.pandaScore == 0) {
            binding.pandaMain.setVisibility(View.GONE);
        } else {
            binding.pandaMain.setVisibility(View.VISIBLE);
            RxUtil.click(binding.pandaGetTv04)
                    .subscribe(tt -> IntentBuilder.Builder()
                            .startParentActivity(getBaseActivity(), PandaStoreFragment.class));
        }
        // Each branch sets the headline and the two button texts, then binds the clicks; the
        // PRE_SALE and ACTIVITY_PRESALE branches do exactly the same thing.
        switch (orderType) {
            case "PRE_SALE"://预售
                binding.title.setText("支付成功");
                binding.btnOrder.setText("我的预售");
                binding.btnGoGround.setText("更多预售商品");
                RxUtil.click(binding.btnOrder).subscribe(tt -> orderCheck(entity.orderCode));
                RxUtil.click(binding.btnGoGround).subscribe(tt -> orderPreSale());
                break;
            case "ACTIVITY_PRESALE":
                binding.title.setText("支付成功");
                binding.btnOrder.setText("我的预售");
                binding.btnGoGround.setText("更多预售商品");
                RxUtil.click(binding.btnOrder).subscribe(tt -> orderCheck(entity.orderCode));
                RxUtil.click(binding.btnGoGround).subscribe(tt -> orderPreSale());
                break;

            case "ACTIVITY_GROUP_BUY"://拼团
                binding.title.setText("恭喜您参与活动成功！");
                binding.btnOrder.setText("我的拼团");
                binding.btnGoGround.setText("更多拼团商品");
                // The group-buy detail is opened by the activity id rather than the order code.
                RxUtil.click(binding.btnOrder).subscribe(tt -> orderGroupBuy(entity.activityParams.activityId));
                RxUtil.click(binding.btnGoGround).subscribe(tt -> moreGroupBuy());
                break;
            case "FREE_FREIGHT"://包邮
                binding.title.setText("支付成功");
                binding.btnOrder.setText("查看订单");
                binding.btnGoGround.setText("继续逛逛");
                RxUtil.click(binding.btnOrder).subscribe(tt -> orderCheck(entity.orderCode));
                RxUtil.click(binding.btnGoGround).subscribe(tt -> {
                    // Opens tab index 2 of the main activity and closes this screen.
                    MainActivity.startMain(getBaseActivity(), 2);
                    finish();
                });
                break;
            case "NORMAL"://普通
                binding.title.setText("支付成功");
                binding.btnOrder.setText("查看订单");
                binding.btnGoGround.setText("继续逛逛");
                RxUtil.click(binding.btnOrder).subscribe(tt -> orderCheck(entity.orderCode));
                RxUtil.click(binding.btnGoGround).subscribe(tt -> {
                    // Tab choice: an empty shipping type goes to tab 0, "SHIPPING_BY_LOGISTICS"
                    // also goes to tab 0, and any other non-empty value goes to tab 2.
                    if (TextUtils.isEmpty(entity.shippingType)) {
                        MainActivity.startMain(getBaseActivity(), 0);
                        finish();
                    } else {
                        MainActivity.startMain(getBaseActivity(), !"SHIPPING_BY_LOGISTICS".equals(entity.shippingType) ? 2 : 0);
                        finish();
                    }
                });
                break;
            // Nothing is set here, so the title and buttons keep the layout's own texts and get no
            // click handlers.
            case "DEPOT_ACTIVITY_FORETASTE":
                break;
        }
    }

    /**
     * Opens the order detail screen with the code passed as "KEY_ID", then finishes, so pressing
     * back from the detail skips this result page.
     */
    private void orderCheck(String orderCode) {

        com.biz.util.IntentBuilder.Builder()
                .putExtra("KEY_ID", orderCode)
                .startParentActivity(getBaseActivity(), OrderDetailFragment.class);
        finish();
    }

    /**
     * Unlike the other helpers, this one leaves the result screen open behind the group-buy page.
     */
    private void orderGroupBuy(long activityId) {
        IntentBuilder.Builder()
                .putExtra("KEY_KEY", String.valueOf(activityId))
                .startParentActivity(getBaseActivity(), PromotionalGroupBuyFragment.class);
    }

    /**
     * Stores "HOME_ICON05" in the "ShareType" preference before opening the promotion list, whose
     * column id is read from the stored "home_groupbuy" preference.
     */
    private void moreGroupBuy() {
        SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");

        IntentBuilder.Builder()
                .putExtra("cardName", "拼团购物")
                .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                .startParentActivity(getBaseActivity(), PromotionRecycleViewFragment.class);
    }

    /**
     * Same steps as moreGroupBuy, but with the presale share type and column preference, and it
     * also finishes this screen.
     */
    private void orderPreSale() {
        SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON06");
        IntentBuilder.Builder()
                .putExtra("cardName", "美味定制more")
                .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                .startParentActivity(getBaseActivity(), PromotionRecycleViewFragment.class);
        finish();
    }
}
