/*
 * Holds one customer record decoded by Gson from JSON, with each field bound to its JSON key
 * through @SerializedName, and lets that record travel between Android components as a Parcelable.
 * Values are read and replaced through plain getters and setters, apart from getStartTimeFormat,
 * which hands startTime to DateUtils for display. writeToParcel and the Parcel constructor share
 * one fixed field sequence, so a record written by one is rebuilt field for field by the other
 * through CREATOR. Every value except delFlag, including amounts and times, is kept as the text it
 * arrived as.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.util2.DateUtils;

/**
 * Gson builds instances through the public no-arg constructor, so field initializers such as the
 * empty completeTime apply whenever the JSON lacks that key. The parcel route goes through the
 * protected constructor instead, where every field is then overwritten from the parcel.
 */
public class CustomerItemNew implements Parcelable {
    @SerializedName(value="basCustomerId")
    private String basCustomerId;
    @SerializedName(value="checkFlag")
    private String checkFlag;
    /**
     * Starts as an empty string rather than null, so a record decoded from JSON without
     * completeTime still returns "" from getCompleteTime. The other String fields start as null.
     */
    @SerializedName(value="completeTime")
    private String completeTime ="";
    /**
     * contractAmount, drawMoney and payMoney are all kept as strings. No numeric parsing or
     * rounding happens in this class, so callers that compute with them must parse the text
     * themselves.
     */
    @SerializedName(value="contractAmount")
    private String contractAmount;
    /**
     * contractType and contractTypeName are stored independently, and nothing here keeps the name
     * in step with the type when either setter is called.
     */
    @SerializedName(value="contractType")
    private String contractType;
    @SerializedName(value="contractTypeName")
    private String contractTypeName;
    /**
     * The create and update time and user fields are stored as received text. Only startTime has a
     * formatted accessor.
     */
    @SerializedName(value="createTime")
    private String createTime;
    @SerializedName(value="createUser")
    private String createUser;
    @SerializedName(value="createUserName")
    private String createUserName;
    @SerializedName(value="custName")
    private String custName;
    /**
     * The only primitive field. A JSON record without delFlag leaves it at 0, and the parcel
     * carries it with writeInt rather than writeString, in tenth place.
     */
    @SerializedName(value="delFlag")
    private int delFlag;
    /**
     * The designer, pm and projectSuper groups each hold an id, a name, a phone and a tel value
     * side by side. The class treats phone and tel as separate fields and never falls back from
     * one to the other.
     */
    @SerializedName(value="designerId")
    private String designerId;
    @SerializedName(value="designerName")
    private String designerName;
    @SerializedName(value="designerPhone")
    private String designerPhone;
    @SerializedName(value="designerTel")
    private String designerTel;
    @SerializedName(value="drawMoney")
    private String drawMoney;
    @SerializedName(value="language")
    private String language;

    /**
     * Like the other id and name pairs (org, salesman, designer), operatorId and operatorName are
     * independent strings, and setting one never updates the other.
     */
    @SerializedName(value="operatorId")
    private String operatorId;

    @SerializedName(value="operatorName")
    private String operatorName;

    /**
     * order, orderFields, page and pageNumber are mapped and parcelled like any other field. The
     * class itself applies no ordering or paging with them.
     */
    @SerializedName(value="order")
    private String order;

    @SerializedName(value="orderFields")
    private String orderFields;

    @SerializedName(value="orgId")
    private String orgId;

    @SerializedName(value="orgName")
    private String orgName;

    @SerializedName(value="page")
    private String page;

    @SerializedName(value="pageNumber")
    private String pageNumber;

    @SerializedName(value="payMoney")
    private String payMoney;

    @SerializedName(value="pmId")
    private String pmId;

    @SerializedName(value="pmName")
    private String pmName;

    @SerializedName(value="pmPhone")
    private String pmPhone;

    @SerializedName(value="pmTel")
    private String pmTel;

    @SerializedName(value="projectSuperId")
    private String projectSuperId;

    @SerializedName(value="projectSuperName")
    private String projectSuperName;

