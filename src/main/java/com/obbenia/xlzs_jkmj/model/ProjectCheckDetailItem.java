/*
 * Decodes a response on top of BaseHttpModel that pairs one CustomerItemNew, read from the JSON
 * key customer, with the ProjectCheckItem list read from checkList.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class ProjectCheckDetailItem extends BaseHttpModel {

    /**
     * Both fields are package-private and also have accessors. Neither has an initializer, so
     * either one is null when its key is missing from the JSON.
     */
    @SerializedName(value = "customer")
    CustomerItemNew customerItem;

    @SerializedName(value = "checkList")
    ArrayList<ProjectCheckItem> projectCheckItems;

    public CustomerItemNew getCustomerItem() {
        return customerItem;
    }

    public ArrayList<ProjectCheckItem> getProjectCheckItems() {
        return projectCheckItems;
    }

    public void setCustomerItem(CustomerItemNew customerItem) {
        this.customerItem = customerItem;
    }

    public void setProjectCheckItems(ArrayList<ProjectCheckItem> projectCheckItems) {
        this.projectCheckItems = projectCheckItems;
    }
}
