/*
 * Shows an order confirmation page and places the order through PreviewViewModel. onAttach copies
 * the launching intent's extras (cart list, order type, presale type, amounts, tip texts, order
 * code) into fields and the view model, then starts the first preview request. onViewCreated binds
 * the views, picks a layout by orderType, and observes four LiveData streams: the preview result,
 * errors, the created order and the gift list. Every preview result redraws the products, coupons,
 * prices, address, delivery choice and buy button. User actions such as changing the quantity,
 * coupon, address, depot or delivery mode update the view model and request a new preview.
 * Creating the order routes to a payment or success screen chosen by orderType and preSaleType.
 */
package com.solbefen.customer.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.event.DataEvent;
import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.ui.user.info.address.AddNewAddressFragment;
import com.biz.ui.user.info.address.SelectAddressFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.PreviewCouponDataEntity;
import com.solbefen.customer.model.entity.PreviewCouponEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.model.entity.PreviewPriceEntity;
import com.solbefen.customer.ui.newhome.PreviewGiftDialog;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.solbefen.customer.ui.preview.pay.PreSalePaySuccessFragment;
import com.solbefen.customer.ui.product.DeliciousCustomSuccessFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPreviewFragment extends BaseLiveDataFragment<PreviewViewModel> {


    /**
     * Request codes passed to startParentActivity for the address and depot pickers;
     * onActivityResult matches on these same values.
     */
    public static final int REQUEST_ADDRESS = 1090;
    public static final int REQUEST_DEPOT = 1091;
    private TextView mTvTotal;
    private ViewGroup mAddressView;
    private View mViewDelivery;
    private ViewGroup mAddressView1;
    private ViewGroup mAddressView1Data;
    private ViewGroup mAddressView1NoData;
    private ViewGroup mAddressView2;
    private AddressViewHolder mAddressViewHolder;
    private View mViewCoupon;
    private TextView mTvCouponCount;
    private TextView mTvCouponUsedCount;
    private RecyclerView mRecyclerView;
    private LinearLayout mStageRecyclerView;
    private OrderPreviewGiftAdapter mProductAdapter;
    private RadioGroup mRadioGroup;
    private TextView mTvPreferentialPrice;
    private TextView mTvDeliveryPrice;
    private TextView mTvGoodsNum;
    private TextView mTvProductTotal;
    private TextView mTvProductCouponDiscount;
    private TextView mTvNote;
    private AddressViewHolder mShopAddressViewHolder;
    private View mBtnPromotion;
    private View mBtnCoupon;
    private TextView mBtnBuy;
    private TextView tvPreviewPromotion;
    private LinearLayout llPriceDetail;
    private CouponChoiceAdapter mCouponAdapter;
    private List<PreviewCouponEntity> mCouponList;
    private PreviewGiftDialog previewGiftDialog;
    /**
     * Holds a copy of the intent's cart list, so setRefresh can rewrite product quantities and
     * hand the list back to the view model.
     */
    private ArrayList<CartDepotEntity> cartDepotEntities = new ArrayList<>();
    /**
     * Stays "NORMAL" unless the intent carries a non-empty KEY_ORDERTYPE. It picks the layout
     * branch in onViewCreated, the single-product display for ACTIVITY_PRESALE, and where a
     * created order is routed.
     */
    private String orderType = "NORMAL";
    private long time;
    private String preSaleType;
    private long depositAmount;
    private long finalAmount;
    private long discountAmount;
    private TextView presaleTagTv;
    private LinearLayout llPreviewPriceMain;
    private TextView stageOneContent, stageTwoContent, previewPriceTwo;
    private TextView tvTitle, tvInfo, tvPrice;
    private TextView presaleProductNum;
    private ImageView icon, presaleDel, presaleAdd;
    private ConstraintLayout presaleProductLayout;
    private LinearLayout stageTwoContentLl;
    private LinearLayout text_product_total_coupon_discount_ll;
    private LinearLayout text_product_total_preferential_ll;
    private TextView titleLine1Left;
    private String logistics, deliveryTips, activityTips;
    private TextView tvLogistics;
    private LinearLayout llLogistics;
    private PreviewGenerateEntity mPreviewGenerateEntity;
    /**
     * Current coupon selection. Each map holds exactly one entry whose key is "GIFT" or "OTHER"
     * and whose value is the coupon id. getPreviewGiftView rebuilds it, and the gift dialog's
     * delete listener removes the GIFT entries.
     */
    private List<HashMap<String, Long>> idList = new ArrayList<>();
    private String orderCode;

    /**
     * The view model is created here, before onViewCreated, because the observers and the
     * text-change subscription there use mViewModel. The intent values are copied first so that
     * request() at the end runs with the product map, order type and order code already set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PreviewViewModel.class);
        ArrayList<CartDepotEntity> list = getBaseActivity().getIntent().getParcelableArrayListExtra("KEY_LIST");
        // The view model's product map is replaced only when the cart list has at least one entry.
        if (Lists.getLength(list) > 0) {
            cartDepotEntities.clear();
            cartDepotEntities.addAll(list);
            mViewModel.setProductMap(list);
        }

        // String extras overwrite a field only when they are non-empty. With no KEY_ORDERTYPE,
        // orderType keeps "NORMAL", and the other string fields stay null.
        if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_ORDERTYPE"))) {

            orderType = getBaseActivity().getIntent().getStringExtra("KEY_ORDERTYPE");
        }

        // Intent.getLongExtra returns the given default of 0 when the extra is absent, so a
        // missing time or amount reads as zero.
        time = getBaseActivity().getIntent().getLongExtra("KEY_TIME", 0);

        if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_TYPE"))) {

            preSaleType = getBaseActivity().getIntent().getStringExtra("KEY_TYPE");
        }

        depositAmount = getBaseActivity().getIntent().getLongExtra("KEY_DEPOSITAMOUNT", 0);

        finalAmount = getBaseActivity().getIntent().getLongExtra("KEY_FINALAMOUNT", 0);

        discountAmount = getBaseActivity().getIntent().getLongExtra("KEY_DISCOUNTMOUNT", 0);

        if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_LOGISTICS"))) {

            logistics = getBaseActivity().getIntent().getStringExtra("KEY_LOGISTICS");
        }

        if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_DELIVERYTIPS"))) {

            deliveryTips = getBaseActivity().getIntent().getStringExtra("KEY_DELIVERYTIPS");
        }

        if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_ACTIVITYTIPS"))) {

            activityTips = getBaseActivity().getIntent().getStringExtra("KEY_ACTIVITYTIPS");
        }

        if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_ORDER_CODE"))) {

            orderCode = getBaseActivity().getIntent().getStringExtra("KEY_ORDER_CODE");
        }

        // At this point orderType is either "NORMAL" or a non-empty extra.
        if (!TextUtils.isEmpty(orderType)) {

            mViewModel.setOrderType(orderType);
        }

        // Only final-payment orders pass the order code from the intent on to the view model.
        if (orderType.equals("ACTIVITY_PRESALE_END")) {
            mViewModel.setOrderCode(orderCode);
            Log.e("preview_orderCode==", orderCode);
        }
        // This runs before the view exists. LiveData hands its latest value to an observer when it
        // starts observing, so a result that arrives before onViewCreated still reaches the page.
        request();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_order_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents registering twice if the view is recreated while the fragment
        // instance lives on; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle(R.string.text_confirm_order);
        presaleTagTv = findViewById(R.id.presale_tag_tv);
        mTvTotal = findViewById(R.id.tv_total);
        //待付款
        mTvGoodsNum = findViewById(R.id.tv_goods_num);
        //订单明细
        llPriceDetail = findViewById(R.id.ll_price_detail);
        mTvProductTotal = findViewById(R.id.text_product_total);
        mTvProductCouponDiscount = findViewById(R.id.text_product_total_coupon_discount);
        text_product_total_coupon_discount_ll = findViewById(R.id.text_product_total_coupon_discount_ll);
        mTvCouponUsedCount = findViewById(R.id.tv_coupon_count_used);
        mTvCouponCount = findViewById(R.id.tv_coupon_count);
        mBtnCoupon = findViewById(R.id.btn_coupon);
        //商品尾款
        titleLine1Left = findViewById(R.id.title_line_1_left);
        mBtnPromotion = findViewById(R.id.btn_promotion);
        mBtnBuy = findViewById(R.id.btn_buy);
        mRecyclerView = findViewById(R.id.list);
        mStageRecyclerView = findViewById(R.id.stage_list);
        tvPreviewPromotion = findViewById(R.id.tv_preview_promotion);
        stageOneContent = findViewById(R.id.stage_one_content);
        stageTwoContent = findViewById(R.id.stage_two_content);
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        tvPrice = findViewById(R.id.tv_price);
        presaleProductNum = findViewById(R.id.presale_product_num);
        presaleProductLayout = findViewById(R.id.presale_product_layout);
        icon = findViewById(R.id.icon);
        presaleDel = findViewById(R.id.presale_del);
        presaleAdd = findViewById(R.id.presale_add);
        //支付定金
        llPreviewPriceMain = findViewById(R.id.ll_preview_price_main);
        stageTwoContentLl = findViewById(R.id.stage_two_content_ll);
        previewPriceTwo = findViewById(R.id.preview_price_two);
        mViewDelivery = findViewById(R.id.layout_delivery);
        mAddressView = findViewById(R.id.layout_address);
        mAddressView1 = findViewById(R.id.layout_address_1);
        mAddressView1Data = findViewById(R.id.layout_address_1_data);
        mAddressView1NoData = findViewById(R.id.layout_address_1_nodata);
        mAddressViewHolder = new AddressViewHolder(mAddressView1);
        text_product_total_preferential_ll = findViewById(R.id.text_product_total_preferential_ll);
        mRadioGroup = (RadioGroup) findViewById(R.id.group_way);
        mTvNote = findViewById(R.id.tv_note);
        mTvPreferentialPrice = findViewById(R.id.text_product_total_preferential);
        mTvDeliveryPrice = findViewById(R.id.text_product_total_discount);

        mViewCoupon = findViewById(R.id.layout_coupon);
        //物流
        llLogistics = findViewById(R.id.ll_logistics);
        tvLogistics = findViewById(R.id.tv_logistics);
        // Every edit of the note field is pushed into the view model as the order remark.
        RxUtil.textChanges(mTvNote).subscribe(mViewModel::setRemark);
        // The buy button stays disabled until setPay enables it from a preview result.
        mBtnBuy.setEnabled(false);
        // Order types not listed keep the layout's default visibilities. In the ACTIVITY_PRESALE
        // branch the price detail and coupon button are hidden and the stage list is shown. The
        // four preSaleType literals then decide whether llPreviewPriceMain is shown and whether
        // presaleTagTv appears; the two branches that show the price row also relabel mTvGoodsNum
        // and the buy button.
        switch (orderType) {
            case "NORMAL":
                llPreviewPriceMain.setVisibility(View.VISIBLE);
                break;
            case "PRE_SALE":
                llPreviewPriceMain.setVisibility(View.VISIBLE);
                break;
            case "ACTIVITY_GROUP_BUY":
                tvPreviewPromotion.setVisibility(View.VISIBLE);
                llPreviewPriceMain.setVisibility(View.VISIBLE);
                break;
            case "ACTIVITY_PRESALE":
                llPriceDetail.setVisibility(View.GONE);
                llLogistics.setVisibility(TextUtils.isEmpty(logistics) ? View.GONE : View.VISIBLE);
                tvLogistics.setText(logistics);
                mBtnCoupon.setVisibility(View.GONE);
                mStageRecyclerView.setVisibility(View.VISIBLE);
                if ("无定金无阶梯".equals(preSaleType)) {
                    llPreviewPriceMain.setVisibility(View.GONE);
                    mBtnBuy.setText("提交订单");
                } else if ("有定金无阶梯".equals(preSaleType)) {
                    llPreviewPriceMain.setVisibility(View.VISIBLE);
                    mTvGoodsNum.setText("支付定金");
                    mBtnBuy.setText("确认支付");
                } else if ("无定金有阶梯".equals(preSaleType)) {
                    presaleTagTv.setVisibility(View.VISIBLE);
                    llPreviewPriceMain.setVisibility(View.GONE);
                    mBtnBuy.setText("提交订单");
                } else if ("有定金有阶梯".equals(preSaleType)) {
                    presaleTagTv.setVisibility(View.VISIBLE);
                    llPreviewPriceMain.setVisibility(View.VISIBLE);
                    mTvGoodsNum.setText("支付定金");
                    mBtnBuy.setText("确认支付");
                }
                break;
            case "FREE_FREIGHT":
                llPreviewPriceMain.setVisibility(View.VISIBLE);
                llLogistics.setVisibility(View.GONE);
                break;
            case "DEPOT_ACTIVITY_FORETASTE":
                llPreviewPriceMain.setVisibility(View.VISIBLE);
                break;
            //商品尾款
            case "ACTIVITY_PRESALE_END":
                titleLine1Left.setText("商品尾款");
                llPriceDetail.setVisibility(View.VISIBLE);
                previewPriceTwo.setVisibility(View.VISIBLE);
                llLogistics.setVisibility(View.VISIBLE);

                mBtnCoupon.setVisibility(View.VISIBLE);
                stageTwoContentLl.setVisibility(View.GONE);
                mStageRecyclerView.setVisibility(View.VISIBLE);
                mTvGoodsNum.setText("支付尾款：");
                mBtnBuy.setText("确认支付");

                tvLogistics.setText(deliveryTips);
                stageOneContent.setText(activityTips);

                llPreviewPriceMain.setVisibility(View.VISIBLE);

                break;
        }
        // The call order matters. setAddress sets the delivery type to SHIPPING_BY_LOGISTICS
        // whenever an address is shown, and setDeliveryGroup runs afterwards so a self-pickup
        // result can switch it back to TAKE_FROM_STORE.
        mViewModel.getPreviewLiveData().observe(this, previewAble -> {
            tvPreviewPromotion.setText(previewAble.getDeliveryTips());
            // A presale order shows only the first product, with a quantity stepper, so the result
            // must contain at least one product.
            if (orderType.equals("ACTIVITY_PRESALE"))
                setSingleProduct(previewAble.getProducts().get(0));
            else
                setProducts(previewAble.getProducts());

            // Coupons arrive grouped; every group's coupons are merged into one flat list for
            // setCoupons.
            if (previewAble.getCoupons() != null && previewAble.getCoupons().size() > 0) {
                List<PreviewCouponEntity> previewCouponEntities = new ArrayList<>();
                for (PreviewCouponDataEntity dataEntity : previewAble.getCoupons()) {
                    List<PreviewCouponEntity> mPreviewCouponEntities = dataEntity.coupons;
                    previewCouponEntities.addAll(mPreviewCouponEntities);
                }
                setCoupons(previewCouponEntities);
            } else {
                mTvCouponUsedCount.setText(R.string.text_no_use_coupon_);
            }
            setPrice(previewAble.getPriceEntity());
            setAddress(previewAble.getAddress());
            setDeliveryGroup(previewAble.isDelivery(), previewAble.isSelf());
            // Buying is allowed only when the result permits submission and carries a non-null
            // address, whichever delivery mode is selected.
            setPay(previewAble.isSubmit() && previewAble.getAddress() != null);
            // Stage texts are overwritten only by non-empty values. A final-payment order
            // therefore keeps the activityTips text set in the switch when preSaleStepOne is
            // empty.
            if (!TextUtils.isEmpty(previewAble.getActivityParams().preSaleStepOne)) {

                stageOneContent.setText(previewAble.getActivityParams().preSaleStepOne);

            }
            if (!TextUtils.isEmpty(previewAble.getActivityParams().preSaleStepTwo)) {

                stageTwoContent.setText(previewAble.getActivityParams().preSaleStepTwo);

            }
        });
        // Every error hides the progress indicator, but error() is called only when the error has
        // a non-empty message.
        mViewModel.getErrorLoadLiveData().observe(this, restErrorInfo -> {
            setProgressVisible(false);

            //错误提示
            if (restErrorInfo != null && !TextUtils.isEmpty(restErrorInfo.message)) {
                error(restErrorInfo.code, restErrorInfo.message);
            }
        });

        // Routing after creation. If preSaleType is non-empty and this is not a final payment, the
        // first literal opens PreSalePaySuccessFragment with the order code, the "无定金有阶梯" literal
        // opens DeliciousCustomSuccessFragment with the activity id, and anything else opens
        // PayWayNewFragment. Other orders go to PayWayNewFragment with orderType added under
        // KEY_CODE. Every path finishes this screen.
        mViewModel.getCreateOrderLiveData().observe(this, (entity) -> {
            setProgressVisible(false);
            if (entity != null) {
                if (!TextUtils.isEmpty(preSaleType) && !orderType.equals("ACTIVITY_PRESALE_END")) {
                    switch (preSaleType) {
                        case "无定金无阶梯":
                            IntentBuilder.Builder()
                                    .putExtra("KEY_KEY", entity.orderCode)
                                    .startParentActivity(getBaseActivity(), PreSalePaySuccessFragment.class);
                            finish();
                            break;
                        case "无定金有阶梯":
                            IntentBuilder.Builder()
                                    .putExtra("KEY_KEY", String.valueOf(entity.activityParams.activityId))
                                    .startParentActivity(getBaseActivity(), DeliciousCustomSuccessFragment.class);
                            finish();
                            break;
                        default:
                            IntentBuilder.Builder()
                                    .putExtra("KEY_INFO", entity)
                                    .startParentActivity(getBaseActivity(), PayWayNewFragment.class);
                            finish();
                            break;

                    }
                } else {
                    IntentBuilder.Builder()
                            .putExtra("KEY_INFO", entity)
                            .putExtra("KEY_CODE", orderType)
                            .startParentActivity(getBaseActivity(), PayWayNewFragment.class);
                    finish();
                }
            }
        });
        // Emitted after getPreviewGiftView calls requestGift. A new dialog is built for each gift
        // list, and its two listeners both read idList and mPreviewGenerateEntity as they were
        // left by that call.
        mViewModel.getPreviewGiftListLiveData().observe(this, giftData -> {
            previewGiftDialog = new PreviewGiftDialog(getActivity(), 1, giftData);
            previewGiftDialog.setOnConfirmListener(() -> {
                setProgressVisible(true);
                List<Long> ids = new ArrayList<>();
                // Each map holds one entry, so ids gets one id per map in selection order. For
                // example, [{GIFT:5},{OTHER:9}] becomes [5, 9].
                for (HashMap<String, Long> mapResult : idList) {
                    Set<String> set = mapResult.keySet();
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        long value = mapResult.get(key);
                        ids.add(value);
                    }
                }
                mViewModel.setCoupon(ids);
                mViewModel.setPreviewGenerateEntity(mPreviewGenerateEntity);
                // The used-coupon label is updated only when at least one id remains; otherwise it
                // keeps its earlier text.
                if (ids.size() > 0) {
                    mTvCouponUsedCount.setText("已选" + String.valueOf(ids.size()) + "张");
                }
                mViewModel.request();
            });

            previewGiftDialog.setOnDelListener(() -> {
                // Decrementing i after a removal rechecks the element that shifted into the freed
                // slot. For example, [{GIFT:5},{GIFT:6},{OTHER:9}] loses both gift maps and leaves
                // [{OTHER:9}], which becomes ids [9].
                for (int i = 0; i < idList.size(); i++) {
                    if (idList.get(i).get("GIFT") != null) {
                        idList.remove(i);
                        i--;
                    }
                }
                List<Long> ids = new ArrayList<>();
                for (HashMap<String, Long> mapResult : idList) {
                    Set<String> set = mapResult.keySet();
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        long value = mapResult.get(key);
                        ids.add(value);
                    }
                }
                setProgressVisible(true);
                mViewModel.setCoupon(ids);
                mViewModel.setPreviewGenerateEntity(mPreviewGenerateEntity);
                mViewModel.request();
                if (ids.size() > 0) {
                    mTvCouponUsedCount.setText("已选" + String.valueOf(ids.size()) + "张");
                }
            });

            previewGiftDialog.show();
        });
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onViewCreated, so sticky coupon events stop reaching
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the progress indicator, then asks the view model for a fresh preview. Callers change
     * view model state first and then call this.
     */
    private void request() {
        setProgressVisible(true);
        mViewModel.request();
    }

    /**
     * Called on every preview result, which replaces the click listener each time. Each click
     * shows progress and creates the order; the create-order observer handles the outcome.
     */
    private void setPay(boolean isPay) {
        mBtnBuy.setEnabled(isPay);
        mBtnBuy.setOnClickListener(v -> {
            setProgressVisible(true);
            mViewModel.createOrder();
        });

    }


    /**
     * The listener is detached before check() so that setting the button from code does not
     * trigger another request and start a loop. It is attached again once the radio state matches
     * the result.
     */
    private void setDeliveryGroup(boolean isDelivery, boolean isSelectedSelf) {
        if (isDelivery) {
            mViewDelivery.setVisibility(View.VISIBLE);
            mRadioGroup.setOnCheckedChangeListener(null);
            if (isSelectedSelf) {
                mViewModel.setDeliveryType("TAKE_FROM_STORE");
                mRadioGroup.check(R.id.btn_self);
                mAddressView1.setVisibility(View.GONE);
            } else {
                mViewModel.setDeliveryType("SHIPPING_BY_LOGISTICS");
                mRadioGroup.check(R.id.btn_ondoor);
                mAddressView1.setVisibility(View.VISIBLE);
            }
            // A user change sets the delivery type and self flag, toggles the address row and
            // requests a new preview. Choosing self-pickup also opens the shop map with the view
            // model's depot list, and its result returns under REQUEST_DEPOT.
            mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.btn_ondoor) {
                    mViewModel.setDeliveryType("SHIPPING_BY_LOGISTICS");
                    mAddressView1.setVisibility(View.VISIBLE);
                    mViewModel.setSelf(false);
                    request();
                } else if (checkedId == R.id.btn_self) {
                    mViewModel.setDeliveryType("TAKE_FROM_STORE");
                    mAddressView1.setVisibility(View.GONE);
                    mViewModel.setSelf(true);
                    request();
                    IntentBuilder.Builder().putParcelableArrayListExtra("KEY_LIST", mViewModel.getDepotList())
                            .startParentActivity(this, PreviewShopMapFragment.class, REQUEST_DEPOT);
                }
            });
        } else {
            mViewDelivery.setVisibility(View.GONE);
        }

    }


    /**
     * A null address, or one whose name, mobile and detail are all empty, shows the no-data view,
     * and clicking it opens AddNewAddressFragment. Otherwise the fields are filled, and clicking
     * opens SelectAddressFragment with the current address. Both pickers return to
     * onActivityResult under REQUEST_ADDRESS.
     */
    private void setAddress(AddressEntity address) {

        if (address == null) {
            mAddressView1Data.setVisibility(View.GONE);
            mAddressView1NoData.setVisibility(View.VISIBLE);
            RxUtil.click(mAddressView1).subscribe(s -> {
                IntentBuilder.Builder().startParentActivity(this, AddNewAddressFragment.class, REQUEST_ADDRESS);
            });
        } else if (TextUtils.isEmpty(address.consigneeName) && TextUtils.isEmpty(address.mobile) && TextUtils.isEmpty(address.detailAddress)) {
            mAddressView1Data.setVisibility(View.GONE);
            mAddressView1NoData.setVisibility(View.VISIBLE);
            RxUtil.click(mAddressView1).subscribe(s -> {
                IntentBuilder.Builder().startParentActivity(this, AddNewAddressFragment.class, REQUEST_ADDRESS);
            });
        } else {
            mAddressView1NoData.setVisibility(View.GONE);
            mAddressView1Data.setVisibility(View.VISIBLE);
            // Showing an address also selects it in the view model and sets the delivery type to
            // logistics; setDeliveryGroup may change the type straight afterwards.
            mViewModel.setDeliveryType("SHIPPING_BY_LOGISTICS");
            mViewModel.setAddress(address.id);
            mAddressViewHolder.mTvTitle.setText(address.consigneeName);
            mAddressViewHolder.mTvPhone.setText(address.mobile);
            mAddressViewHolder.mTvAddress.setText("地址：" + address.detailAddress);

            RxUtil.click(mAddressView1).subscribe(s -> {
                IntentBuilder.Builder().putExtra("KEY_INFO", address).startParentActivity(this, SelectAddressFragment.class, REQUEST_ADDRESS);
            });

        }
    }

    /**
     * A null entity blanks every price text and hides both discount rows. Otherwise the amounts
     * are formatted by PriceUtil with "-" or "+" prepended, and the preferential and coupon rows
     * are hidden when their amount is exactly 0.
     */
    private void setPrice(PreviewPriceEntity priceEntity) {
        if (priceEntity == null) {
            mTvProductTotal.setText("");
            mTvProductCouponDiscount.setText("");
            mTvTotal.setText("");
            mTvDeliveryPrice.setText("");
            mTvPreferentialPrice.setText("");
            text_product_total_preferential_ll.setVisibility(View.GONE);
            text_product_total_coupon_discount_ll.setVisibility(View.GONE);
        } else {
            mTvProductTotal.setText(PriceUtil.formatRMB(priceEntity.totalPrice));
            mTvProductCouponDiscount.setText("-" + PriceUtil.formatRMB(priceEntity.couponPrice));
            mTvTotal.setText(PriceUtil.formatRMBStyle(priceEntity.finalPrice, 16, 16));
            mTvDeliveryPrice.setText("+" + PriceUtil.formatRMBStyle(priceEntity.deliveryAmount));
            mTvPreferentialPrice.setText("-" + PriceUtil.formatRMB(priceEntity.discountsPrice));
            text_product_total_preferential_ll.setVisibility(priceEntity.discountsPrice == 0 ? View.GONE : View.VISIBLE);
            text_product_total_coupon_discount_ll.setVisibility(priceEntity.couponPrice == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The quantity is not kept in a field; it is read back from the stepper's label each time.
     */
    private int getNumber() {
        String numberString = presaleProductNum.getText().toString();
        int total = Utils.getInteger(numberString);
        return total;
    }

    /**
     * The quantity is cast to int for display. The stepper handlers read the label as it stands
     * when clicked.
     */
    private void setSingleProduct(ProductEntity entity) {
        presaleProductLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        Glide.with(getActivity()).load(entity.getLogoUrl()).apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10))).into(icon);
        tvTitle.setText(entity.productShowName);
        tvInfo.setText("规格：" + entity.productSpec);
        tvPrice.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 12, 16, getBaseActivity().getResources().getColor(R.color.color_019383)));
        presaleProductNum.setText(String.valueOf((int) entity.quantity));

        RxUtil.click(presaleAdd).subscribe(tt -> {
            int number = getNumber();
            number++;
            presaleProductNum.setText(String.valueOf(number));
            setRefresh(number);
        });
        RxUtil.click(presaleDel).subscribe(tt -> {
            int number = getNumber();
            // Nothing happens at 1, so the quantity cannot drop from 1 to 0. For example, 3
            // becomes 2 and triggers a refresh, while 1 does nothing. A value below 1 is not
            // decremented but is still written back and refreshed.
            if (number != 1) {
                if (number > 1) {
                    number--;
                }
                presaleProductNum.setText(String.valueOf(number));
                setRefresh(number);
            }

        });
    }

    /**
     * Every product in every depot gets the same quantity, which suits the single-product presale
     * layout that calls this. The map is resubmitted only when the cart list is non-empty, but a
     * preview is requested either way.
     */
    private void setRefresh(int number) {
        if (Lists.getLength(cartDepotEntities) > 0) {
            for (CartDepotEntity cartDepotEntity : cartDepotEntities) {
                for (ProductEntity productEntity : cartDepotEntity.getProducts()) {
                    productEntity.quantity = number;
                }
            }
            mViewModel.setProductMap(cartDepotEntities);
        }
        request();
    }

    /**
     * A new adapter is built on every result, and a null list is shown as empty.
     */
    private void setProducts(List<ProductEntity> list) {
        presaleProductLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProductAdapter = new OrderPreviewGiftAdapter();
        mRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setNewData(list == null ? Lists.newArrayList() : list);
    }


    /**
     * An empty or null list hides the coupon section and replaces the click listener with one that
     * does nothing, so a listener from an earlier list cannot open the sheet.
     */
    private void setCoupons(List<PreviewCouponEntity> list) {
        if (list == null || list.size() == 0) {
            mViewCoupon.setVisibility(View.GONE);
            mTvCouponUsedCount.setText(R.string.text_no_use_coupon_);
            mBtnCoupon.setOnClickListener(v -> {
            });
        } else {
            mViewCoupon.setVisibility(View.VISIBLE);
            mTvCouponCount.setVisibility(View.VISIBLE);
            mTvCouponCount.setText(list.size() + "张可用");
            mBtnCoupon.setOnClickListener(v -> {
                // The adapter is built from the list captured at the moment setCoupons ran. A
                // later preview result installs a new click listener, and the adapter is rebuilt
                // when that listener's list differs from the one it was built with.
                if (mCouponAdapter == null || mCouponList != list) {
                    mCouponAdapter = new CouponChoiceAdapter(getActivity(), list);
                    mCouponList = list;
                } else {
                    mCouponAdapter.notifyDataSetChanged();
                }
                // The sheet's callback reads the adapter's current selection, so the adapter
                // instance has to be kept across openings. It is created on the first click for
                // each coupon list and only refreshed after that.
                BottomSheetBuilder.createProductCouponBottomSheet(getContext(), mCouponAdapter, false, (s) -> {
                    // getPreviewGiftView first rebuilds idList from the adapter's checks. If no
                    // selection is left, for example because the no-coupon row was picked, the
                    // view model gets an empty id list, the label is reset and a preview is
                    // requested.
                    getPreviewGiftView(mCouponAdapter);
                    if (idList.size() == 0) {
                        setProgressVisible(true);
                        List<Long> ids = new ArrayList<>();
                        for (HashMap<String, Long> map : idList) {
                            Set<String> set = map.keySet();
                            Iterator<String> iterator = set.iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                long value = map.get(key);
                                ids.add(value);
                            }
                        }
                        mViewModel.setCoupon(ids);
                        mTvCouponUsedCount.setText("请选择优惠券");
                        mViewModel.request();
                    }
                });
            });
        }
    }

    /**
     * Sticky delivery on the main thread means an event posted before registration still arrives
     * once this fragment registers. All sticky events are removed afterwards, whether or not the
     * string matched, so none are replayed later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCouponPop(DataEvent event) {
        if (event.getStr().equals("优惠券弹框")) {
            if (mCouponAdapter != null) {
                // 防止nullpointer 异常
                try {
                    mCouponAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Walks the adapter's list alongside its position-to-checked map. The Boolean is unboxed, so
     * the map must have an entry for every position. A checked row with id -1 clears the whole
     * selection without a request. For example, checked ids -1 and 7 leave idList empty. Otherwise
     * checked ids are sorted into GIFT or OTHER maps. Any gift triggers requestGift, which feeds
     * the gift dialog observer. Without a gift, the ids are set as coupons and a preview is
     * requested.
     */
    private void getPreviewGiftView(CouponChoiceAdapter mCouponAdapter) {
        boolean isGift = false;
        boolean isNoSelect = false;
        idList.clear();
        List<PreviewCouponEntity> list = mCouponAdapter.getList();
        Map<Integer, Boolean> map = mCouponAdapter.getMap();
        for (int i = 0; i < list.size(); i++) {
            if (map.get(i)) {
                if (list.get(i).id == -1L) {
                    isNoSelect = true;

                } else if (list.get(i).type.equals("GIFT")) {
                    HashMap<String, Long> hashGiftId = new HashMap<>();
                    hashGiftId.put("GIFT", list.get(i).id);
                    idList.add(hashGiftId);
                    isGift = true;
                } else {
                    HashMap<String, Long> hashGiftId = new HashMap<>();
                    hashGiftId.put("OTHER", list.get(i).id);
                    idList.add(hashGiftId);

                }

            }
        }
        if (isNoSelect) {
            idList.clear();

        } else {
            List<Long> ids = new ArrayList<>();
            for (HashMap<String, Long> mapResult : idList) {
                Set<String> set = mapResult.keySet();
                Iterator<String> iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    long value = mapResult.get(key);
                    ids.add(value);
                }
            }

            if (isGift) {
                mPreviewGenerateEntity = new PreviewGenerateEntity();
                // The entity comes from the view model and its couponIds are replaced by the
                // flattened ids, so it is also the object the gift dialog listeners later pass
                // back.
                mPreviewGenerateEntity = mViewModel.getmPreviewGenerateEntity();
                mPreviewGenerateEntity.couponIds = ids;
                mViewModel.requestGift(mPreviewGenerateEntity);
            } else {
                setProgressVisible(true);
                mViewModel.setCoupon(ids);
                if (ids.size() > 0) {
                    mTvCouponUsedCount.setText("已选" + String.valueOf(ids.size()) + "张");
                }
                mViewModel.request();
            }


        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address result is applied even when cancelled. Without a returned entity the address
        // id sent is 0, and a new preview is requested in every case.
        if (requestCode == REQUEST_ADDRESS) {
            AddressEntity addressEntity = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                addressEntity = data.getParcelableExtra("KEY_INFO");
            }
            mViewModel.setDeliveryType("SHIPPING_BY_LOGISTICS");
            mViewModel.setAddress(addressEntity == null ? 0 : addressEntity.id);
            request();
        } else if (requestCode == REQUEST_DEPOT) {

            // A depot result is applied only when it succeeded and carried data; the depot code
            // sets the depot and switches the type to store pickup.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String depotCode = data.getStringExtra("KEY_ID");
                mViewModel.setDepot(depotCode);
                mViewModel.setDeliveryType("TAKE_FROM_STORE");
                request();
            }
        }
    }

    /**
     * Wraps the filled-address row so setAddress can write the consignee name, phone and address
     * text into it.
     */
    private class AddressViewHolder extends BaseViewHolder {

        public TextView mTvTitle;
        public TextView mTvPhone;
        public TextView mTvAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) findViewById(R.id.title);
            mTvPhone = (TextView) findViewById(R.id.tv_phone);
            mTvAddress = (TextView) findViewById(R.id.tv_address);
        }
    }
}
