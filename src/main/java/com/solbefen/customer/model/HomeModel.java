/*
 * Collects the request builders behind the home screen and related features: page columns,
 * recommended products, the launch and first-login popups, the coupon popup, push client id
 * upload, banners, navigation, two category levels, sort tabs, group-buy participants and protocol
 * text. Each static method configures one RestRequest and returns the Observable from requestJson,
 * typed through a Gson TypeToken. Every method reads the user from the UserModel singleton when it
 * is called, so each request carries the id current at that moment. The methods share no fields
 * and can be invoked independently.
 */
package com.solbefen.customer.model;

import android.util.Log;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.HomeBanners;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.model.entity.ProtocolInfo;
import com.biz.net.RestRequest;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.CateGoryModelEntity;
import com.solbefen.customer.model.entity.GetCouponData;
import com.solbefen.customer.model.entity.GetCouponsEntity;
import com.solbefen.customer.model.entity.HomeEntity;
import com.solbefen.customer.model.entity.Navigate;
import com.solbefen.customer.model.entity.PopInfoData;
import com.solbefen.customer.model.entity.ProductColumnEntity;
import com.solbefen.customer.model.entity.PromotionGroupBuyData;
import com.solbefen.customer.model.entity.SearchProductData;
import com.solbefen.customer.model.entity.SearchTabSort;
import com.solbefen.customer.ui.home.PopupEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HomeModel {

    /**
     * 首页
     *
     * @return Observable<ResponseJson<HomeEntity>>
     */
    public static Observable<ResponseJson<HomeEntity>> homePage() {

        // A GET with no parameters; the whole set of home page columns arrives as one HomeEntity.
        return RestRequest.<ResponseJson<HomeEntity>>builder()
                .url("/appmall/homepage/columns")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<HomeEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 精选推荐
     */
    public static Observable<ResponseJson<PageDataEntity<List<ProductEntity>>>> getRecommendProductList(int page, int pageSize) {
        // Recommended products are paged by page and size in a POST body, with pageSize sent under
        // the key size.
        return RestRequest.<ResponseJson<PageDataEntity<List<ProductEntity>>>>builder()
                .addBody("page", page)
                .addBody("size", pageSize)
                .url("/appmall/homepage/boutique/products")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<List<ProductEntity>>>>() {
                }.getType())
                .requestJson();
    }


    //app启动弹层
    public static Observable<ResponseJson<PopInfoData<PopupEntity>>> getPopup() {
        // The launch popup and the first-login popup differ only in their path; both expect
        // PopInfoData wrapping PopupEntity.
        return RestRequest.<ResponseJson<PopInfoData<PopupEntity>>>builder()
                .url("/app/cms/popup/info")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PopInfoData<PopupEntity>>>() {
                }.getType())
                .requestJson();
    }

    //首页首次弹窗，登录首次弹窗
    public static Observable<ResponseJson<PopInfoData<PopupEntity>>> getFirstLoginPopup() {
        // Has the same payload shape as getPopup, so a change to the popup payload type has to be
        // made in both TypeTokens.
        return RestRequest.<ResponseJson<PopInfoData<PopupEntity>>>builder()
                .url("/app/cms/firstLogin/popup/info")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PopInfoData<PopupEntity>>>() {
                }.getType())
                .requestJson();
    }

    //查询首页弹窗是否显示
    public static Observable<ResponseJson<GetCouponData<ArrayList<GetCouponsEntity>>>> getHomeCouponsPop() {
        // Writes the user id and account to the Android log at error level before the request is
        // assembled; these log lines do not change the request.
        Log.e("HomeCouponsPop=userId=",  String.valueOf(UserModel.getInstance().getUserId()));
        // The account is guarded the same way as in the request below: it is an empty string when
        // getUserEntity returns null, otherwise it is that entity's account field.
        Log.e("HomeCouponsPop=account=", UserModel.getInstance().getUserEntity()==null?"":UserModel.getInstance().getUserEntity().account);
        // Unlike most methods here, the user id and account go through addPublicPara rather than
        // the body. The user id is converted with String.valueOf both there and for the builder's
        // userId.
        return RestRequest.<ResponseJson<GetCouponData<ArrayList<GetCouponsEntity>>>>builder()
                .addPublicPara("userId", String.valueOf(UserModel.getInstance().getUserId()))
                .addPublicPara("account", UserModel.getInstance().getUserEntity()==null?"":UserModel.getInstance().getUserEntity().account)
                .url("/app/cms/coupon/getted/info")
                .restMethod(RestMethodEnum.GET)
                .userId(String.valueOf(UserModel.getInstance().getUserId()))
                .setToJsonType(new TypeToken<ResponseJson<GetCouponData<ArrayList<GetCouponsEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 上传 clientId, 推送标识
     */
    public static Observable<ResponseJson<Boolean>> setClientIdToService(String clientId) {
        // The user id is sent twice: as the body field userId next to clientId, and through the
        // builder's userId like every other request.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("clientId", clientId)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/message/upload/clientId")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 查询轮播图
     */
    public static Observable<ResponseJson<NewDataEntity<ArrayList<HomeBanners>>>> getHomeBanners() {
        // The payload type NewDataEntity<ArrayList<HomeBanners>> places the banner list in
        // NewDataEntity's banners field, next to the column metadata.
        return RestRequest.<ResponseJson<NewDataEntity<ArrayList<HomeBanners>>>>builder()
                .url("/app/cms/home/banners")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<NewDataEntity<ArrayList<HomeBanners>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 首页-精选推荐
     */
    public static Observable<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>> getHomeMarket02Products(int page, int size) {
        // Paging goes through addPublicPara on a GET. The product page is nested two levels deep:
        // ProductColumnEntity wraps PageDataEntity, which wraps the ArrayList.
        return RestRequest.<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>>builder()
                .addPublicPara("page", page)
                .addPublicPara("size", size)
                .url("/app/cms/column/getHomeMarket02Products")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 查询商品列表//收藏
     * searchSource:searchCategory表示类目搜索 searchKeyWord表示关键字搜索
     */
    public static Observable<ResponseJson<SearchProductData>> getSearchProductList(String cmsProductType, String orderBy, String productName, String searchSource, int page, int size) {
        // The account is an empty string when getUserId returns 0; any other id reads the account
        // from getUserEntity. orderBy is passed through Lists.newArrayList, so the single value
        // goes out as a list. The time field is the current epoch milliseconds, so two otherwise
        // identical calls send different bodies.
        return RestRequest.<ResponseJson<SearchProductData>>builder()
                .addBody("account", UserModel.getInstance().getUserId()==0?"":UserModel.getInstance().getUserEntity().account)
                .addBody("cmsProductType", cmsProductType)//查询人群 客户类型 1:普通用户 2:大客户
                .addBody("deviceType", "android")//android:app ios:app
                .addBody("orderBy", Lists.newArrayList(orderBy))//排序方式
                .addBody("productName", productName)//搜索关键字
                .addBody("searchSource", searchSource)
                .addBody("time", System.currentTimeMillis())//时间戳
                .addBody("page", page)//当前页
                .addBody("size", size)//每页显示条数
                .url("/product/homePage/getProductList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<SearchProductData>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 首页导航栏
     */
    public static Observable<ResponseJson<ArrayList<Navigate>>> getNavigate() {
        // A GET with no parameters that returns the navigation entries as an ArrayList of
        // Navigate.
        return RestRequest.<ResponseJson<ArrayList<Navigate>>>builder()
                .url("/app/cms/global/navigate")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<Navigate>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 首页-导航栏二级分类(一级)
     */
    public static Observable<ResponseJson<ArrayList<CateGoryModelEntity>>> getHomeCategoryMainList(long columId, String parentCategoryId) {
        // Level 1 and level 2 categories share the path and parameters and differ only in the
        // fixed level value: 1 here and 2 in getHomeCategoryList. The long columId is sent as
        // columnId.
        return RestRequest.<ResponseJson<ArrayList<CateGoryModelEntity>>>builder()
                .addPublicPara("level", 1)
                .addPublicPara("columnId", columId)
                .addPublicPara("parentCategoryId", parentCategoryId)
                .url("/app/cms/getCategoryList")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<CateGoryModelEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 首页-导航栏二级分类(二级)
     */
    public static Observable<ResponseJson<ArrayList<CateGoryModelEntity>>> getHomeCategoryList(long columId, String parentCategoryId) {
        // The same request as getHomeCategoryMainList except that level is 2, so a change to the
        // shared parameters has to be mirrored in both methods.
        return RestRequest.<ResponseJson<ArrayList<CateGoryModelEntity>>>builder()
                .addPublicPara("level", 2)
                .addPublicPara("columnId", columId)
                .addPublicPara("parentCategoryId", parentCategoryId)
                .url("/app/cms/getCategoryList")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<CateGoryModelEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * app首页-tab排序方式
     */
    public static Observable<ResponseJson<ArrayList<SearchTabSort>>> tabSortList() {
        // A GET with no parameters that returns the available sort tabs as an ArrayList of
        // SearchTabSort.
        return RestRequest.<ResponseJson<ArrayList<SearchTabSort>>>builder()
                .url("/product/homePage/tabSortList")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<SearchTabSort>>>() {
                }.getType())
                .requestJson();
    }

    /*拼团列表-查询参拼人信息*/
    public static Observable<ResponseJson<ArrayList<PromotionGroupBuyData>>> groupBuyDetailData(String activityId){
        // The activity id is appended to the path rather than sent as a field, so an id of 42
        // calls /groupBuyActivity/queryAllInfo/42. A null activityId becomes the text null through
        // string concatenation. This POST adds no body fields.
        return RestRequest.<ResponseJson<ArrayList<PromotionGroupBuyData>>>builder()
                .url("/groupBuyActivity/queryAllInfo/"+activityId)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<PromotionGroupBuyData>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 协议查询
     */
    public static Observable<ResponseJson<ProtocolInfo>> protocolInfo(String columnType) {
        // columnType is the only parameter and is passed through addPublicPara on a GET.
        return RestRequest.<ResponseJson<ProtocolInfo>>builder()
                .addPublicPara("columnType", columnType)
                .url("/app/cms/protocol/info")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ProtocolInfo>>() {
                }.getType())
                .requestJson();
    }
}
