/*
 * Fetches one customer's details from the server by id, shows them, and lets the user phone any of
 * four contacts. getIntentData takes the id from the intent, initData sets the title and finds the
 * text views, and initViews starts the request. On success bindCustomerInfo fills the views and
 * wires up the calls. Because the response callback writes into the views, they must already be
 * looked up when it arrives.
 */
package com.obbenia.xlzs_jkmj.view.login;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.model.CustomerInfo;
import com.obbenia.xlzs_jkmj.model.CustomerItemNew;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;

import retrofit2.Response;

//业主信息
public class CustomerInfoActivity extends BaseActivity {
    private TextView houseSiteText,houseNoText,contractTypeText,startTimeText,
            ownerText,projectText,supervisorText,designerText;
    /**
     * Read from the "basCustomerId" extra and sent unchanged to getCustomerInfo.
     */
    private String customerId;

    /**
     * 获取客户信息
     */
    private void loadCustomerInfo() {
        // Runs asynchronously. The callback either shows an error, logs out on a token failure, or
        // binds the returned record.
        RetrofitClient.createService(BussService.class)
                .getCustomerInfo(customerId)
                .enqueue(new MyCallback<CustomerInfo>() {
                    @Override
                    public void onFail(String message) {
                        // When the device is offline, the user sees a fixed check-your-network
                        // message instead of the failure message passed in.
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(message);

                        }
                        // The progress dialog is dismissed on this path after the alert is shown.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSucc(Response<CustomerInfo> response) {

                        bindCustomerInfo(response.body().customerItemNew);

                    }

                    @Override
                    public void onTokenFailed(String message) {
                        showAlert(message);
                        // A token failure first shows the message, then calls logoutToLogin from
                        // the base class.
                        logoutToLogin();
                    }
                });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        customerId = intent.getStringExtra("basCustomerId");
    }

    @Override
    protected void initViews() {
        loadCustomerInfo();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("业主信息");
        // These lookups must be done before a response reaches bindCustomerInfo, which writes to
        // every one of these views.
        houseSiteText = $(R.id.house_site_tv);
        houseNoText = $(R.id.house_no_tv);
        contractTypeText = $(R.id.contract_type_tv);
        startTimeText = $(R.id.start_time_tv);
        ownerText = $(R.id.owner_tv);
        projectText = $(R.id.project_tv);
        supervisorText = $(R.id.super_tv);
        designerText = $(R.id.designer_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_info_layout;
    }


    private void bindCustomerInfo(CustomerItemNew customerItemNew) {

        // The first four lines are plain "label : value" text; for example, an org name of A shows
        // as "所属门店 : A".
        houseSiteText.setText(String.format("所属门店 : %s",customerItemNew.getOrgName()));
        houseNoText.setText(String.format("楼盘房号 : %s",customerItemNew.getRoomName()));
        contractTypeText.setText(String.format("合同类型 : %s",customerItemNew.getContractTypeName()));
        startTimeText.setText(String.format("开工时间 : %s",customerItemNew.getStartTimeFormat()));
        // Each contact line fills the format_call resource with label, name and phone in that
        // order and renders the result as HTML. The owner and designer labels come from resources,
        // while the other two labels are literal strings.
        ownerText.setText(Html.fromHtml(String.format(CustomerInfoActivity.this.getString(R.string.format_call),
                CustomerInfoActivity.this.getString(R.string.format_owner),customerItemNew.getCustName(),customerItemNew.getTel())));
        projectText.setText(Html.fromHtml(String.format(CustomerInfoActivity.this.getString(R.string.format_call),
                "服务管家",customerItemNew.getPmName(),customerItemNew.getPmTel())));
        supervisorText.setText(Html.fromHtml(String.format(CustomerInfoActivity.this.getString(R.string.format_call),
                "项目监理",customerItemNew.getProjectSuperName(),customerItemNew.getProjectSuperTel())));
        designerText.setText(Html.fromHtml(String.format(CustomerInfoActivity.this.getString(R.string.format_call),
                CustomerInfoActivity.this.getString(R.string.format_designer),customerItemNew.getDesignerName(),customerItemNew.getDesignerTel())));

        //设置点击事件
        ownerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each text view dials the same number it displays, read from the record captured
                // when it was bound.
                AppUtils.callPhone(customerItemNew.getTel());
            }
        });

        projectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItemNew.getPmTel());
            }
        });
        supervisorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItemNew.getProjectSuperTel());
            }
        });
        designerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItemNew.getDesignerTel());
            }
        });
    }

}
