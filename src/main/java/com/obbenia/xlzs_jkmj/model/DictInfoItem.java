/*
 * Carries one dictionary entry decoded by Gson: id, name, value, descrb, dictSn and pId, each
 * bound to its JSON key and exposed through plain getters and setters.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;

public class DictInfoItem {
    @SerializedName(value="id")
    private String id;

    @SerializedName(value="descrb")
    private String descrb;

    @SerializedName(value="name")
    private String name;

    @SerializedName(value="dictSn")
    private String dictSn;

    /**
     * Stored under the JSON key pId. The accessors are named getPId and setPId, and setPId's
     * parameter is spelled PId, but all three refer to this same field.
     */
    @SerializedName(value="pId")
    private String pId;

    @SerializedName(value="value")
    private String value;

    public String getDescrb() {
        return descrb;
    }

    public String getDictSn() {
        return dictSn;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPId() {
        return pId;
    }

    public String getValue() {
        return value;
    }

    public void setDescrb(String descrb) {
        this.descrb = descrb;
    }

    public void setDictSn(String dictSn) {
        this.dictSn = dictSn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPId(String PId) {
        this.pId = PId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
