/*
 * Keeps the request parameters for an order preview, sends them to the cart preview service, and
 * stores the returned fields so the screen can read them through the PreviewAble getters. Results
 * and errors reach the UI only through the LiveData fields. Each setter changes the one shared
 * mPreviewGenerateEntity. A change is sent only when request(), createOrder() or the caller of
 * requestGift() next sends that object. createOrder() sends the same parameters as the last
 * preview, including any coupon, address, remark and delivery type set since then.
 */
package com.solbefen.customer.ui.preview;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.base.RestErrorInfo;
import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.CartModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.ActivityParams;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.OrderPayEntity;
import com.solbefen.customer.model.entity.PreviewCouponDataEntity;
import com.solbefen.customer.model.entity.PreviewEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;
import com.solbefen.customer.model.entity.PreviewPriceEntity;

import java.util.ArrayList;
import java.util.List;

public class PreviewViewModel extends BaseViewModel implements PreviewAble, BasePreviewViewModel {

    private AddressEntity mAddress;
    private boolean isSelf;
    private String deliveryTips;
    private PreviewPriceEntity mPriceEntity;
    private List<PreviewCouponDataEntity> mCoupons;
    private List<ProductEntity> mProducts;
    private DepotEntity mDepotEntity;
    private boolean isDelivery = false;
    private boolean isSubmit;
    private ArrayList<CartDepotEntity> mDepotList;
    private ArrayList<ProductEntity> giftProducts;
    private ActivityParams activityParams;
    private String orderCode;
    private String logisticsDesc;

    //请求预览订单参数
    private PreviewGenerateEntity mPreviewGenerateEntity = new PreviewGenerateEntity();

    //错误加载监听
    protected MutableLiveData<RestErrorInfo> mErrorLoadLiveData = new MutableLiveData<>();
    //预览加载监听
    private MutableLiveData<PreviewAble> mPreviewLiveData = new MutableLiveData<>();
    //创建完成后监听
    private MutableLiveData<OrderPayEntity> mCreateOrderLiveData = new MutableLiveData<>();
    //赠品列表监听
    private MutableLiveData<ArrayList<ProductEntity>> mPreviewGiftListLiveData = new MutableLiveData<>();

    public PreviewViewModel() {
        // These defaults match what setProductMap with an empty depot code would produce: depot
        // "STORE" with logistics shipping.
        mPreviewGenerateEntity.depotCode = "STORE";
        //默认为物流运输
        mPreviewGenerateEntity.type = "SHIPPING_BY_LOGISTICS";
        //默认不选择地址
        mPreviewGenerateEntity.addressId = 0L;
        //默认不使用优惠券
        mPreviewGenerateEntity.couponIds = Lists.newArrayList(0L);
        //默认商品为所有商品
        mPreviewGenerateEntity.productsMap = CartDataLiveData.getInstance().getPreviewIds();

        // Until setProductMap is called, the depot list is the cart's own list.
        mDepotList = CartDataLiveData.getInstance().getCartDepot();
    }

    /**
     * A non-empty depotCode switches to store pickup. For example, ("", …) gives depot "STORE"
     * with type SHIPPING_BY_LOGISTICS, and ("D1", …) gives depot "D1" with type TAKE_FROM_STORE.
     * This overwrites any earlier setDeliveryType or setDepot value.
     */
    public void setProductMap(ArrayList<CartDepotEntity> previewIds, final String depotCode) {
        mDepotList = previewIds;
        mPreviewGenerateEntity.productsMap = CartDataLiveData.getInstance().getPreviewIds(previewIds);
        mPreviewGenerateEntity.depotCode = TextUtils.isEmpty(depotCode) ? "STORE" : depotCode;
        setSelf(!TextUtils.isEmpty(depotCode));
    }

    public void setOrderType(String type) {
        mPreviewGenerateEntity.orderType = type;
    }

    public void setOrderCode(String orderCode) {
        mPreviewGenerateEntity.orderCode = orderCode;
    }

    public void setProductMap(ArrayList<CartDepotEntity> previewIds) {
        setProductMap(previewIds, "");
    }

    @Override
    public void request() {
        // With an empty product map no request is made, so neither the preview LiveData nor the
        // error LiveData receives a value.
        if (Lists.getLength(mPreviewGenerateEntity.productsMap) != 0) {
            this.submitRequest(CartModel.preview(mPreviewGenerateEntity), previewResponse -> {
                if (previewResponse.isOk()) {
                    // The fields are filled before anything is posted, so observers that read the
                    // getters when notified see the new preview. Posting null next clears an error
                    // left by an earlier failed attempt.
                    setData(previewResponse.data);
                    //清空报错的信息
                    mErrorLoadLiveData.postValue(null);
                    //预览需要加载的信息
                    mPreviewLiveData.postValue(this);
                } else {
                    // Both a non-ok response and a thrown failure go to mErrorLoadLiveData, the
                    // LiveData the screen observes for load errors.
                    sendError(mErrorLoadLiveData, previewResponse);
                }
            }, throwable -> sendError(mErrorLoadLiveData, getError(throwable)));
        }
    }

