/*
 * Collects a project acceptance confirmation: an evaluation picked from a dialog, photos taken
 * with the camera or trimmed in a preview, and a remark. On submit, validateAndSubmit checks the
 * input by user type, then a background thread watermarks each photo and enqueues its upload. Each
 * successful upload callback adds its file to the list of its own submit round. When that list
 * reaches the number of selected photos, message 10001 goes to the handler, which calls
 * submitCheck. A successful check submission returns result 20001 with isCheck "Y" and closes the
 * screen.
 */
package com.obbenia.xlzs_jkmj.view.check;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.XlzsApplication;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.PermissionsUtils;

import retrofit2.Response;

/**
 * Description: 项目验收确认
 */
public class ProjectCheckOperNewActivity extends BaseActivity {

    //选择框
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Backs photoAdapter directly, so every change here is followed by notifyDataSetChanged. It
     * holds the user's own photo paths, not the watermarked copies.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced by a new list on every submit that has photos. uploadPhoto compares list identity
     * against this field to tell whether a callback belongs to the current round.
     */
    private ArrayList<UploadFileItem> uploadedFiles = new ArrayList<UploadFileItem>();
    /**
     * Gets serverUrl plus the file location for each successful upload and is never cleared.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<String>();
    /**
     * The most recent upload thread, interrupted on destroy or on a token failure.
     */
    private Thread uploadThread;

    // 备注
    private EditText descEt;
    /**
     * Read from descEt only when the submit button is clicked.
     */
    private String remark="";
    /**
     * checkId, basCustomerId and userType are set to "" when the extra is missing, so they are
     * never null afterwards.
     */
    private String checkId;
    private String basCustomerId;
    private String userType;
    private LinearLayout evaluateLayout;
    private Button evaluateBtn;
    /**
     * Null until a dialog choice is made, then one of "yx", "hg" or "bhg".
     */
    private String evaluateResult;

