/*
 * Holds the invoice list and one draft InvoiceEntity for the invoice screens. Fetch, delete and
 * set-default requests each replace invoiceListLiveData with the list in the response, or pass the
 * failure to sendError. The setters fill the draft field by field, and saveInvoice checks it,
 * sends it, sets mStatusLiveData on success and posts the returned list.
 */
package com.biz.ui.user.info.invoice;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.base.ModelLiveData;
import com.biz.model.InvoiceModel;
import com.biz.model.entity.InvoiceEntity;
import com.biz.ui.R;

import java.util.ArrayList;

public class InvoiceViewModel extends BaseViewModel {
    private MutableLiveData<ArrayList<InvoiceEntity>> invoiceListLiveData = new MutableLiveData<>();
    private MutableLiveData<InvoiceEntity> invoiceLiveData = new MutableLiveData<>();
    /**
     * The draft is created in the constructor and setInvoiceEntity ignores null, so the field
     * setters always write into an existing object.
     */
    private InvoiceEntity mInvoiceEntity;
    private ModelLiveData<Boolean> mStatusLiveData = new ModelLiveData<>();



    public InvoiceViewModel() {
        if (mInvoiceEntity == null) {
            mInvoiceEntity = new InvoiceEntity();
        }
    }
    public ModelLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }

    public MutableLiveData<InvoiceEntity> getInvoiceLiveData() {
        return invoiceLiveData;
    }

    public MutableLiveData<ArrayList<InvoiceEntity>> getInvoiceListLiveData() {
        return invoiceListLiveData;
    }

    public void refresh() {
        // The response's data replaces the whole list, and observers redraw from it.
        submitRequest(InvoiceModel.getAllInvoice(), invoiceListResponseJson -> {
            if (invoiceListResponseJson.isOk()) {
                invoiceListLiveData.setValue(invoiceListResponseJson.data);
            } else {
                sendError(invoiceListResponseJson);
            }
        });
    }

    public void deleteInvoice(long id) {
        // The response carries the list that remains after the delete, and it is handled the same
        // way as refresh.
        submitRequest(InvoiceModel.deleteInvoice(id), invoiceListResponseJson -> {
            if (invoiceListResponseJson.isOk()) {
                invoiceListLiveData.setValue(invoiceListResponseJson.data);
            } else {
                sendError(invoiceListResponseJson);
            }
        });
    }

    public void setDefaultInvoice(long id) {
        submitRequest(InvoiceModel.setDefaultInvoice(id), invoiceListResponseJson -> {
            if (invoiceListResponseJson.isOk()) {
                invoiceListLiveData.setValue(invoiceListResponseJson.data);
            } else {
                sendError(invoiceListResponseJson);
            }
        });
    }

    public void saveInvoice() {
        // Title is checked first, then the taxpayer id only for type 1, and no request is sent if
        // either check fails. For example, type 2 with an empty taxpayer id passes, while type 1
        // with an empty title reports the title hint.
        if (TextUtils.isEmpty(getInvoiceEntity().head)) {
            sendError(R.string.text_hint_invoice_title);
        } else if (TextUtils.isEmpty(getInvoiceEntity().taxpayerId) && getInvoiceEntity().type == 1) {
            sendError(R.string.text_hint_taxpayer_identification_num);
        } else {
            submitRequest(InvoiceModel.saveInvoice(getInvoiceEntity()), listResponseJson -> {
                if (listResponseJson.isOk()) {
                    // setValue dispatches at once, while postValue queues the list, so status
                    // observers hear of success before list observers get the list.
                    mStatusLiveData.setValue(true);
                    invoiceListLiveData.postValue(listResponseJson.data);
                } else {
                    sendError(listResponseJson);
                }
            });
        }
    }

    /**
     * A null argument keeps the current draft instead of clearing it.
     */
    public void setInvoiceEntity(InvoiceEntity invoiceEntity) {
        if (invoiceEntity != null) {
            mInvoiceEntity = invoiceEntity;
        }
    }

    public InvoiceEntity getInvoiceEntity() {
        return mInvoiceEntity;
    }

    public void setTitle(String title) {
        mInvoiceEntity.head = title;
    }

    public void setId(int id) {
        mInvoiceEntity.id = id;
    }

    public void setTaxpayerId(String taxpayerId) {
        mInvoiceEntity.taxpayerId = taxpayerId;
    }

    public void setType(int type) {
        mInvoiceEntity.type = type;
    }

}
