/*
 * Shows the item lists of one material order, grouped under headings, along with the actions a
 * user may still take on it. The order arrives in the "item" extra, and getIntentData fills in
 * defaults for its ids. initViews then fetches the detail with a progress dialog, and the "data"
 * array becomes an ordered map that the adapter displays. Confirm opens the receipt confirmation
 * screen and the title action opens the receipt record, both with request 20001; an OK result
 * hides the buttons. Delaying receipt asks first, then calls the server and closes the screen.
 */
package com.obbenia.xlzs_jkmj.view.sitematerial;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.SiteMaterialDetailAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialDetailItem;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.view.widget.CusDividerItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 显示订单详情
 *
 */
public class SiteMaterialDetailActivity extends BaseActivity implements View.OnClickListener {

    private String basCustomerId;
    private RecyclerView recyclerView;
    private SiteMaterialDetailAdapter detailAdapter;
    private SitematerialConfirmItemNew siteItem;
    private LinearLayout buttonLayout;
    private Button confirmButton;
    private Button laterButton;
    /**
     * Defaults to "1" when no item is passed, which hides every action button.
     */
    private String orderStatus = "1";
    private String selfBuyFlag;
    private String siteConfirmId;
    /**
     * Above zero means receipt has already been delayed once.
     */
    private int delayReceiptVal = 0;
    private String buyId;
    private String supplierUserId;
    /**
     * Per-role received flags; the one matching the current user type decides whether the actions
     * are shown.
     */
    private String receivedFlagCust;
    private String receivedFlagPm;
    private String receivedFlagSuper;
    /**
     * Shared with the adapter; LinkedHashMap keeps the headings in the order the server sent them.
     */
    private LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>> detailMap = new LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>>();

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        basCustomerId = intent.getStringExtra("basCustomerId");
        siteItem = intent.getParcelableExtra("item");
        if (siteItem != null) {
            orderStatus = siteItem.getOrderStatus();
            selfBuyFlag = siteItem.getSelfBuyFlag();
            siteConfirmId = siteItem.getSiteConfirmId();
            delayReceiptVal = siteItem.getDelayReceiptVal();
            buyId = siteItem.getBuyId();
            supplierUserId = siteItem.getSupplierUserid();
            receivedFlagCust = siteItem.getReceivedFlagCust();
            receivedFlagPm = siteItem.getReceivedFlagPm();
            receivedFlagSuper = siteItem.getReceivedFlagSuper();
            // Empty or null ids become "" and an empty self-buy flag becomes "0"; all of this runs
            // only when an item is present.
            if (TextUtils.isEmpty(basCustomerId)) {
                basCustomerId = "";
            }

            if (TextUtils.isEmpty(selfBuyFlag)) {
                selfBuyFlag = "0";
            }

            if (TextUtils.isEmpty(buyId)) {
                buyId = "";
            }

            if (TextUtils.isEmpty(supplierUserId)) {
                supplierUserId = "";
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result for 20001 hides the action buttons, whichever of the two screens was
        // opened.
        if (resultCode == RESULT_OK && (requestCode == 20001)) {
            // 确认收货成功后隐藏按钮
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, whatever was done on this screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the delay button, so only the title action and confirm start another
        // screen.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.title_right_tv) {
            intent = new Intent(context, SiteMaterialRecvDetailActivityNew.class);
            intent.putExtra("item", siteItem);
        } else if (id == R.id.confirm_recv_btn) {
            intent = new Intent(context, SiteMaterialConfirmOperActivityNew.class);
            intent.putExtra("item", siteItem);
        } else if (id == R.id.later_recv_btn) {
            // The delay request runs only after the user confirms the dialog.
            DialogUtils.showTitledDialog(context, "确认延长收获时间?", "每笔订单只能延迟一次！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delayReceipt();
                }
            });
        }
        if (intent != null) {
            startActivityForResult(intent, 20001);
        }
    }

    private void showDetailData(String body) {
        JsonParser jsonParser = new JsonParser();
        // Expects "data" to be an array of objects, each with a string "key" and a "value" array.
        JsonArray array = jsonParser.parse(JsonUtils.getJsonValue(body, "data")).getAsJsonArray();
        LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>> orderDetailMap = new LinkedHashMap<String, ArrayList<SiteMaterialDetailItem>>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject obj = array.get(i).getAsJsonObject();
            String key = obj.get("key").getAsString();
            // toString keeps the value as JSON text so it can be deserialized into the item list.
            String value = obj.get("value").toString();
            ArrayList<SiteMaterialDetailItem> detailItems = JsonUtils.fromJson(value, new TypeToken<ArrayList<SiteMaterialDetailItem>>() {
            });
            // A repeated key replaces the earlier list but keeps that key's first position.
            orderDetailMap.put(key, detailItems);
        }
        // The map is refilled instead of replaced because the adapter holds this same instance.
        detailMap.clear();
        detailMap.putAll(orderDetailMap);
        detailAdapter.notifyDataSetChanged();
    }

    private void delayReceipt() {
        showProgressDialog();
        RetrofitClient.createService(BussService.class).doLaterRecv(siteConfirmId)
                .enqueue(new MyCallback<BaseHttpModel>() {
                    @Override
                    public void onFail(String msg) {
                        showResultMessage(msg);
                    }

                    @Override
                    public void onSucc(Response<BaseHttpModel> response) {
                        dismissProgressDialog();
                        showAlert("延迟收货成功!");
                        // The screen closes here without setting a result of its own.
                        finish();
                    }

                    @Override
                    public void onTokenFailed(String msg) {
                        handleTokenFailure(msg);
                    }
                });
    }


    private void loadSiteDetail() {
        RetrofitClient
                .createService(BussService.class)
                .getSiteConfirmDetail(buyId, supplierUserId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(t.getMessage());
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {

                        dismissProgressDialog();
                        JsonElement resultObj = response.body();
                        if (resultObj != null) {
                            String body = resultObj.toString();
                            JsonObject bodyObject = new JsonParser().parse(body).getAsJsonObject();
                            String msg = bodyObject.get("msg").getAsString();
                            int status = bodyObject.get("status").getAsInt();
                            // 200 shows the data. 400 shows the message and logs out. 404 or 0
                            // reports a lost connection when offline, or the server message
                            // otherwise. Any other status gives a generic failure.
                            if (status == 200) {
                                showDetailData(body);
                            } else if (status == 400) {
                                showAlert(msg);
                                logoutToLogin();
                            } else if (status == 404 || status == 0) {
                                if (!NetworkUtils.isNetworkConnected()) {
                                    showAlert("网络连接失败，请检查网络");
                                } else {
                                    showAlert(msg);
                                }
                            } else {
                                showAlert("请求失败");
                            }
                            dismissProgressDialog();
                        } else {
                            showAlert("解析失败");
                            dismissProgressDialog();
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        // The dialog opened here is closed by whichever callback runs.
        showProgressDialog();
        loadSiteDetail();
    }

    @Override
    protected void initData() {
        setTitle("材料确认订单详情");
        leftEnable();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("收货记录");
        rightTextView.setOnClickListener(this);

        buttonLayout = $(R.id.button_layout);
        confirmButton = $(R.id.confirm_recv_btn);
        confirmButton.setOnClickListener(this);
        // Status "1" hides confirm.
        confirmButton.setVisibility(orderStatus.equals("1") ? View.GONE : View.VISIBLE);

        laterButton = $(R.id.later_recv_btn);
        laterButton.setOnClickListener(this);
        // The selected state marks a delay as still available; after a delay, the label changes to
        // say so.
        if (delayReceiptVal > 0) {
            laterButton.setText("已延长收货");
            laterButton.setSelected(false);
        } else {
            laterButton.setText("延长收货");
            laterButton.setSelected(true);
        }

        // An unlisted user type keeps "1", which hides the actions. For a "pm" user,
        // receivedFlagPm decides, and "1" hides them.
        String receivedFlag = "1";
        String userType = getUserType();
        switch (userType) {
            case "yezhu":
                receivedFlag = receivedFlagCust;
                break;
            case "pm":
                receivedFlag = receivedFlagPm;
                break;
            case "projectSuper":
                receivedFlag = receivedFlagSuper;
                break;
        }
        // If the user's role has already received the goods or the status is "1", all three
        // controls are hidden.
        if ("1".equals(receivedFlag) || orderStatus.equals("1")) {
            buttonLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            laterButton.setVisibility(View.GONE);
        }
        // Built on detailMap, which showDetailData fills once the response arrives.
        detailAdapter = new SiteMaterialDetailAdapter(context, detailMap);
        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CusDividerItemDecoration itemDecoration = new CusDividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(context.getResources()
                .getDrawable(R.drawable.recycler_line));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(detailAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.site_material_detail_layout;
    }
}
