/*
 * Common response envelope: Gson fills status, token, msg and dateTime by JSON key, and string
 * keys absent from the reply keep their empty default.
 */
package com.obbenia.xlzs_jkmj.model.base;

import com.google.gson.annotations.SerializedName;

public class BaseHttpModel {
    @SerializedName(value = "status")
    public int status;
    @SerializedName(value = "token")
    public String token = "";
    @SerializedName(value = "msg")
    public String msg = "";
    @SerializedName(value = "dateTime")
    public String dateTime = "";
}
