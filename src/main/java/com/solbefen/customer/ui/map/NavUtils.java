/*
 * Opens the route target as an Android geo URI in a maps app, or shows a toast when no installed
 * app handles ACTION_VIEW for it.
 */
package com.solbefen.customer.ui.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.biz.util.ToastUtils;
import com.solbefen.customer.R;

import java.util.Locale;

/**
 * Route guidance to a shop: hands the destination to whatever maps app the phone has, or says
 * that there is none.
 */
public class NavUtils {

    public static void onBaidu(View view, LatLng start, LatLng end, String startName, String endName) {
        Context context = view.getContext();
        // Locale.US keeps the dot as the decimal separator whatever the phone's language, and %f
        // prints six decimals, so 31.2 becomes 31.200000. The name is URI-encoded, and a null name
        // is sent as an empty label.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)",
                start.latitude, start.longitude, end.latitude, end.longitude, Uri.encode(endName == null ? "" : endName)));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showShort(context, R.string.text_no_map_app);
            return;
        }
        context.startActivity(intent);
    }
}
