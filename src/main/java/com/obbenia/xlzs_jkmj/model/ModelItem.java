/*
 * Decodes, on top of BaseHttpModel, a buyType string and a data list of ModelDataItem entries,
 * each pairing a basMtrKeyId with an upRelationCode. There are no setters, so everything is
 * read-only after Gson fills it.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class ModelItem extends BaseHttpModel {

    @SerializedName(value="buyType")
    private String buyType;

    /**
     * Has no initializer, so getDataItems returns null when the JSON has no data key.
     */
    @SerializedName(value="data")
    private ArrayList<ModelDataItem> dataItems;

    public String getBuyType() {
        return buyType;
    }

    public ArrayList<ModelDataItem> getDataItems() {
        return dataItems;
    }

    public class ModelDataItem {
        @SerializedName(value="basMtrKeyId")
        private String basMtrKeyId;

        @SerializedName(value="upRelationCode")
        private String upRelationCode;

        public String getBasMtrKeyId() {
            return basMtrKeyId;
        }

        public String getUpRelationCode() {
            return upRelationCode;
        }
    }
}
