/*
 * Shows the receipt records of one site material confirmation. The record arrives as the "item"
 * parcelable extra, is fetched by its confirm id through the business service, and is listed in a
 * RecyclerView. The title bar's right text serves as a confirm-receipt button, and its visibility
 * depends on the current user's role flag and the self-buy flag. Tapping it opens the confirm
 * operation screen with the same item under request code 10001. A RESULT_OK return hides the
 * button and reloads the list.
 */
package com.obbenia.xlzs_jkmj.view.sitematerial;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.SiteMaterialRecvDetailAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialRecvDetailItem;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialRecvDetailListItem;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;

import java.util.ArrayList;

import retrofit2.Response;

public class SiteMaterialRecvDetailActivityNew extends BaseActivity {
    private RecyclerView recyclerView;

    /**
     * Id sent to getSiteRecvDetail to fetch this confirmation's receipt records.
     */
    private String siteConfirmId;
    private String pmReceivedFlag;
    private String custReceivedFlag;
    private String superReceivedFlag;

    private String selfBuyFlag;

    private SiteMaterialRecvDetailAdapter adapter;
    private SitematerialConfirmItemNew confirmItem;

    @Override
    public void getIntentData() {
        // If the extra is absent, every field below stays null: the detail request goes out with a
        // null id, and any of the three named roles counts as not received.
        this.confirmItem = getIntent().getParcelableExtra("item");
        if (this.confirmItem != null) {
            this.siteConfirmId = this.confirmItem.getSiteConfirmId();
            this.selfBuyFlag = this.confirmItem.getSelfBuyFlag();
            this.custReceivedFlag = this.confirmItem.getReceivedFlagCust();
            this.pmReceivedFlag = this.confirmItem.getReceivedFlagPm();
            this.superReceivedFlag = this.confirmItem.getReceivedFlagSuper();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.site_material_recv_detail_layout_new;
    }

    @Override
    protected void initViews() {
        loadRecvDetail();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("收货记录");

        rightTextView.setText("确认收货");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmOper();
            }
        });

        // received flag of the current user's role; any other role counts as received, and a role
        // without a flag has not received
        String receivedFlag = "1";
        // Example: a "pm" user whose pmReceivedFlag is "0" gets "0", so the else branch decides
        // whether the button shows. A "designer" keeps the default "1", so the button is hidden.
        switch (getUserType()) {
            case "yezhu":
                receivedFlag = custReceivedFlag;
                break;
            case "projectSuper":
                receivedFlag = superReceivedFlag;
                break;
            case "pm":
                receivedFlag = pmReceivedFlag;
                break;
        }
        if ("1".equals(receivedFlag)) {
            rightTextView.setVisibility(View.GONE);
        }else{
            // Reached only when the role has not received. The button is shown only for
            // self-bought material and non-designer users. Otherwise the layout's default
            // visibility stands.
            if ("1".equals(selfBuyFlag) && !getUserType().equalsIgnoreCase("designer")) {
                rightTextView.setVisibility(View.VISIBLE);
            }
        }

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 must match the code passed in openConfirmOper. A cancelled or unrelated result
        // leaves the button and the list as they are.
        if(resultCode == RESULT_OK && requestCode == 10001) {
            rightTextView.setVisibility(View.GONE);
            loadRecvDetail();
        }
    }

    private void openConfirmOper() {
        Intent intent = new Intent(context, SiteMaterialConfirmOperActivityNew.class);
        // The same parcelable record is forwarded, so the confirm screen acts on the confirmation
        // whose records are listed here.
        intent.putExtra("item", confirmItem);
        startActivityForResult(intent, 10001);
    }

    /**
     * Called on start and again after a successful confirmation. The progress dialog opened here
     * is dismissed in onSucc.
     */
    private void loadRecvDetail() {
        showProgressDialog();
        RetrofitClient.createService(BussService.class)
                .getSiteRecvDetail(siteConfirmId).enqueue(new MyCallback<SiteMaterialRecvDetailListItem>() {
            @Override
            public void onFail(String message) {
                showResultMessage(message);
            }

            @Override
            public void onSucc(Response<SiteMaterialRecvDetailListItem> response) {
                dismissProgressDialog();
                ArrayList<SiteMaterialRecvDetailItem> items = response.body().getDetailItems();
                // Each successful load with items builds a new adapter, so a reload replaces the
                // whole list. An empty result keeps any adapter set earlier and shows a no-records
                // alert instead.
                if (items.size() > 0) {
                    adapter = new SiteMaterialRecvDetailAdapter(items);
                    recyclerView.setAdapter(adapter);
                } else {
                    showAlert("暂无收货记录");
                }
            }

            @Override
            public void onTokenFailed(String message) {
                // An expired token is routed to the base class handler rather than to onFail.
                handleTokenFailure(message);
            }
        });
    }
}
