/*
 * Exposes app actions to JavaScript in a WebView, and each @JavascriptInterface method can be
 * called from the page. The bridge keeps its context, and also keeps it as a WebViewActivity when
 * it is one; most methods go through that activity. Bridge calls arrive off the UI thread, so view
 * and dialog changes are posted with runOnUiThread.
 */
package com.obbenia.xlzs_jkmj.util.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbenia.xlzs_jkmj.util.ActivityStack;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.view.common.BarCodeScanActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;
import com.obbenia.xlzs_jkmj.view.webview.WebViewActivity;

import java.io.IOException;

import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.PermissionsUtils;

public class WebJsInterface {
    /**
     * Request code for the camera intent. The result comes back to WebViewActivity with this code.
     */
    private static final int REQUEST_IMAGE_PICKER = 1;

    private Context context;
    private WebViewActivity webViewActivity;

    public WebJsInterface(Context context) {
        this.context = context;
        // webViewActivity stays null for any other kind of context.
        if (context instanceof WebViewActivity) {
            this.webViewActivity = (WebViewActivity) context;
        }
    }

    @JavascriptInterface
    public void tokenFailed() {
        // Runs when the page reports an invalid session. It closes both tracked sets of screens,
        // turns off auto-login and opens the login screen.
        showToast("用户在其他设备登录，请重新登录");
        ActivityStack.finishAll();
        ActivityStack.finishSecondaryAll();
        SpUtils.getDefault().putBoolean("isAutoLogin", false);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @JavascriptInterface
    public void showHud() {

        webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewActivity.showProgressDialog();
            }
        });
    }

    @JavascriptInterface
    public void endHud() {

        webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewActivity.dismissProgressDialog();
            }
        });
    }

    @JavascriptInterface
    public void jiesuanFinish(String url) {//结算之后。

        if (url.contains("mobile")) {
            url = url.substring(url.lastIndexOf("mobile"), url.length());
        }

        Intent intent = new Intent(webViewActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webViewActivity.startActivityForResult(intent, 10001);

        // Except for the ppSelect page, the current page reports RESULT_OK to its own caller and
        // closes, so the new page takes its place.
        if (!url.contains("materialPurchase/ppSelect.html")) {
            webViewActivity.setResult(Activity.RESULT_OK);
            webViewActivity.finish();
        }
    }

    @JavascriptInterface
    public void returnToClyx() {

        // Notifies any receiver registered for this action before the page closes.
        Intent intent = new Intent(WebViewActivity.RECEIVER_ACTION_ADD_CLYX);
        webViewActivity.sendBroadcast(intent);
        webViewActivity.finish();
    }

    @JavascriptInterface
    public void goBack() {
        webViewActivity.finish();
    }

    @JavascriptInterface
    public void finishGwc() {
        webViewActivity.finish();
    }

    @JavascriptInterface
    public void toggleRightIcon(final String shouldShow) {

        webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = webViewActivity.getRightIv();
                // A null or empty value shows the icon and any other value hides it. INVISIBLE
                // keeps the icon's space in the layout.
                if (TextUtils.isEmpty(shouldShow)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @JavascriptInterface
    public void toggleRefundIcon(final String shouldShowRefund) {
        webViewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView txtView = webViewActivity.getRightTextView();
                // Same rule as toggleRightIcon, except that GONE frees the space.
                if (TextUtils.isEmpty(shouldShowRefund)) {
                    txtView.setVisibility(View.VISIBLE);
                } else {
                    txtView.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void appCodeScan(String relationId) {
        Intent barCodeScanIntent = new Intent(context, BarCodeScanActivity.class);
        barCodeScanIntent.putExtra("relationCode", relationId);
        barCodeScanIntent.putExtra("type", "2");
        webViewActivity.startActivity(barCodeScanIntent);
    }

    /**
     * 根据前端传入的key从本地"userData"存储中读取对应的数据
     *
     * @param dataKeyStr
     * @return 对应的数据
     */
    @JavascriptInterface
    public String transData(String dataKeyStr) {

        return SpUtils.getInstance("userData").getString(dataKeyStr);
    }

    /**
     * 拍摄并上传照片
     */
    @JavascriptInterface
    public void upLoadImg() {
        // 权限检查未通过时直接返回
        if (!PermissionsUtils.checkCameraPermission(webViewActivity)) {
            return;
        }
        if (!PermissionsUtils.checkWriteStoragePermission(webViewActivity)) {
            return;
        }

        // Both the camera and the storage permission must pass before the camera opens. If either
        // check fails, the call ends without telling the page.
        openImagePicker();
    }

    @JavascriptInterface
    public void dialPhoneNumber(final String phoneNumber) {
        AppUtils.callPhone(phoneNumber);
    }

    /**
     * 显示提示信息
     *
     * @param toastText
     */
    private void showToast(String toastText) {
        ToastUtils.showShort(context, toastText);
    }


    private void openImagePicker() {

        try {
            // The capture manager is created once and stored on the activity, which reuses it on
            // later calls.
            if (webViewActivity.getCaptureManager() == null) {
                this.webViewActivity.setCaptureManager(new ImageCaptureManager(context));
            }
            Intent intent = webViewActivity.getCaptureManager().dispatchTakePictureIntent();
            // The read and write grants let the camera app use the file URI supplied by the
            // capture manager.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            webViewActivity.startActivityForResult(intent, REQUEST_IMAGE_PICKER);
        } catch (IOException e) {
            // Errors are only logged, and the page gets no reply.
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }
}
