/*
 * Lets a user view a customer's project and set its start time. loadCustomerInfo fetches the
 * customer named by the "basCustomerId" extra, and bindCustomerInfo fills the labels and makes
 * each contact line dial its number. Depending on whether a start time exists and on the user
 * type, bindCustomerInfo also shows the submit button and the time picker. Picking a time stores
 * it in selectedStartTime, and submitting sends it through updateStartTime and closes the screen
 * on success. bindCustomerInfo relies on the views from initData and the picker built in
 * initViews.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CustomerInfo;
import com.obbenia.xlzs_jkmj.model.CustomerItemNew;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.DateUtils;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

public class StartConfirmActivity extends BaseActivity {
    private TextView houseSiteTv;
    private TextView houseNoTv;
    private TextView contractTypeTv;
    private TextView startTimeTv;
    private TextView ownerTv;
    private TextView projectTv;
    private TextView superTv;
    private TextView designerTv;
    private Button submitBtn;
    private String customerId;
    /**
     * Set only by the picker callback, in the form "yyyy-MM-dd HH:mm". A start time already shown
     * from the server does not fill it, so a user has to pick a time before submitting.
     */
    private String selectedStartTime;

    private TimePickerBuilder timePickerBuilder;
    private TimePickerView timePickerView;

    private void loadCustomerInfo() {
        showProgressDialog();
        RetrofitClient.createService(BussService.class).getCustomerInfo(customerId).enqueue(new MyCallback<CustomerInfo>() {
            @Override
            public void onSucc(Response<CustomerInfo> response) {
                dismissProgressDialog();
                CustomerInfo info = response.body();
                // The labels are filled from the nested customerItemNew of the response.
                bindCustomerInfo(info.customerItemNew);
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

    private void submitStartTime() {
        // An empty value stops the submit with an alert and sends no request.
        if (TextUtils.isEmpty(selectedStartTime)) {
            showAlert("请选择开工时间");
            return;
        }

        startModify();
    }

    private void startModify() {
        showProgressDialog();
        RetrofitClient.createService(BussService.class).updateStartTime(selectedStartTime, customerId).enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                // The alert shows the server's message, and then the screen closes.
                showAlert(response.body().msg);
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
        return R.layout.start_confirm_layout;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        customerId = getIntent().getStringExtra("basCustomerId");
    }

    @Override
    protected void initViews() {

        loadCustomerInfo();

        // The callback writes the chosen time both to the label and to selectedStartTime, so what
        // is shown is what gets submitted.
        timePickerBuilder = new TimePickerBuilder(StartConfirmActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedStartTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                startTimeTv.setText(selectedStartTime);
            }
        });
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set is lenient, so day overflow rolls into the next month. For example, Jan 30
        // plus 3 gives Feb 2, and the time of day stays at now.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH) + 3);
        // The year is taken from the shifted startDate, so this line must run after the one above.
        endDate.set(startDate.get(Calendar.YEAR) + 20, Calendar.DECEMBER, 31);
        timePickerBuilder.setDate(selectedDate);
        // Year through minute are shown and seconds are hidden, which matches the "yyyy-MM-dd
        // HH:mm" format used in the callback.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setTitleColor(Color.RED);
        timePickerBuilder.setTitleText("请选择开工时间");
        timePickerBuilder.isCyclic(true);
        timePickerBuilder.setOutSideCancelable(false);

        // This view is used for the first pick; the gczj path below replaces it with one built
        // from the changed builder.
        timePickerView = timePickerBuilder.build();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("开工确认");
        houseSiteTv = findView(R.id.house_site_tv);
        houseNoTv = findView(R.id.house_no_tv);
        contractTypeTv = findView(R.id.contract_type_tv);
        ownerTv = findView(R.id.owner_tv);
        projectTv = findView(R.id.project_tv);
        superTv = findView(R.id.super_tv);
        designerTv = findView(R.id.designer_tv);
        startTimeTv = findView(R.id.start_time_tv);

        submitBtn = findView(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStartTime();
            }
        });
    }

    private void bindCustomerInfo(CustomerItemNew cin) {
        houseSiteTv.setText(String.format("所属门店 : %s", cin.getOrgName()));
        houseNoTv.setText(String.format("楼盘房号 : %s", cin.getRoomName()));
        contractTypeTv.setText(String.format("合同类型 : %s", cin.getContractTypeName()));
        String startTime = cin.getStartTime();
        // With no start time any user may pick one, and the submit button is shown.
        if (TextUtils.isEmpty(startTime)) {
            submitBtn.setVisibility(View.VISIBLE);
            startTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePickerView.show();
                }
            });
        } else if (!TextUtils.isEmpty(startTime)) {
            // An owner ("yezhu") with an existing start time sees it read-only.
            if (getUserType().equalsIgnoreCase("yezhu")) {
                submitBtn.setVisibility(View.GONE);
                startTimeTv.setText(cin.getStartTimeFormat());
            } else {
                startTimeTv.setText(cin.getStartTimeFormat());
                // 已有开工时间时, gczj 用户可重新指定开工时间
                if (getUserType().equalsIgnoreCase("gczj")) {
                    submitBtn.setVisibility(View.VISIBLE);
                    startTimeTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Calendar selectedDate = Calendar.getInstance();

                            Calendar startDate = Calendar.getInstance();
                            Calendar endDate = Calendar.getInstance();
                            // Parsing the label assumes getStartTimeFormat produced "yyyy-MM-dd
                            // HH:mm", and the picker opens on that time.
                            selectedDate.setTimeInMillis(DateUtils.parseTimeMillis(startTimeTv.getText().toString(), "yyyy-MM-dd HH:mm"));
                            endDate.set(startDate.get(Calendar.YEAR) + 20, Calendar.DECEMBER, 31);
                            // Here the range starts at now rather than three days ahead. Since
                            // this changes the shared builder, the view is rebuilt before show.
                            timePickerBuilder.setRangDate(startDate, endDate);
                            timePickerBuilder.setDate(selectedDate);
                            timePickerView = timePickerBuilder.build();
                            timePickerView.show();
                        }
                    });
                }
            }
        }

        // format_call is filled with a role label, a name and a phone number, and the result is
        // rendered as HTML.
        ownerTv.setText(Html.fromHtml(String.format(getString(R.string.format_call), getString(R.string.format_owner), cin.getCustName(), cin.getTel())));
        projectTv.setText(Html.fromHtml(String.format(getString(R.string.format_call), "服务管家", cin.getPmName(), cin.getPmTel())));
        superTv.setText(Html.fromHtml(String.format(getString(R.string.format_call), "项目监理", cin.getProjectSuperName(), cin.getProjectSuperTel())));
        designerTv.setText(Html.fromHtml(String.format(getString(R.string.format_call), getString(R.string.format_designer), cin.getDesignerName(), cin.getDesignerTel())));

        bindCallClick(ownerTv, cin.getTel());
        bindCallClick(projectTv, cin.getPmTel());
        bindCallClick(superTv, cin.getProjectSuperTel());
        bindCallClick(designerTv, cin.getDesignerTel());
    }

    /**
     * The number is captured when the handler is bound, so later changes to the customer data are
     * not seen.
     */
    private void bindCallClick(View clickView, final String phone) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(phone);
            }
        });
    }
}
