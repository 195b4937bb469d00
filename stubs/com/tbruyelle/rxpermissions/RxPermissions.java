/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which no registry here serves.
 * requestEach asks Android for the permissions not yet granted through a headless support
 * fragment (Fragment.requestPermissions, answered in its onRequestPermissionsResult) and emits one
 * Permission per name, in the order asked; permissions already granted are emitted at once.
 * The activity must be a FragmentActivity. Under Robolectric the request shows up as
 * ShadowActivity.getLastRequestedPermission(); answer it with activity.onRequestPermissionsResult
 * (with that request code), or grant the permissions beforehand. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity mActivity;
    private final RequestFragment mFragment;

    public RxPermissions(Activity activity) {
        mActivity = activity;
        // Unlike the library, which works with any Activity through the platform fragment manager,
        // this cast throws ClassCastException for an activity that is not a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        mFragment = fragment;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(name, true, false)));
                } else {
                    PublishSubject<Permission> subject = mFragment.pending.get(name);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        mFragment.pending.put(name, subject);
                        toAsk.add(name);
                    }
                    answers.add(subject);
                }
            }
            if (!toAsk.isEmpty()) {
                mFragment.requestPermissions(toAsk.toArray(new String[0]), RequestFragment.REQUEST_CODE);
            }
            return Observable.concatEager(answers);
        });
    }

    /** Headless fragment that receives Android's answer and hands it to the waiting subjects. */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty answer means the request was cancelled: everything still waiting is denied.
            String[] names = permissions.length == 0 ? pending.keySet().toArray(new String[0]) : permissions;
            for (int i = 0; i < names.length; i++) {
                PublishSubject<Permission> subject = pending.remove(names[i]);
                if (subject != null) {
                    boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
                    subject.onCompleted();
                }
            }
        }
    }
}
