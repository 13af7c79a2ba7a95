/*
 * Shows a paged, searchable customer list, and what a tap does depends on the moduleCode passed in
 * the launching intent. getIntentData fills moduleCode and moduleName, and initData builds the
 * views and listeners. refresh resets to page 1 and calls loadOwnerList, whose callback hands each
 * page to fillList. The scroll listener asks for the next page when the user stops near the end;
 * the loading flag and pageItemCount, shared with the callback and fillList, keep it from starting
 * overlapping or needless requests. For "dzht" and "cailiaogoumai" a tap returns the chosen
 * customer to the caller, and for other listed codes it opens a follow-up screen.
 */
package com.obbenia.xlzs_jkmj.view.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.CommonRefreshPageAdapter;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CustomerItem;
import com.obbenia.xlzs_jkmj.model.CustomerItemList;
import com.obbenia.xlzs_jkmj.model.base.PageModel;
import com.obbenia.xlzs_jkmj.model.interfaces.OwnerService;
import com.obbenia.xlzs_jkmj.view.check.ProjectCheckActivity;
import com.obbenia.xlzs_jkmj.view.login.CustomerInfoActivity;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialConfirmActivityNew;
import com.obbenia.xlzs_jkmj.view.webview.WebViewActivity;
import com.obbenia.xlzs_jkmj.view.work.StartConfirmActivity;
import com.obbenia.xlzs_jkmj.view.work.WorkChangeListActvity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CommonOwnerActivity extends BaseActivity {

    private TextView titleTv;
    private EditText searchEt;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CommonRefreshPageAdapter adapter;
    private View emptyView;  // 无内容的提示视图

    /**
     * getIntentData keeps this non-null, so the equals checks and the switch on it cannot throw;
     * an empty value matches no module-specific branch.
     */
    private String moduleCode = "";
    private String moduleName = "";

    /**
     * Updated on every scroll callback and read when scrolling stops, to decide whether to fetch
     * the next page.
     */
    private int lastVisiblePosition; // 当前屏幕最后一项的索引
    private int firstVisiblePosition; // 当前屏幕第一项的索引
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int prefetchThreshold = 3; // 预加载的阈值
    private int pageSize = 10; // 每页大小
    /**
     * One-based. refresh resets it to 1, and the scroll listener recomputes it from the loaded row
     * count before each later page.
     */
    private int pageIndex = 1; // 页码
    /**
     * True while a request is in flight, and also after the last page is reached; either way it
     * blocks further scroll-triggered loads.
     */
    private boolean loading = false;
    /**
     * Row count of the most recent page. A value equal to pageSize means another page may exist,
     * and anything less means the end was reached.
     */
    private int pageItemCount; // 当前页中列表中项的条数
    private PageModel pageModel;
    private ArrayList rowItems = new ArrayList();

    Call<CustomerItemList> ownerCall;

    @Override
    protected int getLayoutId() {
        return R.layout.common_owner_layout;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        moduleCode = intent.getStringExtra("moduleCode");
        // A missing or empty extra becomes an empty string, so later comparisons on moduleCode
        // never see null.
        moduleCode = TextUtils.isEmpty(moduleCode) ? "" : moduleCode;

        moduleName = intent.getStringExtra("moduleName");
        moduleName = TextUtils.isEmpty(moduleName) ? "客户选择" : moduleName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For "dzht" the list loads here instead of in initViews, so it reloads each time the
        // screen comes back to the foreground, including on return from the page opened by
        // openAddCustomer.
        if (moduleCode.equals("dzht")) {
            refresh("");
        }

    }

    /**
     * Starts a fresh load from page 1 and clears the shown rows first, so a shorter result leaves
     * no old rows behind. It uses adapter and swipeRefreshLayout, so it needs initData to have
     * run.
     */
    private void refresh(String searchText) {
        adapter.clearItems();
        // Set before the request so the scroll listener cannot start a second load while this one
        // runs.
        loading = true;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        loadOwnerList(searchText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void openAddCustomer() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("url", "/mobile/html/contract/addCustomer.html");
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Every other module loads once here, and "dzht" loads in onResume instead, so no module
        // loads twice at start.
        if (!moduleCode.equals("dzht")) {
            refresh("");
        }
    }

    @Override
    protected void initData() {
        leftEnable();
        titleTv = $(R.id.title_tv);
        titleTv.setText(moduleName);

        // The add-customer button appears only when picking for "dzht" and the user type is
        // designer, ignoring case.
        if (moduleCode.equals("dzht") && getUserType().equalsIgnoreCase("designer")) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(R.drawable.icon_sel_customer);
            rightIv.setOnClickListener(v -> openAddCustomer());
        }

        searchEt = $(R.id.search_et);
        // Any editor action runs a new search with the typed text. Returning false leaves the
        // event unconsumed, so its default handling still runs.
        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            refresh(searchEt.getText().toString());
            return false;
        });

        layoutManager = new LinearLayoutManager(this);
        adapter = new CommonRefreshPageAdapter(this, moduleCode);
        adapter.setShowFooter(true);

        emptyView = $(R.id.empty_view);

        swipeRefreshLayout = $(R.id.swipe_refresh_layout);
        //设置刷新时显示的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_blue));
        //添加手势滑动监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the search text and reloads the unfiltered list.
                searchEt.setText("");
                refresh("");
            }
        });

        recyclerView = $(R.id.recycler_view);
        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // item 的点击事件
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetail(position);
            }
        });

        // 滚动分页加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no rows there is nothing to page through, which also covers an empty first
                // result.
                if (adapter.getItems().isEmpty()) {
                    return;
                }

                // Example: with 20 rows and a threshold of 3, stopping with lastVisiblePosition at
                // 17 or higher counts as reaching the end.
                boolean isSlidingUpward = newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= layoutManager.getItemCount() - prefetchThreshold;
                if (isSlidingUpward && !loading) {
                    loading = true;
                    adapter.setFooterStatus(1);
                    //有更多数据
                    if (pageItemCount == pageSize) {
                        // Derived from the rows already held rather than incremented: 20 rows give
                        // 20 / 10 + 1 = 3.
                        pageIndex = adapter.getItems().size() / pageSize + 1;
                        loadOwnerList(searchEt.getText().toString());
                    } else {
                        // loading stays true on this path, so no more page requests are made until
                        // refresh restarts the list.
                        adapter.setFooterStatus(2);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * 加载客户列表
     */
    private void loadOwnerList(String searchText) {
        OwnerService service = RetrofitClient.createService(OwnerService.class);
        // The call is kept in ownerCall and replaced on each request.
        ownerCall = service.getOwnerList(pageIndex, pageSize, searchText, moduleCode);
        ownerCall.enqueue(new MyCallback<CustomerItemList>() {
            @Override
            public void onSucc(Response<CustomerItemList> response) {
                CustomerItemList data = response.body();
                if (data != null) {
                    // Both the success and failure paths clear loading and stop the spinner, so
                    // the next refresh or page load can start.
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    pageModel = data.getPageModel();
                    rowItems = pageModel.getRowsItem();
                    fillList(rowItems);
                } else {
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    showAlert("请求失败");
                }
            }

            @Override
            public void onFail(String msg) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                showResultMessage(msg);
            }

            @Override
            public void onTokenFailed(String msg) {
                handleTokenFailure(msg);
            }

        });
    }

    /**
     * 传递数据到详情
     */
    private void openDetail(int position) {
        // Reads the tapped row's customer, then either returns it to the caller or starts a module
        // screen. A code not listed leaves intent null, and the tap does nothing.
        CustomerItem customerItem = (CustomerItem) adapter.getItem(position);
        String customerId = customerItem.getBasCustomerId();
        Intent intent = null;

        switch (moduleCode) {
            // Picker mode: the selected customer id and the whole item go back to the caller as
            // RESULT_OK, then this screen closes.
            case "dzht":
                Intent customerResult = new Intent();
                customerResult.putExtra("basCustomerId", customerId);
                customerResult.putExtra("customerItem", customerItem);
                setResult(RESULT_OK, customerResult);
                finish();
                return;
            // Also picker mode, returning the customer id and the item's contract type.
            case "cailiaogoumai":
                Intent contractTypeResult = new Intent();
                contractTypeResult.putExtra("basCustomerId", customerId);
                contractTypeResult.putExtra("contractType", customerItem.getContractType());
                setResult(RESULT_OK, contractTypeResult);
                finish();
                return;
            case "GQBG":
                intent = new Intent(context, WorkChangeListActvity.class);
                intent.putExtra("basCustomerId", customerItem.getBasCustomerId());
                break;
            case "yzcx":
            // Both spellings of this code lead to the same customer info screen.
            case "YZCX":
                intent = new Intent(context, CustomerInfoActivity.class);
                intent.putExtra("basCustomerId", customerItem.getBasCustomerId());
                break;
            case "KGQR":
                intent = new Intent(context, StartConfirmActivity.class);
                intent.putExtra("basCustomerId", customerItem.getBasCustomerId());
                break;
            case "xiangmuyanshou":
            case "yanshou":
                intent = new Intent(context, ProjectCheckActivity.class);
                intent.putExtra("dataId", customerId);
                intent.putExtra("moduleCode", moduleCode);
                break;
            case "workprogress":
            case "yanshouyujing":
            case "drawmoney":
            case "urgeMoney":
            case "payment":
            case "jiaofeitixing":
            case "Payroll":
                // These modules open a web page whose URL comes from the tapped row, not from a
                // fixed path.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("dataId", customerId);
                intent.putExtra("moduleCode", moduleCode);
                intent.putExtra("url", customerItem.getModuleUrl());
                break;
            case "workCheck":
            case "siteMaterialConfirm":
                intent = new Intent(context, SiteMaterialConfirmActivityNew.class);
                intent.putExtra("dataId", customerId);
                intent.putExtra("moduleCode", moduleCode);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Applies one page of rows to the adapter. A non-empty page, or any page after the first,
     * shows the list; an empty first page shows the empty view.
     */
    private void fillList(ArrayList pageRows) {
        if (pageRows.size() > 0 || pageIndex > 1) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Stored for the scroll listener. An empty later page sets it to 0, so no further page
            // is requested.
            pageItemCount = pageRows.size();
            if (pageRows.size() > 0) {
                // The first page replaces everything. If it is shorter than pageSize, e.g. 7 of 10
                // rows, the footer is set to -1 since there is nothing more to load.
                if (pageIndex == 1) {
                    adapter.clearItems();
                    adapter.refreshItems(pageRows);
                    if (pageItemCount < pageSize) {
                        adapter.setFooterStatus(-1);
                    }
                } else {
                    // Later pages are appended. A short page sets footer status 2 and a full page
                    // sets 0; the adapter interprets these values.
                    adapter.addItems(pageRows);
                    if (pageItemCount < pageSize) {
                        adapter.setFooterStatus(2);
                    } else {
                        adapter.setFooterStatus(0);
                    }
                }
            } else {
                // An empty later page means the previous page was exactly full and nothing
                // followed.
                ToastUtils.showShort(context, getString(R.string.no_new_data));
            }
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
