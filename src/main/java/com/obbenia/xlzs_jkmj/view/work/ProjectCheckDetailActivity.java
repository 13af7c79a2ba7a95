/*
 * Shows one acceptance-check record for three roles: customer, supervisor and pm. Each role has a
 * remark, a check time and a checked or unchecked status, and the supervisor and pm roles also
 * have a photo grid. getIntentData reads the record and its flags from the Intent. initData reads
 * the user type and server URL from the userData preferences and looks up the views, and initViews
 * then fills them, so initData must run before initViews. The current user can open
 * ProjectCheckOperNewActivity for their own role, and its result updates that role's fields in
 * place and hides the confirm text.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.PhotoAdapter;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.util2.DateUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.model.ProjectCheckItem;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;
import com.obbenia.xlzs_jkmj.view.check.ProjectCheckOperNewActivity;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 *
 * @effect :[不要]验收记录详情页面
 **/
@Deprecated
public class ProjectCheckDetailActivity extends BaseActivity {

    private TextView customerRemarkTv; //客户备注
    private TextView superRemarkTv; //技工备注
    private TextView pmRemarkTv; //pm备注
    private TextView customerCheckTimeTv; //客户验收时间
    private TextView superCheckTimeTv; //技工（supervisor）验收时间
    private TextView pmCheckTimeTv; //pm验收时间
    private TextView customerCheckStatusBtn; //客户验收状态
    private TextView superCheckStatusBtn; //技工（supervisor）验收状态
    private TextView pmCheckStatusBtn; //pm验收状态
    private RecyclerView superRecyclerView; //技工（supervisor）验收照片recycler view
    private RecyclerView pmRecyclerView; //pm验收照片recycler view

    /**
     * Full photo URLs, built in initViews by putting serverUrl in front of each file location; the
     * preview opened on a tap reads these same lists.
     */
    private ArrayList<String> superPhotoPaths = new ArrayList<>();
    private ArrayList<String> pmPhotoPaths = new ArrayList<>();
    private ArrayList<UploadFileItem> superFileItems = new ArrayList<>();
    private ArrayList<UploadFileItem> pmFileItems = new ArrayList<>();
    private PhotoAdapter superPhotoAdapter;
    private PhotoAdapter pmPhotoAdapter;
    private ProjectCheckItem checkItem;
    private String dataId;
    private String customerCheckFlag;
    private String superCheckFlag;
    private String pmCheckFlag;

    /**
     * Both stay empty strings until initData loads them; an empty userType matches no role and
     * leaves the page read-only.
     */
    private String userType="";
    private String serverUrl="";

    @Override
    protected int getLayoutId() {
        return R.layout.project_check_detail_layout;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        dataId = intent.getStringExtra("dataId");
        // A missing dataId becomes an empty string, which openCheckOperation passes on as checkId.
        dataId = TextUtils.isEmpty(dataId) ? "" : dataId;

        checkItem = intent.getParcelableExtra("item");
        // The flags are read once here; onActivityResult later changes only the status views, not
        // these fields.
        customerCheckFlag = checkItem.getCustomerCheckFlag();
        superCheckFlag = checkItem.getSuperCheckFlag();
        pmCheckFlag = checkItem.getPmCheckFlag();
    }

