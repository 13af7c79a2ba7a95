/*
 * Wraps a response whose data key holds a list of record items, next to whatever BaseHttpModel
 * declares. The list stays null when the JSON has no data key.
 */
package com.obbenia.xlzs_jkmj.model.sitematerial;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class SiteMaterialRecvDetailListItem extends BaseHttpModel {
    @SerializedName("data")
    private ArrayList<SiteMaterialRecvDetailItem> detailItems;

    public ArrayList<SiteMaterialRecvDetailItem> getDetailItems() {
        return detailItems;
    }

    public void setDetailItems(ArrayList<SiteMaterialRecvDetailItem> detailItems) {
        this.detailItems = detailItems;
    }

}
