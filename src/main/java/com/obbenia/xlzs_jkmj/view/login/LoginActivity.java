/*
 * Signs a user in: it restores remembered credentials into the form, validates the input and
 * checks runtime permissions on Android M and later. It then posts the name with an MD5 of the
 * password and opens the home screen with the module lists the server returns. Credentials and the
 * user profile are kept in the "userData" preferences, while the auto-login flag and the update
 * info live in the default preferences. Auto-login is a programmatic click on the login button
 * once a remembered password has been restored. Each resume re-reads the stored update info and
 * may block the screen with an update dialog, and a long press on the logo opens a server
 * configuration screen whose result replaces the Retrofit base URL.
 */
package com.obbenia.xlzs_jkmj.view.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.XlzsApplication;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.util.ActivityStack;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.ContextUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.AppModuleItem;
import com.obbenia.xlzs_jkmj.model.ContactWayItem;
import com.obbenia.xlzs_jkmj.model.LoginItem;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;
import com.obbenia.xlzs_jkmj.model.UserDataItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private EditText userNameEt;
    private EditText userPwdEt;
    private CheckBox rememberPwdCb;
    private Button loginButton;
    private TextView versionTipsView;
    private ImageView logoImageView;

    /**
     * Read from the default preferences in getIntentData and set true only after a successful
     * login; it starts a login on its own only when the password was also remembered.
     */
    private boolean autoLogin = false;
    /**
     * Holds the remember flag, login name, secret password, token, server URL and the user profile
     * fields written by saveUserData.
     */
    private SpUtils userDataPrefs = new SpUtils("userData");
    /**
     * Readable labels of permissions that are missing and have no rationale to show; they are
     * joined into the prompt text in checkPermissions.
     */
    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * Permission names still to request; refilled on every check and passed to requestPermissions
     * with code 124.
     */
    private final List<String> requiredPermissions = new ArrayList<>();
    /**
     * Download URL loaded from the default preferences in checkAppUpdate and opened by
     * openDownloadPage.
     */
    private  String appInfoPath;
    private String appInfoDesc="";
    /**
     * Update directory under the external cache; it is emptied once all four permissions are
     * granted.
     */
    private String updateDirPath;

    /**
     * Snapshot of the form taken on each click with spaces removed; doLogin sends these values and
     * handleLoginResult checks the password.
     */
    private String userName,userPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void getIntentData() {
        // The flag is read before the views are set up, so initViews can decide whether to
        // auto-click login.
        autoLogin = SpUtils.getDefault().getBoolean("isAutoLogin", false);
    }

    @Override
    protected void initViews() {
        // The logo resource id comes from the manifest meta-data LOGO_RES rather than from the
        // layout.
        int logoResId = AppUtils.getMetaDataInt(this, "LOGO_RES");
        logoImageView.setImageResource(logoResId);

        // Defaults to "N" when nothing is stored, so a first start shows an empty form with the
        // box unchecked.
        String isSavePwdStr = "N";
        if (!TextUtils.isEmpty(userDataPrefs.getString("remember_pwd"))) {
        	    isSavePwdStr = userDataPrefs.getString("remember_pwd");
        }

        if (isSavePwdStr.equals("Y")) {
            rememberPwdCb.setChecked(true);
            // Spaces are stripped and the cursor is placed at the end of the restored text.
            String userLoginName = userDataPrefs.getString("userLoginName").replace(" ", "");
            userNameEt.setText(userLoginName);
            userNameEt.setSelection(userLoginName.length());

            // The password was saved with putSecret, so it is read back with getSecret.
            String userLoginPass = userDataPrefs.getSecret("userLoginPass").replace(" ", "");
            userPwdEt.setText(userLoginPass);
            userPwdEt.setSelection(userLoginPass.length());
        } else {
            rememberPwdCb.setChecked(false);
        }
        String appName = this.getResources().getString(R.string.app_name);
        // Shows the app name on the first line and the version on the second.
        versionTipsView.setText(String.format("%s \n %s.%s", appName, " V4.0", "202005261814"));

        loginButton.setOnClickListener(v -> {onLoginClick();});
        // Request code 2333 routes the server screen's result to onActivityResult.
        logoImageView.setOnLongClickListener(v -> {
            startActivityForResult(new Intent(this, ServerConfActivity.class), 2333);
            return true;
        });

        // 自动登录
        if (autoLogin && isSavePwdStr.equals("Y")) {
            // Runs the same path as a user tap: permission check first, then the network login.
            loginButton.performClick();
        }
    }

    @Override
    protected void initData() {
        // These fields are assigned only here and initViews dereferences them, so this hook has to
        // run before initViews.
        userNameEt = $(R.id.user_name_et);
        userPwdEt = $(R.id.user_pwd_et);
        rememberPwdCb = $(R.id.remember_pwd_cb);
        loginButton = $(R.id.login_btn);
        versionTipsView = $(R.id.version_tips_tv);
        logoImageView = $(R.id.login_logo_iv);
    }

    private void onLoginClick() {
        // Every space is removed, not just leading or trailing ones; for example "ab c" becomes
        // "abc".
        userName = userNameEt.getText().toString().replace(" ", "");
        userPwd = userPwdEt.getText().toString().replace(" ", "");
        // Preferences are written before validation, so an empty field still overwrites what was
        // stored; unchecking the box clears the stored name and password.
        if (rememberPwdCb.isChecked()) {
            userDataPrefs.putString("remember_pwd", "Y");
            userDataPrefs.putString("userLoginName", userName);
            userDataPrefs.putSecret("userLoginPass", userPwd);
        } else {
            userDataPrefs.putString("remember_pwd", "N");
            userDataPrefs.putString("userLoginName", "");
            userDataPrefs.putString("userLoginPass", "");
        }

        if (TextUtils.isEmpty(userName)) {
            showAlert("请输入用户名");
            return;
        } 

        if (TextUtils.isEmpty(userPwd)) {
            showAlert("请输入密码");
            return;
        } 

        // Runtime permissions exist only from M on, so older devices log in at once. When
        // checkPermissions returns false, no login starts, and the user has to tap again after
        // granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissions()) {
                doLogin();
            }
        } else {
            doLogin();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissions() {
        requiredPermissions.clear();
        deniedPermissions.clear();

        if (!checkPermission(requiredPermissions, Manifest.permission.CAMERA)) {
            deniedPermissions.add("相机");
        }
        if (!checkPermission(requiredPermissions, Manifest.permission.READ_PHONE_STATE)) {
            deniedPermissions.add("电话");
        }
        if (!checkPermission(requiredPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            deniedPermissions.add("写入文件");
        }
        if (!checkPermission(requiredPermissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            deniedPermissions.add("读取文件");
        }
        if (requiredPermissions.size() > 0) {
            if (deniedPermissions.size() > 0) {
                StringBuilder permissionsInfo = new StringBuilder("您需要授予权限允许访问 ");
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    if (i > 0) permissionsInfo.append(", ");
                    permissionsInfo.append(deniedPermissions.get(i));
                }
                DialogUtils.showConfirmDialog(context, permissionsInfo.toString(),
                        (dialog, which) -> {
                            requestPermissions(requiredPermissions.toArray(new String[0]),124);
                        }, (dialog, which) -> {
                            showToast("没有授予权限，程序无法运行");
                            requestPermissions(requiredPermissions.toArray(new String[0]),124);
                        });
                return false;
            } else {
                requestPermissions(requiredPermissions.toArray(new String[0]),124);
                return false;
            }
        } else {
            return true;
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermission(List<String> requiredPermissions, String permissionName) {
        if (checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
            requiredPermissions.add(permissionName);
            return shouldShowRequestPermissionRationale(permissionName);
        } else {
            return true;
        }
    }

    private void doLogin() {
        // Closes every other open activity before the request starts; each callback below
        // dismisses the progress dialog.
        getCurrentActivityCheck();

        // The stored registration id goes along as the client key, next to the device id and the
        // fixed client version "4.0".
        String clientKey = SpUtils.getDefault().getString("sp_registration_id");

        showProgressDialog();
        RetrofitClient.createService(BussService.class)
                .getLogin(
                        this.userName,ContextUtils.md5(this.userPwd),
                        AppUtils.getUniqueId(), "4.0",
                        clientKey
                )
                .enqueue(new MyCallback<LoginItem>(){

                    @Override
                    public void onSucc(Response<LoginItem> response) {
                        dismissProgressDialog();
                        handleLoginResult(response.body());
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        dismissProgressDialog();
                        // With no network a connection message replaces the server's error text.
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(errorMsg);
                        }
                    }

                    @Override
                    public void onTokenFailed(String error) {
                        dismissProgressDialog();
                        showAlert(error);
                    }
                });
    }

    /**
     * Signing in starts from this screen: any other screen still open is closed first.
     */
    private void getCurrentActivityCheck() {
        for (AppCompatActivity activity : ActivityStack.activities) {
            if (activity != this && !activity.isFinishing()) activity.finish();
        }
    }

    /**
     * Opens appInfoPath through a browser chooser; if no app can handle the URL, a toast asks the
     * user to install a browser.
     */
    private void openDownloadPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appInfoPath));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            return;
        }

        Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
    }

    /**
     * An appUpdType of "1" marks a required update: the negative button reads exit, turns red and
     * ends the process. Any other value makes it a later button that only dismisses the dialog.
     * Neither back nor an outside touch closes the dialog, so one of the two buttons must be
     * chosen.
     */
    private void showUpdateDialog(String appUpdType, String updateMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage(updateMessage) .setCancelable(false);
        builder.setPositiveButton("立即更新", (dialog, which) -> {
            dialog.dismiss();
            openDownloadPage();
        });

        builder.setNegativeButton(appUpdType.equals("1") ? "退出" : "稍后更新", (dialog, which) -> {
            dialog.dismiss();
            if (appUpdType.equals("1")) {
                // Finishes this screen and the ActivityStack lists before exiting the process.
                finish();
                ActivityStack.finishAll();
                ActivityStack.finishSecondaryAll();
                System.exit(0);
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // getButton returns the button only after show(), so the colour is set here rather than on
        // the builder.
        if (appUpdType.equals("1")) {
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(Color.RED);
        }
    }

    private void handleLoginResult(LoginItem loginItem) {
        // A null body is reported as an interface error and nothing is stored.
        if (null == loginItem) {
            showAlert("接口异常");
            return;
        }

        String serverUrl = loginItem.getServerUrl();
        // Token and server URL are saved before the weak-password check, so they stay stored even
        // when the flow stops there.
        userDataPrefs.putString("token", loginItem.token);
        userDataPrefs.putString("serverUrl", serverUrl);

        // A password equal to "123456", ignoring case, stops here with a dialog that opens
        // UpdatePwdActivity; the home screen is not opened and auto-login is not enabled.
        if (userPwd.equalsIgnoreCase("123456")) {
            DialogUtils.showAlertDialog(this, "您的密码安全级别太低，请修改您的密码",
                    (dialog, which) -> openUpdatePwd());
            return;
        }

        // The global server URL is set only on the normal path past the password check.
        XlzsApplication.serverUrl = serverUrl;

        ArrayList<AppModuleItem> appModuleItems = loginItem.getAppModuleItems();
        ArrayList<ModuleListItem> homeItems = new ArrayList<>();
        ArrayList<ModuleListItem> siteItems = new ArrayList<>();
        ArrayList<ModuleListItem> materialItems = new ArrayList<>();
        ArrayList<ModuleListItem> mineItems = new ArrayList<>();
        // Positions 0 to 3 feed the home, site, material and mine tabs, so a non-empty list is
        // expected to hold four entries; a null or empty list leaves all four tabs empty.
        if(appModuleItems != null && appModuleItems.size() > 0) {
            homeItems = appModuleItems.get(0).getModuleListItems();
            siteItems = appModuleItems.get(1).getModuleListItems();
            materialItems = appModuleItems.get(2).getModuleListItems();
            mineItems = appModuleItems.get(3).getModuleListItems();
        }

        ContactWayItem contactWayItem = loginItem.getContactWay();
        UserDataItem userDataItem = loginItem.getUserDataItem();
        // Contact info and server URL are copied into the user record before it is saved.
        if (null != userDataItem) {
            userDataItem.setServerUrl(serverUrl);
            userDataItem.setContactDic(contactWayItem);
            saveUserData(userDataItem);
        }

        // Set only here, so the next start logs in on its own if the password was remembered.
        SpUtils.getDefault().putBoolean("isAutoLogin", true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("contactWay", contactWayItem);
        intent.putParcelableArrayListExtra("homeModule", homeItems);
        intent.putParcelableArrayListExtra("siteModule", siteItems);
        intent.putParcelableArrayListExtra("materialModule", materialItems);
        intent.putParcelableArrayListExtra("mineModule", mineItems);
        this.startActivity(intent);
        // Finished so that going back from the home screen does not return to the login form.
        finish();
    }

    /**
     * Stores the whole record as JSON under userInfoJson, plus selected fields under separate keys
     * for direct lookup.
     */
    private void saveUserData(UserDataItem userItem) {
        String userDataJson = JsonUtils.toJson(userItem);
        userDataPrefs.putString("userInfoJson", userDataJson);
        userDataPrefs.putString("userId", userItem.getUserId());
        userDataPrefs.putString("userName", userItem.getUserName());
        userDataPrefs.putString("roleName", userItem.getRoleName());
        userDataPrefs.putString("userType", userItem.getUserType());
        userDataPrefs.putString("userTypeStr", userItem.getUserTypeStr());
        userDataPrefs.putString("orgId", userItem.getOrgId());
        userDataPrefs.putString("orgName", userItem.getOrgName());
        userDataPrefs.putString("phoneNumber", userItem.getPhoneNumber());
    }

    private void openUpdatePwd() {
        this.startActivity(new Intent(this, UpdatePwdActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the server screen counts; the returned address is shown
        // and becomes the Retrofit base URL for later calls.
        if (requestCode == 2333 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String server = data.getStringExtra("server");
                showAlert(server);
                RetrofitClient.baseUrl = server;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124:
                // Entries start as granted and are overwritten only by the returned results, so
                // only permissions actually in this request can fail the check; for example, if
                // only CAMERA was requested and granted, all four pass.
                final Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // With all four granted, the update directory is created if needed and
                    // emptied; login itself is not restarted here.
                    updateDirPath = this.getExternalCacheDir().getAbsolutePath() + "/update/";
                    File dir = new File(updateDirPath);
                    if (!dir.exists()) dir.mkdirs();

                    File[] files = dir.listFiles();
                    // listFiles returns null when the path is not a readable directory.
                    if (null != files) {
                        for (File file : files) {
                            file.delete();
                        }
                    }

                } else {
                    // A denial only shows a toast; the next login tap checks again.
                    showToast("没有授予权限，程序无法运行");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a pending update dialog comes back whenever this screen returns.
        checkAppUpdate();
    }

    /**
     * Reads the update info from the default preferences and shows the dialog only when
     * app_has_upd is true, with app_need_upd as the update type.
     */
    private void checkAppUpdate() {
        appInfoPath = SpUtils.getDefault().getString("app_info_path");
        appInfoDesc = SpUtils.getDefault().getString("app_info_desc");
        updateDirPath = this.getExternalCacheDir().getAbsolutePath() + "/update/";

        String appForUpdType = SpUtils.getDefault().getString("app_need_upd");
        boolean appHasUpdate = SpUtils.getDefault().getBoolean("app_has_upd");
        if (appHasUpdate) {
            showUpdateDialog(appForUpdType, appInfoDesc);
        }
    }

}
