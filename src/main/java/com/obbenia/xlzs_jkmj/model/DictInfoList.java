/*
 * Extends BaseHttpModel with two Gson-decoded lists of DictInfoItem, one read from the JSON key
 * dictList and one from data.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class DictInfoList extends BaseHttpModel {
    /**
     * Both lists start empty, so a response without either key gives an empty list rather than
     * null, unless a setter replaces it.
     */
    @SerializedName(value = "dictList")
    private ArrayList<DictInfoItem> dictInfoItems = new ArrayList<>();

    @SerializedName(value = "data")
    private ArrayList<DictInfoItem> updateInfo = new ArrayList<>();

    public DictInfoList() {
    }

    public ArrayList<DictInfoItem> getDictInfoItems() {
        return dictInfoItems;
    }

    public ArrayList<DictInfoItem> getUpdateInfo() {
        return updateInfo;
    }

    public void setDictInfoItems(ArrayList<DictInfoItem> dictInfoItems) {
        this.dictInfoItems = dictInfoItems;
    }

    public void setUpdateInfo(ArrayList<DictInfoItem> updateInfo) {
        this.updateInfo = updateInfo;
    }
}
