/*
 * Runs the cart requests and puts each result into the shared CartDataLiveData singleton. Each
 * method submits one CartModel call through submitRequest. An OK response replaces the cart list
 * with the returned data, while a failed response or an exception calls sendHisData on the shared
 * data before reporting the error. The two load methods report errors on mErrorLoadLiveData, the
 * other requests use the base class's single-argument sendError, and addCartQuantity also posts a
 * boolean on mResultLiveData.
 */
package com.solbefen.customer.ui.cart;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.base.RestErrorInfo;
import com.solbefen.customer.model.CartModel;
import com.solbefen.customer.model.cart.CartDataLiveData;

import java.lang.ref.SoftReference;

public class CartViewModel extends BaseViewModel {

    /**
     * Receives errors only from loadCart and loadDepotCart, which includes the reload that
     * changeCartQuantity triggers.
     */
    protected MutableLiveData<RestErrorInfo> mErrorLoadLiveData;
    private SoftReference<CartDataLiveData> softReference;
    /**
     * Only addCartQuantity posts to it: true on success, false on any failure.
     */
    protected MutableLiveData<Boolean> mResultLiveData;

    public CartViewModel() {
        mErrorLoadLiveData = new MutableLiveData<>();
        mResultLiveData = new MutableLiveData<>();
    }

    public CartDataLiveData getCartData() {
        // Created on first use and reused after that. It always wraps the CartDataLiveData
        // singleton, so every CartViewModel writes to the same data.
        if (softReference == null) {
            softReference = new SoftReference<>(CartDataLiveData.getInstance());
        }
        return softReference.get();
    }

    public MutableLiveData<Boolean> getResultLiveData() {
        return mResultLiveData;
    }

    public void loadCart(boolean isEdit) {

        submitRequest(
                CartModel.getCart(isEdit),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        // sendHisData runs before the error is sent, the same order that every
                        // failure path in this class follows.
                        getCartData().sendHisData();
                        sendError(mErrorLoadLiveData, responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(mErrorLoadLiveData, getError(e));
                }
        );
    }

    public void loadDepotCart(String depotCode) {

        submitRequest(
                CartModel.queryDepotShopCart(depotCode),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        getCartData().sendHisData();
                        sendError(mErrorLoadLiveData, responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(mErrorLoadLiveData, getError(e));
                }
        );
    }

    /**
     * isSelected is the state to apply to the whole depot, not a toggle; callers invert the
     * current state before calling.
     */
    public void selectedDepot(String depotCode, boolean isSelected, boolean isEdit) {

        submitRequest(
                CartModel.cartDepotSelected(depotCode, isSelected, isEdit),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                }
        );
    }

    public void selectedAll(boolean isSelected, boolean isEdit) {

        submitRequest(
                CartModel.cartAllSelected(isSelected, isEdit),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                }
        );
    }

    /**
     * The cartId argument names the row; CartOnClickListener fills it with the product id.
     */
    public void selectedProduct(String depotCode, String cartId, boolean isSelected, boolean isEdit) {

        submitRequest(
                CartModel.cartProductSelected(depotCode, cartId, isSelected, isEdit),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                }
        );
    }

    /**
     * Passes an empty depot code, which takes the direct-update branch of the four-argument
     * overload.
     */
    public void changeCartQuantity(String productId, int quantity, boolean isEdit) {
        changeCartQuantity("", productId, quantity, isEdit);
    }

    public void changeCartQuantity(String depotCode, String productId, int quantity, boolean isEdit) {

        submitRequest(
                CartModel.changeCartQuantity(depotCode, productId, quantity, isEdit),
                responseJson -> {
                    if (responseJson.isOk()) {
                        // An empty code or the literal "STORE" applies the returned list directly.
                        // Any other code, e.g. "D01", starts a second request through
                        // loadDepotCart, so the shared data ends up holding that depot's cart, and
                        // any error from that reload goes to mErrorLoadLiveData.
                        if (TextUtils.isEmpty(depotCode) || "STORE".equals(depotCode)) {
                            getCartData().setCartList(responseJson.data);
                        } else {
                            loadDepotCart(depotCode);
                        }
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                }
        );
    }

    /**
     * mResultLiveData reports the outcome to the caller. The error path posts false, just as
     * a failed response does.
     */
    public void addCartQuantity(String depotCode, String productId, int quantity) {

        submitRequest(
                CartModel.addCart(depotCode, productId, quantity),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                        // Posted after setCartList, so a true result means the shared list already
                        // holds the response.
                        mResultLiveData.postValue(true);
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                        mResultLiveData.postValue(false);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                    mResultLiveData.postValue(false);
                }
        );
    }

    /**
     * Deletes every id that getSelectedIds returns across the whole cart and sends a null depot
     * code.
     */
    public void deleteCart() {

        submitRequest(
                CartModel.deleteCart(getCartData().getSelectedIds(), null),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                }
        );
    }

    /**
     * Limits the ids to those that getSelectedIds returns for the given depot, and sends that
     * depot code with the request.
     */
    public void deleteCart(String depotCode) {

        submitRequest(
                CartModel.deleteCart(getCartData().getSelectedIds(depotCode), depotCode),
                responseJson -> {
                    if (responseJson.isOk()) {
                        getCartData().setCartList(responseJson.data);
                    } else {
                        getCartData().sendHisData();
                        sendError(responseJson);
                    }
                },
                e -> {
                    getCartData().sendHisData();
                    sendError(getError(e));
                }
        );
    }


    public MutableLiveData<RestErrorInfo> getErrorLoadLiveData() {
        return mErrorLoadLiveData;
    }
}
