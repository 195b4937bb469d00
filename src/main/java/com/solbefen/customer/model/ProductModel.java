/*
 * Builds the app's catalogue, coupon, group-buy, presale, favourite and comment requests, one
 * static factory per backend endpoint, each returning an rx Observable of a typed ResponseJson.
 * Every factory runs the same RestRequest builder chain: parameters added through addPublicPara or
 * addBody, then url, HTTP method, usually the current user id from the UserModel singleton, and a
 * Gson TypeToken so requestJson can parse the reply into the declared generic type. Several short
 * methods only pick fixed arguments and forward to a general one; for example, the category and
 * product-detail calls choose a "/product" or "/mobileapi/product" path from whether a depot code
 * is given. The class keeps no state of its own, so its methods can be called in any order; only
 * the user id is read from UserModel, and it is read at the moment the request is built.
 */
package com.solbefen.customer.model;

import android.text.TextUtils;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.CommentEntity;
import com.biz.model.entity.GroupRunningEntity;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.net.RestRequest;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.CategoryEntity;
import com.solbefen.customer.model.entity.CommonGetCoupons;
import com.solbefen.customer.model.entity.FrontCateEntity;
import com.solbefen.customer.model.entity.GroupBuyDetailDataEntity;
import com.solbefen.customer.model.entity.GroupBuyingPeople;
import com.solbefen.customer.model.entity.MagicCoinSingle;
import com.solbefen.customer.model.entity.MyMagicCoupon;
import com.solbefen.customer.model.entity.OneRmbBuyDataEntity;
import com.solbefen.customer.model.entity.ProductColumnEntity;
import com.solbefen.customer.model.entity.ProductSearchEntity;
import com.solbefen.customer.model.entity.ShareData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProductModel {
    public static final String LIKE_TYPE = "LIKE_TYPE";//猜你喜欢
    public static final String CUSTOM_TYPE = "CUSTOM_TYPE";//美味自选
    public static final String RECOMMEND = "RECOMMEND";//推荐

    /**
     * Sort keys sent as the "orderBy" value of list requests; ORDER_BY_SALE_DESC and
     * ORDER_BY_SALENUM_DESC hold the same string "SALENUM_DESC", so the server cannot tell them
     * apart.
     */
    public static final String ORDER_BY_SALE_ASC = "SALENUM_ASC";
    public static final String ORDER_BY_SALE_DESC = "SALENUM_DESC";
    public static final String ORDER_BY_PRICE_ASC = "PRICE_ASC";
    public static final String ORDER_BY_PRICE_DESC = "PRICE_DESC";
    /**
     * Default sort used by getDeliciousProductList and the deprecated getRecommendProductList,
     * each wrapping it in a one-element list.
     */
    public static final String ORDER_BY_DEFAULT = "COMPLEX_DESC";
    public static final String ORDER_BY_DEFAULT_ASC = "COMPLEX_ASC";
    public static final String ORDER_BY_COMMENT_DESC = "COMMENT_DESC";
    public static final String ORDER_BY_SALENUM_DESC = "SALENUM_DESC";

    /**
     * Requests the front-page category columns with a GET, passing the fixed sectionType
     * "FRONT_CATEGORY" as a public parameter; the reply is parsed as a list of FrontCateEntity.
     */
    public static Observable<ResponseJson<ArrayList<FrontCateEntity>>> category() {
        return RestRequest.<ResponseJson<ArrayList<FrontCateEntity>>>builder()
                .addPublicPara("sectionType", "FRONT_CATEGORY")
                .url("/app/cms/columns")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<FrontCateEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Posts the current user id and the given coupon id (cupId, a long) as public parameters; the
     * user id is read from UserModel twice, once as a parameter and once for the builder's userId.
     */
    public static Observable<ResponseJson<CommonGetCoupons>> commonGetCoupons(long cupId) {
        return RestRequest.<ResponseJson<CommonGetCoupons>>builder()
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .addPublicPara("couponId", cupId)
                .url("/coupon/coupon/commonGetCoupons")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CommonGetCoupons>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Posts only the current user id and parses the reply as a MagicCoinSingle wrapping
     * OneRmbBuyDataEntity data.
     */
    public static Observable<ResponseJson<MagicCoinSingle<OneRmbBuyDataEntity>>> findMagicCoin() {
        return RestRequest.<ResponseJson<MagicCoinSingle<OneRmbBuyDataEntity>>>builder()
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .url("/coupon/coupon/findMagicCoinSingle")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<MagicCoinSingle<OneRmbBuyDataEntity>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Same shape as findMagicCoin, but on the "myMagicCoin" endpoint, with the reply parsed as
     * MyMagicCoupon.
     */
    public static Observable<ResponseJson<MyMagicCoupon>> myMagicCoin() {
        return RestRequest.<ResponseJson<MyMagicCoupon>>builder()
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .url("/coupon/coupon/myMagicCoin")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<MyMagicCoupon>>() {
                }.getType())
                .requestJson();
    }


    /**
     * page and size are not forwarded: the call delegates to the parameterless
     * getRecommendProductList, so the request is identical for any page number.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getGuessProductList(int page, int size) {
        return getRecommendProductList();
    }

    /**
     * Forwards unchanged to getColumnProductList, where columnCode is sent under the key
     * "columnId".
     */
    public static Observable<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>> getColumnProducts(String columnSortType, String columnCode, int page, int size) {
        return getColumnProductList(columnSortType, columnCode, page, size);
    }

    /**
     * Forwards unchanged to getProducts, which leaves out orderBy when columnSortType is empty.
     */
    public static Observable<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>> getNewProducts1(String columnSortType, String columnCode, int page, int size) {
        return getProducts(columnSortType, columnCode, page, size);
    }

    /**
     * Uses the seven-argument getProductList with no depot, category or name filter, the default
     * complex sort and shop type CUSTOM_TYPE.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getDeliciousProductList(int page, int size) {
        return getProductList(null, null, Lists.newArrayList(ORDER_BY_DEFAULT), null, CUSTOM_TYPE, page, size);
    }

    @Deprecated
    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getRecommendProductList(int page, int size) {
        // Same request as getDeliciousProductList except the shop type is RECOMMEND.
        return getProductList(null, null, Lists.newArrayList(ORDER_BY_DEFAULT), null, RECOMMEND, page, size);
    }

    /**
     * GET with no parameters beyond the builder's user id; the reply is parsed as one page of
     * products.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getRecommendProductList() {
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>builder()
                .url("product/getRecommendProduct")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getCategoryProductList(String
                                                                                                                    categoryId, long level, int page, int size, long columnId) {
        // page and size are cast to long before being added, so all four numeric parameters
        // (level, columnId, page, size) go in as long values; the keys "cateGoryId" and "pagesize"
        // are spelled as the server reads them.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>builder()
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .addPublicPara("cateGoryId", categoryId)
                .addPublicPara("level", level)
                .addPublicPara("columnId", columnId)
                .addPublicPara("page", (long) page)
                .addPublicPara("pagesize", (long) size)
                .url("/app/cms/getCategoryProductList")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getProductList(String depotCode, String keyCode,
                                                                                                    List<String> orderBy, String keyName, String shopType, int page, int pageSize) {
        // Each argument becomes one body field under the server's key: keyCode as "categoryCode",
        // keyName as "productName", orderBy as a list of sort keys; callers in this class pass
        // null for the filters they do not use.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>builder()
                .addBody("categoryCode", keyCode)
                .addBody("depotCode", depotCode)
                .addBody("orderBy", orderBy)
                .addBody("productName", keyName)
                .addBody("shopType", shopType)
                .addBody("page", page)
                .addBody("size", pageSize)
                .url("/product/getProductList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>() {
                }.getType())
                .requestJson();
    }


    public static Observable<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>> getColumnProductList(String columnSortType,
                                                                                                                               String keyCode, int page, int pageSize) {
        // keyCode goes in as "columnId", and columnSortType as a single "orderBy" string rather
        // than the list used by getProductList; the user id is sent both in the body and through
        // the builder.
        return RestRequest.<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>>builder()
                .addBody("columnId", keyCode)
                .addBody("page", page)
                .addBody("size", pageSize)
                .addBody("orderBy", columnSortType)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/app/cms/column/getColumnProductList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>> getProducts(String
                                                                                                                             columnSortType, String columnCode, int page, int pageSize) {
        // The two branches differ only in the "orderBy" field: a null or empty columnSortType
        // leaves it out entirely, so getProducts(null, "C1", 1, 20) posts columnCode, page, size
        // and userId only.
        if (TextUtils.isEmpty(columnSortType)) {

            // Neither branch calls the builder's userId(); the user id travels only as the body
            // field "userId".
            return RestRequest.builder()
                    .addBody("columnCode", columnCode)
                    .addBody("page", page)
                    .addBody("size", pageSize)
                    .addBody("userId", UserModel.getInstance().getUserId())
                    .url("/appmall/homepage/column/products")
                    .restMethod(RestMethodEnum.POST)
                    .setToJsonType(new TypeToken<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>>() {
                    }.getType())
                    .requestJson();
        }
        return RestRequest.builder()
                .addBody("columnCode", columnCode)
                .addBody("page", page)
                .addBody("size", pageSize)
                .addBody("orderBy", columnSortType)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/appmall/homepage/column/products")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductColumnEntity<PageDataEntity<ArrayList<ProductEntity>>>>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getProductList(ProductSearchEntity entity) {
        // Serializes the whole search entity with GsonUtil and passes the resulting JSON string as
        // the body, hitting the same endpoint as the seven-argument overload; the field names come
        // from ProductSearchEntity.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>builder()
                .addBody(GsonUtil.toJson(entity))
                .url("/product/getProductList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取商城分类
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<CategoryEntity>>>> getCategoryList(String depotCode, String shopType) {
        // The path depends on whether a depot code is given: null or "" selects "/product/...",
        // any other value selects "/mobileapi/product/...". depotCode is still added to the body
        // in both cases, so the "/product" call carries it as null or "".
        String url;
        if (TextUtils.isEmpty(depotCode)) {
            url = "/product/getCategoryAndProductLists";
        } else {
            url = "/mobileapi/product/getCategoryAndProductLists";
        }
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<CategoryEntity>>>>builder()
                .addBody("depotCode", depotCode)
                .addBody("shopType", shopType)
                .url(url)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<CategoryEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Passes a null depot code, so this always uses the "/product/getCategoryAndProductLists"
     * path.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<CategoryEntity>>>> getCategoryList(String shopType) {
        return getCategoryList(null, shopType);
    }

    /**
     * Passes shopType as null; a non-empty depotCode selects the "/mobileapi" path, while an empty
     * one falls back to "/product" just like getCategoryList(null).
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<CategoryEntity>>>> getShopProductList(String depotCode) {
        return getCategoryList(depotCode, null);
    }

    /**
     * 商品详情
     */
    public static Observable<ResponseJson<ProductEntity>> getProductDetail(String productId, String depotCode) {
        // An empty depot code selects the "/product" path and is replaced by "STORE" before
        // sending. For example, ("42", null) requests "/product/getProductDetails" with depotCode
        // "STORE", while ("42", "D1") requests "/mobileapi/product/getProductDetails" with
        // depotCode "D1".
        String url;
        if (TextUtils.isEmpty(depotCode)) {
            url = "/product/getProductDetails";
            depotCode = "STORE";
        } else {
            url = "/mobileapi/product/getProductDetails";
        }
        return RestRequest.<ResponseJson<ProductEntity>>builder()
                .addPublicPara("productId", productId)
                .addPublicPara("depotCode", depotCode)
                .url(url)
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ProductEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 分享数据
     */
    public static Observable<ResponseJson<ShareData>> getShareInfo(String promotionId, String ActivityId) {
        // Both ids are sent as public parameters; the parameter ActivityId goes out under the
        // lower-case key "activityId".
        return RestRequest.<ResponseJson<ShareData>>builder()
                .addPublicPara("promotionId", promotionId)
                .addPublicPara("activityId", ActivityId)
                .url("/app/cms/promotion/share/info")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ShareData>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取团购详情
     */
    public static Observable<ResponseJson<GroupBuyDetailDataEntity>> getGroupBuyDetail(long id) {
        // The id is part of the path rather than a parameter: getGroupBuyDetail(15) requests
        // "/groupBuyActivity/detailInfo/15".
        return RestRequest.<ResponseJson<GroupBuyDetailDataEntity>>builder()
                .url("/groupBuyActivity/detailInfo/" + id)
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<GroupBuyDetailDataEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取拼团中人的数据
     */
    public static Observable<ResponseJson<ArrayList<GroupRunningEntity>>> getGroupBuyRunning(long id) {
        // Path-based like getGroupBuyDetail; the reply is parsed as a list of the group-buy
        // entries currently running for that id.
        return RestRequest.<ResponseJson<ArrayList<GroupRunningEntity>>>builder()
                .url("/groupBuyActivity/running/" + id)
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<GroupRunningEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * A POST carrying no body fields: the group-buy id goes only into the path, and the user id
     * only through the builder.
     */
    public static Observable<ResponseJson<ArrayList<GroupBuyingPeople>>> getSortByDifferPeoples(long groupBuyId) {
        return RestRequest.<ResponseJson<ArrayList<GroupBuyingPeople>>>builder()
                .url("/groupBuyActivity/sortByDifferPeoples/" + groupBuyId)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<GroupBuyingPeople>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 获取预售商品详情
     */
    public static Observable<ResponseJson<ProductEntity>> getPresaleProductDetail(final int activityProductId) {
        // The int argument is sent as "presaleId", next to the current user id; the reply is
        // parsed as a ProductEntity, the same type getProductDetail uses.
        return RestRequest.<ResponseJson<ProductEntity>>builder()
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .addPublicPara("presaleId", activityProductId)
                .url("/activityProduct/presaleProductDetail")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ProductEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 设置提醒
     */
    public static Observable<ResponseJson<Boolean>> saveRemind(final int activityProductId) {
        // Sends exactly the same parameters as getPresaleProductDetail, but to the saveRemind
        // endpoint; the reply is parsed as a Boolean.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .addPublicPara("presaleId", activityProductId)
                .url("/activityProduct/saveRemind")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 收藏商品
     */
    public static Observable<ResponseJson<Boolean>> favourite(final String productId) {
        // Posts the product id and the current user id as body fields; the reply is parsed as a
        // Boolean.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("productId", productId)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/favourite/favouriteProduct")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取收藏商品列表
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> getFavouriteProductList(int page, int pageSize) {
        // Paged POST; page and size are sent as given, and the current user id is also put in the
        // body.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>builder()
                .addBody("page", page)
                .addBody("size", pageSize)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/favourite/findByMemberFavouriteProductPage")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取评论列表
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<CommentEntity>>>> getCommentList(String productId, int page, int pageSize) {
        // GET with productId, page and size as public parameters, sent to the endpoint named
        // getByShopId; the reply is parsed as one page of CommentEntity.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<CommentEntity>>>>builder()
                .addPublicPara("productId", productId)
                .addPublicPara("page", page)
                .addPublicPara("size", pageSize)
                .url("/comments/shop/getByShopId")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<CommentEntity>>>>() {
                }.getType())
                .requestJson();
    }

}
