/*
 * Turns a card-name string into everything one home-screen card list needs. That means a
 * RecyclerView layout manager, a DataBindingAdapter with one item binder, an Rx Observable for the
 * card's request, the Items parsed back out of the response JSON, and a header view model. Every
 * public method switches on the same card-name strings, so a caller configures a RecyclerView with
 * the first two, subscribes to the Observable, then feeds the response text back in under the same
 * name. SharedPreferences carries state between calls: parsing "NAVI" data stores the group-buy
 * column id that the "拼团购物more" and "拼团购物PLATE_01" requests and the "拼团购物more" header read, and
 * message-center parsing reads and rewrites a cached copy under "SYS"/"DATA". A name no switch
 * knows gives a null layout manager, Observable and header, an adapter with no mapping, and empty
 * Items.
 */
package com.solbefen.customer.ui.newhome.common;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.biz.application.BaseApplication;
import com.biz.http.ResponseJson;
import com.biz.model.entity.PageDataEntity;
import com.biz.ui.baserecycleview.DataBindingAdapter;
import com.biz.ui.baserecycleview.Items;
import com.biz.util.GsonUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.ProductCardRecycleModel;
import com.solbefen.customer.model.entity.CateGoryModelEntity;
import com.solbefen.customer.model.entity.DeliciousCustomDataEntity;
import com.solbefen.customer.model.entity.DeliciousCustomEntity;
import com.solbefen.customer.model.entity.DeliciousCustomIndexDataEntity;
import com.solbefen.customer.model.entity.DeliciousCustomIndexEntity;
import com.solbefen.customer.model.entity.DeliciousMarketDataEntity;
import com.solbefen.customer.model.entity.DeliciousMarketEntity;
import com.solbefen.customer.model.entity.FindDataEntity;
import com.solbefen.customer.model.entity.FindFoodEntity;
import com.solbefen.customer.model.entity.GroupBuying;
import com.solbefen.customer.model.entity.GroupBuyndexDataEntity;
import com.solbefen.customer.model.entity.HomeNavEntity;
import com.solbefen.customer.model.entity.MsgCenterEntity;
import com.solbefen.customer.model.entity.OtherMsgEntity;
import com.solbefen.customer.model.entity.PreSaleRemindEntity;
import com.solbefen.customer.model.entity.RecycleViewItemsEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemCategoryModelBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemDeliciousCustomBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemDeliciousMarketBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemDeliciousMarketModuleBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemFindFoodBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemFindGoodFoodBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemGroupBuyingBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemGroupBuyingMoreBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemGroupBuyingOrderBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemHomeNavBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemMsgCenterBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemOrderMsgBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemOtherMsgBinder;
import com.solbefen.customer.ui.newhome.ItemBinder.ItemSystemMsgBinder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;
import com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Holds no fields; all behaviour is in static methods keyed by the card name, so adding a card
 * means adding the same string to each switch that should support it, otherwise that method falls
 * through to its default result for the new name.
 */
public class ProductCardDataCommon {


