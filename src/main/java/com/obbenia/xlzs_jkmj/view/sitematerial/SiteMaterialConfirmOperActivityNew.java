/*
 * Lets a user confirm or reject receipt of site material for the order passed in the "item" extra,
 * with photos as proof. Photos come from the camera (request 1) or from the picker and preview
 * (PhotoPicker.REQUEST_CODE or 20001) and are kept in photoPaths, which the adapter shares. On
 * confirm, the input is checked, then a background thread watermarks each photo and uploads it.
 * Each success adds to the current round's list, and when that list reaches the photo count,
 * handler message 10001 runs submitSiteResult. Reject reasons are fetched from the dictionary on
 * every resume and offered in a picker dialog.
 */
package com.obbenia.xlzs_jkmj.view.sitematerial;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.PhotoAdapter;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.DictInfoItem;
import com.obbenia.xlzs_jkmj.model.DictInfoList;
import com.obbenia.xlzs_jkmj.model.UploadFileItem;
import com.obbenia.xlzs_jkmj.model.UploadFileResultItem;
import com.obbenia.xlzs_jkmj.model.base.BaseHttpModel;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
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

/**
 * 收货确认
 *
 */
public class SiteMaterialConfirmOperActivityNew extends BaseActivity {

    private EditText descEditText;
    private LinearLayout resultFlagLayout;
    private RadioGroup radioGroup;
    /**
     * Either "Y" for accept or "N" for reject; set by the radio group and sent in lower case.
     */
    private String resultFlag = "Y";
    private Button rejectReasonButton;
    private LinearLayout rejectReasonLayout;
    /**
     * Stays empty until a reason is picked and is cleared again when accept is chosen; a rejection
     * cannot be submitted while it is empty.
     */
    private String rejectReasonCode = "";
    private Button confirmButton;
    /**
     * These ids are copied from the intent item in getIntentData and stay null when no item was
     * passed; a self-buy flag of "0" enables the accept/reject choice.
     */
    private String selfBuyFlag;
    private String siteConfirmId;
    private String buyId;
    private String supplierUserId;
    private SitematerialConfirmItemNew siteItem;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * Parallel arrays: index i of both comes from the same dictionary item, so the dialog's
     * clicked position maps a name to its code. Until the dictionary loads they are empty, and the
     * dialog has no entries.
     */
    private String[] rejectReasonNames = new String[]{};
    private String[] rejectReasonValues = new String[]{};
    /**
     * Runs the watermark-and-upload loop of the latest submit; it is interrupted on destroy and on
     * token failure so it stops before the next photo.
     */
    private Thread uploadThread;
    /**
     * Replaced by a new list at each submit; upload callbacks compare their own round list against
     * it by identity.
     */
    private ArrayList<UploadFileItem> uploadedFiles = new ArrayList<UploadFileItem>();
    /**
     * Reset before each submission, then holds the id text sent to the server.
     */
    private StringBuffer uploadedIdsBuffer = new StringBuffer();

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Without the extra, every copied field stays null.
        siteItem = getIntent().getParcelableExtra("item");
        if (siteItem != null) {
            selfBuyFlag = siteItem.getSelfBuyFlag();
            buyId = siteItem.getBuyId();
            supplierUserId = siteItem.getSupplierUserid();
            siteConfirmId = siteItem.getSiteConfirmId();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: 拍照返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (captureManager == null)
                captureManager = new ImageCaptureManager(context);
            // The captured picture is registered with the gallery, then its path is added to the
            // adapter; an empty path adds nothing.
            captureManager.galleryAddPic();
            String localFileName = captureManager.getCurrentPhotoPath();
            if (!TextUtils.isEmpty(localFileName)) {
                photoAdapter.addPhoto(localFileName);
            } else {
                showAlert("图片获取失败");
            }
        } else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 20001)) {
            //获取已选择的图片并显示在Item
            ArrayList<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // The list is cleared and refilled rather than reassigned, because photoAdapter was
            // constructed with this same list object. A result without selected photos leaves
            // the list empty.
            photoPaths.clear();
            if (paths != null) {
                photoPaths.addAll(paths);
            }

            photoAdapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stopping the thread means no further photos are watermarked or queued for upload once
        // the screen is gone.
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
        // Drops a queued 10001 message so submission cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so returning from the camera, picker or preview reloads the
        // reason list too.
        loadRejectReasons();
    }

    private void submitSiteResult() {
        // Every "[" and "]" is stripped from the serialized list, including any inside an element,
        // leaving the elements joined by commas.
        String fileIds = JsonUtils.toJson(uploadedFiles).replace("[", "").replace("]", "");
        // Cleared first so a repeated submit does not append to the previous text.
        uploadedIdsBuffer.setLength(0);
        uploadedIdsBuffer.append(fileIds);
        // The flag goes as "y" or "n", and the reason code is empty for an accept.
        RetrofitClient
                .createService(BussService.class)
                .addSiteResultNew(buyId, selfBuyFlag, supplierUserId, siteConfirmId, uploadedIdsBuffer.toString(), descEditText.getText().toString(), resultFlag.toLowerCase(), rejectReasonCode).enqueue(new MyCallback<BaseHttpModel>() {
            @Override
            public void onFail(String msg) {
                // Network state decides whether the connection message or the server's own message
                // is shown.
                if (!NetworkUtils.isNetworkConnected()) {
                    showAlert("网络连接失败，请检查网络");
                } else {
                    showAlert(msg);
                }
                dismissProgressDialog();
            }

            @Override
            public void onSucc(Response<BaseHttpModel> response) {
                showAlert(response.body().msg);
                dismissProgressDialog();
                // RESULT_OK tells the caller that the receipt was recorded before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onTokenFailed(String msg) {
                showAlert(msg);
                logoutToLogin();
                // After a token failure, the remaining uploads and any queued submission are
                // cancelled.
                if (uploadThread != null) {
                    uploadThread.interrupt();
                }
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    private void loadRejectReasons() {
        RetrofitClient.createService(BussService.class).getDictInfo("rejectReason")
                .enqueue(new MyCallback<DictInfoList>() {
                    @Override
                    public void onFail(String msg) {
                        showResultMessage(msg);
                    }

                    @Override
                    public void onSucc(Response<DictInfoList> response) {
                        ArrayList<DictInfoItem> items = response.body().getDictInfoItems();

                        // When the list is empty, both arrays keep their earlier contents.
                        if (items.size() > 0) {
                            rejectReasonNames = new String[items.size()];
                            rejectReasonValues = new String[items.size()];
                            for (int i = 0; i < items.size(); i++) {
                                rejectReasonNames[i] = items.get(i).getName();
                                rejectReasonValues[i] = items.get(i).getValue();
                            }
                        }
                    }

                    @Override
                    public void onTokenFailed(String msg) {
                        handleTokenFailure(msg);
                    }
                });
    }

    private void openCamera() {
        try {
            if (captureManager == null)
                captureManager = new ImageCaptureManager(context);
            // The intent targets a file from the capture manager, and the grant flags let the
            // camera app read and write it. Request code 1 is matched in onActivityResult.
            Intent intent = captureManager.dispatchTakePictureIntent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            showAlert("图片获取失败");
        } catch (ActivityNotFoundException e) {
            // When no camera app exists, this is only logged and the user sees no message.
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    private void showRejectReasonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The clicked position indexes both arrays, so the label shown and the code sent stay in
        // step.
        builder.setItems(rejectReasonNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rejectReasonButton.setText(rejectReasonNames[which]);
                rejectReasonCode = rejectReasonValues[which];
            }
        });
        builder.show();
    }

    /**
     * roundFiles is the list of the submit that this upload belongs to; a later submit starts a
     * new one.
     */
    private void uploadPhoto(String file, final ArrayList<UploadFileItem> roundFiles) {
        // Name and type are the text after the last "/" and the last ".". For "/a/b/label_x.jpg"
        // that gives "label_x.jpg" and "jpg"; with no "/", the whole path is the name.
        String fileName = file.substring(file.lastIndexOf("/") + 1, file.length());
        String fileType = file.substring(file.lastIndexOf(".") + 1, file.length());
        // The image is sent as Base64 text in the request, tagged with the business path.
        String base64Str = ImageUtils.encodeImageFile(file);
        String businessPath = "siteMaterialConfirm";
        RetrofitClient
                .createService(BussService.class)
                .uploadFile(fileType, fileName, businessPath, base64Str)
                .enqueue(new MyCallback<UploadFileResultItem>() {
                    @Override
                    public void onFail(String msg) {
                        // A failed upload never adds to the round list, so the count cannot reach
                        // the photo count and nothing is submitted for that round; the progress
                        // dialog is closed.
                        showAlert(msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSucc(Response<UploadFileResultItem> response) {
                        UploadFileResultItem result = response.body();
                        // A null body is ignored and does not count toward the total.
                        if (result != null) {
                            UploadFileItem uploadedFile = result.getUploadFileItem();
                            roundFiles.add(uploadedFile);
                            // The uploaded path is deleted if it exists, and so is the same path
                            // with "label_" removed unless it is one of the selected photos.
                            String fileLabel = file.replace("label_", "");
                            File labelFile = new File(fileLabel);
                            if (labelFile.exists() && !photoPaths.contains(fileLabel)) {
                                labelFile.delete();
                            }
                            File originalFile = new File(file);
                            if (originalFile.exists()) {
                                originalFile.delete();
                            }
                            // The last success triggers submission. With 3 photos, the third
                            // successful upload posts 10001; not for an earlier round, nor once
                            // the screen is gone.
                            if (roundFiles == uploadedFiles && uploadedFiles.size() == photoAdapter.getPhotos().size() && !isDestroyed()) {
                                // 全部上传成功
                                handler.sendEmptyMessage(10001);
                            }
                        }
                    }

                    @Override
                    public void onTokenFailed(String msg) {
                        // Here the session is ended without showing a message.
                        logoutToLogin();
                    }
                });
    }

    private void validateAndUpload() {
        // At least one photo, a reason for a rejection and at most 100 characters of remarks are
        // required before anything is uploaded.
        if (photoAdapter.getPhotos().size() <= 0) {
            showAlert("请选择图片");
            return;
        }

        if ("N".equals(resultFlag) && TextUtils.isEmpty(rejectReasonCode)) {
            showAlert("请选择拒收原因");
            return;
        }

        if (descEditText.getText().length() > 100) {
            showAlert("备注长度不能超过 100 个字");
            return;
        }

        // The progress dialog stays up until submission succeeds or an upload or the submit fails.
        showProgressDialog();
        // A new list, so files counted in an earlier attempt cannot trigger submission early.
        uploadedFiles = new ArrayList<UploadFileItem>();
        final ArrayList<UploadFileItem> roundFiles = uploadedFiles;
        // Watermarking runs off the main thread. Each photo's upload is queued as soon as its
        // watermarked copy exists, so uploads can finish in any order.
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The interrupt check lets onDestroy and a token failure stop the loop between
                // photos.
                for (int i = 0; i < photoAdapter.getPhotos().size() && !Thread.currentThread().isInterrupted(); i++) {
                    String file = photoAdapter.getPhotos().get(i);
                    // The user's display name and the server time are drawn into a new image file;
                    // that file is the one uploaded and deleted afterwards, not the selected
                    // photo.
                    String newPhotoFile = ImageUtils.saveWatermarkedImage(context, file,
                            getUserDisplayName(), serverDateTime);
                    uploadPhoto(newPhotoFile, roundFiles);
                }
            }
        });
        uploadThread.start();
    }

    @Override
    protected void initViews() {
        // Requests the server time that serverDateTime later supplies to the watermark.
        fetchServerTime();
    }

    @Override
    protected void initData() {
        leftEnable();
        setTitle("确认收货");

        descEditText = $(R.id.desc_et);
        resultFlagLayout = $(R.id.result_flag_layout);
        radioGroup = $(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Accept hides the reason row and its divider and clears any picked reason; reject
                // shows them again.
                if (checkedId == R.id.radio_button_y) {
                    radioGroup.check(R.id.radio_button_y);
                    resultFlag = "Y";
                    rejectReasonCode = "";
                    $(R.id.line_00).setVisibility(View.GONE);
                    rejectReasonLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_button_n) {
                    radioGroup.check(R.id.radio_button_n);
                    resultFlag = "N";
                    $(R.id.line_00).setVisibility(View.VISIBLE);
                    rejectReasonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Assigned after the radio listener that uses it; that listener runs only when the checked
        // button changes, after initData has finished.
        rejectReasonLayout = $(R.id.reject_reason_layout);
        rejectReasonButton = $(R.id.reject_reason_btn);
        rejectReasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRejectReasonDialog();
            }
        });

        confirmButton = $(R.id.confirm_recv_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndUpload();
            }
        });

        // Only when the self-buy flag is "0" is the accept/reject choice shown and the button
        // relabelled; otherwise resultFlag stays at "Y".
        if (selfBuyFlag.equals("0")) {
            resultFlagLayout.setVisibility(View.VISIBLE);
            confirmButton.setText("提交");
        }

        recyclerView = $(R.id.recycler_view_02);
        // The adapter is built on photoPaths itself, which is why picker results refill that list
        // in place.
        photoAdapter = new PhotoAdapter(this, photoPaths);
        photoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int itemViewType = photoAdapter.getItemViewType(position);
                // View type 1 is the add cell. Camera and storage permissions are checked first,
                // and a missing one ends the click without opening the camera.
                if (itemViewType == 1) {
                    if (!PermissionsUtils.checkCameraPermission(SiteMaterialConfirmOperActivityNew.this)) {
                        return;
                    }
                    if (!PermissionsUtils.checkWriteStoragePermission(SiteMaterialConfirmOperActivityNew.this)) {
                        return;
                    }
                    openCamera();
                } else {
                    // Any other cell opens a preview at that position with a delete button; its
                    // result comes back as 20001 and replaces photoPaths.
                    PhotoPreview.PhotoPreviewBuilder previewBuilder = PhotoPreview.builder();
                    previewBuilder.setPhotos(photoPaths);
                    previewBuilder.setCurrentItem(position);
                    previewBuilder.setShowDeleteButton(true);
                    previewBuilder.start(SiteMaterialConfirmOperActivityNew.this, 20001);
                }
            }
        });
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_oper_layout_new;
    }

    /**
     * Created on the main thread, so submitSiteResult runs there; going through the message queue
     * also lets onDestroy and the token handler cancel a pending submit.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                submitSiteResult();
            }
        }
    };
}
