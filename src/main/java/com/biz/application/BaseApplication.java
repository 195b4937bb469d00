/*
 * Keeps the running Application in a static field set in onCreate, so code that holds no Context
 * can still reach resources, and reports whether the stored upgrade answer forces an upgrade.
 */
package com.biz.application;

import android.app.Application;

import com.biz.model.InitModel;
import com.biz.model.entity.UpgradeEntity;

/**
 * The maker's application base: it keeps the application for the app's singletons.
 */
public class BaseApplication extends Application {
    private static BaseApplication sAppContext;

    /**
     * Null until onCreate has run, and BaseViewModel.getString and ParaConfig.getVersion depend on
     * it by then.
     */
    public static BaseApplication getAppContext() {
        return sAppContext;
    }

    /**
     * True while the upgrade answer asks for a forced upgrade.
     */
    public boolean isForce() {
        // The value stays null until an upgrade answer has been stored, and a null value counts as
        // not forced.
        UpgradeEntity upgrade = InitModel.getUpgradeEntityMutableLiveData().getValue();
        return upgrade != null && upgrade.isForce();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }
}
