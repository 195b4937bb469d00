/*
 * Serializable holder for a consumption result: a float offset amount, an int usage type and a
 * message, each set through its setter. Nothing here checks usedType against the three codes
 * listed in the comment.
 */
package com.solbefen.customer.ui.v4.entity;

import java.io.Serializable;

public class RestauranConsumeStatus implements Serializable {

    /*
1.正常使用（OFFSET_NORMAL_USE = 1）
2.折扣金额掉价，需支付用户（OFFSET_PARTIAL_FAILURE = 2）
3.折扣金额收入商家 (OFFSET_FULL_FAILURE= 3）
     */
    private float offsetAmount;
    private int usedType;
    private String msg;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public float getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(float offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public int getUsedType() {
        return usedType;
    }

    public void setUsedType(int usedType) {
        this.usedType = usedType;
    }
}
