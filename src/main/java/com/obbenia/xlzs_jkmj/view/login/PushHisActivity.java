/*
 * Shows the user's push message history as a server-paged list of ten rows per page, with
 * pull-to-refresh, load-more, swipe-to-delete and tap-to-mark-read. refreshData resets to page 1
 * on every resume and every pull. loadPushHistory then fetches the current page, and showPushList
 * either replaces or appends the rows and tells the list whether more may follow. The loading
 * flag, currentCount and pageIndex are shared between these steps and the load-more listener. An
 * expired token in any of the three calls shows the error and logs the user out to the login
 * screen.
 */
package com.obbenia.xlzs_jkmj.view.login;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.CommonRefreshPageAdapter;
import com.obbenia.xlzs_jkmj.adapter.holder.BaseViewHolder;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.PushHisItem;
import com.obbenia.xlzs_jkmj.model.PushHisListItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.base.PageModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultLoadMoreView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Description: 推送历史信息
 */

public class PushHisActivity extends BaseActivity {
    private CommonRefreshPageAdapter pushAdapter;
    private SwipeRecyclerView swipeRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private View emptyView;
    /**
     * True while a page request runs; load-more does nothing while it is set.
     */
    private boolean loading = false;

    private PageModel pageModel;
    private ArrayList pushList = new ArrayList();
    /**
     * Row count of the last non-empty page; a value equal to pageSize means another page may
     * exist.
     */
    private int currentCount;
    private int pageSize = 10;
    /**
     * One-based page number sent to the server.
     */
    private int pageIndex = 1;
    private String moduleCode;
    /**
     * Row picked from the swipe menu, read when the delete confirmation fires.
     */
    private int deletePosition = -1;

    @Override
    public void getIntentData() {
        super.getIntentData();
        this.moduleCode = getIntent().getStringExtra("moduleCode");
        // A missing extra becomes an empty string before it is passed to the adapter.
        this.moduleCode = TextUtils.isEmpty(this.moduleCode) ? "" : this.moduleCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.push_his_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the front.
        refreshData();
    }

    @Override
    protected void initViews() { }

