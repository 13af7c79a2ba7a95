/*
 * Hosts four bottom tabs and, for whichever tab is chosen, swaps in a newly built fragment that
 * gets that tab's module list. The module lists and contact info arrive through the launching
 * intent in getIntentData. initData looks up the toolbar, title and tab bar, and initViews then
 * uses those views to build the tabs and open the first one. Each resume also refreshes the stored
 * change-type list from the server, and the back key sends the user to the home screen rather than
 * closing this screen.
 */
package com.obbenia.xlzs_jkmj.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.base.BaseFragment;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.CheckWarnConfigListItem;
import com.obbenia.xlzs_jkmj.model.ContactWayItem;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.view.fragment.HomeFragment;
import com.obbenia.xlzs_jkmj.view.fragment.MaterialFragment;
import com.obbenia.xlzs_jkmj.view.fragment.MineFragment;
import com.obbenia.xlzs_jkmj.view.fragment.SiteFragment;
import com.obbenia.xlzs_jkmj.view.tab.TabItem;
import com.obbenia.xlzs_jkmj.view.tab.TabLayout;

import java.util.ArrayList;

import retrofit2.Response;

public class HomeActivity extends BaseActivity implements TabLayout.OnTabItemClickListener {
    private TextView titleView;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ArrayList<TabItem> tabItems;
    private ContactWayItem contactWay;
    /**
     * One list per tab, filled from the intent and handed to that tab's fragment in
     * onTabItemClick.
     */
    private ArrayList<ModuleListItem> homeModules,siteModules,materialModules,mineModules;
    /**
     * 获取变更类型
     */
    private void fetchChangeType() {
        // Refetches on every onResume. On success the change-type items are saved as JSON under
        // "changeType" in the "userData" preferences. A failure or a token failure leaves whatever
        // was stored before untouched.
        RetrofitClient.createService(BussService.class)
                .getChangeType()
                .enqueue(new MyCallback<CheckWarnConfigListItem>() {
                    @Override
                    public void onSucc(Response<CheckWarnConfigListItem> response) {
                        SpUtils.getInstance("userData")
                                .putString("changeType", JsonUtils.toJson(response.body().getChangeTypeItems()));
                    }

                    @Override
                    public void onFail(String message) {
                    }

                    @Override
                    public void onTokenFailed(String message) {

                    }
                });
    }


    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // The extra keys must match the ones the launching screen used. A missing key leaves that
        // list null, and its tab then receives a null list.
        homeModules = intent.getParcelableArrayListExtra("homeModule");
        contactWay = intent.getParcelableExtra("contactWay");
        siteModules = intent.getParcelableArrayListExtra("siteModule");
        materialModules = intent.getParcelableArrayListExtra("materialModule");
        mineModules = intent.getParcelableArrayListExtra("mineModule");
    }

    @Override
    protected void initViews() {
         // Uses toolbar, titleView and tabLayout, which are assigned only in initData, so initData
         // has to run before this method.
         setSupportActionBar(toolbar);
        titleView.setText(R.string.home);

        // The first TabItem argument is the index that onTabItemClick switches on to pick the
        // module list, so these numbers must stay in step with that switch.
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(0, R.drawable.tab_home, R.string.home, HomeFragment.class));
        tabItems.add(new TabItem(1, R.drawable.tab_site, R.string.site, SiteFragment.class));
        tabItems.add(new TabItem(2, R.drawable.tab_material, R.string.material, MaterialFragment.class));
        tabItems.add(new TabItem(3, R.drawable.tab_mine, R.string.mine, MineFragment.class));

        tabLayout.setupTabs(tabItems, this);
        // Opens the home tab right away so the content area is filled on first show.
        onTabItemClick(tabItems.get(0));
        SpUtils.getDefault().putBoolean("isFirstShow", true);

    }

    @Override
    protected void initData() {
        toolbar = $(R.id.toolbar);
        titleView = $(R.id.title_tv);
        tabLayout = $(R.id.tab_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout;
    }

    //拦截返回键操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled (repeat count 0); held-key repeats fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Starting the home-category intent moves the user out to the home screen instead of
            // letting Back finish this activity.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }




    @Override
    protected void onResume() {
        super.onResume();
        fetchChangeType();
    }

    @Override
    public void onTabItemClick(TabItem tabItem) {
        try {
            titleView.setText(tabItem.labelRes);
            // indexOf finds the tab by equality in tabItems, so for items from that list it gives
            // their position; for example, the material tab gives 2.
            tabLayout.selectTab(tabItems.indexOf(tabItem));
            Bundle bundle = new Bundle();
            // Picks the argument list by tab index; for example, index 1 puts siteModules under
            // "moduleItems". Only the home tab also gets the contact info, under "contactItems".
            switch (tabItem.index) {
                case 0:
                    bundle.putParcelableArrayList("moduleItems",homeModules);
                    bundle.putParcelable("contactItems",contactWay);
                    break;
                case 1:
                    bundle.putParcelableArrayList("moduleItems",siteModules);
                    break;
                case 2:
                    bundle.putParcelableArrayList("moduleItems",materialModules);
                    break;
                case 3:
                    bundle.putParcelableArrayList("moduleItems",mineModules);
                    break;
                default:

            }
            // A new fragment is created on every click, even for the tab already shown, so the
            // replace below discards the previous one and its state.
            BaseFragment fragment = tabItem.fragmentClass.newInstance();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, fragment)
                    .commitAllowingStateLoss();

        } catch (InstantiationException e) {
            // If the fragment class can't be instantiated, the title and tab selection have
            // already changed but the content stays as it was.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
