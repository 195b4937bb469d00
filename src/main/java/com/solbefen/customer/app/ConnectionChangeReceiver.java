/*
 * Reacts to connectivity broadcasts by checking whether a network is available, and only when none
 * is found shows a long toast asking the user to check and retry.
 */
package com.solbefen.customer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.biz.util.ToastUtils;
import com.biz.widget.NetWorkUtil;

/**
 * 网络状态更改广播
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    boolean isConnected = NetWorkUtil.isNetworkAvailable(context);
    if (!isConnected) {
      // A failure while showing the toast is swallowed so it does not propagate out of onReceive.
      try {
        ToastUtils.showLong(context, "网络好像有点问题，请检查后重试");
      } catch (Exception e) {
      }
    }
  }
}
