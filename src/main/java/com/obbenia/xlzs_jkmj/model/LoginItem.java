/*
 * Decodes a login response on top of BaseHttpModel. It holds a customer, user data, a list of app
 * modules, contact details and a server URL, each taken from its JSON key by Gson.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

import java.util.ArrayList;

public class LoginItem extends BaseHttpModel {

    @SerializedName(value="customer")
    private CustomerItem customerItem;

    @SerializedName(value="userData")
    private UserDataItem userDataItem;

    @SerializedName(value="appModule")
    private ArrayList<AppModuleItem> appModuleItems;

    @SerializedName(value="contactWay")
    private ContactWayItem contactWay;

    /**
     * serverUrl is the only field with a setter. The other four are filled by Gson through
     * reflection and can only be read afterwards, and each stays null if its key is missing.
     */
    @SerializedName(value="serverUrl")
    private String serverUrl;

    public LoginItem() {
    }

    public ArrayList<AppModuleItem> getAppModuleItems() {
        return appModuleItems;
    }

    public ContactWayItem getContactWay() {
        return contactWay;
    }

    public CustomerItem getCustomerItem() {
        return customerItem;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public UserDataItem getUserDataItem() {
        return userDataItem;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
