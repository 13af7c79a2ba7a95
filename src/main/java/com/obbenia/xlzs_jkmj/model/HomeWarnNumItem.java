/*
 * Extends BaseHttpModel with a Gson-decoded dataList of CountItem entries, each pairing a
 * moduleCode string with an int count, read and replaced through plain accessors.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class HomeWarnNumItem extends BaseHttpModel {

    // 报警信息预警数量
    @SerializedName(value = "dataList")
    private ArrayList<CountItem> countItems;

    /**
     * count is an int, so an entry whose JSON lacks count reads as 0. The outer countItems list
     * has no initializer and stays null when dataList is absent.
     */
    public static class CountItem {
        @SerializedName(value = "count")
        private int count;

        @SerializedName(value = "moduleCode")
        private String moduleCode;

        public int getCount() {
            return count;
        }

        public String getModuleCode() {
            return moduleCode;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }
    }

    public ArrayList<CountItem> getCountItems() {
        return countItems;
    }

    public void setCountItems(ArrayList<CountItem> countItems) {
        this.countItems = countItems;
    }
}
