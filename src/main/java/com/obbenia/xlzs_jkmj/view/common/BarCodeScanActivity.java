/*
 * Scans codes with a ZXingScannerView, keeps the text after the last colon, and queries one of two
 * scan endpoints chosen by type "1" or "2". For the first returned item it opens WebViewActivity
 * on a page built from the item and then finishes. With no items, it shows the server message. The
 * camera starts in onResume with this activity as result handler and stops in onPause. After a
 * result, scanning continues only once resumeCameraPreview is called. basCustomerId and
 * contractType fall back to stored preferences when the intent lacks them.
 */
package com.obbenia.xlzs_jkmj.view.common;

import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.ModelItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.view.webview.WebViewActivity;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 条形码识别活动界面
 */
public class BarCodeScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler{

    private ZXingScannerView scannerView;

    /**当前页面类型：1 或 2，决定扫码接口与展示页面*/
    private String type;

    /**合同类型*/
    private String contractType;

    /**客户主键ID*/
    private String basCustomerId;

    /**关联码（仅类型 2 使用）*/
    private String relationCode;

    /**
     * type comes only from the intent, so for any value other than "1" or "2" this stays null and
     * scans send no request.
     */
    private Call<ModelItem> modelCall;

    @Override
    protected int getLayoutId() {
        return R.layout.barcode_scan_layout;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        relationCode = intent.getStringExtra("relationCode");
        basCustomerId = intent.getStringExtra("basCustomerId");
        contractType = intent.getStringExtra("contractType");
    }

    @Override
    protected void initViews() {
        leftEnable();
        setTitle("扫码");

        // An empty or missing extra is replaced by the value saved under the same key in the
        // default preferences.
        if(TextUtils.isEmpty(basCustomerId)) basCustomerId = SpUtils.getDefault().getString("basCustomerId");
        if(TextUtils.isEmpty(contractType)) contractType = SpUtils.getDefault().getString("contractType");
    }

    @Override
    protected void initData() {
        scannerView = $(R.id.scan_view);

        scannerView.setAspectTolerance(0.5f);
    }

    @Override
    public void handleResult(Result result) {
        String content = result.getText();
        // "abc:123" yields "123". Text without a colon is kept whole, because lastIndexOf returns
        // -1 and the substring starts at 0.
        String qrCode = content.substring(content.lastIndexOf(":")+1);

        if(type.equalsIgnoreCase("1")) {
            modelCall = RetrofitClient.createService(BussService.class).appScan(basCustomerId,contractType,qrCode);
        }else if(type.equalsIgnoreCase("2")){
            modelCall = RetrofitClient.createService(BussService.class).appScanClyx(basCustomerId,contractType,qrCode,relationCode);
        }

        if(modelCall!=null)  queryModelInfo();
    }

    private void queryModelInfo() {
        showProgressDialog();

        modelCall.enqueue(new Callback<ModelItem>() {
            @Override
            public void onFailure(Call<ModelItem> call, Throwable t) {
                dismissProgressDialog();
                // Every path that does not finish the activity calls scannerView.resumeCameraPreview(this) again, so
                // scanning can continue after a failure, an empty result or a dismissed dialog.
                scannerView.resumeCameraPreview(BarCodeScanActivity.this);
            }

            @Override
            public void onResponse(Call<ModelItem> call, Response<ModelItem> response) {
                dismissProgressDialog();
                ModelItem modelItem = response.body();
                // An error status carries no body: scanning goes on as after a failure.
                if (modelItem == null) {
                    scannerView.resumeCameraPreview(BarCodeScanActivity.this);
                    return;
                }

                String buyType = modelItem.getBuyType();

                ArrayList<ModelItem.ModelDataItem> dataItems = modelItem.getDataItems();
                // Only the first item is used. The preview is resumed before the activity finishes
                // and the web page opens.
                if(dataItems.size()>0) {
                    scannerView.resumeCameraPreview(BarCodeScanActivity.this);
                    ModelItem.ModelDataItem modelDataItem = dataItems.get(0);
                    String basMtrKeyId = modelDataItem.getBasMtrKeyId();
                    String upRelationCode = modelDataItem.getUpRelationCode();

                    String showUrl="";
                    // The relative page path depends on type: the materialPurchase page for "1",
                    // the contract page for "2". Both carry the item id, upRelationCode and
                    // buyType as query parameters.
                    if(type.equalsIgnoreCase("1")) {
                        showUrl = "mobile/html/materialPurchase/showModel.html?id="+basMtrKeyId+"&upRelationCode="+upRelationCode+"&buyType="+buyType;
                    }else if(type.equalsIgnoreCase("2")){
                        showUrl = "mobile/html/contract/showModelClyx.html?id="+basMtrKeyId+"&upRelationCode="+upRelationCode+"&buyType="+buyType;
                    }

                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The web page receives the customer id as dataId, with an empty module code.
                    intent.putExtra("dataId",basCustomerId);
                    intent.putExtra("moduleCode","");
                    intent.putExtra("url", showUrl);
                    startActivity(intent);

                    BarCodeScanActivity.this.finish();

                }else{
                    // Both dialog buttons behave the same: they dismiss and resume scanning.
                    DialogUtils.showConfirmDialog(BarCodeScanActivity.this, modelItem.msg, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        scannerView.resumeCameraPreview(BarCodeScanActivity.this);
                    }, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        scannerView.resumeCameraPreview(BarCodeScanActivity.this);
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera while the screen is hidden; onResume restarts it and
        // registers the result handler again.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
}
