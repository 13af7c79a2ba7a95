/*
 * Response body that carries two lists of CheckWarnConfigItem beside the BaseHttpModel status
 * fields.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class CheckWarnConfigListItem extends BaseHttpModel {

  /**
   * The JSON key begins with a capital C and must match that case exactly. Both lists stay null
   * when their key is absent, so callers must check before iterating.
   */
  @SerializedName("ChangeTypeList")
  private ArrayList<CheckWarnConfigItem> changeTypeItems;

  @SerializedName("checkWarnConfigList")
  private ArrayList<CheckWarnConfigItem> configItems;

  public ArrayList<CheckWarnConfigItem> getChangeTypeItems() {
    return changeTypeItems;
  }

  public ArrayList<CheckWarnConfigItem> getConfigItems() {
    return configItems;
  }

  public void setChangeTypeItems(ArrayList<CheckWarnConfigItem> changeTypeItems) {
    this.changeTypeItems = changeTypeItems;
  }

  public void setConfigItems(ArrayList<CheckWarnConfigItem> configItems) {
    this.configItems = configItems;
  }
}
