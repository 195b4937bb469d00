/*
 * Base type for a payment channel shown in the pay list. Subclasses supply the name and type, and
 * this class keeps a mutable selected flag used by the adapters. It also maps the type to an icon.
 */
package com.solbefen.customer.ui.preview.pay;

import com.solbefen.customer.R;

public abstract class PaymentAble {

    public   static final String TYPE_WECHAT ="WECHAT";
    public   static final String TYPE_ALIPAY ="ALIPAY";
    private boolean isSelected;

    public boolean isSelected () {
        return isSelected;
    }

    public void setSelected (boolean selected) {
        isSelected = selected;
    }

    public abstract String getName();

    public abstract String getType();

    /**
     * Uses exact, case-sensitive matches, unlike the adapter's case-insensitive check. Any other
     * type returns 0.
     */
    public Integer getDrawable(){
        return TYPE_ALIPAY.equals(getType()) ?
                R.drawable.vector_alipay :
                TYPE_WECHAT.equals( getType() ) ?
                        R.drawable.vector_wechat_green :
                        0;
    }
}
