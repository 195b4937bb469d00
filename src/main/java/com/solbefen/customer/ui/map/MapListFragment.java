/*
 * Tracks the latest location fix and fills one list with either the reverse-geocoded points of
 * interest around it or the results of a keyword search. Both kinds share one adapter, so each new
 * result set replaces the other. Tapping a row, or tapping the current-location line once a fix
 * exists, passes latitude, longitude and name to choose.
 */
package com.solbefen.customer.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.biz.base.BaseLiveDataFragment;
import com.biz.http.LocationCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.map.livedata.BdLocationLiveData;
import com.solbefen.customer.ui.map.request.BaseBaiduViewModel;
import com.solbefen.customer.ui.map.request.GeoResult;
import com.solbefen.customer.ui.map.request.PlaceResult;

import java.util.ArrayList;

/**
 * Picks the browsing location: the user's own position, the places around it, or the places a
 * typed name finds near it. The chosen place becomes the app's location (LocationCache) and the
 * screen closes.
 */
public class MapListFragment extends BaseLiveDataFragment<BaseBaiduViewModel> {
    /**
     * Null until the first fix; while it is null, the current-location tap and the search key are
     * ignored.
     */
    private BDLocation mLocation;
    /**
     * Typed Object because a row is either a GeoResult.ResultBean.PoisBean or a
     * PlaceResult.ResultsBean; any other type would fail the cast in convert.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(BaseBaiduViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView current = findViewById(R.id.tv_current);
        EditText search = findViewById(R.id.edit_place);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_place_layout) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Every row that is not a POI is taken to be a PlaceResult.ResultsBean; the two
                // types name their address field differently (addr versus address).
                boolean poi = item instanceof GeoResult.ResultBean.PoisBean;
                helper.setText(R.id.tv_title, poi ? ((GeoResult.ResultBean.PoisBean) item).name : ((PlaceResult.ResultsBean) item).name);
                helper.setText(R.id.tv_address, poi ? ((GeoResult.ResultBean.PoisBean) item).addr : ((PlaceResult.ResultsBean) item).address);
            }
        };
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            Object item = mAdapter.getItem(position);
            if (item instanceof GeoResult.ResultBean.PoisBean) {
                GeoResult.ResultBean.PoisBean poi = (GeoResult.ResultBean.PoisBean) item;
                // choose takes latitude first, so the POI point's y goes in as the latitude and
                // its x as the longitude.
                choose(poi.point.y, poi.point.x, poi.name);
            } else {
                PlaceResult.ResultsBean place = (PlaceResult.ResultsBean) item;
                choose(place.location.lat, place.location.lng, place.name);
            }
        });
        list.setAdapter(mAdapter);

        // The location live data is bound to this layout's map view; every fix updates the label
        // and asks for the places around it, and that reply replaces any search results on screen.
        new BdLocationLiveData((TextureMapView) findViewById(R.id.map_view)).observe(this, location -> {
            mLocation = location;
            current.setText(getString(R.string.text_current_location, location.getLocationDescribe()));
            mViewModel.geoReveres(location.getLatitude(), location.getLongitude());
        });
        current.setOnClickListener(v -> {
            if (mLocation != null) {
                choose(mLocation.getLatitude(), mLocation.getLongitude(), mLocation.getLocationDescribe());
            }
        });
        search.setOnKeyListener((v, keyCode, event) -> {
            // Searches only on the key's release, so one Enter press sends one request, and only
            // once a fix exists, because the search is centred on it. Returning false lets the
            // EditText handle the key as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && mLocation != null) {
                dismissKeyboard();
                mViewModel.placeSearch(search.getText().toString().trim(), mLocation.getLatitude(), mLocation.getLongitude());
            }
            return false;
        });
        // The live data hold lists of the concrete bean types, so each is copied into a new Object
        // list for the adapter.
        mViewModel.getPoiLiveData().observe(this, pois -> mAdapter.setNewData(new ArrayList<>(pois)));
        mViewModel.getPlaceLiveData().observe(this, places -> mAdapter.setNewData(new ArrayList<>(places)));
    }

    /**
     * The lists that depend on the location reload once for the new one.
     */
    private void choose(double lat, double lon, String name) {
        // This runs on the main thread, and postValue delivers later on that thread, so observers
        // of the refresh flag already see the location stored by the next line.
        LocationCache.getInstance().getRefreshLiveData().postValue(true);
        LocationCache.getInstance().setLocation(lat, lon, name);
        finish();
    }
}