    /**
     * Picks the layout for a card: grids of 5 for "NAVI", 3 for both category names and 2 for
     * "美味定制more"; horizontal lists for "发现好物", "美味集市", "美味定制" and "拼团购物more"; vertical lists for
     * the remaining names. A name not listed returns null, which the caller must handle before
     * handing it to a RecyclerView.
     */
    public static RecyclerView.LayoutManager getProductCardlayoutManagerTypeFromName(Activity activity, String CARDNAME) {
        RecyclerView.LayoutManager mLayoutManager = null;
        // Switching on a String calls hashCode on it, so a null card name throws
        // NullPointerException here instead of returning null.
        switch (CARDNAME) {

            case "NAVI":
                // Five spans with one span per item, so for example ten navigation entries lay out
                // as two rows of five.
                GridLayoutManager naviManager = new GridLayoutManager(activity, 5);
                mLayoutManager = naviManager;
                break;
            case "发现好物":
                // LinearLayoutManager starts out vertical, so the horizontal carousels must set
                // the orientation explicitly after construction.
                LinearLayoutManager findLayoutManager = new LinearLayoutManager(activity);
                findLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mLayoutManager = findLayoutManager;
                break;
            case "美味集市":
                LinearLayoutManager marketLayoutManager = new LinearLayoutManager(activity);
                marketLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mLayoutManager = marketLayoutManager;
                break;
            case "美味定制":
                LinearLayoutManager deliciousLayoutManager = new LinearLayoutManager(activity);
                deliciousLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mLayoutManager = deliciousLayoutManager;
                break;
            case "发现好物more":
                LinearLayoutManager findgoodfoodLayoutManager = new LinearLayoutManager(activity);
                findgoodfoodLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = findgoodfoodLayoutManager;
                break;
            // "拼团购物" and "拼团购物PLATE_01" share one branch and get the same vertical list.
            case "拼团购物":
            case "拼团购物PLATE_01":
                LinearLayoutManager groupBuyingLayoutManager = new LinearLayoutManager(activity);
                groupBuyingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = groupBuyingLayoutManager;
                break;
            case "拼团订单":
                LinearLayoutManager groupBuyingOrderLayoutManager = new LinearLayoutManager(activity);
                groupBuyingOrderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = groupBuyingOrderLayoutManager;
                break;
            case "预售商品提醒":
                LinearLayoutManager ystxLayoutManager = new LinearLayoutManager(activity);
                ystxLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = ystxLayoutManager;
                break;
            case "商品分类":
                // Both "商品分类" and "HOME_ICON04" get a three-column grid; they also share the
                // category binder and the same category request.
                GridLayoutManager mCategoryLayoutManager = new GridLayoutManager(activity, 3);
                mLayoutManager = mCategoryLayoutManager;
                break;
            case "HOME_ICON04":
                GridLayoutManager mCategoryNewLayoutManager = new GridLayoutManager(activity, 3);
                mLayoutManager = mCategoryNewLayoutManager;
                break;
            case "消息中心":
                LinearLayoutManager msg01LayoutManager = new LinearLayoutManager(activity);
                msg01LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = msg01LayoutManager;
                break;
            case "系统通知":
                LinearLayoutManager msg02LayoutManager = new LinearLayoutManager(activity);
                msg02LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = msg02LayoutManager;
                break;
            case "优惠券通知":
                LinearLayoutManager msg03LayoutManager = new LinearLayoutManager(activity);
                msg03LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = msg03LayoutManager;
                break;
            case "订单通知":
                LinearLayoutManager msg04LayoutManager = new LinearLayoutManager(activity);
                msg04LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = msg04LayoutManager;
                break;
            case "拼团通知":
                LinearLayoutManager msg05LayoutManager = new LinearLayoutManager(activity);
                msg05LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = msg05LayoutManager;
                break;
            case "定制通知":
                LinearLayoutManager msg06LayoutManager = new LinearLayoutManager(activity);
                msg06LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = msg06LayoutManager;
                break;

            case "美味定制more":

                // Two columns, so an index page with five entries fills three rows with one cell
                // left empty in the last row.
                GridLayoutManager deliciousmodelLayoutManager = new GridLayoutManager(activity, 2);
                mLayoutManager = deliciousmodelLayoutManager;
                break;
            case "拼团购物more":
                LinearLayoutManager groupBuyingMoreLayoutManager = new LinearLayoutManager(activity);
                // Horizontal, unlike the other "more" names, which scroll vertically.
                groupBuyingMoreLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mLayoutManager = groupBuyingMoreLayoutManager;
                break;
        }
        return mLayoutManager;
    }

    /**
     * Builds a fresh adapter and registers one binder for ItemCardRecycleViewViewModel, the only
     * item type that getProductCardItemsFromName produces, so the binder alone decides how a
     * card's rows look. An unrecognised name still returns an adapter, but one with no mapping for
     * that type.
     */
    public static DataBindingAdapter getProductCardAdapterFromName(String CARDNAME) {
        // A new instance per call, so each RecyclerView owns its adapter and mappings are never
        // shared between cards.
        DataBindingAdapter mAdapter = new DataBindingAdapter();
        switch (CARDNAME) {

            case "NAVI":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemHomeNavBinder());

                break;
            case "发现好物":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemFindFoodBinder());

