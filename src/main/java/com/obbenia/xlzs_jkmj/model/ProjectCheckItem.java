/*
 * Holds one acceptance-checklist entry that Gson reads from JSON and that Android components pass
 * to each other as a Parcelable. Gson fills the private fields by their serialized keys, and the
 * accessors only read or replace them, with no checks or conversion. So every flag, time and
 * remark stays the raw string the server sent, or null when the key was absent. Three parallel
 * groups of flag, flag name, time and remark hold the customer, superior and project-manager
 * results side by side, next to two attachment lists. writeToParcel and the Parcel constructor
 * move all 21 values in one fixed order, and the CREATOR relies on that order to rebuild a copy
 * with the same values.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseModel;

import java.util.ArrayList;

public class ProjectCheckItem extends BaseModel implements Parcelable {

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances, so
     * renaming or removing it makes unparcelling fail at run time.
     */
    public static final Creator<ProjectCheckItem> CREATOR = new Creator<ProjectCheckItem>() {
        // Delegates to the protected Parcel constructor, which must read back exactly what
        // writeToParcel wrote.
        @Override
        public ProjectCheckItem createFromParcel(Parcel in) {
            return new ProjectCheckItem(in);
        }

        // Used when an array of these items is unparcelled; the array returns with size null slots
        // for the framework to fill.
        @Override
        public ProjectCheckItem[] newArray(int size) {
            return new ProjectCheckItem[size];
        }
    };

    @SerializedName("basCustomerId")
    private String basCustomerId;
    @SerializedName("checkId")
    private String checkId;
    @SerializedName("checkName")
    private String checkName;
    @SerializedName("checkType")
    private String checkType;
    @SerializedName("checkFlag")
    private String checkFlag;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("checkStatus")
    private String checkStatus;

    // 项目验收清单附件
    @SerializedName(alternate = {"fileList"}, value = "fileListProjectSuper")
    private ArrayList<UploadFileItem> fileProjectSuperItems;

    // 项目验收清单附件（项目经理）
    @SerializedName("fileListPm")
    private ArrayList<UploadFileItem> filePmItems;

    /*
    customerCheckFlag	客户验收标识
    customerCheckTime	客户验收时间
    customerRemark	客户验收备注
    superCheckFlag	上级验收标记
    superCheckTime	上级验收时间
    superRemark	上级验收备注
    pmCheckFlag	项目经理验收标识
    pmCheckTime	项目经理验收时间
    pmRemark	项目经理验收备注
     */
    @SerializedName("customerCheckFlag")
    private String customerCheckFlag;
    /**
     * The FlagName fields are stored apart from the matching flag and nothing here derives one
     * from the other, so the two can disagree if the JSON does.
     */
    @SerializedName("customerCheckFlagName")
    private String customerCheckFlagName;
    @SerializedName("customerCheckTime")
    private String customerCheckTime;
    @SerializedName("customerRemark")
    private String customerRemark;

    @SerializedName("superCheckFlag")
    private String superCheckFlag;
    @SerializedName("superCheckFlagName")
    private String superCheckFlagName;
    @SerializedName("superCheckTime")
    private String superCheckTime;
    @SerializedName("superRemark")
    private String superRemark;

    @SerializedName("pmCheckFlag")
    private String pmCheckFlag;
    @SerializedName("pmCheckFlagName")
    private String pmCheckFlagName;
    @SerializedName("pmCheckTime")
    private String pmCheckTime;
    @SerializedName("pmRemark")
    private String pmRemark;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor; Gson and any caller building an item by hand start from this one, with every
     * field null.
     */
    public ProjectCheckItem() {
    }

    public String getBasCustomerId() {
        return basCustomerId;
    }

    public String getCheckId() {
        return checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    /**
     * Filled from either the fileListProjectSuper key or the fileList key, through the alternate
     * names on the field; Gson writes it back only under fileListProjectSuper. The list itself is
     * returned, so a caller's changes show up in this item.
     */
    public ArrayList<UploadFileItem> getFileProjectSuperItems() {
        return fileProjectSuperItems;
    }

    /**
     * Returns the same list instance, or null when the fileListPm key was absent.
     */
    public ArrayList<UploadFileItem> getFilePmItems() {
        return filePmItems;
    }

    public String getCustomerCheckFlag() {
        return customerCheckFlag;
    }

    public String getCustomerCheckFlagName() {
        return customerCheckFlagName;
    }

    public String getCustomerCheckTime() {
        return customerCheckTime;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public String getSuperCheckFlag() {
        return superCheckFlag;
    }

    public String getSuperCheckFlagName() {
        return superCheckFlagName;
    }

    public String getSuperCheckTime() {
        return superCheckTime;
    }

    public String getSuperRemark() {
        return superRemark;
    }

    public String getPmCheckFlag() {
        return pmCheckFlag;
    }

    public String getPmCheckFlagName() {
        return pmCheckFlagName;
    }

    public String getPmCheckTime() {
        return pmCheckTime;
    }

    public String getPmRemark() {
        return pmRemark;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setBasCustomerId(String basCustomerId) {
        this.basCustomerId = basCustomerId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list also change what
     * writeToParcel sends.
     */
    public void setFileProjectSuperItems(ArrayList<UploadFileItem> fileProjectSuperItems) {
        this.fileProjectSuperItems = fileProjectSuperItems;
    }

    public void setFilePmItems(ArrayList<UploadFileItem> filePmItems) {
        this.filePmItems = filePmItems;
    }

    public void setCustomerCheckFlag(String customerCheckFlag) {
        this.customerCheckFlag = customerCheckFlag;
    }

    public void setCustomerCheckFlagName(String customerCheckFlagName) {
        this.customerCheckFlagName = customerCheckFlagName;
    }

    public void setCustomerCheckTime(String customerCheckTime) {
        this.customerCheckTime = customerCheckTime;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public void setSuperCheckFlag(String superCheckFlag) {
        this.superCheckFlag = superCheckFlag;
    }

    public void setSuperCheckFlagName(String superCheckFlagName) {
        this.superCheckFlagName = superCheckFlagName;
    }

    public void setSuperCheckTime(String superCheckTime) {
        this.superCheckTime = superCheckTime;
    }

    public void setSuperRemark(String superRemark) {
        this.superRemark = superRemark;
    }

    public void setPmCheckFlag(String pmCheckFlag) {
        this.pmCheckFlag = pmCheckFlag;
    }

    public void setPmCheckFlagName(String pmCheckFlagName) {
        this.pmCheckFlagName = pmCheckFlagName;
    }

    public void setPmCheckTime(String pmCheckTime) {
        this.pmCheckTime = pmCheckTime;
    }

    public void setPmRemark(String pmRemark) {
        this.pmRemark = pmRemark;
    }

    /**
     * Zero declares that no file descriptors are among the parcelled contents, which holds because
     * only strings and attachment lists are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 19 strings and two typed lists. This order is a contract with the Parcel constructor,
     * so a new field needs its write and its read at matching positions in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.basCustomerId);
        dest.writeString(this.checkId);
        dest.writeString(this.checkName);
        dest.writeString(this.checkType);
        dest.writeString(this.checkFlag);
        dest.writeString(this.createTime);
        dest.writeString(this.checkStatus);
        // writeTypedList records a null list as a marker that createTypedArrayList turns back into
        // null, so an absent attachment list comes back null, not empty.
        dest.writeTypedList(this.fileProjectSuperItems);
        dest.writeTypedList(this.filePmItems);
        dest.writeString(this.customerCheckFlag);
        dest.writeString(this.customerCheckFlagName);
        dest.writeString(this.customerCheckTime);
        dest.writeString(this.customerRemark);
        dest.writeString(this.superCheckFlag);
        dest.writeString(this.superCheckFlagName);
        dest.writeString(this.superCheckTime);
        dest.writeString(this.superRemark);
        dest.writeString(this.pmCheckFlag);
        dest.writeString(this.pmCheckFlagName);
        dest.writeString(this.pmCheckTime);
        dest.writeString(this.pmRemark);
    }

    /**
     * Reads in exactly the writeToParcel order; one read out of place would shift every later
     * string into the wrong field without any error.
     */
    protected ProjectCheckItem(Parcel in) {
        this.basCustomerId = in.readString();
        this.checkId = in.readString();
        this.checkName = in.readString();
        this.checkType = in.readString();
        this.checkFlag = in.readString();
        this.createTime = in.readString();
        this.checkStatus = in.readString();
        // Each attachment is rebuilt through UploadFileItem.CREATOR, so that class must keep its
        // own write and read order consistent too.
        this.fileProjectSuperItems = in.createTypedArrayList(UploadFileItem.CREATOR);
        this.filePmItems = in.createTypedArrayList(UploadFileItem.CREATOR);
        this.customerCheckFlag = in.readString();
        this.customerCheckFlagName = in.readString();
        this.customerCheckTime = in.readString();
        this.customerRemark = in.readString();
        this.superCheckFlag = in.readString();
        this.superCheckFlagName = in.readString();
        this.superCheckTime = in.readString();
        this.superRemark = in.readString();
        this.pmCheckFlag = in.readString();
        this.pmCheckFlagName = in.readString();
        this.pmCheckTime = in.readString();
        this.pmRemark = in.readString();
    }
}
