/*
 * Lets the user photograph delivered material and submit a confirmation for one purchase item. The
 * intent supplies the item and the customer id, and the stored userType decides whether the photo
 * grid and the confirm button appear. Camera shots are added to the adapter, and picker or preview
 * results replace selectedPhotos. Confirm starts a background thread that watermarks each photo
 * and uploads it. Each successful upload is collected into the current round's list, and when that
 * list is complete the handler runs submitConfirm, which sends the joined file records and
 * finishes with RESULT_OK.
 */
package com.obbenia.xlzs_jkmj.view.work;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
import com.obbenia.xlzs_jkmj.util.ImageUtils;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.NetworkUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.PermissionsUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 工地材料确认 上传多张图片
 */
@Deprecated
public class SiteMaterialConfirmOperActivity extends BaseActivity{

    /**
     * Copied from the intent item in getIntentData and sent back unchanged in submitConfirm.
     */
    private String mtrCategoryId, buyOrderId, customerId;

    private RecyclerView recyclerView;
    private Button confirmButton;
    private PhotoAdapter photoAdapter;

    private SitematerialConfirmItemNew buyItem;
    private String categoryName;

    private String userType;

    private ArrayList<String> selectedPhotos = new ArrayList<>();

    private Thread uploadThread;
    /**
     * Replaced with a new list at each submit; uploadImage compares list identity against this
     * field to tell the latest round from older ones.
     */
    private ArrayList<UploadFileItem> uploadedFiles = new ArrayList<>();//上传好的文件
    /**
     * Reused for every submit and emptied with setLength(0) before each use.
     */
    private StringBuffer uploadBuffer = new StringBuffer();
    /**
     * Created during construction without a Looper argument, so it runs on the main thread, and
     * submitConfirm runs there even though the trigger comes from an upload callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10001:
                    submitConfirm();
                    break;
            }
        }
    };


    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        customerId = intent.getStringExtra("basCustomerId");
        // If no item is passed, categoryName and the three ids stay null.
        buyItem = intent.getParcelableExtra("item");
        if(buyItem != null){
            categoryName = buyItem.getCategoryName();
            mtrCategoryId = buyItem.getMtrCategoryId();
            buyOrderId = buyItem.getBuyId();
        }

        SpUtils spUtils = SpUtils.getInstance("userData");
        userType = spUtils.getString("userType");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera intent from openPhotoPicker. galleryAddPic runs before the
        // path is read, and a missing path shows an error instead of adding an empty entry.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (captureManager == null) {
                    captureManager = new ImageCaptureManager(context);
                }
                captureManager.galleryAddPic();

                String photoPath = captureManager.getCurrentPhotoPath();
                if (!TextUtils.isEmpty(photoPath)) {
                    photoAdapter.addPhoto(photoPath);
                }else{
                    showAlert("图片获取失败");
                }
            }
        }else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 20001)) {
            ArrayList<String> photos = null;
            if (data != null) {
                // If data is null or has no list, selectedPhotos ends up empty and every photo is
                // removed from the grid.
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if(uploadThread != null) {
            // The upload loop checks the interrupt flag before each photo, so no new uploads
            // start; requests already enqueued continue.
            uploadThread.interrupt();
        }
        // Drops a pending submit message so submitConfirm cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    protected void initData() {

        leftEnable();
        setTitle("工地材料确认 - "+categoryName);


        confirmButton = $(R.id.confirm_recv_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImages();
            }
        });

        recyclerView= $(R.id.recycler_view_02);

        photoAdapter = new PhotoAdapter(SiteMaterialConfirmOperActivity.this, selectedPhotos);
        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the capture tile. Each permission check returns early when it
                // fails, so the camera opens only when both checks pass.
                if (photoAdapter.getItemViewType(position) == 1) {//拍照项
                    if (!PermissionsUtils.checkCameraPermission(SiteMaterialConfirmOperActivity.this)) {
                        return;
                    }

                    if (!PermissionsUtils.checkWriteStoragePermission(SiteMaterialConfirmOperActivity.this)) {
                        return;
                    }
                    openPhotoPicker();

                } else {
                    PhotoPreview.PhotoPreviewBuilder builder = PhotoPreview.builder();
                    builder.setPhotos(selectedPhotos);
                    builder.setCurrentItem(position);
                    builder.setShowDeleteButton(true);
                    // Uses request code 20001 so onActivityResult replaces selectedPhotos with the
                    // preview's result.
                    builder.start(SiteMaterialConfirmOperActivity.this, 20001);
                }
            }
        });

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        // Designers never see the upload controls; initViews also forces their flag to "1".
        if(userType.equalsIgnoreCase("designer")){
            recyclerView.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }

        // Runs at the end of setup; watermarking in uploadImages later reads serverDateTime.
        fetchServerTime();
    }

    private void openPhotoPicker(){
        try {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(context);
            }
            // Creating the target file for the camera can throw IOException, which is reported to
            // the user. A missing camera app is only logged.
            Intent intent = captureManager.dispatchTakePictureIntent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Request code 1 routes the result to the camera branch of onActivityResult.
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            showAlert("图片获取失败");
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }


    /**
     * roundFiles is the list of the submit that this upload belongs to; a later submit starts a
     * new one.
     */
    private void uploadImage(String filePath, final ArrayList<UploadFileItem> roundFiles){

        // Name and type are taken after the last "/" and the last "."; "/x/label_a.jpg" gives
        // "label_a.jpg" and "jpg". A path with no "." yields the whole path as the type.
        String filename = filePath.substring(filePath.lastIndexOf("/")+1,filePath.length());
        String fileType = filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());
        // The whole image is encoded into a string and sent in the request, tagged
        // "siteMaterialConfirm".
        String fileStream = ImageUtils.encodeImageFile(filePath);

