/*
 * Holds a confirmation record that Gson maps from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list the same values
 * in the same order: 23 strings, one int, then 3 more strings. Adding a field means adding it at
 * the same position in both methods, or every later read takes the wrong value. delayReceipt is
 * kept in two forms, the text and an int, which the delayReceiptVal getter and setter link. The
 * only declared constructor is the protected Parcel one, so there is no public no-arg constructor.
 */
package com.obbenia.xlzs_jkmj.model.sitematerial;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SitematerialConfirmItemNew implements Parcelable{

    @SerializedName("basCustomerId")
    private String basCustomerId;
    @SerializedName("buyId")
    private String buyId = "0";
    @SerializedName("buyTimeStr")
    private String buyTimeStr;
    @SerializedName("createTimeStr")
    private String createTimeStr;
    @SerializedName("createUser")
    private String createUser;
    @SerializedName("delFlag")
    private String delFlag;
    @SerializedName("latestArrivalTimeStr")
    private String latestArrivalTimeStr;
    @SerializedName("latestBuyTimeStr")
    private String latestBuyTimeStr;
    @SerializedName("mtrCategoryId")
    private String mtrCategoryId;
    @SerializedName("order")
    private String order;
    @SerializedName("orderFields")
    private String orderFields;
    @SerializedName("orderStatus")
    private String orderStatus;
    /**
     * Every field is overwritten when read back from a parcel, so these "0" initial values last
     * only until then, and a null that was written comes back as null.
     */
    @SerializedName("receivedFlagCust")
    private String receivedFlagCust = "0";
    @SerializedName("receivedFlagPm")
    private String receivedFlagPm = "0";
    @SerializedName("receivedFlagSuper")
    private String receivedFlagSuper = "0";
    @SerializedName("selfBuyFlag")
    private String selfBuyFlag = "0";
    @SerializedName("siteConfirmId")
    private String siteConfirmId = "0";
    @SerializedName("supplierName")
    private String supplierName;
    @SerializedName("supplierUserid")
    private String supplierUserid = "0";
    @SerializedName("token")
    private String token;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("receivedFlag")
    private String receivedFlag = "0";
    @SerializedName("sendTimeStr")
    private String sendTimeStr = "0";
    /**
     * delayReceipt is the server's text. delayReceiptVal is a separate int that is parcelled; its
     * setter also writes the text, which the getter reads.
     */
    @SerializedName("delayReceipt")
    private String delayReceipt = "0";
    /**
     * This field has no SerializedName, so Gson treats it under its own field name. It takes part
     * in parcelling but not in getDelayReceiptVal.
     */
    private int delayReceiptVal = 0;
    @SerializedName("postDays")
    private String postDays = "0";
    @SerializedName("receivingTime")
    private String receivingTime = "";

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected SitematerialConfirmItemNew(Parcel in) {
        // Field initializers have already run when this body starts, and each read then replaces
        // one of them, in writeToParcel's order.
        basCustomerId = in.readString();
        buyId = in.readString();
        buyTimeStr = in.readString();
        createTimeStr = in.readString();
        createUser = in.readString();
        delFlag = in.readString();
        latestArrivalTimeStr = in.readString();
        latestBuyTimeStr = in.readString();
        mtrCategoryId = in.readString();
        order = in.readString();
        orderFields = in.readString();
        orderStatus = in.readString();
        receivedFlagCust = in.readString();
        receivedFlagPm = in.readString();
        receivedFlagSuper = in.readString();
        selfBuyFlag = in.readString();
        siteConfirmId = in.readString();
        supplierName = in.readString();
        supplierUserid = in.readString();
        token = in.readString();
        categoryName = in.readString();
        receivedFlag = in.readString();
        delayReceipt = in.readString();
        // The single int sits between delayReceipt and sendTimeStr; reading it at any other
        // position shifts every value after it.
        delayReceiptVal = in.readInt();
        // sendTimeStr is declared before delayReceipt but parcelled after it, so the parcel order
        // is not the declaration order.
        sendTimeStr = in.readString();
        postDays = in.readString();
        receivingTime = in.readString();
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild Parcelable objects,
     * so this name and its modifiers must stay as they are.
     */
    public static final Creator<SitematerialConfirmItemNew> CREATOR = new Creator<SitematerialConfirmItemNew>() {
        @Override
        public SitematerialConfirmItemNew createFromParcel(Parcel in) {
            // Delegates to the constructor, which consumes the values in writeToParcel's order.
            return new SitematerialConfirmItemNew(in);
        }

        @Override
        public SitematerialConfirmItemNew[] newArray(int size) {
            // Returns an array of the requested size with every slot null; filling it is left to
            // the caller.
            return new SitematerialConfirmItemNew[size];
        }
    };

    public String getBasCustomerId() {
        return basCustomerId;
    }

    public String getBuyId() {
        return buyId;
    }

    public String getBuyTimeStr() {
        return buyTimeStr;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDelayReceipt() {
        return delayReceipt;
    }

    /**
     * Derived from delayReceipt on every call: a missing or "" value gives 0 and "3" gives 3.
     * Non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    public int getDelayReceiptVal() {
        if(delayReceipt == null || delayReceipt.isEmpty()) {
            return 0;
        } else {
            // Integer.valueOf does not trim its input, so " 3" throws just as "abc" does, and so
            // does text beyond the int range; the resulting Integer is unboxed to the int return
            // value.
            return Integer.valueOf(delayReceipt);
        }
    }

    public String getLatestArrivalTimeStr() {
        return latestArrivalTimeStr;
    }

    public String getLatestBuyTimeStr() {
        return latestBuyTimeStr;
    }

    public String getMtrCategoryId() {
        return mtrCategoryId;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderFields() {
        return orderFields;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPostDays() {
        return postDays;
    }

    public String getReceivedFlag() {
        return receivedFlag;
    }

    public String getReceivedFlagCust() {
        return receivedFlagCust;
    }

    public String getReceivedFlagPm() {
        return receivedFlagPm;
    }

    public String getReceivedFlagSuper() {
        return receivedFlagSuper;
    }

    public String getReceivingTime() {
        return receivingTime;
    }

    public String getSelfBuyFlag() {
        return selfBuyFlag;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public String getSiteConfirmId() {
        return siteConfirmId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierUserid() {
        return supplierUserid;
    }

    public String getToken() {
        return token;
    }

    public void setBasCustomerId(String basCustomerId) {
        this.basCustomerId = basCustomerId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public void setBuyTimeStr(String buyTimeStr) {
        this.buyTimeStr = buyTimeStr;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDelayReceipt(String delayReceipt) {
        // Only the text changes here; delayReceiptVal keeps its earlier value, while
        // getDelayReceiptVal follows the new text.
        this.delayReceipt = delayReceipt;
    }

    public void setDelayReceiptVal(int delayReceiptVal) {
        this.delayReceiptVal = delayReceiptVal;
        // Keeps the two forms in step: for example 5 stores 5 and "5", and getDelayReceiptVal then
        // returns 5; -2 gives "-2" and back -2.
        this.delayReceipt = String.valueOf(delayReceiptVal);
    }

    public void setLatestArrivalTimeStr(String latestArrivalTimeStr) {
        this.latestArrivalTimeStr = latestArrivalTimeStr;
    }

    public void setLatestBuyTimeStr(String latestBuyTimeStr) {
        this.latestBuyTimeStr = latestBuyTimeStr;
    }

    public void setMtrCategoryId(String mtrCategoryId) {
        this.mtrCategoryId = mtrCategoryId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderFields(String orderFields) {
        this.orderFields = orderFields;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPostDays(String postDays) {
        this.postDays = postDays;
    }

    public void setReceivedFlag(String receivedFlag) {
        this.receivedFlag = receivedFlag;
    }

    public void setReceivedFlagCust(String receivedFlagCust) {
        this.receivedFlagCust = receivedFlagCust;
    }

    public void setReceivedFlagPm(String receivedFlagPm) {
        this.receivedFlagPm = receivedFlagPm;
    }

    public void setReceivedFlagSuper(String receivedFlagSuper) {
        this.receivedFlagSuper = receivedFlagSuper;
    }

    public void setReceivingTime(String receivingTime) {
        this.receivingTime = receivingTime;
    }

    public void setSelfBuyFlag(String selfBuyFlag) {
        this.selfBuyFlag = selfBuyFlag;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public void setSiteConfirmId(String siteConfirmId) {
        this.siteConfirmId = siteConfirmId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierUserid(String supplierUserid) {
        this.supplierUserid = supplierUserid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the constructor reads back; null strings
        // are written as null and read back as null.
        dest.writeString(basCustomerId);
        dest.writeString(buyId);
        dest.writeString(buyTimeStr);
        dest.writeString(createTimeStr);
        dest.writeString(createUser);
        dest.writeString(delFlag);
        dest.writeString(latestArrivalTimeStr);
        dest.writeString(latestBuyTimeStr);
        dest.writeString(mtrCategoryId);
        dest.writeString(order);
        dest.writeString(orderFields);
        dest.writeString(orderStatus);
        dest.writeString(receivedFlagCust);
        dest.writeString(receivedFlagPm);
        dest.writeString(receivedFlagSuper);
        dest.writeString(selfBuyFlag);
        dest.writeString(siteConfirmId);
        dest.writeString(supplierName);
        dest.writeString(supplierUserid);
        dest.writeString(token);
        dest.writeString(categoryName);
        dest.writeString(receivedFlag);
        // The text and the int form of delayReceipt are both written, one after the other, so each
        // one is restored exactly as it was.
        dest.writeString(delayReceipt);
        dest.writeInt(delayReceiptVal);
        dest.writeString(sendTimeStr);
        dest.writeString(postDays);
        dest.writeString(receivingTime);
    }

    @Override
    public int describeContents() {
        // Zero means that no file descriptors are among the parcelled values.
        return 0;
    }
}
