/*
 * Shown when discovery has no location; its single button lets the user pick a location on a map
 * list.
 */
package com.solbefen.customer.ui.v4.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseFragment;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DiscoverSearchNoLocationBinding;
import com.solbefen.customer.ui.map.MapListFragment;

public class DiscoverSearchNoLocationFragment extends BaseFragment {

    private DiscoverSearchNoLocationBinding discoverSearchNoLocationBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        discoverSearchNoLocationBinding = DiscoverSearchNoLocationBinding.inflate(inflater);
        return discoverSearchNoLocationBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        RxUtil.clickQuick(discoverSearchNoLocationBinding.discoverSearchLocation).subscribe(v -> {
            // Adds the map list on top of frame_holder with a slide animation.
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, rather than throwing.
            getBaseActivity().getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.left_out)
                    .add(R.id.frame_holder, new MapListFragment(), MapListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        });
    }
}
