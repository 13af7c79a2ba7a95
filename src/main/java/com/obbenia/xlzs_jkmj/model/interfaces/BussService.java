package com.obbenia.xlzs_jkmj.model.interfaces;

import com.google.gson.k;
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

import retrofit2.b_2;
import retrofit2.v.d;
import retrofit2.v.e;
import retrofit2.v.l;
import retrofit2.v.q;

/**
 * Almost every argument is a String, so swapping two of them still compiles; keep each method's
 * declared order. Key names and Java names can differ: doDelCheck keys its remarkId argument as
 * checkSubId.
 */
public interface BussService {

    @e("appLoginOff.do")
    b_2<BaseHttpModel> doLogout();

    /**
     * The path fixes mobileType=android, so every login carries that value in addition to
     * userName, paw, mobileId, version and registrationId.
     */
    @d
    @l("appLogin.do?mobileType=android")
    b_2<LoginItem> getLogin(@retrofit2.v.b_2("userName") String userName,
                                             @retrofit2.v.b_2("paw") String paw,
                                             @retrofit2.v.b_2(value = "mobileId") String mobileId,
                                             @retrofit2.v.b_2(value = "version") String version,
                                             @retrofit2.v.b_2(value = "registrationId") String registrationId);

    /**
     * oldJmpd comes first and jmpd second. Both are Strings, so a swapped call compiles and sends
     * each value under the other key.
     */
    @d
    @l("user/appUpdatePassword.do")
    b_2<BaseHttpModel> updatePassword(@retrofit2.v.b_2("oldJmpd") String oldJmpd,
                                             @retrofit2.v.b_2("jmpd") String jmpd);

    /**
     * The reply type is BaseHttpModel, which declares the dateTime field.
     */
    @e("appGetDateTime.do")
    b_2<BaseHttpModel> getDateTime();

    @e("customer/appGetCustomer.do")
    b_2<CustomerInfo> getCustomerInfo(
            @q("basCustomerId") String basCustomerId);

    //获取字典项
    @e("appGetDictInfo.do")
    b_2<DictInfoList> getDictInfo(@q("classId") String classId);

    //获取工程项目配置
    @e("config/appGetPackage.do")
    b_2<DictInfoList> getConfigData(@q("configName") String configName);

    //获取业主签约信息
    @e("tbContractDeploy/appGetContract.do")
    b_2<ContractStatusItem> getContractStatus(@q("basCustomerId") String basCustomerId);

    //上传文件
    @d
    @l("uploadFile/appUploadFile.do")
    b_2<UploadFileResultItem> uploadFile(@retrofit2.v.b_2("suffix") String suffix, @retrofit2.v.b_2("showName") String showName, @retrofit2.v.b_2("fileKey") String fileKey, @retrofit2.v.b_2("base64Str") String base64Str);

    /**
     * 新增进度申报明细数据
     *
     * @param basCustomerId
     * @param uploadfiles
     * @param remark
     * @param checkWarnConfigId
     * @return
     */
    @d
    @l("schedule/appAddSchedule.do")
    b_2<BaseHttpModel> addWorkProgress(@retrofit2.v.b_2("basCustomerId") String basCustomerId, @retrofit2.v.b_2("uploadfiles") String uploadfiles, @retrofit2.v.b_2("remark") String remark, @retrofit2.v.b_2("checkWarnConfigId") String checkWarnConfigId);

    /**
     * 获取进度申报配置项目列表
     *
     * @return
     */
    @e("schedule/appListCheckWarnConfig.do")
    b_2<CheckWarnConfigListItem> getScheduleConfigList();

    //工程变更
    @d
    @l("changeTime/appAddChangeTime.do")
    b_2<BaseHttpModel> addWorkChange(@retrofit2.v.b_2("basCustomerId") String basCustomerId, @retrofit2.v.b_2("changeType") String changeType, @retrofit2.v.b_2("changeTypeName") String changeTypeName, @retrofit2.v.b_2("changeReason") String changeReason, @retrofit2.v.b_2("changeDay") String changeDay, @retrofit2.v.b_2("remark") String remark);

    /**
     * Shares the CheckWarnConfigListItem reply type with getScheduleConfigList but uses its own
     * path.
     */
    @e("changeTime/appListChangeType.do")
    b_2<CheckWarnConfigListItem> getChangeType();

    /**
     * Filtered by basCustomerId alone. The reply type is WorkChangeList, not the
     * CheckWarnConfigListItem of getChangeType.
     */
    @e("changeTime/appListChangeTimeByBasCustomerId.do")
    b_2<WorkChangeList> getWorkChangeList(@q("basCustomerId") String basCustomerId);

