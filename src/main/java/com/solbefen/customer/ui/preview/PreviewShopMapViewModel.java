/*
 * Holds the cart depots for a shop-map query and publishes the shops found around a given point
 * through LiveData. setCartDepotEntities must be called before request, because every request
 * sends the stored depots.
 */
package com.solbefen.customer.ui.preview;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.DepotEntity;

import java.util.ArrayList;
import java.util.List;

public class PreviewShopMapViewModel extends BaseViewModel {

    private ArrayList<CartDepotEntity> mCartDepotEntities;
    private MutableLiveData<List<DepotEntity>> mDepotListLiveData = new MutableLiveData<>();

    public void setCartDepotEntities(ArrayList<CartDepotEntity> cartDepotEntities) {
        mCartDepotEntities = cartDepotEntities;
    }

    public void request(double latitude, double longitude) {
        // A success posts the list with postValue, which works from any thread. A failed response
        // goes to sendError, and the LiveData keeps its previous value.
        submitRequest(OrderModel.queryShop(mCartDepotEntities, latitude, longitude), response -> {
            if (response.isOk()) {
                mDepotListLiveData.postValue(response.data);
            } else {
                sendError(response);
            }
        });
    }

    public MutableLiveData<List<DepotEntity>> getDepotListLiveData() {
        return mDepotListLiveData;
    }

}
