/*
 * Shows one customer's site-material confirmation order and lets the user open each material line.
 * The screen reads dataId from the intent, requests the order with listBuyOrderConfNew and
 * branches on the "status" field. A 200 response fills the customer header and refills itemMap,
 * the same map instance the sectioned adapter was built over. Tapping a row opens one of two
 * detail screens with request code 10001, and a RESULT_OK from either reloads the order. initData
 * must run before initViews, because the click toggle and the first load use the views and the
 * adapter that initData creates.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.SectionItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.SiteMaterialConfirmOldAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CustomerItemNew;
import com.obbenia.xlzs_jkmj.model.SitematerialConfirmItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialDetailActivity;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialRecvDetailActivityNew;
import com.obbenia.xlzs_jkmj.view.widget.CusDividerItemDecoration;
import com.obbenia.xlzs_jkmj.view.widget.DoubleTextViewLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工地材料确认
 */
@Deprecated
public class SiteMaterialConfirmActivity extends BaseActivity{

    private TextView tvHouseSite,tvHouseNo;//所属门店、楼盘房号
    private DoubleTextViewLayout contractTimeLayout;//合同类型、开工时间
    private DoubleTextViewLayout ownerLayout,pmLayout,superLayout,designLayout;//业主、服务管家、项目监理、设计师
    private TextView tipsTv;//操作提示
    private RecyclerView recyclerView;
    private ImageView ivHideShow;
    /**
     * Starts true, but initViews runs the toggle once, so the contact rows start collapsed and
     * this flag is false afterwards.
     */
    private boolean expandViews = true;//展开隐藏按钮

    private SiteMaterialConfirmOldAdapter adapter;
    private String dataId;

    /**
     * Handed to the adapter in initData and later only cleared and refilled, never replaced, so
     * the adapter keeps seeing the current data. Keys are section titles in server order.
     */
    private LinkedHashMap<String, ArrayList<SitematerialConfirmItem>> itemMap = new LinkedHashMap<>();

