/*
 * Maps one entry of a push-notification history onto plain fields through Gson, with a nested
 * ExtrasParamEntity for the extra parameters attached to the push. Every value, including the read
 * and delete markers, the order values and the timestamps, is kept as the raw string from the
 * JSON. The accessors only get or set these values without checks, so callers must interpret and
 * null-check each one.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;
import com.obbenia.xlzs_jkmj.model.base.BaseModel;

/**
 * Gson builds this through the implicit no-argument constructor, so any key missing from the JSON
 * leaves its field null.
 */
public class PushHisItem extends BaseModel {

    /*
    createTime	创建时间
    createUser	创建人
    delFlag	删除标记
    extrasParam	额外参数
    extrasParam.basCustomerId	客户id
    extrasParam.moduleCode	模块
    extrasParam.mtrBuyId	物料id
    extrasParam.url	url
    isRead	是否已读
    isReadName	null
    msgContent	消息内容
    msgTitle	消息标题
    notificationTitle	通知栏标题
    order	排序
    orderFields	排序字段
    page	分页信息
    pushLogId	推送记录id
    pushMobileId	推送id
    pushMobileType	推送类型（区分不同用户区分设备）(1.安卓-工人2.苹果-工人3.安卓-客户)
    pushModuleCode	推送模块
    pushUserId	推送userId
    token	token
    updateTime	更新时间
    updateUser	更新人
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("createUser")
    private String createUser;
    @SerializedName("delFlag")
    private String delFlag;
    /**
     * Filled from a nested JSON object; it stays null when the extrasParam key is absent or null,
     * so callers must check it before reading its fields.
     */
    @SerializedName("extrasParam")
    private ExtrasParamEntity extrasParam;
    /**
     * Kept as a string and not converted to a boolean; isReadName is a separate value, and nothing
     * here derives it from isRead.
     */
    @SerializedName("isRead")
    private String isRead;
    @SerializedName("isReadName")
    private String isReadName;
    @SerializedName("msgContent")
    private String msgContent;
    @SerializedName("msgTitle")
    private String msgTitle;
    @SerializedName("notificationTitle")
    private String notificationTitle;
    /**
     * order and orderFields are carried as plain strings, and nothing in this class applies them
     * to any sorting.
     */
    @SerializedName("order")
    private String order;
    @SerializedName("orderFields")
    private String orderFields;
    @SerializedName("page")
    private String page;
    @SerializedName("pushLogId")
    private String pushLogId;
    @SerializedName("pushMobileId")
    private String pushMobileId;
    @SerializedName("pushMobileType")
    private String pushMobileType;
    @SerializedName("pushModuleCode")
    private String pushModuleCode;
    @SerializedName("pushUserId")
    private String pushUserId;
    @SerializedName("token")
    private String token;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("updateUser")
    private String updateUser;

    /**
     * The time getters return the JSON text unchanged; no date parsing happens in this class.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Returns the nested entity itself, not a copy, so setters called on it change this item's
     * data.
     */
    public ExtrasParamEntity getExtrasParam() {
        return extrasParam;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsReadName() {
        return isReadName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getOrder() {
        return order;
    }

    public String getOrderFields() {
        return orderFields;
    }

    public String getPushLogId() {
        return pushLogId;
    }

    public String getPushMobileId() {
        return pushMobileId;
    }

    public String getPushMobileType() {
        return pushMobileType;
    }

    public String getPushModuleCode() {
        return pushModuleCode;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setExtrasParam(ExtrasParamEntity extrasParam) {
        this.extrasParam = extrasParam;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsReadName(String isReadName) {
        this.isReadName = isReadName;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderFields(String orderFields) {
        this.orderFields = orderFields;
    }

    public void setPushLogId(String pushLogId) {
        this.pushLogId = pushLogId;
    }

    public void setPushMobileId(String pushMobileId) {
        this.pushMobileId = pushMobileId;
    }

    public void setPushMobileType(String pushMobileType) {
        this.pushMobileType = pushMobileType;
    }

    public void setPushModuleCode(String pushModuleCode) {
        this.pushModuleCode = pushModuleCode;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Static, so Gson can create it without an enclosing PushHisItem instance; it has only the
     * implicit no-argument constructor, and its fields stay null until Gson fills them.
     */
    public static class ExtrasParamEntity {
        /*
        basCustomerId	客户id
        moduleCode	模块
        mtrBuyId	物料id
        url	url
         */
        @SerializedName("basCustomerId")
        private String basCustomerId;
        @SerializedName("moduleCode")
        private String moduleCode;
        @SerializedName("mtrBuyId")
        private String mtrBuyId;
        /**
         * Like the other values, url arrives as a raw string and is not validated or parsed here.
         */
        @SerializedName("url")
        private String url;

        public String getBasCustomerId() {
            return basCustomerId;
        }

        public String getModuleCode() {
            return moduleCode;
        }

        public String getMtrBuyId() {
            return mtrBuyId;
        }

        public String getUrl() {
            return url;
        }

        public void setBasCustomerId(String basCustomerId) {
            this.basCustomerId = basCustomerId;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public void setMtrBuyId(String mtrBuyId) {
            this.mtrBuyId = mtrBuyId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
