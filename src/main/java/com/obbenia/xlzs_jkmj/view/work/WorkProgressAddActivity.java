/*
 * Collects a progress stage, photos and a description for a customer, uploads each photo with a
 * watermark and then records the work progress. onResume loads the stage list once to fill the
 * choice dialog. In the photo grid, onActivityResult adds pictures from the camera and replaces
 * them with the result of the picker or preview. On commit, validateAndSubmit starts a thread that
 * watermarks each selected photo and enqueues its upload. Each successful upload adds its file
 * item to the current round's list, and when that list reaches the selection size, handler message
 * 10001 runs submitWorkProgress. The thread is interrupted and handler messages are cleared in
 * onDestroy and when the submit reports a token failure.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.PhotoAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CheckWarnConfigItem;
import com.obbenia.xlzs_jkmj.model.CheckWarnConfigListItem;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;
import com.obbenia.xlzs_jkmj.model.UploadFileResultItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.util.ImageUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.PermissionsUtils;

import retrofit2.Response;

public class WorkProgressAddActivity extends BaseActivity {

    private Thread uploadThread;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Local paths of the photos currently chosen; the grid shows them and validateAndSubmit
     * uploads one file per entry.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Upload results for the latest submit; replaced by a new list on each submit, and its size
     * reaching selectedPaths.size() is what triggers the final request.
     */
    private ArrayList<UploadFileItem> uploadedFiles = new ArrayList<>();
    private String customerId;
    private String configId;
    private String description;

    private Button selectProgressButton;
    private EditText descContent;

    private ArrayList<CheckWarnConfigItem> configItems;
    private String[] configNames;
    /**
     * Set only when the stage list loads successfully, so onResume retries the request after a
     * failed load.
     */
    private boolean configLoaded = false;

    @Override
    public void getIntentData() {
        super.getIntentData();

        // A missing or empty extra becomes "", the value then sent as the customer id.
        customerId = getIntent().getStringExtra("basCustomerId");
        if(TextUtils.isEmpty(customerId)){
            customerId = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the camera capture started in openCamera; captureManager is created
        // again if absent before its current photo path is read.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }

            captureManager.galleryAddPic();
            String photoPath = captureManager.getCurrentPhotoPath();
            if(!TextUtils.isEmpty(photoPath)){
                selectedPaths.add(photoPath);
                photoAdapter.notifyDataSetChanged();
            }else{
                showAlert("图片获取失败");
            }

        } else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // The picker and the preview both return the full selection, which replaces
            // selectedPaths; null data or a missing extra leaves the selection empty.
            ArrayList<String> resultPaths = null;
            if(data != null)
                resultPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

            selectedPaths.clear();
            if(resultPaths != null){
                selectedPaths.addAll(resultPaths);
            }

            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting stops the upload loop before its next photo, and clearing the handler drops
        // a queued 10001 message, so no submit starts from it after the screen closes.
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);


        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. The camera and storage requests reopen the camera
        // once both checks pass.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == PermissionsUtils.REQUEST_CAMERA || requestCode == PermissionsUtils.REQUEST_EXTERNAL_WRITE) {
                if (PermissionsUtils.checkWriteStoragePermission(this)) {
                    if (PermissionsUtils.checkCameraPermission(this)) {
                        openCamera();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!configLoaded) {
            // The dialog opened here is dismissed by both the success and the failure callback of
            // loadScheduleConfig.
            showProgressDialog();
            loadScheduleConfig();
        }
    }

    private void openCamera(){
        try {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }
            // dispatchTakePictureIntent may throw IOException, which is shown as the failed-image
            // alert; the two flags let the camera app read and write the output URI.
            Intent intent = captureManager.dispatchTakePictureIntent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            showAlert("图片获取失败");
        } catch (ActivityNotFoundException e) {
            // A device with no app to handle the capture intent only gets a log entry; no alert is
            // shown.
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    @Override
    protected void initViews() {
        $(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("施工进度");

        descContent = $(R.id.desc_content_et);

        selectProgressButton = $(R.id.sel_progress_btn);
        selectProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialogChoice();
            }
        });

        photoAdapter = new PhotoAdapter(this, selectedPaths);
        recyclerView =$(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // view type 1 is the camera cell
                if(photoAdapter.getItemViewType(position) == 1){
                    // If either check fails nothing opens here; onRequestPermissionsResult opens
                    // the camera once the requested permission is granted.
                    if(!PermissionsUtils.checkCameraPermission(WorkProgressAddActivity.this)){
                        return;
                    }
                    if(!PermissionsUtils.checkWriteStoragePermission(WorkProgressAddActivity.this)){
                        return;
                    }

                    openCamera();

                }else{
                    // Tapping a photo opens the preview at that position with deletion enabled;
                    // its result comes back to onActivityResult under PhotoPreview.REQUEST_CODE.
                    PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                    previewBuilder.setPhotos(selectedPaths);
                    previewBuilder.setCurrentItem(position);
                    previewBuilder.setShowDeleteButton(true);
                    previewBuilder.start(WorkProgressAddActivity.this);
                }
            }
        });

        fetchServerTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_progress_add_layout;
    }

    private void showProgressDialogChoice(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // configNames is built from configItems in the same order, so which, the tapped row,
        // indexes the matching item; the chosen id is what validateAndSubmit requires first.
        builder.setItems(configNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CheckWarnConfigItem configItem = configItems.get(which);
                selectProgressButton.setText(configItem.getCheckWarnName());
                configId = configItem.getCheckWarnConfigId();
            }
        });
        builder.show();
    }

    /**
     * roundFiles is the list of the submit that this upload belongs to; a later submit starts a
     * new one.
     */
    private void uploadImage(final String filePath, final ArrayList<UploadFileItem> roundFiles){
        // Example: "/d/label_a.jpg" gives title "label_a.jpg" and ext "jpg"; with no dot in the
        // path, dotIndex is 0 and ext is the whole path.
        int startIndex = filePath.lastIndexOf("/") + 1;
        int dotIndex = filePath.lastIndexOf(".") + 1;
        String title = filePath.substring(startIndex, filePath.length());
        String ext = filePath.substring(dotIndex, filePath.length());

        // Encoding runs on the upload thread, since uploadImage is called from that thread's loop.
        String imageData = ImageUtils.encodeImageFile(filePath);

        BussService service = RetrofitClient.createService(BussService.class);
        service.uploadFile(ext, title, "workProgress", imageData).enqueue(new MyCallback<UploadFileResultItem>() {
            @Override
            public void onFail(String msg) {
                // Without a connection the given message is replaced by a network hint.
                if(!NetworkUtils.isNetworkConnected()){
                    msg = "网络连接失败，请检查网络";
                }
                showAlert(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<UploadFileResultItem> response) {
                UploadFileResultItem resultItem = response.body();
                UploadFileItem uploadFileItem = resultItem.getUploadFileItem();
                // roundFiles, not the uploadedFiles field, receives the item, so a reply from an
                // earlier submit lands in that submit's own list.
                roundFiles.add(uploadFileItem);

                // "/d/label_a.jpg" gives "/d/a.jpg". After a successful upload the watermarked
                // file is deleted, and that file too unless it is one of the selected photos.
                String originalPath = filePath.replace("label_", "");
                File f = new File(originalPath);
                if(f.exists() && !selectedPaths.contains(originalPath)){
                    f.delete();
                }

                f = new File(filePath);
                if(f.exists()){
                    f.delete();
                }

                // Completion is tracked by count only. One failed upload keeps the count below the
                // selection size, so nothing is submitted; nor is an earlier round, or one whose
                // screen is gone.
                if(roundFiles == uploadedFiles && uploadedFiles.size() == selectedPaths.size() && !isDestroyed()){
                    handler.sendEmptyMessage(10001);
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                logoutToLogin();
            }
        });
    }

    private void submitWorkProgress(){
        // the uploaded file items are sent without the surrounding JSON array brackets
        String fileList = JsonUtils.toJson(uploadedFiles);
        // Every bracket character in the text is removed, not only the outer pair; for example,
        // two items become "{...},{...}".
        fileList = fileList.replace("[", "");
        fileList = fileList.replace("]", "");
        BussService service = RetrofitClient.createService(BussService.class);
        // description and configId come from validateAndSubmit, and fileList comes from this
        // round's uploads.
        service.addWorkProgress(customerId, fileList, description, configId).enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                if(!NetworkUtils.isNetworkConnected()){
                    showAlert("网络连接失败，请检查网络");
                }else{
                    showAlert("请求失败");
                }
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                showAlert("提交成功");
                // The screen closes on failure as well as on success; only success sets RESULT_OK
                // for the caller.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                logoutToLogin();

                // After a token failure, the remaining photos are not uploaded and no queued
                // submit message runs.
                if(uploadThread != null){
                    uploadThread.interrupt();
                }
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * The upload callback posts 10001 here once the round is complete; because this handler is
     * created on the main thread along with the activity, it runs submitWorkProgress on the main
     * looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == 10001){
                submitWorkProgress();
            }
        }
    };

    private void loadScheduleConfig(){
        BussService service = RetrofitClient.createService(BussService.class);
        service.getScheduleConfigList().enqueue(new MyCallback<CheckWarnConfigListItem>() {
            @Override
            public void onFail(String msg) {
                if(!NetworkUtils.isNetworkConnected()){
                    showAlert("网络连接失败，请检查网络");
                }else{
                    showAlert("请求失败");
                }
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<CheckWarnConfigListItem> response) {
                configLoaded = true;
                dismissProgressDialog();

                CheckWarnConfigListItem configList = response.body();
                // configNames is rebuilt only for a non-empty list; on a first load, an empty or
                // missing list leaves configNames unset for the choice dialog.
                configItems = configList.getConfigItems();
                if(configItems != null && configItems.size() > 0){
                    ArrayList<String> configNameList = new ArrayList<>();
                    for(CheckWarnConfigItem configItem : configItems){
                        configNameList.add(configItem.getCheckWarnName());
                    }

                    configNames = configNameList.toArray(new String[configNameList.size()]);
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                logoutToLogin();
            }
        });
    }

    private void validateAndSubmit(){
        // The checks run in order: stage, photos, then description; the first failure shows its
        // alert and stops.
        if(TextUtils.isEmpty(configId)){
            showAlert("请选择当前进度");
            return;
        }

        if(selectedPaths.size() <= 0){
            showAlert("请选择图片");
            return;
        }

        description = descContent.getText().toString();

        // TextUtils.isEmpty treats only a zero-length string as missing, so a description made of
        // spaces passes.
        if(TextUtils.isEmpty(description)){
            showAlert("请输入描述内容");
            return;
        }

        hideKeyboard();

        showProgressDialog();
        // A new list, so the count compared in uploadImage starts from zero on each submit and late
        // results of an earlier round do not join it.
        uploadedFiles = new ArrayList<>();
        final ArrayList<UploadFileItem> roundFiles = uploadedFiles;

        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The interrupt flag is checked before each photo, so onDestroy or a token failure
                // stops the loop between photos; uploads already enqueued still run.
                for(int i = 0; i < selectedPaths.size() && !Thread.currentThread().isInterrupted(); i++){

                    String photoPath = selectedPaths.get(i);

                    // Watermarking runs here, off the main thread; the returned file path, not the
                    // selected one, is uploaded, and uploadImage deletes that file after a
                    // successful upload.
                    String labelPath = ImageUtils.saveWatermarkedImage(context, photoPath, getUserDisplayName(), serverDateTime);

                    uploadImage(labelPath, roundFiles);
                }

            }
        });

        uploadThread.start();
    }
}
