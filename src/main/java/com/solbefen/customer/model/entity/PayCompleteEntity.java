/*
 * Reports a payment outcome for one order code; the constructor chosen decides whether it marks
 * success (no message) or failure with a message.
 */
package com.solbefen.customer.model.entity;

public class PayCompleteEntity {

    public String orderCode;
    public boolean isComplete;
    public String message;

    public PayCompleteEntity(String orderCode) {
        this.orderCode = orderCode;
        this.isComplete = true;
    }

    public PayCompleteEntity(String orderCode, String message) {
        this.orderCode = orderCode;
        this.isComplete = false;
        this.message = message;
    }
}
