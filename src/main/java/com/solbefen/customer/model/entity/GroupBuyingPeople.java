/*
 * One participant row in a group buy: activity and group ids, the joiner's portrait URL and name,
 * how many people are still missing, and an end-time value. The fields are private, with
 * pass-through accessors.
 */
package com.solbefen.customer.model.entity;

public class GroupBuyingPeople {
  /**
   * Ids are Strings here, whereas MessageAttachInfo holds groupBuyId and activityId as longs, so
   * code moving between the two must convert them.
   */
  private String activityId;
  private String groupBuyId;
  private String portraitUrl;
  private String joinUserName;
  private int missingPeoples;
  /**
   * A long; nothing in this class interprets or compares it.
   */
  private long endTimeTtl;

  public String getActivityId() {
    return activityId;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public String getGroupBuyId() {
    return groupBuyId;
  }

  public void setGroupBuyId(String groupBuyId) {
    this.groupBuyId = groupBuyId;
  }

  public String getPortraitUrl() {
    return portraitUrl;
  }

  public void setPortraitUrl(String portraitUrl) {
    this.portraitUrl = portraitUrl;
  }

  public String getJoinUserName() {
    return joinUserName;
  }

  public void setJoinUserName(String joinUserName) {
    this.joinUserName = joinUserName;
  }

  public int getMissingPeoples() {
    return missingPeoples;
  }

  public void setMissingPeoples(int missingPeoples) {
    this.missingPeoples = missingPeoples;
  }

  public long getEndTimeTtl() {
    return endTimeTtl;
  }

  public void setEndTimeTtl(long endTimeTtl) {
    this.endTimeTtl = endTimeTtl;
  }
}
