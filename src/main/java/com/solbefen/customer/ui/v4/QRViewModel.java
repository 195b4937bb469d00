/*
 * Holds a coupon's consumption status, fetched by id, and a refresh flag that QRCordDialog posts
 * after a successful consumption.
 */
package com.solbefen.customer.ui.v4;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.ui.v4.discover.model.DiscoverModel;
import com.solbefen.customer.ui.v4.entity.RestauranConsumeStatus;

public class QRViewModel extends BaseViewModel {
  protected MutableLiveData<RestauranConsumeStatus>  consumeStatusLiveData  = new MutableLiveData<>();
  protected MutableLiveData<Boolean>                 refreshLiveData        = new MutableLiveData<>();


  public MutableLiveData<RestauranConsumeStatus> getConsumeStatusLiveData() {
    return consumeStatusLiveData;
  };

  public MutableLiveData<Boolean> getRefreshLiveData() {
    return refreshLiveData;
  }

  /**
   * Each call sends one request. An OK response with data posts that data, an OK response without
   * data is ignored, and any other response goes to sendError.
   */
  public void getRestauranConsumeStatus(String id) {
    submitRequest(DiscoverModel.getRestauranConsumeStatus(id), responseJson -> {
      if (responseJson.isOk()) {
        if (responseJson.data != null) consumeStatusLiveData.postValue(responseJson.data);
      } else {
        sendError(responseJson);
      }
    });
  }

  public void refresh(){
    refreshLiveData.postValue(true);
  }
}
