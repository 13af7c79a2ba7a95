/*
 * Holds one app module as Gson parses it from JSON, including a nested list of ModuleListItem
 * entries, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order: six strings, then the typed list. CREATOR rebuilds
 * instances through that constructor.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppModuleItem implements Parcelable {
  /**
   * 附件位置
   */
  @SerializedName("fileLocation")
  private String fileLocation;

  @SerializedName("moduleCode")
  private String moduleCode;

  @SerializedName("moduleId")
  private String moduleId;

  @SerializedName("moduleList")
  private ArrayList<ModuleListItem> moduleListItems;

  @SerializedName("moduleName")
  private String moduleName;

  @SerializedName("moduleType")
  private String moduleType;

  @SerializedName("moduleUrl")
  private String moduleUrl;

  /**
   * Android uses this to rebuild single objects and arrays from a Parcel; a Parcelable without it
   * cannot be unparcelled.
   */
  public static final Creator<AppModuleItem> CREATOR = new Creator<AppModuleItem>() {
    @Override
    public AppModuleItem createFromParcel(Parcel in) {
      return new AppModuleItem(in);
    }

    @Override
    public AppModuleItem[] newArray(int size) {
      return new AppModuleItem[size];
    }
  };

  public String getFileLocation() {
    return fileLocation;
  }

  public String getModuleCode() {
    return moduleCode;
  }

  public String getModuleId() {
    return moduleId;
  }

  public ArrayList<ModuleListItem> getModuleListItems() {
    return moduleListItems;
  }

  public String getModuleName() {
    return moduleName;
  }

  public String getModuleType() {
    return moduleType;
  }

  public String getModuleUrl() {
    return moduleUrl;
  }

  public void setFileLocation(String fileLocation) {
    this.fileLocation = fileLocation;
  }

  public void setModuleCode(String moduleCode) {
    this.moduleCode = moduleCode;
  }

  public void setModuleId(String moduleId) {
    this.moduleId = moduleId;
  }

  public void setModuleListItems(ArrayList<ModuleListItem> moduleListItems) {
    this.moduleListItems = moduleListItems;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public void setModuleType(String moduleType) {
    this.moduleType = moduleType;
  }

  public void setModuleUrl(String moduleUrl) {
    this.moduleUrl = moduleUrl;
  }

  /**
   * 0 means the parcelled content holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(fileLocation);
    parcel.writeString(moduleCode);
    parcel.writeString(moduleId);
    parcel.writeString(moduleName);
    parcel.writeString(moduleType);
    parcel.writeString(moduleUrl);
    // The list is written last, after all strings, even though its field is declared between them;
    // the constructor must read in this same order.
    parcel.writeTypedList(moduleListItems);
  }

  protected AppModuleItem(Parcel in) {
    fileLocation = in.readString();
    moduleCode = in.readString();
    moduleId = in.readString();
    moduleName = in.readString();
    moduleType = in.readString();
    moduleUrl = in.readString();
    // createTypedArrayList relies on ModuleListItem.CREATOR, so that type must stay Parcelable. A
    // null list written by writeTypedList comes back as null.
    moduleListItems = in.createTypedArrayList(ModuleListItem.CREATOR);
  }

  /**
   * Gson can build through this no-argument constructor; the fields stay null until parsed or set.
   */
  public AppModuleItem() {
  }
}
