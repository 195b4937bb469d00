/*
 * Shows the detail screen for a presale product on top of the base product detail fragment,
 * replacing the bottom area with one action bar. setEntity does most of the work: it fills prices,
 * the countdown, the stage list and the helper marquee, then picks the bar's colour and label from
 * presaleButton and the deposit and price settings. The label text acts as shared state, because
 * the bar's click handler switches on it to either save a reminder or open the order preview
 * through goPay. The remind LiveData observer rewrites that label once a reminder is saved.
 * setEntity uses the bar views that createBottomLayout looks up, so createBottomLayout must run
 * first.
 */
package com.solbefen.customer.ui.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.model.UserModel;
import com.biz.model.entity.DeliciousCustomStage;
import com.biz.model.entity.OtherHelpListRespVos;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.DialogUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.SysTimeUtil;
import com.biz.util.TimeUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.NetWorkUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.ShareData;
import com.solbefen.customer.ui.adapter.DeliciousCustomStageAdapter;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.PreSaleRuleDialog;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;

import java.util.ArrayList;
import java.util.List;

//预售
public class PreSalesProductFragment extends BaseProductDetailFragment {

    private LinearLayout normalBottom;
    private LinearLayout deliciousShopBottom;
    private LinearLayout deliciousBottom;

    private LinearLayout coverExemptionBottom;

    private TextView coverExemptionPrice;
    private TextView coverExemptionBtnBuy;
    /**
     * Set only in the default branch of setEntity's presaleButton switch, to one of four
     * deposit/price labels. goPay sends it as KEY_TYPE. It keeps its previous value, initially "",
     * when no branch assigns it.
     */
    private String preSaleType = "";

