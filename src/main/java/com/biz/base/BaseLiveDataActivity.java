/*
 * Gives an activity a view model from ViewModelProviders, scoped to the activity so it outlives
 * configuration changes, and shows that view model's errors as toasts through error.
 */
package com.biz.base;

import android.arch.lifecycle.ViewModelProviders;

/**
 * An activity with its view model: errors the view model sends reach error().
 */
public class BaseLiveDataActivity<T extends BaseViewModel> extends BaseActivity {
    protected T mViewModel;

    public void initViewModel(Class<T> modelClass) {
        initViewModel(modelClass, false, false);
    }

    public void initViewModel(Class<T> modelClass, boolean isSingle, boolean isShare) {
        mViewModel = registerViewModel(modelClass);
    }

    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass) {
        E viewModel = ViewModelProviders.of(this).get(modelClass);
        // The activity is the observer's owner, so the observer is removed when the activity is
        // destroyed; because the error LiveData is a ModelLiveData, only errors posted after this
        // call arrive.
        viewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            if (restErrorInfo != null) {
                // Only the message is shown; the code is not passed on.
                error(restErrorInfo.message);
            }
        });
        return viewModel;
    }
}
