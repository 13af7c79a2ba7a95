/*
 * Carries five string fields that describe an uploaded file. Gson fills them from JSON, and the
 * class implements Parcelable so Android components can pass it between them. writeToParcel writes
 * the fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR is the entry point the platform uses to rebuild single items and arrays from a
 * Parcel.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UploadFileItem implements Parcelable {

    @SerializedName("fileKey")
    private String fileKey;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("showName")
    private String showName;

    @SerializedName("fileLocation")
    private String fileLocation;

    @SerializedName("businessType")
    private String businessType;

    /**
     * Supplies the public no-argument constructor that Gson and setter-based callers use; the
     * Parcel constructor is protected and only used through CREATOR.
     */
    public UploadFileItem(){

    }

    public String getBusinessType() {
        return businessType;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public String getShowName() {
        return showName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel strings are read by position, not by name. Adding a field needs a write here and
        // a read at the same position in the Parcel constructor, or every later value shifts.
        parcel.writeString(this.fileKey);
        parcel.writeString(this.fileId);
        parcel.writeString(this.showName);
        parcel.writeString(this.fileLocation);
        parcel.writeString(this.businessType);
    }

    /**
     * Reads in exactly the order writeToParcel used. writeString and readString carry null
     * through, so a null field comes back null.
     */
    protected UploadFileItem(Parcel in) {
        this.fileKey = in.readString();
        this.fileId = in.readString();
        this.showName = in.readString();
        this.fileLocation = in.readString();
        this.businessType = in.readString();
    }

    public static final Parcelable.Creator<UploadFileItem> CREATOR = new Parcelable.Creator<UploadFileItem>() {
        @Override
        public UploadFileItem createFromParcel(Parcel source) {
            return new UploadFileItem(source);
        }

        @Override
        public UploadFileItem[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the platform then fills.
            return new UploadFileItem[size];
        }
    };
}