        BussService taskService = RetrofitClient.createService(BussService.class);

        Call<UploadFileResultItem> call = taskService.uploadFile(fileType,filename, "siteMaterialConfirm", fileStream);

        call.enqueue(new MyCallback<UploadFileResultItem>() {
            @Override
            public void onFail(String error) {
                // A failed upload adds nothing to roundFiles, so the photo count is never reached
                // and no submit follows.
                showAlert("请求失败");
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<UploadFileResultItem> response) {
                UploadFileResultItem updFileRltItem = response.body();
                if(updFileRltItem != null) {
                    UploadFileItem uploadFileItem = updFileRltItem.getUploadFileItem();

                    // Only successful uploads are counted; this list is the one that decides
                    // completion.
                    roundFiles.add(uploadFileItem);

                    // The uploaded file is removed, and so is the same path without "label_"
                    // unless it is one of the selected photos. For example, "/x/label_a.jpg" also
                    // removes a "/x/a.jpg" that is not selected.
                    String labelPath = filePath.replace("label_","");
                    File labelPhotoFile = new File(labelPath);
                    if(labelPhotoFile.exists() && !selectedPhotos.contains(labelPath)){
                        labelPhotoFile.delete();
                    }

                    File orgFile = new File(filePath);
                    if(orgFile.exists()){
                        orgFile.delete();
                    }

                    // Submits only when every photo of the latest round has an upload result and
                    // the screen is still there. If any upload fails, the count never matches and
                    // nothing is submitted.
                    if(roundFiles == uploadedFiles && uploadedFiles.size() == photoAdapter.getPhotos().size() && !isDestroyed()){
                        handler.sendEmptyMessage(10001);
                    }
                }
            }

            @Override
            public void onTokenFailed(String error) {
                // An expired token logs out without submitting.
                logoutToLogin();
            }
        });
    }

    private void uploadImages(){
        // An empty grid stops here with a prompt before any thread or dialog starts.
        if(photoAdapter.getPhotos().size() <= 0){
            showAlert("请选择图片");
            return;
        }

        // Success closes this dialog in submitConfirm's callback; a failed upload closes it in
        // onFail.
        showProgressDialog();

        uploadedFiles = new ArrayList<>();//先将已上传的文件清空，后面在提交的时候可以自动拼接文件
        // Captured so every upload of this round appends to the same list even if another submit
        // replaces uploadedFiles.
        final ArrayList<UploadFileItem> roundFiles = uploadedFiles;

        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the adapter's photo list on each pass, from this background thread.
                for (int i = 0; i < photoAdapter.getPhotos().size() && !Thread.currentThread().isInterrupted(); i++) {
                    String filePathTmp = photoAdapter.getPhotos().get(i);
                    String labelFullPath = ImageUtils.saveWatermarkedImage(context, filePathTmp,
                            getUserDisplayName(), serverDateTime);

                    // Uploads the watermarked copy, not the original photo; uploadImage deletes
                    // that copy once the upload succeeds.
                    uploadImage(labelFullPath, roundFiles);
                }
            }
        });
        uploadThread.start();
    }

    private void submitConfirm(){
        // Strips every "[" and "]", so [{"a":1},{"b":2}] is sent as {"a":1},{"b":2}, the records
        // separated by commas.
        String jsonStr = JsonUtils.toJson(uploadedFiles).replace("[","").replace("]","");

        uploadBuffer.setLength(0);
        uploadBuffer.append(jsonStr);

        BussService buyOrderService = RetrofitClient.createService(BussService.class);
        // Sends the customer, category and purchase ids together with the item's selfBuyFlag and
        // the joined file records.
        Call<BaseHttpModel> call = buyOrderService.updateBuyOrderConf(
                customerId, mtrCategoryId, buyOrderId,
                buyItem.getSelfBuyFlag(), uploadBuffer.toString());

        call.enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String error) {
                if(!NetworkUtils.isNetworkConnected()){
                    showAlert("网络连接失败，请检查网络");
                }else {
                    showAlert(error);
                }
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                dismissProgressDialog();
                BaseHttpModel bmodel = response.body();
                // Shows the server message, then closes with RESULT_OK.
                showAlert(bmodel.msg);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onTokenFailed(String error) {
                showAlert(error);
                logoutToLogin();
                // After a token failure, stops any remaining uploads and drops a pending submit.
                if(uploadThread != null) {
                    uploadThread.interrupt();
                }
                handler.removeCallbacksAndMessages(null);
            }
        });

    }

    @Override
    protected void initViews() {
        // Falls back to the generic flag for other user types. A flag of "1" means this role has
        // already confirmed, so the upload controls are hidden; no flag means it has not.
        String confirmFlag = buyItem.getReceivedFlag();
        // Customers, project managers and supervisors each read their own received flag; designers
        // always get "1".
        switch (userType){
            case "yezhu":
                confirmFlag = buyItem.getReceivedFlagCust();
                break;
            case "pm":
                confirmFlag = buyItem.getReceivedFlagPm();
                break;
            case "projectSuper":
                confirmFlag = buyItem.getReceivedFlagSuper();
                break;
            case "designer":
                confirmFlag = "1";
                break;
        }
        if("1".equals(confirmFlag)){
            recyclerView.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.confirm_oper_layout;
    }

}
