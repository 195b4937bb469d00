/*
 * Builds the callbacks that cart rows attach to their checkboxes and quantity steppers. init
 * captures the host fragment or activity, a CartViewModel and an optional depot code in lambdas.
 * Each callback reads the row's model from the view's tag, shows or hides progress on the host,
 * and hands the change to the view model, which then refreshes the shared cart data. The three
 * shorter init overloads all end in the four-argument one.
 */
package com.solbefen.customer.ui.cart;

import android.view.View;

import com.biz.base.BaseActivity;
import com.biz.base.BaseFragment;
import com.biz.base.EventBusEntity;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.widget.ValueChangeListener;
import com.solbefen.customer.model.cart.CartDepotAble;
import com.solbefen.customer.ui.login.LoginActivity;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

public class CartOnClickListener {

    /**
     * Static, so every instance shares it. The product checkbox callback reads it at click time,
     * not when init runs.
     */
    public static boolean isEdit = false;
    /**
     * Null when built by the overloads that take no depot code. It is passed unchanged to every
     * view model call.
     */
    public String depotCode;

    public CartOnClickListener() {
    }

    public CartOnClickListener(String depotCode) {
        this.depotCode = depotCode;
    }

    public View.OnClickListener mDepotCheckBoxOnClickListener;
    public View.OnClickListener mProductCheckBoxOnClickListener;

    public ValueChangeListener mNumberCartValueChangeListener;

    public View.OnClickListener mProductItemViewClickListener;

    public static CartOnClickListener init(final BaseFragment baseFragment, final CartViewModel cartViewModel) {
        return init(baseFragment, cartViewModel, null);
    }

    public static CartOnClickListener init(final BaseActivity baseActivity, final CartViewModel cartViewModel) {
        // An activity-only host passes no fragment and no depot code.
        return init(baseActivity, null, cartViewModel, null);
    }

    public static CartOnClickListener init(final BaseFragment baseFragment, final CartViewModel cartViewModel, String depotCode) {
        // The fragment's activity becomes the fallback host, but progress still goes to the
        // fragment first.
        return init(baseFragment.getBaseActivity(), baseFragment, cartViewModel, depotCode);
    }

    public static CartOnClickListener init(final BaseActivity baseActivity,
                                           final BaseFragment baseFragment,
                                           final CartViewModel cartViewModel, String depotCode) {
        final CartOnClickListener cartOnClickListener = new CartOnClickListener(depotCode);
        // The view model is held through a soft reference and looked up on each event, not
        // captured directly.
        final SoftReference<CartViewModel> softReference = new SoftReference<>(cartViewModel);
        cartOnClickListener.mDepotCheckBoxOnClickListener = v -> {
            // Views whose tag is not a CartDepotAble are ignored. The request asks for the
            // opposite of the depot's current selection, and it always sends false for edit.
            if (v.getTag() != null && v.getTag() instanceof CartDepotAble) {
                CartDepotAble cartDepotAble = (CartDepotAble) v.getTag();
                if (baseFragment != null) {
                    baseFragment.setProgressVisible(true);
                } else if (baseActivity != null) {
                    baseActivity.setProgressVisible(true);
                }
                softReference.get()
                        .selectedDepot(depotCode, cartDepotAble.isSelected() ? false : true, false);
            }
        };


        cartOnClickListener.mProductCheckBoxOnClickListener = v -> {
            if (v.getTag() != null && v.getTag() instanceof ProductEntity) {
                ProductEntity cartDepotAble = (ProductEntity) v.getTag();
                if (baseFragment != null) {
                    baseFragment.setProgressVisible(true);
                } else if (baseActivity != null) {
                    baseActivity.setProgressVisible(true);
                }
                // Sends the product id with the inverted selection and the current static isEdit
                // flag.
                softReference.get()
                        .selectedProduct(depotCode, cartDepotAble.getProductId(),
                                cartDepotAble.isSelected() ? false : true, isEdit);
            }
        };


        cartOnClickListener.mNumberCartValueChangeListener = new ValueChangeListener() {
            @Override
            public void onValueChanged(View v, int newValue) {
                if (v.getTag() != null && v.getTag() instanceof ProductEntity) {
                    ProductEntity cartDepotAble = (ProductEntity) v.getTag();
                    // Progress is cleared first. A logged-in user then gets it back only on a
                    // fragment host; an activity host shows no spinner during the request.
                    if (baseFragment != null) {
                        baseFragment.setProgressVisible(false);
                    } else if (baseActivity != null) {
                        baseActivity.setProgressVisible(false);
                    }
                    if (UserModel.getInstance().isLogin()) {
                        if (baseFragment != null) {
                            baseFragment.setProgressVisible(true);
                        }
                        softReference.get()
                                .changeCartQuantity(depotCode, cartDepotAble.getProductId(),
                                        newValue, false);
                        // Posts the product id and new quantity on the default EventBus for any
                        // subscriber. The post happens right after the request is submitted, not
                        // after it succeeds.
                        EventBus.getDefault().post(new EventBusEntity(cartDepotAble.getProductId(), newValue));
                    } else {
                        // A logged-out user is sent to login, and no request is submitted.
                        LoginActivity.goLogin(v);
                    }
                }
            }
        };

        return cartOnClickListener;
    }


}