    // 图片全部上传完成后提交验收
    private Handler handler = new Handler()
    {
        // A Handler built without a Looper binds to the thread that constructs the activity. So
        // submitCheck runs there whichever thread sends 10001.
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case 10001:
                    submitCheck();
                    break;
            }
        }
    };

    @Override
    public void click_listener(View view) {
        // The remark is captured before validation so its length check sees the text as typed.
        remark = descEt.getText().toString();
        validateAndSubmit();
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        checkId = intent.getStringExtra("checkId");
        checkId = TextUtils.isEmpty(checkId)?"":checkId;
        basCustomerId = intent.getStringExtra("basCustomerId");
        basCustomerId = TextUtils.isEmpty(basCustomerId)?"":basCustomerId;
        userType = intent.getStringExtra("userType");
        // For example, a missing userType becomes "" and the upload category is then
        // "projectCheck_" rather than "projectCheck_null".
        userType = TextUtils.isEmpty(userType)?"":userType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // If captureManager is null, a new one is created here, and an empty current path
            // shows the failure alert instead of adding a photo.
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }
            captureManager.galleryAddPic();
            String imagePath = captureManager.getCurrentPhotoPath();
            if(!(TextUtils.isEmpty(imagePath))) {
                selectedPhotos.add(imagePath);
                photoAdapter.notifyDataSetChanged();
            }else{
                showAlert("图片获取失败");
            }
        } else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // 选择或预览图片返回
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // The picker or preview result replaces the whole selection. For example, deleting one
            // of three photos in the preview leaves two. A null intent or a missing list clears
            // the selection.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting only stops the loop before the next photo. Uploads already enqueued still
        // call back, which is why onSucc also checks isDestroyed.
        if(uploadThread != null) {
            uploadThread.interrupt();
            uploadThread = null;
        }

        // 取消Handler发送的任务
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. The picker opens only for the camera and storage
        // requests, and only when both checks pass again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if ((requestCode == PermissionsUtils.REQUEST_CAMERA || requestCode == PermissionsUtils.REQUEST_EXTERNAL_WRITE) && PermissionsUtils.checkWriteStoragePermission(this) && PermissionsUtils.checkCameraPermission(this)) {
                openPhotoPicker();
            }
        }
    }

    private void submitCheck() {
        // All square brackets are stripped from the JSON of the current round's items. For
        // example, a two-item array becomes the two serialized items separated by a comma. Without
        // photos, the list sent is whatever uploadedFiles holds at that moment.
        String fileIds = JsonUtils.toJson(uploadedFiles).replace("[", "").replace("]","");
        RetrofitClient.createService(BussService.class)
                        .addCheckSub(checkId,basCustomerId,evaluateResult,remark,fileIds)
                        .enqueue(new MyCallback<BaseHttpModel>() {
                            @Override
                            public void onFail(String message) {
                                showResultMessage(message);
                            }

                            @Override
                            public void onSucc(Response<BaseHttpModel> response) {
                                // On success the progress dialog shown in validateAndSubmit is
                                // dismissed before the result is set and the activity finishes.
                                dismissProgressDialog();

                                showAlert("提交成功");

                                Intent intent = new Intent();
                                intent.putExtra("isCheck","Y");
                                ProjectCheckOperNewActivity.this.setResult(20001,intent);

                                ProjectCheckOperNewActivity.this.finish();
                            }

                            @Override
                            public void onTokenFailed(String message) {
                                handleTokenFailure(message);
                            }
                        });
    }

    /**
     * Checks run in this order. Users other than "pm" must pick an evaluation. Users other than
     * "yezhu" need at least one photo. The remark may be at most 100 characters, so 101 is
     * rejected.
     */
    private void validateAndSubmit() {

        if(!getUserType().equals("pm")){
            if (TextUtils.isEmpty(evaluateResult)) {
                showAlert("请选择验收评价");
                return;
            }
        }

        if(!getUserType().equals("yezhu")){
            if (selectedPhotos.size() <= 0) {
                showAlert("请选择图片");
                return;
            }
        }

        if(remark.length()>100){
            showAlert("备注长度不能超过 100 个字");
            return;
        }

        showProgressDialog();

        // Only reachable with no photos for a "yezhu" user, who then submits at once without
        // uploading.
        if(selectedPhotos.size()<=0) {
            submitCheck();
            return;
        }

        // The new list is captured as roundFiles, so late callbacks from an earlier submit add to
        // their own list and cannot trigger this round's submission.
        uploadedFiles = new ArrayList<UploadFileItem>();
        final ArrayList<UploadFileItem> roundFiles = uploadedFiles;
        // Each photo is watermarked and its upload is queued in order, until the thread is
        // interrupted. Completion is detected in the upload callbacks, not at the end of this loop.
        uploadThread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < selectedPhotos.size() && !Thread.currentThread().isInterrupted(); i++) {
                    // 选中的图片路径
                    String selectedPath = selectedPhotos.get(i);

                    //保存水印
                    String labelImageFile = ImageUtils.saveWatermarkedImage(
                            context,
                            selectedPath,
                            getUserDisplayName(),
                            serverDateTime);

                    // The call returns once the upload is enqueued. The loop does not wait for
                    // responses.
                    uploadPhoto(labelImageFile, roundFiles);
                }
            }
        });

        uploadThread.start();
    }

    /**
     * Launches camera capture with request code 1, which onActivityResult handles. The URI grant
     * flags let the camera app read and write the target file. An IOException shows the failure
     * alert, while a missing camera app is only logged.
     */
    private void openPhotoPicker() {
        try {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }
            Intent intent = captureManager.dispatchTakePictureIntent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            showAlert("图片获取失败");
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    /**
     * 选择验收评价
     */
    private void showEvaluateDialog() {
        // The two arrays are parallel by index. Picking the second item shows "合格" on the button
        // and stores "hg".
        final String[] listString = new String[]{"优秀", "合格", "不合格"};
        final String[] valueString = new String[]{"yx", "hg", "bhg"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ProjectCheckOperNewActivity.this);
        builder.setItems(listString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                evaluateBtn.setText(listString[which]);
                evaluateResult = valueString[which];
            }
        });

        builder.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_check_oper_new_layout;
    }

    @Override
    protected void initViews() {

        // "pm" users never see the evaluation row, matching validateAndSubmit, which skips the
        // evaluation check for them.
        if(getUserType().equals("pm")){
            evaluateLayout.setVisibility(View.GONE);
        }

        // evaluateLayout and recyclerView used here are assigned in initData, so that must have
        // run first.
        photoAdapter = new PhotoAdapter(context, selectedPhotos);
        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Cells of view type 1 open the camera after both checks pass. Every other cell
                // opens a preview of the current selection, where photos can be deleted.
                if (photoAdapter.getItemViewType(position) == 1) {
                    if (!PermissionsUtils.checkCameraPermission(ProjectCheckOperNewActivity.this)) {
                        return;
                    }
                    if (!PermissionsUtils.checkWriteStoragePermission(ProjectCheckOperNewActivity.this)) {
                        return;
                    }

                    openPhotoPicker();

                } else {
                    PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                    previewBuilder.setPhotos(selectedPhotos);
                    previewBuilder.setCurrentItem(position); // 当前预览照片的位置
                    previewBuilder.setShowDeleteButton(true); // 是否可以删除照片
                    previewBuilder.start(ProjectCheckOperNewActivity.this); // 打开预览
                }
            }
        });

        recyclerView.setAdapter(photoAdapter);

        fetchServerTime();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("确认验收");

        evaluateLayout = $(R.id.check_evaluate_layout);
        evaluateBtn = $(R.id.check_evaluate_btn);
        evaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog();
            }
        });

        recyclerView = $(R.id.recycler_view);
        // The photo grid has three columns and scrolls vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        descEt = $(R.id.desc_et);
    }

    /**
     * roundFiles is the list of the submit that this upload belongs to; a later submit starts a
     * new one.
     */
    private void uploadPhoto(final String filePath, final ArrayList<UploadFileItem> roundFiles) {
        // For "/x/label_a.jpg", displayName is "label_a.jpg" and extendName is "jpg". The encoded
        // file content is sent under category "projectCheck_" plus userType.
        final String displayName = filePath.substring(filePath.lastIndexOf("/") + 1,filePath.length());
        String extendName = filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());

        String fileContent = ImageUtils.encodeImageFile(filePath);

        RetrofitClient.createService(BussService.class)
                .uploadFile(extendName,displayName,"projectCheck_"+userType,fileContent)
                .enqueue(new MyCallback<UploadFileResultItem>() {
                    @Override
                    public void onFail(String message) {
                        showResultMessage(message);
                    }

                    @Override
                    public void onSucc(Response<UploadFileResultItem> response) {
                        UploadFileItem uploadFileItem = response.body().getUploadFileItem();
                        roundFiles.add(uploadFileItem);

                        String fileFullPath = XlzsApplication.serverUrl + uploadFileItem.getFileLocation();
                        uploadedUrls.add(fileFullPath);

                        //删除本地临时图片文件; a selected photo is the user's own and stays
                        String labelImagePath  = filePath.replace("label_","");
                        File labelImageFile = new File(labelImagePath);
                        if(labelImageFile.exists() && !selectedPhotos.contains(labelImagePath)) labelImageFile.delete();

                        // The watermarked file itself is deleted after every successful upload.
                        File imageFile = new File(filePath);
                        if(imageFile.exists()) imageFile.delete();

                        // The check is submitted once, when the last photo's upload succeeds. A
                        // failed upload never reaches this count, so nothing is submitted for that
                        // batch, nor for an earlier batch or once the screen is gone.
                        if(roundFiles == uploadedFiles && uploadedFiles.size() == selectedPhotos.size() && !isDestroyed()) {
                            handler.sendEmptyMessage(10001);
                        }
                    }

                    @Override
                    public void onTokenFailed(String message) {
                        // 停止正在上传的文件线程
                        if(uploadThread != null) uploadThread.interrupt();

                        // 取消其他正在等待的线程发送的任务
                        handler.removeCallbacksAndMessages(null);

                        handleTokenFailure(message);
                    }
                });
    }
}
