/*
 * Carries a response's set of status fields on top of whatever BaseHttpModel supplies, each a
 * public String bound by @SerializedName to the JSON key of the same name. The values stay raw
 * strings, so a field missing from the response is null and callers must compare text rather than
 * booleans.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;

public class ContractStatusItem extends BaseHttpModel {
    @SerializedName("isEpContract")
    public String isEpContract;

    @SerializedName("isWarmPrompt")
    public String isWarmPrompt;

    @SerializedName("isContractC")
    public String isContractC;

    @SerializedName("isYgqd")
    public String isYgqd;

    @SerializedName("isContracPlan")
    public String isContracPlan;

    @SerializedName("isStructure")
    public String isStructure;

    @SerializedName("isMaterialsFC")
    public String isMaterialsFC;

    @SerializedName("isMaterialsZC")
    public String isMaterialsZC;

    @SerializedName("isEstimate")
    public String isEstimate;

    @SerializedName("isMoney")
    public String isMoney;

    @SerializedName("isStartsConfirm")
    public String isStartsConfirm;

    @SerializedName("isAccreditManagement")
    public String isAccreditManagement;

    @SerializedName("isChangeManagement")
    public String isChangeManagement;
}
