/*
 * Holds one warning-config option as an id and a name. It accepts either its own key names or
 * value and name from JSON.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseModel;

public class CheckWarnConfigItem extends BaseModel {
  /**
   * Gson reads checkWarnConfigId or value into this field, and likewise checkWarnName or name
   * below. When writing JSON, only the primary names are used.
   */
  @SerializedName(value = "checkWarnConfigId", alternate = "value")
  private String checkWarnConfigId;

  @SerializedName(value = "checkWarnName", alternate = "name")
  private String checkWarnName;

  public String getCheckWarnConfigId() {
    return checkWarnConfigId;
  }

  public String getCheckWarnName() {
    return checkWarnName;
  }

  public void setCheckWarnConfigId(String checkWarnConfigId) {
    this.checkWarnConfigId = checkWarnConfigId;
  }

  public void setCheckWarnName(String checkWarnName) {
    this.checkWarnName = checkWarnName;
  }
}
