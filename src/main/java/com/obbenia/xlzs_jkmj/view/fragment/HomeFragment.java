/*
 * Builds the home tab: a three-column grid of module entries, plus a logo and contact details
 * taken from the fragment arguments, and per-module warning counts fetched from the server.
 * onCreate reads the arguments and onCreateView binds them to views. Each onResume calls
 * loadWarnNum, whose result updateBadges writes onto the module items and onto the grid cells that
 * are laid out. When the push-history count is positive, a prompt offers to open PushHisActivity;
 * the "isFirstShow" preference decides whether it appears.
 */
package com.obbenia.xlzs_jkmj.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.base.BaseFragment;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.util2.AppUtils;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.ContactWayItem;
import com.obbenia.xlzs_jkmj.model.HomeWarnNumItem;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.view.login.PushHisActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

    private MenuItemAdapter menuAdapter;
    private RecyclerView menuRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private ImageView homeLogoIv;

    private TextView onlinePhoneTv;
    private TextView websiteTv;
    private TextView serviceHotlineTv;

    /**
     * Holds the latest warning request so onDestroy can cancel it.
     */
    Call<HomeWarnNumItem> warnCall;
    private ArrayList<ModuleListItem> moduleItems = new ArrayList<>();
    private ContactWayItem contactItem = new ContactWayItem();

    /**
     * Count for the "tsls" module. updateBadges sets it, and the code right after reads it to
     * decide on the unread prompt.
     */
    private int unreadCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // A missing "moduleItems" list becomes empty. A missing contact item leaves contactItem
        // null, which bindContactInfo checks.
        moduleItems = bundle.getParcelableArrayList("moduleItems");
        if (moduleItems == null) {
            moduleItems = new ArrayList<>();
        }
        contactItem = bundle.getParcelable("contactItems");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        homeLogoIv = rootView.findViewById(R.id.home_head_logo_iv);

        // menu 列表
        menuAdapter = new MenuItemAdapter(getActivity(), moduleItems, "home");
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        menuRecyclerView = rootView.findViewById(R.id.recycler_view);
        menuRecyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动
        menuRecyclerView.setHasFixedSize(true); // 置高性能并真正发挥GridLayoutManager重用机制,禁止GridLayoutManager重新布局列表项
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        menuRecyclerView.setAdapter(menuAdapter);

        // Taps go to openModule in the base fragment, with this adapter and the tapped position.
        menuAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openModule(menuAdapter, position);
            }
        });

        onlinePhoneTv = rootView.findViewById(R.id.online_phone_tv);
        websiteTv = rootView.findViewById(R.id.website_tv);
        serviceHotlineTv = rootView.findViewById(R.id.service_hotline_tv);
        // 绑定客服信息
        bindContactInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a warning request still pending when the fragment is destroyed.
        if (warnCall != null) {
            warnCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched again each time the fragment resumes, so the badges follow the
        // server.
        loadWarnNum();
    }


    /**
     * 加载提醒数量
     */
    private void loadWarnNum() {
        BussService service = RetrofitClient.createService(BussService.class);
        warnCall = service.getWarnList();
        warnCall.enqueue(new MyCallback<HomeWarnNumItem>() {
            @Override
            public void onSucc(Response<HomeWarnNumItem> response) {
                HomeWarnNumItem data = response.body();
                ArrayList<HomeWarnNumItem.CountItem> countItems = data.getCountItems();
                updateBadges(countItems);

                if (unreadCount > 0) {
                    // The prompt shows only while "isFirstShow" is true. Either button sets it to
                    // false, so once answered the prompt does not appear again until the flag is
                    // set back.
                    if (SpUtils.getDefault().getBoolean("isFirstShow")) {
                        // The "~" placeholder in the message is replaced by the count, e.g. 5.
                        String msg = "您有~条未读消息，请查看！".replace("~", String.valueOf(unreadCount));
                        DialogUtils.showConfirmDialog(context, msg, (dialog, which) -> {
                            dialog.dismiss();
                            SpUtils.getDefault().putBoolean("isFirstShow", false);
                            openPushHistory();
                        }, (dialog, which) -> {
                            SpUtils.getDefault().putBoolean("isFirstShow", false);
                            dialog.dismiss();
                        });
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onTokenFailed(String msg) {
                // Token expiry shows the message and ends the session through the base class
                // logout.
                ToastUtils.showShort(context, msg);
                logout();
            }

        });
    }

    /**
     * 打开推送历史
     */
    private void openPushHistory() {
        Intent intent = new Intent(context, PushHisActivity.class);
        intent.putExtra("moduleCode", "tsls");
        startActivity(intent);
    }

    /**
     * 加载客服信息
     */
    private void bindContactInfo() {
        if (moduleItems.size() > 0) {
            // The logo path comes from the last module item and is appended to the stored
            // serverUrl. With no items, the logo view keeps its layout content.
            String logoPath = moduleItems.get(moduleItems.size() - 1).getFileLocation();
            String serverUrl = SpUtils.getInstance("userData").getString("serverUrl");
            String imageUrl = serverUrl + logoPath;
            Glide.with(context).load(imageUrl).into(homeLogoIv);
        }

        if (contactItem != null) {
            onlinePhoneTv.setText(String.format("在线客服：%s", contactItem.getOnlineService()));
            websiteTv.setText(String.format("官方网址：%s", contactItem.getWebSite()));
            serviceHotlineTv.setText(contactItem.getServiceHotline());
            // Tapping the hotline text passes the number to AppUtils.callPhone.
            serviceHotlineTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(contactItem.getServiceHotline());
                }
            });
        }
    }

    /**
     * 更新徽标
     */
    private void updateBadges(ArrayList<HomeWarnNumItem.CountItem> countItems) {
        for (int i = 0; i < moduleItems.size(); i++) {
            ModuleListItem rowItem = moduleItems.get(i);
            int badge = 0;
            String id = rowItem.getModuleCode();
            for (int j = 0; j < countItems.size(); j++) {
                HomeWarnNumItem.CountItem countItem = countItems.get(j);
                String moduleCode = countItem.getModuleCode();
                if (moduleCode.equalsIgnoreCase(id)) {
                    String moduleName = rowItem.getModuleName();
                    badge = countItem.getCount();
                    // The model keeps the uncapped count; only the displayed text is capped below.
                    rowItem.setWarnNum(badge);
                    if (moduleCode.equalsIgnoreCase("tsls")) {
                        unreadCount = badge;
                    }
                    // 实现局部刷新
                    RecyclerView.ViewHolder viewHolder = menuRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder instanceof MenuItemAdapter.MenuItemHolder) {
                        if (badge > 0) {
                            // Example: a count of 150 shows as the name followed by (99) with 99
                            // in red, while a count of 0 shows the plain name.
                            badge = badge >= 99 ? 99 : badge;
                            moduleName = moduleName + "(<font color='red'>" + badge + "</font>)";
                        }
                        ((MenuItemAdapter.MenuItemHolder) viewHolder).name.setText(Html.fromHtml(moduleName));
                    }
                }
            }
        }
    }

}
