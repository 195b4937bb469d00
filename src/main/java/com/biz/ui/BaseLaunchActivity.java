/*
 * Runs a launch screen. On create it hides the title and system bars, reads a stored first-launch
 * flag that defaults to true, and asks for storage, location, phone-state and camera permissions.
 * Granted phone-state and fine-location permissions trigger registerUmeng and initBaiduSDK. Once
 * the permission stream completes, postDelay schedules startMain two seconds later unless this is
 * a first launch. A first launch goes through setViewPager instead: its last page reveals
 * visible_view, and tapping it stores the flag and calls startMain(Object). The hooks startMain,
 * startUrl and startMain(Object) have empty bodies in this class.
 */
package com.biz.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.biz.http.BaseRequest;
import com.biz.umeng.UmengPushManager;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.bugtags.library.Bugtags;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseLaunchActivity extends AppCompatActivity {
    /**
     * Preference key inside "Config_file". A missing value reads as true, so a fresh install
     * counts as a first launch.
     */
    private static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    public boolean isFirstLaunch = false;
    public int btnColorType = 0;
    /**
     * Holds the delayed postDelay subscription so that onPause and onDestroy can cancel it.
     */
    protected CompositeSubscription mSubscription;
    protected RxPermissions mRxPermissions;
    /**
     * Each entry gets its own result callback in requestPermission. Only READ_PHONE_STATE and
     * ACCESS_FINE_LOCATION have follow-up actions there.
     */
    protected String[] PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, which is why the title is dropped
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launch_layout);
        //屏蔽hiddenApi warning弹框
        closeAndroidPDialog();
        // Read before the permission request starts, so postDelay, which runs from the permission
        // completion, sees the stored value.
        isFirstLaunch = SharedPreferencesUtil.getBoolean(this, "Config_file", IS_FIRST_LAUNCH, true);
        hideNavigation();
        super.onCreate(savedInstanceState);
        // Both fields must exist before requestPermission, which uses mRxPermissions and, through
        // postDelay, mSubscription.
        mRxPermissions = new RxPermissions(this);
        mSubscription = new CompositeSubscription();
        requestPermission();
    }

    protected String getAssets(String nameStr) {
        return "file:///android_asset/" + nameStr;
    }

    protected void postDelay() {
        // On a first launch no timer is set, and the guide pages from setViewPager lead on through
        // visible_view instead.
        if (!isFirstLaunch) {
            // Emits once after 2000 ms and then calls startMain(). Because the subscription sits
            // in mSubscription, pausing the activity before then cancels the jump.
            mSubscription.add(Observable.just(1)
                                        .delay(2000, TimeUnit.MILLISECONDS)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(s -> startMain()));
        }
    }

    protected void requestPermission() {
        // Runtime prompts happen only on versions above LOLLIPOP (API 21); older versions run the
        // same follow-ups without asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // requestEach emits one result per permission; postDelay runs once, when all have
            // been answered.
            mRxPermissions.requestEach(PERMISSIONS)
                          .subscribe(permission -> {
                              if (permission.granted) {
                                  // Names are compared to the manifest strings ignoring case, so
                                  // each follow-up runs only for its own permission.
                                  if(permission.name.equalsIgnoreCase("android.permission.READ_PHONE_STATE")) {
                                      registerUmeng();
                                  }
                                  if(permission.name.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
                                      initBaiduSDK();
                                  }
                              } else if (permission.shouldShowRequestPermissionRationale) {
                                  if (BaseRequest.isDebug()) {
                                      ToastUtils.showLong(this, permission.name);
                                  }
                              }
                          }, throwable -> {

                          }, () -> {
                              postDelay();
                          });
        } else {
            // Runs the same three steps as the granted path, without checking any permission.
            registerUmeng();
            initBaiduSDK();
            postDelay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        // Clearing also drops a pending postDelay timer, and onResume does not set it again.
        mSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void registerUmeng() {
        // Registers the push callback only when no device token is stored yet, so later launches
        // that already have a token skip it.
        if (TextUtils.isEmpty(UmengPushManager.getInstance().getDeviceToken())) {
            UmengPushManager.getInstance().registerCallBack();
        }
    }

    protected void initBaiduSDK() {
        //TODO 注册百度SDK
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    protected void startMain() {
    }

    protected void startUrl(String url) {
    }

    protected void startMain(Object v) {
    }

    private void hideNavigation() {
        //hide the NavigationBar and StatusBar
        int flag;
        // KITKAT and later use immersive full screen and hide both bars; older versions can only
        // hide the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    /**
     * Sets the in-memory flag to true while writing false to the stored key. The next launch's
     * onCreate therefore reads false and postDelay takes the timed path.
     */
    public void setFirstLaunch() {
        isFirstLaunch = true;
        SharedPreferencesUtil.setBoolean(this, "Config_file", IS_FIRST_LAUNCH, false);
    }

    /**
     * Each list item goes straight to Glide's load, so it can be any model Glide accepts, such as
     * the strings built by getAssets.
     */
    protected void setViewPager(List list) {
        ViewPager banner = (ViewPager) findViewById(R.id.banner);
        Adapter adapter = new Adapter(list);
        // Keeps every page alive: with three images the limit is 3, so no page is destroyed while
        // swiping.
        banner.setOffscreenPageLimit(adapter.getCount());
        banner.setAdapter(adapter);

        View visible_view = findViewById(R.id.visible_view);
        // Clicks are throttled to one per second, then delayed by 500 ms, before the flag is
        // stored and startMain(Object) is called with this activity.
        RxView.clicks(visible_view)
              .throttleFirst(1, TimeUnit.SECONDS)
              .subscribeOn(AndroidSchedulers.mainThread())
              .delay(500, TimeUnit.MILLISECONDS)
              .subscribe(aVoid -> {
                  setFirstLaunch();
                  startMain(BaseLaunchActivity.this);
              });

        ArrayList<ImageView> mPointViews = new ArrayList<>();
        ViewGroup indicator = (ViewGroup) findViewById(R.id.indicator);
        // Fills mPointViews with one dot per list item, which matches adapter.getCount();
        // onPageSelected relies on this when it indexes the dots.
        setIndicator(indicator, mPointViews, list);

        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The exit view shows only on the last page: with 3 images, position 2 makes it
                // VISIBLE and positions 0 and 1 hide it.
                visible_view.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.GONE);

                for (int i = 0; i < adapter.getCount(); i++) {
                    ImageView imageView = (ImageView) mPointViews.get(i);
                    if (i == position) {
                        imageView.setImageResource(R.drawable.ic_page_launch_indicator_focus);
                    } else {
                        imageView.setImageResource(R.drawable.ic_page_launch_indicator);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the dots from scratch on each call, so a repeat call does not duplicate them. The
     * first dot starts focused to match page 0.
     */
    void setIndicator(ViewGroup indicator, ArrayList<ImageView> mPointViews, List<String> mGuideImages) {
        indicator.removeAllViews();
        mPointViews.clear();
        indicator.setVisibility(View.INVISIBLE);
        //初始化指示按钮
        for (int i = 0; i < mGuideImages.size(); i++) {
            ImageView imageView = new ImageView(indicator.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(Utils.dip2px(2), 0, Utils.dip2px(2), 0);
            //设置按钮的初始图片
            if (i == 0) {
                imageView.setImageResource(R.drawable.ic_page_launch_indicator_focus);
            } else {
                imageView.setImageResource(R.drawable.ic_page_launch_indicator);
            }
            mPointViews.add(imageView);
            //把指示按钮加入ViewGroup中
            indicator.addView(imageView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch to Bugtags before normal dispatch.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Each page is a new ImageView created on demand. The view itself is the page key, which is
     * why isViewFromObject compares identity.
     */
    private class Adapter extends PagerAdapter {
        List<Object> mList;

        public void setList(List<Object> list) {
            mList = list;
        }

        Adapter(List<Object> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView draweeView = new ImageView(container.getContext());
            container.addView(draweeView);
            loadImages(draweeView, position);
            return draweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.getChildAt(position));
        }

        private void loadImages(ImageView draweeView, int position) {
            draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads the list element at this position into the page, stretched with FIT_XY.
            Glide.with(BaseLaunchActivity.this).load(mList.get(position)).into(draweeView);
        }
    }

    /**
     * Uses reflection on framework classes to set ActivityThread's mHiddenApiWarningShown to true.
     * Each block catches and logs its own failure, so one failing does not stop the other.
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