    /**
     * Requests pageIndex with pageSize rows. Success hands the rows to showPushList, and success
     * or failure clears loading and stops the spinner, while a token failure logs out instead.
     */
    private void loadPushHistory() {
        RetrofitClient.createService(BussService.class)
                .getPushHisItems(this.pageSize,this.pageIndex)
                .enqueue(new MyCallback<PushHisListItem>(){

                    @Override
                    public void onSucc(Response<PushHisListItem> response) {
                        PushHisListItem pushItems = response.body();
                        if (pushItems != null) {
                            pageModel = pushItems.getPageModel();
                            pushList = pageModel.getRowsItem();
                            showPushList(pushList);
                        } else {
                            showAlert("请求失败");
                        }
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(errorMsg);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onTokenFailed(String error) {
                        showAlert(error);
                        logoutToLogin();
                    }
                });
    }

    private void refreshData() {
        // Clears the shown rows first so page 1 starts fresh; setting loading also blocks
        // load-more while the refresh runs.
        pushAdapter.clearItems();
        loading = true;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        this.pageIndex = 1;
        loadPushHistory();
    }

    @Override
    protected void initData() {
        // Builds the adapter and views that refreshData needs, so this must run before onResume.
        leftEnable();
        setTitle("推送历史");
        layoutManager = new LinearLayoutManager(this);
        pushAdapter = new CommonRefreshPageAdapter(this, moduleCode);
        pushAdapter.setShowFooter(true);
        emptyView = $(R.id.empty_view);
        swipeRefreshLayout = $(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_blue));
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        // Each row gets a single delete item on its right side.
        SwipeMenuCreator mSwipeMenuCreator = (SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) -> {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_50);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);// 各种文字和图标属性设置。
                deleteItem.setWidth(width);// 菜单宽度
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 菜单的高度。
                deleteItem.setImage(R.drawable.icon_del);// 图标。
                deleteItem.setBackground(R.drawable.selector_red);// 背景。
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        };

        swipeRecyclerView = $(R.id.swipe_recycler_view);
        swipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.space_divider);
        dividerDecoration.setDrawable(dividerDrawable);
        swipeRecyclerView.addItemDecoration(dividerDecoration);
        swipeRecyclerView.setLayoutManager(layoutManager);

        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView(this);
        loadMoreView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp_20));
        swipeRecyclerView.addFooterView(loadMoreView);
        swipeRecyclerView.setLoadMoreView(loadMoreView);

        swipeRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    loading = true;
                    // Another page is requested only when the last one was full; the next index
                    // follows from the rows held, e.g. 20 rows at size 10 give page 3. The list is
                    // told more may come before the answer arrives.
                    if (currentCount == pageSize) {
                        pageIndex = pushAdapter.getItems().size() / pageSize + 1;
                        loadPushHistory();
                        swipeRecyclerView.loadMoreFinish(false, true);
                    } else {
                        swipeRecyclerView.loadMoreFinish(false, false);
                    }
                }
            }
        });

        swipeRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                PushHisActivity.this.onItemClick(itemView, position);
            }
        });

        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                onItemMenuClick(menuBridge, adapterPosition);
            }
        });
        swipeRecyclerView.setAdapter(pushAdapter);
    }

    private void onItemMenuClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Stores the position and asks for confirmation; only the right-side menu leads to
        // deletion.
        menuBridge.closeMenu();// 关闭被点击的菜单。

        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。

        deletePosition = adapterPosition;
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            DialogUtils.showAlertDialog(context, "确认删除？", (dialog, which) -> {
                deletePushItem(deletePosition);
            });
        }
    }

    private void deletePushItem(int position) {
        showProgressDialog();
        // Sends the item's log id; on success the row is removed locally at that same position
        // without a reload.
        PushHisItem pushItem = (PushHisItem) pushAdapter.getItem(position);
        RetrofitClient.createService(BussService.class)
                .delPushItem(pushItem.getPushLogId())
                .enqueue(new MyCallback<BaseHttpModel>(){

                    @Override
                    public void onSucc(Response<BaseHttpModel> response) {
                        pushAdapter.removeItem(position);
                        showAlert("删除成功");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(errorMsg);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onTokenFailed(String error) {
                        showAlert(error);
                        logoutToLogin();
                    }
                });
    }

    private void onItemClick(View itemView, int position) {
        PushHisItem pushItem = (PushHisItem) pushAdapter.getItem(position);
        String pushLogId = pushItem.getPushLogId();
        markAsRead(pushLogId, position, itemView);
    }

    private void markAsRead(String pushLogId, int position, View itemView) {
        RetrofitClient.createService(BussService.class)
                .updatePushStatus(pushLogId)
                .enqueue(new MyCallback<BaseHttpModel>(){

                    @Override
                    public void onSucc(Response<BaseHttpModel> response) {
                        // Only a row still on screen has a holder, so the unread dot is hidden
                        // only there; an off-screen row is left unchanged.
                        RecyclerView.ViewHolder viewHolder = swipeRecyclerView.findViewHolderForAdapterPosition(position);
                        if (null != viewHolder && viewHolder instanceof BaseViewHolder) {
                            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
                            View dotView = baseViewHolder.findView(R.id.dot_iv);
                            dotView.setVisibility(View.INVISIBLE);
                        }
                        showAlert("消息已读");
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (!NetworkUtils.isNetworkConnected()) {
                            showAlert("网络连接失败，请检查网络");
                        } else {
                            showAlert(errorMsg);
                        }
                    }

                    @Override
                    public void onTokenFailed(String error) {
                        showAlert(error);
                        logoutToLogin();
                    }
                });
    }

    private void showPushList(ArrayList list) {
        // Page 1 with no rows shows the empty view. A later empty page shows a no-new-data toast
        // and marks the end of the list. Otherwise page 1 replaces the adapter contents and later
        // pages append. A page shorter than pageSize, e.g. 7 of 10, tells the list that no more
        // data follows.
        if (list.size() <= 0 && pageIndex <= 1) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            currentCount = list.size();

            int pageCount = list.size();
            if (pageCount <= 0) {
                ToastUtils.showShort(context, getString(R.string.no_new_data));
                swipeRecyclerView.loadMoreFinish(true, false);
            } else if (pageIndex == 1) {
                pushAdapter.clearItems();
                pushAdapter.refreshItems(list);
                if (currentCount < pageSize) {
                    swipeRecyclerView.loadMoreFinish(false, false);
                } else {
                    swipeRecyclerView.loadMoreFinish(false, true);
                }
            } else {
                pushAdapter.addItems(list);
                if (currentCount < pageSize) {
                    swipeRecyclerView.loadMoreFinish(false, false);
                } else {
                    swipeRecyclerView.loadMoreFinish(false, true);
                }
            }
        }
    }
}
