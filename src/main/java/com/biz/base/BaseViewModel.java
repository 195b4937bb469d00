/*
 * Runs a screen's RxJava requests and turns their failures into RestErrorInfo values posted on
 * mErrorLiveData, which BaseLiveDataFragment and BaseLiveDataActivity observe and show. Every
 * subscription joins one CompositeSubscription, and that composite is cleared when the framework
 * clears the view model, so no callback outlives the screen. Because the error LiveData is a
 * ModelLiveData, each observer sees only errors posted after it began observing.
 */
package com.biz.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.biz.application.BaseApplication;
import com.biz.http.ResponseJson;
import com.biz.ui.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests for a screen and reports their failures through the error LiveData that the
 * screen's fragment or activity observes.
 */
public class BaseViewModel extends ViewModel {
    /**
     * onDestroy clears this composite rather than unsubscribing it, so it can still accept new
     * subscriptions afterwards.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    protected MutableLiveData<RestErrorInfo> mErrorLiveData = new ModelLiveData<>();

    public MutableLiveData<RestErrorInfo> getErrorLiveData() {
        return mErrorLiveData;
    }

    public <T> void submitRequest(Observable<T> observable, Action1<T> onNext) {
        // When the caller gives no error handler, a failed request becomes a message on the error
        // LiveData through getError.
        submitRequest(observable, onNext, throwable -> sendError(getError(throwable)));
    }

    public <T> void submitRequest(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        // No schedulers are added here, so the observable must already choose its threads.
        mSubscription.add(observable.subscribe(onNext, onError));
    }

    public void sendError(RestErrorInfo restErrorInfo) {
        // postValue lets errors be sent from background threads and delivers them on the main
        // thread; if several are posted before delivery, only the last one is seen.
        mErrorLiveData.postValue(restErrorInfo);
    }

    public void sendError(ResponseJson responseJson) {
        sendError(new RestErrorInfo(responseJson));
    }

    public void sendError(String message) {
        sendError(new RestErrorInfo(message));
    }

    public void sendError(int resId) {
        sendError(getError(resId));
    }

    public void sendError(MutableLiveData<RestErrorInfo> liveData, RestErrorInfo restErrorInfo) {
        // Posts to a LiveData chosen by the caller instead of the shared error one, so a screen
        // can route a failure to its own observer rather than the generic toast.
        liveData.postValue(restErrorInfo);
    }

    public void sendError(MutableLiveData<RestErrorInfo> liveData, ResponseJson responseJson) {
        sendError(liveData, new RestErrorInfo(responseJson));
    }

    /**
     * A dropped or unreachable connection reads as a network message, anything else as its own
     * message.
     */
    public RestErrorInfo getError(Throwable throwable) {
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException) {
            // Failures to connect, to resolve the host or to get an answer in time all show the
            // same network text.
            return new RestErrorInfo(getString(R.string.text_error_network));
        }
        String message = throwable == null ? null : throwable.getMessage();
        // An exception without a message, or a null throwable, also shows the network text; an
        // exception whose message is "timeout" shows exactly "timeout".
        return new RestErrorInfo(message == null ? getString(R.string.text_error_network) : message);
    }

    public RestErrorInfo getError(int resId) {
        return new RestErrorInfo(getString(resId));
    }

    public RestErrorInfo getError(ResponseJson responseJson) {
        return new RestErrorInfo(responseJson);
    }

    public static String getString(int resId) {
        // Static, so it works without a Context, but BaseApplication must have been created first.
        return BaseApplication.getAppContext().getString(resId);
    }

    /**
     * Ends the requests and timers still running for this view model.
     */
    public void onDestroy() {
        // clear unsubscribes every request and timer added so far, so no onNext or onError arrives
        // afterwards.
        mSubscription.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The framework calls onCleared only when the owning activity or fragment is gone for
        // good, not on a rotation.
        onDestroy();
    }
}
