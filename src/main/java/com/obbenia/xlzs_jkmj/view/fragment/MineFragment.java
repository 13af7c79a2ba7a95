/*
 * Shows the signed-in user's profile, read from the "userData" preferences, above a list of module
 * entries passed in the arguments, plus a logout button. onCreateView calls initViews before
 * showUserInfo, because showUserInfo writes into the text views that initViews finds. Logout asks
 * for confirmation, then calls the server, and the local logout runs from the response callback.
 */
package com.obbenia.xlzs_jkmj.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.base.BaseFragment;
import com.obbenia.xlzs_jkmj.util.DialogUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;

import java.util.ArrayList;

import retrofit2.Response;

public class MineFragment extends BaseFragment {

    private MenuItemAdapter adapter;
    private ArrayList<ModuleListItem> moduleItems = new ArrayList<>();

    private TextView nameTv;
    private TextView phoneTv;
    private TextView orgTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // moduleItems is replaced by the argument list, so getArguments must return a bundle here.
        moduleItems = bundle.getParcelableArrayList("moduleItems");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_fragment, container, false);
        // Order matters: initViews assigns nameTv, phoneTv and orgTv, which showUserInfo uses
        // right after.
        initViews(rootView);
        showUserInfo();
        return rootView;
    }

    /**
     * Logs out on the server first. Local logout follows only on success or on token failure. Any
     * other failure only shows its message.
     */
    private void logoutOnServer() {
        BussService service = RetrofitClient.createService(BussService.class);
        service.doLogout().enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(context, msg);
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                logout();
            }

            @Override
            public void onTokenFailed(String msg) {
                ToastUtils.showShort(context, msg);
                logout();
            }

        });
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo() {
        SpUtils spUtils = new SpUtils("userData");
        String userName = spUtils.getString("userName");
        String userType = spUtils.getString("userTypeStr");
        String userDesc = spUtils.getString("roleName");
        String orgName = spUtils.getString("orgName");
        String phoneNumber = spUtils.getString("phoneNumber");
        // The role is appended in parentheses when present: userName "A" with roleName "B" shows
        // "A(B)", and an empty role leaves the name as it is.
        userName = TextUtils.isEmpty(userDesc) ? userName : userName + "(" + userDesc + ")";
        nameTv.setText(userName);
        phoneTv.setText(phoneNumber);
        // An empty organisation, or the placeholder "--", hides the row instead of showing it.
        if (TextUtils.isEmpty(orgName) || orgName.equals("--")) {
            orgTv.setVisibility(View.GONE);
        } else {
            orgTv.setVisibility(View.VISIBLE);
            orgTv.setText(orgName);
        }

    }

    /**
     * 初始化view
     */
    private void initViews(View rootView) {
        nameTv = rootView.findViewById(R.id.name_tv);
        phoneTv = rootView.findViewById(R.id.phone_tv);
        orgTv = rootView.findViewById(R.id.item_02_tv);
        Button logoutBtn = rootView.findViewById(R.id.logout_btn);
        // Tapping logout only opens a confirmation; logoutOnServer runs from that dialog's click
        // listener.
        logoutBtn.setOnClickListener(v -> DialogUtils.showAlertDialog(context, "是否确认注销此账户？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutOnServer();
            }
        }));

        // The "mine" tag is passed to MenuItemAdapter along with the items.
        adapter = new MenuItemAdapter(getActivity(), moduleItems, "mine");
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));//添加分割线
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Taps go to openModule in the base fragment, with this adapter and the tapped position.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openModule(adapter, position);
            }
        });
    }

}
