package com.obbenia.xlzs_jkmj.model;

import com.google.gson.r.c;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.base.PageModel;

/**
 * Response wrapper whose data key holds one page of PushHisItem entries. Read the entries through
 * getPageModel.
 */
public class PushHisListItem extends BaseHttpModel {

    @c("data")
    private PageModel<PushHisItem> pageModel;

    public PageModel<PushHisItem> getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel<PushHisItem> pageModel) {
        this.pageModel = pageModel;
    }
}
