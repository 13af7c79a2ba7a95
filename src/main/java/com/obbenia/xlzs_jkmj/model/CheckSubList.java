/*
 * Response body for a list of check entries, holding the BaseHttpModel status fields plus the
 * entries under data and three flags.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class CheckSubList extends BaseHttpModel {
  @SerializedName("checkStatus")
  public String checkStatus;

  /**
   * These defaults hold when the JSON lacks the key: an empty list here and flag 0 below.
   */
  @SerializedName("data")
  public ArrayList<CheckSub> checkSubList = new ArrayList<>();

  @SerializedName("delCheckFlag")
  public String delCheckFlag = "0";

  @SerializedName("superCheckFlag")
  public String superCheckFlag;
}