    /**
     * 新增开工申报数据
     *
     * @param startTime
     * @param basCustomerId
     * @return
     */
    @d
    @l("customer/appUpdateStartTime.do")
    b_2<BaseHttpModel> updateStartTime(@retrofit2.v.b_2("startTime") String startTime, @retrofit2.v.b_2("basCustomerId") String basCustomerId);

    // 项目预检摘要
    @e("customer/appGetCheckList.do")
    b_2<ProjectCheckDetailItem> getProjectCheckDetail(@q("basCustomerId") String basCustomerId);

    // 预检子表
    @e("checkSub/appListCheckSub.do")
    b_2<CheckSubList> getListCheck(@q("checkId") String checkId);

    //记录明细

    /**
     * @param checkId
     * @param basCustomerId
     * @param checkAssess
     * @param remark
     * @param uploadfiles
     * @return
     */
    @d
    @l("checkSub/appAddCheckSub.do")
    b_2<BaseHttpModel> addCheckSub(@retrofit2.v.b_2("checkId") String checkId,@retrofit2.v.b_2("basCustomerId") String basCustomerId,
                                  @retrofit2.v.b_2("checkAssess") String checkAssess,
                                  @retrofit2.v.b_2("remark") String remark,
                                  @retrofit2.v.b_2("uploadfiles") String uploadfiles);

    /**
     * 更新项目经理意见
     *
     * @param checkId
     * @param uploadfiles
     * @param pmRemark
     * @return
     */
    @d
    @l("check/appUpdateCheckPm.do")
    b_2<BaseHttpModel> updateCheckPm(@retrofit2.v.b_2("checkId") String checkId,
                                    @retrofit2.v.b_2("uploadfiles") String uploadfiles,
                                    @retrofit2.v.b_2("pmRemark") String pmRemark);

    /**
     * 更新监理审核意见
     *
     * @param checkId
     * @param uploadfiles
     * @param superRemark
     * @return
     */
    @d
    @l("check/appUpdateCheckJl.do")
    b_2<BaseHttpModel> updateCheckJl(@retrofit2.v.b_2("checkId") String checkId,
                                    @retrofit2.v.b_2("uploadfiles") String uploadfiles,
                                    @retrofit2.v.b_2("superRemark") String superRemark);

    /**
     * appScan and appScanClyx take the same first three keys. appScanClyx adds relationCode and
     * has its own path.
     */
    @e("mtrBuyRelation/appScan.do")
    b_2<ModelItem> appScan(@q("basCustomerId") String basCustomerId, @q("contractType") String contractType, @q("mtrModelId") String mtrModelId);

    /**
     * Differs from appScan only in its path and the extra relationCode key.
     */
    @e("mtrBuyRelation/appScanClyx.do")
    b_2<ModelItem> appScanClyx(@q("basCustomerId") String basCustomerId, @q("contractType") String contractType, @q("mtrModelId") String mtrModelId,
                                   @q("relationCode") String relationCode);

    /**
     * Deletes by buyId alone; no basCustomerId is sent.
     */
    @d
    @l("/buy/appDeleteBuyByBuyId.do")
    b_2<BaseHttpModel> delBuyData(@retrofit2.v.b_2("buyId") String buyId);

//获取收货明细
    @e("siteResult/appGetSiteResult.do")
    b_2<SiteMaterialRecvDetailListItem> getSiteRecvDetail(@q("siteConfirmId") String siteConfirmId);
//新增完成材料现场确认情况
    @d
    @l("siteResult/appAddSiteResult.do")
    b_2<BaseHttpModel> addSiteResult(@retrofit2.v.b_2("buyId") String buyId,
                                    @retrofit2.v.b_2("selfBuyFlag") String selfBuyFlag,
                                    @retrofit2.v.b_2("supplierUserid") String supplierUserid,
                                    @retrofit2.v.b_2("siteConfirmId") String siteConfirmId,
                                    @retrofit2.v.b_2("uploadfiles") String uploadfiles,
                                    @retrofit2.v.b_2("remark") String remark);

    /**
     * Same path as addSiteResult. It adds resultFlag and rejectReason, in that order, after the
     * six shared keys.
     */
    @d
    @l("siteResult/appAddSiteResult.do")
    b_2<BaseHttpModel> addSiteResultNew(@retrofit2.v.b_2("buyId") String buyId,
                                     @retrofit2.v.b_2("selfBuyFlag") String selfBuyFlag,
                                     @retrofit2.v.b_2("supplierUserid") String supplierUserid,
                                     @retrofit2.v.b_2("siteConfirmId") String siteConfirmId,
                                     @retrofit2.v.b_2("uploadfiles") String uploadfiles,
                                     @retrofit2.v.b_2("remark") String remark,
                                        @retrofit2.v.b_2("resultFlag")String resultFlag,
                                        @retrofit2.v.b_2("rejectReason")String rejectReason);

