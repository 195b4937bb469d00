/*
 * Fetches the stone balance and the paged stone history from PandaStoreModel and posts each result
 * to its own LiveData. mPage holds the next history page to fetch; it is sent to the model as a
 * decimal string. Failures go to sendError and leave the LiveData untouched.
 */
package com.solbefen.customer.ui.user.panda;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.model.PandaStoreModel;
import com.solbefen.customer.model.entity.PandaListEntity;
import com.solbefen.customer.model.entity.PandaNumberEntity;

import java.util.List;

public class PandaStoreFragmentViewModel extends BaseViewModel {
    private int mPage = 1;
    private MutableLiveData<List<PandaListEntity.ContentBean>> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<PandaListEntity.ContentBean>> mListMoreMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<PandaNumberEntity> mPandaData = new MutableLiveData<>();

    public MutableLiveData<List<PandaListEntity.ContentBean>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<List<PandaListEntity.ContentBean>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public MutableLiveData<PandaNumberEntity> getPandaData() {
        return mPandaData;
    }

    public void request() {
        // Resets to page 1 before the call. On success mPage becomes 2, so the following loadMore
        // asks for page 2.
        mPage = 1;
        submitRequest(PandaStoreModel.getPandaList("" + mPage), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPage++;
                mListMutableLiveData.postValue(arrayListResponseJson.data.getContent());
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void loadMore() {
        submitRequest(PandaStoreModel.getPandaList("" + mPage), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                // Advances only after success, so a failed load-more retries the same page.
                mPage++;
                mListMoreMutableLiveData.postValue(arrayListResponseJson.data.getContent());
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void getPandaNumber() {
        // The balance is posted as returned; the fragment formats each count itself.
        submitRequest(PandaStoreModel.getPandaNumber(), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPandaData.postValue(arrayListResponseJson.data);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }
}
