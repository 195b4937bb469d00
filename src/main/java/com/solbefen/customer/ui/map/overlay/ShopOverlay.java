/*
 * Draws up to 26 entities as Baidu map markers and tracks one selected marker. setData stores the
 * list and bitmaps. getOverlayOptions then renders each entity through one shared inflated layout
 * and snapshots it into a marker icon whose extra info holds the entity's list index. markerClick
 * is reached from a map tap or from code by index. It restores the previously selected marker's
 * saved icon, redraws the chosen one with the selected image and raises it, and only tap-driven
 * selections reach OnMarkerListener. A single circle overlay and an info window for markers
 * outside this overlay are managed alongside.
 */
package com.solbefen.customer.ui.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.solbefen.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一组POI的overlay
 */
public class ShopOverlay<T extends BaseShopOverlayEntity> extends OverlayManager {

    /**
     * Receives list indices from tap selections; selecting by index through markerClick(int) does
     * not call it.
     */
    private OnMarkerListener mOnMarkerListener;
    private static final int MAX_POI_SIZE = 26;
    private List<T> mInfoList = null;
    /**
     * One inflated view is reused for every icon, and each marker gets a snapshot of it, so the
     * view's image and padding at snapshot time decide that marker's look.
     */
    private ShopOverlay<T>.IconViewHolder mIconViewHolder;
    /**
     * Icon that lastMarker had before it was highlighted, put back when another marker is
     * selected.
     */
    private BitmapDescriptor lastBitmapDescriptor;
    private Marker lastMarker;
    private Context mContext;
    private Overlay circleOverlay;

    public Bitmap depotBitmap;
    public Bitmap selectedBitmap;
    public Bitmap closedBitmap;

    public ShopOverlay(Context context, BaiduMap baduMap) {
        super(baduMap);
        mContext = context;
        // The listener is set on the whole map, so taps on markers not created here also arrive,
        // and markerClick routes them to onLocationMarkerClick.
        mBaiduMap.setOnMarkerClickListener(this);
        View view = View.inflate(context, R.layout.item_shop_descriptor_layout, null);
        mIconViewHolder = new IconViewHolder(view);
    }

    public void setOnMarkerListener(OnMarkerListener onMarkerListener) {
        mOnMarkerListener = onMarkerListener;
    }

    public List<Overlay> getOverlayList() {
        return mOverlayList;
    }

    public Overlay getOverlayItem(int index) {
        // Returns null only for an empty list; otherwise index must lie within the list.
        return Lists.getLength(mOverlayList) > 0 ? mOverlayList.get(index) : null;
    }

    /**
     * Only stores the list; markers reflect it the next time getOverlayOptions runs.
     */
    public void setData(List<T> infoList) {
        mInfoList = infoList;
    }

