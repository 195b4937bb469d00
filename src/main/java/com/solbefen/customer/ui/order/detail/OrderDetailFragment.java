/*
 * Shows one order's detail screen. The order code comes from the host activity's intent extra
 * "KEY_ID", onResume asks OrderViewModel.newDetail for the order, and the detail LiveData feeds
 * setEntity, which fills status, address or store, products, waybills, logistics, price breakdown
 * and a payment countdown. Action buttons are built by OrderViewHolder from the order and routed
 * back through click, which dispatches on the button type either to view-model requests or to
 * other screens. The product LiveData delivers the outcome of a buy-again request.
 * productEntityList is shared state: setEntity fills it, and buyAgin and the review action read
 * it.
 */
package com.solbefen.customer.ui.order.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.FragmentBackHelper;
import com.biz.model.InitModel;
import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.DialogUtil;
import com.biz.util.GsonUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SysTimeUtil;
import com.biz.util.TimeUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.widget.CountDownView;
import com.biz.widget.MsgDialog;
import com.google.gson.Gson;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.model.order.ButtonsEntity;
import com.solbefen.customer.model.order.LogisticsEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.model.order.Waybill;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.after_sales.ApplyAfterSalesFragment;
import com.solbefen.customer.ui.newhome.PreviewGiftDialog;
import com.solbefen.customer.ui.order.OrderNoProductReasonAdapter;
import com.solbefen.customer.ui.order.PickupFragment;
import com.solbefen.customer.ui.order.list.OrderChildAdapter;
import com.solbefen.customer.ui.order.list.OrderSuccessFragment;
import com.solbefen.customer.ui.order.list.OrderViewHolder;
import com.solbefen.customer.ui.order.list.OrderViewModel;
import com.solbefen.customer.ui.order.list.WaybillDialog;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements FragmentBackHelper so the host can hand the back key to this screen. The view model
 * is the order list's OrderViewModel, set up in onAttach.
 */
public class OrderDetailFragment extends BaseLiveDataFragment<OrderViewModel> implements FragmentBackHelper {
    private LinearLayout priceDetailLl;
    private CountDownView countDownView;
    private TextView tvStatus;
    private ImageView imStates;
    private TextView tvGetWay;
    private TextView tvStatusDetail;
    private TextView tvThanks;
    private TextView tvPersonName;
    private ImageView tvContact;
    private TextView orderAddress;
    private LinearLayout orderAddressLayout;
    private TextView tvAddressDetail;
    private TextView tvStoreName;
    private RecyclerView productRecycler;
    private TextView tvOrderNum;
    private TextView tvOrderDate;
    private TextView tvPayWay;
    private TextView tvOrderRemark;
    private TextView tvTotalAmount;
    private TextView tvCouponAmount;
    private TextView tvPayAmount;
    private TextView tvPricePre;
    private View payView;
    private ImageView iconBg;
    private RecyclerView logisticsRecycler;

    /**
     * Wraps the whole fragment view so the order list's button-building and click-dispatch code
     * can drive this screen's action buttons.
     */
    OrderViewHolder mOrderViewHolder;

    /**
     * Set from the intent in onViewCreated; when it is null or empty, onResume requests nothing.
     */
    private String orderCode;
    private CheckedTextView logisticsMoreIcon;
    private TextView logisticsMoreTv;
    private LinearLayout logisticsMoreBtn;
    /**
     * Products used by buy-again and review: set to the order's full product list, then replaced
     * by the waybill products when the order has waybills.
     */
    private List<ProductEntity> productEntityList =new ArrayList<>();
    private RecyclerView waybillList;
    private LinearLayout order_all_price_ll;
    private TextView tvPromotion;
    private LinearLayout order_coupon_ll;
    private LinearLayout order_promotion_ll;
    private LinearLayout order_final_ll;
    private TextView tvPromotionsAmount;
    private LinearLayout order_deposit_ll;
    private TextView tvDepositAmount;
    private TextView tvFinalAmount;

    @Override
    public boolean onBackPressed() {
        // Back closes the host screen through finish() rather than popping anything inside it.
        finish();
        return false;
    }