    /**
     * Same path as listBuyOrderConfNew; only the declared reply type differs.
     */
    @e("buyOrder/appListBuyOrderConf.do")
    b_2<SitematerialConfirmListItem> listBuyOrderConf(@q("basCustomerId") String basCustomerId);

    @e("warnInformation/appWarnListSize.do")
    b_2<HomeWarnNumItem> getWarnList();

    /**
     * Shares its path with listBuyOrderConf but declares k as the reply type. Editing either path
     * leaves the other call unchanged.
     */
    @e("buyOrder/appListBuyOrderConf.do")
    b_2<k> listBuyOrderConfNew(@q("basCustomerId") String basCustomerId);

    /**
     * mtrBuyId comes before supplierUserid; both are Strings.
     */
    @e("buyOrder/appListDataByMtrBuyId.do")
    b_2<k> getSiteConfirmDetail(@q("mtrBuyId") String mtrBuyId, @q("supplierUserid") String supplierUserid);

    @e("siteConfirm/appListSiteConfirm.do")
    b_2<k> listSiteConfirm(@q("basCustomerId") String basCustomerId);

    @d
    @l("buyOrder/appUpdateBuyOrderConf.do")
    b_2<BaseHttpModel> updateBuyOrderConf(
            @retrofit2.v.b_2("basCustomerId") String basCustomerId,
            @retrofit2.v.b_2("mtrCategoryId") String mtrCategoryId,
            @retrofit2.v.b_2("buyOrderId") String buyOrderId,
            @retrofit2.v.b_2("selfBuyFlag") String selfBuyFlag,
            @retrofit2.v.b_2("uploadfiles") String uploadfiles);
    //推送接口
    @d
    @l("pushLog/appUpdatePushLogdelFlag.do")
    b_2<BaseHttpModel> delPushItem(@retrofit2.v.b_2("pushLogId") String pushLogId);

    /**
     * Takes only pushLogId, the same key delPushItem uses, but posts to a different path.
     */
    @d
    @l("pushLog/appUpdateIsread.do")
    b_2<BaseHttpModel> updatePushStatus(@retrofit2.v.b_2("pushLogId") String pushLogId);

    /**
     * pageSize comes before pageNo here, the reverse of OwnerService.getOwnerList. Both are ints,
     * so a swap compiles.
     */
    @e("pushLog/appListPushLogByUserId.do")
    b_2<PushHisListItem> getPushHisItems(@q("pageSize") int pageSize, @q("pageNo") int pageNo);

    /**
     * 取消最后一条预检子表记录
     *
     * @param checkId
     * @param basCustomerId
     * @return
     */
    @d
    @l("checkSub/appDeleteCheck.do")
    b_2<BaseHttpModel> doDelCheck(@retrofit2.v.b_2("checkId") String checkId, @retrofit2.v.b_2("basCustomerId") String basCustomerId ,@retrofit2.v.b_2("checkSubId")String remarkId);

    /**
     * 设备延期计划录入
     *
     * @param siteConfirmId
     * @return
     */
    @d
    @l("siteConfirm/appUpdateDelayRec.do")
    b_2<BaseHttpModel> doLaterRecv(@retrofit2.v.b_2("siteConfirmId") String siteConfirmId);

    /**
     * Sends mtrCategoryId besides siteConfirmId and basCustomerId, whereas doLaterRecv keys
     * siteConfirmId alone.
     */
    @d
    @l("siteConfirm/appDeleteSiteConfirm.do")
    b_2<BaseHttpModel> delSiteConfirm(@retrofit2.v.b_2("siteConfirmId") String siteConfirmId, @retrofit2.v.b_2("basCustomerId") String basCustomerId,@retrofit2.v.b_2("mtrCategoryId")String mtrCategoryId);

    /**
     * Unlike updateCheckPm and updateCheckJl, this sends no uploadfiles, only checkId and
     * customerRemark.
     */
    @d
    @l("check/appUpdateCheckYz.do")
    b_2<BaseHttpModel> updateCheckYz( @retrofit2.v.b_2("checkId") String checkId, @retrofit2.v.b_2("customerRemark") String customerRemark);
}
