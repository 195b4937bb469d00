/*
 * Both ways of choosing fill the same protected id and name fields. getProvinceList fetches the
 * region tree once and caches it. setSelectedProvince walks the tree by the picker's three indexes
 * and posts "province city district". requestProvince, requestCity and requestDistrict find each
 * level by id and post lists of AreaInfo. The level-by-level path writes its choices back through
 * the Action1 setters, and requestDistrict reads the provinceId field, so setProvince must have
 * run first.
 */
package com.biz.model.address;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.widget.picker.ProvinceEntity;
import com.biz.widget.picker.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The chosen province, city and district (ids and names) of an address form, picked either with
 * the wheel picker (by indexes into the region tree) or level by level (AreaPickFragment).
 */
public class BaseGeoViewModel extends BaseViewModel {
    /**
     * Filled by either pick path and read by subclasses; they stay 0 or null until something is
     * picked.
     */
    protected int provinceId, cityId, districtId;
    protected String province, city, district;

    /**
     * Null until the first successful request, so picker indexes cannot be resolved before then.
     */
    private List<ProvinceEntity> mProvinces;
    private final MutableLiveData<String> mAreaInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<AreaInfo>> mProvinceListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<AreaInfo>> mCityListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<AreaInfo>> mDistrictListLiveData = new MutableLiveData<>();
    private final MutableLiveData<AreaInfo> mProvinceLiveData = new MutableLiveData<>();
    private final MutableLiveData<AreaInfo> mCityLiveData = new MutableLiveData<>();
    private final MutableLiveData<AreaInfo> mDistrictLiveData = new MutableLiveData<>();

    /**
     * The region tree, requested once and kept for the indexes the picker reports.
     */
    public void getProvinceList(Action1<List<ProvinceEntity>> onNext) {
        // Later calls answer from the cache at once. Calls made while the first request is still
        // out each start a request of their own.
        if (mProvinces != null) {
            onNext.call(mProvinces);
            return;
        }
        // On error nothing is cached and onNext is not called, so the next call tries again.
        submitRequest(ProvinceModel.getProvince(), list -> {
            mProvinces = list;
            onNext.call(list);
        }, e -> sendError(getError(e)));
    }

    /**
     * Takes the picker's indexes into the tree as the chosen region and posts its text.
     */
    public void setSelectedProvince(int provinceIndex, int cityIndex, int districtIndex) {
        // Each level yields null when its list is missing or the index is out of range, and a null
        // parent stops the walk; for example, cityIndex 5 in a province with 3 cities leaves d
        // null.
        ProvinceEntity p = child(mProvinces, provinceIndex);
        ProvinceEntity c = p == null ? null : child(p.children, cityIndex);
        ProvinceEntity d = c == null ? null : child(c.children, districtIndex);
        // Only a full three-level match changes anything; otherwise the earlier choice and text
        // stay as they were.
        if (d == null) {
            return;
        }
        provinceId = p.id;
        province = p.name;
        cityId = c.id;
        city = c.name;
        districtId = d.id;
        district = d.name;
        mAreaInfoLiveData.postValue(province + " " + city + " " + district);
    }

    public MutableLiveData<String> getAreaInfoLiveData() {
        return mAreaInfoLiveData;
    }

    public void requestProvince() {
        getProvinceList(list -> mProvinceListLiveData.postValue(areas(list)));
    }

    public void requestCity(int provinceId, String provinceName) {
        getProvinceList(list -> mCityListLiveData.postValue(areas(children(list, provinceId))));
    }

    /**
     * The district list of a city of the province chosen last.
     */
    public void requestDistrict(int cityId, String cityName) {
        // An id not found at either level gives null children, which areas turns into an empty
        // list.
        getProvinceList(list -> mDistrictListLiveData.postValue(areas(children(children(list, provinceId), cityId))));
    }

    public MutableLiveData<List<AreaInfo>> getProvinceListLiveData() {
        return mProvinceListLiveData;
    }

    public MutableLiveData<List<AreaInfo>> getCityListLiveData() {
        return mCityListLiveData;
    }

    public MutableLiveData<List<AreaInfo>> getDistrictListLiveData() {
        return mDistrictListLiveData;
    }

    public MutableLiveData<AreaInfo> getProvinceLiveData() {
        return mProvinceLiveData;
    }

    public MutableLiveData<AreaInfo> getCityLiveData() {
        return mCityLiveData;
    }

    public MutableLiveData<AreaInfo> getDistrictLiveData() {
        return mDistrictLiveData;
    }

    /**
     * Returned as callbacks so a picker can write its choice straight into these fields.
     */
    public Action1<String> setProvinceText() {
        return s -> province = s;
    }

    public Action1<Integer> setProvince() {
        return id -> provinceId = id;
    }

    public Action1<String> setCityText() {
        return s -> city = s;
    }

    public Action1<Integer> setCity() {
        return id -> cityId = id;
    }

    public Action1<String> setDistrictText() {
        return s -> district = s;
    }

    public Action1<Integer> setDistrict() {
        return id -> districtId = id;
    }

    private static ProvinceEntity child(List<ProvinceEntity> list, int index) {
        // The bounds check replaces the exception get would throw, so a stale or -1 index just
        // means nothing is chosen.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Linear search where the first match wins; a null list or unknown id gives null.
     */
    private static List<ProvinceEntity> children(List<ProvinceEntity> list, int id) {
        if (list != null) {
            for (ProvinceEntity e : list) {
                if (e.id == id) {
                    return e.children;
                }
            }
        }
        return null;
    }

    /**
     * Never returns null, so observers always get a list, empty when the level is unknown.
     */
    private static List<AreaInfo> areas(List<ProvinceEntity> list) {
        List<AreaInfo> areas = new ArrayList<>();
        if (list != null) {
            for (ProvinceEntity e : list) {
                areas.add(new AreaInfo(e.id, e.name));
            }
        }
        return areas;
    }
}
