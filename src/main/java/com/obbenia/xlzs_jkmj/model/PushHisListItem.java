/*
 * Wraps a JSON response whose data key holds a PageModel of PushHisItem entries; Gson takes the
 * element type from the field's generic declaration.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.base.PageModel;

public class PushHisListItem extends BaseHttpModel {

    @SerializedName("data")
    private PageModel<PushHisItem> pageModel;

    public PageModel<PushHisItem> getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel<PushHisItem> pageModel) {
        this.pageModel = pageModel;
    }
}
