/*
 * Holds one change record read by Gson from the JSON keys basCustomerId, changeDay, changeReason,
 * changeType, changeTypeName and remark, with getters and setters that read or assign single
 * fields.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;

public class WorkChangeItem {

  @SerializedName("basCustomerId")
  private String basCustomerId;

  @SerializedName("changeDay")
  private String changeDay;

  @SerializedName("changeReason")
  private String changeReason;

  /**
   * changeType and changeTypeName are stored separately; neither setter updates the other.
   */
  @SerializedName("changeType")
  private String changeType;

  @SerializedName("changeTypeName")
  private String changeTypeName;

  @SerializedName("remark")
  private String remark;

  private String createTime = "";

  public String getBasCustomerId() {
    return basCustomerId;
  }

  public String getChangeDay() {
    return changeDay;
  }

  public String getChangeReason() {
    return changeReason;
  }

  public String getChangeType() {
    return changeType;
  }

  public String getChangeTypeName() {
    return changeTypeName;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getRemark() {
    return remark;
  }

  public void setBasCustomerId(String basCustomerId) {
    this.basCustomerId = basCustomerId;
  }

  public void setChangeDay(String changeDay) {
    this.changeDay = changeDay;
  }

  public void setChangeReason(String changeReason) {
    this.changeReason = changeReason;
  }

  public void setChangeType(String changeType) {
    this.changeType = changeType;
  }

  public void setChangeTypeName(String changeTypeName) {
    this.changeTypeName = changeTypeName;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }
}
