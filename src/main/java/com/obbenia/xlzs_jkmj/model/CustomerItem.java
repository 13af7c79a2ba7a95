/*
 * Models one customer record, which Gson fills from JSON keys named like the fields and which
 * travels between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * form a strict pair that must write and read the same fields in the same order and with the same
 * types: strings, one int, a nested PayRolls parcelable and a boolean packed into a byte. The
 * nested PayRolls class follows the same pattern for its three strings. Apart from
 * getStartTimeFormat, which hands startTime to DateUtils, the accessors only get and set fields.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.util2.DateUtils;

public class CustomerItem implements Parcelable {
    @SerializedName("basCustomerId")
    private String basCustomerId;
    @SerializedName("checkFlag")
    private String checkFlag;
    @SerializedName("contractAmount")
    private String contractAmount;
    @SerializedName("contractType")
    private String contractType;
    @SerializedName("contractTypeName")
    private String contractTypeName;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("custName")
    private String custName;
    /**
     * Kept as an int, unlike the string fields, so it is parcelled with writeInt and read back
     * with readInt. A missing key leaves it at 0, and a JSON value Gson cannot read as an integer
     * makes parsing fail.
     */
    @SerializedName("delFlag")
    private int delFlag;
    @SerializedName("designerId")
    private String designerId;
    @SerializedName("designerName")
    private String designerName;
    @SerializedName("designerPhone")
    private String designerPhone;
    @SerializedName("designerTel")
    private String designerTel;
    @SerializedName("drawMoney")
    private String drawMoney;
    @SerializedName("operatorId")
    private String operatorId;
    @SerializedName("operatorName")
    private String operatorName;
    @SerializedName("orgId")
    private String orgId;
    @SerializedName("orgName")
    private String orgName;
    @SerializedName("payMoney")
    private String payMoney;
    @SerializedName("pmId")
    private String pmId;
    @SerializedName("pmName")
    private String pmName;
    @SerializedName("pmPhone")
    private String pmPhone;
    @SerializedName("pmTel")
    private String pmTel;
    @SerializedName("projectSuperId")
    private String projectSuperId;
    @SerializedName("projectSuperName")
    private String projectSuperName;
    @SerializedName("projectSuperPhone")
    private String projectSuperPhone;
    @SerializedName("projectSuperTel")
    private String projectSuperTel;
    @SerializedName("roomName")
    private String roomName;
    @SerializedName("salesmanId")
    private String salesmanId;
    @SerializedName("salesmanName")
    private String salesmanName;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("storageTime")
    private String storageTime;
    @SerializedName("tel")
    private String tel;
    /**
     * These four fields default to the empty string, so a new item, or one parsed from JSON that
     * lacks the key, reports "" rather than null. A JSON null or a setter can still make them
     * null.
     */
    @SerializedName("completeTime")
    private String completeTime = "";
    @SerializedName("checkName")
    private String checkName = "";
    @SerializedName("scheduleName")
    private String scheduleName = "" ;
    @SerializedName("checkWarnConfigId")
    private String checkWarnConfigId = "";

    @SerializedName("moduleUrl")
    private String moduleUrl;

    /**
     * Nested object parsed from the "payRolls" key, which stays null when the key is absent. That
     * null survives parcelling because writeParcelable and readParcelable both carry a null
     * through.
     */
    @SerializedName("payRolls")
    private PayRolls payRolls;
    /**
     * Primitive flag that is false when the JSON omits it and is parcelled as a single byte.
     */
    @SerializedName("payRollsShowFlag")
    private boolean payRollsShowFlag;
    @SerializedName("floorSpace")
    private String floorSpace;
    @SerializedName("idCard")
    private String idCard;
    @SerializedName("email")
    private String email;

    /**
     * No-arg constructor used by Gson and callers. Because Gson calls it, the field initializers
     * above run before Gson overwrites the fields that appear in the JSON.
     */
    public CustomerItem(){

    }

    public String getBasCustomerId() {
        return basCustomerId;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public String getCheckName() {
        return checkName;
    }

    public String getCheckWarnConfigId() {
        return checkWarnConfigId;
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

    public String getEmail() {
        return email;
    }

    public String getFloorSpace() {
        return floorSpace;
    }

    public String getIdCard() {
        return idCard;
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

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public PayRolls getPayRolls() {
        return payRolls;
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

    public String getScheduleName() {
        return scheduleName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Passes startTime to DateUtils.normalizeDate on every call and returns the result, leaving
     * the stored raw value unchanged. startTime is handed over as is, including when it is null.
     */
    public String getStartTimeFormat() {
        return DateUtils.normalizeDate(startTime);
    }

    public String getStorageTime() {
        return storageTime;
    }

    public String getTel() {
        return tel;
    }

    public boolean isPayRollsShowFlag() {
        return payRollsShowFlag;
    }

    public void setBasCustomerId(String basCustomerId) {
        this.basCustomerId = basCustomerId;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public void setCheckWarnConfigId(String checkWarnConfigId) {
        this.checkWarnConfigId = checkWarnConfigId;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFloorSpace(String floorSpace) {
        this.floorSpace = floorSpace;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayRolls(PayRolls payRolls) {
        this.payRolls = payRolls;
    }

    public void setPayRollsShowFlag(boolean payRollsShowFlag) {
        this.payRollsShowFlag = payRollsShowFlag;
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

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.basCustomerId);
        dest.writeString(this.checkFlag);
        dest.writeString(this.contractAmount);
        dest.writeString(this.contractType);
        dest.writeString(this.contractTypeName);
        dest.writeString(this.createTime);
        dest.writeString(this.custName);
        dest.writeInt(this.delFlag);
        dest.writeString(this.designerId);
        dest.writeString(this.designerName);
        dest.writeString(this.designerPhone);
        dest.writeString(this.designerTel);
        dest.writeString(this.drawMoney);
        dest.writeString(this.operatorId);
        dest.writeString(this.operatorName);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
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
        // The four fields with empty-string defaults are written here, after tel, in a different
        // order from their declarations (checkName, scheduleName, checkWarnConfigId, then
        // completeTime). The reader follows this written order, not the declaration order.
        dest.writeString(this.checkName);
        dest.writeString(this.scheduleName);
        dest.writeString(this.checkWarnConfigId);
        dest.writeString(this.completeTime);
        dest.writeString(this.moduleUrl);
        // Writes the nested PayRolls together with its class name so the reader can locate its
        // CREATOR; flags are passed through unchanged.
        dest.writeParcelable(this.payRolls, flags);
        // The boolean is stored as a byte, with true as 1 and false as 0, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.payRollsShowFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.floorSpace);
        dest.writeString(this.idCard);
        dest.writeString(this.email);
    }

    /**
     * Rebuilds an item from a Parcel produced by writeToParcel by reading the same sequence of
     * values; it is protected and reached through CREATOR. The field initializers still run first,
     * but every one of those fields is then overwritten by the value read from the parcel.
     */
    protected CustomerItem(Parcel in) {
        this.basCustomerId = in.readString();
        this.checkFlag = in.readString();
        this.contractAmount = in.readString();
        this.contractType = in.readString();
        this.contractTypeName = in.readString();
        this.createTime = in.readString();
        this.custName = in.readString();
        // Read with readInt to match the writeInt used for delFlag; reading a string at this
        // position would consume the wrong bytes and shift every later field.
        this.delFlag = in.readInt();
        this.designerId = in.readString();
        this.designerName = in.readString();
        this.designerPhone = in.readString();
        this.designerTel = in.readString();
        this.drawMoney = in.readString();
        this.operatorId = in.readString();
        this.operatorName = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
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
        this.checkName = in.readString();
        this.scheduleName = in.readString();
        this.checkWarnConfigId = in.readString();
        this.completeTime = in.readString();
        this.moduleUrl = in.readString();
        // Uses the PayRolls class loader to resolve the class name that writeParcelable wrote, and
        // a null written earlier comes back as null.
        this.payRolls = in.readParcelable(PayRolls.class.getClassLoader());
        // Any nonzero byte means true, matching the 1 or 0 written for the flag.
        this.payRollsShowFlag = in.readByte() != 0;
        this.floorSpace = in.readString();
        this.idCard = in.readString();
        this.email = in.readString();
    }

    /**
     * Static CREATOR field required by Parcelable. The platform looks it up by this exact name to
     * turn a Parcel back into a CustomerItem or to size an array of them.
     */
    public static final Creator<CustomerItem> CREATOR = new Creator<CustomerItem>() {
        @Override
        public CustomerItem createFromParcel(Parcel source) {
            return new CustomerItem(source);
        }

        @Override
        public CustomerItem[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, for the platform to fill.
            return new CustomerItem[size];
        }
    };

    /**
     * Nested holder for the three strings of the "payRolls" JSON object, parcelled in field order:
     * payRollDyc, payRollDec, then payRollDsc. Its fields are public and have no accessors, so
     * callers read and write them directly.
     */
    public static class PayRolls implements Parcelable {
        @SerializedName("payRollDyc")
        public String payRollDyc;
        @SerializedName("payRollDec")
        public String payRollDec;
        @SerializedName("payRollDsc")
        public String payRollDsc;

        public PayRolls() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.payRollDyc);
            dest.writeString(this.payRollDec);
            dest.writeString(this.payRollDsc);
        }

        /**
         * Reads the three strings in the same order writeToParcel wrote them. Because all three
         * are strings, swapping two reads would silently swap their values without any error.
         */
        protected PayRolls(Parcel in) {
            this.payRollDyc = in.readString();
            this.payRollDec = in.readString();
            this.payRollDsc = in.readString();
        }

        /**
         * Used by readParcelable in the outer class once it has resolved the PayRolls class name
         * from the parcel.
         */
        public static final Creator<PayRolls> CREATOR = new Creator<PayRolls>() {
            @Override
            public PayRolls createFromParcel(Parcel source) {
                return new PayRolls(source);
            }

            @Override
            public PayRolls[] newArray(int size) {
                return new PayRolls[size];
            }
        };
    }
}
