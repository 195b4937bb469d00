/*
 * Links HomeViewModel's two popup LiveData to dialogs, with the activity as owner. The constructor
 * requests the start-up popups, and a sticky "firstLogin" event requests the first-login ones.
 * Both results go to show, and the helper leaves EventBus on the activity's ON_DESTROY.
 */
package com.solbefen.customer.ui.home;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.biz.base.EventBusEntity;
import com.solbefen.customer.model.entity.PopInfoData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home popups of the main screen: the start-up advert once the screen opens, and the
 * first-login advert when a login screen posts "firstLogin". Each shows in a FirstDialog whose tap
 * follows the advert's jump.
 */
public class HomePopupHelper implements LifecycleObserver {
    private final FragmentActivity activity;
    private final HomeViewModel viewModel;

    public HomePopupHelper(FragmentActivity activity) {
        this.activity = activity;
        viewModel = ViewModelProviders.of(activity).get(HomeViewModel.class);
        viewModel.getPopupLiveData().observe(activity, this::show);
        viewModel.getFirstLoginPopupData().observe(activity, this::show);
        activity.getLifecycle().addObserver(this);
        // Because the subscription is sticky, a "firstLogin" posted before this registration is
        // still delivered now.
        EventBus.getDefault().register(this);
        viewModel.popups();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity event) {
        if ("firstLogin".equals(event.getTypeStr())) {
            // Removed first so that a helper created later, e.g. after recreation, does not
            // request the first-login popup again.
            EventBus.getDefault().removeStickyEvent(event);
            viewModel.firstLoginPopups();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void show(PopInfoData<PopupEntity> data) {
        // A finishing activity cannot host a new dialog, so results arriving then are dropped.
        if (data == null || data.popUpInfo == null || activity.isFinishing()) {
            return;
        }
        FirstDialog dialog = new FirstDialog(activity, data.popUpInfo);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
