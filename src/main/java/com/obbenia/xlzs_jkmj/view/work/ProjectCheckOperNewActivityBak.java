/*
 * Collects a description and, for some roles, camera photos, then confirms a check. "yezhu" sends
 * only the text through updateCheckYz. "projectSuper" and "pm" take photos; each photo is
 * watermarked and uploaded on a background thread, and then updateCheckJl or updateCheckPm is sent
 * with the joined file records and the text. Each submit gets a fresh uploadedFiles list, and
 * message 10001 on messageHandler triggers the final submit once that round is complete. The
 * result intent returns "desc" and "dateTime", plus "selectedPhotos" server URLs for the photo
 * roles.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.PermissionsUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 确认验收
 */
@Deprecated
public class ProjectCheckOperNewActivityBak extends BaseActivity {
    /**
     * Both come from the intent, and missing values become "", so an unknown userType makes the
     * button do nothing.
     */
    private String checkId, userType;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private EditText descEditText;
    private LinearLayout imageUploadLayout;

    // 照片选择
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<UploadFileItem> uploadedFiles = new ArrayList<>();
    /**
     * Full server URLs of successful uploads in the current round, returned to the caller after
     * the submit.
     */
    private ArrayList<String> serverPhotoUrls = new ArrayList<>();
    /**
     * Kept so that onDestroy and token failure can interrupt the watermark loop.
     */
    private Thread uploadThread;
    /**
     * Captured on each button press, so a submit sends the text as it was at that press, not later
     * edits.
     */
    private String descText = "";
    /**
     * Posts of 10001 from upload callbacks run submitCheckResult on the looper this handler was
     * built on.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                submitCheckResult();
            }
        }
    };

    @Override
    public void click_listener(View v) {
        // "yezhu" submits the text directly, while "projectSuper" and "pm" upload photos first.
        // Any other userType, including "designer", does nothing.
        descText = descEditText.getText().toString();
        if (userType.equalsIgnoreCase("yezhu")) {
            submitAcceptance(descText);
        } else if (userType.equalsIgnoreCase("projectSuper")
                || userType.equalsIgnoreCase("pm")) {
            uploadSelectedPhotos();
        }
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        checkId = intent.getStringExtra("checkId");
        checkId = TextUtils.isEmpty(checkId) ? "" : checkId;
        userType = intent.getStringExtra("userType");
        userType = TextUtils.isEmpty(userType) ? "" : userType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> photos = null;
        // Request code 1 comes from openCamera. Each capture appends one path, whereas picker and
        // preview results replace the whole list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }
            // If the photo path comes back empty, only an alert is shown and the grid stays as it
            // is.
            captureManager.galleryAddPic();
            //图片路径
            String photoPath = captureManager.getCurrentPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                selectedPaths.add(photoPath);
                photoAdapter.notifyDataSetChanged();
            } else {
                showAlert("图片获取失败");
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // Picker and preview results clear the list before adding, so a null intent or extra
            // leaves no photos.
            selectedPaths.clear();
            if (photos != null) {
                selectedPaths.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The interrupt ends the loop before its next photo, but requests already enqueued still
        // finish. Pending 10001 messages are removed after that.
        if (uploadThread != null) {
            uploadThread.interrupt();
            uploadThread = null;
        }
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. Codes 1 and 3 are handled alike, and the camera
        // opens only if checkWriteStoragePermission and checkCameraPermission both now return true.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionsUtils.REQUEST_CAMERA:
                case PermissionsUtils.REQUEST_EXTERNAL_WRITE:
                    // Both permissions are checked again here because granting one code does not
                    // imply the other has been granted.
                    if (PermissionsUtils.checkWriteStoragePermission(ProjectCheckOperNewActivityBak.this)
                            && PermissionsUtils.checkCameraPermission(ProjectCheckOperNewActivityBak.this)) {
                        openCamera();
                    }
                    break;
            }
        }
    }

    /**
     * roundFiles is the list of the submit that this upload belongs to; a later submit starts a
     * new one.
     */
    private void uploadPhoto(String path, final ArrayList<UploadFileItem> roundFiles) {
        // The name is the text after the last "/" and the extension is the text after the last
        // "."; for "/d/img.jpg" these are "img.jpg" and "jpg".
        String photoName = path.substring(path.lastIndexOf("/") + 1, path.length());
        String fileExt = path.substring(path.lastIndexOf(".") + 1, path.length());
        String imgStr = ImageUtils.encodeImageFile(path);
        BussService bussService = RetrofitClient.createService(BussService.class);
        Call<UploadFileResultItem> call =
                bussService.uploadFile(fileExt, photoName, "projectCheck_" + userType, imgStr);
        call.enqueue(new MyCallback<UploadFileResultItem>() {
            @Override
            public void onFail(String msg) {
                showResultMessage(msg);
            }

            @Override
            public void onSucc(Response<UploadFileResultItem> response) {
                UploadFileResultItem resultItem = response.body();
                UploadFileItem fileItem = resultItem.getUploadFileItem();
                roundFiles.add(fileItem);
                // Full server URLs of the latest round are collected here and returned to the
                // caller as "selectedPhotos".
                if (roundFiles == uploadedFiles) {
                    serverPhotoUrls.add(XlzsApplication.serverUrl + fileItem.getFileLocation());
                }
                //删除本地已上传的图片文件; a selected photo is the user's own and stays
                String filePath = path.replace("label_", "");
                // Every "label_" in the path is removed to find a second file. For example,
                // "/d/label_img.jpg" points to "/d/img.jpg", which is deleted unless it is one of
                // the user's selected paths.
                File labelImgFile = new File(filePath);
                if (labelImgFile.exists() && !selectedPaths.contains(filePath)) {
                    labelImgFile.delete();
                }

                File fileTemp = new File(path);
                if (fileTemp.exists()) {
                    fileTemp.delete();
                }
                // The submit is posted only once the success count of the latest round equals the
                // selection size and the screen is still there, so any failed upload leaves it
                // unsent.
                if (roundFiles == uploadedFiles && uploadedFiles.size() == selectedPaths.size() && !isDestroyed()) {
                    messageHandler.sendEmptyMessage(10001);
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                // After a token failure, no more photos are processed and any queued submit is
                // dropped, so a later success cannot trigger a submit.
                handleTokenFailure(msg);
                if (uploadThread != null) {
                    uploadThread.interrupt();
                }
                messageHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * 提交验收信息
     */
    private void submitCheckResult() {
        // Every "[" and "]" is stripped from the JSON array. For example, [{"a":1}] becomes
        // {"a":1}, and brackets inside values are removed too.
        String imgText = JsonUtils.toJson(uploadedFiles);
        imgText = imgText.replace("[", "");
        imgText = imgText.replace("]", "");
        BussService bussService = RetrofitClient.createService(BussService.class);
        Call<BaseHttpModel> call;
        // Only "projectSuper" and "pm" reach this method, so the else branch is taken for "pm".
        if (userType.equalsIgnoreCase("projectSuper")) {
            //监理
            call = bussService.updateCheckJl(checkId, imgText, descText);
        } else {
            //项目经理
            call = bussService.updateCheckPm(checkId, imgText, descText);
        }
        call.enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                showResultMessage(msg);
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                showAlert("提交成功");
                // "dateTime" is serverDateTime, the same value stamped on the watermarks in this
                // round.
                Intent intent = new Intent();
                intent.putExtra("desc", descText);
                intent.putExtra("dateTime", serverDateTime);
                intent.putStringArrayListExtra("selectedPhotos", serverPhotoUrls);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTokenFailed(String msg) {
                handleTokenFailure(msg);
            }
        });
    }

    /**
     * 上传所选图片，全部上传后提交验收
     */
    private void uploadSelectedPhotos() {
        // Photos are required for these roles; with none selected, an alert is shown and nothing
        // is sent.
        if (selectedPaths.size() <= 0) {
            showAlert("请选择图片");
            return;
        }
        showProgressDialog();
        // A new counter list that uploadPhoto compares against selectedPaths.size(), and no URLs
        // of an earlier attempt.
        uploadedFiles = new ArrayList<>();
        // The final capture pins each callback to this round's list, so a late success from an
        // earlier round adds to its own list and fails the identity check in uploadPhoto.
        final ArrayList<UploadFileItem> roundFiles = uploadedFiles;
        serverPhotoUrls.clear();
        // 逐张处理并上传图片
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The interrupt flag is checked before each photo, and selectedPaths is read live
                // from this background thread.
                for (int i = 0; i < selectedPaths.size() && !Thread.currentThread().isInterrupted(); i++) {
                    // 获取原始图片路径
                    String originalPath = selectedPaths.get(i);
                    // 生成待上传图片路径
                    String newPath =
                            ImageUtils.saveWatermarkedImage(context, originalPath,
                                    getUserDisplayName(), serverDateTime);
                    // 执行上传操作
                    uploadPhoto(newPath, roundFiles);
                }
            }
        });
        uploadThread.start();
    }

