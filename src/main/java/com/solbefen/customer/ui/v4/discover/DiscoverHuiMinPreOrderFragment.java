/*
 * Order-confirmation screen for one store's cart: the cart entity from the host activity's intent
 * goes to PreviewViewModel, and each preview it returns fills the product list, coupon entry,
 * price rows, store info and buy button. Chosen coupons are gathered into idList; if a gift coupon
 * is among them, a gift list is fetched and shown in PreviewGiftDialog before the order is
 * previewed again. The buy button passes the remark and asks the view model to create the order,
 * and success opens the payment screen and finishes. onAttach must run before the first request so
 * the product map is set, and initData uses the RecyclerView that initView assigns, so initView
 * must run first.
 */
package com.solbefen.customer.ui.v4.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLazyFragment;
import com.biz.base.RestErrorInfo;
import com.biz.event.DataEvent;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.DialogUtil;
import com.biz.util.EditTextCharValidateUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DiscoverHuiminOrderBinding;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.PreviewCouponDataEntity;
import com.solbefen.customer.model.entity.PreviewCouponEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.model.entity.PreviewPriceEntity;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.newhome.PreviewGiftDialog;
import com.solbefen.customer.ui.preview.CouponChoiceAdapter;
import com.solbefen.customer.ui.preview.PreviewViewModel;
import com.solbefen.customer.ui.preview.pay.PayWayNewFragment;
import com.solbefen.customer.ui.v4.discover.adapter.ShopProductAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverHuiMinPreOrderFragment extends BaseLazyFragment<PreviewViewModel> {

    /**
     * 商品列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 优惠券布局
     */
    private View mViewCoupon;
    /**
     * 优惠券数量
     */
    private TextView mTvCouponCount;

    /**
     * 优惠券使用数量
     */
    private TextView mTvCouponUsedCount;
    /**
     * 优惠券
     */
    private View mBtnCoupon;
    /**
     * 优惠券列表填充适配器
     */
    private CouponChoiceAdapter mCouponAdapter;

    /**
     * 商品总价格
     */
    private TextView mTvProductTotal;
    /**
     * 商品总使用优惠券的价格
     */
    private TextView mTvProductCouponDiscount;
    /**
     * 支付总价格
     */
    private TextView mTvTotal;
    /**
     * 商品优惠总价
     */
    private TextView mTvPreferentialPrice;
    /**
     * 购买按钮
     */
    private TextView mBtnBuy;

    /**
     * 商品列表适配器
     */
    private ProductAdapter mProductAdapter;

    /**
     * Built in onCreateView; every view lookup in initView and later reads from it.
     */
    private DiscoverHuiminOrderBinding discoverHuiminOrderBinding;
    private View textProductTotalCouponDiscountLl;
    private View textProductTotalPreferentialLl;
    private String depotCode;
    /**
     * Each entry is a one-key map, "GIFT" or "OTHER", to a chosen coupon id; the key is kept only
     * so the gift dialog's delete action can drop gift coupons and keep the rest.
     */
    private List<HashMap<String, Long>> idList = new ArrayList<>();
    private PreviewGiftDialog previewGiftDialog;
    /**
     * Set only when gift coupons are chosen, to the view model's entity with couponIds filled in;
     * the gift dialog's confirm and delete actions hand it back to the view model.
     */
    private PreviewGenerateEntity mPreviewGenerateEntity;
    /**
     * Filled from the store in setAddress; until the first preview arrives the dial dialog shows
     * an empty number.
     */
    private String phone = "";


    @Override
    public void lazyLoad() {
    }

    private void request() {
        // Progress is hidden again by the preview observer or the error observer, whichever fires.
        setProgressVisible(true);
        mViewModel.request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PreviewViewModel.class);

        // If the intent has no cart under KEY_VALUE, no product map is set and depotCode stays
        // null.
        CartDepotEntity cartDepotEntity = getBaseActivity().getIntent().getParcelableExtra("KEY_VALUE");
        if (cartDepotEntity != null) {
            depotCode = cartDepotEntity.getDepotCode();
            mViewModel.setProductMap(Lists.newArrayList(cartDepotEntity), depotCode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        discoverHuiminOrderBinding = com.solbefen.customer.databinding.DiscoverHuiminOrderBinding.inflate(inflater);
        //初始化绑定EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return discoverHuiminOrderBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setTitle("提交订单");
        mRecyclerView = discoverHuiminOrderBinding.list;
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTvCouponUsedCount = discoverHuiminOrderBinding.tvCouponCountUsed;
        mViewCoupon = discoverHuiminOrderBinding.layoutCoupon;
        mTvCouponCount = discoverHuiminOrderBinding.tvCouponCount;
        mBtnCoupon = discoverHuiminOrderBinding.btnCoupon;
        mTvProductTotal = discoverHuiminOrderBinding.textProductTotal;
        mTvProductCouponDiscount = discoverHuiminOrderBinding.textProductTotalCouponDiscount;
        mTvTotal = discoverHuiminOrderBinding.tvTotal;
        mTvPreferentialPrice = discoverHuiminOrderBinding.textProductTotalPreferential;
        mBtnBuy = discoverHuiminOrderBinding.btnBuy;
        textProductTotalCouponDiscountLl = discoverHuiminOrderBinding.textProductTotalCouponDiscountLl;
        textProductTotalPreferentialLl = discoverHuiminOrderBinding.textProductTotalPreferentialLl;
        EditTextCharValidateUtil.setProhibitEmoji(discoverHuiminOrderBinding.activeOrderRemark);

        // The dial button opens an ACTION_VIEW intent with a tel: URI, which brings up the dialer
        // with the number rather than placing the call.
        RxUtil.clickQuick(discoverHuiminOrderBinding.orderShopPhone).subscribe(o -> {
            DialogUtil.createDialogView(getBaseActivity(), phone, (dialog, which) -> dialog.dismiss()
                    , R.string.btn_cancel, (dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                    , R.string.btn_dial, true);
        });

        // Coupon groups are flattened into one list; for example groups of 2 and 3 coupons give 5,
        // shown as "5张可用". setCoupons runs on every preview, which drops the old coupon adapter.
        mViewModel.getPreviewLiveData().observe(this, previewAble -> {
                    setProgressVisible(false);
                    mProductAdapter.setNewData(previewAble.getProducts());
                    List<PreviewCouponEntity> previewCouponEntities = new ArrayList<>();
                    if (previewAble.getCoupons().size() > 0) {
                        for (PreviewCouponDataEntity dataEntity : previewAble.getCoupons()) {
                            List<PreviewCouponEntity> mPreviewCouponEntities = dataEntity.coupons;
                            previewCouponEntities.addAll(mPreviewCouponEntities);
                        }
                    }
                    setCoupons(previewCouponEntities);

                    setPrice(previewAble.getPriceEntity());
                    setPay(previewAble.isSubmit());
                    setAddress(previewAble.getDepot());
                }
        );

        // The created order goes to the payment screen under KEY_INFO, and the activity result
        // carries KEY_BOOLEAN true before the screen closes.
        mViewModel.getCreateOrderLiveData().observe(this, entity -> {
                    setProgressVisible(false);
                    IntentBuilder.Builder()
                            .putExtra("KEY_INFO", entity)
                            .startParentActivity(getBaseActivity(), PayWayNewFragment.class);
                    getBaseActivity().setResult(Activity.RESULT_OK, IntentBuilder.Builder().putExtra("KEY_BOOLEAN", true).getIntent());
                    finish();
                }
        );

        mViewModel.getErrorLoadLiveData().observe(this, (RestErrorInfo restErrorInfo) -> {
            setProgressVisible(false);
            // Progress is always hidden, but an error is shown only when a non-empty message came
            // back.
            if (restErrorInfo != null && !TextUtils.isEmpty(restErrorInfo.message)) {
                error(restErrorInfo.code, restErrorInfo.message);
            }
        });

        // Reached after getPreviewGiftView calls requestGift; each delivery builds a new dialog
        // over the current idList.
        mViewModel.getPreviewGiftListLiveData().observe(this, previewGiftData -> {
            previewGiftDialog = new PreviewGiftDialog(getActivity(), 1, previewGiftData);
            previewGiftDialog.setOnConfirmListener(() -> {
                setProgressVisible(true);
                // Confirm keeps every chosen id, gift and other, and previews again with the
                // entity that carries them; the "已选N张" label changes only when at least one id is
                // chosen.
                List<Long> ids = new ArrayList<>();
                for (HashMap<String, Long> mapResult : idList) {
                    Set<String> set = mapResult.keySet();
                    for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        long value = mapResult.get(key);
                        ids.add(value);
                    }

                }
                mViewModel.setCoupon(ids);
                mViewModel.setPreviewGenerateEntity(mPreviewGenerateEntity);
                if (ids.size() > 0) {
                    mTvCouponUsedCount.setText("已选" + String.valueOf(ids.size()) + "张");
                }
                mViewModel.request();
            });
            previewGiftDialog.setOnDelListener(() -> {
                // Stepping i back after a removal keeps the element that shifted into slot i from
                // being skipped; with [GIFT, GIFT, OTHER] both gift entries go and only OTHER is
                // left.
                for (int i = 0; i < idList.size(); i++) {
                    if (idList.get(i).get("GIFT") != null) {
                        idList.remove(i--);
                    }
                }

                // The remaining non-gift ids become the new coupon set; if none remain, the label
                // keeps its last text.
                List<Long> ids = new ArrayList<>();
                for (HashMap<String, Long> mapResult : idList) {
                    Set<String> set = mapResult.keySet();
                    for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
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

    private void setAddress(DepotEntity depot) {
        // City name and street address are joined with no separator.
        discoverHuiminOrderBinding.orderShopAddress.setText(depot.cityBaiduName + depot.address);
        discoverHuiminOrderBinding.orderShopAddressDistance.setText("距您：" + Utils.getDistance2(depot.distance));
        discoverHuiminOrderBinding.orderShopName.setText(depot.getName());
        phone=depot.telPhone;
    }

    @Override
    public void initData() {
        // Created here rather than in initView, just before the first request, so the preview
        // observer has an adapter to fill.
        mProductAdapter = new ShopProductAdapter(R.layout.item_preview_product_layout, ProductAdapter.SPEC_TYPE_PROMPT);

        mRecyclerView.setAdapter(mProductAdapter);
        request();
    }

    private void setCoupons(List<PreviewCouponEntity> list) {
        // An empty list also replaces the click listener with a no-op, so a list from an earlier
        // preview can no longer be opened.
        if (list == null || list.size() == 0) {
            mViewCoupon.setVisibility(View.GONE);
            mTvCouponUsedCount.setText(R.string.text_no_use_coupon_);
            mBtnCoupon.setOnClickListener(v -> {
            });
        } else {
            mViewCoupon.setVisibility(View.VISIBLE);
            mTvCouponCount.setVisibility(View.VISIBLE);
            mTvCouponCount.setText(list.size() + "张可用");
            // Cleared so the next click builds an adapter from this preview's list instead of
            // reusing the old one.
            mCouponAdapter = null;
            mBtnCoupon.setOnClickListener(v -> {
                // The adapter is built on the first click after each preview, from that preview's list.
                // Later clicks reuse it and only refresh its rows.
                if (mCouponAdapter == null) {
                    mCouponAdapter = new CouponChoiceAdapter(getActivity(), list);
                } else {
                    mCouponAdapter.notifyDataSetChanged();
                }
                BottomSheetBuilder.createProductCouponBottomSheet(getContext(),
                        mCouponAdapter,
                        false,
                        tag -> {
                            // getPreviewGiftView rebuilds idList from the sheet's selection and
                            // either asks for gifts or previews again itself.
                            getPreviewGiftView(mCouponAdapter);
                            // An empty idList means nothing was chosen or the "no coupon" entry
                            // (id -1) was; coupons are then cleared with an empty id list, the
                            // label asks for a choice, and the order is previewed again.
                            if (idList.size() == 0) {
                                setProgressVisible(true);
                                List<Long> ids = new ArrayList<>();
                                for (HashMap<String, Long> map : idList) {
                                    Set<String> set = map.keySet();
                                    for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                                        String key = iterator.next();
                                        long value = map.get(key);
                                        ids.add(value);
                                    }

                                }
                                mViewModel.setCoupon(ids);
                                mTvCouponUsedCount.setText("请选择优惠券");
                                mViewModel.request();
                            }
                        }
                );
            });
        }
    }

    private void setPrice(PreviewPriceEntity priceEntity) {
        // A missing price entity blanks all four amounts and hides both discount rows.
        if (priceEntity == null) {
            mTvProductTotal.setText("");
            mTvProductCouponDiscount.setText("");
            mTvTotal.setText("");
            mTvPreferentialPrice.setText("");
            textProductTotalPreferentialLl.setVisibility(View.GONE);
            textProductTotalCouponDiscountLl.setVisibility(View.GONE);
        } else {
            mTvProductTotal.setText(PriceUtil.formatRMB(priceEntity.totalPrice));
            mTvProductCouponDiscount.setText("-" + PriceUtil.formatRMB(priceEntity.couponPrice));
            mTvTotal.setText(PriceUtil.formatRMBStyle(priceEntity.finalPrice));
            mTvPreferentialPrice.setText("-" + PriceUtil.formatRMB(priceEntity.discountsPrice));
            // Each discount row shows only when its amount is non-zero; with couponPrice 10 and
            // discountsPrice 0, the coupon row shows "-" plus the formatted 10 and the
            // preferential row is hidden.
            textProductTotalPreferentialLl.setVisibility(priceEntity.discountsPrice == 0 ? View.GONE : View.VISIBLE);
            textProductTotalCouponDiscountLl.setVisibility(priceEntity.couponPrice == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setPay(boolean isPay) {
        // Whether ordering is allowed comes from the preview's submit flag.
        mBtnBuy.setEnabled(isPay);
        RxUtil.clickQuick(mBtnBuy).subscribe(aVoid -> {
            setProgressVisible(true);
            // The remark is trimmed before it is sent; progress is hidden by the create-order or
            // error observer.
            mViewModel.setRemark(discoverHuiminOrderBinding.activeOrderRemark.getText().toString().trim());
            mViewModel.createOrder();
        });


    }

    // 收集已选优惠券 id；含赠品券时先请求赠品列表，否则直接重新预览
    private void getPreviewGiftView(final CouponChoiceAdapter mCouponAdapter) {
        boolean isGift = false;
        boolean isNoSelect = false;
        // idList is rebuilt from scratch each time, so it holds only the selection made in the
        // sheet that just closed.
        idList.clear();
        List<PreviewCouponEntity> list = mCouponAdapter.getList();
        Map<Integer, Boolean> map = mCouponAdapter.getMap();
        for (int i = 0; i < list.size(); i++) {
            // Unboxed directly, so the adapter's map must hold an entry for every list index.
            if (map.get(i)) {
                // Id -1 is the "no coupon" row; choosing it discards every other selection below.
                if (list.get(i).id == -1) {
                    isNoSelect = true;
                } else {
                    if (list.get(i).type.equals("GIFT")) {
                        // For example, selecting OTHER 11 and GIFT 22 gives idList [{OTHER:11},
                        // {GIFT:22}], ids [11, 22] and isGift true, so the gift list is requested.
                        HashMap<String, Long> hashGiftId = new HashMap();
                        hashGiftId.put("GIFT", list.get(i).id);
                        idList.add(hashGiftId);
                        isGift = true;
                    } else {
                        HashMap<String, Long> hashGiftId = new HashMap();
                        hashGiftId.put("OTHER", list.get(i).id);
                        idList.add(hashGiftId);
                    }
                }
            }
        }
        if (isNoSelect) {
            // Nothing is requested here in this case; the bottom-sheet callback sees the empty
            // idList and previews without coupons.
            idList.clear();
        } else {
            List<Long> ids = new ArrayList<>();
            for (HashMap<String, Long> mapResult : idList) {
                Set<String> set = mapResult.keySet();
                for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    long value = mapResult.get(key);
                    ids.add(value);
                }

            }
            if (isGift) {
                mPreviewGenerateEntity = new PreviewGenerateEntity();
                // The fresh entity is replaced at once by the view model's own; its couponIds are
                // set and it is sent to requestGift, and the answer arrives through the gift-list
                // observer.
                mPreviewGenerateEntity = mViewModel.getmPreviewGenerateEntity();
                mPreviewGenerateEntity.couponIds = ids;
                mViewModel.requestGift(mPreviewGenerateEntity);
            } else {
                // Without gift coupons the chosen ids are applied directly and the order is
                // previewed again.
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
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no events reach this fragment while it
        // has no view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCouponPop(DataEvent event) {
        // Sticky, so an event posted before registration is still delivered; a matching string
        // refreshes the open coupon sheet's rows, and any exception from that refresh is ignored.
        if (event.getStr().equals("优惠券弹框")) {
            if (mCouponAdapter != null) {
                try {
                    mCouponAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        }
        // Clears every sticky event on the default bus, not just this one, so none is delivered
        // again on the next registration.
        EventBus.getDefault().removeAllStickyEvents();//移除
    }
}
