/*
 * Wraps a response whose single "customer" object Gson maps into a CustomerItemNew.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

public class CustomerInfo extends BaseHttpModel {
    @SerializedName("customer")
    public CustomerItemNew customerItemNew;
}
