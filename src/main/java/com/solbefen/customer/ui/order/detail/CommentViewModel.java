/*
 * View model for submitting product comments that extends the upload view model, which supplies
 * uploadImage. comment posts the JSON through OrderModel.comment. It passes the response's Boolean
 * to onNext only for OK responses, and otherwise reports the error through sendError without
 * calling onNext.
 */
package com.solbefen.customer.ui.order.detail;

import com.biz.base.ModelLiveData;
import com.biz.model.BaseUploadImageViewModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.CommentParam;

import rx.functions.Action1;

public class CommentViewModel extends BaseUploadImageViewModel {
    ModelLiveData<Boolean> mBindLiveData = new ModelLiveData<>();
    ModelLiveData<Integer> mIndexLiveData = new ModelLiveData<>();
    ModelLiveData<String> mCameraPathLiveData = new ModelLiveData<>();
    ModelLiveData<CommentParam> mParamLiveData = new ModelLiveData<>();

    public void comment(String json, Action1<Boolean> onNext) {

        submitRequest(OrderModel.comment(json), r -> {
            if (r.isOk()) {
                onNext.call(r.data);
            } else sendError(r);
        });
    }
}