    @Override
    public void error(String message) {
        super.error(message);
        // Hides the spinner shown in onViewCreated so a failed load doesn't leave it running.
        setProgressVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model must exist before onViewCreated observes its LiveData and before onResume
        // requests the detail.
        initViewModel(OrderViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, so changes made elsewhere
        // (payment, review, after-sales) appear in a fresh detail. orderCode is already set
        // because onViewCreated runs before the first onResume.
        if (!TextUtils.isEmpty(orderCode)&& mViewModel!=null) {
            mViewModel.newDetail(orderCode);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built from the same inflated view, so its button group belongs to this screen's layout.
        mOrderViewHolder  = new OrderViewHolder(view);
        setTitle(R.string.text_order_detail);
        initView();

        // All three lists get the same vertical layout, divider and non-scrolling setup.
        initAdapter(productRecycler);
        initAdapter(logisticsRecycler);
        initAdapter(waybillList);

        // The first detail request for this code happens in onResume, not here.
        orderCode = getBaseActivity().getIntent().getStringExtra("KEY_ID");
        // The spinner stays visible until setEntity or error hides it.
        setProgressVisible(true);
        mViewModel.getDetailLiveData().observe(this, this::setEntity);
        // Handles the reply to buyAgin, chosen by buyStatus. NO_SUC means nothing could be added,
        // so a message dialog shows. ALL_SUC stores the returned cart and opens the main screen on
        // page index 3. PART_SUC lists the products in a dialog and waits for confirmation.
        mViewModel.getProductEntityLiveData().observe(this,data->{
            switch (data.buyStatus){
                case "NO_SUC":
                    MsgDialog.builder(getActivity(), R.layout.no_product_msg_dialog)
                            .show();
                    break;
                case "ALL_SUC":
                    // The cart data is stored before switching screens, so the main screen's page
                    // 3 can show it.
                    mViewModel.getCartData().setCartList(data);
                    MainActivity.startMainWithAnim(getActivity(),3);
                    break;
                case "PART_SUC":
                    // Dialog mode 2 shows the product list returned by the check.
                    PreviewGiftDialog previewGiftDialog = new PreviewGiftDialog(getActivity(),2,data.cartBuyAgainProductListRespVos);
                    previewGiftDialog.show();
                    List<Map<String, Object>> putData = Lists.newArrayList();
                    for (ProductEntity entity : data.cartBuyAgainProductListRespVos) {
                        Map<String, Object> map = Maps.newHashMap();
                        // Only items that are neither short nor off sale are resent, each with
                        // quantity 1. For example, of three products where one has deficiency set
                        // and one is off sale, just the third is sent. An empty depot code becomes
                        // STORE.
                        if (!entity.deficiency && entity.onSale) {
                            map.put("depotCode", TextUtils.isEmpty(entity.getDepotCode()) ? "STORE" : entity.getDepotCode());
                            map.put("productId", entity.getProductId());
                            map.put("quantity", 1);
                            putData.add(map);
                        }
                    }
                    // The filtered list goes through goBuyAgain as JSON. On success the main
                    // screen opens on index 3; a failure shows the server's message in a toast.
                    previewGiftDialog.setOnConfirmListener(()-> mViewModel.goBuyAgain(new Gson().toJson(putData),result->{
                        if(result){
                            MainActivity.startMainWithAnim(getActivity(),3);
                        }
                    },error-> ToastUtils.showLong(getBaseActivity(),error.message)));
                    break;
            }
        });
    }

    /**
     * Fills the whole screen from one order. It runs on every detail emission, so the adapters,
     * the button group and the click subscriptions are rebuilt each time. A null order only hides
     * the spinner.
     */
    private void setEntity(OrderEntity entity) {
        setProgressVisible(false);
        if (entity == null) {
            return;
        }


        if (entity.depot != null) {
            // The address block is made visible only when a store is attached; otherwise it keeps
            // its layout-defined visibility.
            orderAddressLayout.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(entity.statusDesc) && (!"待付款".equals(entity.statusDesc) || !"待支付".equals(entity.statusDesc))) {
            countDownView.stop();
            countDownView.setVisibility(View.GONE);
        }

        // A presale order that is still waiting for payment hides the price detail section.
        if ("ACTIVITY_PRESALE".equals(entity.orderType)&&"WAIT_PAID".equals(entity.status)) {
            priceDetailLl.setVisibility(View.GONE);
        }


        setProgressVisible(false);
        // The product list and its click routing. Free-freight orders open the product detail in
        // FREE_FREIGHT mode, products whose depot code is STORE (in any case) open by entity, and
        // all others open by product id and depot code.
        if (entity != null && entity.getAllProductList() != null && entity.getAllProductList().size() > 0) {
            productEntityList.clear();
            productEntityList=entity.getAllProductList();
            OrderChildAdapter orderChildAdapter = new OrderChildAdapter(R.layout.item_order_child_layout);
            orderChildAdapter.setActivityParams(entity.activityParams);
            orderChildAdapter.setNewData(entity.getAllProductList());
            productRecycler.setAdapter(orderChildAdapter);
            orderChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                ProductEntity productEntity = orderChildAdapter.getItem(position);
                if ("FREE_FREIGHT".equals(entity.orderType)) {
                    ProductDetailActivity.start(getActivity(), "FREE_FREIGHT", productEntity);
                } else if ("STORE".equalsIgnoreCase(productEntity.getDepotCode())) {
                    ProductDetailActivity.start(getActivity(), productEntity);
                } else {
                    ProductDetailActivity.start(getActivity(), productEntity.getProductId(), productEntity.getDepotCode(), 0);
                }

            });

        }
        productRecycler.setVisibility(entity.getAllProductList() == null || entity.getAllProductList().size() == 0 ? View.GONE : View.VISIBLE);
        // A fresh logistics adapter gets the whole list; the more/less button later replaces its
        // data through setMoreAndLess.
        LogisticsAdapter logisticsAdapter = new LogisticsAdapter();
        logisticsAdapter.setNewData(entity.getAllLogisticsList());
        logisticsRecycler.setAdapter(logisticsAdapter);
        logisticsRecycler.setVisibility(entity.getAllLogisticsList() == null || entity.getAllLogisticsList().size() == 0 ? View.GONE : View.VISIBLE);
        logisticsMoreBtn.setVisibility(entity.getAllLogisticsList() == null || entity.getAllLogisticsList().size() == 0 ? View.GONE : View.VISIBLE);

        // When waybills exist, productEntityList becomes all waybill products in waybill order, so
        // buy-again and review use these instead of the flat product list.
        if (entity != null && entity.waybillList != null && entity.waybillList.size() > 0) {
            WaybillAdapter waybillAdapter=new WaybillAdapter(entity.orderCode,entity.statusDesc);
            waybillAdapter.setNewData(entity.waybillList);
            waybillList.setAdapter(waybillAdapter);
            productEntityList.clear();
            for (Waybill waybill:entity.waybillList){
                productEntityList.addAll(waybill.productListVos);
            }

        }
        waybillList.setVisibility(entity.waybillList == null || entity.waybillList.size() == 0 ? View.GONE : View.VISIBLE);


        // The countdown is tagged with the order code and hidden by default; it shows only when
        // the order sets displayRemainingTime.
        countDownView.setTag(entity.orderCode);
        countDownView.setVisibility(View.GONE);
        if (entity.displayRemainingTime) {
            tvPricePre.setText("应付款：");
            countDownView.setVisibility(View.VISIBLE);
            // The end time is the current system time from SysTimeUtil plus the remaining time.
            // For presale orders that have activity params, the activity stop TTL is used instead.
            // For example, a start of 1000 with remainingTime 300 gives an end of 1300.
            final long startTime = SysTimeUtil.getSysTime(getActivity());
            long endTime;
            if ("ACTIVITY_PRESALE".equalsIgnoreCase(entity.orderType) && entity.activityParams != null) {
                endTime = (startTime + entity.activityParams.activityStopTtl);
            } else {
                endTime = (startTime + entity.remainingTime);
            }

            // When time runs out, the view model's request is fired and the timer is stopped. The
            // label puts the remaining seconds between the given prefix and suffix.
            countDownView.start(startTime,
                    endTime,
                    () -> {
                        mViewModel.request();
                        countDownView.stop();
                    },
                    entity.orderCode,
                    CountDownView.HAS_UNIT,
                    "(还剩", "秒)"
            );
        } else if ("交易关闭".equalsIgnoreCase(entity.statusDesc)) {
            tvPricePre.setText("应付款：");
        } else {
            tvPricePre.setText("实付款：");
        }


        tvStatus.setText(entity.statusDesc);
        tvGetWay.setText(PreviewGenerateEntity.getTypeShipping(entity.shippingType));
        // The tips line is shown only when the order carries tips.
        if (TextUtils.isEmpty(entity.tips)) {
            tvStatusDetail.setVisibility(View.GONE);
        } else {
            tvStatusDetail.setVisibility(View.VISIBLE);
            tvStatusDetail.setText(entity.tips);
        }

        tvThanks.setText("感谢您在示例商城平台购物，欢迎您再次光临！");

        if (entity != null) {
            // The consignee is applied first and then the store. When both exist, setDepot
            // overwrites the name and address with the store's, and the phone icon stays hidden
            // because setAddress hid it.
            setAddress(entity.consignee);
        }


        setDepot(entity.depot);


        // The payment block is hidden when no payment type is recorded, although its text is still
        // set below.
        if (TextUtils.isEmpty(entity.paymentType)) {
            payView.setVisibility(View.GONE);
        } else {
            payView.setVisibility(View.VISIBLE);

        }

        tvPayWay.setText(entity.paymentType);
        // A null remark shows a placeholder instead.
        tvOrderRemark.setText(entity.userRemark == null ? "无" : entity.userRemark);
        tvStoreName.setVisibility(entity.getAllProductList() == null || entity.getAllProductList().size() == 0 ? View.GONE : View.VISIBLE);
        tvStoreName.setText(entity.depotName);
        tvOrderNum.setText(entity.orderCode);
        // The creation timestamp is shown as year-month-day hours:minutes:seconds.
        tvOrderDate.setText(TimeUtil.format(entity.createTimestamp, "yyyy-MM-dd HH:mm:ss"));
        tvTotalAmount.setText(PriceUtil.formatRMBStyle(entity.productAmount,14, 14, getResources().getColor(R.color.color_212121)));
        tvCouponAmount.setText("-"+PriceUtil.formatRMB(entity.voucherAmount));
        // The coupon and promotion rows hide only when their amount is exactly zero.
        order_coupon_ll.setVisibility(entity.voucherAmount==0?View.GONE:View.VISIBLE);
        order_promotion_ll.setVisibility(entity.promotionDiscountsAmount==0?View.GONE:View.VISIBLE);
        tvPromotion.setText("-"+PriceUtil.formatRMB(entity.promotionDiscountsAmount));
        // This view shows the delivery amount, not a promotion.
        tvPromotionsAmount.setText(PriceUtil.formatRMB(entity.deliveryAmount));
        tvPayAmount.setText(entity.getPayableAmountString());

        // The old buttons are removed before createButton, so repeated emissions don't stack up
        // duplicate buttons.
        if (mOrderViewHolder.mButtonGroup != null) {
            mOrderViewHolder.mButtonGroup.removeAllViews();
        }
        mOrderViewHolder.createButton(mOrderViewHolder.mButtonGroup, entity);

        // Each button tap comes back to click with the button and this order.
        mOrderViewHolder.setOnClickListener(this::click);

        // Status values outside the ones setTvStatusBackground checks leave both icons as they
        // already are.
        setTvStatusBackground(entity.status);
        // Toggles between the first logistics entry and the full list. The checked state of the
        // icon records which one is shown, and the label text switches with it.
        RxUtil.click(logisticsMoreBtn).subscribe(s -> {
            if (logisticsMoreIcon.isChecked()) {
                logisticsMoreIcon.setChecked(false);
                logisticsMoreTv.setText(getResources().getString(R.string.logistics_text01));
                setMoreAndLess(0, entity.getAllLogisticsList(), logisticsAdapter);
            } else {
                logisticsMoreIcon.setChecked(true);
                logisticsMoreTv.setText(getResources().getString(R.string.logistics_text02));
                setMoreAndLess(1, entity.getAllLogisticsList(), logisticsAdapter);
            }
        });

        // Presale orders replace the total row with deposit and final-amount rows. A zero deposit
        // shows a no-deposit text; otherwise the deposit and its deduction are shown. The final
        // row hides when the final amount is zero.
        if ("ACTIVITY_PRESALE".equals(entity.orderType)) {
            order_all_price_ll.setVisibility(View.GONE);
            order_deposit_ll.setVisibility(View.VISIBLE);
            order_final_ll.setVisibility(entity.activityParams.finalAmount==0?View.GONE:View.VISIBLE);
            if (entity.activityParams.depositAmount == 0) {
                tvDepositAmount.setText("无需定金");
            } else {
                tvDepositAmount.setText(PriceUtil.formatRMB(entity.activityParams.depositAmount) + " - 抵扣" + PriceUtil.formatRMB(entity.activityParams.depositDiscount));
            }
            tvFinalAmount.setText(PriceUtil.formatRMB(entity.activityParams.finalAmount));
        } else {
            order_all_price_ll.setVisibility(View.VISIBLE);
            order_deposit_ll.setVisibility(View.GONE);
            order_final_ll.setVisibility(View.GONE);

        }
    }

