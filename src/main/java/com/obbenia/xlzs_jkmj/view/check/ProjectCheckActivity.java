/*
 * Shows one customer's acceptance summary. It reads a customer id from the intent and fetches a
 * ProjectCheckDetailItem through BussService, then fills the header text views, four contact rows
 * and a RecyclerView of ProjectCheckItem entries. The rows live in checkItems, which the adapter
 * was built with, so each successful load clears and refills that same list and then notifies the
 * adapter. Tapping a row opens ProjectCheckDetailNewActivity for that check, and the load runs
 * again in onResume so the list is current on return.
 */
package com.obbenia.xlzs_jkmj.view.check;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.ProjectCheckAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CustomerItemNew;
import com.obbenia.xlzs_jkmj.model.ProjectCheckDetailItem;
import com.obbenia.xlzs_jkmj.model.ProjectCheckItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.view.widget.CusDividerItemDecoration;
import com.obbenia.xlzs_jkmj.view.widget.DoubleTextViewLayout;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 验收列表
 */
public class ProjectCheckActivity extends BaseActivity {
    private ProjectCheckAdapter adapter;
    private String dataId;
    /**
     * True while the four contact rows are visible; the toggle click reads it to pick hide or
     * show, then flips it.
     */
    private boolean detailsShown = true;
    private ImageView hideShowIv;
    private TextView houseSiteTv;
    private TextView houseNoTv;
    /**
     * Passed to the adapter at construction; loads change this list in place instead of replacing
     * it.
     */
    private ArrayList<ProjectCheckItem> checkItems = new ArrayList<>();
    private DoubleTextViewLayout contractTimeLayout;
    private DoubleTextViewLayout ownerLayout;
    private DoubleTextViewLayout pmLayout;
    private DoubleTextViewLayout superLayout;
    private DoubleTextViewLayout designLayout;

    @Override
    public void getIntentData() {
        dataId = getIntent().getStringExtra("dataId");
        // A missing or empty extra becomes "", so the detail request never receives null.
        dataId = TextUtils.isEmpty(dataId) ? "" : dataId;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_check_layout;
    }

    @Override
    protected void initView() {
        leftEnable();
        setTitle("验收详情");

        hideShowIv = findView(R.id.hide_show_iv);
        houseSiteTv = findView(R.id.house_site_tv);
        houseNoTv = findView(R.id.house_no_tv);
        contractTimeLayout = findView(R.id.contract_time_layout);
        ownerLayout = findView(R.id.owner_text_layout);
        pmLayout = findView(R.id.pm_text_layout);
        superLayout = findView(R.id.super_text_layout);
        designLayout = findView(R.id.design_text_layout);

        // The adapter shares checkItems with this activity, which is why loadDetail only needs
        // notifyDataSetChanged after refilling it.
        adapter = new ProjectCheckAdapter(checkItems, this);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CusDividerItemDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.recycler_line));

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked adapter position goes straight to openItemDetail, which reads the
                // row back from the adapter.
                openItemDetail(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means statuses changed on the detail screen show up when the
        // user comes back.
        loadDetail(dataId);
    }

    /**
     * Shows the progress dialog, then requests the detail asynchronously. On success it dismisses
     * the dialog, fills the customer header and replaces the rows. A null body leaves whatever was
     * shown before.
     */
    private void loadDetail(String dataId) {
        showProgressDialog();
        RetrofitClient.createService(BussService.class)
                .getProjectCheckDetail(dataId)
                .enqueue(new MyCallback<ProjectCheckDetailItem>() {
                    @Override
                    public void onFail(String errMsg) {

                        showResultMessage(errMsg);
                    }

                    @Override
                    public void onSucc(Response<ProjectCheckDetailItem> response) {
                        dismissProgressDialog();
                        ProjectCheckDetailItem detail = response.body();
                        if (detail != null) {
                            final CustomerItemNew customerItem = detail.getCustomerItem();
                            showCustomerInfo(customerItem);

                            // Clearing first keeps repeated loads, such as one per resume, from
                            // appending duplicate rows.
                            checkItems.clear();
                            checkItems.addAll(detail.getProjectCheckItems());
                            adapter.notifyDataSetChanged();
                        }

                        }

                    @Override
                    public void onTokenFailed(String message) {
                        // Token failures are handed to the base activity rather than shown as a
                        // normal error.
                        handleTokenFailure(message);
                    }
                });
    }

    @Override
    protected void initData() {

        // The click listener below uses hideShowIv, so initView must already have assigned it.
        loadDetail(dataId);

        hideShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click with detailsShown true: the icon becomes icon_show_layout, the four
                // rows go GONE and the flag turns false. The second click restores them and sets
                // the flag back to true.
                if (detailsShown) {
                    hideShowIv.setImageResource(R.drawable.icon_show_layout);
                    ownerLayout.setVisibility(View.GONE);
                    pmLayout.setVisibility(View.GONE);
                    superLayout.setVisibility(View.GONE);
                    designLayout.setVisibility(View.GONE);
                }
                else {
                    hideShowIv.setImageResource(R.drawable.icon_hide_layout);
                    ownerLayout.setVisibility(View.VISIBLE);
                    pmLayout.setVisibility(View.VISIBLE);
                    superLayout.setVisibility(View.VISIBLE);
                    designLayout.setVisibility(View.VISIBLE);
                }

                // The flip comes after the branch, so the branch always acts on the state before
                // the click.
                detailsShown = !detailsShown;
            }
        });
    }

    private void openItemDetail(int position) {
        ProjectCheckItem item = adapter.getItem(position);
        // The receiving screen reads "dataId" as the check id, "basCustomerId" as this activity's
        // customer id, and "item" as the parcelable row. It reads status, flag and name from that
        // row right away.
        Intent intent = new Intent(context, ProjectCheckDetailNewActivity.class);
        intent.putExtra("dataId", item.getCheckId());
        intent.putExtra("basCustomerId", dataId);
        intent.putExtra("item", item);
        startActivity(intent);
    }

    /**
     * Each contact row gets a label, name-and-phone text built from format_name_phone and rendered
     * as HTML, and a phone click that dials that row's own number. customerItem is final so the
     * anonymous listeners can capture it.
     */
    private void showCustomerInfo(final CustomerItemNew customerItem) {
        houseSiteTv.setText(String.format("所属门店 : %s", customerItem.getOrgName()));
        houseNoTv.setText(String.format("楼盘房号 : %s", customerItem.getRoomName()));

        // Contract type and start time share one row, on the left and right sides.
        contractTimeLayout.setLeftText("合同类型 : " + customerItem.getContractTypeName());
        contractTimeLayout.setRightText("开工时间 : " + customerItem.getStartTimeFormat());

        ownerLayout.setLeftText("业主");
        ownerLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customerItem.getCustName(), customerItem.getTel())));
        ownerLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItem.getTel());
            }
        });

        pmLayout.setLeftText("服务管家 ");
        pmLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customerItem.getPmName(), customerItem.getPmTel())));
        pmLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItem.getPmTel());
            }
        });

        superLayout.setLeftText("项目监理 ");
        superLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customerItem.getProjectSuperName(), customerItem.getProjectSuperTel())));
        superLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItem.getProjectSuperTel());
            }
        });

        designLayout.setLeftText("设计师 ");
        designLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customerItem.getDesignerName(), customerItem.getDesignerTel())));
        designLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customerItem.getDesignerTel());
            }
        });

    }
}
