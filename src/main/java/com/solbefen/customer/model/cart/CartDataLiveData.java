/*
 * App-wide cart holder: a lazily created singleton LiveData that also implements CartAble, so
 * counts and id lists can be read from it while observers receive cart snapshots. initCart fetches
 * the cart in the background. setCartList copies totals and depots from the answer, indexes its
 * products and posts the answer. Failed fetches retry through reCart up to RE_COUNT times.
 * onActive starts a fetch when nothing is stored, the user is logged in and the last fetch began
 * more than UPDATE_TS ago.
 */
package com.solbefen.customer.model.cart;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.biz.http.ResponseJson;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.RxUtil;
import com.solbefen.customer.model.CartModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartDataLiveData extends MutableLiveData<CartAble> implements CartAble {

    private static CartDataLiveData mCartDataLiveData;
    private ArrayList<CartDepotEntity> mCartList;
    private long mPrice;
    private String depotCode;
    private boolean isSubmit;
    private String buyStatus;
    private long totalDiscountsPrice;
    private long totalPayPrice;

    /**
     * Holds the products of the last stored cart, keyed as depotCode + "-" + productId; for
     * example, depot "D1" and product 42 give "D1-42". setCartList rebuilds it and leaves it empty
     * when given null.
     */
    private Map<String, ProductEntity> mProductEntityMap = Maps.newHashMap();

    public Map<String, ProductEntity> getProductEntityMap() {
        return mProductEntityMap;
    }

    /**
     * Start time of the latest initCart in epoch milliseconds. It begins at 0, so the first
     * onActive check passes.
     */
    private long mTs;
    /**
     * Counts failures since the last setCartList; reCart compares it with RE_COUNT.
     */
    private int mReCount = 0;

    /**
     * Minimum gap of 5000 ms between fetches started from onActive.
     */
    public final static long UPDATE_TS = 5 * 1000;
    public final static int RE_COUNT = 3;

    /**
     * Double-checked lazy creation. After logout clears the static reference, the next call builds
     * a fresh, empty instance.
     */
    public static CartDataLiveData getInstance() {
        if (mCartDataLiveData == null) {
            synchronized (CartDataLiveData.class) {
                if (mCartDataLiveData == null) {
                    mCartDataLiveData = new CartDataLiveData();
                }
            }
        }
        return mCartDataLiveData;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setCartList(CartAble mCartList) {
        // Each stored answer restores the full retry budget for later fetches.
        mReCount = 0;
        mProductEntityMap.clear();
        // Cleared first, so a cart with no products leaves depotCode empty and initCart fetches
        // the whole cart next time.
        depotCode = "";
        if (mCartList != null) {
            this.isSubmit = mCartList.isSubmit();
            this.mPrice = mCartList.getTotalPrice();
            this.totalDiscountsPrice = mCartList.getTotalDiscountsPrice();
            this.totalPayPrice = mCartList.getTotalPayPrice();
            this.mCartList = mCartList.getCartDepot();
            for (CartDepotAble item : this.mCartList) {
                for (ProductEntity item1 : item.getProducts()) {
                    mProductEntityMap.put(item.getDepotCode() + "-" + item1.getProductId(), item1);
                    // Holds the depot of this cart (a cart answer carries one depot); initCart then
                    // reloads that depot's cart.
                    depotCode = item.getDepotCode();
                }
            }
        } else {
            // Clears the stored cart state, and observers receive an empty CartEntity.
            this.isSubmit = false;
            this.mPrice = 0;
            this.totalDiscountsPrice = 0;
            this.totalPayPrice = 0;
            this.mCartList = null;
            mCartList = new CartEntity();
        }
        // Posts the argument, or the empty CartEntity, rather than this holder. postValue may be
        // called from any thread.
        postValue(mCartList);
    }


    /**
     * Re-posts this holder so observers receive the stored state again without a fetch.
     */
    public void sendHisData() {
        postValue(this);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<CartAble> observer) {
        super.observe(owner, observer);
        // When a cart is stored, this pushes the holder to the new observer at once. LiveData may
        // also deliver its last posted value when the owner becomes active, so an observer can be
        // called twice.
        if (observer != null && mCartList != null) {
            observer.onChanged(this);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Example: with mTs 10000 and the current time 14000, 9000 > 10000 is false, so no fetch
        // starts.
        if (mCartList == null && UserModel.getInstance().isLogin() && System.currentTimeMillis() - UPDATE_TS > mTs) {
            initCart(false);
        }

    }

    public void initCart(boolean checkState) {
        // Stamped before the request, so onActive will not start another fetch within UPDATE_TS
        // while this one runs.
        mTs = System.currentTimeMillis();
        // An empty depotCode fetches the full cart with checkState. Otherwise only that depot's
        // cart is queried, and checkState is not passed.
        RxUtil.newThreadSubscribe(TextUtils.isEmpty(depotCode) ? CartModel.getCart(checkState) : CartModel.queryDepotShopCart(depotCode), (ResponseJson<CartEntity> responseJson) -> {
            if (responseJson.isOk()) {
                // Goes through getInstance, so after logout the answer lands in the current
                // singleton.
                CartDataLiveData.getInstance().setCartList(responseJson.data);
            } else {
                reCart(checkState);
            }
        }, throwable -> {
            reCart(checkState);
        });
    }

    /**
     * Counts the failure and refetches while mReCount <= RE_COUNT. Starting from 0, failures 1 to
     * 3 each retry and the fourth stops, so one initCart runs at most four requests.
     */
    public void reCart(boolean checkState) {
        mReCount++;
        if (mReCount <= RE_COUNT) {
            initCart(checkState);
        }
    }

    @Override
    public ArrayList<CartDepotEntity> getCartDepot() {
        // When nothing is stored this returns a new empty list, so changes to it are not kept.
        return mCartList == null ? Lists.newArrayList() : mCartList;
    }

    @Override
    public long getTotalPrice() {
        return mPrice;
    }

    @Override
    public long getTotalDiscountsPrice() {
        return totalDiscountsPrice;
    }

    @Override
    public long getTotalPayPrice() {
        return totalPayPrice;
    }

    @Override
    public long getShowPrice() {
        return 0;
    }

    @Override
    public boolean isSubmit() {
        return isSubmit;
    }

    @Override
    public String getTips() {
        return "";
    }

    @Override
    public String getBuyStatus() {
        return buyStatus;
    }

    /**
     * Drops the static reference only. Observers and callbacks that hold the old instance keep it,
     * and the next getInstance creates an empty one.
     */
    public static void logout() {
        mCartDataLiveData = null;
    }

    @Override
    public CartDepotEntity getCartDepotEntity(String depotCode) {
        return CartAbleHelper.getCartDepotEntity(this, depotCode);
    }

    @Override
    public List getPreviewIds() {
        return CartAbleHelper.getPreviewIds(this);
    }

    @Override
    public List getPreviewIds(List cartDepotEntityList) {
        return CartAbleHelper.getPreviewIds(this, cartDepotEntityList);
    }

    @Override
    public List<Map<String, Object>> getSelectedIds() {
        return CartAbleHelper.getSelectedIds(this);
    }

    @Override
    public List<Map<String, Object>> getSelectedIds(String depotCode) {
        return CartAbleHelper.getSelectedIds(this, depotCode);
    }

    @Override
    public boolean isCheckAll() {
        return CartAbleHelper.isCheckAll(this);
    }

    @Override
    public int productCount() {
        return CartAbleHelper.productCount(this);
    }

    @Override
    public int productShopCount() {
        return CartAbleHelper.productShopCount(this);
    }

    @Override
    public int selectAllProductCount() {
        return CartAbleHelper.selectAllProductCount(this);
    }

    @Override
    public int selectCount() {
        return CartAbleHelper.selectCount(this);
    }

    @Override
    public int selectedDepotCount() {
        return CartAbleHelper.selectedDepotCount(this);
    }
}
