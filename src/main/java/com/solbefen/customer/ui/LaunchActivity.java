/*
 * Splash activity built on BaseLaunchActivity. On the first launch it hands three guide pictures
 * to the view pager. Both startMain variants open MainActivity on tab 0 and close the splash.
 */
package com.solbefen.customer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.biz.ui.BaseLaunchActivity;
import com.solbefen.customer.R;

import java.util.Arrays;

/**
 * The app's splash screen: the guide pages on a first launch, then the main screen.
 */
public class LaunchActivity extends BaseLaunchActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirstLaunch()) {
            setViewPager(Arrays.asList(R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3));
        }
    }

    @Override
    protected void startMain() {
        MainActivity.startMain(this, 0);
        // Finishing removes the splash, so Back from the main screen does not return to it.
        finish();
    }

    @Override
    protected void startMain(Object v) {
        // The argument is ignored; both routes end in the same startMain.
        startMain();
    }
}
