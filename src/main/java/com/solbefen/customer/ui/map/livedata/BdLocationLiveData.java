/*
 * Wraps a location client as LiveData of location fixes. Construction creates the client and
 * starts it through `locationClientOption`, but the listener is registered only in `onActive`, so
 * fixes reach observers only while observed. Each fix stops the client, draws the location dot and
 * centres the map when a map exists, caches coordinates and a description, then posts the fix.
 * `onInactive` unregisters and stops the client, and `locationClientStart` triggers a new fix.
 */
package com.solbefen.customer.ui.map.livedata;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.biz.http.LocationCache;
import com.biz.util.MathUtil;
import com.solbefen.customer.app.ShopApplication;

public class BdLocationLiveData extends LiveData<BDLocation> {
    private BaiduMap mBaiduMap;
    private Context mContext;
    private TextureMapView mMapView;
    private LocationClient mLocationClient;
    private BitmapDescriptor mCurrentMarker;
    /**
     * Milliseconds, passed to the client option's timeout.
     */
    public static final int LOCATION_TIME_OUT = 5 * 1000;//定位等待5秒
    /**
     * 缩放比例
     */
    public static final float DEFAULT_ZOOM = 13.5f;
    /**
     * Fallback centre used by `moveToLocation` for a null or (0, 0) point.
     */
    public static final LatLng TIAN_FU = new LatLng(30.663951, 104.071478);


    /**
     * Stopping first makes each start yield a single fix; the cache is written before posting, so
     * observers reading `LocationCache` see the new fix.
     */
    BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            stop();
            if (mBaiduMap != null) {
                addMyLocationData(bdLocation);
                moveToLocation(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            }
            setLocationCache(bdLocation);
            postValue(bdLocation);
        }
    };

    public BdLocationLiveData(Context context) {
        this.mContext = context;
        init(context);
    }

    /**
     * Turns on the my-location layer so data set by `addMyLocationData` is drawn, and locks
     * rotation, overlook and compass.
     */
    public BdLocationLiveData(TextureMapView mapView) {
        this.mContext = mapView.getContext();
        this.mMapView = mapView;
        this.mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setCompassEnabled(false); //隐藏指南针
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//禁止手势旋转
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); //设置禁用地图的俯视手势
        mBaiduMap.setMyLocationEnabled(true);
        init(mContext);
    }

    /**
     * Applying the options also starts the client, so a new instance begins locating immediately.
     */
    private void init(Context context) {
        mLocationClient = new LocationClient(context);
        locationClientOption(LOCATION_TIME_OUT, true);
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * Applies GPS, the coordinate type, address, description, POI and direction options, then
     * starts the client; `isAdd` controls whether address data is returned.
     */
    public void locationClientOption(int timeOut, boolean isAdd) {
        if (mLocationClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);//设置使用GPS
            option.setCoorType("bd09ll"); //设置百度坐标系
            option.setIsNeedAddress(isAdd);//设置需要返回地址数据
            option.setTimeOut(timeOut);
            option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
            option.setIsNeedLocationPoiList(true);//设置需要返回位置POI信息
            option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式，定位时仅用低功耗设备定位
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }

    /**
     * Fixes with a latitude of zero or below are not drawn; accuracy is fixed at 500 and the
     * marker comes from `onActive`.
     */
    private void addMyLocationData(BDLocation bdLocation) {
        if (mBaiduMap != null && bdLocation != null && !(bdLocation.getLatitude() <= 0F)) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(500)
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    // 定位图层显示方式
                    MyLocationConfiguration.LocationMode.NORMAL,
                    // 是否允许显示方向信息
                    true,
                    // 用户自定义定位图标
                    mCurrentMarker);

            mBaiduMap.setMyLocationConfiguration(config);
        }
    }

    /**
     * The description is the semantic description with its first "在" removed; if that is empty,
     * the first POI with a non-empty name is used. If neither exists, the value is left as is and
     * a null is cached as an empty string.
     */
    private void setLocationCache(BDLocation bdLocation) {
        //先缓存地址
        if (!TextUtils.isEmpty(bdLocation.getLocationDescribe())) {
            bdLocation.setLocationDescribe(bdLocation.getLocationDescribe().replaceFirst("在", ""));
        } else if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
            for (Poi poi : bdLocation.getPoiList()) {
                if (!TextUtils.isEmpty(poi.getName())) {
                    bdLocation.setLocationDescribe(poi.getName());
                    break;
                }
            }
        }
        String location = bdLocation.getLocationDescribe();
        LocationCache.getInstance().setLocation(bdLocation.getLatitude(), bdLocation.getLongitude(), location == null ? "" : location);
    }

    @Override
    protected void onActive() {
        // Loads the marker and registers the listener; if this throws, the map SDK is initialised
        // with the app context and both steps are retried once, and a second failure propagates.
        super.onActive();
        try {
            mCurrentMarker = BitmapDescriptorFactory.fromAsset("ic_location");
            mLocationClient.registerLocationListener(mLocationListener);
        } catch (Exception e) {
            SDKInitializer.initialize(ShopApplication.getAppContext());
            mCurrentMarker = BitmapDescriptorFactory.fromAsset("ic_location");
            mLocationClient.registerLocationListener(mLocationListener);
        }
    }

    @Override
    protected void onInactive() {
        // Recycles the marker, which `onActive` reloads on the next activation.
        super.onInactive();
        if (mCurrentMarker != null) {
            mCurrentMarker.recycle();
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * Starts a stopped client, which happens after each fix because the listener stops it; a
     * running client is asked for a fresh fix instead.
     */
    public void locationClientStart() {
        if (getLocationClient() == null || !getLocationClient().isStarted()) {
            getLocationClient().start();
        } else {
            if (getLocationClient().isStarted()) {
                getLocationClient().requestLocation();
            }
        }
    }

    /**
     * Rebuilds a missing client, otherwise reapplies the default options, which also restarts it.
     */
    private void start() {
        if (mLocationClient == null) {
            init(mContext);
        } else {
            locationClientOption(LOCATION_TIME_OUT, true);
        }
    }

    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }


    //移动到中心
    public void moveToLocation(LatLng latLng) {
        // With the context-only constructor there is no map, so the failure is swallowed and
        // nothing moves; zoom is always 13.5.
        try {
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(latLng == null || (MathUtil.compareEquals(latLng.latitude, 0) && MathUtil.compareEquals(latLng.longitude, 0)) ? TIAN_FU : latLng, DEFAULT_ZOOM);
            mBaiduMap.animateMapStatus(u);
        } catch (Exception e) {
        }
    }
}
