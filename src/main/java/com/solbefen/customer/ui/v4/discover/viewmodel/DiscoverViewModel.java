/*
 * Holds the state and network calls behind the discover screens. Each request method submits a
 * DiscoverModel call through submitRequest; on success it posts the result to one of the LiveData
 * fields exposed by the getters, and on failure it passes the response to sendError. The paged
 * lists (near products, coupons, activities) share one page counter, mPage. The coupon and
 * activity lists also share one parameter map, which setLocationInfo fills with the location. So
 * setLocationInfo should run before the location-gated loads, and each list's request call should
 * run before its loadMore call; the single-item calls build their own parameters and leave this
 * shared state alone.
 */
package com.solbefen.customer.ui.v4.discover.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.biz.http.LocationInfo;
import com.biz.model.UserModel;
import com.biz.model.entity.UserEntity;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.solbefen.customer.ui.v4.QRViewModel;
import com.solbefen.customer.ui.v4.discover.model.DiscoverModel;
import com.solbefen.customer.ui.v4.entity.Banner;
import com.solbefen.customer.ui.v4.entity.Column;
import com.solbefen.customer.ui.v4.entity.DepotActivity;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.DepotProducts;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

import java.util.ArrayList;
import java.util.Map;

public class DiscoverViewModel extends QRViewModel {

    /**
     * Last location accepted by setLocationInfo; while it is null, the product and coupon loads
     * post true to noLocationInfo and send no request.
     */
    protected LocationInfo mLocationInfo;
    /**
     * Shared parameters, serialized to JSON for the coupon and activity lists; entries stay from
     * call to call, so an activity request also carries any userId or sortType that an earlier
     * coupon request put in.
     */
    Map<String, Object> map = Maps.newHashMap();
    /**
     * Next page to fetch, shared by the product, coupon and activity paging; starting any one of
     * those lists changes it for all of them.
     */
    private int mPage = 1;
    /**
     * Page size for the coupon and activity lists; the product calls pass a literal 10 instead.
     */
    private int mSize = 10;
    /**
     * Sort order sent with coupon requests, 1 until setSortType changes it.
     */
    private int sortType = 1;
    private MutableLiveData<LocationInfo> mLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<Column>> mListLiveData = new MutableLiveData<>();
    private MutableLiveData<Banner> mBannerLiveData = new MutableLiveData<>();
    private MutableLiveData<java.util.ArrayList<DepotProducts>> mDepotProductLiveData = new MutableLiveData<>();
    private MutableLiveData<java.util.ArrayList<DepotProducts>> mDepotProductMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<java.util.ArrayList<DepotAppVo>> mDepotAppLiveData = new MutableLiveData<>();
    private MutableLiveData<java.util.ArrayList<DepotAppVo>> mDepotAppMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<java.util.ArrayList<DepotAppVo>> mDepotAppCouponLiveData = new MutableLiveData<>();
    private MutableLiveData<java.util.ArrayList<DepotAppVo>> mDepotAppCouponMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<DepotAppVo> mDepotAppDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<DepotActivity> mActivityLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> joinActivityLiveData = new MutableLiveData<>();
    private MutableLiveData<RestaurantCouponEntity> exchangeCouponLiveData = new MutableLiveData<>();
    private MutableLiveData<DepotProducts> depotProductLiveData = new MutableLiveData<>();
    /**
     * Set to true when a location-gated load is skipped for lack of a location, and to false when
     * one goes ahead.
     */
    private MutableLiveData<Boolean> noLocationInfo = new MutableLiveData<>();
    /**
     * Written by CouponViewHolder after an exchange as "shopPosition,layoutPosition", e.g. "2,7".
     */
    private MutableLiveData<String> currShopPosition = new MutableLiveData<>();


    /**
     * Emits each non-null location accepted by setLocationInfo.
     */
    public MutableLiveData<LocationInfo> getLocationInfoLiveData() {
        return mLiveData;
    }

