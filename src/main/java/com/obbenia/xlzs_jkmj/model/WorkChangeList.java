/*
 * Wraps a response whose list key Gson maps to WorkChangeItem objects, with BaseHttpModel holding
 * the rest.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class WorkChangeList extends BaseHttpModel {

  /**
   * Starts empty, so the getter gives an empty list rather than null when the key is absent. A
   * JSON null or a null passed to the setter still replaces it with null.
   */
  @SerializedName("list")
  private ArrayList<WorkChangeItem> workChangeItems = new ArrayList<>();


  public ArrayList<WorkChangeItem> getWorkChangeItems() {
    return workChangeItems;
  }

  public void setWorkChangeItems(ArrayList<WorkChangeItem> workChangeItems) {
    this.workChangeItems = workChangeItems;
  }
}
