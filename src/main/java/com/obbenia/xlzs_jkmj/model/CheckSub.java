/*
 * Holds one check entry from JSON: who checked it, when, the assessment code, remarks and attached
 * files. It adds helpers that turn the assessment and user-type codes into display text. Gson
 * fills the annotated fields. getCheckAssessStr computes its text from checkAssess rather than
 * reading the checkAssessStr field.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckSub {
  /**
   * 客户id
   */
  @SerializedName("basCustomerId")
  private String basCustomerId;

  /**
   * 考评
   */
  @SerializedName("checkAssess")
  private String checkAssess;

  /**
   * Has no SerializedName, so Gson matches it under its own field name.
   */
  private String checkAssessStr;

  @SerializedName("checkId")
  private String checkId;

  @SerializedName("checkSubId")
  private String checkSubId;

  /**
   * 时间
   */
  @SerializedName("checkTime")
  private String checkTime;

  @SerializedName("checkUserId")
  private String checkUserId;

  @SerializedName("checkUserName")
  private String checkUserName;

  /**
   * 备注
   */
  @SerializedName("remark")
  private String remark;

  /**
   * 更新时间
   */
  @SerializedName("updateTime")
  private String updateTime;

  /**
   * 更新人
   */
  @SerializedName("updateUser")
  private String updateUser;

  /**
   * 用户类别
   */
  @SerializedName("userType")
  private String userType;

  /**
   * Attached files under the JSON key fileList; left null when that key is absent.
   */
  @SerializedName("fileList")
  private ArrayList<UploadFileItem> fileItems;

  /**
   * Starts as an empty list rather than null. It is not annotated, so Gson overwrites it only if
   * the JSON carries a selectedPhotos key.
   */
  private ArrayList<String> selectedPhotos = new ArrayList<>();

  public String getBasCustomerId() {
    return basCustomerId;
  }

  public String getCheckAssess() {
    return checkAssess;
  }

  /**
   * Maps the checkAssess codes yx, hg and bhg to fixed labels; null, empty or any other code
   * yields the same label as bhg. Example: a null checkAssess becomes "" for the switch, matches
   * no case, and the initial value is returned.
   */
  public String getCheckAssessStr() {
    String value = "\u4e0d\u5408\u683c";
    // A switch on a null String throws NullPointerException, hence the empty-string substitute.
    switch (checkAssess == null ? "" : checkAssess) {
      case "yx":
        value = "\u4f18\u79c0";
        break;
      case "hg":
        value = "\u5408\u683c";
        break;
      case "bhg":
        value = "\u4e0d\u5408\u683c";
        break;
    }

    return value;
  }

  public String getCheckId() {
    return checkId;
  }

  public String getCheckSubId() {
    return checkSubId;
  }

  public String getCheckTime() {
    return checkTime;
  }

  public String getCheckUserId() {
    return checkUserId;
  }

  public String getCheckUserName() {
    return checkUserName;
  }

  public ArrayList<UploadFileItem> getFileItems() {
    return fileItems;
  }

  public String getRemark() {
    return remark;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public String getUpdateUser() {
    return updateUser;
  }

  public String getUserType() {
    return userType;
  }

  /**
   * Maps the userType values pm, projectSuper and yezhu to labels in brackets. Null or any other
   * value gives an empty string, so callers can append the result unconditionally.
   */
  public String getUserTypeStr() {
    String value = "";
    switch (userType == null ? "" : userType) {
      case "pm": {
        value = "(\u670d\u52a1\u7ba1\u5bb6)";
        break;
      }
      case "projectSuper": {
        value = "(\u9879\u76ee\u76d1\u7406)";
        break;
      }
      case "yezhu": {
        value = "(\u4e1a\u4e3b)";
        break;
      }
    }

    return value;
  }

  public void setBasCustomerId(String basCustomerId) {
    this.basCustomerId = basCustomerId;
  }

  public void setCheckAssess(String checkAssess) {
    this.checkAssess = checkAssess;
  }

  public void setCheckId(String checkId) {
    this.checkId = checkId;
  }

  public void setCheckSubId(String checkSubId) {
    this.checkSubId = checkSubId;
  }

  public void setCheckTime(String checkTime) {
    this.checkTime = checkTime;
  }

  public void setCheckUserId(String checkUserId) {
    this.checkUserId = checkUserId;
  }

  public void setCheckUserName(String checkUserName) {
    this.checkUserName = checkUserName;
  }

  public void setFileItems(ArrayList<UploadFileItem> fileItems) {
    this.fileItems = fileItems;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setUpdateUser(String updateUser) {
    this.updateUser = updateUser;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }
}
