/*
 * A MutableLiveData that counts every value set and gives each observer only the values set after
 * it subscribed, so a value left over from an earlier step is never replayed to a new screen.
 */
package com.biz.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

/**
 * A LiveData for a view model's events: an observer gets only the values set after it started
 * observing, not one left over from an earlier step.
 */
public class ModelLiveData<T> extends MutableLiveData<T> {
    private int mVersion;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        // If two values were set before observe, start is 2, so the replay of the current value is
        // dropped (2 is not above 2) and the third value set gets through.
        int start = mVersion;
        super.observe(owner, value -> {
            if (mVersion > start) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // postValue ends in setValue on the main thread, so posted values are counted too.
        mVersion++;
        super.setValue(value);
    }
}