    /**
     * Type 0 keeps only the first entry and type 1 keeps all entries; any other value leaves the
     * adapter with an empty list. Null or empty input returns before the adapter is touched.
     */
    private void setMoreAndLess(int type, List<LogisticsEntity> allLogisticsList, LogisticsAdapter adapter) {
        if (allLogisticsList == null || allLogisticsList.size() == 0) {
            return;
        }
        List<LogisticsEntity> setData = new ArrayList<>();
        switch (type) {
            case 0:
                setData.add(allLogisticsList.get(0));
                break;
            case 1:
                setData.addAll(allLogisticsList);
                break;
        }
        adapter.setNewData(setData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Store pickup details: shows the store name and address. A tap on the phone icon opens a
     * dialog whose dial button starts a tel: view intent with the store phone.
     */
    private void setDepot(DepotEntity entity) {
        if (entity != null) {
            tvPersonName.setText(entity.getName());
            tvAddressDetail.setText("地址：" + entity.getAddress());
            orderAddress.setText(entity.getAddress());
            RxUtil.click(tvContact).subscribe(s -> {
                DialogUtil.createDialogView(getBaseActivity(), entity.getPhone(), (dialog, which) -> dialog.dismiss(), R.string.btn_cancel, (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + entity.getPhone())));
                    dialog.dismiss();
                }, R.string.btn_dial, true);
            });
        }
    }

    /**
     * Delivery details: the name and mobile share one line, separated by spaces, and the phone
     * icon is hidden.
     */
    private void setAddress(AddressEntity entity) {
        if (entity != null) {
            tvPersonName.setText(entity.consigneeName + "    " + entity.mobile);
            tvAddressDetail.setText("地址：" + entity.getAddress());
            orderAddress.setText(entity.getAddress());
            tvContact.setVisibility(View.GONE);
        }
    }


    /**
     * Fixed size, disabled nested scrolling and no touch focus let each list lay out inside the
     * page. showLastDivider also draws a divider after the final row.
     */
    private void initAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);

        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                        .colorResId(R.color.color_divider)
                        .size(1)
                        .showLastDivider()
                        .build());

    }

    /**
     * Binds every view by id. It must run before initAdapter and setEntity, which use these
     * fields. The header background starts as the cancel image until setTvStatusBackground picks
     * one.
     */
    private void initView() {
        priceDetailLl = (LinearLayout) findViewById(R.id.price_detail_ll);
        countDownView = (CountDownView) findViewById(R.id.count_down_view);

        tvStatus = (TextView) findViewById(R.id.tv_status);
        imStates = (ImageView) findViewById(R.id.iv_state);
        tvGetWay = (TextView) findViewById(R.id.tv_get_way);
        tvStatusDetail = (TextView) findViewById(R.id.tv_get_way_detail);
        tvThanks = (TextView) findViewById(R.id.thanks);
        tvPersonName = (TextView) findViewById(R.id.tv_consignee_name);
        tvContact = (ImageView) findViewById(R.id.telephone);
        orderAddress = (TextView) findViewById(R.id.order_address);
        orderAddressLayout = (LinearLayout) findViewById(R.id.order_address_layout);
        tvAddressDetail = (TextView) findViewById(R.id.address);
        tvStoreName = (TextView) findViewById(R.id.store_name);
        productRecycler = (RecyclerView) findViewById(R.id.list);
        logisticsRecycler = (RecyclerView) findViewById(R.id.logistics_list);
        waybillList = (RecyclerView) findViewById(R.id.waybill_list);
        tvOrderNum = (TextView) findViewById(R.id.order_number);
        tvOrderDate = (TextView) findViewById(R.id.order_time);
        tvPayWay = (TextView) findViewById(R.id.pay_style);
        tvOrderRemark = (TextView) findViewById(R.id.order_remark);
        tvTotalAmount = (TextView) findViewById(R.id.order_total);
        tvCouponAmount = (TextView) findViewById(R.id.order_coupon);
        order_coupon_ll = (LinearLayout) findViewById(R.id.order_coupon_ll);
        tvPromotion = (TextView) findViewById(R.id.order_promotion);
        tvPromotionsAmount = (TextView) findViewById(R.id.tv_promotions);
        order_deposit_ll = (LinearLayout) findViewById(R.id.order_deposit_ll);
        order_final_ll = (LinearLayout) findViewById(R.id.order_final_ll);
        order_all_price_ll = (LinearLayout) findViewById(R.id.order_all_price_ll);
        tvDepositAmount = (TextView) findViewById(R.id.order_deposit_amount);
        tvFinalAmount = (TextView) findViewById(R.id.order_final_amount);
        tvPayAmount = (TextView) findViewById(R.id.price);
        tvPricePre = (TextView) findViewById(R.id.price_pre);
        payView = findViewById(R.id.layout_pay);

        iconBg = (ImageView) findViewById(R.id.icon_bg);
        iconBg.setImageResource(R.mipmap.ic_order_cancel);

        logisticsMoreBtn = (LinearLayout) findViewById(R.id.logistics_more_btn);
        logisticsMoreIcon = (CheckedTextView) findViewById(R.id.logistics_more_icon);
        logisticsMoreTv = (TextView) findViewById(R.id.logistics_more_tv);
        order_promotion_ll = (LinearLayout) findViewById(R.id.order_promotion_ll);
    }

    /**
     * 设置状态底色，前面的状态提示icon
     */
    private void setTvStatusBackground(@NonNull String i) {
        // Waiting for payment or shipping, and canceled, share the cancel background. Waiting to
        // receive, received and finished share the receive background. All comparisons ignore
        // case.
        if ("WAIT_PAID".equalsIgnoreCase(i) || "WAIT_SHIPPING".equalsIgnoreCase(i)) {
            iconBg.setImageResource(R.mipmap.ic_order_cancel);
            imStates.setImageResource(R.drawable.vector_order_detail);
        } else if (i.equalsIgnoreCase("CANCELED")) {
            iconBg.setImageResource(R.mipmap.ic_order_cancel);
            imStates.setImageResource(R.drawable.vector_order_cancel);
        } else if ("WAIT_RECEIVE".equalsIgnoreCase(i) || i.equalsIgnoreCase("RECEIVED")) {
            imStates.setImageResource(R.drawable.vector_order_detail);
            iconBg.setImageResource(R.mipmap.ic_order_receive);
        } else if ("FINISHED".equalsIgnoreCase(i)) {
            imStates.setImageResource(R.drawable.vector_order_complete);
            iconBg.setImageResource(R.mipmap.ic_order_receive);
        }

    }

    /**
     * Dispatches an action button by its type string. orderEntity is the order the button was
     * built for.
     */
    private void click(ButtonsEntity entity, OrderEntity orderEntity, int position) {
        switch (entity.type) {
            case "BUY_AGAIN":
                buyAgin();
                break;
            case "CONFIRM_RECEIVE":
                // Confirmation dialog in mode 5. After the server confirms receipt, the success
                // screen opens with the order code and the order's full product list.
                PreviewGiftDialog shouhuo = new PreviewGiftDialog(getActivity(), 5, null);
                shouhuo.setOnConfirmListener(() -> {
                    mViewModel.confirmReceive(orderEntity.orderCode, b -> {
                        if (b) IntentBuilder.Builder()
                                .putExtra("KEY_ID", orderEntity.orderCode)
                          .putParcelableArrayListExtra("KEY_INFO", (ArrayList<? extends Parcelable>) orderEntity.getAllProductList())
                                .startParentActivity(getActivity(), OrderSuccessFragment.class);
                    });

                });
                shouhuo.show();
                break;
            case "DELETE_ORDER":
                // Delete confirmation in mode 3. The screen closes only after the view model
                // reports success.
                PreviewGiftDialog shanchu = new PreviewGiftDialog(getActivity(), 3, null);
                shanchu.setOnDelListener(() -> {
                    mViewModel.delete(orderEntity.orderCode, b -> {
                        if (b) finish();
                    });

                });
                shanchu.show();

                break;

            case "PAY_NOW":
                // Payment opens only while the countdown is running; once it has stopped, the tap
                // does nothing.
                if(countDownView!=null&&countDownView.isRun()) {
                    IntentBuilder.Builder().putExtra("KEY_ID", orderEntity.orderCode)
                            .putExtra("KEY_KEY","orderdetail")
                            .startParentActivity(getActivity(), PayWayNewFragment.class);
                }
                break;
            case "REMIND_SHIPPING":
                // Shows the server-provided tips text whatever the outcome.
                mViewModel.orderRemind(orderEntity.orderCode, map -> {
                    boolean success = (boolean) map.get("operationalSuccess");
                    String tips = (String) map.get("tips");
                    ToastUtils.showLong(getActivity(), tips);
                });

                break;
            case "REVIEW_ORDER":
                // The review screen gets productEntityList with repeated show names removed by
                // getNewList.
                IntentBuilder.Builder().putExtra("KEY_ID", orderEntity.orderCode)
                        .putParcelableArrayListExtra("KEY_INFO", (ArrayList<? extends Parcelable>) getNewList(productEntityList))
                        .startParentActivity(getActivity(), OrderCommentListFragment.class);
                break;
            case "VIEW_TAKE_CODE":
                IntentBuilder.Builder()
                        .putExtra("KEY_CODE", orderEntity.takeCode)
                        .startParentActivity(getActivity(), PickupFragment.class);
                break;

            case "LINK_SERVER":
                // Dials the service number taken from the app's init config.
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("tel:" + InitModel.getInstance().getInitEntity().appConfig.tel400)));
                break;

            case "VIEW_LOGISTICS":

                // Requires shipping info. With waybills, a dialog lists the packages. Otherwise,
                // if the order has products, a dialog shows the carrier and tracking number with a
                // button that copies the number.
                if (orderEntity.orderShip != null) {
                    if (orderEntity!=null&&orderEntity.waybillList!=null&&orderEntity.waybillList.size()>0) {
                        WaybillDialog waybillDialog=new WaybillDialog(getActivity(),orderEntity.packages);
                        waybillDialog.show();
                    } else if (orderEntity!=null&&orderEntity.getAllProductList()!=null&&orderEntity.getAllProductList().size()>0) {
                        DialogUtil.createDialogView(getActivity(), orderEntity.orderShip.getTransCompany(), orderEntity.orderShip.getTransNo(), (dialog, which) -> {
                            dialog.dismiss();
                        }, R.string.btn_cancel, (dialog, which) -> {
                            Utils.copyText(getActivity(), orderEntity.orderShip.getTransNo());
                            dialog.dismiss();
                        }, R.string.btn_copy);
                    }
                }
                break;
            case "AFTER_SALE":
                IntentBuilder.Builder()
                        .putExtra(ApplyAfterSalesFragment.ORDER_ID, orderEntity.orderCode)
                        .startParentActivity(getBaseActivity(), ApplyAfterSalesFragment.class);
                break;
            case "RETURN_MONEY_NOW":
                // Refund confirmation in mode 4. On success a toast shows and the screen closes.
                PreviewGiftDialog zaici = new PreviewGiftDialog(getActivity(), 4, null);
                zaici.setOnDelListener(() -> {
                    mViewModel.orderReturn(orderEntity.orderCode, b -> {
                        if (b) {
                            ToastUtils.showLong(getBaseActivity(), R.string.text_submit_success);
                            finish();
                        }
                    });
                });
                zaici.show();
                break;

            case "PRESALE_PAY_FINAL_AMOUNT":
                // The presale label is chosen from the deposit setting (NEED_DEPOSIT or
                // NO_NEED_DEPOSIT) and the price type (FIXED_PRICE or LADDE_PRICE). Any other
                // combination leaves it empty. The first product of the order is the one paid for.
                String preSaleType = "";
                if ("NO_NEED_DEPOSIT".equals(orderEntity.activityParams.depositSetting)&&"FIXED_PRICE".equals(orderEntity.activityParams.activityType)){
                    preSaleType = "无定金无阶梯";
                }else if("NEED_DEPOSIT".equals(orderEntity.activityParams.depositSetting)&&"FIXED_PRICE".equals(orderEntity.activityParams.activityType)){
                    preSaleType = "有定金无阶梯";
                }else if("NO_NEED_DEPOSIT".equals(orderEntity.activityParams.depositSetting)&&"LADDE_PRICE".equals(orderEntity.activityParams.activityType)){
                    preSaleType = "无定金有阶梯";
                }else if("NEED_DEPOSIT".equals(orderEntity.activityParams.depositSetting)&&"LADDE_PRICE".equals(orderEntity.activityParams.activityType)){
                    preSaleType = "有定金有阶梯";
                }
                goPay(orderEntity.productListVos.get(0),preSaleType,orderEntity.activityParams.deliveryTips,orderEntity.activityParams.activityTips,orderEntity.orderCode);
                break;
            case "ABOLISH_ORDER":
                // The cancellation reasons are shown in a bottom sheet. The request sends whatever
                // reason the adapter has stored in its static selectStr. On success a toast shows
                // and the screen closes.
                List<String> data = Lists.newArrayList("不想购买了","商品无货","收货地址填写错误","商品信息选择错误","商品降价了","其他");
                OrderNoProductReasonAdapter orderNoProductReasonAdapter = new OrderNoProductReasonAdapter(data);
                BottomSheetBuilder.createNoProductReasonBottomSheet(getActivity(),orderNoProductReasonAdapter,false,given0-> {
                    mViewModel.orderAbolish(orderEntity.orderCode, OrderNoProductReasonAdapter.selectStr, b -> {
                        if(b){
                            ToastUtils.showLong(getBaseActivity(),"取消订单成功");
                            finish();
                        }
                    });
                });

                break;

        }

    }

    /**
     * Sends every product in productEntityList as a map of depotCode, productId and quantity. An
     * empty depot becomes STORE and a zero quantity becomes 1, so quantity 0 sends 1 and quantity
     * 3 sends 3. The outcome arrives through the product LiveData observed in onViewCreated; only
     * errors are handled here.
     */
    private void buyAgin() {
        List<Map<String, Object>> listMap = Lists.newArrayList();
        for (ProductEntity productEntity : productEntityList) {
            Map<String, Object> map = Maps.newHashMap();
            map.put("depotCode", TextUtils.isEmpty(productEntity.getDepotCode()) ? "STORE" : productEntity.getDepotCode());
            map.put("productId", productEntity.getProductId());
            map.put("quantity", productEntity.getQuantity() == 0 ? 1 : productEntity.getQuantity());
            listMap.add(map);
        }
        mViewModel.buyAgain(GsonUtil.toJson(listMap), error -> {
            ToastUtils.showLong(getBaseActivity(), error.message);
        });
    }

    /**
     * Builds a one-depot cart holding just this product, marked selected, and opens the order
     * preview in presale final-payment mode. The cart's depot code keeps the product's own code
     * (or STORE when that is empty), while the product entity itself is changed in place to STORE.
     */
    private void goPay(ProductEntity entity,String preSaleType,String deliveryTips,String activityTips,String orderCode){
        String s=TextUtils.isEmpty(entity.getDepotCode())?"STORE":entity.getDepotCode();
        CartDepotEntity item=new CartDepotEntity();
        item.depotCode=s;
        entity.selected=true;
        entity.depotCode="STORE";
        item.productRespVos= Lists.newArrayList(entity);
        ArrayList<CartDepotEntity> list = Lists.newArrayList(item);
        IntentBuilder.Builder().putExtra("KEY_LIST", list)
                .putExtra("KEY_ORDERTYPE", "ACTIVITY_PRESALE_END")
                .putExtra("KEY_TIME", entity.finalPaymentStartTime)
                .putExtra("KEY_TYPE", preSaleType)
                .putExtra("KEY_DELIVERYTIPS", deliveryTips)
                .putExtra("KEY_ACTIVITYTIPS", activityTips)
                .putExtra("KEY_ORDER_CODE",orderCode)
                .putExtra("KEY_QUANTITY",entity.quantity)
                .startParentActivity(getActivity(), OrderPreviewFragment.class);
        }

    // Copy of the list without products whose show name repeats an earlier one
    public static List<ProductEntity> getNewList(List<ProductEntity> productEntities) {
       // For each i, later entries are scanned from the end backward, so the first occurrence of
       // each show name stays and removing j never shifts an index still to be checked. For
       // example, names A,B,A,C,B become A,B,C. The input list itself is left unchanged.
       List<ProductEntity> newData=new ArrayList<>();
        newData.addAll(productEntities);

        for (int i = 0; i < newData.size() - 1; i++) {
            for (int j = newData.size() - 1; j > i; j--) {
                if (newData.get(j).productShowName.equals(newData.get(i).productShowName)) {
                    newData.remove(j);
                }
            }
        }

        return newData;
    }
}
