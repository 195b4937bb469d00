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

    public void initViewModel(Class<T> modelClass, boolean isSingle, boolean isShareActivity) {
        mViewModel = registerViewModel(modelClass, isSingle, isShareActivity);
    }

    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass) {
        return registerViewModel(modelClass, false, false);
    }

    /**
     * A view model shared with the activity lives as long as the activity; a single one is kept
     * under this fragment's own key, so that fragments of one class sharing an activity don't
     * share it.
     */
    public <E extends BaseViewModel> E registerViewModel(Class<E> modelClass, boolean isSingle, boolean isShareActivity) {
        E viewModel;
        if (isShareActivity) {
            viewModel = isSingle
                    ? ViewModelProviders.of(getActivity()).get(modelClass.getName() + ":" + getTag() + ":" + getId(), modelClass)
                    : ViewModelProviders.of(getActivity()).get(modelClass);
        } else {
            viewModel = ViewModelProviders.of(this).get(modelClass);
        }
        viewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            if (restErrorInfo != null) {
                error(restErrorInfo.code, restErrorInfo.message);
            }
        });
        return viewModel;
    }
}
