/*
 * Wraps one Intent in a chained builder: each setter writes into the shared mIntent and returns
 * this, and a start method then launches it. After any launch, afterStart applies a stored
 * transition and finishes the activity given to finish(). Because of that,
 * overridePendingTransition and finish must be called before a start method, or they have no
 * effect. The startParentActivity variants point the intent at FragmentParentActivity and put the
 * fragment class under KEY_FRAGMENT, with KEY_TOOLBAR optional. build and getIntent return the
 * live intent, so changes made afterwards still show up in it.
 */
package com.biz.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.biz.base.FragmentParentActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds an Intent and starts it: a plain activity, or a fragment screen inside
 * FragmentParentActivity (the class goes under KEY_FRAGMENT).
 */
public class IntentBuilder {
    public static final String KEY_FRAGMENT = "KEY_FRAGMENT";
    public static final String KEY_TOOLBAR = "KEY_TOOLBAR";

    /**
     * The single intent every call writes into; build and getIntent hand out this object itself,
     * so flags added later (such as NEW_TASK) stay on it.
     */
    private final Intent mIntent = new Intent();
    /**
     * Only setClass assigns this, so the no-argument startActivity needs setClass to have been
     * called first.
     */
    private Context mContext;
    private Activity mFinishActivity;
    /**
     * Enter and exit stay 0 until overridePendingTransition is called; afterStart treats both
     * being 0 as no transition.
     */
    private int mEnterAnim;
    private int mExitAnim;

    public static IntentBuilder Builder() {
        return new IntentBuilder();
    }

    public IntentBuilder setClass(Context context, Class<?> cls) {
        mContext = context;
        mIntent.setClass(context, cls);
        return this;
    }

    public IntentBuilder setAction(String action) {
        mIntent.setAction(action);
        return this;
    }

    public IntentBuilder setData(Uri data) {
        mIntent.setData(data);
        return this;
    }

    public IntentBuilder addFlag(int flag) {
        mIntent.addFlags(flag);
        return this;
    }

    public IntentBuilder putExtras(Bundle extras) {
        mIntent.putExtras(extras);
        return this;
    }

    public IntentBuilder putExtra(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, int value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, long value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, float value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, double value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, boolean value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, Parcelable value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, Serializable value) {
        mIntent.putExtra(key, value);
        return this;
    }

    /**
     * A list of Parcelables or Strings goes in as such a list, anything else as Serializable.
     */
    @SuppressWarnings("unchecked")
    public IntentBuilder putExtra(String key, ArrayList<?> value) {
        // Both flags start true and any element of another type clears one; for example [a String,
        // an Integer] leaves both false and takes the Serializable path. An empty list leaves both
        // true, which is why the branches below also test isEmpty.
        boolean parcelables = true;
        boolean strings = true;
        for (Object item : value) {
            parcelables &= item instanceof Parcelable;
            strings &= item instanceof String;
        }
        if (!value.isEmpty() && parcelables) {
            mIntent.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) value);
        } else if (!value.isEmpty() && strings) {
            mIntent.putStringArrayListExtra(key, (ArrayList<String>) value);
        } else {
            // ArrayList implements Serializable, so this resolves to the Serializable overload of
            // Intent.putExtra.
            mIntent.putExtra(key, value);
        }
        return this;
    }

    public IntentBuilder putExtra(String key, java.util.List<?> value) {
        // Copies into an ArrayList so the overload above can pick the extra type; this happens
        // even when the list already is an ArrayList.
        return putExtra(key, new ArrayList<>(value));
    }

    public IntentBuilder putParcelableArrayListExtra(String key, ArrayList<? extends Parcelable> value) {
        mIntent.putParcelableArrayListExtra(key, value);
        return this;
    }

    public IntentBuilder overridePendingTransition(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    /**
     * The given activity is finished once the new screen has been started.
     */
    public IntentBuilder finish(Activity activity) {
        mFinishActivity = activity;
        return this;
    }

    public Intent build() {
        return mIntent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void startActivity() {
        startActivity(mContext);
    }

    public void startActivity(Context context) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from an application or service
        // context. The flag stays on mIntent afterwards.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
        afterStart(context);
    }

    public void startActivityForResult(Activity activity) {
        // Uses request code 0.
        startActivityForResult(activity, 0);
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
        afterStart(activity);
    }

    public void startActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(mIntent, requestCode);
        // If getActivity is null, afterStart skips the transition, because null is not an
        // Activity, but it still finishes mFinishActivity.
        afterStart(fragment.getActivity());
    }

    public void startParentActivity(Context context, Class<? extends Fragment> fragmentClass) {
        setClass(context, FragmentParentActivity.class);
        // Class implements Serializable, so the fragment class travels as a serializable extra.
        mIntent.putExtra(KEY_FRAGMENT, fragmentClass);
        startActivity(context);
    }

    public void startParentActivity(Context context, Class<? extends Fragment> fragmentClass, boolean isShowToolbar) {
        // Written first; because every path shares mIntent, the delegated call keeps this extra.
        mIntent.putExtra(KEY_TOOLBAR, isShowToolbar);
        startParentActivity(context, fragmentClass);
    }

    public void startParentActivity(Activity activity, Class<? extends Fragment> fragmentClass, int requestCode) {
        setClass(activity, FragmentParentActivity.class);
        mIntent.putExtra(KEY_FRAGMENT, fragmentClass);
        startActivityForResult(activity, requestCode);
    }

    public void startParentActivity(Fragment fragment, Class<? extends Fragment> fragmentClass, int requestCode) {
        setClass(fragment.getActivity(), FragmentParentActivity.class);
        mIntent.putExtra(KEY_FRAGMENT, fragmentClass);
        startActivityForResult(fragment, requestCode);
    }

    private void afterStart(Context context) {
        // Android applies overridePendingTransition to the transition just requested, so it has to
        // run straight after the start call.
        if (context instanceof Activity && (mEnterAnim != 0 || mExitAnim != 0)) {
            ((Activity) context).overridePendingTransition(mEnterAnim, mExitAnim);
        }
        // Runs after the launch so the new screen is already requested before this one closes.
        if (mFinishActivity != null) {
            mFinishActivity.finish();
        }
    }
}
