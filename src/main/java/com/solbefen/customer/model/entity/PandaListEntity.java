/*
 * One page of a paged log: content holds this page's entries, while totalElements counts the
 * entries over all pages. Comparing the number loaded so far with totalElements tells whether
 * another page exists.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

/**
 * One page of the panda stone log of a member, newest first.
 */
public class PandaListEntity {
    private List<ContentBean> content;
    private int totalElements;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    /**
     * One change of the balance: what caused it, when, and the signed quantity.
     */
    public static class ContentBean {
        private String operDesc;
        private long createTimestamp;
        /**
         * Signed: 20 is a gain of 20 stones, and -20 is a spend of 20.
         */
        private int operQuantity;

        public String getOperDesc() {
            return operDesc;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public int getOperQuantity() {
            return operQuantity;
        }
    }
}
