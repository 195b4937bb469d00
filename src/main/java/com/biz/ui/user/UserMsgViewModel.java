/*
 * Loads the current user's stored messages from the local message table and publishes them through
 * mListLiveData. request subscribes through submitRequest to the Observable from getMessageList
 * and posts each emitted list to observers.
 */
package com.biz.ui.user;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.UserModel;
import com.biz.model.dao.DBHelper;
import com.biz.model.dao.MessageDao;
import com.biz.model.entity.MessageEntity;

import java.util.List;

import rx.Observable;

public class UserMsgViewModel extends BaseViewModel {

    public MutableLiveData<List<MessageEntity>> mListLiveData = new MutableLiveData<>();


    public void request(){
        submitRequest(getMessageList(), list ->{
            mListLiveData.postValue(list);
        });
    }


    /**
     * The query runs each time the Observable is subscribed to, emits one list for the current
     * user id and then completes.
     */
    public static Observable<List<MessageEntity>> getMessageList(){
        return Observable.create(subscriber -> {
            MessageDao cacheDao = DBHelper.getInstance().getMessageDao();
            List<MessageEntity> list = cacheDao.queryList(UserModel.getInstance().getUserId());
            subscriber.onNext(list);
            subscriber.onCompleted();
        });
    }


}
