/*
 * Base fragment that captures its host activity as context and offers two actions: logging out to
 * the login screen and opening a menu module. openModule maps the module code of the tapped menu
 * item to a target activity and its extras. A fixed set of codes goes to CommonOwnerActivity, and
 * the password, tsls and dzht codes go to their own screens. Every other code goes to the web view
 * with the module's URL.
 */
package com.obbenia.xlzs_jkmj.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;
import com.obbenia.xlzs_jkmj.util.ActivityStack;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.view.common.CommonOwnerActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;
import com.obbenia.xlzs_jkmj.view.login.PushHisActivity;
import com.obbenia.xlzs_jkmj.view.login.UpdatePwdActivity;
import com.obbenia.xlzs_jkmj.view.paper.ElectronPaperActivity;
import com.obbenia.xlzs_jkmj.view.webview.WebViewActivity;

public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is null before onCreate and is the host activity afterwards, so logout and
        // openModule must run after onCreate.
        context = getActivity();
    }

    /**
     * 跳转到登录页面
     */
    public void logout(){
        ActivityStack.finishAll();
        ActivityStack.finishSecondaryAll();

        // Turning off isAutoLogin in the default preferences is the one step that BaseActivity's
        // logoutToLogin does not take.
        SpUtils.getDefault().putBoolean("isAutoLogin", false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void openModule(MenuItemAdapter adapter, int index){
        ModuleListItem moduleItem = adapter.getItem(index);
        String moduleCode = moduleItem.getModuleCode();
        Intent intent;
        Bundle bundle = new Bundle();
        // Matching is exact and case-sensitive, which is why YZCX and yzcx are listed separately;
        // a null module code throws NullPointerException here.
        switch (moduleCode) {
            case "urgeMoney":
            case "payment":
            case "drawmoney":
            case "YZCX":
            case "yzcx":
            case "Payroll":
            case "workCheck":
            case "siteMaterialConfirm":
            case "xiangmuyanshou":
            case "yanshou":
            case "GQBG":
            case "KGQR":
            case "workprogress":
                // moduleCode and moduleName are the extras CommonOwnerActivity receives; e.g. code
                // KGQR opens it with that code and the item's name.
                bundle.putString("moduleCode", moduleItem.getModuleCode());
                bundle.putString("moduleName", moduleItem.getModuleName());
                intent = new Intent(context, CommonOwnerActivity.class);
                intent.putExtras(bundle);
                break;
            case "mimaxiugai":
            case "updatePwd":
                // Both password codes open the screen with no extras.
                intent = new Intent(getActivity(), UpdatePwdActivity.class);
                break;
            case "tsls":
                intent = new Intent(getActivity(), PushHisActivity.class);
                bundle.putString("moduleCode", moduleCode);
                intent.putExtras(bundle);
                break;
            case "dzht":
                intent = new Intent(getActivity(), ElectronPaperActivity.class);
                bundle.putString("moduleCode", moduleCode);
                // ElectronPaperActivity also gets the item's child module list.
                bundle.putParcelableArrayList("moduleItems", moduleItem.getModuleList());
                intent.putExtras(bundle);
                break;
            case "cailiaogoumai":
            case "checkList":
            case "dingdanxinxi":
            case "cailiaoquehuoxiugai":
            case "cailiaoyujinggenzong":
            case "selfBuyWarn":
            case "yanshouyujing":
            case "cktx":
            case "hfys":
            case "yfh":
            case "wfh":
            case "ysd":
            case "gcjldd":
            case "chargeBack":
            case "chargeBackCheckList":
            // The listed codes behave exactly like default, so an unknown code such as abc also
            // opens WebViewActivity with code, name and URL.
            default:
                bundle.putString("moduleCode", moduleItem.getModuleCode());
                bundle.putString("moduleName", moduleItem.getModuleName());
                bundle.putString("url", moduleItem.getModuleUrl());
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bundle);
                break;
        }
        startActivity(intent);
    }
}
