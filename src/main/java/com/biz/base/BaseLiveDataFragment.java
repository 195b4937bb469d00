/*
 * Binds a fragment to view models from ViewModelProviders and passes each view model's errors to
 * error(code, message). initViewModel keeps the main view model in mViewModel, and
 * registerViewModel can bind more, each with its own error observer. The isSingle flag decides
 * which scope the view model is taken from.
 */
package com.biz.base;

import android.arch.lifecycle.ViewModelProviders;

/**
 * A fragment with its view model: errors the view model sends reach error().
 */
public class BaseLiveDataFragment<T extends BaseViewModel> extends BaseFragment {
    protected T mViewModel;

    public void initViewModel(Class<T> modelClass) {
        // By default the view model belongs to this fragment alone.
        initViewModel(modelClass, true, false);
    }

    public void initViewModel(Class<T> modelClass, boolean isSingle) {
        initViewModel(modelClass, isSingle, false);
    }

    public void initViewModel(Class<T> modelClass, boolean isSingle, boolean isShare) {
        mViewModel = registerViewModel(modelClass, isSingle, isShare);
    }

    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass) {
        return registerViewModel(modelClass, true, false);
    }

    /**
     * A single view model belongs to this fragment alone (the default); otherwise it is shared
     * with the fragment's host, its parent fragment or else its activity, so the fragments of one
     * screen see the same one. The last argument does not change the sharing.
     */
    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass, boolean isSingle, boolean isShare) {
        E viewModel = isSingle ? ViewModelProviders.of(this).get(modelClass)
                : getParentFragment() != null ? ViewModelProviders.of(getParentFragment()).get(modelClass)
                : ViewModelProviders.of(getActivity()).get(modelClass);
        // The fragment is the owner, so the observer goes away with it; a shared view model gets
        // one observer per fragment that registers it, and each of them receives the same error.
        viewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            if (restErrorInfo != null) {
                error(restErrorInfo.code, restErrorInfo.message);
            }
        });
        return viewModel;
    }
}
