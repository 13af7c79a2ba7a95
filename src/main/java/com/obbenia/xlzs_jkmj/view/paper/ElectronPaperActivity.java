/*
 * Shows a three-column grid of contract modules for one homeowner and colours each module's icon
 * by that owner's contract status from the server. The module list and page code come from the
 * launching intent. A homeowner account has its first owner loaded automatically, and other
 * accounts pick one through CommonOwnerActivity under request 10001. bindCustomer stores the
 * owner's basCustomerId, which loadOwnerList and onResume use to fetch the status. The result is
 * kept in contractStatus, and both the icons and the per-module click checks read it.
 */
package com.obbenia.xlzs_jkmj.view.paper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.ContractStatusItem;
import com.obbenia.xlzs_jkmj.model.CustomerItem;
import com.obbenia.xlzs_jkmj.model.CustomerItemList;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.model.interfaces.OwnerService;
import com.obbenia.xlzs_jkmj.view.common.CommonOwnerActivity;
import com.obbenia.xlzs_jkmj.view.webview.WebViewActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 电子合同
 */
public class ElectronPaperActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MenuItemAdapter menuAdapter;
    private GridLayoutManager layoutManager;
    private ImageView headLogoView;
    private TextView customerTv, roomInfoTv;
    /**
     * Null until an owner is loaded or picked; while it is null, onMenuItemClick blocks every
     * module except yscg and yssh.
     */
    private CustomerItem selectedCustomer;//选中户主
    /**
     * Both calls are kept in fields so that onDestroy can cancel a request that is still running.
     */
    Call<CustomerItemList> ownerListCall;
    Call<ContractStatusItem> contractStatusCall;
    /**
     * basCustomerId stays empty until bindCustomer runs, and onResume fetches the status only once
     * it is non-empty. moduleCode is this page's code, sent to the owner list and the owner
     * picker.
     */
    private String basCustomerId = "", moduleCode = "";//选中客户ID
    /**
     * The adapter is built from this list, and updateModuleIcon finds a module's position here and
     * passes that same index to notifyItemChanged.
     */
    private ArrayList<ModuleListItem> moduleItems = new ArrayList<>();
    /**
     * The value "yezhu" triggers the automatic owner load, and "designer" and "jssh" skip the
     * per-module status checks in onMenuItemClick.
     */
    private String userRole = "";//用户角色，yezhu（业主），designer（设计师）
    /**
     * Holds the latest status response; it stays null until the first load succeeds, or becomes
     * null again if a response has no body.
     */
    ContractStatusItem contractStatus = null;

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Fallbacks give a default code of "dzht" and an empty module list, so later string
        // comparisons and loops over moduleItems do not meet null.
        moduleCode = getIntent().getStringExtra("moduleCode");
        moduleCode = moduleCode == null ? "dzht" : moduleCode;
        moduleItems = getIntent().getParcelableArrayListExtra("moduleItems");
        moduleItems = moduleItems == null ? new ArrayList<ModuleListItem>() : moduleItems;
        userRole = getUserType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.electron_paper_layout;
    }

    @Override
    protected void initViews() {
        headLogoView = $(R.id.home_head_logo_iv);
        // The logo drawable comes from the manifest meta-data key "APP_ICON".
        headLogoView.setImageResource(AppUtils.getMetaDataInt(this, "APP_ICON"));
        menuAdapter = new MenuItemAdapter(this, moduleItems, "dzht");
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView = $(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // A change duration of 0 makes icon swaps from notifyItemChanged show at once, without the
        // default change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                onMenuItemClick(menuAdapter, position);
            }
        });

        customerTv = $(R.id.sel_customer_tv);
        roomInfoTv = $(R.id.room_info_tv);
        // Tapping the logo opens the owner picker.
        headLogoView.setOnClickListener((View view) -> openOwnerSelect());

        // A homeowner sees only their own records, so the first matching owner is loaded with an
        // empty room filter instead of waiting for a pick.
        if (!TextUtils.isEmpty(userRole) && userRole.equalsIgnoreCase("yezhu")) {
            loadOwnerList("");
        }

    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("电子合同");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 is handled here. The contract status is not fetched here: onResume
        // runs after this callback when the activity returns, and by then bindCustomer has set
        // basCustomerId, so onResume loads the new owner's status.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    selectedCustomer = data.getParcelableExtra("customerItem");
                    if (selectedCustomer != null) {
                        bindCustomer(selectedCustomer);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the callbacks from showing dialogs or touching views after the activity
        // is gone.
        super.onDestroy();
        if (contractStatusCall != null) {
            contractStatusCall.cancel();
        }
        if (ownerListCall != null) {
            ownerListCall.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is fetched again on every resume, for example after returning from a module's
        // web page, so the icons follow changes made there.
        if (!TextUtils.isEmpty(basCustomerId)) {
            loadContractStatus(basCustomerId);
        }
    }

    //获取模块状态
    private void loadContractStatus(String basCustomerId) {
        showProgressDialog();
        // Each load replaces the stored call, so onDestroy cancels only the most recent status
        // request.
        contractStatusCall = RetrofitClient.createService(BussService.class)
                .getContractStatus(basCustomerId);
        contractStatusCall.enqueue(new MyCallback<ContractStatusItem>() {
            @Override
            public void onSucc(Response<ContractStatusItem> response) {
                dismissProgressDialog();
                // A response with no body sets contractStatus to null, which leaves only the yzxx
                // icon updated and makes restricted roles see the "no content" alert on any tap.
                contractStatus = response.body();

                // yzxx has no status field and always gets its active icon.
                updateModuleIcon("yzxx", R.drawable.icon_yzxx);
                if (contractStatus != null) {
                    //上传设计合同
                    setStatusIcon(contractStatus.isContracPlan, "sjht", R.drawable.icon_sjht, R.drawable.icon_sjht_g);
                    //专项辅材预算
                    setStatusIcon(contractStatus.isEstimate, "zxys", R.drawable.icon_zxys, R.drawable.icon_zxys_g);
                    //电子温馨提示
                    setStatusIcon(contractStatus.isWarmPrompt, "wxts", R.drawable.icon_wxts, R.drawable.icon_wxts_g);
                    //授权委托书
                    setStatusIcon(contractStatus.isAccreditManagement, "sqwts", R.drawable.icon_wtsqs, R.drawable.icon_wtsqs_g);
                    //开工前客户确认登记表
                    setStatusIcon(contractStatus.isStartsConfirm, "kgqrd", R.drawable.icon_kgqr, R.drawable.icon_kgqr_g);
                    //合并合同审核
                    setStatusIcon(contractStatus.isEpContract, "hbht", R.drawable.icon_hbht, R.drawable.icon_hbht_g);
                    //施工合同
                    setStatusIcon(contractStatus.isContractC, "sght", R.drawable.icon_sght, R.drawable.icon_sght_g);
                    //辅材清单
                    setStatusIcon(contractStatus.isYgqd, "clqd", R.drawable.icon_clqd, R.drawable.icon_clqd_g);
                    //请款单
                    setStatusIcon(contractStatus.isMoney, "sj", R.drawable.icon_sj, R.drawable.icon_sj_g);
                    //添加变更单
                    setStatusIcon(contractStatus.isChangeManagement, "bgd", R.drawable.icon_bgd, R.drawable.icon_bgd_g);

                    //户型信息
                    setStatusIcon(contractStatus.isStructure, "hxxx", R.drawable.icon_hxxx, R.drawable.icon_hxxx_g);
                    //主材选型
                    setStatusIcon(contractStatus.isMaterialsZC, "zcyx", R.drawable.icon_zcyx, R.drawable.icon_zcyx_g);
                    //辅材选型
                    setStatusIcon(contractStatus.isMaterialsFC, "fcyx", R.drawable.icon_fcyx, R.drawable.icon_fcyx_g);
                }
            }

            @Override
            public void onFail(String error) {
                showResultMessage(error);
            }

            @Override
            public void onTokenFailed(String error) {
                dismissProgressDialog();
                handleTokenFailure(error);
            }
        });
    }

    private void loadOwnerList(String roomName) {
        // Asks for page 1 with 10 rows, filtered by room name and this page's module code; only
        // the first row is used.
        ownerListCall = RetrofitClient.createService(OwnerService.class)
                .getOwnerList(1, 10, roomName, moduleCode);
        ownerListCall.enqueue(new MyCallback<CustomerItemList>() {

            @Override
            public void onSucc(Response<CustomerItemList> response) {
                CustomerItemList customerItemListBean = response.body();
                if (customerItemListBean != null) {
                    ArrayList<CustomerItem> rowsItem = customerItemListBean.getPageModel().getRowsItem();
                    // An empty list leaves the current selection and icons as they are.
                    if (rowsItem.size() > 0) {
                        selectedCustomer = rowsItem.get(0);
                        bindCustomer(selectedCustomer);
                        // bindCustomer must run first because it sets basCustomerId, the value
                        // passed to the status load.
                        loadContractStatus(basCustomerId);
                    }
                } else {
                    // A response with no body shows a generic failure alert and leaves the
                    // selection unchanged.
                    showAlert("请求失败");
                }
            }

            @Override
            public void onTokenFailed(String error) {
                handleTokenFailure(error);
            }

            @Override
            public void onFail(String error) {
                showResultMessage(error);
            }
        });
    }

    private void openOwnerSelect() {
        Intent intent = new Intent(ElectronPaperActivity.this, CommonOwnerActivity.class);
        intent.putExtra("moduleCode", moduleCode);
        // The request code 10001 must match the case in onActivityResult, or the picked owner is
        // ignored.
        startActivityForResult(intent, 10001);
    }

    private void bindCustomer(CustomerItem customerItem) {
        basCustomerId = customerItem.getBasCustomerId();
        customerTv.setText(customerItem.getCustName());
        // For example, an empty floor space with room A-101 fills R.string.room_info with "--" and
        // "A-101".
        String size = TextUtils.isEmpty(customerItem.getFloorSpace()) ? "--" : customerItem.getFloorSpace();
        roomInfoTv.setText(String.format(getString(R.string.room_info), size, customerItem.getRoomName()));
        // The id and the contract type are also written to the default SpUtils store, under
        // basCustomerId and contractType.
        SpUtils.getDefault().putString("basCustomerId", basCustomerId);
        //合同类型
        SpUtils.getDefault().putString("contractType", customerItem.getContractType());
    }

    private void onMenuItemClick(MenuItemAdapter menuAdapter, int position) {
        ModuleListItem itemData = menuAdapter.getItem(position);
        // This local moduleCode is the tapped module's code, not the page code held in the field
        // of the same name; it is what gets sent to WebViewActivity.
        String moduleCode = itemData.getModuleCode();
        //yscg、yssh 模块不需要选择业主即可使用
        if (moduleCode.equalsIgnoreCase("yscg")
                || moduleCode.equalsIgnoreCase("yssh")) {

        } else {
            if (selectedCustomer == null) {
                showAlert("请先选择业主！");
                return;
            }
        }
        //设计师和jssh角色不受限制，不需要判断是否可点击
        if (!TextUtils.isEmpty(userRole) && !userRole.equalsIgnoreCase("designer")
                && !userRole.equalsIgnoreCase("jssh")) {
            // Any other non-empty role is blocked on every module, yscg and yssh included, until a
            // status has loaded. An empty role skips all of these checks and goes straight to the
            // launch.
            if (contractStatus == null) {
                showAlert("您还没有此项内容，请先联系设计师");
                return;
            }
            // Most modules open only when their flag equals "Y" in any case. zxys and sght are
            // blocked only on "N" because they hold multi-state values such as "SJYS" or "KG".
            // Codes not listed here, such as yzxx, pass once contractStatus exists.
            switch (moduleCode) {
                case "sjht": //设计合同
                    if (!contractStatus.isContracPlan.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "zxys": //专项辅材预算
                    if (contractStatus.isEstimate.equalsIgnoreCase("N")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "wxts": //温馨提示
                    if (!contractStatus.isWarmPrompt.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "sqwts": //授权委托书
                    if (!contractStatus.isAccreditManagement.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "kgqrd": //开工前客户确认登记表
                    if (!contractStatus.isStartsConfirm.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "hbht": //合并合同
                    if (!contractStatus.isEpContract.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "sght": //施工合同
                    if (contractStatus.isContractC.equalsIgnoreCase("N")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "clqd":
                    if (!contractStatus.isYgqd.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "sj": //请款单
                    if (!contractStatus.isMoney.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "bgd": //变更单
                    if (!contractStatus.isChangeManagement.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "hxxx": //户型信息
                    if (!contractStatus.isStructure.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "zcyx"://主材
                    if (!contractStatus.isMaterialsZC.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
                case "fcyx"://辅材
                    if (!contractStatus.isMaterialsFC.equalsIgnoreCase("Y")) {
                        showAlert("您还没有此项内容，请先联系设计师");
                        return;
                    }
                    break;
            }
        }

        // For yscg and yssh with no owner chosen, dataId is the empty basCustomerId and moduleData
        // is null.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("dataId", basCustomerId);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("moduleName", itemData.getModuleName());
        intent.putExtra("url", itemData.getModuleUrl());
        intent.putExtra("flag", true);
        intent.putExtra("moduleData", selectedCustomer);
        startActivity(intent);
    }

    /**
     * zxys and sght map their multi-state status to their own drawables, and any unmatched value
     * falls back to defaultRes; activeRes is not used for either of them. For example, isEstimate
     * "DQ" gives icon_zxys_dq, and isContractC "KG" gives icon_kght. Every other code shows
     * activeRes for "Y" in any case and defaultRes for anything else.
     */
    private void setStatusIcon(String status, String code, int activeRes, int defaultRes) {
        if (code.equalsIgnoreCase("zxys")) {
            if (status.equalsIgnoreCase("SJYS")) {
                updateModuleIcon(code, R.drawable.icon_zxys_sjys);//审定预算
            } else if (status.equalsIgnoreCase("Y")) {
                updateModuleIcon(code, R.drawable.icon_zxys_y);//已通过
            } else if (status.equalsIgnoreCase("J")) {
                updateModuleIcon(code, R.drawable.icon_zxys_j);//复审待确认(请添加客户信息)
            } else if (status.equalsIgnoreCase("B")) {
                updateModuleIcon(code, R.drawable.icon_zxys_b);//整改完毕
            } else if (status.equalsIgnoreCase("D")) {
                //初审待确认(请添加客户信息)
                updateModuleIcon(code, R.drawable.icon_zxys_d);
            } else if (status.equalsIgnoreCase("DQ")) {
                updateModuleIcon(code, R.drawable.icon_zxys_dq);//确认
            } else {
                updateModuleIcon(code, defaultRes);//默认图标
            }

        } else if (code.equalsIgnoreCase("sght")) {
            //施工状态
            if (status.equalsIgnoreCase("SG")) {
                updateModuleIcon(code, R.drawable.icon_sght);
            } else if (status.equalsIgnoreCase("KG")) {
                updateModuleIcon(code, R.drawable.icon_kght);//待开工
            } else {
                updateModuleIcon(code, defaultRes);
            }
        } else {
            if (status.equalsIgnoreCase("Y")) {
                updateModuleIcon(code, activeRes);
            } else {
                updateModuleIcon(code, defaultRes);
            }
        }
    }

    //更新模块状态图标
    private void updateModuleIcon(String code, int resid) {
        // The loop scans the whole list, so every item with a matching code is updated and a code
        // with no match changes nothing.
        for (int i = 0; i < moduleItems.size(); i++) {
            ModuleListItem moduleListItem = moduleItems.get(i);
            String moduleCode = moduleListItem.getModuleCode();
            if (moduleCode.equalsIgnoreCase(code)) {
                // The change is skipped if no adapter is attached yet.
                MenuItemAdapter adapter = (MenuItemAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    ModuleListItem oldItem = moduleItems.get(i);
                    oldItem.setModuleRes(resid);
                    moduleItems.set(i, oldItem);
                    // Only position i is notified, so the rest of the grid is not rebound.
                    adapter.notifyItemChanged(i, 1);
                }
            }
        }
    }
}
