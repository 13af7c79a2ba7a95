/*
 * Holds a record that Gson maps from JSON keys, plus two derived views: a list of display URLs
 * built from the attached file items, and a bracketed role label chosen from userType.
 * getSelectedPhotos reads the static XlzsApplication.serverUrl each time it runs, so its URLs
 * follow whatever value is set at that moment. resultFlag starts as "y" and rejectReason as empty
 * text, and both keep those values when the JSON omits their keys.
 */
package com.obbenia.xlzs_jkmj.model.sitematerial;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.XlzsApplication;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;

import java.util.ArrayList;

public class SiteMaterialRecvDetailItem {

    @SerializedName("buyId")
    private String buyId;
    @SerializedName("delFlag")
    private String delFlag;
    @SerializedName("files")
    private ArrayList<UploadFileItem> files;
    @SerializedName("language")
    private String language;
    @SerializedName("orderFields")
    private String orderFields;
    /**
     * Gson builds this class with its implicit no-arg constructor, so this "y" survives whenever
     * the key is absent from the JSON.
     */
    @SerializedName("resultFlag")
    private String resultFlag = "y";
    @SerializedName("remark")
    private String remark;
    @SerializedName("rejectReason")
    private String rejectReason = ""; // Default is empty string
    @SerializedName("resultId")
    private String resultId;
    @SerializedName("resultTime")
    private String resultTime;
    @SerializedName("resultUser")
    private String resultUser;
    @SerializedName("selfBuyFlag")
    private String selfBuyFlag;
    @SerializedName("siteConfirmId")
    private String siteConfirmId;
    @SerializedName("supplierUserid")
    private String supplierUserid;
    /**
     * The field and the key are both spelled updateUesr; changing either spelling alone breaks the
     * mapping for this value.
     */
    @SerializedName("updateUesr")
    private String updateUesr;
    @SerializedName("userType")
    private String userType;

    /**
     * This field has no SerializedName, so Gson uses the field name itself. getSelectedPhotos
     * clears and refills it on every call, so anything put here by other means is lost on the next
     * call.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    public String getBuyId() {
        return buyId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Returns the stored list itself, so items added or removed through it show up in the next
     * getSelectedPhotos result.
     */
    public ArrayList<UploadFileItem> getFiles() {
        return files;
    }

    public String getLanguage() {
        return language;
    }

    public String getOrderFields() {
        return orderFields;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public String getResultId() {
        return resultId;
    }

    public String getResultTime() {
        return resultTime;
    }

    public String getResultUser() {
        return resultUser;
    }

    /**
     * Builds display URLs by putting serverUrl, read at call time, in front of each file's
     * location. The returned list is this object's own field, so callers share it; each call
     * fills it anew.
     */
    public ArrayList<String> getSelectedPhotos()
    {
        String serverUrl = XlzsApplication.serverUrl;
        // Clearing first keeps repeated calls from piling up duplicate URLs in the shared list.
        selectedPhotos.clear();
        // A null files list leaves the result empty instead of throwing.
        if (files != null) {
            for (UploadFileItem item : files) {
                // Plain string concatenation: a prefix P and a location L give PL, with no
                // separator added, so any slash must already be in one of the two parts.
                selectedPhotos.add(serverUrl + item.getFileLocation());
            }
        }
        return selectedPhotos;
    }

    public String getSelfBuyFlag() {
        return selfBuyFlag;
    }

    public String getSiteConfirmId() {
        return siteConfirmId;
    }

    public String getSupplierUserid() {
        return supplierUserid;
    }

    public String getUpdateUesr() {
        return updateUesr;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeStr()
    {
        // A switch on a null String throws NullPointerException, so null is turned into "", which
        // matches no case.
        switch (userType == null ? "" : userType)
        {
            // Matching is exact and case sensitive: "pm" returns the first label, while "PM" falls
            // through to the empty result.
            case "pm":
                return "(服务管家)";
            case "projectSuper":
                return "(项目监理)";
            case "yezhu":
                return "(业主)";
        }
        return "";
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setFiles(ArrayList<UploadFileItem> files) {
        this.files = files;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderFields(String orderFields) {
        this.orderFields = orderFields;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }

    public void setResultUser(String resultUser) {
        this.resultUser = resultUser;
    }

    public void setSelfBuyFlag(String selfBuyFlag) {
        this.selfBuyFlag = selfBuyFlag;
    }

    public void setSiteConfirmId(String siteConfirmId) {
        this.siteConfirmId = siteConfirmId;
    }

    public void setSupplierUserid(String supplierUserid) {
        this.supplierUserid = supplierUserid;
    }

    public void setUpdateUesr(String updateUesr) {
        this.updateUesr = updateUesr;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
