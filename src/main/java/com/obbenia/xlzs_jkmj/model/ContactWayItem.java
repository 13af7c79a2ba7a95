/*
 * Holds one set of contact and company details, filled by Gson from JSON keys that match each
 * field name and passed between Android components as a Parcelable. The Parcel constructor reads
 * the eight fields in exactly the order writeToParcel writes them: seven strings, then the typed
 * list of UploadFileItem entries. Any field that is added or moved must change both methods in
 * step. CREATOR is the entry point the platform uses to rebuild instances from a Parcel.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactWayItem implements Parcelable {
    @SerializedName("webSite")
    private String webSite;
    @SerializedName("onlineService")
    private String onlineService;
    @SerializedName("serviceHotline")
    private String serviceHotline;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("companyTel")
    private String companyTel;
    @SerializedName("companyAddress")
    private String companyAddress;
    @SerializedName("legal")
    private String legal;

    /**
     * Starts as an empty list, so a freshly constructed item has a non-null list. A JSON null or
     * setSeal can still replace it with null, and a null list that was parcelled comes back as
     * null after unparcelling.
     */
    @SerializedName("seal")
    private List<UploadFileItem> seal = new ArrayList<>();

    public ContactWayItem() {
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public String getLegal() {
        return legal;
    }

    public String getOnlineService() {
        return onlineService;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this item
     * and in anything later written to a Parcel.
     */
    public List<UploadFileItem> getSeal() {
        return seal;
    }

    public String getServiceHotline() {
        return serviceHotline;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public void setOnlineService(String onlineService) {
        this.onlineService = onlineService;
    }

    public void setSeal(List<UploadFileItem> seal) {
        this.seal = seal;
    }

    public void setServiceHotline(String serviceHotline) {
        this.serviceHotline = serviceHotline;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.webSite);
        dest.writeString(this.onlineService);
        dest.writeString(this.serviceHotline);
        dest.writeString(this.companyName);
        dest.writeString(this.companyTel);
        dest.writeString(this.companyAddress);
        dest.writeString(this.legal);
        // writeTypedList writes a count followed by each element through its own writeToParcel.
        // The matching read in the Parcel constructor must use UploadFileItem.CREATOR at this same
        // position.
        dest.writeTypedList(this.seal);
    }

    protected ContactWayItem(Parcel in) {
        this.webSite = in.readString();
        this.onlineService = in.readString();
        this.serviceHotline = in.readString();
        this.companyName = in.readString();
        this.companyTel = in.readString();
        this.companyAddress = in.readString();
        this.legal = in.readString();
        this.seal = in.createTypedArrayList(UploadFileItem.CREATOR);
    }

    public static final Creator<ContactWayItem> CREATOR = new Creator<ContactWayItem>() {
        @Override
        public ContactWayItem createFromParcel(Parcel source) {
            return new ContactWayItem(source);
        }

        @Override
        public ContactWayItem[] newArray(int size) {
            return new ContactWayItem[size];
        }
    };
}
