/*
 * Dialog that shows a QR code, encoded from a JSON string, under a title, and polls a restaurant
 * coupon's consumption status every 500 ms while it is open. setRequest must be called before
 * show, because the view model, fragment and id are used when the view is built, when polling
 * starts and on dismiss. Once the status reports usedType 1, the dialog closes, the success screen
 * opens and the view model posts a refresh.
 */
package com.solbefen.customer.ui.v4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.biz.base.BaseFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.solbefen.customer.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class QRCordDialog extends Dialog {
  private String            title;
  private String            json;
  private int               size;
  private BaseFragment      fragment;
  private String            id;
  private QRViewModel       viewModel;

  public QRCordDialog(Activity context, String title, String json, int size) {
    super(context, R.style.MyDialogMainStyle);
    this.title = title;
    this.json = json;
    this.size = size;
  }

  public QRCordDialog setRequest(BaseFragment fragment, String id, QRViewModel viewModel) {
    this.id = id;
    this.viewModel = viewModel;
    this.fragment = fragment;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.discover_shop_coupon_qrcode);
    initView();
  }

  private void initView() {
    final ImageView cordImageView = (ImageView) findViewById(R.id.coupon_qrcode);
    Button del = (Button) findViewById(R.id.del);
    TextView titleTv = (TextView) findViewById(R.id.coupon_title);
    titleTv.setText(title);

    // Observable.just evaluates its argument at once, so the QR bitmap is encoded on the calling
    // thread before anything is emitted; size is given in dp and converted to pixels.
    Observable.just(QRCodeEncoder.syncEncodeQRCode(json, Utils.dip2px(size))).subscribe(bitmap -> {
      cordImageView.setImageBitmap(bitmap);
      fragment.setProgressVisible(false);
    });

    RxUtil.click(del).subscribe(v -> {
      hideProgress();
    });

    // The status is cleared before the observers are removed, so the LiveData does not replay the
    // consumed status to a later observer such as the next dialog.
    viewModel.getConsumeStatusLiveData().observe(fragment, restauranConsumeStatus -> {
      if (restauranConsumeStatus != null && restauranConsumeStatus.getUsedType() == 1) {
        viewModel.getConsumeStatusLiveData().postValue(null);
        viewModel.getConsumeStatusLiveData().removeObservers(fragment);
        dismiss();
        IntentBuilder.Builder().putExtra("KEY_VALUE", restauranConsumeStatus).startParentActivity(fragment.getActivity(), RestaurantConsumeSuccessFragment.class);
        viewModel.refresh();
      }
    });
  }

  public void hideProgress() {
    if (this == null)
      return;
    if (!this.isShowing())
      return;
    // The themed constructor wraps the activity in a ContextThemeWrapper, so the base context is
    // unwrapped to check whether the activity is finishing or destroyed before dismissing.
    Context basecontext = ((ContextWrapper) this.getContext()).getBaseContext();
    if (basecontext instanceof Activity) {
      Activity base2 = (Activity) basecontext;
      if (!base2.isFinishing() && !base2.isDestroyed()) {
        this.dismiss();
      }
    } else {
      this.dismiss();
    }
  }

  @Override
  public void show() {
    super.show();
    // Interval emits its first tick after 500 ms and then one every 500 ms, and each tick issues
    // one status request.
    Observable observable = Observable.interval(500L, TimeUnit.MILLISECONDS);
    viewModel.submitRequest(observable, tick -> {
      viewModel.getRestauranConsumeStatus(id);
    });
  }

  @Override
  public void dismiss() {
    // Every dismissal also calls onDestroy on the view model, including the one that follows a
    // successful consumption.
    super.dismiss();
    viewModel.onDestroy();
  }

}
