/*
 * Collects a schedule-extension request for the customer named by "basCustomerId", with a change
 * type, a number of days and a reason. The type choices come from a JSON list cached under
 * "changeType" in the "userData" preferences, and they are loaded into parallel name and id
 * arrays. A text watcher on either field rebuilds the preview sentence each time it is edited.
 * submitChange checks the fields and posts them together with that sentence through addWorkChange.
 * initViews attaches the watchers to the fields found in initData, so initData must run first.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CheckWarnConfigItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class WorkChangeActivity extends BaseActivity {
    private String customerId;
    private EditText changeDayEt;
    private EditText reasonEt;
    private String changeDays;
    private String reason;
    private Button changeTypeBtn;
    private String changeTypeId;
    private TextView tipsTv;
    /**
     * After the first edit this holds the filled-in sentence, not the template, and it is sent as
     * the last argument of addWorkChange. Because days and reason must be non-empty, and typing
     * them triggers updateTips, it is always set by the time a request is sent.
     */
    private String tipsTemplate;
    /**
     * Parallel arrays: index i names and identifies the same type. Both stay null when no
     * "changeType" value is cached.
     */
    private String[] changeTypeNames;
    private String[] changeTypeIds;

    private void updateTips() {
        // The template is set again on every call because the previous call overwrote this field
        // with the formatted result.
        tipsTemplate = "因为 %s 原因，本人同意工期延长 %s 天";
        changeDays = changeDayEt.getText().toString();
        reason = reasonEt.getText().toString();
        // Example: reason "雨天" and days "3" give "因为 雨天 原因，本人同意工期延长 3 天".
        tipsTemplate = String.format(tipsTemplate, reason, changeDays);
        tipsTv.setText(tipsTemplate);
    }

    private void submitChange() {
        changeDays = changeDayEt.getText().toString();
        reason = reasonEt.getText().toString();
        // Checks run in the order type, days, reason, and the first one that fails shows its alert
        // and stops.
        if (TextUtils.isEmpty(changeTypeId)) {
            showAlert("请选择变更类型");
            return;
        }

        if (TextUtils.isEmpty(changeDays)) {
            showAlert("请输入变更天数");
            return;
        }

        if (TextUtils.isEmpty(reason)) {
            showAlert("请输入变更原因");
            return;
        }

        showProgressDialog();
        // The type name sent is the button text, which the dialog set when the type was chosen.
        RetrofitClient.createService(BussService.class).addWorkChange(customerId, changeTypeId, changeTypeBtn.getText().toString(), reason, changeDays, tipsTemplate).enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                showAlert("工期变更成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                showResultMessage(msg);
            }

            @Override
            public void onTokenFailed(String msg) {
                handleTokenFailure(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_change_layout;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        customerId = getIntent().getStringExtra("basCustomerId");
        // A missing extra becomes an empty string, so the request never receives null for the
        // customer.
        customerId = TextUtils.isEmpty(customerId) ? "" : customerId;
    }

    @Override
    protected void initViews() {
        changeDayEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateTips();
            }
        });

        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateTips();
            }
        });

        String changeType = SpUtils.getInstance("userData").getString("changeType");
        if (!TextUtils.isEmpty(changeType)) {
            // The cached JSON is parsed as a list of CheckWarnConfigItem through a Gson TypeToken.
            ArrayList<CheckWarnConfigItem> warnConfigItems = JsonUtils.fromJson(changeType, new TypeToken<ArrayList<CheckWarnConfigItem>>() {
            });
            if (warnConfigItems != null && warnConfigItems.size() > 0) {
                ArrayList<String> nameList = new ArrayList<>();
                ArrayList<String> idList = new ArrayList<>();
                for (CheckWarnConfigItem item : warnConfigItems) {
                    nameList.add(item.getCheckWarnName());
                    idList.add(item.getCheckWarnConfigId());
                }
                changeTypeNames = nameList.toArray(new String[nameList.size()]);
                changeTypeIds = idList.toArray(new String[idList.size()]);
            }
        }
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("工期变更");
        changeDayEt = findView(R.id.change_day_et);
        reasonEt = findView(R.id.change_reason_et);
        tipsTv = findView(R.id.tips_tv);
        changeTypeBtn = findView(R.id.change_type_btn);
        changeTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });

        findView(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChange();
            }
        });
    }

    private void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(changeTypeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The same index i picks both the shown name and the stored id.
                changeTypeBtn.setText(changeTypeNames[i]);
                changeTypeId = changeTypeIds[i];
            }
        });
        builder.show();
    }
}
