/*
 * Holds one deserialized HTTP response. Gson fills it from the JSON keys customer, deliveryDays,
 * dglist, list and zglist, and BaseHttpModel supplies the rest. The @Deprecated mark makes every
 * use raise a compiler deprecation warning. The accessors only read or assign fields, with no
 * copying and no null checks, so any key missing from the JSON leaves its field null.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;

import java.util.ArrayList;

/**
 * 已经失效属性
 */
@Deprecated
public class SitematerialConfirmListItem extends BaseHttpModel {

    @SerializedName("customer")
    private CustomerItem customerItem;

    @SerializedName("deliveryDays")
    private String deliveryDays;//可转日期

    /**
     * Shares its element type with zgItems below, so both lists can feed the same item-handling
     * code.
     */
    @SerializedName("dglist")
    private ArrayList<SitematerialConfirmItemNew> dgItems;//可转


    /**
     * The only one of the three lists typed with SitematerialConfirmItem; dglist and zglist use
     * SitematerialConfirmItemNew.
     */
    @SerializedName("list")
    private ArrayList<SitematerialConfirmItem> sitematerialConfirmItems;

    @SerializedName("zglist")
    private ArrayList<SitematerialConfirmItemNew> zgItems;//已转

    public CustomerItem getCustomerItem() {
        return customerItem;
    }

    public String getDeliveryDays() {
        return deliveryDays;
    }

    public ArrayList<SitematerialConfirmItemNew> getDgItems() {
        return dgItems;
    }

    public ArrayList<SitematerialConfirmItem> getSitematerialConfirmItems() {
        return sitematerialConfirmItems;
    }

    public ArrayList<SitematerialConfirmItemNew> getZgItems() {
        return zgItems;
    }

    public void setCustomerItem(CustomerItem customerItem) {
        this.customerItem = customerItem;
    }

    public void setDeliveryDays(String deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setDgItems(ArrayList<SitematerialConfirmItemNew> dgItems) {
        this.dgItems = dgItems;
    }

    public void setSitematerialConfirmItems(ArrayList<SitematerialConfirmItem> sitematerialConfirmItems) {
        this.sitematerialConfirmItems = sitematerialConfirmItems;
    }

    public void setZgItems(ArrayList<SitematerialConfirmItemNew> zgItems) {
        this.zgItems = zgItems;
    }
}
