/*
 * Declares Retrofit endpoints for the app's business operations: login and logout, passwords,
 * server time, customer and contract lookups, file upload, schedule and change declarations,
 * pre-check records, material purchase and on-site confirmation, and push history. Each method
 * returns an unexecuted Call, so nothing goes over the network until the caller runs execute or
 * enqueue, and one Call can be run only once. Writes send form-encoded POST bodies built from
 * @Field values, while reads put @Query values into the URL. Replies are typed models,
 * BaseHttpModel for plain acknowledgements, or a raw JsonObject for three lookups. File upload
 * sends the content itself as a Base64 form field, so a 3,000-byte file becomes 4,000 characters
 * before URL encoding.
 */
package com.obbenia.xlzs_jkmj.model.interfaces;

import com.google.gson.JsonObject;
import com.obbenia.xlzs_jkmj.model.CheckSubList;
import com.obbenia.xlzs_jkmj.model.CheckWarnConfigListItem;
import com.obbenia.xlzs_jkmj.model.ContractStatusItem;
import com.obbenia.xlzs_jkmj.model.CustomerInfo;
import com.obbenia.xlzs_jkmj.model.DictInfoList;
import com.obbenia.xlzs_jkmj.model.HomeWarnNumItem;
import com.obbenia.xlzs_jkmj.model.LoginItem;
import com.obbenia.xlzs_jkmj.model.ModelItem;
import com.obbenia.xlzs_jkmj.model.ProjectCheckDetailItem;
import com.obbenia.xlzs_jkmj.model.PushHisListItem;
import com.obbenia.xlzs_jkmj.model.SitematerialConfirmListItem;
import com.obbenia.xlzs_jkmj.model.UploadFileResultItem;
import com.obbenia.xlzs_jkmj.model.WorkChangeList;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialRecvDetailListItem;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BussService {

    /**
     * Sends no parameters and reads back only the BaseHttpModel envelope, so success is judged
     * from its status and msg.
     */
    @GET("appLoginOff.do")
    Call<BaseHttpModel> doLogout();

    @FormUrlEncoded
    @POST("appLogin.do?mobileType=android")
    Call<LoginItem> getLogin(@Field("userName") String userName,
                                             @Field("paw") String paw,
                                             @Field(value = "mobileId") String mobileId,
                                             @Field(value = "version") String version,
                                             @Field(value = "registrationId") String registrationId);

    /**
     * Both passwords go as form fields in the body rather than in the URL, with the old value
     * first.
     */
    @FormUrlEncoded
    @POST("user/appUpdatePassword.do")
    Call<BaseHttpModel> updatePassword(@Field("oldJmpd") String oldJmpd,
                                             @Field("jmpd") String jmpd);

    /**
     * Asks the server for its clock, and the answer lands in the inherited dateTime string, which
     * stays empty if the key is absent.
     */
    @GET("appGetDateTime.do")
    Call<BaseHttpModel> getDateTime();

    /**
     * basCustomerId is appended as a query parameter; a null id drops the parameter, so the
     * request goes out with no customer selector.
     */
    @GET("customer/appGetCustomer.do")
    Call<CustomerInfo> getCustomerInfo(
            @Query("basCustomerId") String basCustomerId);

    //获取字典项
    @GET("appGetDictInfo.do")
    Call<DictInfoList> getDictInfo(@Query("classId") String classId);

    //获取工程项目配置
    @GET("config/appGetPackage.do")
    Call<DictInfoList> getConfigData(@Query("configName") String configName);

    //获取业主签约信息
    @GET("tbContractDeploy/appGetContract.do")
    Call<ContractStatusItem> getContractStatus(@Query("basCustomerId") String basCustomerId);

    //上传文件
    @FormUrlEncoded
    @POST("uploadFile/appUploadFile.do")
    Call<UploadFileResultItem> uploadFile(@Field("suffix") String suffix, @Field("showName") String showName, @Field("fileKey") String fileKey, @Field("base64Str") String base64Str);

    /**
     * 新增进度申报明细数据
     *
     * @param basCustomerId
     * @param uploadfiles
     * @param remark
     * @param checkWarnConfigId
     * @return
     */
    @FormUrlEncoded
    @POST("schedule/appAddSchedule.do")
    Call<BaseHttpModel> addWorkProgress(@Field("basCustomerId") String basCustomerId, @Field("uploadfiles") String uploadfiles, @Field("remark") String remark, @Field("checkWarnConfigId") String checkWarnConfigId);

    /**
     * 获取进度申报配置项目列表
     *
     * @return
     */
    @GET("schedule/appListCheckWarnConfig.do")
    Call<CheckWarnConfigListItem> getScheduleConfigList();

    //工程变更
    @FormUrlEncoded
    @POST("changeTime/appAddChangeTime.do")
    Call<BaseHttpModel> addWorkChange(@Field("basCustomerId") String basCustomerId, @Field("changeType") String changeType, @Field("changeTypeName") String changeTypeName, @Field("changeReason") String changeReason, @Field("changeDay") String changeDay, @Field("remark") String remark);

    /**
     * Shares CheckWarnConfigListItem with getScheduleConfigList, so change types and schedule
     * configuration items are parsed into the same list model.
     */
    @GET("changeTime/appListChangeType.do")
    Call<CheckWarnConfigListItem> getChangeType();

    /**
     * Read side of the changeTime endpoints: like addWorkChange it is keyed by basCustomerId, and
     * it returns the records as a WorkChangeList.
     */
    @GET("changeTime/appListChangeTimeByBasCustomerId.do")
    Call<WorkChangeList> getWorkChangeList(@Query("basCustomerId") String basCustomerId);

    /**
     * 新增开工申报数据
     *
     * @param startTime
     * @param basCustomerId
     * @return
     */
    @FormUrlEncoded
    @POST("customer/appUpdateStartTime.do")
    Call<BaseHttpModel> updateStartTime(@Field("startTime") String startTime, @Field("basCustomerId") String basCustomerId);

    // 项目预检摘要
    @GET("customer/appGetCheckList.do")
    Call<ProjectCheckDetailItem> getProjectCheckDetail(@Query("basCustomerId") String basCustomerId);

    // 预检子表
    @GET("checkSub/appListCheckSub.do")
    Call<CheckSubList> getListCheck(@Query("checkId") String checkId);

    //记录明细

    /**
     * @param checkId
     * @param basCustomerId
     * @param checkAssess
     * @param remark
     * @param uploadfiles
     * @return
     */
    @FormUrlEncoded
    @POST("checkSub/appAddCheckSub.do")
    Call<BaseHttpModel> addCheckSub(@Field("checkId") String checkId,@Field("basCustomerId") String basCustomerId,
                                  @Field("checkAssess") String checkAssess,
                                  @Field("remark") String remark,
                                  @Field("uploadfiles") String uploadfiles);

    /**
     * 更新项目经理意见
     *
     * @param checkId
     * @param uploadfiles
     * @param pmRemark
     * @return
     */
    @FormUrlEncoded
    @POST("check/appUpdateCheckPm.do")
    Call<BaseHttpModel> updateCheckPm(@Field("checkId") String checkId,
                                    @Field("uploadfiles") String uploadfiles,
                                    @Field("pmRemark") String pmRemark);

    /**
     * 更新监理审核意见
     *
     * @param checkId
     * @param uploadfiles
     * @param superRemark
     * @return
     */
    @FormUrlEncoded
    @POST("check/appUpdateCheckJl.do")
    Call<BaseHttpModel> updateCheckJl(@Field("checkId") String checkId,
                                    @Field("uploadfiles") String uploadfiles,
                                    @Field("superRemark") String superRemark);

    /**
     * All three keys go as query parameters; appScanClyx below sends the same three plus
     * relationCode to its own endpoint.
     */
    @GET("mtrBuyRelation/appScan.do")
    Call<ModelItem> appScan(@Query("basCustomerId") String basCustomerId, @Query("contractType") String contractType, @Query("mtrModelId") String mtrModelId);

    /**
     * Returns the same ModelItem type as appScan, so callers can handle both scan results alike.
     */
    @GET("mtrBuyRelation/appScanClyx.do")
    Call<ModelItem> appScanClyx(@Query("basCustomerId") String basCustomerId, @Query("contractType") String contractType, @Query("mtrModelId") String mtrModelId,
                                   @Query("relationCode") String relationCode);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL that the other relative endpoints keep.
     */
    @FormUrlEncoded
    @POST("/buy/appDeleteBuyByBuyId.do")
    Call<BaseHttpModel> delBuyData(@Field("buyId") String buyId);

//获取收货明细
    @GET("siteResult/appGetSiteResult.do")
    Call<SiteMaterialRecvDetailListItem> getSiteRecvDetail(@Query("siteConfirmId") String siteConfirmId);
//新增完成材料现场确认情况
    @FormUrlEncoded
    @POST("siteResult/appAddSiteResult.do")
    Call<BaseHttpModel> addSiteResult(@Field("buyId") String buyId,
                                    @Field("selfBuyFlag") String selfBuyFlag,
                                    @Field("supplierUserid") String supplierUserid,
                                    @Field("siteConfirmId") String siteConfirmId,
                                    @Field("uploadfiles") String uploadfiles,
                                    @Field("remark") String remark);

    /**
     * Posts to the same appAddSiteResult.do endpoint as addSiteResult but adds resultFlag and
     * rejectReason, so this variant is the one to use when those two values must be sent.
     */
    @FormUrlEncoded
    @POST("siteResult/appAddSiteResult.do")
    Call<BaseHttpModel> addSiteResultNew(@Field("buyId") String buyId,
                                     @Field("selfBuyFlag") String selfBuyFlag,
                                     @Field("supplierUserid") String supplierUserid,
                                     @Field("siteConfirmId") String siteConfirmId,
                                     @Field("uploadfiles") String uploadfiles,
                                     @Field("remark") String remark,
                                        @Field("resultFlag")String resultFlag,
                                        @Field("rejectReason")String rejectReason);

    /**
     * Same endpoint as listBuyOrderConfNew; this variant parses the reply into
     * SitematerialConfirmListItem, while the other leaves the JSON raw.
     */
    @GET("buyOrder/appListBuyOrderConf.do")
    Call<SitematerialConfirmListItem> listBuyOrderConf(@Query("basCustomerId") String basCustomerId);

    @GET("warnInformation/appWarnListSize.do")
    Call<HomeWarnNumItem> getWarnList();

    /**
     * Returns the untouched Gson JsonObject, so callers read keys by name, and a missing key shows
     * up as null from get rather than as a parse error.
     */
    @GET("buyOrder/appListBuyOrderConf.do")
    Call<JsonObject> listBuyOrderConfNew(@Query("basCustomerId") String basCustomerId);

    /**
     * Both ids go in the query string; a null supplierUserid is omitted, so the server then sees
     * only mtrBuyId.
     */
    @GET("buyOrder/appListDataByMtrBuyId.do")
    Call<JsonObject> getSiteConfirmDetail(@Query("mtrBuyId") String mtrBuyId, @Query("supplierUserid") String supplierUserid);

    /**
     * Also a raw JsonObject, keyed by basCustomerId like the buy-order list.
     */
    @GET("siteConfirm/appListSiteConfirm.do")
    Call<JsonObject> listSiteConfirm(@Query("basCustomerId") String basCustomerId);

    /**
     * uploadfiles is a single String field, so any list of files has to be serialised into one
     * value before calling.
     */
    @FormUrlEncoded
    @POST("buyOrder/appUpdateBuyOrderConf.do")
    Call<BaseHttpModel> updateBuyOrderConf(
            @Field("basCustomerId") String basCustomerId,
            @Field("mtrCategoryId") String mtrCategoryId,
            @Field("buyOrderId") String buyOrderId,
            @Field("selfBuyFlag") String selfBuyFlag,
            @Field("uploadfiles") String uploadfiles);
    //推送接口
    @FormUrlEncoded
    @POST("pushLog/appUpdatePushLogdelFlag.do")
    Call<BaseHttpModel> delPushItem(@Field("pushLogId") String pushLogId);

    /**
     * Marks one push log entry as read by its id; delPushItem above takes the same pushLogId but
     * posts to the delete-flag endpoint.
     */
    @FormUrlEncoded
    @POST("pushLog/appUpdateIsread.do")
    Call<BaseHttpModel> updatePushStatus(@Field("pushLogId") String pushLogId);

    /**
     * pageSize and pageNo are ints written into the query as decimal text in declared order, for
     * example pageSize 20 and pageNo 2 give ?pageSize=20&pageNo=2 on this path.
     */
    @GET("pushLog/appListPushLogByUserId.do")
    Call<PushHisListItem> getPushHisItems(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    /**
     * 取消最后一条预检子表记录
     *
     * @param checkId
     * @param basCustomerId
     * @return
     */
    @FormUrlEncoded
    @POST("checkSub/appDeleteCheck.do")
    Call<BaseHttpModel> doDelCheck(@Field("checkId") String checkId, @Field("basCustomerId") String basCustomerId ,@Field("checkSubId")String remarkId);

    /**
     * 设备延期计划录入
     *
     * @param siteConfirmId
     * @return
     */
    @FormUrlEncoded
    @POST("siteConfirm/appUpdateDelayRec.do")
    Call<BaseHttpModel> doLaterRecv(@Field("siteConfirmId") String siteConfirmId);

    /**
     * All three form fields are Strings, so numeric ids must be converted by the caller before the
     * call.
     */
    @FormUrlEncoded
    @POST("siteConfirm/appDeleteSiteConfirm.do")
    Call<BaseHttpModel> delSiteConfirm(@Field("siteConfirmId") String siteConfirmId, @Field("basCustomerId") String basCustomerId,@Field("mtrCategoryId")String mtrCategoryId);

    /**
     * Third check update beside updateCheckPm and updateCheckJl, all keyed by checkId; this one
     * sends no uploadfiles field.
     */
    @FormUrlEncoded
    @POST("check/appUpdateCheckYz.do")
    Call<BaseHttpModel> updateCheckYz( @Field("checkId") String checkId, @Field("customerRemark") String customerRemark);
}