                break;
            case "美味集市":
                // The binder class names do not pair one to one with the card names; the mapping
                // below is taken as written, and several names reuse one binder.
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemDeliciousCustomBinder());
                break;
            case "美味定制":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemDeliciousMarketBinder());
                break;
            case "发现好物more":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemFindGoodFoodBinder());
                break;
            case "拼团购物":
            // Same binder as "拼团购物", matching the shared layout branch above.
            case "拼团购物PLATE_01":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemGroupBuyingBinder());
                break;
            case "拼团订单":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemGroupBuyingOrderBinder());
                break;
            case "预售商品提醒":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemGroupBuyingBinder());
                break;
            case "商品分类":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemCategoryModelBinder());
                break;
            case "HOME_ICON04":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemCategoryModelBinder());
                break;
            case "消息中心":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemMsgCenterBinder());
                break;

            case "系统通知":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemSystemMsgBinder());
                break;
            case "优惠券通知":
                // Coupon, group-buy and custom notices all render with ItemOtherMsgBinder, while
                // system and order notices have their own binders.
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemOtherMsgBinder());
                break;
            case "订单通知":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemOrderMsgBinder());
                break;
            case "拼团通知":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemOtherMsgBinder());
                break;
            case "定制通知":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemOtherMsgBinder());
                break;
            case "美味定制more":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemDeliciousMarketModuleBinder());
                break;

            case "拼团购物more":
                mAdapter.map(ItemCardRecycleViewViewModel.class, new ItemGroupBuyingMoreBinder());
                break;
        }

        return mAdapter;
    }


    /**
     * Starts a request for the card's data by creating a new ProductCardRecycleModel and calling
     * the method that fits the name. The result is cast unchecked to Observable<T>, so the
     * caller's T must match what that model method emits, or a ClassCastException appears later
     * where an element is used. The page, page-size and column-id arguments are passed on only by
     * the cases that need them. An unknown name returns null, not an empty Observable.
     */
    public static <T> Observable<T> getProductCardNetDataFromName(String CARDNAME, int mPaper, int mPageSize, String columnId) {
        Observable<T> mObserverable = null;
        switch (CARDNAME) {
            case "NAVI":
                ProductCardRecycleModel<HomeNavEntity> naviModel = new ProductCardRecycleModel();
                // The cast is unchecked and is not verified at run time; the declared element type
                // of the model variable does not constrain what the call emits.
                mObserverable = (Observable<T>) naviModel.getHomeButtons();
                break;
            case "发现好物":
                ProductCardRecycleModel<HomeNavEntity> findModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) findModel.getHomeFind();
                break;
            case "美味集市":
                ProductCardRecycleModel<HomeNavEntity> deliciousMarketModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) deliciousMarketModel.getHomeDeliciousMarket();
                break;
            case "美味定制":
                ProductCardRecycleModel<HomeNavEntity> deliciousCustomModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) deliciousCustomModel.getHomeDeliciousCustom();
                break;
            case "美味定制more":
                ProductCardRecycleModel<DeliciousCustomIndexDataEntity> deliciousCustomIndexModel = new ProductCardRecycleModel();
                // This request takes only the column id, with no paging, because the index
                // response carries all three presale lists at once (see the "美味定制more" parse
                // below).
                mObserverable = (Observable<T>) deliciousCustomIndexModel.getHomeDeliciousCustomIndex(columnId);
                break;
            case "发现好物more":
                ProductCardRecycleModel<FindFoodEntity> findMoreModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) findMoreModel.getHomeFindMore(columnId, mPaper, mPageSize);
                break;
            case "拼团购物":
                ProductCardRecycleModel<FindDataEntity> groupBuyingModel = new ProductCardRecycleModel();
                // Uses the caller's columnId, whereas the other two group-buy names below read the
                // column id stored while parsing "NAVI".
                mObserverable = (Observable<T>) groupBuyingModel.getGroupbuyingIndex(columnId, mPaper, mPageSize);
                break;
            case "拼团订单":
                ProductCardRecycleModel<OrderEntity> orderModel = new ProductCardRecycleModel();
                // Order list needs only paging; columnId is ignored.
                mObserverable = (Observable<T>) orderModel.orderList(mPaper, mPageSize);
                break;
            case "预售商品提醒":
                ProductCardRecycleModel<PreSaleRemindEntity> msgCenterModel11 = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) msgCenterModel11.getRemindList(mPaper, mPageSize);
                break;
            case "商品分类":
                ProductCardRecycleModel<CateGoryModelEntity> CategoryModel = new ProductCardRecycleModel();
                // Both category names send the same request with the caller's column id.
                mObserverable = (Observable<T>) CategoryModel.getCategoryList(columnId);
                break;
            case "HOME_ICON04":
                ProductCardRecycleModel<CateGoryModelEntity> CategoryNewModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) CategoryNewModel.getCategoryList(columnId);
                break;
            case "消息中心":
                ProductCardRecycleModel<MsgCenterEntity> msgCenterModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) msgCenterModel.getMsgCentser();
                break;

            case "系统通知":
                ProductCardRecycleModel<OtherMsgEntity> xtMsgModel = new ProductCardRecycleModel();
                // The five notice cards send the same request and differ only in the type code
                // passed here and in the four cases below.
                mObserverable = (Observable<T>) xtMsgModel.getOtherMsgList("SYS", mPaper, mPageSize);
                break;
            case "优惠券通知":
                ProductCardRecycleModel<OtherMsgEntity> yhqMsgModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) yhqMsgModel.getOtherMsgList("CP", mPaper, mPageSize);
                break;
            case "订单通知":
                ProductCardRecycleModel<OtherMsgEntity> ddMsgModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) ddMsgModel.getOtherMsgList("ORDER", mPaper, mPageSize);
                break;
            case "拼团通知":
                ProductCardRecycleModel<OtherMsgEntity> ptMsgModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) ptMsgModel.getOtherMsgList("PT", mPaper, mPageSize);
                break;
            case "定制通知":
                ProductCardRecycleModel<OtherMsgEntity> dzMsgModel = new ProductCardRecycleModel();
                mObserverable = (Observable<T>) dzMsgModel.getOtherMsgList("DZ", mPaper, mPageSize);
                break;

            case "拼团购物more":
                ProductCardRecycleModel<FindDataEntity> groupBuyingMoreModel = new ProductCardRecycleModel();
                // Reads the column id that the "NAVI" parse saved under "home_groupbuy", so its
                // value comes from the most recent navigation response. The page size is fixed at
                // 4 whatever mPageSize is, so mPaper 2 asks for the second page of four entries.
                mObserverable = (Observable<T>) groupBuyingMoreModel.getGroupbuyingIndex(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"), mPaper, 4);
                break;
            case "拼团购物PLATE_01":
                ProductCardRecycleModel<FindDataEntity> groupBuyingMoreModel1 = new ProductCardRecycleModel();
                // Same stored column id as "拼团购物more", but this case honours the caller's page
                // size.
                mObserverable = (Observable<T>) groupBuyingMoreModel1.getGroupbuyingIndex(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"), mPaper, mPageSize);
                break;
        }

        return mObserverable;

    }


    /**
     * Parses a response string for the named card with Gson into that card's response shape. It
     * wraps each entity in a RecycleViewItemsEntity and an ItemCardRecycleViewViewModel that
     * carries the activity and card name, and collects the wrappers in order. Missing or null
     * parts of the response give an empty Items rather than null. otherType is read only by
     * "美味定制more". Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
     */
    public static Items getProductCardItemsFromName(Activity activity, String CARDNAME, String enData, String otherType) {
        Gson gson = new Gson();
        Items items = new Items();

        // A null response string returns an empty Items before any parsing.
        if (enData == null || enData == null) {
            return items;
        }
        switch (CARDNAME) {
            case "NAVI":
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // HomeNavEntity objects inside the list instead of generic maps; every case below
                // uses the same pattern for its own shape.
                ResponseJson<ArrayList<HomeNavEntity>> homeButtons = gson.fromJson(enData, new TypeToken<ResponseJson<ArrayList<HomeNavEntity>>>() {
                }.getType());
                if (homeButtons != null && homeButtons.data != null) {
                    for (HomeNavEntity mHomeButton : homeButtons.data) {
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setHomeNavEntity(mHomeButton);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);

                        // remember the group-buy column id for the group-buy cards
                        if ("HOME_ICON05".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                             // Runs before the display filter below, so the column id is saved
                             // even though the HOME_ICON05 entry itself is not shown; with several
                             // such entries the last one's id is the one kept.
                             SharedPreferencesUtil.set(BaseApplication.getAppContext(),"home_groupbuy","home_groupbuy",recycleViewItemsEntity.getHomeNavEntity().getColumnId());
                        }
                        // Entries of type HOME_ICON01, HOME_ICON04 and HOME_ICON05 are left out of
                        // the navigation grid. For example, seven entries that include one of each
                        // of these types give four grid items.
                        if (!"HOME_ICON01".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())
                                && !"HOME_ICON04".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())
                                && !"HOME_ICON05".equals(recycleViewItemsEntity.getHomeNavEntity().getColumnType())) {
                            items.add(itemCardRecycleViewViewModel);
                        }
                    }
                }
                break;

            case "发现好物":
                // The same JSON is parsed twice: this typed parse reaches the raiders list, and
                // the raw parse below reads the parent column id that is copied onto every item.
                ResponseJson<FindDataEntity<ArrayList<FindFoodEntity>>> findDataEntityResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<FindDataEntity<ArrayList<FindFoodEntity>>>>() {
                }.getType());


                ResponseJson<FindDataEntity> findDataEntity = gson.fromJson(enData, new TypeToken<ResponseJson<FindDataEntity>>() {
                }.getType());

                if (findDataEntityResponseJson != null && findDataEntityResponseJson.data != null && findDataEntityResponseJson.data.raiders != null) {
                    for (FindFoodEntity findFoodEntity : findDataEntityResponseJson.data.raiders) {
                        // Both parses read the same JSON, so findDataEntity.data is non-null
                        // whenever the first parse's data was, which the loop condition already
                        // checked.
                        findFoodEntity.setColumnId(findDataEntity.data.columnId);
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setFindFoodEntity(findFoodEntity);

                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);

                    }
                }
                break;
            case "美味集市":
                ResponseJson<DeliciousMarketDataEntity<ArrayList<DeliciousMarketEntity>>> dataEntityResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<DeliciousMarketDataEntity<ArrayList<DeliciousMarketEntity>>>>() {
                }.getType());
                if (dataEntityResponseJson != null && dataEntityResponseJson.data != null && dataEntityResponseJson.data.subColumns != null) {
                    for (DeliciousMarketEntity deliciousMarketEntity : dataEntityResponseJson.data.subColumns) {
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setDeliciousMarketEntity(deliciousMarketEntity);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        // Only sub-columns with a non-null plate type other than "PLATE_01" become
                        // items. Three sub-columns typed "PLATE_01", "PLATE_02" and null therefore
                        // yield one item.
                        if (recycleViewItemsEntity.getDeliciousMarketEntity().getPlateType() != null && !recycleViewItemsEntity.getDeliciousMarketEntity().getPlateType().equals(
                                "PLATE_01")) {
                            items.add(itemCardRecycleViewViewModel);

                        }
                    }
                }
                break;

            case "美味定制":

                // Parsed twice like "发现好物": the typed parse supplies the presales list, and the
                // raw one supplies the column id stamped onto each entry in the loop.
                ResponseJson<DeliciousCustomDataEntity<ArrayList<DeliciousCustomEntity>>> deliciousCustomDataEntityResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<DeliciousCustomDataEntity<ArrayList<DeliciousCustomEntity>>>>() {
                }.getType());
                ResponseJson<DeliciousCustomDataEntity> DeliciousCustomResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<DeliciousCustomDataEntity>>() {
                }.getType());
                if (deliciousCustomDataEntityResponseJson != null && deliciousCustomDataEntityResponseJson.data != null && deliciousCustomDataEntityResponseJson.data.presales != null) {
                    for (DeliciousCustomEntity deliciousCustomEntity : deliciousCustomDataEntityResponseJson.data.presales) {
                        deliciousCustomEntity.setColumnId(DeliciousCustomResponseJson.data.columnId);
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setDeliciousCustomEntity(deliciousCustomEntity);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);
                    }
                }
                break;
            case "美味定制more":
                ResponseJson<DeliciousCustomIndexDataEntity> indexDataEntityResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<DeliciousCustomIndexDataEntity>>() {
                }.getType());
                // Stays empty unless otherType matches one of the three status strings, in which
                // case only that status's list is copied in.
                List<DeliciousCustomIndexEntity> dataList = new ArrayList<>();
                if (indexDataEntityResponseJson != null && indexDataEntityResponseJson.data != null && indexDataEntityResponseJson.data.presaleColumnRespVo != null) {
                    if (indexDataEntityResponseJson.data != null && indexDataEntityResponseJson.data.presaleColumnRespVo != null) {
                        // otherType chooses which presale list of the index response is shown; any
                        // other value, including null, produces no items.
                        if ("进行中".equals(otherType)) {
                            dataList.addAll(indexDataEntityResponseJson.data.presaleColumnRespVo.getStatrtingPresales());
                        } else if ("定制预告".equals(otherType)) {
                            dataList.addAll(indexDataEntityResponseJson.data.presaleColumnRespVo.getInitPresales());
                        } else if ("已结束".equals(otherType)) {
                            dataList.addAll(indexDataEntityResponseJson.data.presaleColumnRespVo.getFinishedPresales());
                        }
                    }

                    for (DeliciousCustomIndexEntity deliciousCustomIndexEntity : dataList) {
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setDeliciousCustomIndexEntity(deliciousCustomIndexEntity);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);
                    }
                }
                break;
            case "发现好物more":
                // Paged response: items come from the page's content list, and paging metadata is
                // not used here.
                ResponseJson<PageDataEntity<ArrayList<FindFoodEntity>>> findDataEntityResponseJson1 = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<FindFoodEntity>>>>() {
                }.getType());

                if (findDataEntityResponseJson1 != null && findDataEntityResponseJson1.data != null && findDataEntityResponseJson1.data.content != null) {
                    for (FindFoodEntity findFoodEntity : findDataEntityResponseJson1.data.content) {
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setFindFoodEntity(findFoodEntity);

                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);

                    }
                }
                break;

            case "拼团购物":
                ResponseJson<GroupBuyndexDataEntity<PageDataEntity<List<GroupBuying>>>> groupData = gson.fromJson(enData, new TypeToken<ResponseJson<GroupBuyndexDataEntity<PageDataEntity<List<GroupBuying>>>>>() {
                }.getType());
                // A null parse result adds nothing and leaves Items empty.
                if (groupData == null) {
                    break;
                }
                // If any level down to the content list is missing, the response's data is
                // replaced with an empty structure, so the loop below runs zero times instead of
                // dereferencing null.
                if (groupData == null || groupData.data == null || groupData.data.pageList == null || groupData.data.pageList.content == null) {
                    groupData.data = new GroupBuyndexDataEntity<>();
                    groupData.data.pageList = new PageDataEntity<>();
                    groupData.data.pageList.content = new ArrayList<>();
                }
                for (GroupBuying groupBuying : groupData.data.pageList.content) {

                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setGroupBuying(groupBuying);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }

                break;
            case "拼团订单":
                ResponseJson<PageDataEntity<ArrayList<OrderEntity>>> orderResult = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>() {
                }.getType());
                // Any missing level returns the still-empty Items straight away, skipping the rest
                // of the method.
                if (orderResult == null || orderResult.data == null || orderResult.data.content == null) {
                    return items;
                }
                // Only reached with a non-null content list, and an empty one gives a loop of zero
                // rounds with or without the replacement.
                if (Utils.isEmpty(orderResult.data.content)) {
                    orderResult.data.content = new ArrayList<>();
                }
                for (OrderEntity orderEntity : orderResult.data.content) {

                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setGroupBuyingOrder(orderEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;
            case "预售商品提醒":
                ResponseJson<PageDataEntity<ArrayList<PreSaleRemindEntity>>> entityResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<PreSaleRemindEntity>>>>() {
                }.getType());
                // Missing data or content adds nothing; otherwise each remind entry becomes one
                // item in server order.
                if (entityResponseJson != null && entityResponseJson.data != null && entityResponseJson.data.content != null && entityResponseJson.data != null) {
                    if (Utils.isEmpty(entityResponseJson.data.content)) {
                        entityResponseJson.data.content = new ArrayList<>();
                    }
                    for (PreSaleRemindEntity preSaleRemindEntity : entityResponseJson.data.content) {

                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setPreSaleRemindEntity(preSaleRemindEntity);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);
                    }
                }
                break;
            case "商品分类":
                ResponseJson<ArrayList<CateGoryModelEntity>> mCateGoryEntities = gson.fromJson(enData, new TypeToken<ResponseJson<ArrayList<CateGoryModelEntity>>>() {
                }.getType());
                if (mCateGoryEntities != null && mCateGoryEntities.data != null) {
                    for (CateGoryModelEntity cateGoryModelEntity : mCateGoryEntities.data) {
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setCateGoryModelEntity(cateGoryModelEntity);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);
                    }
                }
                break;
            case "HOME_ICON04":
                // Identical to "商品分类"; the two names differ only in the card name passed to each
                // view model.
                ResponseJson<ArrayList<CateGoryModelEntity>> mCateGoryEntities1 = gson.fromJson(enData, new TypeToken<ResponseJson<ArrayList<CateGoryModelEntity>>>() {
                }.getType());
                if (mCateGoryEntities1 != null && mCateGoryEntities1.data != null) {
                    for (CateGoryModelEntity cateGoryModelEntity : mCateGoryEntities1.data) {
                        RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                        recycleViewItemsEntity.setCateGoryModelEntity(cateGoryModelEntity);
                        ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                        items.add(itemCardRecycleViewViewModel);
                    }
                }
                break;
            case "消息中心":
                ResponseJson<ArrayList<MsgCenterEntity>> msgCenterEntities = gson.fromJson(enData, new TypeToken<ResponseJson<ArrayList<MsgCenterEntity>>>() {
                }.getType());
                // Without a data list nothing is parsed further, and the local cache is neither
                // read nor rewritten.
                if (msgCenterEntities == null || msgCenterEntities.data == null) {
                    return items;
                }
                List<MsgCenterEntity> msgCenterEntityList = msgCenterEntities.data;
                // Returns the cached list from the previous call. When nothing is cached it
                // returns the server list itself, so the merge below copies each entry's content
                // onto itself and changes nothing.
                List<MsgCenterEntity> msgLocalEntityList = getMsgCenterEntities(msgCenterEntityList);
                int localSize = msgLocalEntityList.size();
                // fill empty contents from the locally cached copy
                for (int i = 0; i < msgCenterEntityList.size(); i++) {
                    MsgCenterEntity msgCenterEntity = msgCenterEntityList.get(i);
                    if (TextUtils.isEmpty(msgCenterEntity.getContent()) && localSize > i) {
                        msgCenterEntity.setContent(msgLocalEntityList.get(i).getContent());
                    }
                }
                // Saves the merged list so the next response can fill its gaps from it; this
                // happens before the empty check, so an empty server list overwrites the cache
                // with an empty array.
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "SYS", "DATA", GsonUtil.toJson(msgCenterEntityList));
                if (Utils.isEmpty(msgCenterEntityList)) {
                    return items;
                }
                for (MsgCenterEntity msgCenterEntity : msgCenterEntityList) {
                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setMsgCenterEntity(msgCenterEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;
            case "系统通知":
                ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>> otherMsgEntities = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>>>() {
                }.getType());
                // The five notice cards parse the same paged shape and store each entry with
                // setMsgEntity; only the card name given to the view model differs.
                if (otherMsgEntities == null || otherMsgEntities.data == null || otherMsgEntities.data.content == null) {
                    return items;
                }

                // Each notice entry becomes one item in server order; an empty content list
                // returns empty Items.
                for (OtherMsgEntity otherMsgEntity : otherMsgEntities.data.content) {
                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setMsgEntity(otherMsgEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;
            case "优惠券通知":
                ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>> yhqMsgEntities = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>>>() {
                }.getType());
                if (yhqMsgEntities == null || yhqMsgEntities.data == null || yhqMsgEntities.data.content == null) {
                    return items;
                }
                for (OtherMsgEntity otherMsgEntity : yhqMsgEntities.data.content) {
                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setMsgEntity(otherMsgEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;
            case "订单通知":
                ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>> ddMsgEntities = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>>>() {
                }.getType());
                if (ddMsgEntities == null || ddMsgEntities.data == null || ddMsgEntities.data.content == null) {
                    return items;
                }
                for (OtherMsgEntity otherMsgEntity : ddMsgEntities.data.content) {
                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setMsgEntity(otherMsgEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;
            case "拼团通知":
                ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>> ptMsgEntities = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>>>() {
                }.getType());
                if (ptMsgEntities == null || ptMsgEntities.data == null || ptMsgEntities.data.content == null) {
                    return items;
                }
                for (OtherMsgEntity otherMsgEntity : ptMsgEntities.data.content) {
                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setMsgEntity(otherMsgEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;
            case "定制通知":
                ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>> dzMsgEntities = gson.fromJson(enData, new TypeToken<ResponseJson<PageDataEntity<ArrayList<OtherMsgEntity>>>>() {
                }.getType());
                if (dzMsgEntities == null || dzMsgEntities.data == null || dzMsgEntities.data.content == null) {
                    return items;
                }
                for (OtherMsgEntity otherMsgEntity : dzMsgEntities.data.content) {
                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setMsgEntity(otherMsgEntity);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;

            // Both names parse the same group-buy index shape as "拼团购物", with the same
            // empty-structure fallback when a level is missing.
            case "拼团购物more":
            case "拼团购物PLATE_01":
                ResponseJson<GroupBuyndexDataEntity<PageDataEntity<List<GroupBuying>>>> groupBuyingMoreData = gson.fromJson(enData, new TypeToken<ResponseJson<GroupBuyndexDataEntity<PageDataEntity<List<GroupBuying>>>>>() {
                }.getType());
                if (groupBuyingMoreData == null) {
                    break;
                }
                // groupBuyingMoreData is non-null at this point, so only the nested levels can
                // trigger the replacement.
                if (groupBuyingMoreData == null || groupBuyingMoreData.data == null || groupBuyingMoreData.data.pageList == null || groupBuyingMoreData.data.pageList.content == null) {
                    groupBuyingMoreData.data = new GroupBuyndexDataEntity<>();
                    groupBuyingMoreData.data.pageList = new PageDataEntity<>();
                    groupBuyingMoreData.data.pageList.content = new ArrayList<>();
                }

                for (GroupBuying groupBuying : groupBuyingMoreData.data.pageList.content) {

                    RecycleViewItemsEntity recycleViewItemsEntity = new RecycleViewItemsEntity();
                    recycleViewItemsEntity.setGroupBuying(groupBuying);
                    ItemCardRecycleViewViewModel itemCardRecycleViewViewModel = new ItemCardRecycleViewViewModel(activity, CARDNAME, recycleViewItemsEntity);
                    items.add(itemCardRecycleViewViewModel);
                }
                break;

        }
        return items;
    }

    /**
     * Reads the message-center list saved under "SYS"/"DATA" by the previous parse and turns it
     * back into entities. When the stored string is null or empty it hands back the given server
     * list, which is what makes the index merge a no-op on the first run.
     */
    private static List<MsgCenterEntity> getMsgCenterEntities(List<MsgCenterEntity> msgCenterEntityList) {
        String json = SharedPreferencesUtil.get(BaseApplication.getAppContext(), "SYS", "DATA");
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.fromJson(json, new TypeToken<List<MsgCenterEntity>>() {
            }.getType());
        }
        return msgCenterEntityList;
    }

    /**
     * Builds the header view model (name, column id, description and type) for the cards that have
     * a titled header. Only "发现好物", "美味集市", "美味定制" and "拼团购物more" are handled; every other name,
     * and any of the first three whose response lacks the needed data, returns null.
     */
    public static ProductCardDatabindingViewModel getDatabindingViewModelFromName(String CARDNAME, String enData) {
        Gson gson = new Gson();
        ProductCardDatabindingViewModel databindingViewModel = null;
        switch (CARDNAME) {
            case "发现好物":
                ResponseJson<FindDataEntity> findDataEntity = gson.fromJson(enData, new TypeToken<ResponseJson<FindDataEntity>>() {
                }.getType());
                if (findDataEntity != null && findDataEntity.data != null) {
                    databindingViewModel = new ProductCardDatabindingViewModel();
                    databindingViewModel.setCardName(findDataEntity.data.columnName);
                    databindingViewModel.setColumnId(findDataEntity.data.columnId);
                    databindingViewModel.setColumnDesc(findDataEntity.data.columnDesc);
                    databindingViewModel.setColumnType(findDataEntity.data.columnType);
                }
                break;
            case "美味集市":
                ResponseJson<DeliciousMarketDataEntity> DeliciousMarketResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<DeliciousMarketDataEntity>>() {
                }.getType());
                // Unlike the other two parsed headers, this one also requires a sub-column list,
                // and it fills the name, id and description from the parent column fields without
                // setting a column type.
                if (DeliciousMarketResponseJson != null && DeliciousMarketResponseJson.data != null && DeliciousMarketResponseJson.data.subColumns != null) {
                    databindingViewModel = new ProductCardDatabindingViewModel();
                    databindingViewModel.setCardName(DeliciousMarketResponseJson.data.parentColumnName);
                    databindingViewModel.setColumnId(DeliciousMarketResponseJson.data.parentColumnId);
                    databindingViewModel.setColumnDesc(DeliciousMarketResponseJson.data.parentColumnDesc);
                }
                break;
            case "美味定制":
                ResponseJson<DeliciousCustomDataEntity> dataEntityResponseJson = gson.fromJson(enData, new TypeToken<ResponseJson<DeliciousCustomDataEntity>>() {
                }.getType());
                if (dataEntityResponseJson != null && dataEntityResponseJson.data != null) {
                    databindingViewModel = new ProductCardDatabindingViewModel();
                    databindingViewModel.setCardName(dataEntityResponseJson.data.columnName);
                    databindingViewModel.setColumnId(dataEntityResponseJson.data.columnId);
                    databindingViewModel.setColumnDesc(dataEntityResponseJson.data.columnDesc);
                    // The header's column type comes from contentType here, where "发现好物" uses
                    // columnType.
                    databindingViewModel.setColumnType(dataEntityResponseJson.data.contentType);
                }
                break;
            case "拼团购物more":
                // This header ignores enData entirely. It is built from fixed text and the column
                // id stored during the "NAVI" parse, so it is returned even when the response is
                // missing.
                databindingViewModel = new ProductCardDatabindingViewModel();
                databindingViewModel.setCardName("拼团购物");
                // Same stored value that the "拼团购物more" request sends, so the header and the list
                // refer to the same column.
                databindingViewModel.setColumnId(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"));
                databindingViewModel.setColumnDesc("严选好货低价拼团");
                databindingViewModel.setColumnType("GROUP_BUY");
                break;
        }
        return databindingViewModel;
    }
}
