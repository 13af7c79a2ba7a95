/*
 * Holds twelve String values that Gson fills from JSON keys of the same names, one item per
 * object. Getters and setters only copy references in and out, with no parsing, checking or
 * conversion, so null or any text passes through unchanged.
 */
package com.obbenia.xlzs_jkmj.model.sitematerial;

import com.google.gson.annotations.SerializedName;

public class SiteMaterialDetailItem {

    /**
     * Each SerializedName repeats its field name, so a field can be renamed in Java without
     * changing the JSON key as long as the annotation text stays the same.
     */
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("buyOrderId")
    private String buyOrderId;
    /**
     * Times arrive already formatted as text and are kept that way; nothing here turns them into
     * dates or compares them.
     */
    @SerializedName("buyTimeStr")
    private String buyTimeStr;
    @SerializedName("buyTypeName")
    private String buyTypeName;
    @SerializedName("fileLocation")
    private String fileLocation;
    @SerializedName("latestArrivalTimeStr")
    private String latestArrivalTimeStr;
    @SerializedName("modelCode")
    private String modelCode;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("mtrBuyId")
    private String mtrBuyId;
    /**
     * The count is text too, so a caller that needs a number must parse it and handle empty or
     * non-numeric values itself.
     */
    @SerializedName("mtrCount")
    private String mtrCount;
    @SerializedName("remarkProduct")
    private String remarkProduct;
    @SerializedName("standard")
    private String standard;

    /**
     * No field has an initial value, so a key missing from the JSON leaves its getter returning
     * null.
     */
    public String getBrandName() {
        return brandName;
    }

    public String getBuyOrderId() {
        return buyOrderId;
    }

    public String getBuyTimeStr() {
        return buyTimeStr;
    }

    public String getBuyTypeName() {
        return buyTypeName;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public String getLatestArrivalTimeStr() {
        return latestArrivalTimeStr;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getMtrBuyId() {
        return mtrBuyId;
    }

    public String getMtrCount() {
        return mtrCount;
    }

    public String getRemarkProduct() {
        return remarkProduct;
    }

    public String getStandard() {
        return standard;
    }

    /**
     * Setters accept null and any text and do nothing besides assignment.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBuyOrderId(String buyOrderId) {
        this.buyOrderId = buyOrderId;
    }

    public void setBuyTimeStr(String buyTimeStr) {
        this.buyTimeStr = buyTimeStr;
    }

    public void setBuyTypeName(String buyTypeName) {
        this.buyTypeName = buyTypeName;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void setLatestArrivalTimeStr(String latestArrivalTimeStr) {
        this.latestArrivalTimeStr = latestArrivalTimeStr;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMtrBuyId(String mtrBuyId) {
        this.mtrBuyId = mtrBuyId;
    }

    public void setMtrCount(String mtrCount) {
        this.mtrCount = mtrCount;
    }

    public void setRemarkProduct(String remarkProduct) {
        this.remarkProduct = remarkProduct;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