    public MutableLiveData<ArrayList<Column>> getListLiveData() {
        return mListLiveData;
    }

    public MutableLiveData<Banner> getBannerLiveData() {
        return mBannerLiveData;
    }

    public MutableLiveData<DepotProducts> getDepotProductLiveData() {
        return depotProductLiveData;
    }

    public MutableLiveData<RestaurantCouponEntity> getExchangeCouponLiveData() {
        return exchangeCouponLiveData;
    }


    public MutableLiveData<Boolean> getJoinActivityLiveData() {
        return joinActivityLiveData;
    }

    public MutableLiveData<DepotActivity> getmActivityLiveData() {

        return mActivityLiveData;
    }

    public MutableLiveData<DepotAppVo> getmDepotAppDetailLiveData() {
        return mDepotAppDetailLiveData;
    }

    /**
     * First-page product results; later pages go to the separate More LiveData below, so observers
     * can tell a fresh list from an appended one.
     */
    public MutableLiveData<java.util.ArrayList<DepotProducts>> getmDepotProductLiveData() {
        return mDepotProductLiveData;
    }

    public MutableLiveData<java.util.ArrayList<DepotProducts>> getmDepotProductMoreLiveData() {
        return mDepotProductMoreLiveData;
    }

    public MutableLiveData<java.util.ArrayList<DepotAppVo>> getmDepotAppLiveData() {
        return mDepotAppLiveData;
    }

    public MutableLiveData<java.util.ArrayList<DepotAppVo>> getmDepotAppMoreLiveData() {
        return mDepotAppMoreLiveData;
    }

    public MutableLiveData<java.util.ArrayList<DepotAppVo>> getDepotAppCouponLiveData() {
        return mDepotAppCouponLiveData;
    }

    public MutableLiveData<java.util.ArrayList<DepotAppVo>> getDepotAppCouponMoreLiveData() {
        return mDepotAppCouponMoreLiveData;
    }

    public MutableLiveData<Boolean> getNoLocationInfo() {
        return noLocationInfo;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }


    /**
     * A null location is ignored. Otherwise the coordinates and city go into the shared map and
     * sortType is dropped from it; the next coupon request puts it back from the sortType field.
     */
    public void setLocationInfo(LocationInfo info) {
        if (info != null) {
            mLocationInfo = info;

            map.put("latitude", info.lat);
            map.put("longitude", info.lon);
            map.put("cityName", info.cityName);
            map.remove("sortType");
            mLiveData.postValue(info);

        }
    }

    public MutableLiveData<String> getCurrShopPosition() {
        return currShopPosition;
    }

