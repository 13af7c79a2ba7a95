/*
 * Wraps an upload response: Gson places the JSON data object into an UploadFileItem, and
 * BaseHttpModel holds the rest.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

public class UploadFileResultItem extends BaseHttpModel {

  @SerializedName("data")
  private UploadFileItem uploadFileItem;

  public UploadFileItem getUploadFileItem() {
    return uploadFileItem;
  }

  public void setUploadFileItem(UploadFileItem uploadFileItem) {
    this.uploadFileItem = uploadFileItem;
  }
}
