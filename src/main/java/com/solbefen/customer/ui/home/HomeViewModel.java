/*
 * Loads home screen data and publishes each result through its own LiveData, which the getters
 * expose to observers. Every load method goes through submitRequest with a callback that posts the
 * response data on success and passes the response to sendError otherwise, so most failures reach
 * observers only by the error path. Two paged product lists, recommended products and the market
 * column, keep their position in the shared mPageNum and mPageSize fields. A first-page call sets
 * the counter to 2, and each successful more call advances it by one, so loading both lists moves
 * one counter for both.
 */
package com.solbefen.customer.ui.home;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.biz.base.BaseViewModel;
import com.biz.http.LocationInfo;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.HomeModel;
import com.solbefen.customer.model.HomeSlogan;
import com.solbefen.customer.model.NewDataEntity;
import com.solbefen.customer.model.ProductCardRecycleModel;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.entity.CateGoryModelEntity;
import com.solbefen.customer.model.entity.GetCouponData;
import com.solbefen.customer.model.entity.GetCouponsEntity;
import com.solbefen.customer.model.entity.HomeEntity;
import com.solbefen.customer.model.entity.Navigate;
import com.solbefen.customer.model.entity.PopInfoData;
import com.solbefen.customer.model.entity.ProductColumnEntity;
import com.solbefen.customer.model.entity.SearchTabSort;
import com.solbefen.customer.model.entity.Slogan;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeViewModel extends BaseViewModel {

    //分类热销
    protected MutableLiveData<ProductColumnEntity> mutableLiveData=new MutableLiveData<>();
    /**
     * Main and child category lists, filled by getHomeCategoryMainListData and
     * getHomeCategoryListData. Both post an empty list rather than null.
     */
    protected MutableLiveData<ArrayList<CateGoryModelEntity>> mCateGoryMainModelEntityLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<CateGoryModelEntity>> mCateGoryModelEntityLiveData = new MutableLiveData<>();
    /**
     * Market column products: the first page goes here, and each later page goes separately to
     * mListMoreMutableLiveData.
     */
    protected MutableLiveData<ArrayList<ProductEntity>> mListMutableLiveData= new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mListMoreMutableLiveData= new MutableLiveData<>();

    //首页导航分类数据
    private MutableLiveData<List<Navigate>> mNavigateData = new MutableLiveData<>();
    //首页搜索分类筛选标签数据
    private MutableLiveData<List<SearchTabSort>> mSearchTabSortData = new MutableLiveData<>();

    private MutableLiveData<Slogan> mSloganData = new MutableLiveData<>();

    private MutableLiveData<NewDataEntity> homeBannersLiveData = new MutableLiveData<>();

    //首页数据
    private MutableLiveData<HomeEntity> mHomePageListLiveData = new MutableLiveData<>();
    //推荐商品列表数据
    private MutableLiveData<List<ProductEntity>> mProductListLiveData = new MutableLiveData<>();
    //推荐商品列表更多数据
    private MutableLiveData<List<ProductEntity>> mProductListMoreLiveData = new MutableLiveData<>();

    //弹窗
    private MutableLiveData<PopInfoData<PopupEntity>> mPopupLiveData = new MutableLiveData<>();
    //首次登陆弹窗
    private MutableLiveData<PopInfoData<PopupEntity>> mFirstLoginPopupData = new MutableLiveData<>();

    //优惠券活动弹窗
    private MutableLiveData<GetCouponData<ArrayList<GetCouponsEntity>>> mGetCouponsPopupLiveData = new MutableLiveData<>();

    private LocationInfo mLocationInfo = new LocationInfo();

    /**
     * Page state shared by both paged lists. mPageNum is the next page a more call will fetch; it
     * starts at 1, so a more call made before any first-page call requests page 1.
     */
    private int mPageSize = 20;
    private int mPageNum = 1;

    public void mainNavigate() {
        // On each success, the full response is logged at error level before the list is posted.
        submitRequest(HomeModel.getNavigate(), r -> {
            if (r.isOk()) {
                Log.e("mainNavigate=", r.toJsonString());
                mNavigateData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void tabSortListData() {
        submitRequest(HomeModel.tabSortList(), r -> {
            if (r.isOk()) {
                Log.e("mSearchTabSortData=", r.toJsonString());
                mSearchTabSortData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * @param clientId 推送注册的clientID
     * @param onNext   更新设置状态
     */
    public void setClientIdToService(String clientId, Action1<Boolean> onNext) {
        // onNext runs only on success, with the returned flag. On failure it is never called, so
        // the caller gets no signal beyond sendError.
        submitRequest(HomeModel.setClientIdToService(clientId), r -> {
            if (r.isOk()) {
                onNext.call(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void homeBanners() {
        // These banners go to homeBannersLiveData, which is separate from the banner inside the
        // HomeEntity posted by homePage.
        submitRequest(HomeModel.getHomeBanners(), r -> {
            if (r.isOk()) {
                homeBannersLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void slogan() {
        submitRequest(ProductCardRecycleModel.getHomeSlogan(), response -> {
            // Unlike the other loaders, this uses setValue, which LiveData accepts only on the
            // main thread, and it posts the slogan field taken out of the response data.
            if (response.isOk())
                mSloganData.setValue(response.data.slogan);
            else sendError(response);
        });
    }

    /**
     * 首页顶部 数据
     */
    public void homePage() {
        submitRequest(HomeModel.homePage(), r -> {
            if (r.isOk()) {
                mHomePageListLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 弹窗
     */
    public void popups() {
        submitRequest(HomeModel.getPopup(), r -> {
            if (r.isOk()) {
                mPopupLiveData.postValue(r.data);

            } else {
                sendError(r);
            }
        });
    }

    /**
     * 首次登陆弹窗
     */
    public void firstLoginPopups() {
        submitRequest(HomeModel.getFirstLoginPopup(), r -> {
            if (r.isOk()) {
                mFirstLoginPopupData.postValue(r.data);
            } else {
                // A failure still posts null, so an observer of this popup is notified with null
                // as well as through sendError.
                mFirstLoginPopupData.postValue(null);

                sendError(r);
            }
        });
    }

    /**
     * 首页领券弹窗
     */
    public void couponsPop() {
        submitRequest(HomeModel.getHomeCouponsPop(), r -> {
            if (r.isOk()) {
                // Posts only when hints exist and at least one coupon is present. An empty or
                // partial result posts nothing, so observers see no change at all.
                if (r.data.hints != null && r.data.coupons != null && r.data.coupons.size() != 0) {
                    mGetCouponsPopupLiveData.postValue(r.data);
                }
            } else {
                sendError(r);
            }
        });
    }


    public void getRecommendProductList() {

        // Always requests page 1 and, on success, sets mPageNum to 2 so the next more call fetches
        // page 2. A failure leaves mPageNum as it was.
        submitRequest(HomeModel.getRecommendProductList(1, mPageSize), r -> {
            if (r.isOk()) {
                mPageNum = 2;
                // A null body or null content becomes an empty list, so observers always get a
                // non-null list on success.
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                    r.data.content = Lists.newArrayList();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mProductListLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }

    public void getRecommendProductMoreList() {

        submitRequest(HomeModel.getRecommendProductList(mPageNum, mPageSize), r -> {
            if (r.isOk()) {
                // Advanced only on success, so a failed more call retries the same page next time.
                // After pages 1 and 2 load, mPageNum is 3, and it stays 3 if that request fails.
                mPageNum += 1;
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                    r.data.content = Lists.newArrayList();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mProductListMoreLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }


    public void getHomeMarketCustomList() {

        // The page size is reset before the request, and the more call reuses it.
        mPageSize=20;
        submitRequest(HomeModel.getHomeMarket02Products(1, mPageSize), response -> {
            if (response.isOk()) {
                // This sets the same counter the recommended list uses, so loading this first page
                // also changes where the recommended more call continues.
                mPageNum=2;
                // A missing data, products or content value is replaced so observers still get a
                // list.
                if (response.data == null)
                    response.data = new ProductColumnEntity();
                // When products itself is null, it stays null on the posted column entity; only
                // the separate product list falls back to an empty list.
                if (response.data.products != null && response.data.products.content == null)
                    response.data.products.content = new ArrayList<>();
                // Posted before the list below, so observers of both get the column and its
                // products from the same response.
                mutableLiveData.postValue(response.data);
                mListMutableLiveData.postValue(response.data.products == null ? new ArrayList<>() : response.data.products.content);
            } else sendError(response);
        });
    }
    /**
     * Requests the page after the last successful one. A missing data, products or content value
     * posts an empty list.
     */
    public void getHomeMarketCustomMoreList() {

        submitRequest(HomeModel.getHomeMarket02Products(mPageNum, mPageSize), response -> {
            if (response.isOk()) {
                mPageNum=mPageNum+1;
                mListMoreMutableLiveData.postValue(response.data == null || response.data.products == null || response.data.products.content == null ? new ArrayList<>() : response.data.products.content);
            } else sendError(response);
        });
    }
    /**
     * 主体分类
     */
    public void getHomeCategoryMainListData(long columId,String parentCategoryId) {
        // Null data becomes an empty list, so observers always get a list on success.
        submitRequest(HomeModel.getHomeCategoryMainList(columId,parentCategoryId), response -> {
            if (response.isOk()) {
                if (response.data == null)
                    response.data = new ArrayList<>();
                mCateGoryMainModelEntityLiveData.postValue(response.data);
            } else sendError(response);
        });
    }

    /**
     * 分类列表
     *
     * @param id 上级分类
     */
    public void getHomeCategoryListData(String id, long columId) {
        // The model call takes the column id first, the reverse of this method's parameter order.
        submitRequest(HomeModel.getHomeCategoryList(columId, id), response -> {
            if (response.isOk()) {
                if (response.data == null)
                    response.data = new ArrayList<>();
                mCateGoryModelEntityLiveData.postValue(response.data);
            } else sendError(response);
        });
    }



    public MutableLiveData<ArrayList<CateGoryModelEntity>> getCateGoryModelEntityLiveData() {
        return mCateGoryModelEntityLiveData;
    }

    public MutableLiveData<ArrayList<CateGoryModelEntity>> getCateGoryMainModelEntityLiveData() {
        return mCateGoryMainModelEntityLiveData;
    }

    public MutableLiveData<ProductColumnEntity> getMutableLiveData() {
        return mutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getmListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getmListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }
    public MutableLiveData<NewDataEntity> getHomeBannersLiveData() {
        return homeBannersLiveData;
    }

    public MutableLiveData<HomeEntity> getHomePageListLiveData() {
        return mHomePageListLiveData;
    }

    public MutableLiveData<List<ProductEntity>> getProductListLiveData() {
        return mProductListLiveData;
    }

    public MutableLiveData<List<ProductEntity>> getProductListMoreLiveData() {
        return mProductListMoreLiveData;
    }

    public MutableLiveData<List<Navigate>> getNavigateData() {
        return mNavigateData;
    }

    public MutableLiveData<List<SearchTabSort>> getSearchTabSortData() {
        return mSearchTabSortData;
    }

    public MutableLiveData<Slogan> getSloganData() {
        return mSloganData;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.mLocationInfo = locationInfo;
    }

    public MutableLiveData<PopInfoData<PopupEntity>> getPopupLiveData() {
        return mPopupLiveData;
    }

    public MutableLiveData<PopInfoData<PopupEntity>> getFirstLoginPopupData() {
        return mFirstLoginPopupData;
    }

    public MutableLiveData<GetCouponData<ArrayList<GetCouponsEntity>>> getGetCouponLiveData() {
        return mGetCouponsPopupLiveData;
    }

    /**
     * 获取购物车
     */
    public CartDataLiveData getCartData() {
        return CartDataLiveData.getInstance();
    }
}
