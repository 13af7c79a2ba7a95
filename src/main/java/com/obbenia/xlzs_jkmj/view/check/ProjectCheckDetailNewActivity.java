/*
 * Lists the sub-records of one acceptance check. It offers a title-bar action whose label and
 * visibility depend on check status and user role, and lets rows be deleted by swiping.
 * getIntentData takes the ids and the parcelable ProjectCheckItem, with defaults for missing
 * values. Each loadCheckList result then overwrites checkStatus and superCheckFlag with server
 * values, reruns refreshActionButton and rebuilds the adapter. The action opens
 * ProjectCheckOperNewActivity with request code 20000, and a 20001 result reloads the list. A
 * confirmed swipe delete calls doDelCheck and then reloads.
 */
package com.obbenia.xlzs_jkmj.view.check;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ProjectCheckSubAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CheckSub;
import com.obbenia.xlzs_jkmj.model.CheckSubList;
import com.obbenia.xlzs_jkmj.model.ProjectCheckItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

import retrofit2.Response;

public class ProjectCheckDetailNewActivity extends BaseActivity {
    private ProjectCheckItem checkItem;
    private String customerId;
    private String checkId;
    private String checkFlag;
    private String checkName;
    private String checkStatus;
    private SwipeRecyclerView swipeRecyclerView;
    private ProjectCheckSubAdapter subAdapter;

    /**
     * Holds the adapter position whose delete menu was tapped, so the dialog's confirm callback
     * deletes that row; it is -1 before any menu click.
     */
    private int pendingDeletePosition = -1;
    /**
     * Filled only from list responses; refreshActionButton compares it case-insensitively with "N"
     * to decide whether a supervisor may still evaluate.
     */
    private String superCheckFlag;  // 监理专用

    @Override
    public void getIntentData() {
        Intent intent = getIntent();

        customerId = intent.getStringExtra("basCustomerId");
        customerId = TextUtils.isEmpty(customerId) ? "" : customerId;

        checkId = intent.getStringExtra("dataId");
        checkId = TextUtils.isEmpty(checkId) ? "" : checkId;

        // The item is dereferenced immediately below, so this screen must be started with the
        // "item" extra, as ProjectCheckActivity does.
        checkItem = intent.getParcelableExtra("item");

        checkStatus = checkItem.getCheckStatus();
        // A missing status counts as "wys" (not yet accepted), and a missing flag as "0" so the
        // flag does not hide the action button.
        checkStatus = TextUtils.isEmpty(checkStatus) ? "wys" : checkStatus;

        checkFlag = checkItem.getCheckFlag();
        checkFlag = TextUtils.isEmpty(checkFlag) ? "0" : checkFlag;

        checkName = checkItem.getCheckName();
        checkName = TextUtils.isEmpty(checkName) ? "" : checkName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_check_detail_layout_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 20000 request started from the title-bar click, returning 20001, triggers this.
        // The button is hidden at once, and the reload then decides its final state.
        if(requestCode==20000
                && resultCode==20001){
            // 操作页返回后隐藏按钮并刷新列表
            rightTextView.setVisibility(View.GONE);
            loadCheckList();
        }
    }

