/*
 * Shows an upgrade notice built from an UpgradeEntity. newInstance stores the entity in the
 * arguments as a Parcelable. onViewCreated reads it back and fills the title, text and two
 * buttons. The fragment removes itself through its fragment manager when dismissed, and sends the
 * user to the entity's url through an ACTION_VIEW intent.
 */
package com.biz.ui.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.model.entity.UpgradeEntity;
import com.solbefen.customer.R;

/**
 * The upgrade notice laid over the screen: the new version and what it brings; "upgrade" opens
 * the download address, "later" (absent for a forced upgrade) closes the notice.
 */
public class UpgradeFragment extends BaseFragment {
    private static final String KEY_INFO = "KEY_INFO";

    /**
     * Use this to create the fragment: onViewCreated reads KEY_INFO with no null check, so a
     * fragment built without these arguments fails there.
     */
    public static UpgradeFragment newInstance(UpgradeEntity upgradeEntity) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_INFO, upgradeEntity);
        UpgradeFragment fragment = new UpgradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UpgradeEntity entity = getArguments().getParcelable(KEY_INFO);
        // Touches on the dimmed background stay here instead of reaching the screen below.
        view.setOnClickListener(v -> {
        });
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.text_upgrade_title, entity.version));
        ((TextView) view.findViewById(R.id.text)).setText(entity.description);
        View later = view.findViewById(R.id.btn_cancel);
        later.setVisibility(entity.isForce() ? View.GONE : View.VISIBLE);
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state, at the cost of the removal being lost if that state is restored.
        later.setOnClickListener(v -> getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        // The upgrade button does not remove the notice, so it is still shown when the user comes
        // back.
        view.findViewById(R.id.btn_ok).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.url))));
    }
}
