/*
 * Paged response envelope: it extends BaseHttpModel, so the status fields sit beside page,
 * records, total and a rows list of the generic element type. Paging counts are kept as strings
 * exactly as received, so callers parse them before doing arithmetic.
 */
package com.obbenia.xlzs_jkmj.model.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageModel<T> extends BaseHttpModel {
    @SerializedName(value = "page")
    private String page;
    @SerializedName(value = "records")
    private String records;
    @SerializedName(value = "rows")
    private ArrayList<T> rowsItem;
    @SerializedName(value = "total")
    private String total;

    public String getPage() {
        return page;
    }

    public String getRecords() {
        return records;
    }

    public ArrayList<T> getRowsItem() {
        return rowsItem;
    }

    public String getTotal() {
        return total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public void setRowsItem(ArrayList<T> rowsItem) {
        this.rowsItem = rowsItem;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
