package com.biz.base;

import android.arch.lifecycle.ViewModelProviders;

/**
 * A fragment with its view model: errors the view model sends reach error().
 */
public class BaseLiveDataFragment<T extends BaseViewModel> extends BaseFragment {
    protected T mViewModel;

    public void initViewModel(Class<T> modelClass) {
        initViewModel(modelClass, false, false);
    }

    public void initViewModel(Class<T> modelClass, boolean isSingle) {
        initViewModel(modelClass, isSingle, false);
    }

    public void initViewModel(Class<T> modelClass, boolean isSingle, boolean isShare) {
        mViewModel = registerViewModel(modelClass, isSingle, isShare);
    }

    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass) {
        return registerViewModel(modelClass, false, false);
    }

    /**
     * View models are shared with the host activity, so the fragments of one screen (and the
     * activity) see the same one; a single one belongs to this fragment alone, as each page of a
     * set of tabs needs. The last argument does not change the sharing.
     */
    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass, boolean isSingle, boolean isShare) {
        E viewModel = isSingle ? ViewModelProviders.of(this).get(modelClass)
                : ViewModelProviders.of(getActivity()).get(modelClass);
        viewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            if (restErrorInfo != null) {
                error(restErrorInfo.code, restErrorInfo.message);
            }
        });
        return viewModel;
    }
}
