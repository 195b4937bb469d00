/*
 * Holds a member id and three score figures as ints (pandaScore, frozenPandaScore and
 * availablePandaScore), each read and set through plain accessors.
 */
package com.solbefen.customer.model.entity;

public class PandaNumberEntity {

    /**
     * memberId : 10000
     * pandaScore : 0
     * frozenPandaScore : 0
     * availablePandaScore : 0
     */

    private int memberId;
    /**
     * The three score fields are stored independently; no setter derives one from the others or
     * checks their range.
     */
    private int pandaScore;
    private int frozenPandaScore;
    private int availablePandaScore;

    public int getAvailablePandaScore() {
        return availablePandaScore;
    }

    public void setAvailablePandaScore(int availablePandaScore) {
        this.availablePandaScore = availablePandaScore;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getPandaScore() {
        return pandaScore;
    }

    public void setPandaScore(int pandaScore) {
        this.pandaScore = pandaScore;
    }

    public int getFrozenPandaScore() {
        return frozenPandaScore;
    }

    public void setFrozenPandaScore(int frozenPandaScore) {
        this.frozenPandaScore = frozenPandaScore;
    }
}
