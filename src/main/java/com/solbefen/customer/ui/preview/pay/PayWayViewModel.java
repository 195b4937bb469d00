/*
 * Holds the pay info for one order and fetches it on demand. request asks OrderModel for the pay
 * info of the order code kept in the base class. A successful response is posted to the LiveData
 * that the fragments observe, and a failed one is passed to sendError.
 */
package com.solbefen.customer.ui.preview.pay;

import android.arch.lifecycle.MutableLiveData;

import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.OrderPayEntity;

public class PayWayViewModel extends BasePayViewModel {

    protected MutableLiveData<OrderPayEntity> mPayInfoLiveData = new MutableLiveData<> ();

    /**
     * Call setPayOrderCode first, since the request uses whatever mPayOrderCode holds at that
     * moment.
     */
    public void request(){
        submitRequest (OrderModel.getPayInfo (mPayOrderCode), orderPayEntityResponseJson -> {
            if(orderPayEntityResponseJson.isOk ()){
                mPayInfoLiveData.postValue (orderPayEntityResponseJson.data);
            }else{
                sendError (orderPayEntityResponseJson);
            }
        });
    }


    public MutableLiveData<OrderPayEntity> getPayInfoLiveData () {
        return mPayInfoLiveData;
    }
}
