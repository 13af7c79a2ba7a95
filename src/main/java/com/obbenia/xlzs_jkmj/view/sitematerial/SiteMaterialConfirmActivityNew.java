/*
 * An Android screen that lists a customer site's materials for confirmation and lets a user review
 * and remove entries. getIntentData reads the customer id. initData binds the views and builds the
 * swipe list over the shared groups map. Each onResume calls loadData; on status 200 its callback
 * runs fillData, which fills the header and refills groups. A swipe delete asks for confirmation,
 * then deleteSite maps the list position to an item in the self-bought group, posts the delete and
 * reloads. Tapping an item opens one of two detail screens, chosen by its self-buy flag.
 */
package com.obbenia.xlzs_jkmj.view.sitematerial;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.SectionItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.SiteMaterialConfirmNewAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CustomerItemNew;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
import com.obbenia.xlzs_jkmj.view.widget.CusDividerItemDecoration;
import com.obbenia.xlzs_jkmj.view.widget.DoubleTextViewLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SiteMaterialConfirmActivityNew extends BaseActivity {
    private ImageView hideShowIv;
    private TextView houseSiteTv;
    private TextView houseNoTv;
    private DoubleTextViewLayout contractTimeLayout, ownerLayout, pmLayout, superLayout, designLayout;
    private TextView tipsTv;
    private SwipeRecyclerView recyclerView;
    private SiteMaterialConfirmNewAdapter adapter;
    private String dataId;
    /**
     * Starts true to match the expanded layout; the click fired at the end of initViews flips it,
     * so the screen opens with the contact rows hidden.
     */
    private boolean contactsShown = true;
    /**
     * The adapter holds this same map instance from initData on, so reloads must change it in
     * place rather than reassign the field. Insertion order is kept, which puts the
     * company-purchase group ahead of the customer group; deleteSite's position arithmetic depends
     * on that order.
     */
    private LinkedHashMap<String, ArrayList<SitematerialConfirmItemNew>> groups = new LinkedHashMap<>();
    /**
     * Filled by fillData before bindCustomerInfo reads it for the tips text, and also passed to
     * the adapter as its limit days.
     */
    private String deliveryDays = "";
    /**
     * Holds the swiped position so the confirm dialog's callback, which runs later, still knows
     * which row to delete; -1 until the first menu click.
     */
    private int delPosition = -1;

    @Override
    public void getIntentData() {
        super.getIntentData();
        dataId = getIntent().getStringExtra("dataId");
        // A missing or empty extra becomes "", so the list request always receives a non-null id.
        dataId = TextUtils.isEmpty(dataId) ? "" : dataId;
    }

    /**
     * Nothing extra is done with results from the detail screens; the list is refreshed by
     * onResume, which runs again when they close.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers both the first display and returning from a detail
        // screen, so edits made there show up.
        loadData();
    }

    private void fillData(String jsonString) {
        JsonParser parser = new JsonParser();
        // The delivery days are read first because bindCustomerInfo, called next, writes them into
        // the tips text.
        deliveryDays = parser.parse(jsonString).getAsJsonObject().get("deliveryDays").getAsString();
        CustomerItemNew customerItem = JsonUtils.fromJson(JsonUtils.getJsonValue(jsonString, "customer"), CustomerItemNew.class);
        bindCustomerInfo(customerItem);

        // Both lists are parsed into a temporary map, and groups only changes just before
        // notifyDataSetChanged, so the adapter never sees a half-built map.
        LinkedHashMap<String, ArrayList<SitematerialConfirmItemNew>> groupsTemp = new LinkedHashMap<>();
        ArrayList<SitematerialConfirmItemNew> dglist = JsonUtils.fromJson(
                JsonUtils.getJsonValue(jsonString, "dglist"),
                new TypeToken<ArrayList<SitematerialConfirmItemNew>>() {
                });
        groupsTemp.put("公司代购", dglist);

        ArrayList<SitematerialConfirmItemNew> zglist = JsonUtils.fromJson(
                JsonUtils.getJsonValue(jsonString, "zglist"),
                new TypeToken<ArrayList<SitematerialConfirmItemNew>>() {
                });
        groupsTemp.put("客户自购", zglist);
        // The adapter gets the new limit before the refresh, so rebound rows use the current
        // value.
        adapter.setLimitDays(deliveryDays);
        groups.clear();
        groups.putAll(groupsTemp);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Every callback branch below dismisses this dialog, whether the request fails, the body
        // is null or any status is returned.
        showProgressDialog();
        RetrofitClient.createService(BussService.class).listSiteConfirm(dataId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A connectivity check separates an offline device from other failures, so the
                // user sees a network message rather than a raw exception text.
                if (!NetworkUtils.isNetworkConnected()) {
                    showAlert("网络连接失败，请检查网络");
                } else {
                    showAlert(t.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonElement body = response.body();

                // Retrofit leaves the body null for non-2xx HTTP responses or when it cannot
                // convert the body, which lands in the parse-failure branch.
                if (body != null) {
                    String jsonString = body.toString();
                    JsonParser parser = new JsonParser();
                    JsonObject rootObject = parser.parse(jsonString).getAsJsonObject();
                    String msg = rootObject.get("msg").getAsString();
                    // The server status inside the JSON, not the HTTP code, picks the branch. For
                    // example, status 404 or 0 is treated as an expired token: the server message
                    // is shown and the user is logged out.
                    int code = rootObject.get("status").getAsInt();
                    switch (code) {
                        case 200:
                            // 成功
                            fillData(jsonString);
                            break;
                        case 400:
                            // 失败
                            if (!NetworkUtils.isNetworkConnected()) {
                                showAlert("网络连接失败，请检查网络");
                            } else {
                                showAlert(msg);
                            }
                            break;
                        case 404:
                        case 0:
                            // token失效
                            showAlert(msg);
                            logoutToLogin();
                            break;
                        default:
                            showAlert("请求失败");
                            break;
                    }

                    dismissProgressDialog();
                } else {
                    showAlert("解析失败");
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Toggles the icon and the four contact rows together; the contract-type row stays visible
        // in both states.
        hideShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactsShown) {
                    hideShowIv.setImageResource(R.drawable.icon_show_layout);
                    ownerLayout.setVisibility(View.GONE);
                    pmLayout.setVisibility(View.GONE);
                    superLayout.setVisibility(View.GONE);
                    designLayout.setVisibility(View.GONE);
                } else {
                    hideShowIv.setImageResource(R.drawable.icon_hide_layout);
                    ownerLayout.setVisibility(View.VISIBLE);
                    pmLayout.setVisibility(View.VISIBLE);
                    superLayout.setVisibility(View.VISIBLE);
                    designLayout.setVisibility(View.VISIBLE);
                }
                contactsShown = !contactsShown;
            }
        });
        // On the first run contactsShown is true, so this click collapses the four contact rows
        // and leaves contactsShown false.
        hideShowIv.performClick();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("工地材料确认");

        // This step assigns hideShowIv, which initViews uses, so initData must have run before
        // initViews.
        hideShowIv = $(R.id.hide_show_iv);
        houseSiteTv = $(R.id.house_site_tv);
        houseNoTv = $(R.id.house_no_tv);
        contractTimeLayout = $(R.id.contract_time_layout);
        ownerLayout = $(R.id.owner_text_layout);
        pmLayout = $(R.id.pm_text_layout);
        superLayout = $(R.id.super_text_layout);
        designLayout = $(R.id.design_text_layout);
        tipsTv = $(R.id.tips_tv);
        // The tips view starts hidden. bindCustomerInfo sets its text, but nothing shown here
        // makes it visible again.
        tipsTv.setVisibility(View.GONE);

        // The adapter is given the groups field itself, so later changes to that map reach it once
        // it is notified.
        adapter = new SiteMaterialConfirmNewAdapter(context, groups);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_50);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setImage(R.drawable.icon_del);
                deleteItem.setBackground(R.drawable.selector_red);

                // 只有数据行显示删除菜单
                if (adapter.getItemViewType(viewType) == 999) {
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        recyclerView = $(R.id.swipe_recycler_view);
        recyclerView.setSwipeItemMenuEnabled(true);
        // Only these two user types get a menu creator, so for every other user no row can be
        // swiped to delete.
        if (getUserType().equals("projectSuper") || getUserType().equals("gczj")) {
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        }

        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                onItemMenuClick(menuBridge, position);
            }
        });

        // 添加分割线。
        CusDividerItemDecoration decoration = new CusDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.recycler_line));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.setAdapter(adapter);// 设置适配器。

        // The adapter reports a section index and an index within that section, and openDetail
        // turns them back into an item.
        adapter.setOnItemClickListener(new SectionItemClickListener() {
            @Override
            public void onSectionItemClick(View v, int groupPosition, int itemPosition) {
                openDetail(groupPosition, itemPosition);
            }
        });
    }

    private void onItemMenuClick(SwipeMenuBridge menuBridge, int position) {
        // 先关闭菜单
        menuBridge.closeMenu();
        // 左侧还是右侧菜单：
        int direction = menuBridge.getDirection();
        // The adapter position is stored in the field because the dialog callback runs after this
        // method has returned.
        delPosition = position;
        // The right-side menu is the only one created, and it holds just the delete item.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            DialogUtils.showAlertDialog(context, "确认删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteSite(delPosition);
                }
            });
        }
    }

    private void deleteSite(int position) {
        showProgressDialog();

        // The position is treated as falling in the customer group: it is offset by the company
        // rows plus two. For example, with 3 company rows, position 5 gives index 5 - (3 + 2) = 0,
        // the first customer-bought item.
        int companyRowCount = groups.get("公司代购").size();
        SitematerialConfirmItemNew item = groups.get("客户自购").get(position - (companyRowCount + 2));

        // The delete request is keyed by the item's confirm id, customer id and material category
        // id.
        RetrofitClient.createService(BussService.class).delSiteConfirm(item.getSiteConfirmId(), item.getBasCustomerId(), item.getMtrCategoryId())
                .enqueue(new MyCallback<BaseHttpModel>() {
                    @Override
                    public void onFail(String msg) {
                        showResultMessage(msg);
                    }

                    @Override
                    public void onSucc(Response<BaseHttpModel> response) {
                        dismissProgressDialog();
                        showAlert("删除成功");
                        // Reloading rebuilds both groups from the server, so the list and the
                        // positions used by later swipes match the new data.
                        loadData();
                    }

                    @Override
                    public void onTokenFailed(String msg) {
                        handleTokenFailure(msg);
                    }
                });
    }

    /**
     * Items with self-buy flag "1" open the receive-detail screen; any other value opens the
     * material detail screen. Both get dataId as "basCustomerId" plus the whole item, and both use
     * request code 10001.
     */
    private void openDetail(int sectionPosition, int itemPosition) {
        SitematerialConfirmItemNew item = adapter.getItem(sectionPosition, itemPosition);
        if (item.getSelfBuyFlag().equals("1")) {
            Intent intent = new Intent(context, SiteMaterialRecvDetailActivityNew.class);
            intent.putExtra("basCustomerId", dataId);
            intent.putExtra("item", item);
            startActivityForResult(intent, 10001);
        } else {
            Intent intent = new Intent(context, SiteMaterialDetailActivity.class);
            intent.putExtra("basCustomerId", dataId);
            intent.putExtra("item", item);
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * Fills the header from one customer record. Each contact row shows name and phone through the
     * format_name_phone HTML string and dials that person's number when its phone part is clicked.
     * Each load replaces the click listeners with ones that capture the new record.
     */
    private void bindCustomerInfo(final CustomerItemNew customer) {
        houseSiteTv.setText(String.format("所属门店 : %s", customer.getOrgName()));
        houseNoTv.setText(String.format("楼盘房号 : %s", customer.getRoomName()));

        contractTimeLayout.setLeftText("合同类型 : " + customer.getContractTypeName());
        contractTimeLayout.setRightText("开工时间 : " + customer.getStartTimeFormat());

        ownerLayout.setLeftText("业主 ");
        ownerLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customer.getCustName(), customer.getTel())));
        ownerLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customer.getTel());
            }
        });

        pmLayout.setLeftText("服务管家 ");
        pmLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customer.getPmName(), customer.getPmTel())));
        pmLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customer.getPmTel());
            }
        });

        superLayout.setLeftText("项目监理 ");
        superLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customer.getProjectSuperName(), customer.getProjectSuperTel())));
        superLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customer.getProjectSuperTel());
            }
        });

        designLayout.setLeftText("设计师 ");
        designLayout.setRightText(Html.fromHtml(String.format(getString(R.string.format_name_phone), customer.getDesignerName(), customer.getDesignerTel())));
        designLayout.setPhoneClickLisn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(customer.getDesignerTel());
            }
        });

        // This relies on fillData having set deliveryDays before calling this method; otherwise
        // the text would show the previous load's value.
        tipsTv.setText(String.format("未确认收货 %s 天后系统自动确认收货", deliveryDays));
    }

    /**
     * Supplies the layout for this screen; the ids looked up in initData must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.site_material_confirm_layout;
    }
}
