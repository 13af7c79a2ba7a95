/*
 * Holds one material order row with its dates, model, brand and category details, four acceptance
 * flags and an attachment list. Gson reads it from JSON, and Android components pass it to each
 * other as a Parcelable. All 28 scalar values, counts and times included, are kept as raw strings,
 * and the accessors only read or replace them, so parsing and null checks fall to the caller.
 * writeToParcel and the Parcel constructor move the 28 strings and then the attachment list in one
 * fixed order. That order follows the field declarations, not the alphabetical order of the
 * accessors.
 */
package com.obbenia.xlzs_jkmj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Deprecated
public class SitematerialConfirmItem implements Parcelable {

    /**
     * The framework finds this field by the exact name CREATOR; removing it breaks reading these
     * items out of an Intent or Bundle.
     */
    public static final Creator<SitematerialConfirmItem> CREATOR = new Creator<SitematerialConfirmItem>() {
        // Rebuilds an item through the protected Parcel constructor, so the read order there must
        // match writeToParcel.
        @Override
        public SitematerialConfirmItem createFromParcel(Parcel in) {
            return new SitematerialConfirmItem(in);
        }

        // Allocates an empty array of the requested size for the framework to fill when an array
        // of items is unparcelled.
        @Override
        public SitematerialConfirmItem[] newArray(int size) {
            return new SitematerialConfirmItem[size];
        }
    };

    /*
    contractType	合同
    buyTimeStr	订购时间
    basCustomerId	客户id
    ornum	数量
    receivedFlagCust	客户验收标识
    createTimeStr	创建时间
    mtrModelId	型号id
    brandName	品牌
    latestBuyTime	最晚订购时间
    mtrBrandId	品牌id
    receivedFlagPm	经理验收标识
    roomName	房间名字
    cid	cid
    selfBuyFlag	null
    orderStatus	状态
    categoryName	物料类别
    latestArrivalTime	最晚到货时间
    startTime	合同开始时间
    receivedFlag	项目验收标识（参数）
    buyTime	订购时间
    modelName	型号
    buyTypeName	物料类型
    actualArrivalTime	实际到货时间
    mtrCategoryId	物料类别id
    buyOrderId	id
    receivedFlagJl	项总验收标识
    mtrCount	订购数量
    modelCode	型号编号
    fileList
     */

    @SerializedName("contractType")
    private String contractType;
    /**
     * buyTimeStr and buyTime come from two separate keys and are never reconciled here, so either
     * one may be set while the other is null.
     */
    @SerializedName("buyTimeStr")
    private String buyTimeStr;
    @SerializedName("basCustomerId")
    private String basCustomerId;
    /**
     * ornum and mtrCount are both counts kept as strings; an empty or non-numeric value passes
     * through untouched and fails only where a caller parses it.
     */
    @SerializedName("ornum")
    private String ornum;
    /**
     * receivedFlagCust, receivedFlagPm, receivedFlag and receivedFlagJl are four independent
     * values with no rule here that ties one to another, so a caller that reads several must
     * handle any mix of them, nulls included.
     */
    @SerializedName("receivedFlagCust")
    private String receivedFlagCust;
    @SerializedName("createTimeStr")
    private String createTimeStr;
    @SerializedName("mtrModelId")
    private String mtrModelId;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("latestBuyTime")
    private String latestBuyTime;
    @SerializedName("mtrBrandId")
    private String mtrBrandId;
    @SerializedName("receivedFlagPm")
    private String receivedFlagPm;
    @SerializedName("roomName")
    private String roomName;
    @SerializedName("cid")
    private String cid;
    @SerializedName("selfBuyFlag")
    private String selfBuyFlag;
    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("categoryName")
    private String categoryName;
    /**
     * The latest-by dates and actualArrivalTime are plain text, so comparing them needs parsing in
     * the caller; string order matches time order only if every value uses one fixed, zero-padded
     * format.
     */
    @SerializedName("latestArrivalTime")
    private String latestArrivalTime;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("receivedFlag")
    private String receivedFlag;
    @SerializedName("buyTime")
    private String buyTime;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("buyTypeName")
    private String buyTypeName;
    @SerializedName("actualArrivalTime")
    private String actualArrivalTime;
    @SerializedName("mtrCategoryId")
    private String mtrCategoryId;
    @SerializedName("buyOrderId")
    private String buyOrderId;
    @SerializedName("receivedFlagJl")
    private String receivedFlagJl;
    @SerializedName("mtrCount")
    private String mtrCount;
    @SerializedName("modelCode")
    private String modelCode;
    /**
     * Only the fileList key fills this list, and it stays null, not empty, when that key is
     * absent.
     */
    @SerializedName("fileList")
    private ArrayList<UploadFileItem> fileItems;

    /**
     * Declared explicitly because the Parcel constructor suppresses the implicit default
     * constructor; Gson and manual callers start from all-null fields.
     */
    public SitematerialConfirmItem() {
    }

    public String getActualArrivalTime() {
        return actualArrivalTime;
    }

