/*
 * Turns coupon screen actions into requests. Each action method builds parameters, submits them
 * through submitRequest, posts successful data to its own MutableLiveData, and passes failures to
 * sendError. The depot queries need setLocationInfo first: without a location and address they
 * post true to noLocationInfo and send nothing. The map field keeps every key ever put into it, so
 * one depot query's parameters are still sent with the next. One counter, mPage, pages all three
 * lists, so paging one list moves the page the others ask for next.
 */
package com.solbefen.customer.ui.v4.coupon.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.http.LocationInfo;
import com.biz.http.ResponseJson;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.UserEntity;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.solbefen.customer.ui.v4.QRViewModel;
import com.solbefen.customer.ui.v4.coupon.model.CouponModel;
import com.solbefen.customer.ui.v4.discover.model.DiscoverModel;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.MailCouponEntity;
import com.solbefen.customer.ui.v4.entity.MineCouponEntity;
import com.solbefen.customer.ui.v4.entity.PandaScoreEntity;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponViewModel extends QRViewModel {

    /**
     * A null location only builds and sends an error response. mLocationInfo and the map stay as
     * they were, so a previously set location remains in force. The address is not copied into the
     * map, but the depot methods check it on mLocationInfo.
     */
    public void setLocationInfo(LocationInfo locationInfo) {
        if (locationInfo == null) {
            ResponseJson json = new ResponseJson();
            json.msg = "无法定位当前位置，请设置打开应用gps权限";
            sendError(json);
        } else {
            mLocationInfo = locationInfo;
            map.put("latitude", mLocationInfo.lat);
            map.put("longitude", mLocationInfo.lon);
            map.put("cityName", mLocationInfo.cityName);
        }
    }

    public LocationInfo getLocationInfo() {
        return mLocationInfo;
    }

    protected LocationInfo mLocationInfo;
    /**
     * Shared request body for the depot queries. Keys are only added or overwritten, never
     * removed, so a status put by getMyDepotCoupons is still sent by a later
     * requestNearDepotCoupons.
     */
    Map<String, Object> map = Maps.newHashMap();

    /**
     * Next page to ask for. It is advanced by one after each non-empty page and is shared by the
     * near-depot, coupon-list and own-coupon paging.
     */
    private int mPage = 1;
    private int mSize = 10;
    MutableLiveData<ArrayList<DepotAppVo>> mDepotCouponListLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<DepotAppVo>> getDepotCouponListLiveData() {
        return mDepotCouponListLiveData;
    }

    MutableLiveData<Boolean> transferLiveData=new MutableLiveData<>();
    MutableLiveData<Boolean> giveLiveData=new MutableLiveData<>();

    public MutableLiveData<Boolean> getTransferLiveData() {
        return transferLiveData;
    }

    public MutableLiveData<Boolean> getGiveLiveData() {
        return giveLiveData;
    }


    private MutableLiveData<ArrayList<DepotAppVo>> mDepotAppLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<DepotAppVo>> mDepotAppMoreLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<DepotAppVo>> getmDepotAppLiveData() {
        return mDepotAppLiveData;
    }

    public MutableLiveData<ArrayList<DepotAppVo>> getmDepotAppMoreLiveData() {
        return mDepotAppMoreLiveData;
    }

    private MutableLiveData<RestaurantCouponEntity> exchangeDepotCouponLiveData = new MutableLiveData<>();

    public MutableLiveData<RestaurantCouponEntity> getExchangeDepotCouponLiveData() {
        return exchangeDepotCouponLiveData;
    }

    private MutableLiveData<ArrayList<MailCouponEntity>> mMailAppLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<MailCouponEntity>> mMailAppMoreLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<MailCouponEntity>> getMailAppLiveData() {
        return mMailAppLiveData;
    }

    public MutableLiveData<ArrayList<MailCouponEntity>> getMailAppMoreLiveData() {
        return mMailAppMoreLiveData;
    }

    MutableLiveData<MailCouponEntity> receiveCouponLiveData = new MutableLiveData<>();

    public MutableLiveData<MailCouponEntity> getReceiveCouponLiveData() {
        return receiveCouponLiveData;
    }


    private MutableLiveData<List<MineCouponEntity>> mCouponListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MineCouponEntity>> getmCouponListLiveData() {
        return mCouponListLiveData;
    }

    private MutableLiveData<List<MineCouponEntity>> mCouponListLoadMoreLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MineCouponEntity>> getmCouponListLoadMoreLiveData() {
        return mCouponListLoadMoreLiveData;
    }

    public MutableLiveData<PandaScoreEntity> getPandaScoreLiveData() {
        return mPandaScoreLiveData;
    }

    private MutableLiveData<PandaScoreEntity> mPandaScoreLiveData = new MutableLiveData<>();

    /**
     * Row position posted by the view holder when a claim starts. postValue keeps only the latest
     * value if several arrive before the main thread dispatches.
     */
    private MutableLiveData<Integer> currPosition=new MutableLiveData<>();
    private MutableLiveData<String> currShopPosition=new MutableLiveData<>();

    public MutableLiveData<Boolean> getNoLocationInfo() {
        return noLocationInfo;
    }

    /**
     * Set true by a depot query that skips its request for lack of a location, and false just
     * before one is sent.
     */
    private MutableLiveData<Boolean> noLocationInfo = new MutableLiveData<>();

    public MutableLiveData<Integer> getCurrPosition() {
        return currPosition;
    }

    public MutableLiveData<String> getCurrShopPosition() {
        return currShopPosition;
    }



    public void getMyDepotCoupons(int status) {
        // Requires a set location with a non-empty address; otherwise only noLocationInfo is
        // posted.
        if (mLocationInfo == null || (mLocationInfo != null && TextUtils.isEmpty(mLocationInfo.address))) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);

            // status and userId are written into the shared map, so they stay in it for later
            // depot queries.
            map.put("status", status);
            map.put("userId", UserModel.getInstance().getUserId());
            submitRequest(CouponModel.getMyDepotCoupons(GsonUtil.toJson(map)), arrayListResponseJson -> {
                if (arrayListResponseJson.isOk()) {
                    // A successful response with null data posts nothing, and observers keep the
                    // previous list.
                    if (arrayListResponseJson.data != null) {
                        mDepotCouponListLiveData.postValue(arrayListResponseJson.data);
                    }

                } else {
                    sendError(arrayListResponseJson);
                }
            });
        }


    }


    /**
     * Posts the server's Boolean to transferLiveData. A success whose data is null posts nothing.
     */
    public void transferRestaurantCoupon(String couponId, String account) {
        submitRequest(CouponModel.transferRestaurantCoupon(couponId, account), responseJson -> {
            if (responseJson.isOk()) {
                if (responseJson.data != null) {
                    transferLiveData.postValue(responseJson.data);
                }

            } else {
                sendError(responseJson);
            }
        });
    }

    /**
     * Asks for page 1; only on success is mPage set, to 2 when the page is non-empty. For
     * example, 10 results leave mPage at 2 for the next loadMore, while 0 results leave it at 1.
     */
    public void requestNearDepotCoupons(int type) {
        if (mLocationInfo == null || (mLocationInfo != null && TextUtils.isEmpty(mLocationInfo.address))) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);

            map.put("page", 1);
            map.put("pageSize", mSize);
            map.put("sortType", 1);
            // distance stays in the shared map, so loadMoreNearDepotCoupons, which does not set
            // it, keeps the filter of the last refresh.
            map.put("distance", type);
            map.put("userId", UserModel.getInstance().getUserId());
            submitRequest(DiscoverModel.getNearDepotCoupons(GsonUtil.toJson(map)), json -> {
                if (json.isOk()) {
                    if (json.data == null) {
                        json.data = new PageDataEntity<>();
                    }
                    if (json.data.content == null) {
                        json.data.content = Lists.newArrayList();
                    }
                    mPage = json.data.content.size() > 0 ? 2 : 1;
                    mDepotAppLiveData.postValue(json.data.content);
                } else {
                    sendError(json);
                }
            });
        }

    }

    public void loadMoreNearDepotCoupons() {

        if (mLocationInfo == null || (mLocationInfo != null && TextUtils.isEmpty(mLocationInfo.address))) {
            noLocationInfo.postValue(true);
        } else {
            noLocationInfo.postValue(false);

            // Asks for mPage and advances it only when the page has items. After a refresh leaves
            // mPage at 2, a full page moves it to 3, while an empty page leaves it at 2, so the
            // same page is asked for again next time.
            map.put("page", mPage);
            map.put("pageSize", mSize);
            map.put("sortType", 1);
            map.put("userId", UserModel.getInstance().getUserId());
            submitRequest(DiscoverModel.getNearDepotCoupons(GsonUtil.toJson(map)), result -> {
                if (result.isOk()) {
                    // Null data or null content becomes an empty list, so observers always receive
                    // a non-null list.
                    if (result.data == null) {
                        result.data = new PageDataEntity<>();
                    }
                    if (result.data.content == null) {
                        result.data.content = Lists.newArrayList();
                    }
                    if (result.data.content.size() > 0) mPage++;
                    mDepotAppMoreLiveData.postValue(result.data.content);
                } else {
                    sendError(result);
                }
            });
        }

    }


    public void exchangeDepotCoupon(String couponNumber) {
        // A local map shadows the shared field, so no location or paging keys are sent. Account
        // and userId are read from the current user entity, which must be non-null here.
        Map<String, Object> map = Maps.newHashMap();
        UserEntity mTmpUserEntity = UserModel.getInstance().getUserEntity();
        map.put("couponCode", couponNumber);
        map.put("userAccount", mTmpUserEntity.account);
        map.put("userId", mTmpUserEntity.getUserId());
        submitRequest(DiscoverModel.exchangeCoupon(GsonUtil.toJson(map)), result -> {
            if (result.isOk()) {
                if (result.data != null) {
                    exchangeDepotCouponLiveData.postValue(result.data);
                }
            } else {
                sendError(result);
            }
        });
    }

    public void getCouponList(String couponChannel, String exchangeType) {
        // Resets paging before sending. The local map carries pageNumber 1 and adds userId only
        // when a user entity exists. A non-empty result leaves mPage at 2.
        mPage = 1;
        Map<String, Object> map = Maps.newHashMap();
        map.put("couponChannel", couponChannel);
        map.put("exchangeType", exchangeType);
        map.put("pageNumber", mPage);
        map.put("pageSize", mSize);
        if (UserModel.getInstance().getUserEntity() != null) {
            map.put("userId", UserModel.getInstance().getUserEntity().getUserId());
        }
        submitRequest(CouponModel.getCouponList(GsonUtil.toJson(map)), result -> {
            if (result.isOk()) {
                if (result.data == null) {
                    result.data = new PageDataEntity<>();
                }
                if (result.data.content == null) {
                    result.data.content = Lists.newArrayList();
                }
                if (result.data.content.size() > 0) mPage++;
                mMailAppLiveData.postValue(result.data.content);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Sends mPage as getCouponList or the previous call left it. After an empty first page it is
     * still 1, so the first page is requested again.
     */
    public void getMoreCouponList(String couponChannel, String exchangeType) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("couponChannel", couponChannel);
        map.put("exchangeType", exchangeType);
        map.put("pageNumber", mPage);
        map.put("pageSize", mSize);
        if (UserModel.getInstance().getUserEntity() != null) {
            map.put("userId", UserModel.getInstance().getUserEntity().getUserId());
        }
        submitRequest(CouponModel.getCouponList(GsonUtil.toJson(map)), result -> {
            if (result.isOk()) {
                if (result.data == null) {
                    result.data = new PageDataEntity<>();
                }
                if (result.data.content == null) {
                    result.data.content = Lists.newArrayList();
                }
                if (result.data.content.size() > 0) mPage++;
                mMailAppMoreLiveData.postValue(result.data.content);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Sends only the coupon id. On success with data, the result is posted to
     * receiveCouponLiveData.
     */
    public void receiveCoupon(String couponId) {
        submitRequest(CouponModel.receiveCoupon(couponId), responseJson -> {
            if (responseJson.isOk()) {
                if (responseJson.data != null) {
                    receiveCouponLiveData.postValue(responseJson.data);
                }

            } else {
                sendError(responseJson);
            }
        });
    }

    /**
     * Pages the user's own coupons. It resets mPage to 1 and passes the parameters straight to
     * CouponModel.couponList instead of building a map. The list is posted before mPage++, which
     * does not change what is posted, because the page number was already sent.
     */
    public void request(String status, String couponType) {
        mPage = 1;
        submitRequest(CouponModel.couponList(status, couponType, mPage, mSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new PageDataEntity<>();
                }
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = Lists.newArrayList();
                }
                mCouponListLiveData.postValue(arrayListResponseJson.data.content);
                if (arrayListResponseJson.data.content.size() > 0) mPage++;
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    /**
     * Reads mPage, which request or the other lists' paging may have moved since the last call.
     */
    public void loadMore(String status, String couponType) {
        submitRequest(CouponModel.couponList(status, couponType, mPage, mSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new PageDataEntity<>();
                }
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = Lists.newArrayList();
                }
                mCouponListLoadMoreLiveData.postValue(arrayListResponseJson.data.content);
                if (arrayListResponseJson.data.content.size() > 0) mPage++;
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    /**
     * Takes no parameters. It posts the score entity only on a success whose data is non-null.
     */
    public void getPandaScore() {
        submitRequest(CouponModel.getPandaScore(), responseJson -> {
            if (responseJson.isOk()) {
                if (responseJson.data != null) {
                    mPandaScoreLiveData.postValue(responseJson.data);
                }

            } else {
                sendError(responseJson);
            }
        });
    }

    /**
     * Works like transferRestaurantCoupon but posts to giveLiveData. A success whose data is null
     * posts nothing.
     */
    public void giveAsAPresent(String couponId, String account) {
        submitRequest(CouponModel.giveAsAPresent(couponId, account), responseJson -> {
            if (responseJson.isOk()) {
                if (responseJson.data != null) {
                    giveLiveData.postValue(responseJson.data);
                }

            } else {
                sendError(responseJson);
            }
        });
    }

}