    /**
     * Filled by bindOrderData before showCustomerInfo builds the tip text. If that order were
     * swapped, the tip would show an empty day count.
     */
    private String deliveryDays = "";

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        dataId = intent.getStringExtra("dataId");
        // A missing extra becomes "", so the service call and the basCustomerId extras never get
        // null.
        if(TextUtils.isEmpty(dataId)){
            dataId = "";
        }
    }

    @Override
    protected void initData() {

        leftEnable();
        setTitle("工地材料确认");

        ivHideShow = $(R.id.hide_show_iv);

        tvHouseSite = $(R.id.house_site_tv);
        tvHouseNo = $(R.id.house_no_tv);
        contractTimeLayout = $(R.id.contract_time_layout);
        ownerLayout = $(R.id.owner_text_layout);
        pmLayout = $(R.id.pm_text_layout);
        superLayout = $(R.id.super_text_layout);
        designLayout = $(R.id.design_text_layout);
        tipsTv = $(R.id.tips_tv);

        // The adapter is built over the shared itemMap, so bindOrderData only has to refill the
        // map and notify.
        adapter = new SiteMaterialConfirmOldAdapter(context, itemMap);
        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        CusDividerItemDecoration dividerItemDecoration = new CusDividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.recycler_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Section and position come from the adapter and are resolved back through adapter.getItem
        // in openItemDetail.
        adapter.setOnItemClickListener(new SectionItemClickListener() {
            @Override
            public void onSectionItemClick(View view, int section, int position) {
                openItemDetail(section,position);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code openItemDetail uses for both detail screens. Only RESULT_OK
        // reloads the whole order; the contact rows keep the state the user left them in.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            showProgressDialog();
            loadBuyOrderConf();
        }
    }

    @Override
    protected void initViews() {
        showProgressDialog();
        loadBuyOrderConf();

        //展开隐藏客户信息
        ivHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(expandViews){
                    ivHideShow.setImageResource(R.drawable.icon_show_layout);
                    ownerLayout.setVisibility(View.GONE);
                    pmLayout.setVisibility(View.GONE);
                    superLayout.setVisibility(View.GONE);
                    designLayout.setVisibility(View.GONE);
                }else{
                    ivHideShow.setImageResource(R.drawable.icon_hide_layout);
                    ownerLayout.setVisibility(View.VISIBLE);
                    pmLayout.setVisibility(View.VISIBLE);
                    superLayout.setVisibility(View.VISIBLE);
                    designLayout.setVisibility(View.VISIBLE);
                }
                expandViews = !expandViews;
            }
        });
        // Runs the toggle once with expandViews true, which collapses the rows and sets
        // expandViews to false.
        ivHideShow.performClick();

    }



    /**
     * 加载整单信息
     */
    private void loadBuyOrderConf(){
        // Runs asynchronously; the progress dialog shown by the caller is dismissed on every
        // branch of both callbacks.
        BussService taskService = RetrofitClient.createService(BussService.class);
        Call<JsonObject> call = taskService.listBuyOrderConfNew(dataId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject rtnJson = response.body();
                if(rtnJson != null){
                    String jsonStr = rtnJson.toString();
                    final JsonParser parser =new JsonParser();
                    JsonObject jsonobj = parser.parse(jsonStr).getAsJsonObject();

                    // The response must carry both "msg" and "status". 200 binds the data; 400
                    // shows a network warning when offline and the server message otherwise; 404
                    // or 0 shows the message and logs out; any other code shows a generic failure.
                    String msg = jsonobj.get("msg").getAsString();
                    int statusCode = jsonobj.get("status").getAsInt();
                    if(statusCode == 200){
                        bindOrderData(jsonStr);
                    }else if(statusCode == 400){
                        if(!NetworkUtils.isNetworkConnected()){
                            showAlert("网络连接失败，请检查网络");
                        }else {
                            showAlert(msg);
                        }
                    }else if(statusCode == 404 || statusCode == 0) {
                        showAlert(msg);
                        logoutToLogin();
                    }else{
                        showAlert("请求失败");
                    }
                }else{
                    // Reached when Retrofit returns no body.
                    showAlert("解析失败");
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(!NetworkUtils.isNetworkConnected()){
                    showAlert("网络连接失败，请检查网络");
                }else {
                    showAlert(t.getMessage());
                }
                dismissProgressDialog();
            }
        });
    }


    /**
     * Parses the raw JSON again instead of using the object from the callback.
     */
    private void bindOrderData(String jsonStr){
        JsonParser parser = new JsonParser();
        JsonObject jsonobj = parser.parse(jsonStr).getAsJsonObject();

        //自动确认收货天数
        deliveryDays = jsonobj.get("deliveryDays").getAsString();

        //客户信息
        CustomerItemNew customerItem = JsonUtils.fromJson(JsonUtils.getJsonValue(jsonStr,"customer"),CustomerItemNew.class);
        showCustomerInfo(customerItem);


        //物料清单
        JsonArray dataList = parser.parse(JsonUtils.getJsonValue(jsonStr,"list")).getAsJsonArray();

        LinkedHashMap<String, ArrayList<SitematerialConfirmItem>> listMap = new LinkedHashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            JsonObject jsonObj =  dataList.get(i).getAsJsonObject();
            String key = jsonObj.get("key").getAsString();

            // toString on the JsonElement turns the array back into JSON text, so JsonUtils can
            // read it as a typed list.
            String result = jsonObj.get("value").toString();

            ArrayList<SitematerialConfirmItem> items = JsonUtils.fromJson(result,
                    new TypeToken<ArrayList<SitematerialConfirmItem>>(){});

            // A repeated key replaces the earlier list, and LinkedHashMap keeps that section at
            // its first position.
            listMap.put(key,items);

        }
        // The entries are swapped in only after the whole list parsed, so a parse error leaves the
        // shown data untouched.
        itemMap.clear();
        itemMap.putAll(listMap);
        adapter.notifyDataSetChanged();
    }

    private void openItemDetail(int section, int rowIndex){
        SitematerialConfirmItem confItem = adapter.getItem(section, rowIndex);
        String selfBuyFlag = confItem.getSelfBuyFlag();
        // A selfBuyFlag of "1" opens the receive screen and also passes the flag; any other value
        // opens the plain detail screen. Both screens receive the item and dataId as
        // basCustomerId.
        if(selfBuyFlag.equals("1")){//自购
            Intent intent = new Intent(context, SiteMaterialRecvDetailActivityNew.class);
            intent.putExtra("selfBuyFlag", selfBuyFlag);
            intent.putExtra("item", confItem);
            intent.putExtra("basCustomerId", dataId);
            startActivityForResult(intent, 10001);
        }else{
            Intent intent = new Intent(context, SiteMaterialDetailActivity.class);
            intent.putExtra("item", confItem);
            intent.putExtra("basCustomerId", dataId);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * customer is final so each phone click listener dials the number from the load that set it; a
     * reload installs new listeners.
     */
    private void showCustomerInfo(final CustomerItemNew customer){
        tvHouseSite.setText(String.format("所属门店 : %s",customer.getOrgName()));
        tvHouseNo.setText(String.format("楼盘房号 : %s",customer.getRoomName()));
        contractTimeLayout.setLeftText("合同类型 : "+customer.getContractTypeName());
        contractTimeLayout.setRightText("开工时间 : "+customer.getStartTimeFormat());


        ownerLayout.setLeftText("业主 ");
        // Name and phone are combined through the format_name_phone string resource and rendered
        // as HTML.
        ownerLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone),
                customer.getCustName(), customer.getTel())));
        ownerLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.callPhone(customer.getTel());
            }
        });

        pmLayout.setLeftText("服务管家 ");
        pmLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone),
                customer.getPmName(), customer.getPmTel())));
        pmLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.callPhone(customer.getPmTel());
            }
        });


        superLayout.setLeftText("项目监理 ");
        superLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone),
                customer.getProjectSuperName(), customer.getProjectSuperTel())));
        superLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.callPhone(customer.getProjectSuperTel());
            }
        });

        designLayout.setLeftText("设计师 ");
        designLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone),
                customer.getDesignerName(), customer.getDesignerTel())));
        designLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.callPhone(customer.getDesignerTel());
            }
        });

        // Uses the deliveryDays value that bindOrderData set just before this call.
        tipsTv.setText(String.format("未确认收货 %s 天后系统自动确认收货",deliveryDays));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.site_material_confirm_layout;
    }


}
