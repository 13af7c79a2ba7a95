/*
 * Describes a module entry decoded by Gson that can hold child entries of the same type in
 * moduleList, so entries form a tree, and it moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field sequence. The child list is written and
 * rebuilt recursively, with each child handed to its own writeToParcel and to CREATOR. warnNum and
 * moduleRes are ints that callers fill through setters, or that Gson fills by field name.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModuleListItem implements Parcelable {
    private int warnNum = 0;
    private int moduleRes = 0;

    @SerializedName(value= "fileLocation")
    private String fileLocation;

    @SerializedName(value= "moduleCode")
    private String moduleCode;

    @SerializedName(value= "moduleId")
    private String moduleId;

    /**
     * Children use this same class, so any depth of nesting decodes and parcels the same way. The
     * list has no initializer and is null when the JSON has no moduleList.
     */
    @SerializedName(value = "moduleList")
    private ArrayList<ModuleListItem> moduleList;

    @SerializedName(value= "moduleName")
    private String moduleName;

    @SerializedName(value= "moduleType")
    private String moduleType;

    @SerializedName(value= "moduleUrl")
    private String moduleUrl;

    public ModuleListItem() {

    }

    public String getFileLocation() {
        return fileLocation;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public ArrayList<ModuleListItem> getModuleList() {
        return moduleList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleRes() {
        return moduleRes;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public int getWarnNum() {
        return warnNum;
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

    public void setModuleList(ArrayList<ModuleListItem> moduleList) {
        this.moduleList = moduleList;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleRes(int moduleRes) {
        this.moduleRes = moduleRes;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setWarnNum(int warnNum) {
        this.warnNum = warnNum;
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, then moduleRes, then the child
     * list. Changing one side without the other misaligns every later value.
     */
    protected ModuleListItem(Parcel in) {
        this.fileLocation = in.readString();
        this.moduleCode = in.readString();
        this.moduleId = in.readString();
        this.moduleName = in.readString();
        this.moduleType = in.readString();
        this.moduleUrl = in.readString();
        this.moduleRes = in.readInt();
        // createTypedArrayList reads the child count written by writeTypedList and builds each
        // child through CREATOR, which recurses into grandchildren. A null list written by
        // writeTypedList comes back as null.
        this.moduleList = in.createTypedArrayList(ModuleListItem.CREATOR);
    }

    public static final Creator<ModuleListItem> CREATOR = new Creator<ModuleListItem>() {
        @Override
        public ModuleListItem createFromParcel(Parcel source) {
            return new ModuleListItem(source);
        }

        @Override
        public ModuleListItem[] newArray(int size) {
            return new ModuleListItem[size];
        }
    };

    /**
     * Returns 0 because only strings, an int and nested entries of this type are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileLocation);
        dest.writeString(this.moduleCode);
        dest.writeString(this.moduleId);
        dest.writeString(this.moduleName);
        dest.writeString(this.moduleType);
        dest.writeString(this.moduleUrl);
        dest.writeInt(this.moduleRes);
        // Must stay the last write to match the constructor's last read. Each child is written by
        // its own writeToParcel, so the parcel holds the whole subtree.
        dest.writeTypedList(this.moduleList);
    }
}