    private void openCamera() {
        try {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }
            // The capture intent gets read and write URI grants, and request code 1 routes the
            // result to the camera branch of onActivityResult. An IOException shows an alert,
            // while a missing camera app is only logged.
            Intent intent = captureManager.dispatchTakePictureIntent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            showAlert("图片获取失败");
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment",
                    "No Activity Found to handle Intent", e);
        }
    }

    /**
     * 业主提交验收清单
     */
    private void submitAcceptance(String desc) {
        // The owner path uploads no photos. The description is sent and returned unchanged as
        // "desc".
        showProgressDialog();
        BussService bussService = RetrofitClient.createService(BussService.class);
        Call<BaseHttpModel> call = bussService.updateCheckYz(checkId, desc);
        call.enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                showResultMessage(msg);
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                showAlert("验收成功");

                Intent intent = new Intent();
                intent.putExtra("desc", desc);
                intent.putExtra("dateTime", serverDateTime);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTokenFailed(String msg) {
                handleTokenFailure(msg);
            }
        });
    }

    @Override
    protected void initViews() {
        // The add tile here opens only the camera, never the picker, and the preview always allows
        // deletion.
        photoAdapter = new PhotoAdapter(context, selectedPaths);
        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int viewType = photoAdapter.getItemViewType(position);
                if (viewType == 1) {//添加项：检查权限后拍照
                    // The camera opens only when checkCameraPermission and checkWriteStoragePermission both return true. Otherwise the tap
                    // does nothing.
                    if (!PermissionsUtils.checkCameraPermission(ProjectCheckOperNewActivityBak.this)) {
                        return;
                    }

                    if (!PermissionsUtils.checkWriteStoragePermission(ProjectCheckOperNewActivityBak.this)) {
                        return;
                    }

                    openCamera();
                } else {//图片项：打开预览
                    PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                    previewBuilder.setPhotos(selectedPaths);
                    previewBuilder.setCurrentItem(position);
                    previewBuilder.setShowDeleteButton(true);
                    previewBuilder.start(ProjectCheckOperNewActivityBak.this);
                }

            }
        });
        // The layout manager was already set in initData, which must run first so that
        // recyclerView is found.
        recyclerView.setAdapter(photoAdapter);

        fetchServerTime();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("确认验收");
        imageUploadLayout = $(R.id.image_upload_layout);
        recyclerView = $(R.id.recycler_view);
        recyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        descEditText = $(R.id.desc_et);

        // The upload area is hidden for "yezhu" because that path sends text only.
        if (userType.equalsIgnoreCase("yezhu")) {
            imageUploadLayout.setVisibility(View.GONE);
        } else {
            imageUploadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_check_oper_new_layout;
    }
}
