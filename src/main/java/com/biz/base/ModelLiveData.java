package com.biz.base;

import android.arch.lifecycle.MutableLiveData;

/**
 * A MutableLiveData that view models expose.
 */
public class ModelLiveData<T> extends MutableLiveData<T> {
}
