/*
 * Holds the address state and server calls shared by the list and edit screens. Refresh, delete,
 * set-default and save each submit an AddressModel request. On success the returned list is
 * published on addressListLiveData; otherwise the response goes to sendError. Saving works on one
 * mutable AddressEntity, either created lazily or supplied for an edit. The setters fill it, and
 * saveAddress copies the inherited geo selection into it, checks it and submits it.
 */
package com.biz.ui.user.info.address;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.ModelLiveData;
import com.biz.model.AddressModel;
import com.biz.model.address.BaseGeoViewModel;
import com.biz.model.entity.AddressEntity;
import com.biz.ui.R;

import java.util.ArrayList;

public class AddressViewModel extends BaseGeoViewModel {

    /**
     * Both fragments observe this list; on the edit screen any new value also finishes the
     * activity.
     */
    private MutableLiveData<ArrayList<AddressEntity>> addressListLiveData = new MutableLiveData<>();
    private MutableLiveData<AddressEntity> addressLiveData = new MutableLiveData<>();
    /**
     * Set to true only after a successful save, after the new list has been posted.
     */
    private ModelLiveData<Boolean> mStatusLiveData = new ModelLiveData<>();

    public ModelLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }


    public MutableLiveData<AddressEntity> getAddressLiveData() {
        return addressLiveData;
    }

    public MutableLiveData<ArrayList<AddressEntity>> getAddressListLiveData() {
        return addressListLiveData;
    }


    public void refresh() {
        submitRequest(AddressModel.getAllAddress(), arrayListResponseJson -> {
                    if (arrayListResponseJson.isOk()) {
                        // postValue may be called from any thread and delivers on the main thread
                        // later; the setValue calls below must run on the main thread.
                        addressListLiveData.postValue(arrayListResponseJson.data);
                    } else {
                        sendError(arrayListResponseJson);
                    }
                }
        );
    }

    public void deleteAddress(long id) {
        submitRequest(AddressModel.deleteAddress(id), arrayListResponseJson -> {
                    if (arrayListResponseJson.isOk()) {
                        addressListLiveData.setValue(arrayListResponseJson.data);
                    } else {
                        sendError(arrayListResponseJson);
                    }
                }
        );
    }

    public void setDefaultAddress(long id) {
        submitRequest(AddressModel.setDefaultAddress(id), arrayListResponseJson -> {
                    if (arrayListResponseJson.isOk()) {
                        addressListLiveData.setValue(arrayListResponseJson.data);
                    } else {
                        sendError(arrayListResponseJson);
                    }
                }
        );
    }

    private AddressEntity mAddressEntity;

    public void saveAddress() {
        // mAddressEntity is used directly here, so it must already exist; the fragment's setters
        // called just before saveAddress create it through getAddressEntity. The geo fields are
        // copied first so the checks below see the current picker selection.
        mAddressEntity.cityId = cityId;
        mAddressEntity.districtId = districtId;
        mAddressEntity.provinceId = provinceId;
        mAddressEntity.provinceName = province;
        mAddressEntity.cityName = city;
        mAddressEntity.districtName = district;
        // The checks run in this order: name, mobile, all three region ids above zero, then detail
        // text. The first failure sends an error and no request is made; for example, provinceId 0
        // because nothing was picked gives the not-selected message.
        if (TextUtils.isEmpty(getAddressEntity().consigneeName)) {
            sendError(R.string.text_error_address_empty_user_name);
            return;
        }
        if (TextUtils.isEmpty(getAddressEntity().mobile)) {
            sendError(R.string.text_error_address_empty_mobile);
            return;
        }
        if (getAddressEntity().cityId <= 0 || getAddressEntity().provinceId <= 0 || getAddressEntity().districtId <= 0) {
            sendError(R.string.text_error_address_not_selected_address);
            return;
        }
        if (TextUtils.isEmpty(getAddressEntity().addressName)) {
            sendError(R.string.text_error_address_empty_name);
            return;
        }

        submitRequest(AddressModel.saveAddress(getAddressEntity()), listResponseJson -> {
                    if (listResponseJson.isOk()) {
                        addressListLiveData.postValue(listResponseJson.data);
                        mStatusLiveData.setValue(true);
                    } else {
                        sendError(listResponseJson);
                    }
                }
        );
    }

    /**
     * A null argument is ignored. Copying the saved ids and names into the inherited fields means
     * that an edit without a new pick keeps the original region when saveAddress copies them back.
     */
    public void setAddressEntity(AddressEntity addressEntity) {
        if (addressEntity != null) {
            mAddressEntity = addressEntity;

            provinceId = addressEntity.provinceId;
            cityId = addressEntity.cityId;
            districtId = addressEntity.districtId;

            province = addressEntity.provinceName;
            city = addressEntity.cityName;
            district = addressEntity.districtName;
        }
    }

    /**
     * Creates a blank entity on first use, so a new address starts empty and the setters always
     * have a target.
     */
    public AddressEntity getAddressEntity() {
        if (mAddressEntity == null) {
            mAddressEntity = new AddressEntity();
        }
        return mAddressEntity;
    }


    public void setConsigneeName(String consigneeName) {
        getAddressEntity().consigneeName = consigneeName;
    }

    public void setMobile(String mobile) {
        getAddressEntity().mobile = mobile;
    }

    public void setDetailAddress(String detailAddress) {
        // The detail text is stored in addressName, the field that saveAddress checks for
        // emptiness.
        getAddressEntity().addressName = detailAddress;
    }

    public void setAddress(int provinceId, String provinceName, int cityId, String cityName, int districtId, String districtName) {
        getAddressEntity().cityId = cityId;
        getAddressEntity().provinceId = provinceId;
        getAddressEntity().districtId = districtId;
    }


}