    /**
     * Uses the caller's entity rather than mPreviewGenerateEntity and posts only the gift list.
     * Cached preview fields are left unchanged.
     */
    public void requestGift(PreviewGenerateEntity previewGenerateEntity) {
        if (Lists.getLength(previewGenerateEntity.productsMap) != 0) {
            this.submitRequest(CartModel.previewGiftProducts(previewGenerateEntity), previewResponse -> {
                if (previewResponse.isOk()) {
                    //赠品信息
                    mPreviewGiftListLiveData.postValue(previewResponse.data.giftProducts);
                } else {
                    sendError(previewResponse);
                }
            });
        }
    }

    public ArrayList<CartDepotEntity> getDepotList() {
        return mDepotList;
    }

    @Override
    public void setRemark(String remark) {
        mPreviewGenerateEntity.userRemark = remark;
    }

    /**
     * Replaces the whole list; the constructor default is a single 0L, meaning no coupon.
     */
    @Override
    public void setCoupon(List<Long> couponId) {
        mPreviewGenerateEntity.couponIds = couponId;
    }

    @Override
    public void setAddress(long addressId) {
        mPreviewGenerateEntity.addressId = addressId;
    }

    @Override
    public void setDeliveryType(String type) {
        mPreviewGenerateEntity.type = type;
    }

    /**
     * Only the request type changes here. isSelf() keeps reporting the type from the last response
     * until the next preview arrives.
     */
    @Override
    public void setSelf(boolean flag) {
        mPreviewGenerateEntity.type = flag ? "TAKE_FROM_STORE" : "SHIPPING_BY_LOGISTICS";
    }

    @Override
    public void setDepot(String code) {
        mPreviewGenerateEntity.depotCode = code;
    }

    /**
     * Every field is overwritten, including with null when the response omits it, so the getters
     * never mix data from two previews.
     */
    private void setData(PreviewEntity entity) {
        mCoupons = entity.couponsResponceVos;
        mAddress = entity.addressRespVo;
        mPriceEntity = entity.priceRespVo;
        mProducts = entity.displayRespVos;
        mDepotEntity = entity.depotRespVo;
        isSubmit = entity.submit;
        isDelivery = entity.delivery;
        // Pickup state is taken from the server's answer, not from the requested type.
        isSelf = "TAKE_FROM_STORE".equals(entity.type);
        deliveryTips = entity.deliveryTips;
        giftProducts = entity.giftProducts;
        activityParams = entity.activityParams;
        orderCode = entity.orderCode;
        logisticsDesc = entity.logisticsDesc;
    }

    /**
     * Replaces the whole parameter object, including the constructor defaults; later setters then
     * modify the new object.
     */
    public void setPreviewGenerateEntity(PreviewGenerateEntity previewGenerateEntity) {
        mPreviewGenerateEntity = previewGenerateEntity;
    }

    public PreviewGenerateEntity getmPreviewGenerateEntity() {
        return mPreviewGenerateEntity;
    }

    /**
     * Order creation results go to mCreateOrderLiveData; failures go through sendError(response),
     * not mErrorLoadLiveData.
     */
    @Override
    public void createOrder() {
        this.submitRequest(OrderModel.createOrder(mPreviewGenerateEntity), createOrderResponse -> {
            if (createOrderResponse.isOk()) {
                mCreateOrderLiveData.postValue(createOrderResponse.data);
            } else {
                sendError(createOrderResponse);
            }
        });
    }

    @Override
    public List<PreviewCouponDataEntity> getCoupons() {
        return mCoupons;
    }

    @Override
    public List<ProductEntity> getProducts() {
        return mProducts;
    }

    @Override
    public AddressEntity getAddress() {
        return mAddress;
    }

    @Override
    public ActivityParams getActivityParams() {
        return activityParams;
    }

    @Override
    public PreviewPriceEntity getPriceEntity() {
        return mPriceEntity;
    }

    @Override
    public DepotEntity getDepot() {
        return mDepotEntity;
    }

    @Override
    public boolean isSubmit() {
        return isSubmit;
    }

    @Override
    public boolean isDelivery() {
        return isDelivery;
    }

    @Override
    public boolean isSelf() {
        return isSelf;
    }

    @Override
    public String getDeliveryTips() {
        return deliveryTips;
    }

    @Override
    public List<ProductEntity> getGiftProducts() {
        return giftProducts;
    }

    @Override
    public String getOrderCode() {
        return orderCode;
    }

    @Override
    public String getLogisticsDesc() {
        return logisticsDesc;
    }

    /**
     * The screen observes these LiveData objects; they are created once per view model and never
     * replaced.
     */
    public MutableLiveData<ArrayList<ProductEntity>> getPreviewGiftListLiveData() {
        return mPreviewGiftListLiveData;
    }

    public MutableLiveData<PreviewAble> getPreviewLiveData() {
        return mPreviewLiveData;
    }

    public MutableLiveData<RestErrorInfo> getErrorLoadLiveData() {
        return mErrorLoadLiveData;
    }

    public MutableLiveData<OrderPayEntity> getCreateOrderLiveData() {
        return mCreateOrderLiveData;
    }
}