    /**
     * Built on the first rule-button tap, using the ruleDesc of the entity at that moment, and
     * reused on every later tap.
     */
    private PreSaleRuleDialog preSaleRuleDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void createBottomLayout(){
        // Inflates the shared bottom layout, which holds all four bar variants. Only the
        // cover-exemption bar is kept visible. Its container, price and button views are cached in
        // fields because setEntity changes them on every product load.
        mBottomContainer.addView(getLayoutInflater().inflate(R.layout.product_detail_bottom_layout,mBottomContainer,false));
        normalBottom = mBottomContainer.findViewById(R.id.item_product_detail_shop_bottom_layout);
        deliciousShopBottom = mBottomContainer.findViewById(R.id.item_product_detail_delicious_shop_bottom_layout);
        deliciousBottom = mBottomContainer.findViewById(R.id.item_product_detail_group_buy_bottom_layout);
        coverExemptionBottom = mBottomContainer.findViewById(R.id.item_product_detail_cover_exemption_bottom_layout);
        coverExemptionPrice = mBottomContainer.findViewById(R.id.cover_exemption_price);
        coverExemptionBtnBuy = mBottomContainer.findViewById(R.id.cover_exemption_btn_buy);

        normalBottom.setVisibility(View.GONE);
        deliciousShopBottom.setVisibility(View.GONE);
        deliciousBottom.setVisibility(View.GONE);
        coverExemptionBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addPromotionMenu(ShareData shareData, String shareUrl, long activeId) {
        super.addPromotionMenu(shareData, shareUrl, activeId);
        // The share menu is replaced only when SharedPreferencesUtil returns a non-empty
        // "ShareType" value and shareData exists. Otherwise the menu that super set up stays as it
        // is.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ShareType", "ShareType")) && shareData != null) {
            mShareHelper.url(shareData.getShareLink());
            mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(shareData.getShareImage()));
            mShareHelper.shareTitle(shareData.getShareTitle());
            mShareHelper.message(shareData.getShareDesc());
            // Clearing the menu first leaves exactly one item, id 0, shown always as the share
            // icon.
            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(0, 0, 0, "分享").setIcon(R.drawable.vector_tool_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The listener returns false in every path. With no network it shows a toast and
            // stops; with a network connection it opens the share sheet, but only when a share
            // link is present and the helper exists.
            mToolbar.setOnMenuItemClickListener(item -> {
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                    return false;
                }
                if (shareData != null && !TextUtils.isEmpty(shareData.getShareLink()) && mShareHelper != null) {
                    BottomSheetBuilder.createBottomSheet(getContext(), shareData.getShareLink(), mShareHelper);
                }
                return false;
            });
        }
    }

    @Override
    protected void setEntity(ProductEntity entity) {
        super.setEntity(entity);
        mTvTitle.setText(replaceBlank(entity.getName()));
        promotionTagList.setVisibility(View.GONE);

        // The second price stays hidden when it equals sellPrice or is not positive. For example,
        // showPrice 0 hides both views. Otherwise the formatted showPrice is shown, and
        // strike-through is set on the tag view's paint.
        if (entity.showPrice == entity.sellPrice){
            price2Tv.setVisibility(View.INVISIBLE);
            price2TvTag.setVisibility(View.INVISIBLE);
        }else {
            if (entity.showPrice <= 0){
                price2Tv.setVisibility(View.INVISIBLE);
                price2TvTag.setVisibility(View.INVISIBLE);
            }else {
                price2Tv.setText(PriceUtil.formatRMB(entity.showPrice));
                price2Tv.setVisibility(View.VISIBLE);
                price2TvTag.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price2TvTag.setVisibility(View.VISIBLE);
            }
        }
        if (ruleBtn != null){
            ruleBtn.setVisibility(View.VISIBLE);
            // With no network the tap only shows a toast. Otherwise the lazily built dialog is
            // shown.
            RxUtil.click(ruleBtn).subscribe(tt -> {
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                    return;
                }
                if (preSaleRuleDialog == null){
                    preSaleRuleDialog = new PreSaleRuleDialog(getBaseActivity(),entity.ruleDesc);
                }
                preSaleRuleDialog.show();
            });
        }

        // Overwrites the name set above with showTitle, so showTitle is the title that remains on
        // screen.
        if (mTvTitle != null){
            mTvTitle.setText(entity.showTitle);
        }
        // Greys the bar and labels it as delisted. The out-of-stock check that follows runs after
        // this one, so when both apply, the out-of-stock label wins. Either label can still be
        // replaced by the presaleButton switch below. Neither label matches a case in the final
        // click handler, so tapping the bar does nothing past the network and login checks.
        if (entity.saleStatus){
            coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
            coverExemptionBtnBuy.setText("商品已下架");
            RxUtil.click(coverExemptionBottom).subscribe(s -> {
            });
        }

        if (entity.isNoProduct()){
            coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
            coverExemptionBtnBuy.setText("暂时缺货");
            RxUtil.click(coverExemptionBottom).subscribe(s -> {
            });
        }

        // Hidden here so that the deposit price appears only where a deposit branch below sets it
        // to VISIBLE.
        coverExemptionPrice.setVisibility(View.GONE);

        deliverGoods.setVisibility(View.VISIBLE);
        deliverGoods.setText(entity.logisticsDesc);

        mDeliciousLayout.setVisibility(View.VISIBLE);
        tvWillBuyPeople.setText(entity.peopleNumString);
        // Produces a line such as "定金" plus the formatted depositAmount, then " 抵扣" plus the
        // formatted discountAmount. The deposit/price checks below decide whether it stays
        // visible.
        tvWillBuyPrice.setText("定金" + PriceUtil.formatRMB(entity.depositAmount) + " 抵扣" + PriceUtil.formatRMB(entity.discountAmount));

        //未开始[开始倒计时]，开始了[距离结束倒计时]，结束了[活动结束时间]
        if (!entity.presaleStageStatus.equals("INIT") && !entity.presaleStageStatus.equals("START_INIT") && !entity.presaleStageStatus.equals("START_FINISH")){
            if(entity.presaleStageStatus.equals("START_START")){
                tvPoepleNum.setVisibility(View.GONE);
                tvSalesNum.setVisibility(View.GONE);
                tvWillBuyPeople.setVisibility(View.GONE);
                tvWillBuyPrice.setVisibility(View.GONE);
                countTimeStage.setText("距离结束");
                setTimeLoad(entity.remainTime);

            }else if(entity.presaleStageStatus.equals("FINISH")){
                tvPoepleNum.setVisibility(View.GONE);
                tvSalesNum.setVisibility(View.GONE);
                tvWillBuyPeople.setVisibility(View.VISIBLE);
                tvWillBuyPrice.setVisibility(View.VISIBLE);
                mCountTimeView.setVisibility(View.GONE);
                countTimeStage.setText(TimeUtil.format(entity.endDateTime,"yyyy-MM-dd HH:mm:ss") + "结束");
            }
        }else {
            countTimeStage.setText("开启倒计时");
            setTimeLoad(entity.remainTime);
        }

        // Both lists are loaded only when non-empty. A null or empty list leaves its views in
        // their existing state.
        loadStageList(entity.presaleStages);
        loadOtherHelpList(entity.otherHelpListRespVos);

        // depositSetting and priceSetting must be non-null. FIXED_PRICE labels the price "成交价" and
        // LADDE_PRICE labels it "最低价". The deposit line stays visible only under NEED_DEPOSIT. Any
        // other combination leaves the tag and the deposit line untouched.
        if (entity.depositSetting.equals("NO_NEED_DEPOSIT") && entity.priceSetting.equals("FIXED_PRICE")){
            if (tvPriceTag != null){
                tvPriceTag.setText("成交价");
                tvPriceTag.setVisibility(View.VISIBLE);
            }
            tvWillBuyPrice.setVisibility(View.GONE);
        }else if (entity.depositSetting.equals("NEED_DEPOSIT") && entity.priceSetting.equals("FIXED_PRICE")){
            if (tvPriceTag != null){
                tvPriceTag.setText("成交价");
                tvPriceTag.setVisibility(View.VISIBLE);
            }
            tvWillBuyPrice.setVisibility(View.VISIBLE);
        }else if (entity.depositSetting.equals("NO_NEED_DEPOSIT") && entity.priceSetting.equals("LADDE_PRICE")){
            if (tvPriceTag != null){
                tvPriceTag.setText("最低价");
                tvPriceTag.setVisibility(View.VISIBLE);
            }
            tvWillBuyPrice.setVisibility(View.GONE);
        }else if (entity.depositSetting.equals("NEED_DEPOSIT") && entity.priceSetting.equals("LADDE_PRICE")){
            if (tvPriceTag != null){
                tvPriceTag.setText("最低价");
                tvPriceTag.setVisibility(View.VISIBLE);
            }
            tvWillBuyPrice.setVisibility(View.VISIBLE);
        }

        // REMIND, ALREADY_REMIND, FINISH and NULLSTOCK set the bar directly. Any other non-empty
        // value goes to default, where the deposit/price pair picks preSaleType and an inner
        // switch on the same presaleButton sets the label. An empty presaleButton skips all of
        // this and keeps the labels set above.
        if (!TextUtils.isEmpty(entity.presaleButton)){
            switch (entity.presaleButton){
                case "REMIND":
                    tvPoepleNum.setVisibility(View.GONE);
                    tvSalesNum.setVisibility(View.GONE);
                    tvWillBuyPeople.setVisibility(View.VISIBLE);
                    //提醒我
                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_009285));
                    coverExemptionBtnBuy.setText("提醒我");
                    break;
                case "ALREADY_REMIND":
                    //已设置提醒
                    tvPoepleNum.setVisibility(View.GONE);
                    tvSalesNum.setVisibility(View.GONE);
                    tvWillBuyPeople.setVisibility(View.VISIBLE);
                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                    coverExemptionBtnBuy.setText("已设置提醒");
                    break;
                case "FINISH":
                    //已结束
                    tvPoepleNum.setVisibility(View.GONE);
                    tvSalesNum.setVisibility(View.GONE);
                    tvWillBuyPeople.setVisibility(View.VISIBLE);
                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                    coverExemptionBtnBuy.setText("已结束");
                    break;

                // Greys the bar with the out-of-stock label. No action in the final click handler
                // matches this label.
                case "NULLSTOCK":
                    //暂时缺货
                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                    coverExemptionBtnBuy.setText("暂时缺货");
                    RxUtil.click(coverExemptionBottom).subscribe(s -> {
                    });
                    break;
                // The inner switches only match PREDETERMINE and ALREADY_PREDETERMINE when there
                // is no deposit, and PAY and ALREADY_PREDETERMINE when there is one. For example,
                // PAY with NO_NEED_DEPOSIT sets preSaleType but keeps the earlier bar label and
                // colour.
                default:
                    //无定金无阶梯,有定金无阶梯,无定金有阶梯,有定金有阶梯
                    if (entity.depositSetting.equals("NO_NEED_DEPOSIT") && entity.priceSetting.equals("FIXED_PRICE")){
                        preSaleType = "无定金无阶梯";
                        tvPoepleNum.setVisibility(View.GONE);
                        tvSalesNum.setVisibility(View.GONE);
                        tvWillBuyPeople.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(entity.presaleButton)){
                                switch (entity.presaleButton){
                                    case "PREDETERMINE":
                                        //我要预定
                                        coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_009285));
                                        coverExemptionBtnBuy.setText("我要预定");
                                        break;
                                    case "ALREADY_PREDETERMINE":
                                        //已预定
                                        coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                                        coverExemptionPrice.setVisibility(View.GONE);
                                        coverExemptionBtnBuy.setText("已预定");
                                        break;
                                }
                            }

                    }else if (entity.depositSetting.equals("NEED_DEPOSIT") && entity.priceSetting.equals("FIXED_PRICE")){
                        preSaleType = "有定金无阶梯";
                        tvPoepleNum.setVisibility(View.GONE);
                        tvSalesNum.setVisibility(View.GONE);
                        tvWillBuyPeople.setVisibility(View.VISIBLE);

                        // The deposit amount is filled in for every presaleButton value here, but
                        // it is made visible only in the PAY case.
                        coverExemptionPrice.setText(PriceUtil.formatRMB(entity.depositAmount));
                        if (!TextUtils.isEmpty(entity.presaleButton)){
                            switch (entity.presaleButton){
                                case "PAY":
                                    //支付定金
                                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_009285));
                                    coverExemptionPrice.setVisibility(View.VISIBLE);
                                    coverExemptionBtnBuy.setText("支付定金");
                                    break;
                                case "ALREADY_PREDETERMINE":
                                    //已预定
                                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                                    coverExemptionPrice.setVisibility(View.GONE);
                                    coverExemptionBtnBuy.setText("已预定");
                                    break;
                            }
                        }

                    }else if (entity.depositSetting.equals("NO_NEED_DEPOSIT") && entity.priceSetting.equals("LADDE_PRICE")){
                        preSaleType = "无定金有阶梯";
                        tvPoepleNum.setVisibility(View.GONE);
                        tvSalesNum.setVisibility(View.GONE);
                        tvWillBuyPeople.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(entity.presaleButton)){
                            switch (entity.presaleButton){
                                case "PREDETERMINE":
                                    //我要预定
                                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_009285));
                                    coverExemptionBtnBuy.setText("我要预定");
                                    break;
                                case "ALREADY_PREDETERMINE":
                                    //已预定
                                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                                    coverExemptionPrice.setVisibility(View.GONE);
                                    coverExemptionBtnBuy.setText("已预定");
                                    break;
                            }
                        }

                    }else if (entity.depositSetting.equals("NEED_DEPOSIT") && entity.priceSetting.equals("LADDE_PRICE")){
                        preSaleType = "有定金有阶梯";
                        // In contrast to the fixed-price deposit branch, the amount is shown
                        // before the inner switch. Only ALREADY_PREDETERMINE hides it again.
                        coverExemptionPrice.setText(PriceUtil.formatRMB(entity.depositAmount));
                        coverExemptionPrice.setVisibility(View.VISIBLE);
                        tvPoepleNum.setVisibility(View.GONE);
                        tvSalesNum.setVisibility(View.GONE);
                        tvWillBuyPeople.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(entity.presaleButton)){
                            switch (entity.presaleButton){
                                case "PAY":
                                    //支付定金
                                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_009285));
                                    coverExemptionBtnBuy.setText("支付定金");
                                    break;
                                case "ALREADY_PREDETERMINE":
                                    //已预定
                                    coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
                                    coverExemptionPrice.setVisibility(View.GONE);
                                    coverExemptionBtnBuy.setText("已预定");
                                    break;
                            }
                        }

                    }
                    break;
            }
        }

        // Read now, before any tap, because goPay sets this same entity's depotCode to "STORE".
        // Reading it inside the handler would give "STORE" after the first purchase attempt.
        final String originalDepotCode = entity.getDepotCode();
        // Network is checked first and login second. A logged-out user is sent to login and
        // nothing else happens. After that, the current label text picks the action: "提醒我" saves a
        // reminder for presaleId, and both "我要预定" and "支付定金" go to goPay. Every other label does
        // nothing.
        RxUtil.click(coverExemptionBottom).subscribe(s -> {
            if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                return;
            }

            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(getView());
                return;
            }
            if (!TextUtils.isEmpty(coverExemptionBtnBuy.getText().toString())){
                switch (coverExemptionBtnBuy.getText().toString()){
                    case "提醒我":
                        mViewModel.saveRemindGet(entity.presaleId);

                        break;
                    case "我要预定":

                        goPay(entity, originalDepotCode);

                        break;
                    case "支付定金":

                        goPay(entity, originalDepotCode);

                        break;
                }
            }

        });

        // Any emitted value greys the bar and sets "已设置提醒". Because that label has no case in the
        // click handler, later taps do nothing. The confirm button of the dialog has no action.
        mViewModel.getRemindStatusLiveData().observe(this, aBoolean -> {
            coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
            coverExemptionBtnBuy.setText("已设置提醒");
            DialogUtil.createDialogView(getBaseActivity(), "已加入提醒列表", (dialog, which) -> {
            }, R.string.text_confirm);
        });

    }

    /**
     * Opens order preview with a one-item cart holding this product, quantity 1, selected, and
     * tagged with presaleId as the activity. The cart's depotCode is the entity's depot code from
     * before any buy, falling back to "STORE" when empty, as the entity's own depotCode is then set
     * to "STORE".
     */
    private void goPay(ProductEntity entity, String originalDepotCode){

        // With an empty original code, for example "", the cart entry uses "STORE". A code such as
        // "D01" is kept as it is.
        String depotCode = TextUtils.isEmpty(originalDepotCode) ? "STORE" : originalDepotCode;
        // Quantity is forced to 1 on every call, whatever value it held before.
        entity.quantity = 1;

        CartDepotEntity cartDepotEntity = new CartDepotEntity();
        cartDepotEntity.depotCode = depotCode;
        entity.selected = true;
        entity.depotCode = "STORE";
        // The presale id doubles as the activity id, so the order preview receives the item tagged
        // with this presale.
        entity.activityId = entity.presaleId;

        cartDepotEntity.productRespVos = Lists.newArrayList(entity);
        ArrayList<CartDepotEntity> list = Lists.newArrayList(cartDepotEntity);

        // The preview receives the one-depot list together with the presale order type, the
        // final-payment start time, preSaleType, the deposit and discount amounts and the
        // logistics text. These let it show the deposit terms without reloading the product.
        IntentBuilder.Builder()
                .putExtra("KEY_LIST", list)
                .putExtra("KEY_ORDERTYPE", "ACTIVITY_PRESALE")
                .putExtra("KEY_TIME", entity.finalPaymentStartTime)
                .putExtra("KEY_TYPE", preSaleType)
                .putExtra("KEY_DEPOSITAMOUNT", entity.depositAmount)
                .putExtra("KEY_DISCOUNTMOUNT", entity.discountAmount)
                .putExtra("KEY_LOGISTICS",entity.logisticsDesc)
                .startParentActivity(getActivity(), OrderPreviewFragment.class);
    }

    private void loadOtherHelpList(List<OtherHelpListRespVos> otherHelpListRespVos){
        // A null or empty list returns without touching the marquee, so it keeps any earlier
        // state.
        if (otherHelpListRespVos != null && otherHelpListRespVos.size() != 0){
            List<String> data = new ArrayList<>();
            for (OtherHelpListRespVos vos:otherHelpListRespVos) {
                // Each entry reads as the mobile value, six spaces, the time formatted as
                // "yyyy-MM-dd HH:mm:ss", then " 参加助力". For example, three helpers give three
                // marquee lines in list order.
                String str = vos.getMobile()+"      "+ TimeUtil.format(vos.getTime(),"yyyy-MM-dd HH:mm:ss")+" 参加助力";
                data.add(str);
            }
            // The marquee is made visible only when there is at least one entry, then started with
            // the built lines.
            mMarqueeView.setVisibility(View.VISIBLE);
            mMarqueeView.startWithList(data);
        }
    }

    private void loadStageList(List<DeliciousCustomStage> presaleStages){
        // Each non-empty call builds a new adapter and layout manager for the stage list. Calling
        // it again with new stages replaces the displayed data rather than appending to it.
        if (presaleStages != null && presaleStages.size() != 0){
            mFlDeliciousCustomStage.setVisibility(View.VISIBLE);
            mListDeliciousCustomStage.setVisibility(View.VISIBLE);
            // A fixed-size horizontal list with nested scrolling turned off. This lets the list
            // sit inside the detail page's scrolling layout without taking over vertical scroll.
            mListDeliciousCustomStage.setHasFixedSize(true);
            mListDeliciousCustomStage.setNestedScrollingEnabled(false);
            mListDeliciousCustomStage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mDeliciousCustomStageAdapter = new DeliciousCustomStageAdapter();
            mListDeliciousCustomStage.setAdapter(mDeliciousCustomStageAdapter);
            mDeliciousCustomStageAdapter.setNewData(presaleStages);
        }
    }

    @Override
    protected void createGroupBuyingPeople() {
        // Presale products have no group-buying section, so both views are hidden. The null checks
        // cover layouts that lack either view.
        if (mScrollviewGroupBuying != null){
            mScrollviewGroupBuying.setVisibility(View.GONE);
        }
        if (mLlGroupBuying != null){
            mLlGroupBuying.setVisibility(View.GONE);
        }
    }

    private void setTimeLoad(long time){
        if (mCountTimeView != null){
            // The start time is the current system time and the end is that time plus the given
            // time, so the view counts down exactly that span. When the countdown completes, the
            // callback stops the view.
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(getContext()), SysTimeUtil.getSysTime(getContext()) + time, () -> {
                mCountTimeView.stop();
            });
            // run is called only when the view is not already running. This matters because
            // setEntity can call setTimeLoad again on a reload without starting a second run.
            if (!mCountTimeView.isRun()) {
                mCountTimeView.run();
            }
        }
    }

}
