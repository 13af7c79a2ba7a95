/*
 * Describes one user record parsed by Gson from JSON. Each annotated field takes the value of the
 * JSON key named in its @SerializedName, and each accessor reads or assigns one field with no
 * conversion or validation. The class declares no constructor and no base class, so Gson builds it
 * through the implicit no-argument constructor. Any field whose key is absent stays at its Java
 * default: null for strings and lists, 0 for ints. Raw values and their display strings sit side
 * by side, and this code never keeps them in step.
 */
package com.obbenia.xlzs_jkmj.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserDataItem {

  /**
   * Keys are in alphabetical order of their JSON names. Gson matches the annotation string, not
   * the Java field name, so only the key text must agree with the incoming JSON.
   */
  @SerializedName("account")
  private String account;

  @SerializedName("actorId")
  private String actorId;

  /**
   * Kept apart from the single actorId above. Setting one leaves the other as it was, so code that
   * needs both must set both.
   */
  @SerializedName("actorIdS")
  private ArrayList<String> actorIdS;

  @SerializedName("address")
  private String address;

  @SerializedName("addressId")
  private String addressId;

  @SerializedName("addressName")
  private String addressName;

  @SerializedName("addressType")
  private String addressType;

  /**
   * Primitive int: a missing key or a JSON null leaves 0, so 0 cannot be told apart from "absent".
   * A numeric string such as "30" is accepted, but non-numeric text makes Gson fail the whole
   * parse.
   */
  @SerializedName("age")
  private int age;

  /**
   * appStatus and approvalStatus follow the same int rules as age. approveFlag below is a string,
   * so it stays null when absent instead of 0.
   */
  @SerializedName("appStatus")
  private int appStatus;

  @SerializedName("approvalStatus")
  private int approvalStatus;

  @SerializedName("approveFlag")
  private String approveFlag;

  @SerializedName("birthday")
  private String birthday;

  /**
   * Stored next to birthday with no conversion between them. The same holds for
   * createTime/createTimeStr, sex/sexName and userType/userTypeStr, so updating one of a pair
   * leaves its partner unchanged.
   */
  @SerializedName("birthdayStr")
  private String birthdayStr;

  @SerializedName("cashUser")
  private String cashUser;

  @SerializedName("companyFlag")
  private String companyFlag;

  // 联系方式字典代码的集合
  private ContactWayItem contactDic;

  @SerializedName("createTime")
  private String createTime;

  @SerializedName("createTimeStr")
  private String createTimeStr;

  /**
   * delFlag, easemobStatus, enableSetWelfare, isOpen, leaderId, recordId, sex and sort are also
   * primitive ints and follow the same 0-when-absent rule as age.
   */
  @SerializedName("delFlag")
  private int delFlag;

  @SerializedName("deviceId")
  private String deviceId;

  @SerializedName("district")
  private String district;

  /**
   * district, regione and street each sit beside a matching ...Name field. Nothing here looks up
   * or fills a name from its code, so a name is present only if the JSON sent it.
   */
  @SerializedName("districtName")
  private String districtName;

  @SerializedName("easemobId")
  private String easemobId;

  @SerializedName("easemobStatus")
  private int easemobStatus;

  @SerializedName("enableSetWelfare")
  private int enableSetWelfare;

  @SerializedName("filePath")
  private String filePath;

  @SerializedName("fixedPhone")
  private String fixedPhone;

  @SerializedName("flag")
  private String flag;

  @SerializedName("grade")
  private String grade;

  @SerializedName("groupId")
  private String groupId;

  /**
   * The key keeps the spelling identificatioNumber. Renaming the Java field is harmless, but
   * changing the annotation string would stop the value arriving. The same applies to poereairUrl.
   */
  @SerializedName("identificatioNumber")
  private String identificatioNumber;

  @SerializedName("introducer")
  private String introducer;

  @SerializedName("introducerPhone")
  private String introducerPhone;

  @SerializedName("isOpen")
  private int isOpen;

  @SerializedName("jmpd")
  private String jmpd;

  @SerializedName("language")
  private String language;

  /**
   * leaderId and recordId are ints while the other *Id fields are strings. A non-numeric value for
   * either key fails the parse instead of being kept as text.
   */
  @SerializedName("leaderId")
  private int leaderId;

  @SerializedName("mtrBrandId")
  private String mtrBrandId;

  @SerializedName("nativePlace")
  private String nativePlace;

  @SerializedName("oldJmpd")
  private String oldJmpd;

  @SerializedName("order")
  private String order;

  @SerializedName("orderFields")
  private String orderFields;

  @SerializedName("orgCode")
  private String orgCode;

  @SerializedName("orgCodeTree")
  private String orgCodeTree;

  @SerializedName("orgId")
  private String orgId;

  @SerializedName("orgName")
  private String orgName;

  /**
   * page, order and orderFields are held as raw strings; this class never parses them into numbers
   * or lists.
   */
  @SerializedName("page")
  private String page;

  @SerializedName("parentAddressId")
  private String parentAddressId;

  @SerializedName("password")
  private String password;

  @SerializedName("phoneNumber")
  private String phoneNumber;

  @SerializedName("poereairUrl")
  private String poereairUrl;

  @SerializedName("random")
  private String random;

  @SerializedName("recordId")
  private int recordId;

  @SerializedName("regione")
  private String regione;

  @SerializedName("regioneName")
  private String regioneName;

  @SerializedName("roleName")
  private String roleName;

  @SerializedName("schallenge")
  private String schallenge;

  @SerializedName("serverUrl")
  private String serverUrl;

  @SerializedName("sex")
  private int sex;

  @SerializedName("sexName")
  private String sexName;

  @SerializedName("sort")
  private int sort;

  @SerializedName("sresponse")
  private String sresponse;

  @SerializedName("street")
  private String street;

  @SerializedName("streetName")
  private String streetName;

  @SerializedName("userCode")
  private String userCode;

  @SerializedName("userCounts")
  private String userCounts;

  @SerializedName("userId")
  private String userId;

  /**
   * Like actorIdS, this list is null rather than empty when the key is missing, so callers must
   * check before iterating.
   */
  @SerializedName("userIds")
  private ArrayList<String> userIds;

  /**
   * A single string alongside the userIds list; this class never splits one into the other or
   * joins them.
   */
  @SerializedName("userInfoIds")
  private String userInfoIds;

  @SerializedName("userName")
  private String userName;

  @SerializedName("userText")
  private String userText;

  @SerializedName("userType")
  private String userType;

  @SerializedName("userTypeStr")
  private String userTypeStr;

  public String getAccount() {
    return account;
  }

  public String getActorId() {
    return actorId;
  }

  /**
   * Returns the stored list itself, not a copy, so any change a caller makes is seen by every
   * holder of this object.
   */
  public ArrayList<String> getActorIdS() {
    return actorIdS;
  }

  public String getAddress() {
    return address;
  }

  public String getAddressId() {
    return addressId;
  }

  public String getAddressName() {
    return addressName;
  }

  public String getAddressType() {
    return addressType;
  }

  public int getAge() {
    return age;
  }

  public int getAppStatus() {
    return appStatus;
  }

  public int getApprovalStatus() {
    return approvalStatus;
  }

  public String getApproveFlag() {
    return approveFlag;
  }

  public String getBirthday() {
    return birthday;
  }

  public String getBirthdayStr() {
    return birthdayStr;
  }

  public String getCashUser() {
    return cashUser;
  }

  public String getCompanyFlag() {
    return companyFlag;
  }

  /**
   * Can be null after an otherwise complete parse when the JSON name does not match the naming
   * policy's mapping of contactDic.
   */
  public ContactWayItem getContactDic() {
    return contactDic;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getCreateTimeStr() {
    return createTimeStr;
  }

  public int getDelFlag() {
    return delFlag;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDistrict() {
    return district;
  }

  public String getDistrictName() {
    return districtName;
  }

  public String getEasemobId() {
    return easemobId;
  }

  public int getEasemobStatus() {
    return easemobStatus;
  }

  public int getEnableSetWelfare() {
    return enableSetWelfare;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getFixedPhone() {
    return fixedPhone;
  }

  public String getFlag() {
    return flag;
  }

  public String getGrade() {
    return grade;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getIdentificatioNumber() {
    return identificatioNumber;
  }

  public String getIntroducer() {
    return introducer;
  }

  public String getIntroducerPhone() {
    return introducerPhone;
  }

  public int getIsOpen() {
    return isOpen;
  }

  public String getJmpd() {
    return jmpd;
  }

  public String getLanguage() {
    return language;
  }

  public int getLeaderId() {
    return leaderId;
  }

  public String getMtrBrandId() {
    return mtrBrandId;
  }

  public String getNativePlace() {
    return nativePlace;
  }

  public String getOldJmpd() {
    return oldJmpd;
  }

  public String getOrder() {
    return order;
  }

  public String getOrderFields() {
    return orderFields;
  }

  public String getOrgCode() {
    return orgCode;
  }

  public String getOrgCodeTree() {
    return orgCodeTree;
  }

  public String getOrgId() {
    return orgId;
  }

  public String getOrgName() {
    return orgName;
  }

  public String getPage() {
    return page;
  }

  public String getParentAddressId() {
    return parentAddressId;
  }

  public String getPassword() {
    return password;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getPoereairUrl() {
    return poereairUrl;
  }

  public String getRandom() {
    return random;
  }

  public int getRecordId() {
    return recordId;
  }

  public String getRegione() {
    return regione;
  }

  public String getRegioneName() {
    return regioneName;
  }

  public String getRoleName() {
    return roleName;
  }

  public String getSchallenge() {
    return schallenge;
  }

  public String getServerUrl() {
    return serverUrl;
  }

  public int getSex() {
    return sex;
  }

  public String getSexName() {
    return sexName;
  }

  public int getSort() {
    return sort;
  }

  public String getSresponse() {
    return sresponse;
  }

  public String getStreet() {
    return street;
  }

  public String getStreetName() {
    return streetName;
  }

  public String getUserCode() {
    return userCode;
  }

  public String getUserCounts() {
    return userCounts;
  }

  public String getUserId() {
    return userId;
  }

  public ArrayList<String> getUserIds() {
    return userIds;
  }

  public String getUserInfoIds() {
    return userInfoIds;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserText() {
    return userText;
  }

  public String getUserType() {
    return userType;
  }

  public String getUserTypeStr() {
    return userTypeStr;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public void setActorId(String actorId) {
    this.actorId = actorId;
  }

  /**
   * Stores the caller's list reference without copying. A null argument is accepted and read back
   * as null.
   */
  public void setActorIdS(ArrayList<String> actorIdS) {
    this.actorIdS = actorIdS;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAddressId(String addressId) {
    this.addressId = addressId;
  }

  public void setAddressName(String addressName) {
    this.addressName = addressName;
  }

  public void setAddressType(String addressType) {
    this.addressType = addressType;
  }

  /**
   * No range check is made, so any int, including a negative one, is stored as given.
   */
  public void setAge(int age) {
    this.age = age;
  }

  public void setAppStatus(int appStatus) {
    this.appStatus = appStatus;
  }

  public void setApprovalStatus(int approvalStatus) {
    this.approvalStatus = approvalStatus;
  }

  public void setApproveFlag(String approveFlag) {
    this.approveFlag = approveFlag;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setBirthdayStr(String birthdayStr) {
    this.birthdayStr = birthdayStr;
  }

  public void setCashUser(String cashUser) {
    this.cashUser = cashUser;
  }

  public void setCompanyFlag(String companyFlag) {
    this.companyFlag = companyFlag;
  }

  public void setContactDic(ContactWayItem contactDic) {
    this.contactDic = contactDic;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setCreateTimeStr(String createTimeStr) {
    this.createTimeStr = createTimeStr;
  }

  public void setDelFlag(int delFlag) {
    this.delFlag = delFlag;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public void setDistrictName(String districtName) {
    this.districtName = districtName;
  }

  public void setEasemobId(String easemobId) {
    this.easemobId = easemobId;
  }

  public void setEasemobStatus(int easemobStatus) {
    this.easemobStatus = easemobStatus;
  }

  public void setEnableSetWelfare(int enableSetWelfare) {
    this.enableSetWelfare = enableSetWelfare;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setFixedPhone(String fixedPhone) {
    this.fixedPhone = fixedPhone;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setIdentificatioNumber(String identificatioNumber) {
    this.identificatioNumber = identificatioNumber;
  }

  public void setIntroducer(String introducer) {
    this.introducer = introducer;
  }

  public void setIntroducerPhone(String introducerPhone) {
    this.introducerPhone = introducerPhone;
  }

  public void setIsOpen(int isOpen) {
    this.isOpen = isOpen;
  }

  public void setJmpd(String jmpd) {
    this.jmpd = jmpd;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLeaderId(int leaderId) {
    this.leaderId = leaderId;
  }

  public void setMtrBrandId(String mtrBrandId) {
    this.mtrBrandId = mtrBrandId;
  }

  public void setNativePlace(String nativePlace) {
    this.nativePlace = nativePlace;
  }

  public void setOldJmpd(String oldJmpd) {
    this.oldJmpd = oldJmpd;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  public void setOrderFields(String orderFields) {
    this.orderFields = orderFields;
  }

  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }

  public void setOrgCodeTree(String orgCodeTree) {
    this.orgCodeTree = orgCodeTree;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setPage(String page) {
    this.page = page;
  }

  public void setParentAddressId(String parentAddressId) {
    this.parentAddressId = parentAddressId;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPoereairUrl(String poereairUrl) {
    this.poereairUrl = poereairUrl;
  }

  public void setRandom(String random) {
    this.random = random;
  }

  public void setRecordId(int recordId) {
    this.recordId = recordId;
  }

  public void setRegione(String regione) {
    this.regione = regione;
  }

  public void setRegioneName(String regioneName) {
    this.regioneName = regioneName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public void setSchallenge(String schallenge) {
    this.schallenge = schallenge;
  }

  public void setServerUrl(String serverUrl) {
    this.serverUrl = serverUrl;
  }

  /**
   * Assigns only the int; sexName keeps its old value unless it is set separately.
   */
  public void setSex(int sex) {
    this.sex = sex;
  }

  public void setSexName(String sexName) {
    this.sexName = sexName;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public void setSresponse(String sresponse) {
    this.sresponse = sresponse;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public void setStreetName(String streetName) {
    this.streetName = streetName;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public void setUserCounts(String userCounts) {
    this.userCounts = userCounts;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Same reference semantics as setActorIdS: no copy is made, and null is stored as is.
   */
  public void setUserIds(ArrayList<String> userIds) {
    this.userIds = userIds;
  }

  public void setUserInfoIds(String userInfoIds) {
    this.userInfoIds = userInfoIds;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserText(String userText) {
    this.userText = userText;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public void setUserTypeStr(String userTypeStr) {
    this.userTypeStr = userTypeStr;
  }
}
