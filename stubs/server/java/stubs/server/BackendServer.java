// Stand-in for the app's backend (the real one cannot be had): a small HTTP server that keeps its
// records in memory, loaded from a JSON data file written with the app's own wire names, and
// answers the app's `<base>/sitems/….do` calls from them. Every change is kept.
// Start: java … stubs.server.BackendServer <port> <data file> (README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    public static final String BASE = "/sitems/";

    /** A refused request: answered with status 404 and this message. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** One call: its parameters (query and form), the signed-in user and the server's address. */
    static class Call {
        final Map<String, String> params = new HashMap<>();
        JsonObject user;
        String token;
        String serverUrl;

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    interface Handler {
        JsonObject handle(Call call) throws Refused;
    }

    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> openRoutes = new HashMap<>();
    /** Uploaded files by their fileLocation. */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;
    /** Files served as they are, e.g. the pictures of the goods: "files" beside the data file. */
    private java.nio.file.Path filesDir;

    public BackendServer(JsonObject data) {
        this.data = data;
        openRoutes.put("appLogin.do", this::login);
        routes.put("appLoginOff.do", this::logout);
        routes.put("appGetDateTime.do", call -> ok());
        routes.put("warnInformation/appWarnListSize.do", this::warnCounts);
        routes.put("changeTime/appListChangeType.do", call -> withList(ok(), "ChangeTypeList", records("changeTypes")));
        routes.put("user/appUpdatePassword.do", this::updatePassword);
        routes.put("pushLog/appListPushLogByUserId.do", this::listPushLogs);
        routes.put("pushLog/appUpdateIsread.do", call -> updatePushLog(call, "isRead"));
        routes.put("pushLog/appUpdatePushLogdelFlag.do", call -> updatePushLog(call, "delFlag"));
        routes.put("customer/appListCustomer.do", this::listCustomers);
        routes.put("customer/appGetCustomer.do", call -> withObject(ok(), "customer", customer(call)));
        routes.put("customer/appUpdateStartTime.do", this::updateStartTime);
        routes.put("changeTime/appListChangeTimeByBasCustomerId.do", this::listChangeTimes);
        routes.put("changeTime/appAddChangeTime.do", this::addChangeTime);
        routes.put("uploadFile/appUploadFile.do", this::uploadFile);
        routes.put("customer/appGetCheckList.do", this::listChecks);
        routes.put("checkSub/appListCheckSub.do", this::listCheckSubs);
        routes.put("checkSub/appAddCheckSub.do", this::addCheckSub);
        routes.put("checkSub/appDeleteCheck.do", this::deleteCheckSub);
        routes.put("check/appUpdateCheckPm.do", call -> updateCheck(call, "pm", "fileListPm"));
        routes.put("check/appUpdateCheckJl.do", call -> updateCheck(call, "super", "fileListProjectSuper"));
        routes.put("check/appUpdateCheckYz.do", call -> updateCheck(call, "customer", null));
        routes.put("siteConfirm/appListSiteConfirm.do", this::listSiteConfirms);
        routes.put("buyOrder/appListBuyOrderConf.do", this::listSiteConfirms);
        routes.put("buyOrder/appListDataByMtrBuyId.do", this::listBuyOrderGoods);
        routes.put("siteResult/appGetSiteResult.do", this::listSiteResults);
        routes.put("siteResult/appAddSiteResult.do", this::addSiteResult);
        routes.put("buyOrder/appUpdateBuyOrderConf.do", this::updateBuyOrderConf);
        routes.put("siteConfirm/appUpdateDelayRec.do", this::delayReceipt);
        routes.put("siteConfirm/appDeleteSiteConfirm.do", this::deleteSiteConfirm);
        routes.put("appGetDictInfo.do", this::dictInfo);
        routes.put("tbContractDeploy/appGetContract.do", this::contractStatus);
        routes.put("mtrBuyRelation/appScan.do", call -> scan(call, false));
        routes.put("mtrBuyRelation/appScanClyx.do", call -> scan(call, true));
        routes.put("schedule/appListCheckWarnConfig.do", call -> withList(ok(), "checkWarnConfigList", records("scheduleConfigs")));
        routes.put("schedule/appAddSchedule.do", this::addSchedule);
    }

    public static BackendServer load(String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(JsonParser.parseString(json).getAsJsonObject());
        server.filesDir = Paths.get(dataFile).toAbsolutePath().getParent().resolve("files");
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = load(args.length > 1 ? args[1] : "stubs/server/data.json");
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + BASE);
    }

    /** Listens on 127.0.0.1 (port 0 takes a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JsonObject records() {
        return data;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(readAll(exchange), StandardCharsets.UTF_8), call.params);
        }
        call.serverUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE.substring(0, BASE.length() - 1);
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        byte[] file = files.get("/" + path);
        if (file == null && filesDir != null && !path.contains("..") && Files.isRegularFile(filesDir.resolve(path))) {
            file = Files.readAllBytes(filesDir.resolve(path));
        }
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        JsonObject reply;
        synchronized (this) {
            reply = answer(path, call);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(reply.has("status") ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Call call) {
        Handler open = openRoutes.get(path);
        Handler handler = routes.get(path);
        if (open == null && handler == null) {
            return new JsonObject();
        }
        try {
            if (open != null) {
                return open.handle(call);
            }
            call.token = call.get("token");
            call.user = findUser(sessions.get(call.token));
            if (call.user == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 400);
                reply.addProperty("msg", "登录已失效，请重新登录");
                return reply;
            }
            return handler.handle(call);
        } catch (Refused refused) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 404);
            reply.addProperty("msg", refused.getMessage());
            return reply;
        }
    }

    // ---- the calls ----

    private JsonObject login(Call call) throws Refused {
        JsonObject user = first("users", "account", call.get("userName"));
        if (user == null || !str(user, "jmpd").equalsIgnoreCase(call.get("paw"))) {
            throw new Refused("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "userId"));

        JsonObject userData = user.deepCopy();
        userData.remove("jmpd");
        JsonArray groups = new JsonArray();
        for (JsonElement group : records("appModule")) {
            JsonObject copy = group.getAsJsonObject().deepCopy();
            JsonArray modules = new JsonArray();
            for (JsonElement module : copy.getAsJsonArray("moduleList")) {
                JsonArray userTypes = module.getAsJsonObject().getAsJsonArray("userTypes");
                if (userTypes == null || userTypes.contains(user.get("userType"))) {
                    modules.add(module);
                }
            }
            copy.add("moduleList", modules);
            groups.add(copy);
        }
        JsonObject reply = ok();
        reply.addProperty("token", token);
        reply.addProperty("serverUrl", call.serverUrl);
        reply.add("userData", userData);
        reply.add("appModule", groups);
        reply.add("contactWay", data.get("contactWay"));
        return reply;
    }

    private JsonObject logout(Call call) {
        sessions.remove(call.token);
        return ok();
    }

    private JsonObject updatePassword(Call call) throws Refused {
        if (!str(call.user, "jmpd").equalsIgnoreCase(call.get("oldJmpd"))) {
            throw new Refused("原密码错误");
        }
        call.user.addProperty("jmpd", call.get("jmpd"));
        return ok();
    }

    /** The signed-in user's messages that are not deleted, newest first. */
    private List<JsonObject> pushLogs(Call call) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement element : where("pushLogs", "pushUserId", str(call.user, "userId"))) {
            if (!"1".equals(str(element.getAsJsonObject(), "delFlag"))) {
                logs.add(element.getAsJsonObject());
            }
        }
        logs.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return logs;
    }

    private JsonObject listPushLogs(Call call) {
        JsonObject reply = ok();
        reply.add("data", page(pushLogs(call), call.getInt("pageNo", 1), call.getInt("pageSize", 10)));
        return reply;
    }

    /** Sets the flag (isRead or delFlag) of one of the user's messages. */
    private JsonObject updatePushLog(Call call, String flag) throws Refused {
        for (JsonObject log : pushLogs(call)) {
            if (str(log, "pushLogId").equals(call.get("pushLogId"))) {
                log.addProperty(flag, "1");
                return ok();
            }
        }
        throw new Refused("消息不存在");
    }

    /** The customers the user works on: their own for an owner, those they are named on for staff. */
    private List<JsonObject> customersOf(JsonObject user) {
        String userId = str(user, "userId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : records("customers")) {
            JsonObject customer = element.getAsJsonObject();
            boolean visible;
            switch (str(user, "userType")) {
                case "yezhu":
                    visible = str(customer, "ownerId").equals(userId);
                    break;
                case "pm":
                case "projectSuper":
                case "designer":
                    visible = userId.equals(str(customer, str(user, "userType") + "Id"));
                    break;
                default:
                    visible = true;
            }
            if (visible) {
                mine.add(customer);
            }
        }
        return mine;
    }

    /** One of the user's customers, by basCustomerId. */
    private JsonObject customer(Call call) throws Refused {
        for (JsonObject customer : customersOf(call.user)) {
            if (str(customer, "basCustomerId").equals(call.get("basCustomerId"))) {
                return customer;
            }
        }
        throw new Refused("客户不存在");
    }

    /**
     * A page of the user's customers whose room name holds the search text; a customer with a
     * "modules" list shows only under those module codes. Rows carry the module's page address.
     */
    private JsonObject listCustomers(Call call) {
        String moduleCode = call.get("moduleCode");
        String moduleUrl = "";
        for (JsonElement group : records("appModule")) {
            for (JsonElement module : group.getAsJsonObject().getAsJsonArray("moduleList")) {
                if (str(module.getAsJsonObject(), "moduleCode").equals(moduleCode)) {
                    moduleUrl = str(module.getAsJsonObject(), "moduleUrl");
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject customer : customersOf(call.user)) {
            JsonArray modules = customer.getAsJsonArray("modules");
            if (str(customer, "roomName").contains(call.get("roomName"))
                    && (modules == null || modules.contains(new JsonPrimitive(moduleCode)))) {
                JsonObject row = customer.deepCopy();
                row.addProperty("moduleUrl", moduleUrl);
                row.addProperty("checkName", currentCheckName(str(customer, "basCustomerId")));
                rows.add(row);
            }
        }
        JsonObject reply = ok();
        reply.add("data", page(rows, call.getInt("pageNo", 1), call.getInt("pageSize", 10)));
        return reply;
    }

    /** The first of the customer's checks that is not accepted yet. */
    private String currentCheckName(String customerId) {
        for (JsonElement element : records("checks")) {
            JsonObject check = element.getAsJsonObject();
            if (str(check, "basCustomerId").equals(customerId) && !"yys".equals(checkStatus(str(check, "checkId")))) {
                return str(check, "checkName");
            }
        }
        return "";
    }

    private JsonObject updateStartTime(Call call) throws Refused {
        if (call.get("startTime").isEmpty()) {
            throw new Refused("请选择开工时间");
        }
        customer(call).addProperty("startTime", call.get("startTime"));
        JsonObject reply = ok();
        reply.addProperty("msg", "开工时间提交成功");
        return reply;
    }

    private JsonObject listChangeTimes(Call call) throws Refused {
        return withList(ok(), "list", where("changeTimes", "basCustomerId", str(customer(call), "basCustomerId")));
    }

    private JsonObject addChangeTime(Call call) throws Refused {
        customer(call);
        if (call.get("changeType").isEmpty() || !call.get("changeDay").matches("-?\\d+")) {
            throw new Refused("变更类型或天数有误");
        }
        JsonObject change = new JsonObject();
        for (String name : new String[]{"basCustomerId", "changeType", "changeTypeName", "changeReason", "changeDay", "remark"}) {
            change.addProperty(name, call.get(name));
        }
        change.addProperty("createTime", str(ok(), "dateTime"));
        change.addProperty("createUser", str(call.user, "userId"));
        records("changeTimes").add(change);
        return ok();
    }

    /** The bytes of an uploaded file, by its fileLocation. */
    public byte[] file(String fileLocation) {
        return files.get(fileLocation);
    }

    private JsonObject uploadFile(Call call) throws Refused {
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(call.get("base64Str"));
        } catch (IllegalArgumentException e) {
            throw new Refused("文件内容有误");
        }
        if (bytes.length == 0) {
            throw new Refused("文件内容为空");
        }
        String fileId = UUID.randomUUID().toString().replace("-", "");
        String location = "/upload/" + fileId + "." + call.get("suffix");
        files.put(location, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("fileKey", call.get("fileKey"));
        file.addProperty("showName", call.get("showName"));
        file.addProperty("fileLocation", location);
        return withObject(ok(), "data", file);
    }

    /** The files named in an uploadfiles parameter: uploaded file objects, with or without brackets. */
    private JsonArray uploadedFiles(String uploadfiles) throws Refused {
        JsonArray list = new JsonArray();
        if (uploadfiles.trim().isEmpty()) {
            return list;
        }
        String json = uploadfiles.trim().startsWith("[") ? uploadfiles : "[" + uploadfiles + "]";
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            if (!files.containsKey(str(element.getAsJsonObject(), "fileLocation"))) {
                throw new Refused("文件不存在");
            }
            list.add(element);
        }
        return list;
    }

    private List<JsonObject> checkSubsOf(String checkId) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonElement element : where("checkSubs", "checkId", checkId)) {
            subs.add(element.getAsJsonObject());
        }
        return subs;
    }

    /**
     * A check is not accepted (wys) without records, accepted (yys) once the owner passed it, and
     * in acceptance (ysz) in between.
     */
    private String checkStatus(String checkId) {
        List<JsonObject> subs = checkSubsOf(checkId);
        String status = subs.isEmpty() ? "wys" : "ysz";
        for (JsonObject sub : subs) {
            if ("yezhu".equals(str(sub, "userType")) && !"bhg".equals(str(sub, "checkAssess"))) {
                status = "yys";
            }
        }
        return status;
    }

    private boolean hasRecordBy(String checkId, String userType) {
        for (JsonObject sub : checkSubsOf(checkId)) {
            if (userType.equals(str(sub, "userType"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject check(Call call) throws Refused {
        return customersRecord(call, "checks", "checkId", "验收项不存在");
    }

    /** The record named by the call's id parameter, which must belong to one of the user's customers. */
    private JsonObject customersRecord(Call call, String kind, String idField, String missing) throws Refused {
        JsonObject record = first(kind, idField, call.get(idField));
        if (record == null) {
            throw new Refused(missing);
        }
        call.params.put("basCustomerId", str(record, "basCustomerId"));
        customer(call);
        return record;
    }

    private JsonObject listChecks(Call call) throws Refused {
        JsonObject customer = customer(call);
        JsonArray checks = new JsonArray();
        for (JsonElement element : records("checks")) {
            JsonObject check = element.getAsJsonObject().deepCopy();
            if (str(check, "basCustomerId").equals(str(customer, "basCustomerId"))) {
                check.addProperty("checkStatus", checkStatus(str(check, "checkId")));
                check.addProperty("superCheckFlag", hasRecordBy(str(check, "checkId"), "projectSuper") ? "Y" : "N");
                checks.add(check);
            }
        }
        JsonObject reply = withObject(ok(), "customer", customer);
        reply.add("checkList", checks);
        return reply;
    }

    private JsonObject listCheckSubs(Call call) throws Refused {
        String checkId = str(check(call), "checkId");
        String status = checkStatus(checkId);
        JsonArray subs = new JsonArray();
        boolean own = false;
        for (JsonObject sub : checkSubsOf(checkId)) {
            subs.add(sub);
            own |= str(sub, "checkUserId").equals(str(call.user, "userId"));
        }
        JsonObject reply = withList(ok(), "data", subs);
        reply.addProperty("checkStatus", status);
        reply.addProperty("superCheckFlag", hasRecordBy(checkId, "projectSuper") ? "Y" : "N");
        reply.addProperty("delCheckFlag", own && !"yys".equals(status) ? "1" : "0");
        return reply;
    }

    private JsonObject addCheckSub(Call call) throws Refused {
        String checkId = str(check(call), "checkId");
        String userType = str(call.user, "userType");
        if ("yys".equals(checkStatus(checkId)) && !"projectSuper".equals(userType)) {
            throw new Refused("该项已验收");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("checkSubId", UUID.randomUUID().toString().replace("-", ""));
        sub.addProperty("checkId", checkId);
        sub.addProperty("basCustomerId", call.get("basCustomerId"));
        sub.addProperty("checkAssess", call.get("checkAssess"));
        sub.addProperty("remark", call.get("remark"));
        sub.addProperty("checkTime", str(ok(), "dateTime"));
        sub.addProperty("checkUserId", str(call.user, "userId"));
        sub.addProperty("checkUserName", str(call.user, "userName"));
        sub.addProperty("userType", userType);
        sub.add("fileList", uploadedFiles(call.get("uploadfiles")));
        records("checkSubs").add(sub);
        return ok();
    }

    /** Cancels one of the user's own records while the check is not accepted. */
    private JsonObject deleteCheckSub(Call call) throws Refused {
        String checkId = str(check(call), "checkId");
        for (JsonObject sub : checkSubsOf(checkId)) {
            if (str(sub, "checkSubId").equals(call.get("checkSubId"))) {
                if (!str(sub, "checkUserId").equals(str(call.user, "userId")) || "yys".equals(checkStatus(checkId))) {
                    throw new Refused("不能删除该记录");
                }
                records("checkSubs").remove(sub);
                return ok();
            }
        }
        throw new Refused("记录不存在");
    }

    /** A party's opinion on the check itself: remark, flag, time and files. */
    private JsonObject updateCheck(Call call, String party, String fileList) throws Refused {
        JsonObject check = check(call);
        check.addProperty(party + "Remark", call.get(party + "Remark"));
        check.addProperty(party + "CheckFlag", "Y");
        check.addProperty(party + "CheckTime", str(ok(), "dateTime"));
        if (fileList != null) {
            check.add(fileList, uploadedFiles(call.get("uploadfiles")));
        }
        return ok();
    }

    /** A site confirmation of one of the user's customers. */
    private JsonObject siteConfirm(Call call) throws Refused {
        return customersRecord(call, "siteConfirms", "siteConfirmId", "收货单不存在");
    }

    /** The received flag that the user's role sets. */
    private static String receivedFlagOf(JsonObject user) {
        switch (str(user, "userType")) {
            case "yezhu":
                return "receivedFlagCust";
            case "pm":
                return "receivedFlagPm";
            case "projectSuper":
                return "receivedFlagSuper";
            default:
                return "receivedFlag";
        }
    }

    /** The customer's company-bought (dglist) and customer-bought (zglist) materials. */
    private JsonObject listSiteConfirms(Call call) throws Refused {
        JsonObject customer = customer(call);
        JsonArray dglist = new JsonArray();
        JsonArray zglist = new JsonArray();
        for (JsonElement element : records("siteConfirms")) {
            JsonObject row = element.getAsJsonObject();
            if (str(row, "basCustomerId").equals(str(customer, "basCustomerId"))) {
                ("1".equals(str(row, "selfBuyFlag")) ? zglist : dglist).add(row);
            }
        }
        JsonObject reply = withObject(ok(), "customer", customer);
        reply.addProperty("deliveryDays", str(data, "deliveryDays"));
        reply.add("dglist", dglist);
        reply.add("zglist", zglist);
        return reply;
    }

    /** The goods of an order, grouped by their buy type. */
    private JsonObject listBuyOrderGoods(Call call) throws Refused {
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        for (JsonElement element : records("buyOrderGoods")) {
            JsonObject goods = element.getAsJsonObject();
            if (str(goods, "mtrBuyId").equals(call.get("mtrBuyId"))
                    && str(goods, "supplierUserid").equals(call.get("supplierUserid"))) {
                groups.computeIfAbsent(str(goods, "buyTypeName"), key -> new JsonArray()).add(goods);
            }
        }
        if (groups.isEmpty()) {
            throw new Refused("订单不存在");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("key", group.getKey());
            entry.add("value", group.getValue());
            list.add(entry);
        }
        return withList(ok(), "data", list);
    }

    private JsonObject listSiteResults(Call call) throws Refused {
        return withList(ok(), "data", where("siteResults", "siteConfirmId", str(siteConfirm(call), "siteConfirmId")));
    }

    /** A party's receipt: accepted (resultFlag y) sets its received flag; a rejection needs a reason. */
    private JsonObject addSiteResult(Call call) throws Refused {
        JsonObject row = siteConfirm(call);
        String flag = receivedFlagOf(call.user);
        if ("1".equals(str(row, flag))) {
            throw new Refused("您已确认收货");
        }
        boolean accepted = !"n".equalsIgnoreCase(call.get("resultFlag"));
        String reason = "";
        if (!accepted) {
            for (JsonElement item : dict("rejectReason")) {
                if (str(item.getAsJsonObject(), "value").equals(call.get("rejectReason"))) {
                    reason = str(item.getAsJsonObject(), "name");
                }
            }
            if (reason.isEmpty()) {
                throw new Refused("请选择拒收原因");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("resultId", UUID.randomUUID().toString().replace("-", ""));
        for (String name : new String[]{"siteConfirmId", "buyId", "selfBuyFlag", "supplierUserid", "remark"}) {
            result.addProperty(name, call.get(name));
        }
        result.addProperty("resultFlag", accepted ? "Y" : "N");
        result.addProperty("rejectReason", reason);
        result.addProperty("resultTime", str(ok(), "dateTime"));
        result.addProperty("resultUser", str(call.user, "userName"));
        result.addProperty("userType", str(call.user, "userType"));
        result.add("files", uploadedFiles(call.get("uploadfiles")));
        records("siteResults").add(result);
        if (accepted) {
            row.addProperty(flag, "1");
        }
        JsonObject reply = ok();
        reply.addProperty("msg", accepted ? "确认收货成功" : "已拒收");
        return reply;
    }

    /** The older confirmation: the customer's material of that category is received by the user. */
    private JsonObject updateBuyOrderConf(Call call) throws Refused {
        String customerId = str(customer(call), "basCustomerId");
        for (JsonElement element : records("siteConfirms")) {
            JsonObject row = element.getAsJsonObject();
            if (str(row, "basCustomerId").equals(customerId) && str(row, "mtrCategoryId").equals(call.get("mtrCategoryId"))) {
                uploadedFiles(call.get("uploadfiles"));
                row.addProperty(receivedFlagOf(call.user), "1");
                JsonObject reply = ok();
                reply.addProperty("msg", "确认收货成功");
                return reply;
            }
        }
        throw new Refused("收货单不存在");
    }

    private JsonObject delayReceipt(Call call) throws Refused {
        JsonObject row = siteConfirm(call);
        if (!str(row, "delayReceipt").isEmpty() && !"0".equals(str(row, "delayReceipt"))) {
            throw new Refused("每笔订单只能延迟一次");
        }
        row.addProperty("delayReceipt", "1");
        return ok();
    }

    /** Only a supervisor or the engineering director removes a customer-bought row. */
    private JsonObject deleteSiteConfirm(Call call) throws Refused {
        JsonObject row = siteConfirm(call);
        String userType = str(call.user, "userType");
        if (!"1".equals(str(row, "selfBuyFlag")) || !("projectSuper".equals(userType) || "gczj".equals(userType))) {
            throw new Refused("不能删除该材料");
        }
        records("siteConfirms").remove(row);
        return ok();
    }

    private static final String[] CONTRACT_FLAGS = {"isContracPlan", "isEstimate", "isWarmPrompt", "isAccreditManagement",
            "isStartsConfirm", "isEpContract", "isContractC", "isYgqd", "isMoney", "isChangeManagement", "isStructure",
            "isMaterialsZC", "isMaterialsFC"};

    /** The customer's contract: each part's status, "N" for a part it does not have yet. */
    private JsonObject contractStatus(Call call) throws Refused {
        String customerId = str(customer(call), "basCustomerId");
        JsonObject contract = first("contracts", "basCustomerId", customerId);
        JsonObject reply = ok();
        for (String flag : CONTRACT_FLAGS) {
            reply.addProperty(flag, contract != null && contract.has(flag) ? str(contract, flag) : "N");
        }
        return reply;
    }

    /** The material model with the scanned code (and relation code), or a message when there is none. */
    private JsonObject scan(Call call, boolean byRelation) throws Refused {
        customer(call);
        JsonArray found = new JsonArray();
        String buyType = "";
        for (JsonElement element : records("materialModels")) {
            JsonObject model = element.getAsJsonObject();
            if (str(model, "mtrModelId").equals(call.get("mtrModelId"))
                    && (!byRelation || str(model, "relationCode").equals(call.get("relationCode")))) {
                found.add(model);
                buyType = str(model, "buyType");
            }
        }
        JsonObject reply = found.size() > 0 ? ok() : new JsonObject();
        if (found.size() == 0) {
            reply.addProperty("status", 404);
            reply.addProperty("msg", "未找到该型号的材料");
        }
        reply.addProperty("buyType", buyType);
        reply.add("data", found);
        return reply;
    }

    /** A progress report with its files; the customer's schedule moves to the reported stage. */
    private JsonObject addSchedule(Call call) throws Refused {
        JsonObject customer = customer(call);
        JsonObject stage = first("scheduleConfigs", "checkWarnConfigId", call.get("checkWarnConfigId"));
        if (stage == null) {
            throw new Refused("请选择当前进度");
        }
        JsonObject schedule = new JsonObject();
        for (String name : new String[]{"basCustomerId", "checkWarnConfigId", "remark"}) {
            schedule.addProperty(name, call.get(name));
        }
        schedule.addProperty("createTime", str(ok(), "dateTime"));
        schedule.addProperty("createUser", str(call.user, "userId"));
        schedule.add("fileList", uploadedFiles(call.get("uploadfiles")));
        records("schedules").add(schedule);
        customer.addProperty("scheduleName", str(stage, "checkWarnName"));
        return ok();
    }

    private JsonArray dict(String classId) {
        JsonObject dicts = data.has("dicts") ? data.getAsJsonObject("dicts") : new JsonObject();
        return dicts.has(classId) ? dicts.getAsJsonArray(classId) : new JsonArray();
    }

    private JsonObject dictInfo(Call call) {
        return withList(ok(), "dictList", dict(call.get("classId")));
    }

    private JsonObject warnCounts(Call call) {
        int unread = 0;
        for (JsonObject log : pushLogs(call)) {
            if ("0".equals(str(log, "isRead"))) {
                unread++;
            }
        }
        JsonArray counts = new JsonArray();
        JsonObject count = new JsonObject();
        count.addProperty("moduleCode", "tsls");
        count.addProperty("count", unread);
        counts.add(count);
        return withList(ok(), "dataList", counts);
    }

    // ---- helpers ----

    JsonArray records(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The records of that kind whose field holds the value. */
    JsonArray where(String name, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : records(name)) {
            if (str(element.getAsJsonObject(), field).equals(value)) {
                found.add(element);
            }
        }
        return found;
    }

    /** The first record of that kind whose field holds the value, or null. */
    JsonObject first(String name, String field, String value) {
        JsonArray found = where(name, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonObject findUser(String userId) {
        return userId == null ? null : first("users", "userId", userId);
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("msg", "成功");
        reply.addProperty("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return reply;
    }

    /** One page of rows: page number, records (all rows), total (pages) and rows. */
    static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            rows.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("page", String.valueOf(pageNo));
        page.addProperty("records", String.valueOf(all.size()));
        page.addProperty("total", String.valueOf((all.size() + pageSize - 1) / Math.max(pageSize, 1)));
        page.add("rows", rows);
        return page;
    }

    static JsonObject withObject(JsonObject reply, String name, JsonObject object) {
        reply.add(name, object);
        return reply;
    }

    static JsonObject withList(JsonObject reply, String name, JsonArray list) {
        reply.add(name, list);
        return reply;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