    /**
     * The decision trace depends on checkFlag, checkStatus, user type and superCheckFlag. With
     * checkFlag "0" and status "wys", a "pm" sees "发起验收" and a "yezhu" sees "验收评价". With status
     * "yys", a "projectSuper" whose superCheckFlag is "n" still sees "验收评价" because the comparison
     * ignores case. Any flag "1" or unknown status hides the button.
     */
    private void refreshActionButton() {
        // 根据验收状态和登录人角色显示右上角按钮
        if (checkFlag.equals("1")) {
            // 不能点击
            rightTextView.setVisibility(View.GONE);

        } else {
            if (checkStatus.equals("yys")) {
                // 根据登录人的角色，需要进一步判断
                if (getUserType().equalsIgnoreCase("projectSuper") && superCheckFlag.equalsIgnoreCase("N")) {
                    // 登录人是项目监理且未验收过，显示 验收评价 按钮
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText("验收评价");
                } else {
                    // 已验收，不能点击
                    rightTextView.setVisibility(View.GONE);
                }

            } else if (checkStatus.equals("wys")) {
                // 未验收,又可以点击的，只有 pm,super,owner
                if (getUserType().equals("pm")) {
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText("发起验收");
                } else if (getUserType().equals("projectSuper") || getUserType().equals("yezhu")) {
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText("验收评价");
                } else {
                    rightTextView.setVisibility(View.GONE);
                }
            } else if (checkStatus.equals("ysz")) {
                // 验收中
                if ((getUserType().equals("projectSuper") && superCheckFlag.equalsIgnoreCase("N") )
                        || getUserType().equals("yezhu")) {
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText("验收评价");
                } else {
                    rightTextView.setVisibility(View.GONE);
                }
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the progress dialog and fetches the sub-records for checkId. The response also carries
     * the current status and flags, so the action button is refreshed before the rows are rebuilt.
     */
    private void loadCheckList() {
        showProgressDialog();
        RetrofitClient.createService(BussService.class)
                .getListCheck(checkId)
                .enqueue(new MyCallback<CheckSubList>() {
                    @Override
                    public void onFail(String errMsg) {
                        showResultMessage(errMsg);
                    }

                    @Override
                    public void onSucc(Response<CheckSubList> response) {
                        dismissProgressDialog();
                        CheckSubList result = response.body();

                        checkStatus = result.checkStatus;  // 重新获取状态
                        String delCheckFlag = result.delCheckFlag;
                        // Must be set before refreshActionButton runs, since that method reads it
                        // for supervisors.
                        superCheckFlag = result.superCheckFlag;

                        refreshActionButton();

                        // 刷新列表adapter,
                        ArrayList<CheckSub> checkSubs = result.checkSubList;
                        if (subAdapter != null) {
                            // Old rows are cleared first, so an empty response leaves an empty
                            // list plus the "暂无验收" alert instead of stale data.
                            subAdapter.clearItems();
                        }

                        if (checkSubs != null
                                && checkSubs.size() > 0) {

                            // 创建左滑菜单（如果不是已验收完成状态）
                            if (!checkStatus.equals("yys") && delCheckFlag.equals("1")&& !menuCreated) {
                                menuCreated = true;
                                swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                                // 监听 左滑菜单 点击事件
                                swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                                    @Override
                                    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                                        onItemMenuClick(menuBridge, adapterPosition);
                                    }
                                });
                            }

                            // Rows swipe open only while this load allows deleting.
                            swipeRecyclerView.setSwipeItemMenuEnabled(!checkStatus.equals("yys") && delCheckFlag.equals("1"));

                            // A fresh adapter is built each load, and deleteCheck reads positions
                            // from this adapter's list.
                            subAdapter = new ProjectCheckSubAdapter(checkSubs);
                            swipeRecyclerView.setAdapter(subAdapter);

                        } else {
                            showAlert("暂无验收");
                        }

                        }

                    @Override
                    public void onTokenFailed(String message) {
                        handleTokenFailure(message);
                    }
                });
    }

    /**
     * Assigned in initView, so initView has to run before a list response tries to install it.
     */
    private SwipeMenuCreator swipeMenuCreator = null;
    private boolean menuCreated = false;

    @Override
    protected void initView() {
        leftEnable();
        setTitle(checkName);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operation screen gets the check id, customer id and the current user type.
                Intent intent = new Intent(context, ProjectCheckOperNewActivity.class);
                intent.putExtra("checkId", checkId);
                intent.putExtra("basCustomerId", customerId);
                intent.putExtra("userType", getUserType());
                startActivityForResult(intent, 20000);
            }
        });

        // Every row gets one delete item on its right side, 50dp wide from dp_50 and the full row
        // height.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_50);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setImage(R.drawable.icon_del);
                deleteItem.setBackground(R.drawable.selector_red);
                rightMenu.addMenuItem(deleteItem);
            }
        };

        swipeRecyclerView = findView(R.id.swipe_recycler_view);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 添加分割线。
        swipeRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        loadCheckList();
    }

    /**
     * Item的Menu被点击。(左滑菜单)
     *
     * @param menuBridge      menuBridge. 用来关闭菜单。
     * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
     */
    private void onItemMenuClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The menu is closed before the dialog, so the row is back in place whether or not the
        // user confirms.
        menuBridge.closeMenu(); // 关闭菜单

        int direction = menuBridge.getDirection();

        pendingDeletePosition = adapterPosition;

        // The only menu items are added to rightMenu, and this check limits the delete prompt to
        // clicks from that side.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            DialogUtils.showAlertDialog(context, "确认删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the field rather than capturing adapterPosition.
                    deleteCheck(pendingDeletePosition);
                }
            });
        }
    }


    /**
     * Looks up the CheckSub at pos in the current adapter and sends the check id, customer id and
     * sub id to doDelCheck.
     */
    private void deleteCheck(int pos) {
        showProgressDialog();
        CheckSub checkSub = subAdapter.getCheckSubs().get(pos);
        RetrofitClient.createService(BussService.class)
                .doDelCheck(checkId, customerId, checkSub.getCheckSubId())
                .enqueue(new MyCallback<BaseHttpModel>() {
                    @Override
                    public void onFail(String errMsg) {
                        showResultMessage(errMsg);
                    }

                    @Override
                    public void onSucc(Response<BaseHttpModel> response) {
                        dismissProgressDialog();
                        showAlert("删除成功！");
                        // Reloading after deletion refreshes both the rows and the status-driven
                        // action button.
                        loadCheckList();
                    }

                    @Override
                    public void onTokenFailed(String message) {
                        handleTokenFailure(message);
                    }
                });

    }
}
