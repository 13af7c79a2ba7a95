/*
 * Wraps a paged response in which Gson maps the JSON "data" object into a PageModel whose entries
 * are parsed as CustomerItem, and the accessors expose or replace that page.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.base.PageModel;

public class CustomerItemList extends BaseHttpModel {
    @SerializedName("data")
    private PageModel<CustomerItem> pageModel;

    public PageModel<CustomerItem> getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel<CustomerItem> pageModel) {
        this.pageModel = pageModel;
    }
}
