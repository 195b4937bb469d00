/*
 * Inflates a layout with a toolbar and a frame_holder, creates the fragment class named in the
 * intent, gives it a copy of the extras as arguments and commits it into frame_holder. After a
 * recreation it takes the fragment the fragment manager restored instead of making another. Back
 * presses and the activity's own results go to that fragment first.
 */
package com.biz.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.biz.util.IntentBuilder;
import com.biz.ui.R;

/**
 * Hosts one fragment screen, named by the class under KEY_FRAGMENT, below a toolbar with a back
 * arrow. The fragment reads the intent's extras.
 */
public class FragmentParentActivity extends BaseActivity {
    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_parent);
        // mToolbar was found in onContentChanged during setContentView, so this layout must
        // contain a toolbar or this line throws.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The extra defaults to true, so only an explicit false hides the app bar.
        if (!getIntent().getBooleanExtra(IntentBuilder.KEY_TOOLBAR, true)) {
            findViewById(R.id.appbar).setVisibility(View.GONE);
        }
        if (savedInstanceState != null) {
            // The manager has already re-added the fragment, and creating one here would place a
            // second copy over it.
            mFragment = getSupportFragmentManager().findFragmentById(R.id.frame_holder);
            return;
        }
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(IntentBuilder.KEY_FRAGMENT);
        try {
            // The class needs a public no-argument constructor, and every failure, including a
            // missing class or one that is not a Fragment, ends as an IllegalArgumentException.
            mFragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + fragmentClass, e);
        }
        if (getIntent().getExtras() != null) {
            // The copy keeps the fragment's arguments apart from the intent's bundle, and
            // KEY_FRAGMENT and KEY_TOOLBAR are among the copied extras.
            mFragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        // commitNow adds the fragment synchronously, so it exists when onCreate returns, and its
        // class name becomes its tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, mFragment, fragmentClass.getName())
                .commitNow();
    }

    /**
     * Results of what the activity itself started (camera, gallery, pickers) go on to the hosted
     * fragment; the fragment's own requests reach it through the framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a fragment's index in the upper 16 bits of that fragment's own
        // requests: a request code of 3 started by the activity passes, while any fragment request
        // arrives as 65536 or more and is skipped here.
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press by answering true; BaseFragment answers false by
        // default.
        if (mFragment instanceof FragmentBackHelper && ((FragmentBackHelper) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