    //发现场景栏目一级类目
    public void getDiscoverTab(String sectionType) {
        // A missing list is replaced by an empty one, so observers always receive a list.
        submitRequest(DiscoverModel.getDiscoverTab(sectionType), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                if (arrayListResponseJson.data == null)
                    arrayListResponseJson.data = Lists.newArrayList();
                mListLiveData.postValue(arrayListResponseJson.data);
            } else sendError(arrayListResponseJson);
        });
    }

    //发现场景惊喜推荐
    public void getSurpriseBanner(String columnId) {
        submitRequest(DiscoverModel.getBanner(columnId), responseJson -> {
            if (responseJson.isOk()) {
                // Only a non-null banner is posted; a successful response with no data leaves
                // observers untouched.
                if (responseJson.data != null)
                    mBannerLiveData.postValue(responseJson.data);
            } else sendError(responseJson);
        });
    }


    //获取四维商品分页列表
    public void requestNearDepotProduct() {
        if (mLocationInfo == null) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);
            // The counter is reset before the request so page 1 is asked for; each success then
            // advances it, e.g. page 1, then 2 and 3 across two loadMore calls.
            mPage = 1;
            submitRequest(DiscoverModel.getNearDepotProduct(mLocationInfo.lat, mLocationInfo.lon, mLocationInfo.cityName, mPage, 10), responseJson -> {
                if (responseJson.isOk()) {
                    mPage++;
                    // Null data or content is replaced by an empty list, so the posted value is
                    // never null; the other paged loads normalise the same way.
                    if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                    if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                    mDepotProductLiveData.postValue(responseJson.data.content);
                } else sendError(responseJson);
            });
        }
    }

    //获取四维商品分页列表
    public void loadMoreNearDepotProduct() {
        if (mLocationInfo == null) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);
            // Fetches page mPage and advances it after every successful response, including one
            // with no items.
            submitRequest(DiscoverModel.getNearDepotProduct(mLocationInfo.lat, mLocationInfo.lon, mLocationInfo.cityName, mPage, 10), responseJson -> {
                if (responseJson.isOk()) {
                    mPage++;
                    if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                    if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                    mDepotProductMoreLiveData.postValue(responseJson.data.content);
                } else sendError(responseJson);
            });
        }
    }

    public void loadProducts(String param) {
        submitRequest(DiscoverModel.getProducts(param), responseJson -> {
            if (responseJson.isOk()) {
                // Unlike the other results this uses setValue, which LiveData allows only on the
                // main thread, and it passes the data on even when it is null.
                depotProductLiveData.setValue(responseJson.data);
            } else sendError(responseJson);
        });
    }

    //获取四维商品分页列表
    public void requestNearDepotProductNew() {
        if (mLocationInfo == null) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);
            // Always asks for page 1 and sets mPage to 2 only on success, instead of resetting it
            // beforehand as requestNearDepotProduct does, so a failure leaves the counter
            // unchanged.
            submitRequest(DiscoverModel.getNearDepotProductNew(mLocationInfo.lat, mLocationInfo.lon, mLocationInfo.cityName, 1, 10), responseJson -> {
                if (responseJson.isOk()) {
                    mPage = 2;
                    if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                    if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                    mDepotProductLiveData.postValue(responseJson.data.content);
                } else sendError(responseJson);
            });
        }
    }

    //获取四维商品分页列表
    public void loadMoreNearDepotProductNew() {
        if (mLocationInfo == null) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);
            // As with the older product load, the counter advances after any success, whatever the
            // page size.
            submitRequest(DiscoverModel.getNearDepotProductNew(mLocationInfo.lat, mLocationInfo.lon, mLocationInfo.cityName, mPage, 10), responseJson -> {
                if (responseJson.isOk()) {
                    mPage++;
                    if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                    if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                    mDepotProductMoreLiveData.postValue(responseJson.data.content);
                } else sendError(responseJson);
            });
        }
    }

    //获取四维商品分页列表(奖券)
    public void requestNearDepotCoupons() {

        if (mLocationInfo == null) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);
            // Page 1, the page size, the sort and the user id are written into the shared map,
            // which already holds the location keys, then sent as one JSON body.
            map.put("page", 1);
            map.put("pageSize", mSize);
            map.put("sortType", sortType);
            map.put("userId", UserModel.getInstance().getUserId());
            submitRequest(DiscoverModel.getNearDepotCoupons(GsonUtil.toJson(map)), responseJson -> {
                if (responseJson.isOk()) {
                    if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                    if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                    // The page moves on to 2 only when this page held items; an empty result sets
                    // mPage to 1, so a later load asks for page 1 again.
                    mPage = responseJson.data.content.size() > 0 ? 2 : 1;
                    mDepotAppCouponLiveData.postValue(responseJson.data.content);
                } else sendError(responseJson);
            });
        }
    }

    //获取四维商品分页列表(奖券)
    public void loadMoreNearDepotCoupons() {
        if (mLocationInfo == null) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);
            // Fetches the page in mPage with the same shared keys as the first request.
            map.put("page", mPage);
            map.put("pageSize", mSize);
            map.put("sortType", sortType);
            map.put("userId", UserModel.getInstance().getUserId());
            submitRequest(DiscoverModel.getNearDepotCoupons(GsonUtil.toJson(map)), responseJson -> {
                if (responseJson.isOk()) {
                    if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                    if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                    // The counter moves on only when the page held items, so an empty page is
                    // asked for again on the next load; e.g. mPage 3 with no items stays 3.
                    if (responseJson.data.content.size() > 0) mPage++;
                    mDepotAppCouponMoreLiveData.postValue(responseJson.data.content);
                } else sendError(responseJson);
            });
        }
    }


    //获取四维商品分页列表(活动)
    public void requestNearDepotActivitys() {
        // There is no location check here; the body holds location keys only if setLocationInfo
        // ran earlier.
        map.put("page", 1);
        map.put("pageSize", mSize);
        submitRequest(DiscoverModel.getNearDepotActivitys(GsonUtil.toJson(map)), responseJson -> {
            if (responseJson.isOk()) {
                // A success moves the counter to 2 however many items came back.
                mPage = 2;
                if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                mDepotAppLiveData.postValue(responseJson.data.content);
            } else sendError(responseJson);
        });
    }

    //获取四维商品分页列表(活动)
    public void loadMoreNearDepotActivitys() {
        map.put("page", mPage);
        map.put("pageSize", mSize);
        submitRequest(DiscoverModel.getNearDepotActivitys(GsonUtil.toJson(map)), responseJson -> {
            if (responseJson.isOk()) {
                // Advances after every success, as the product loads do.
                mPage++;
                if (responseJson.data == null) responseJson.data = new com.biz.model.entity.PageDataEntity<>();
                if (responseJson.data.content == null) responseJson.data.content = Lists.newArrayList();
                mDepotAppMoreLiveData.postValue(responseJson.data.content);
            } else sendError(responseJson);
        });
    }


    //获取活动详情
    public void getActivityDetail(int id) {
        submitRequest(DiscoverModel.getActivityDetail(id), responseJson -> {
            if (responseJson.isOk()) {
                // Only a non-null detail is posted.
                if (responseJson.data != null)
                    mActivityLiveData.postValue(responseJson.data);
            } else sendError(responseJson);
        });
    }


    //参与活动

    public void join(String activityCode) {
        // A local map shadows the shared field, so joining does not touch the paging parameters.
        Map<String, Object> map = Maps.newHashMap();
        // The current user's account, id and name are sent along with the activity code.
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        map.put("activityCode", activityCode);
        map.put("userAccount", userEntity.account);
        map.put("userId", userEntity.getUserId());
        map.put("userName", userEntity.getUserName());
        submitRequest(DiscoverModel.joinActivity(GsonUtil.toJson(map)), responseJson -> {
            if (responseJson.isOk()) {
                // Null data posts nothing, so observers hear only of a join that returned a value.
                if (responseJson.data != null)
                    joinActivityLiveData.postValue(responseJson.data);
            } else sendError(responseJson);
        });
    }


    //兑换优惠券
    public void exchangeDepotCoupon(String couponCode) {
        // Local map again; the body holds the coupon code with the user's account and id.
        Map<String, Object> map = Maps.newHashMap();
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        map.put("couponCode", couponCode);
        map.put("userAccount", userEntity.account);
        map.put("userId", userEntity.getUserId());
        submitRequest(DiscoverModel.exchangeCoupon(GsonUtil.toJson(map)), responseJson -> {
            if (responseJson.isOk()) {
                // The result goes to exchangeCouponLiveData; the caller records the row that asked
                // separately, in currShopPosition.
                if (responseJson.data != null)
                    exchangeCouponLiveData.postValue(responseJson.data);
            } else sendError(responseJson);
        });
    }


    //获取可兑换优惠券列表
    public void getDepotCouponsByDepotId(int depotId) {
        // Posts the depot with its coupons to the detail LiveData, skipping a null body.
        submitRequest(DiscoverModel.getDepotCouponsByDepotId(depotId), responseJson -> {
            if (responseJson.isOk()) {
                if (responseJson.data != null)
                    mDepotAppDetailLiveData.postValue(responseJson.data);
            } else sendError(responseJson);
        });
    }


}
