/*
 * Shows a check record and lets the signed-in role act on it. The owner ("yezhu") confirms with a
 * single server call. The supervisor ("projectSuper") first uploads the selected photos and then
 * submits the list of uploaded file records. photoPaths is both the grid's data and the upload
 * list, and uploadedFiles counts successful uploads. When the count reaches the number of photos,
 * message 10001 on messageHandler starts the submit. initData depends on fileItems from
 * getIntentData, and initViews depends on userType and the buttons that initData sets.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.PhotoAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;
import com.obbenia.xlzs_jkmj.model.UploadFileResultItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util.ImageUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class ProjectCheckOperActivity extends BaseActivity {
    private Button customerCheckBtn, superCheckBtn;
    private String dataId, ownerCheckFlag, superCheckFlag, userType;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;

    //图片选择
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Server records for the current upload round. uploadSelectedPhotos clears it, each upload
     * success appends one record, and its size is compared with photoPaths to decide when to
     * submit.
     */
    private ArrayList<UploadFileItem> uploadedFiles = new ArrayList<>();
    /**
     * File records passed in the intent. After getIntentData this is never null, and initData
     * turns each record into a full URL in photoPaths.
     */
    private ArrayList<UploadFileItem> fileItems = new ArrayList<>();

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. Upload callbacks post 10001 here so that submitSuperCheck runs on that
     * looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                submitSuperCheck();
            }
        }
    };

    @Override
    public void click_listener(View v) {
        // The two buttons take different paths. The owner button submits at once, while the
        // supervisor button uploads photos before anything is submitted.
        switch (v.getId()) {
            case R.id.customer_check_status_btn: {
                submitOwnerCheck();
            }
            break;
            case R.id.super_check_status_btn: {
                uploadSelectedPhotos();
            }
            break;
        }
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        dataId = intent.getStringExtra("dataId");
        // Null or empty extras become "" so the later equalsIgnoreCase calls never run on null.
        // For example, a missing "ownerCheckFlag" becomes "", which is not "N", so initViews shows
        // that check as already done.
        dataId = TextUtils.isEmpty(dataId) ? "" : dataId;
        ownerCheckFlag = intent.getStringExtra("ownerCheckFlag");
        ownerCheckFlag = TextUtils.isEmpty(ownerCheckFlag) ? "" : ownerCheckFlag;
        superCheckFlag = intent.getStringExtra("superCheckFlag");
        superCheckFlag = TextUtils.isEmpty(superCheckFlag) ? "" : superCheckFlag;
        fileItems = intent.getParcelableArrayListExtra("fileItems");
        // A missing list becomes an empty list, so the size check in initData still works.
        fileItems = fileItems == null ? new ArrayList<UploadFileItem>() : fileItems;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results from the picker or the preview are handled. The returned list replaces
        // photoPaths completely, so removing a photo in the preview shrinks the grid, and a null
        // intent or extra empties it.
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            photoPaths.clear();
            if (photos != null) {
                photoPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 10001 message so a pending submit is not run after the screen is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    private void uploadPhoto(String path) {
        // The name is the text after the last "/" and the extension is the text after the last
        // ".". For "/d/img_1.jpg" these are "img_1.jpg" and "jpg"; a path with no "/" gives the
        // whole path as the name.
        String photoName = path.substring(path.lastIndexOf("/") + 1, path.length());
        String fileExt = path.substring(path.lastIndexOf(".") + 1, path.length());
        String imgStr = ImageUtils.encodeImageFile(path);
        BussService bussService = RetrofitClient.createService(BussService.class);
        Call<UploadFileResultItem> call = bussService.uploadFile(fileExt, photoName, "projectCheck", imgStr);
        call.enqueue(new MyCallback<UploadFileResultItem>() {
            @Override
            public void onFail(String msg) {
                // When the device is offline, the callback's message is replaced by a fixed
                // network text before the alert. The dialog is then dismissed so the user can
                // retry.
                if (!NetworkUtils.isNetworkConnected()) {
                    msg = "网络连接失败，请检查网络";
                }
                showAlert(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<UploadFileResultItem> response) {
                UploadFileResultItem resultItem = response.body();
                UploadFileItem fileItem = resultItem.getUploadFileItem();
                // Uploads complete asynchronously, so records are appended in response order, not
                // in selection order.
                uploadedFiles.add(fileItem);
                //删除本地已上传的图片文件
                File file = new File(path);
                // The file deleted is the one at path, which is the file that was actually
                // uploaded (the path returned by saveWatermarkedImage).
                if (file.exists()) {
                    file.delete();
                }
                // Example: with 3 photos, the third success makes the sizes equal and posts 10001.
                // If any upload fails, the count never reaches 3 and nothing is submitted.
                if (uploadedFiles.size() == photoPaths.size()) {
                    messageHandler.sendEmptyMessage(10001);
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                // On a token failure the alert is shown and the user is sent back to login; the
                // progress dialog is not dismissed here.
                logoutToLogin();
            }
        });
    }

    /**
     * 监理提交验收清单
     */
    private void submitSuperCheck() {
        // The records are serialized as a JSON array, and every "[" and "]" is removed. For
        // example, [{"a":1},{"b":2}] becomes {"a":1},{"b":2}, and brackets inside field values are
        // removed as well.
        String imgText = JsonUtils.toJson(uploadedFiles);
        imgText = imgText.replace("[", "");
        imgText = imgText.replace("]", "");
        BussService bussService = RetrofitClient.createService(BussService.class);
        Call<BaseHttpModel> call = bussService.updateCheckJl(dataId, imgText, "");
        call.enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                if (!NetworkUtils.isNetworkConnected()) {
                    msg = "网络连接失败，请检查网络";
                }
                showAlert(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                showAlert("提交成功");
                // RESULT_OK tells the calling screen that the check changed before this one
                // closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                logoutToLogin();
            }
        });
    }

    /**
     * 业主提交验收清单
     */
    private void submitOwnerCheck() {
        // The owner path sends no photos, so the only state is the progress dialog, which every
        // callback except token failure closes.
        showProgressDialog();
        BussService bussService = RetrofitClient.createService(BussService.class);
        Call<BaseHttpModel> call = bussService.updateCheckYz(dataId, "");
        call.enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                if (!NetworkUtils.isNetworkConnected()) {
                    msg = "网络连接失败，请检查网络";
                }
                showAlert(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                showAlert("验收成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                logoutToLogin();
            }
        });
    }

    private void uploadSelectedPhotos() {
        // An empty selection stops here with an alert, so no round starts with a target count of
        // zero.
        if (photoPaths.size() <= 0) {
            showAlert("请选择图片");
            return;
        }
        showProgressDialog();
        // The counter starts from zero so successes from an earlier attempt do not count toward
        // this round.
        uploadedFiles.clear();
        // 逐张处理并上传图片
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < photoPaths.size(); i++) {
                    // 获取原始图片路径
                    String originalPath = photoPaths.get(i);
                    // 生成待上传图片路径
                    String newPath = ImageUtils.saveWatermarkedImage(context, originalPath, getUserDisplayName(), serverDateTime);
                    // 执行上传操作
                    uploadPhoto(newPath);
                }
            }
        });
        uploadThread.start();
    }

    @Override
    protected void initViews() {
        // Each role gets its own block. A button is active only for the role's own check while
        // that check's flag is "N"; any other flag value shows "已验收". A userType that matches no
        // block leaves the buttons as the layout defines them.
        if (userType.equalsIgnoreCase("yezhu")) {
            if (ownerCheckFlag.equalsIgnoreCase("N")) {
                customerCheckBtn.setBackground(getResources().getDrawable(R.drawable.coner_blue_border_button));
                customerCheckBtn.setText("确认验收");
                customerCheckBtn.setEnabled(true);
                customerCheckBtn.setTextColor(getResources().getColor(R.color.common_blue));
            } else {
                customerCheckBtn.setBackground(null);
                customerCheckBtn.setEnabled(false);
                customerCheckBtn.setText("已验收");
                customerCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            }

            if (superCheckFlag.equalsIgnoreCase("N")) {
                // The owner sees the photo grid only after the supervisor check is done.
                recyclerView.setVisibility(View.GONE);
                superCheckBtn.setBackground(null);
                superCheckBtn.setText("未验收");
                superCheckBtn.setEnabled(false);
                superCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                superCheckBtn.setBackground(null);
                superCheckBtn.setText("已验收");
                superCheckBtn.setEnabled(false);
                superCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            }
        }

        if (userType.equalsIgnoreCase("projectSuper")) {
            if (ownerCheckFlag.equalsIgnoreCase("N")) {
                customerCheckBtn.setBackground(null);
                customerCheckBtn.setText("未验收");
                customerCheckBtn.setEnabled(false);
                customerCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            } else {
                customerCheckBtn.setBackground(null);
                customerCheckBtn.setText("已验收");
                customerCheckBtn.setEnabled(false);
                customerCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            }

            if (superCheckFlag.equalsIgnoreCase("N")) {
                // This is the only branch that enables the supervisor button, so the upload flow
                // can start only for "projectSuper" with superCheckFlag "N".
                superCheckBtn.setBackground(getResources().getDrawable(R.drawable.coner_blue_border_button));
                superCheckBtn.setText("确认验收");
                superCheckBtn.setEnabled(true);
                superCheckBtn.setTextColor(getResources().getColor(R.color.common_blue));
            } else {
                superCheckBtn.setBackground(null);
                superCheckBtn.setText("已验收");
                superCheckBtn.setEnabled(false);
                superCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            }
        }

        //项目经理 和 设计师
        if (userType.equalsIgnoreCase("pm") ||
                userType.equalsIgnoreCase("designer")) {
            // Project managers and designers get read-only buttons whatever the flags are.
            if (ownerCheckFlag.equalsIgnoreCase("N")) {
                customerCheckBtn.setBackground(null);
                customerCheckBtn.setText("未验收");
                customerCheckBtn.setEnabled(false);
                customerCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            } else {
                customerCheckBtn.setBackground(null);
                customerCheckBtn.setText("已验收");
                customerCheckBtn.setEnabled(false);
                customerCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            }

            if (superCheckFlag.equalsIgnoreCase("N")) {
                superCheckBtn.setBackground(null);
                superCheckBtn.setText("未验收");
                superCheckBtn.setEnabled(false);
                superCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            } else {
                superCheckBtn.setBackground(null);
                superCheckBtn.setText("已验收");
                superCheckBtn.setEnabled(false);
                superCheckBtn.setTextColor(getResources().getColor(R.color.text_color_88));
            }
        }
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("验收操作");
        // userType is read from the "userData" preferences here, not from the intent, and
        // initViews relies on it.
        SpUtils spUtils = SpUtils.getInstance("userData");
        userType = spUtils.getString("userType");
        customerCheckBtn = $(R.id.customer_check_status_btn);
        superCheckBtn = $(R.id.super_check_status_btn);
        recyclerView = $(R.id.recycler_view);
        String serverUrl = spUtils.getString("serverUrl");
        // Existing files are shown by prepending serverUrl to each stored location. For example, a
        // prefix P and the location "x/a.jpg" give "Px/a.jpg", and these entries land in
        // photoPaths next to any picked local photos.
        if (fileItems.size() > 0) {
            for (UploadFileItem fileItem : fileItems) {
                String location = fileItem.getFileLocation();
                location = serverUrl + location;
                photoPaths.add(location);
            }
            photoAdapter = new PhotoAdapter(this, photoPaths, 2);
        } else {
            photoAdapter = new PhotoAdapter(this, photoPaths);
        }

        //项目经理 和 设计师
        if (userType.equalsIgnoreCase("pm") ||
                userType.equalsIgnoreCase("designer")) {
            // This replaces any adapter built above, so these roles always get the variant that
            // takes the extra argument 2.
            photoAdapter = new PhotoAdapter(this, photoPaths, 2);
        }

        // A view type of 1 opens the picker with at most 9 photos and the camera enabled, with the
        // current photoPaths preselected. Any other type previews all paths starting at the tapped
        // position, and delete is hidden only when superCheckFlag is "Y".
        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int viewType = photoAdapter.getItemViewType(position);
                if (viewType == 1) {//添加项：打开图片选择
                    PhotoPicker.PhotoPickerBuilder pickerBuilder = PhotoPicker.builder();
                    pickerBuilder.setPhotoCount(9);
                    pickerBuilder.setShowCamera(true);
                    pickerBuilder.setPreviewEnabled(false);
                    pickerBuilder.setSelected(photoPaths);
                    pickerBuilder.start(ProjectCheckOperActivity.this);
                } else {//图片项：打开预览
                    PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                    previewBuilder.setPhotos(photoPaths);
                    previewBuilder.setCurrentItem(position);
                    if (superCheckFlag.equalsIgnoreCase("Y")) {
                        previewBuilder.setShowDeleteButton(false);
                    } else {
                        previewBuilder.setShowDeleteButton(true);
                    }
                    previewBuilder.start(ProjectCheckOperActivity.this);
                }
            }
        });
        // A vertical staggered grid with three columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_check_oper_layout;
    }
}
