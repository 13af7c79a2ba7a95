/*
 * Base for the app's activities. onCreate registers the activity in ActivityStack, sets the
 * subclass layout, creates a progress dialog and an image capture manager, and looks up optional
 * title-bar views. It then runs the subclass hooks in a fixed order. It also offers shared helpers
 * for toasts, the progress dialog, reading user data from the userData preferences, hiding the
 * keyboard, and fetching server time over Retrofit. Another helper logs out to the login screen
 * after finishing both activity stacks.
 */
package com.obbenia.xlzs_jkmj.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util.ActivityStack;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.DateUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;

import me.iwf.photopicker.utils.ImageCaptureManager;

import retrofit2.Response;

/**
 * Activity基类.
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected ImageCaptureManager captureManager;
    protected Context context;
    protected ImageView leftIv, rightIv, rightIv02;
    protected TextView rightTextView;
    public ProgressDialog dialog;
    /**
     * Starts as the device's current date and is replaced by the server's value only when
     * fetchServerTime succeeds, so reads before that response see local time.
     */
    protected String serverDateTime = DateUtils.getCurrentDate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context must be set before the dialog and capture manager below, which are built from
        // it.
        context = this;
        ActivityStack.addActivity(this);
        setContentView(getLayoutId());
        dialog = DialogUtils.createProgressDialog(context);
        // These title-bar views stay null when the subclass layout lacks those IDs.
        rightIv = findView(R.id.title_right_iv);
        rightIv02 = findView(R.id.title_right_02_iv);
        rightTextView = findView(R.id.title_right_tv);
        captureManager = new ImageCaptureManager(context);
        // Subclasses may rely on this order: intent extras are read, then the views that data set-up
        // needs, then data is set up, then views.
        getIntentData();
        initView();
        initData();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // HomeActivity is left in ActivityStack when destroyed; every other activity is removed
        // from both the main and secondary lists.
        if (!(this instanceof HomeActivity)) {
            ActivityStack.removeActivity(this);
            ActivityStack.secondaryActivities.remove(this);
        }
    }

    /**
     * get intent data
     */
    public void getIntentData() {
    }

    public <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    public <T extends View> T $(int resId) {
        return findView(resId);
    }

    /**
     * 获取layout id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * init views that initData relies on
     */
    protected void initView() {
    }

    /**
     * init views
     */
    protected void initViews() {
    }

    /**
     * init data
     */
    protected abstract void initData();

    protected void showToast(String message){
        ToastUtils.showLong(context, message);
    }

    protected void showAlert(String message){
        ToastUtils.showShort(context, message);
    }

    /**
     * Undoes showProgressDialog's non-cancelable setting when it dismisses.
     */
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.setCancelable(true);
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void click_listener(View view) {
    }

    /**
     * Handle Token Failure
     * @param message
     */
    protected void handleTokenFailure(String message) {
        showAlert(message);
        logoutToLogin();
    }

    protected String getUserDisplayName(){
        SpUtils sp = SpUtils.getInstance("userData");
        return sp.getString("roleName") + " - " + sp.getString("userName");
    }

    protected String getServerUrl(){
        SpUtils sp = SpUtils.getInstance("userData");
        return sp.getString("serverUrl");
    }

    protected String getUserType(){
        SpUtils sp = SpUtils.getInstance("userData");
        return sp.getString("userType");
    }

    /**
     * 跳转到登录页面
     */
    protected void logoutToLogin(){
        // Both stacks are finished before the login screen starts; unlike BaseFragment.logout,
        // this leaves the isAutoLogin flag untouched and adds no intent flags.
        ActivityStack.finishAll();
        ActivityStack.finishSecondaryAll();

        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(){
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, a fresh view is used only to supply a window token, which for
            // an unattached view is null.
            view = new View(context);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showResultMessage(String message){
        // When offline, the server message is replaced by a generic network failure text; either
        // way the progress dialog is dismissed.
        if(!NetworkUtils.isNetworkConnected()){
            showAlert("网络连接失败，请检查网络");
        }else{
            showAlert(message);
        }
        dismissProgressDialog();
    }

    /**
     * Asynchronous: serverDateTime changes only later in onSucc; failures go through
     * showResultMessage and expired tokens through handleTokenFailure, which logs out.
     */
    protected void fetchServerTime(){
        RetrofitClient.createService(BussService.class).getDateTime().enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                // Assumes a non-null response body on success.
                serverDateTime = response.body().dateTime;
            }

            @Override
            public void onFail(String message) {
                showResultMessage(message);
            }

            @Override
            public void onTokenFailed(String message) {
                handleTokenFailure(message);
            }
        });
    }

    public void showProgressDialog() {
        if (dialog != null) {
            // Non-cancelable until dismissProgressDialog restores it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public ImageCaptureManager getCaptureManager() {
        return captureManager;
    }

    public ImageView getRight02Iv() {
        return rightIv02;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setCaptureManager(ImageCaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    public void setTitle(String title) {
        TextView titleTv = findView(R.id.title_tv);
        // A null title leaves the current text; a non-null title needs title_tv in the layout.
        if (title != null) titleTv.setText(title);
    }

    public void leftEnable() {
        // Looked up here rather than in onCreate; when the layout has no title_left_iv nothing
        // happens, otherwise the icon shows and acts as back.
        leftIv = findViewById(R.id.title_left_iv);
        if (leftIv != null) {
            leftIv.setVisibility(View.VISIBLE);
            leftIv.setOnClickListener(v -> {
                onBackPressed();
            });
        }
    }
}
