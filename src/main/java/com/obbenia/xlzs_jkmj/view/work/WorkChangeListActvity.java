/*
 * Shows a customer's schedule-change records in a vertical list with dividers and opens
 * WorkChangeActivity to add a new one. getIntentData reads the customer id from the basCustomerId
 * extra. That id is passed both to the add screen and to the BussService.getWorkChangeList
 * request. initData sets up the title bar button and the RecyclerView. onResume then fetches the
 * records, and each successful response installs a fresh WorkChangeAdapter.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.WorkChangeAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CheckWarnConfigItem;
import com.obbenia.xlzs_jkmj.model.WorkChangeItem;
import com.obbenia.xlzs_jkmj.model.WorkChangeList;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 工期变更记录列表
 */
public class WorkChangeListActvity extends BaseActivity {

    private RecyclerView recyclerView;
    private WorkChangeAdapter adapter;

    /**
     * Never null after getIntentData: a missing or empty extra becomes "", which is the value the
     * list request and the add screen then receive.
     */
    private String customerId;

    @Override
    public void getIntentData() {
        super.getIntentData();

        customerId = getIntent().getStringExtra("basCustomerId");
        if(TextUtils.isEmpty(customerId)){
            customerId = "";
        }
    }

    @Override
    protected void initViews() {
        // Parses the JSON list saved under changeType in the userData preferences and, when it
        // holds at least one item, collects each item's check-warn name into an array; nothing
        // happens when the stored value is absent or empty.
        SpUtils spUtils = SpUtils.getInstance("userData");
        String changeTypeString = spUtils.getString("changeType");

        if(!TextUtils.isEmpty(changeTypeString)){
            ArrayList<CheckWarnConfigItem> paramItemList = JsonUtils.fromJson(changeTypeString, new TypeToken<ArrayList<CheckWarnConfigItem>>(){});
            if(paramItemList != null && paramItemList.size() > 0){
                ArrayList<String> configNameList = new ArrayList<>();
                ArrayList<String> configIdList = new ArrayList<>();
                for(CheckWarnConfigItem configItem : paramItemList){
                    configNameList.add(configItem.getCheckWarnName());
                }

                String[] configNames = configNameList.toArray(new String[configNameList.size()]);
                String[] configIds = configIdList.toArray(new String[configIdList.size()]);
            }
        }
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("工期变更记录");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("新增工期变更");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkChangeActivity.class);
                intent.putExtra("basCustomerId", customerId);
                startActivity(intent);
            }
        });

        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_change_list_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than once in initData refreshes the records each time the screen
        // comes back to the front, including after WorkChangeActivity closes.
        loadWorkChangeList();
    }

    private void loadWorkChangeList(){
        showProgressDialog();
        BussService service = RetrofitClient.createService(BussService.class);
        service.getWorkChangeList(customerId).enqueue(new MyCallback<WorkChangeList>() {
            @Override
            public void onFail(String msg) {
                showResultMessage(msg);
            }

            @Override
            public void onSucc(Response<WorkChangeList> response) {
                dismissProgressDialog();

                WorkChangeList listResult = response.body();

                // A new adapter is built from each response and replaces the previous one, so the
                // list shows the latest result in full rather than appending to older rows.
                ArrayList<WorkChangeItem> workChangeItems = listResult.getWorkChangeItems();
                adapter = new WorkChangeAdapter(workChangeItems);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onTokenFailed(String msg) {
                handleTokenFailure(msg);
            }
        });
    }
}