    public void setData(List<T> infoList, Bitmap depotBitmap, Bitmap selectedBitmap, Bitmap closedBitmap) {
        mInfoList = infoList;
        this.depotBitmap = depotBitmap;
        this.selectedBitmap = selectedBitmap;
        this.closedBitmap = closedBitmap;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> markerList = null;
        if (mInfoList == null) {
            return null;
        }
        markerList = new ArrayList<>();

        // markSize counts every visited entry, nulls included, so at most 26 entries are examined:
        // with 30 entities where entry 3 is null, indices 0 to 25 are visited and 25 markers are
        // made.
        for (int i = 0, markSize = 0; i < mInfoList.size() && markSize < MAX_POI_SIZE; i++) {
            T entity = mInfoList.get(i);
            markSize++;
            if (null == entity) {
                continue;
            }
            // Open shops use depotBitmap and others use closedBitmap, each falling back to a
            // bundled resource when unset or recycled.
            if (null != entity && entity.isShop()) {
                if (depotBitmap != null && !depotBitmap.isRecycled()) {
                    mIconViewHolder.icon.setImageBitmap(depotBitmap);
                } else {
                    mIconViewHolder.icon.setImageResource(R.mipmap.ic_shop_normal);
                }
            } else {
                if (closedBitmap != null && !closedBitmap.isRecycled()) {
                    mIconViewHolder.icon.setImageBitmap(closedBitmap);
                } else {
                    mIconViewHolder.icon.setImageResource(R.drawable.vector_marker_drink_shop_close);
                }
            }
            // Unselected icons use padding_4 above the title, while markerClick uses padding_1 for
            // the selected look.
            mIconViewHolder.title.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.padding_4), 0, 0);
            Bundle bundle = new Bundle();
            // The stored value is the position in mInfoList, not the marker count, so skipped
            // nulls leave gaps: entity 5 keeps index 5 even if entity 3 was null.
            bundle.putInt("index", i);
            // zIndex grows with the index (entity 0 at 999), so later entities draw above earlier
            // ones.
            markerList.add(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(mIconViewHolder.view))
                    .extraInfo(bundle)
                    .zIndex(i + 999)
                    .position(new LatLng(entity.getLat(), entity.getLon())));
        }
        return markerList;
    }


    public List<T> getInfoList() {
        return mInfoList;
    }

    @Override
    public final boolean onMarkerClick(final Marker marker) {
        return markerClick(marker, true);
    }

    /**
     * Shows the marker's title in a padded translucent white text box as an info window at the
     * marker, offset -120 vertically; a null marker does nothing.
     */
    public void onLocationMarkerClick(Marker marker) {
        if (marker != null) {
            TextView textView = new TextView(mContext);
            textView.setText(marker.getTitle());
            textView.setBackgroundResource(R.color.color_white_transparent_85);
            textView.setPadding(Utils.dip2px(16.0F), Utils.dip2px(8.0F), Utils.dip2px(16.0F), Utils.dip2px(8.0F));
            //构造InfoWindow
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView),
                    marker.getPosition(), -120, null);
            //使InfoWindow生效
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * Selects by overlay position without firing the listener; an empty overlay yields a null
     * marker, which markerClick treats as foreign and returns false.
     */
    public boolean markerClick(int i) {
        final Marker marker = (Marker) getOverlayItem(i);
        return markerClick(marker, false);
    }

    /**
     * Returns false for markers not in this overlay (after showing their info window) or lacking
     * extra info; otherwise highlights the marker and returns true.
     */
    public boolean markerClick(Marker marker, boolean isCallBack) {
        if (!mOverlayList.contains(marker)) {
            onLocationMarkerClick(marker);
            return false;
        }
        if (null == marker.getExtraInfo()) {
            return false;
        }
        // The old highlight is restored before the current icon is saved, so re-selecting the same
        // marker still saves its normal icon rather than the selected one.
        if (lastMarker != null && lastBitmapDescriptor != null) {
            lastMarker.setIcon(lastBitmapDescriptor);
        }
        lastBitmapDescriptor = marker.getIcon();
        int index = marker.getExtraInfo().getInt("index");
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            mIconViewHolder.icon.setImageBitmap(selectedBitmap);
        } else {
            mIconViewHolder.icon.setImageResource(R.mipmap.ic_shop_selected);
        }
        mIconViewHolder.title.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.padding_1), 0, 0);
        marker.setIcon(BitmapDescriptorFactory.fromView(mIconViewHolder.view));
        lastMarker = marker;
        // Raises the selected marker above neighbours that have a higher zIndex.
        marker.setToTop();
        if (mOnMarkerListener != null && isCallBack) {
            mOnMarkerListener.onMarker(index);
        }
        return true;
    }

    public void moveToCenter(LatLng latLng) {
        // Keeps the current zoom level and only animates the pan.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mBaiduMap.getMapStatus().zoom);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public interface OnMarkerListener {
        void onMarker(int index);
    }

    public class IconViewHolder {
        View view;
        AppCompatImageView icon;
        TextView title;

        IconViewHolder(View convertView) {
            view = convertView;
            icon = (AppCompatImageView) convertView.findViewById(R.id.icon);
            title = (TextView) convertView.findViewById(R.id.title);
        }
    }

    /**
     * Removes any earlier circle first, so at most one exists; radius 2000 with alpha 0x10 for the
     * fill and 0x4C for the border, which makes the fill fainter than the edge.
     */
    public void drawCircleOverlay(LatLng hmPos) {
        if (circleOverlay != null) {
            circleOverlay.remove();
        }
        //设置circleOptions
        CircleOptions circleOptions = new CircleOptions()
                .center(hmPos)         // 设置圆心坐标
                .radius(2000)             // 设置半径
                .fillColor(0x10F94110)     // 设置填充颜色
                //设置边框样式
                .stroke(new Stroke(2, 0x4CF94110));
        circleOverlay = mBaiduMap.addOverlay(circleOptions);
    }

    @Override
    public void removeFromMap() {
        super.removeFromMap();
        if (circleOverlay != null) {
            circleOverlay.remove();
        }
    }

    public void destroy() {
    }
}
