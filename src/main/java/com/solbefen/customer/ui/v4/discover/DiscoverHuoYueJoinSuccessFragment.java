/*
 * Confirms a successful sign-up by showing the activity name passed in the intent, with one button
 * that leads back to the main screen.
 */
package com.solbefen.customer.ui.v4.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseFragment;
import com.biz.ui.BaseNewMainActivity;
import com.biz.util.RxUtil;
import com.solbefen.customer.databinding.DiscoverJoinSuccessBinding;

public class DiscoverHuoYueJoinSuccessFragment extends BaseFragment {

    private DiscoverJoinSuccessBinding discoverJoinSuccessBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        discoverJoinSuccessBinding = DiscoverJoinSuccessBinding.inflate(inflater);
        return discoverJoinSuccessBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        RxUtil.clickQuick(discoverJoinSuccessBinding.activeComplete).subscribe(v -> {
            // Opens the main screen, passing 2 to startMain.
            BaseNewMainActivity.startMain(getBaseActivity(), 2);
        });
    }

    @Override
    public void initData() {
        // The name comes from KEY_VALUE in the activity's intent; when it is absent the message
        // ends in "null".
        discoverJoinSuccessBinding.activeTip.setText("您已成功报名" + getActivity().getIntent().getStringExtra("KEY_VALUE"));
    }
}