    @Override
    protected void initViews() {
        customerRemarkTv.setText(checkItem.getCustomerRemark());
        superRemarkTv.setText(checkItem.getSuperRemark());
        pmRemarkTv.setText(checkItem.getPmRemark());
        customerCheckTimeTv.setText(DateUtils.normalizeDate(checkItem.getCustomerCheckTime()));
        superCheckTimeTv.setText(DateUtils.normalizeDate(checkItem.getSuperCheckTime()));
        pmCheckTimeTv.setText(DateUtils.normalizeDate(checkItem.getPmCheckTime()));

        updateCheckStatus(customerCheckFlag, customerCheckStatusBtn);
        updateCheckStatus(superCheckFlag, superCheckStatusBtn);
        updateCheckStatus(pmCheckFlag, pmCheckStatusBtn);

        // Only yezhu, projectSuper and pm may confirm, each only for their own role and only while
        // that role's flag is not Y (in either case).
        if(userType.equalsIgnoreCase("yezhu")
                || userType.equalsIgnoreCase("projectSuper")
                || userType.equalsIgnoreCase("pm")){
            //客户／技工／pm只能验收自己，如果已验收，不允许重复操作
            if(userType.equalsIgnoreCase("yezhu") && customerCheckFlag.equalsIgnoreCase("Y")){
                setConfirmVisibility(View.GONE);
            } else if(userType.equalsIgnoreCase("projectSuper") && superCheckFlag.equalsIgnoreCase("Y")){
                setConfirmVisibility(View.GONE);
            } else if(userType.equalsIgnoreCase("pm") && pmCheckFlag.equalsIgnoreCase("Y")){
                setConfirmVisibility(View.GONE);
            } else {//未验收
                // Relabels the right-hand text as the confirm action before showing it.
                rightTextView.setText("确认验收");
                setConfirmVisibility(View.VISIBLE);
            }
        } else {//其他用户类型仅查看
            setConfirmVisibility(View.GONE);
        }
        // The listener is set even when the text is hidden; a GONE view gets no taps, so it only
        // takes effect once the text is visible.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckOperation();
            }
        });

        //技工（supervisor）验收照片
        superFileItems = checkItem.getFileProjectSuperItems();
        // A null or empty list leaves the path list empty, so the adapter starts with no photos.
        if(superFileItems!=null && superFileItems.size()>0){
            for (UploadFileItem uploadFileItem:superFileItems){
                String filePath = uploadFileItem.getFileLocation();
                superPhotoPaths.add(serverUrl+filePath);
            }
        }
        superPhotoAdapter = new PhotoAdapter(this, superPhotoPaths, 2);
        superRecyclerView.setAdapter(superPhotoAdapter);
        superPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview opens at the tapped position over the same URL list, with deleting
                // turned off so the record stays view-only.
                PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                previewBuilder.setPhotos(superPhotoPaths);
                previewBuilder.setCurrentItem(position);
                previewBuilder.setShowDeleteButton(false);
                previewBuilder.start(ProjectCheckDetailActivity.this);
            }
        });

        //pm验收照片
        pmFileItems = checkItem.getFilePmItems();
        if(pmFileItems!=null && pmFileItems.size()>0){
            for (UploadFileItem uploadFileItem:pmFileItems){
                String filePath = uploadFileItem.getFileLocation();
                pmPhotoPaths.add(serverUrl+filePath);
            }
        }
        pmPhotoAdapter = new PhotoAdapter(this, pmPhotoPaths, 2);
        pmRecyclerView.setAdapter(pmPhotoAdapter);
        pmPhotoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                previewBuilder.setPhotos(pmPhotoPaths);
                previewBuilder.setCurrentItem(position);
                previewBuilder.setShowDeleteButton(false);
                previewBuilder.start(ProjectCheckDetailActivity.this);
            }
        });

    }



    @Override
    protected void initData() {
        leftEnable();
        setTitle(checkItem.getCheckName());

        // These two values must be loaded here because initViews compares userType against the
        // roles and builds the photo URLs from serverUrl.
        SpUtils spUtils = SpUtils.getInstance("userData");
        userType = spUtils.getString("userType");
        serverUrl=spUtils.getString("serverUrl");

        customerRemarkTv = $(R.id.customer_remark_tv);
        superRemarkTv = $(R.id.super_remark_tv);
        pmRemarkTv = $(R.id.pm_remark_tv);

        customerCheckTimeTv = $(R.id.customer_check_time_tv);
        superCheckTimeTv = $(R.id.super_check_time_tv);
        pmCheckTimeTv = $(R.id.pm_check_time_tv);

        customerCheckStatusBtn = $(R.id.customer_check_status_btn);
        superCheckStatusBtn = $(R.id.super_check_status_btn);
        pmCheckStatusBtn = $(R.id.pm_check_status_btn);

        superRecyclerView = $(R.id.super_recycler_view);
        // Three columns, laid out top to bottom.
        superRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        pmRecyclerView = $(R.id.pm_recycler_view);
        pmRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * 打开验收处理界面
     */
    private void openCheckOperation() {
        Intent intent = new Intent(context, ProjectCheckOperNewActivity.class);
        intent.putExtra("checkId", dataId);
        intent.putExtra("userType", userType);
        // Request code 10001 is matched in onActivityResult to pick up the finished check.
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data updates the page; a cancelled operation
        // leaves it unchanged.
        if (requestCode == 10001
                && resultCode == RESULT_OK && data !=null) {
            String remark = data.getStringExtra("desc");
            String checkTime = data.getStringExtra("dateTime");
            // The returned time goes through the same normalizeDate call as the initial times, so
            // both display alike.
            checkTime = DateUtils.normalizeDate(checkTime);
            ArrayList<String> photoPaths = data.getStringArrayListExtra("selectedPhotos");

            // The role is chosen by userType, as in initViews. That role's views get the returned
            // remark and time, are marked checked and lose the confirm text. The customer branch
            // has no photos to update.
            if(userType.equalsIgnoreCase("yezhu")){
                customerRemarkTv.setText(remark);
                customerCheckTimeTv.setText(checkTime);
                updateCheckStatus("Y", customerCheckStatusBtn);
                //客户／技工／pm只能验收自己，成功后不允许再操作
                setConfirmVisibility(View.GONE);
            } else if(userType.equalsIgnoreCase("projectSuper")){
                superRemarkTv.setText(remark);
                superCheckTimeTv.setText(checkTime);
                updateCheckStatus("Y", superCheckStatusBtn);
                //技工／pm只能验收自己，成功后不允许再操作
                setConfirmVisibility(View.GONE);
                //验收照片
                superPhotoAdapter.getPhotos().clear();
                // Replaces the adapter's list contents with the newly selected photos instead of
                // appending to them, then redraws the grid.
                superPhotoAdapter.getPhotos().addAll(photoPaths);
                superPhotoAdapter.notifyDataSetChanged();
            } else if(userType.equalsIgnoreCase("pm")){
                pmRemarkTv.setText(remark);
                pmCheckTimeTv.setText(checkTime);
                updateCheckStatus("Y", pmCheckStatusBtn);
                //技工／pm只能验收自己，成功后不允许再操作
                setConfirmVisibility(View.GONE);
                //验收照片
                pmPhotoAdapter.getPhotos().clear();
                pmPhotoAdapter.getPhotos().addAll(photoPaths);
                pmPhotoAdapter.notifyDataSetChanged();
            }


        }
    }

    @Override
    public void onBackPressed() {

        // Always reports RESULT_OK to the caller on back, whether or not a check was made on this
        // page.
        setResult(RESULT_OK);

        this.finish();
        super.onBackPressed();
    }

    /**
     * 设置确认按钮是否可见
     */
    private void setConfirmVisibility(int visibility){
        rightTextView.setVisibility(visibility);
    }

    /**
     * 设置状态 已验收／未验收
     */
    private void updateCheckStatus(String isChecked, TextView txtView){
        // Only N, in either case, counts as unchecked in grey; every other value, the empty string
        // included, shows as checked in blue.
        if(isChecked.equalsIgnoreCase("N")){
            txtView.setText("未验收");
            txtView.setTextColor(getResources().getColor(R.color.text_color_88));
        } else {
            txtView.setText("已验收");
            txtView.setTextColor(getResources().getColor(R.color.common_blue));
        }
    }
}
