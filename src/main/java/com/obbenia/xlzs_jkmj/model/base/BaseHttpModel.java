package com.obbenia.xlzs_jkmj.model.base;

import com.google.gson.r.c;

/**
 * Base class of PageModel and the reply type of BussService calls that declare no more specific
 * model.
 */
public class BaseHttpModel {
    @c(value = "status")
    public int status;
    @c(value = "token")
    public String token = "";
    @c(value = "msg")
    public String msg = "";
    @c(value = "dateTime")
    public String dateTime = "";
}
