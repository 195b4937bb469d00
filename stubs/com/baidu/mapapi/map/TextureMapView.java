/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: the map
 * is drawn by Baidu's renderer, so this is a plain View that draws nothing; it keeps its BaiduMap
 * and tells it when it is attached (the map's "loaded" moment). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {
    private final BaiduMap mMap = new BaiduMap(this);

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mMap.loaded();
    }
}