    @SerializedName(value="projectSuperPhone")
    private String projectSuperPhone;

    @SerializedName(value="projectSuperTel")
    private String projectSuperTel;

    @SerializedName(value="roomName")
    private String roomName;

    @SerializedName(value="salesmanId")
    private String salesmanId;

    @SerializedName(value="salesmanName")
    private String salesmanName;

    /**
     * Raw start time text. getStartTimeFormat reformats it on each call and never writes the
     * result back, so the stored value keeps whatever format it was set with.
     */
    @SerializedName(value="startTime")
    private String startTime;

    @SerializedName(value="storageTime")
    private String storageTime;

    @SerializedName(value="tel")
    private String tel;

    /**
     * timeStart and timeEnd are separate fields from startTime and completeTime, and they have no
     * formatted accessor.
     */
    @SerializedName(value="timeEnd")
    private String timeEnd;

    @SerializedName(value="timeStart")
    private String timeStart;

    @SerializedName(value="updateTime")
    private String updateTime;

    @SerializedName(value="updateUser")
    private String updateUser;

    @SerializedName(value="moduleUrl")
    private String moduleUrl;

    /**
     * Leaves every field at its initializer, for Gson and for callers that fill the record through
     * setters.
     */
    public CustomerItemNew(){

    }

    public String getBasCustomerId() {
        return basCustomerId;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public String getContractType() {
        return contractType;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCustName() {
        return custName;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getDesignerPhone() {
        return designerPhone;
    }

    public String getDesignerTel() {
        return designerTel;
    }

    public String getDrawMoney() {
        return drawMoney;
    }

    public String getLanguage() {
        return language;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderFields() {
        return orderFields;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPage() {
        return page;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPmId() {
        return pmId;
    }

    public String getPmName() {
        return pmName;
    }

    public String getPmPhone() {
        return pmPhone;
    }

    public String getPmTel() {
        return pmTel;
    }

    public String getProjectSuperId() {
        return projectSuperId;
    }

    public String getProjectSuperName() {
        return projectSuperName;
    }

    public String getProjectSuperPhone() {
        return projectSuperPhone;
    }

    public String getProjectSuperTel() {
        return projectSuperTel;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Delegates to DateUtils.reformatDate with the pattern "yyyy-MM-dd HH:mm", which is
     * year-month-day with hours and minutes. What comes back for a null or unparsable startTime is
     * decided by DateUtils, not here.
     */
    public String getStartTimeFormat(){
        return DateUtils.reformatDate(startTime, "yyyy-MM-dd HH:mm");
    }

    public String getStorageTime() {
        return storageTime;
    }

    public String getTel() {
        return tel;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    /**
     * Setters store the argument as given, without trimming, null checks or format checks.
     * Whatever is set is what writeToParcel passes on.
     */
    public void setBasCustomerId(String basCustomerId) {
        this.basCustomerId = basCustomerId;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public void setDesignerPhone(String designerPhone) {
        this.designerPhone = designerPhone;
    }

    public void setDesignerTel(String designerTel) {
        this.designerTel = designerTel;
    }

    public void setDrawMoney(String drawMoney) {
        this.drawMoney = drawMoney;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderFields(String orderFields) {
        this.orderFields = orderFields;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public void setPmPhone(String pmPhone) {
        this.pmPhone = pmPhone;
    }

    public void setPmTel(String pmTel) {
        this.pmTel = pmTel;
    }

    public void setProjectSuperId(String projectSuperId) {
        this.projectSuperId = projectSuperId;
    }

    public void setProjectSuperName(String projectSuperName) {
        this.projectSuperName = projectSuperName;
    }

    public void setProjectSuperPhone(String projectSuperPhone) {
        this.projectSuperPhone = projectSuperPhone;
    }

    public void setProjectSuperTel(String projectSuperTel) {
        this.projectSuperTel = projectSuperTel;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Android looks up this static field by name to unparcel the class. createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<CustomerItemNew> CREATOR = new Creator<CustomerItemNew>() {
        @Override
        public CustomerItemNew createFromParcel(Parcel source) {
            return new CustomerItemNew(source);
        }

        @Override
        public CustomerItemNew[] newArray(int size) {
            return new CustomerItemNew[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and one int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in one fixed sequence that the Parcel constructor reads back in the same
     * sequence. Parcel stores values by position, not by name, so adding, removing or moving a
     * write without the matching read shifts every later value into the wrong field. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.basCustomerId);
        dest.writeString(this.checkFlag);
        dest.writeString(this.contractAmount);
        dest.writeString(this.contractType);
        dest.writeString(this.contractTypeName);
        dest.writeString(this.createTime);
        dest.writeString(this.createUser);
        dest.writeString(this.createUserName);
        dest.writeString(this.custName);
        // This int must stay paired with the readInt at the same position in the constructor.
        // Reading it as a string there would misread every later field.
        dest.writeInt(this.delFlag);
        dest.writeString(this.designerId);
        dest.writeString(this.designerName);
        dest.writeString(this.designerPhone);
        dest.writeString(this.designerTel);
        dest.writeString(this.drawMoney);
        dest.writeString(this.language);
        dest.writeString(this.operatorId);
        dest.writeString(this.operatorName);
        dest.writeString(this.order);
        dest.writeString(this.orderFields);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.page);
        dest.writeString(this.pageNumber);
        dest.writeString(this.payMoney);
        dest.writeString(this.pmId);
        dest.writeString(this.pmName);
        dest.writeString(this.pmPhone);
        dest.writeString(this.pmTel);
        dest.writeString(this.projectSuperId);
        dest.writeString(this.projectSuperName);
        dest.writeString(this.projectSuperPhone);
        dest.writeString(this.projectSuperTel);
        dest.writeString(this.roomName);
        dest.writeString(this.salesmanId);
        dest.writeString(this.salesmanName);
        dest.writeString(this.startTime);
        dest.writeString(this.storageTime);
        dest.writeString(this.tel);
        dest.writeString(this.timeEnd);
        dest.writeString(this.timeStart);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUser);
        // moduleUrl and completeTime come after updateUser, out of declaration order, and the
        // constructor reads them in this same trailing order.
        dest.writeString(this.moduleUrl);
        dest.writeString(this.completeTime);
    }

    /**
     * Rebuilds a record from a parcel written by writeToParcel, one read per write in the same
     * order. Field initializers run first and each read then overwrites them, so completeTime ends
     * up as whatever was written, even null.
     */
    protected CustomerItemNew(Parcel in) {
        this.basCustomerId = in.readString();
        this.checkFlag = in.readString();
        this.contractAmount = in.readString();
        this.contractType = in.readString();
        this.contractTypeName = in.readString();
        this.createTime = in.readString();
        this.createUser = in.readString();
        this.createUserName = in.readString();
        this.custName = in.readString();
        // Matches the writeInt of delFlag in writeToParcel.
        this.delFlag = in.readInt();
        this.designerId = in.readString();
        this.designerName = in.readString();
        this.designerPhone = in.readString();
        this.designerTel = in.readString();
        this.drawMoney = in.readString();
        this.language = in.readString();
        this.operatorId = in.readString();
        this.operatorName = in.readString();
        this.order = in.readString();
        this.orderFields = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.page = in.readString();
        this.pageNumber = in.readString();
        this.payMoney = in.readString();
        this.pmId = in.readString();
        this.pmName = in.readString();
        this.pmPhone = in.readString();
        this.pmTel = in.readString();
        this.projectSuperId = in.readString();
        this.projectSuperName = in.readString();
        this.projectSuperPhone = in.readString();
        this.projectSuperTel = in.readString();
        this.roomName = in.readString();
        this.salesmanId = in.readString();
        this.salesmanName = in.readString();
        this.startTime = in.readString();
        this.storageTime = in.readString();
        this.tel = in.readString();
        this.timeEnd = in.readString();
        this.timeStart = in.readString();
        this.updateTime = in.readString();
        this.updateUser = in.readString();
        this.moduleUrl = in.readString();
        // The last read, matching the last write, completeTime.
        this.completeTime = in.readString();
    }
}
