/*
 * LiveData holding the guessed product list, shared through a lazily created static instance.
 * request() loads the list through ProductModel and RxUtil, caches it in mList and posts it to the
 * shared instance. Observers added later are also handed the cached list straight away, so callers
 * usually call getInstance(), observe, then request().
 */
package com.solbefen.customer.model.entity;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import com.biz.model.entity.ProductEntity;
import com.biz.util.RxUtil;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.cart.CartDataLiveData;

import java.util.List;

public class GuessLiveData extends MutableLiveData<List<ProductEntity>> {
    private static GuessLiveData mGuessLiveData;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static GuessLiveData getInstance() {
        if (mGuessLiveData == null) {
            synchronized(CartDataLiveData.class) {
                mGuessLiveData = new GuessLiveData();
            }
        }
        return mGuessLiveData;
    }

    private List<ProductEntity> mList;

    /**
     * Besides the normal LiveData registration, this pushes the last loaded list to the new
     * observer at once; before any successful request, mList is null and nothing extra is sent.
     */
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<List<ProductEntity>> observer) {
        super.observe(owner, observer);
        if (observer != null && mList != null) {
            observer.onChanged(mList);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
    }

    /**
     * Requests getGuessProductList(1, 10); a result that is not ok leaves both mList and the
     * LiveData value unchanged.
     */
    public void request() {
        RxUtil.newThreadSubscribe(ProductModel.getGuessProductList(1, 10),
            r -> {
                if (r.isOk()) {
                    // Stores the content in mList (for the replay in observe) and posts it to the
                    // static instance rather than to this; postValue may be called from a
                    // background thread.
                    mGuessLiveData.postValue(mList = r.data.content);
                }
            });
    }
}
