/*
 * Plain holder for one member's score figures: member id, total, frozen and available amounts,
 * each set and read separately.
 */
package com.solbefen.customer.ui.v4.entity;

public class PandaScoreEntity {
    /***
     * 会员id
     */
    private int memberId;
    /***
     * 会员熊猫分
     */
    private int pandaScore;
    /***
     * 冻结熊猫分
     */
    private int frozenPandaScore;
    /***
     * 可用熊猫分
     */
    private int availablePandaScore;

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

    /**
     * The available score is stored as given to its setter, not computed from the total and frozen
     * values.
     */
    public int getAvailablePandaScore() {
        return availablePandaScore;
    }

    public void setAvailablePandaScore(int availablePandaScore) {
        this.availablePandaScore = availablePandaScore;
    }
}
