/*
 * Requests depots near a coordinate and publishes the list through LiveData, passing failed
 * responses to `sendError`.
 */
package com.solbefen.customer.ui.map;

import android.arch.lifecycle.MutableLiveData;

import com.baidu.mapapi.model.LatLng;
import com.biz.base.BaseViewModel;
import com.solbefen.customer.model.DepotModel;
import com.solbefen.customer.model.entity.DepotEntity;

import java.util.List;

public class ShopViewModel extends BaseViewModel {
    private MutableLiveData<List<DepotEntity>> mDepotEntityListLiveData = new MutableLiveData<>();

    public MutableLiveData<List<DepotEntity>> getDepotEntityListLiveData() {
        return mDepotEntityListLiveData;
    }



    /**
     * Uses `postValue`, so the result may arrive on any thread; observers get `response.data` only
     * when the response is OK.
     */
    public void requestShop(LatLng latLng) {
        submitRequest(DepotModel.findNearDepot(latLng.latitude, latLng.longitude), response -> {
            if (response.isOk()) {
                mDepotEntityListLiveData.postValue(response.data);
            } else {
                sendError(response);
            }
        });
    }
}
