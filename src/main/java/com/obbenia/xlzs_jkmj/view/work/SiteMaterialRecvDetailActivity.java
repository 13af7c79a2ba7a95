/*
 * Shows the receipt records of one site-material confirmation in three sections: owner ("yezhu"),
 * supervisor ("projectSuper") and "pm". getIntentData reads the parcelable "item" and its received
 * flags. initData uses those flags to decide whether the current user sees the "确认收货" button, and
 * it also binds the section views. initViews starts loadRecvDetail, whose callback fills the
 * per-role path lists and detail fields and then calls showDetails, so the views must be bound
 * before the response arrives. The button opens the confirm screen for a result, and a RESULT_OK
 * reply hides the button and reloads the records.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.PhotoAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialRecvDetailItem;
import com.obbenia.xlzs_jkmj.model.sitematerial.SiteMaterialRecvDetailListItem;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialConfirmOperActivityNew;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

import retrofit2.Response;

@Deprecated
public class SiteMaterialRecvDetailActivity extends BaseActivity {
    /**
     * Id sent to getSiteRecvDetail; stays null when the intent carries no "item".
     */
    private String siteConfirmId;
    private String selfBuyFlag;
    /**
     * Per-role received flags copied from confirmItem; initData treats "1" as "this role already
     * received".
     */
    private String customerReceivedFlag;
    private String superReceivedFlag;
    private String pmReceivedFlag;
    private SitematerialConfirmItemNew confirmItem;
    /**
     * Last entry seen for each role; showDetails skips a section while its entry is still null,
     * and a reload never resets these back to null.
     */
    private SiteMaterialRecvDetailItem customerRecvDetail;
    private SiteMaterialRecvDetailItem superRecvDetail;
    private SiteMaterialRecvDetailItem pmRecvDetail;

    private RecyclerView customerRecyclerView;
    private RecyclerView superRecyclerView;
    private RecyclerView pmRecyclerView;

    private PhotoAdapter customerPhotoAdapter;
    private PhotoAdapter superPhotoAdapter;
    private PhotoAdapter pmPhotoAdapter;

    private TextView customerRemarkTv;
    private TextView superRemarkTv;
    private TextView pmRemarkTv;

    private TextView customerStatusBtn;
    private TextView superStatusBtn;
    private TextView pmStatusBtn;

    /**
     * The same list instances are handed both to the adapters and to PhotoPreview, and
     * loadRecvDetail refills them in place. Each element is getServerUrl() followed directly by
     * the file's location.
     */
    private ArrayList<String> customerPhotoPaths = new ArrayList<>();
    private ArrayList<String> superPhotoPaths = new ArrayList<>();
    private ArrayList<String> pmPhotoPaths = new ArrayList<>();

    private void openConfirmOper(){
        Intent intent = new Intent(context, SiteMaterialConfirmOperActivityNew.class);
        intent.putExtra("item",confirmItem);
        // The request code 10001 must match the check in onActivityResult, or the list will not
        // reload after a confirmation.
        startActivityForResult(intent,10001);
    }

    /**
     * Fetches the receipt entries for siteConfirmId and files each one under its role. If the same
     * role appears twice, the later entry wins, photos included. Entries with any other user type
     * are ignored.
     */
    private void loadRecvDetail() {
        showProgressDialog();
        RetrofitClient.createService(BussService.class).getSiteRecvDetail(this.siteConfirmId).enqueue(new MyCallback<SiteMaterialRecvDetailListItem>() {
            @Override
            public void onSucc(Response<SiteMaterialRecvDetailListItem> response) {
                dismissProgressDialog();
                SiteMaterialRecvDetailListItem item = response.body();
                ArrayList<SiteMaterialRecvDetailItem> detailItems = item.getDetailItems();
                // An empty list leaves the lists, the details and the screen untouched, and
                // showDetails is not called.
                if (detailItems.size() > 0) {
                    // Clearing all three first means a role missing from this response ends with
                    // an empty list. Its detail field keeps the old entry, so showDetails still
                    // rebinds that section with no photos.
                    customerPhotoPaths.clear();
                    superPhotoPaths.clear();
                    pmPhotoPaths.clear();
                    for (SiteMaterialRecvDetailItem detailItem : detailItems) {
                        String code = detailItem.getUserType();
                        // An entry without userType is ignored like any other type.
                        switch (code == null ? "" : code) {
                            case "yezhu":
                                customerRecvDetail = detailItem;
                                // This clear is what makes a repeated role replace the earlier
                                // photos instead of appending to them.
                                customerPhotoPaths.clear();
                                ArrayList<UploadFileItem> customerFiles = detailItem.getFiles();
                                // A null or empty file list leaves this role's path list empty.
                                if(customerFiles != null && customerFiles.size() > 0){
                                    for (UploadFileItem file:customerFiles){
                                        String filePath = file.getFileLocation();
                                        customerPhotoPaths.add(getServerUrl() + filePath);
                                    }
                                }
                                break;
                            case "projectSuper":
                                superRecvDetail = detailItem;
                                superPhotoPaths.clear();
                                ArrayList<UploadFileItem> superFiles = detailItem.getFiles();
                                if(superFiles != null && superFiles.size() > 0){
                                    for (UploadFileItem file:superFiles){
                                        String filePath = file.getFileLocation();
                                        superPhotoPaths.add(getServerUrl() + filePath);
                                    }
                                }
                                break;
                            case "pm":
                                pmRecvDetail = detailItem;
                                pmPhotoPaths.clear();
                                ArrayList<UploadFileItem> pmFiles = detailItem.getFiles();
                                if(pmFiles != null && pmFiles.size() > 0){
                                    for (UploadFileItem file:pmFiles){
                                        String filePath = file.getFileLocation();
                                        pmPhotoPaths.add(getServerUrl() + filePath);
                                    }
                                }
                                break;
                        }
                    }
                    showDetails();
                }
            }

            @Override
            public void onFail(String msg) {
                // The connectivity check only chooses which message to show; the request result
                // itself is not inspected again.
                if (!NetworkUtils.isNetworkConnected()) {
                    showAlert("网络连接失败，请检查网络");
                } else {
                    showAlert(msg);
                }
                dismissProgressDialog();
            }

            @Override
            public void onTokenFailed(String msg) {
                // The progress dialog is not dismissed on this path before logoutToLogin runs.
                showAlert(msg);
                logoutToLogin();
            }
        });
    }

    /**
     * A new adapter is built on each call. A section whose detail is null keeps whatever it showed
     * before. Each click handler passes PhotoPreview's builder the same list the adapter displays, together
     * with the tapped position.
     */
    private void showDetails() {
        // 业主反馈
        if (customerRecvDetail != null) {
            // Remark and status come from the detail entry, while the photos come from the path
            // list filled in loadRecvDetail.
            customerRemarkTv.setText(customerRecvDetail.getRemark());
            markReceived(customerReceivedFlag, customerStatusBtn);
            customerPhotoAdapter = new PhotoAdapter(context, customerPhotoPaths, 2);
            customerRecyclerView.setAdapter(customerPhotoAdapter);
            customerPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    PhotoPreview.PhotoPreviewBuilder builder = PhotoPreview.builder();
                    builder.setPhotos(customerPhotoPaths);
                    builder.setCurrentItem(pos);
                    // The preview opens without a delete button, so the shown list is never
                    // changed from the preview.
                    builder.setShowDeleteButton(false);
                    builder.start(SiteMaterialRecvDetailActivity.this);
                }
            });
        }
        // 管家反馈
        if (pmRecvDetail != null) {
            pmRemarkTv.setText(pmRecvDetail.getRemark());
            markReceived(pmReceivedFlag, pmStatusBtn);
            pmPhotoAdapter = new PhotoAdapter(context, pmPhotoPaths, 2);
            pmRecyclerView.setAdapter(pmPhotoAdapter);
            pmPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    PhotoPreview.PhotoPreviewBuilder builder = PhotoPreview.builder();
                    builder.setPhotos(pmPhotoPaths);
                    builder.setCurrentItem(pos);
                    builder.setShowDeleteButton(false);
                    builder.start(SiteMaterialRecvDetailActivity.this);
                }
            });
        }

        // 项目监理反馈
        if (superRecvDetail != null) {
            superRemarkTv.setText(superRecvDetail.getRemark());
            markReceived(superReceivedFlag, superStatusBtn);
            superPhotoAdapter = new PhotoAdapter(context, superPhotoPaths, 2);
            superRecyclerView.setAdapter(superPhotoAdapter);
            superPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    PhotoPreview.PhotoPreviewBuilder builder = PhotoPreview.builder();
                    builder.setPhotos(superPhotoPaths);
                    builder.setCurrentItem(pos);
                    builder.setShowDeleteButton(false);
                    builder.start(SiteMaterialRecvDetailActivity.this);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.site_material_recv_detail_layout;
    }

    @Override
    public void getIntentData() {
        // Without an "item" extra every flag and siteConfirmId stay null; initData then never
        // shows the button, because selfBuyFlag is not "1".
        confirmItem = getIntent().getParcelableExtra("item");
        if (confirmItem != null) {
            siteConfirmId = confirmItem.getSiteConfirmId();
            selfBuyFlag = confirmItem.getSelfBuyFlag();
            customerReceivedFlag = confirmItem.getReceivedFlagCust();
            pmReceivedFlag = confirmItem.getReceivedFlagPm();
            superReceivedFlag = confirmItem.getReceivedFlagSuper();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is hidden right away, before the reload finishes.
        if(resultCode == RESULT_OK && requestCode == 10001){
            rightTextView.setVisibility(View.GONE);
            loadRecvDetail();
        }
    }

    @Override
    protected void initViews() {
        // 加载收货详情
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

        //判断是否收货过
        String userType = getUserType();
        // The default "1" hides the button for any user type not listed below.
        String compareFlag = "1";
        switch (userType) {
            case "yezhu":
                compareFlag = customerReceivedFlag;
                break;
            case "projectSuper":
                compareFlag = superReceivedFlag;
                break;
            case "pm":
                compareFlag = pmReceivedFlag;
                break;
            case "designer":
                compareFlag = "1";
                break;
        }
        //如果已经收货到自己,收货按钮隐藏
        if("1".equals(compareFlag)){
            rightTextView.setVisibility(View.GONE);
        }else{//否则，收货按钮显示
            //如果是自购单且不是设计师,显示收货按钮
            if("1".equals(selfBuyFlag) && !getUserType().equalsIgnoreCase("designer")){
                rightTextView.setVisibility(View.VISIBLE);
            }
        }

        customerRemarkTv = findView(R.id.customer_remark_tv);
        superRemarkTv = findView(R.id.super_remark_tv);
        pmRemarkTv = findView(R.id.pm_remark_tv);

        customerStatusBtn = findView(R.id.customer_check_status_btn);
        superStatusBtn = findView(R.id.super_check_status_btn);
        pmStatusBtn = findView(R.id.pm_check_status_btn);

        customerRecyclerView = findView(R.id.cus_recycler_view);
        // Each photo section is a three-column vertical staggered grid.
        customerRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        superRecyclerView = findView(R.id.super_recycler_view);
        superRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        pmRecyclerView = findView(R.id.pm_recycler_view);
        pmRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Sets the label to "已收货" in common_blue. It is called only from showDetails, for sections
     * whose detail entry is non-null.
     */
    private void markReceived(String receivedFlag, TextView statusTv) {
        statusTv.setText("已收货");
        statusTv.setTextColor(getResources().getColor(R.color.common_blue));
    }

}