    public String getBasCustomerId() {
        return basCustomerId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBuyOrderId() {
        return buyOrderId;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getBuyTimeStr() {
        return buyTimeStr;
    }

    public String getBuyTypeName() {
        return buyTypeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCid() {
        return cid;
    }

    public String getContractType() {
        return contractType;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    /**
     * Returns the list itself, so a caller's changes alter this item and what is parcelled next.
     */
    public ArrayList<UploadFileItem> getFileItems() {
        return fileItems;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public String getLatestBuyTime() {
        return latestBuyTime;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getMtrBrandId() {
        return mtrBrandId;
    }

    public String getMtrCategoryId() {
        return mtrCategoryId;
    }

    public String getMtrCount() {
        return mtrCount;
    }

    public String getMtrModelId() {
        return mtrModelId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrnum() {
        return ornum;
    }

    public String getReceivedFlag() {
        return receivedFlag;
    }

    public String getReceivedFlagCust() {
        return receivedFlagCust;
    }

    public String getReceivedFlagJl() {
        return receivedFlagJl;
    }

    public String getReceivedFlagPm() {
        return receivedFlagPm;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSelfBuyFlag() {
        return selfBuyFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActualArrivalTime(String actualArrivalTime) {
        this.actualArrivalTime = actualArrivalTime;
    }

    public void setBasCustomerId(String basCustomerId) {
        this.basCustomerId = basCustomerId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBuyOrderId(String buyOrderId) {
        this.buyOrderId = buyOrderId;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setBuyTimeStr(String buyTimeStr) {
        this.buyTimeStr = buyTimeStr;
    }

    public void setBuyTypeName(String buyTypeName) {
        this.buyTypeName = buyTypeName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setFileItems(ArrayList<UploadFileItem> fileItems) {
        this.fileItems = fileItems;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public void setLatestBuyTime(String latestBuyTime) {
        this.latestBuyTime = latestBuyTime;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMtrBrandId(String mtrBrandId) {
        this.mtrBrandId = mtrBrandId;
    }

    public void setMtrCategoryId(String mtrCategoryId) {
        this.mtrCategoryId = mtrCategoryId;
    }

    public void setMtrCount(String mtrCount) {
        this.mtrCount = mtrCount;
    }

    public void setMtrModelId(String mtrModelId) {
        this.mtrModelId = mtrModelId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrnum(String ornum) {
        this.ornum = ornum;
    }

    public void setReceivedFlag(String receivedFlag) {
        this.receivedFlag = receivedFlag;
    }

    public void setReceivedFlagCust(String receivedFlagCust) {
        this.receivedFlagCust = receivedFlagCust;
    }

    public void setReceivedFlagJl(String receivedFlagJl) {
        this.receivedFlagJl = receivedFlagJl;
    }

    public void setReceivedFlagPm(String receivedFlagPm) {
        this.receivedFlagPm = receivedFlagPm;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSelfBuyFlag(String selfBuyFlag) {
        this.selfBuyFlag = selfBuyFlag;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Zero means the parcel carries no file descriptors; only strings and the attachment list are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order, not accessor order, so a new field needs its write and its read
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contractType);
        dest.writeString(this.buyTimeStr);
        dest.writeString(this.basCustomerId);
        dest.writeString(this.ornum);
        dest.writeString(this.receivedFlagCust);
        dest.writeString(this.createTimeStr);
        dest.writeString(this.mtrModelId);
        dest.writeString(this.brandName);
        dest.writeString(this.latestBuyTime);
        dest.writeString(this.mtrBrandId);
        dest.writeString(this.receivedFlagPm);
        dest.writeString(this.roomName);
        dest.writeString(this.cid);
        dest.writeString(this.selfBuyFlag);
        dest.writeString(this.orderStatus);
        dest.writeString(this.categoryName);
        dest.writeString(this.latestArrivalTime);
        dest.writeString(this.startTime);
        dest.writeString(this.receivedFlag);
        dest.writeString(this.buyTime);
        dest.writeString(this.modelName);
        dest.writeString(this.buyTypeName);
        dest.writeString(this.actualArrivalTime);
        dest.writeString(this.mtrCategoryId);
        dest.writeString(this.buyOrderId);
        dest.writeString(this.receivedFlagJl);
        dest.writeString(this.mtrCount);
        dest.writeString(this.modelCode);
        // The list goes last; a null list is written as a marker that the constructor turns back
        // into null.
        dest.writeTypedList(this.fileItems);
    }

    /**
     * Mirrors writeToParcel read for read; a string read out of place would land in the wrong
     * field without any error.
     */
    protected SitematerialConfirmItem(Parcel in) {
        this.contractType = in.readString();
        this.buyTimeStr = in.readString();
        this.basCustomerId = in.readString();
        this.ornum = in.readString();
        this.receivedFlagCust = in.readString();
        this.createTimeStr = in.readString();
        this.mtrModelId = in.readString();
        this.brandName = in.readString();
        this.latestBuyTime = in.readString();
        this.mtrBrandId = in.readString();
        this.receivedFlagPm = in.readString();
        this.roomName = in.readString();
        this.cid = in.readString();
        this.selfBuyFlag = in.readString();
        this.orderStatus = in.readString();
        this.categoryName = in.readString();
        this.latestArrivalTime = in.readString();
        this.startTime = in.readString();
        this.receivedFlag = in.readString();
        this.buyTime = in.readString();
        this.modelName = in.readString();
        this.buyTypeName = in.readString();
        this.actualArrivalTime = in.readString();
        this.mtrCategoryId = in.readString();
        this.buyOrderId = in.readString();
        this.receivedFlagJl = in.readString();
        this.mtrCount = in.readString();
        this.modelCode = in.readString();
        // Each attachment is rebuilt through UploadFileItem.CREATOR, so that class must keep its
        // own parcel order consistent.
        this.fileItems = in.createTypedArrayList(UploadFileItem.CREATOR);
    }
}
