/*
 * Shows one server HTML page in a WebView and connects it to native screens. It swaps the
 * title-bar buttons according to the page address, and it passes data back into the page by
 * loading javascript: URLs. getIntentData turns the intent extras into non-null strings and builds
 * the start address. initData creates and configures the WebView, appends query parameters in a
 * posted runnable, and installs a chrome client that sets the buttons when a title arrives and a
 * web client that feeds data to pages, blocks outside requests and opens some pages in new
 * instances. Instances reach each other through app-wide broadcasts that each one receives on a
 * single FinishReceiver, which onDestroy unregisters.
 */
package com.obbenia.xlzs_jkmj.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.base.BaseActivity;
import com.obbenia.xlzs_jkmj.util.ImageUtils;
import com.obbenia.xlzs_jkmj.util.bridge.WebJsInterface;
import com.obbenia.xlzs_jkmj.util2.JsonUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.common.http.MyCallback;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.model.CustomerItem;
import com.obbenia.xlzs_jkmj.model.UploadFileResultItem;
import com.obbenia.xlzs_jkmj.model.interfaces.BussService;
import com.obbenia.xlzs_jkmj.view.common.BarCodeScanActivity;
import com.obbenia.xlzs_jkmj.view.common.CommonOwnerActivity;
import com.obbenia.xlzs_jkmj.view.work.WorkProgressAddActivity;

import me.iwf.photopicker.utils.ImageCaptureManager;

import retrofit2.Response;

/**
 * The fields are shared by the lifecycle callbacks and by the anonymous clients and click
 * listeners, which read them whenever they fire and not when they were created.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * FINISH_A closes instances that registered for it when they opened a ppSelect page. FINISH_B
     * closes instances that opened a modelNewList page. ADD_CLYX makes instances that opened
     * mainMaterials.html call updateData() in their page.
     */
    public static final String RECEIVER_ACTION_ADD_CLYX = "receiver_action_add_clyx";
    public static final String RECEIVER_ACTION_FINISH_A = "receiver_action_finish_a";
    public static final String RECEIVER_ACTION_FINISH_B = "receiver_action_finish_b";

    private LinearLayout rootLayout;
    private WebView webView;

    /**
     * Set from the "dataId" extra and replaced by the customer picked on the owner screen (request
     * 20001); it is sent to the page as basCustomerId.
     */
    private String customerId;
    /**
     * Set only by the owner picker result (request 20001) and passed to the barcode scanner, so it
     * is null before any customer has been picked.
     */
    private String contractType;
    /**
     * token and userType are read from the "userData" preferences in initData. The token is
     * appended to the start URL, and userType decides which title buttons appear.
     */
    private String token;
    private String userType;
    private String type = "";
    private String moduleCode = "";
    private String moduleName = "";
    private String mtrBuyId = "";
    private String url = "";
    /**
     * True when this instance was opened for gwc.html from a page other than ppSelect. It changes
     * what the cart page's title button does.
     */
    private boolean isForbiddenBack = false;
    /**
     * Gates the read of the parcelable "moduleData" extra, so customerItem stays null when the
     * flag is false.
     */
    private boolean hasModuleData = false;
    private CustomerItem customerItem;

    private FinishReceiver finishReceiver;

    /**
     * Also re-read in getIntentData. Any prefix test on it drops "sitems/" first, so the allowed
     * origin is the site root rather than the sitems folder.
     */
    private String baseUrl = RetrofitClient.baseUrl;

    /**
     * Each string extra becomes "" when it is missing, so the later concatenations and equals
     * calls in the posted runnable never see null.
     */
    @Override
    public void getIntentData() {
        Intent intent = getIntent();

        type = intent.getStringExtra("type");
        type = TextUtils.isEmpty(type)? "" : type;

        isForbiddenBack = intent.getBooleanExtra("isForbiddenBack", false);

        hasModuleData = intent.getBooleanExtra("flag", false);
        customerId = intent.getStringExtra("dataId");
        customerId = TextUtils.isEmpty(customerId)? "" : customerId;

        moduleCode = intent.getStringExtra("moduleCode");
        moduleCode = TextUtils.isEmpty(moduleCode)? "" : moduleCode;

        if(hasModuleData) {
            customerItem = intent.getParcelableExtra("moduleData");
        }

        moduleName = intent.getStringExtra("moduleName");
        moduleName = TextUtils.isEmpty(moduleName)? "" : moduleName;

        mtrBuyId = intent.getStringExtra("mtrBuyId");
        mtrBuyId = TextUtils.isEmpty(mtrBuyId)? "" : mtrBuyId;

        url = intent.getStringExtra("url");
        baseUrl = RetrofitClient.baseUrl;

        if(!TextUtils.isEmpty(url)) {
            if (url.contains("http://")) {
                url = url.startsWith(baseUrl.replace("sitems/", ""))? url : "";
            } else {
                url = baseUrl+url;
            }
        } else {
            url = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. Request 30001 from the barcode scanner has no case, so
        // its result also does nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The capture manager is created here if it is null, so that the photo path
                    // can still be read after the camera returns.
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(context);
                    }

                    captureManager.galleryAddPic();
                    String imgPath = captureManager.getCurrentPhotoPath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        uploadImage(imgPath);
                    } else {
                        showAlert("图片获取失败");
                    }
                    break;

                // Request 10001 comes back from WorkProgressAddActivity or from a child web
                // instance, and the page is asked to run init() again.
                case 10001:
                    callJsInit();
                    break;

                // The picked customer and contract type are saved in the default preferences and
                // then handed to the page's generateBuyId, in that argument order.
                case 20001:
                    if (data != null) {
                        customerId = data.getStringExtra("basCustomerId");
                        contractType = data.getStringExtra("contractType");
                        SpUtils.getDefault().putString("basCustomerId", customerId);
                        SpUtils.getDefault().putString("contractType", contractType);
                        webView.loadUrl("javascript:generateBuyId('"+contractType+"','"+customerId+"')");
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Sets the title buttons for the page being returned to. It follows onReceivedTitle's
        // mapping with some changes: the owner picker gets isBackExtra, and the ppSelect cart
        // button loads gwc.html inside this view rather than in a new activity.
        if (webView.canGoBack()) {
            // goBack loads the page before asynchronously, so its address is read from the history.
            WebBackForwardList history = webView.copyBackForwardList();
            String originalUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getOriginalUrl();
            webView.goBack();
            if(originalUrl.contains("materialPurchase/clddList.html")) {
                rightIv.setVisibility(View.VISIBLE);
                rightIv.setImageResource(R.drawable.icon_sel_customer);
                rightIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommonOwnerActivity.class);
                        intent.putExtra("moduleCode", moduleCode);
                        intent.putExtra("isBackExtra", true);
                        startActivityForResult(intent, 20001);
                    }
                });
            } else if (originalUrl.contains("materialPurchase/ppSelect.html")) {
                rightIv.setVisibility(View.VISIBLE);
                rightIv.setImageResource(R.drawable.icon_shop_cart);
                rightIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl("javascript:location.assign('gwc.html')");
                    }
                });

                getRight02Iv().setVisibility(View.VISIBLE);
                getRight02Iv().setImageResource(R.drawable.saoma);
                getRight02Iv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBarCodeScan();
                    }
                });
            } else if (originalUrl.contains("materialPurchase/showModel.html") ||
                    originalUrl.contains("materialPurchase/modelNewList.html")) {
                rightIv.setVisibility(View.VISIBLE);
                rightIv.setImageResource(R.drawable.icon_shop_cart);
                rightIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl("javascript:location.assign('gwc.html')");
                    }
                });
            } else if(originalUrl.contains("materialPurchase/gwc.html")) {
                rightIv.setVisibility(View.VISIBLE);
                rightIv.setImageResource(R.drawable.icon_continue_buy);
                rightIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isForbiddenBack) {
                            webView.loadUrl("javascript:pushToGoodsSelect()");
                        } else {
                            finish();
                        }
                    }
                });
            } else if (originalUrl.contains("urgeMoney/urgeMoneyDetail.html")
                || originalUrl.contains("urgeMoney/urgeMoneyDetailSub.html")
                ) {
                rightIv.setVisibility(View.GONE);
            } else if(originalUrl.contains("dglDetail")) {
                rightIv.setVisibility(View.GONE);
            }
            else {
                rightIv.setVisibility(View.VISIBLE);
                getRight02Iv().setVisibility(View.GONE);
            }
        } else {
            // With no history left, leaving a dglDetail or clgmDetail page broadcasts FINISH_A,
            // which closes the instances that registered for it on ppSelect, before the normal
            // back handling runs.
            String originalUrl = webView.getOriginalUrl();
            if(!TextUtils.isEmpty(originalUrl)) {
                if (originalUrl.contains("materialPurchase/dglDetail.html") ||
                    originalUrl.contains("materialPurchase/clgmDetail.html")) {
                    Intent broadcast = new Intent(RECEIVER_ACTION_FINISH_A);
                    context.sendBroadcast(broadcast);
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * One unregister call is enough because every action was registered on the same receiver
     * object.
     */
    @Override
    protected void onDestroy() {
        if(finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        // The WebView is detached from its parent before it is destroyed. It then loads a blank
        // page and clears its cache, keeping disk files because of the false argument, and the
        // field is set to null.
        rootLayout.removeAllViews();
        rootLayout.removeView(webView);
        if (webView != null) {
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.clearCache(false);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Pages in this list keep their state when the activity comes back to the front. Every other
     * page reloads on each resume, including after a child screen returns, and so does an empty
     * address.
     */
    @Override
    protected void onResume() {
        // webView 后退刷新数据
        String currentUrl = webView.getUrl();

        if (!TextUtils.isEmpty(currentUrl)
            && (currentUrl.contains("ppSelect.html")
                || currentUrl.contains("clddList.html")
                || currentUrl.contains("materialPurchase/modelNewList.html")
                || currentUrl.contains("contract/designContract.html")
                || currentUrl.contains("contract/constructionContract.html")
                || currentUrl.contains("contract/constructionContract_jkmj.html")
                || currentUrl.contains("contract/authorize.html")
                || currentUrl.contains("contract/changeOrder.html")
                || currentUrl.contains("contract/houseInfo.html")
                || currentUrl.contains("contract/mainMaterials.html")
                || currentUrl.contains("contract/paMaterials.html")
                || currentUrl.contains("contract/budgetCheck.html")
                || currentUrl.contains("contract/budgetDraft.html")
                || currentUrl.contains("contract/budgetDraft_jkmj.html")
                || currentUrl.contains("contract/decorationBudget.html")
                || currentUrl.contains("contract/decorationBudget_jkmj.html")
                || currentUrl.contains("contract/decorationBudgetCheck.html")
                || currentUrl.contains("contract/decorationBudgetCheck_jkmj.html")
            )) {

        } else {
            webView.reload();
        }

        super.onResume();
    }

    /**
     * Runs the progress dialog around a Base64 upload and returns the file's full address to the
     * page through getImgUrl.
     */
    private void uploadImage(final String fileLocation) {
        showProgressDialog();

        // Name and extension come from the last "/" and the last "." in the path: "/dcim/a.jpg"
        // gives fileName "a.jpg" and fileType "jpg". A path with no dot makes fileType the whole
        // path.
        int lastSlashIndex = fileLocation.lastIndexOf("/");
        String fileName = fileLocation.substring(lastSlashIndex+1, fileLocation.length());
        int lastDotIndex = fileLocation.lastIndexOf(".");
        String fileType = fileLocation.substring(lastDotIndex+1, fileLocation.length());
        // 编码文件成字符串
        String fileBase64Str = ImageUtils.encodeImageFile(fileLocation);

        BussService bussService = RetrofitClient.createService(BussService.class);
        bussService.uploadFile(fileType, fileName, "contract", fileBase64Str).enqueue(new MyCallback<UploadFileResultItem>() {
            @Override
            public void onFail(String message) {
                showResultMessage(message);
            }

            @Override
            public void onSucc(Response<UploadFileResultItem> response) {
                dismissProgressDialog();

                // The saved serverUrl is joined with the returned relative location.
                // String.valueOf keeps the StringBuilder constructor from throwing when the
                // preference is null.
                String fileLocation = response.body().getUploadFileItem().getFileLocation();
                String serverUrl = SpUtils.getInstance("userData").getString("serverUrl");
                StringBuilder builder = new StringBuilder(String.valueOf(serverUrl));
                builder.append(fileLocation);
                // 回调js
                webView.loadUrl("javascript:getImgUrl('"+builder.toString()+"');");
            }

            @Override
            public void onTokenFailed(String errorMessage) {
                handleTokenFailure(errorMessage);
            }
        });
    }

    /**
     * Request code 30001 has no branch in onActivityResult, so the scanner's result is not read
     * here.
     */
    private void openBarCodeScan() {
        Intent intent = new Intent(this, BarCodeScanActivity.class);
        intent.putExtra("basCustomerId", customerId);
        intent.putExtra("contractType", contractType);
        intent.putExtra("type", "1");
        startActivityForResult(intent, 30001);
    }

    /**
     * JavaScript has to be enabled so that the pages can call the WebJsInterface object that is
     * exposed to them under the name "Android".
     */
    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        // 设置默认缩放方式尺寸是far
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // Both zoom gestures and the zoom buttons are turned off, so the pages always show at
        // their own scale.
        settings.setBuiltInZoomControls(false); //设置是否使用屏幕缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false); //隐藏缩放按钮

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        settings.setAllowFileAccessFromFileURLs(true);

        // DOM storage and the database API are enabled so that the page scripts can keep local
        // data between loads.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.addJavascriptInterface(new WebJsInterface(context), "Android");
    }

    /**
     * Used by request 10001 to make the current page fetch its data again.
     */
    private void callJsInit() {
        webView.loadUrl("javascript:init()");
    }

    /**
     * The WebView is created in code and added to root_layout, which lets onDestroy remove it from
     * that layout before destroying it.
     */
    @Override
    protected void initData() {
        leftEnable();

        rootLayout = $(R.id.root_layout);

        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(webView);

        configureWebSettings();

        SpUtils spUtils = SpUtils.getInstance("userData");
        token = spUtils.getString("token");
        userType = spUtils.getString("userType");

        // The URL is finished and loaded in a posted runnable, so this runs after initData
        // returns. The runnable relies on getIntentData having left url, customerId and moduleCode
        // non-null.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The separator depends on whether a query already exists: "p.html?a=1" becomes
                // "p.html?a=1&basCustomerId=7&token=T", and "p.html" becomes
                // "p.html?basCustomerId=7&token=T".
                if (url.contains("?")) {
                    url = url+"&basCustomerId="+customerId + "&token="+token;
                } else {
                    url = url+"?basCustomerId="+customerId + "&token="+token;
                }

                // Only the module codes wfh, yfh and ysd are passed to the page, as a key
                // parameter. Because the query already exists by now, "&" is always the right
                // separator.
                if (moduleCode.equals("wfh") || moduleCode.equals("yfh") || moduleCode.equals("ysd")) {
                    url = url+"&key="+moduleCode;
                }

                if (!TextUtils.isEmpty(mtrBuyId)) {
                    url = url+"&mtrBuyId="+mtrBuyId;
                }

                // The receiver is created once and then reused for every registered action, which
                // is the object onDestroy checks and unregisters.
                if(url.contains("materialPurchase/ppSelect.html")) {
                    if (finishReceiver == null) finishReceiver = new FinishReceiver();
                    registerActionReceiver(RECEIVER_ACTION_FINISH_A);
                }

                if(url.contains("materialPurchase/modelNewList.html")) {
                    if (finishReceiver == null) finishReceiver = new FinishReceiver();
                    registerActionReceiver(RECEIVER_ACTION_FINISH_B);
                }

                webView.loadUrl(url);
            }
        });
        // 根据当前页面设置标题栏右侧按钮
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                String currentUrl = view.getUrl();
                ImageView rightIcon = getRightIv();

                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                } else {
                   // The progress-add screen is started for request 10001, so returning from it
                   // calls init(). The icon stays visible only for designer, projectSuper and pm
                   // users.
                   if (currentUrl.contains("customer/showSchedule.html")) {
                       rightIcon.setVisibility(View.VISIBLE);
                       rightIcon.setImageResource(R.drawable.icon_sel_customer);
                       rightIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               Intent intent = new Intent(context, WorkProgressAddActivity.class);
                               intent.putExtra("basCustomerId", customerId);
                               startActivityForResult(intent, 10001);
                           }
                       });

                       if(userType.equals("designer") || userType.equals("projectSuper") || userType.equals("pm"))
                       {
                            rightIcon.setVisibility(View.VISIBLE);
                       } else {
                            rightIcon.setVisibility(View.GONE);
                       }
                   } else if (currentUrl.contains("urgeMoney/urgeMoneyDetail.html")
                           || currentUrl.contains("urgeMoney/urgeMoneyDetailSub.html")
                       ) {
                       rightIcon.setVisibility(View.GONE);
                   } else if (currentUrl.contains("payroll/payRoll.html")) {
                       if (userType.equals("controller")) {
                           rightIcon.setVisibility(View.VISIBLE);
                           rightIcon.setImageResource(R.drawable.icon_sel_customer);
                           rightIcon.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   webView.loadUrl("javascript:add()");
                               }
                           });
                       }
                   } else if (currentUrl.contains("materialPurchase/clddList.html")) {
                       rightIcon.setVisibility(View.VISIBLE);
                       rightIcon.setImageResource(R.drawable.icon_sel_customer);
                       rightIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               Intent intent = new Intent(context, CommonOwnerActivity.class);
                               intent.putExtra("moduleCode", moduleCode);
                               startActivityForResult(intent, 20001);
                           }
                       });
                   } else if (currentUrl.contains("materialPurchase/ppSelect.html")) {
                       rightIcon.setVisibility(View.VISIBLE);
                       rightIcon.setImageResource(R.drawable.icon_shop_cart);
                       rightIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               StringBuilder builder = new StringBuilder(baseUrl);
                               builder.append("mobile/html/materialPurchase/gwc.html");
                               Intent intent = new Intent(context, WebViewActivity.class);
                               intent.putExtra("url", builder.toString());
                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               startActivity(intent);
                           }
                       });

                       getRight02Iv().setVisibility(View.VISIBLE);
                       getRight02Iv().setImageResource(R.drawable.saoma);
                       getRight02Iv().setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               openBarCodeScan();
                           }
                       });
                   } else if (currentUrl.contains("materialPurchase/showModel.html") ||
                           currentUrl.contains("materialPurchase/modelNewList.html")) {
                       rightIcon.setVisibility(View.VISIBLE);
                       rightIcon.setImageResource(R.drawable.icon_shop_cart);
                       rightIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // Leaving from showModel broadcasts FINISH_B first, which closes
                               // the instance showing modelNewList. This instance then opens the
                               // cart and finishes itself.
                               if (currentUrl.contains("materialPurchase/showModel.html")) {
                                   Intent broadcast = new Intent(RECEIVER_ACTION_FINISH_B);
                                   context.sendBroadcast(broadcast);
                               }

                               StringBuilder builder = new StringBuilder(baseUrl);
                               builder.append("mobile/html/materialPurchase/gwc.html");
                               Intent intent = new Intent(context, WebViewActivity.class);
                               intent.putExtra("url", builder.toString());
                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                               startActivity(intent);
                               finish();
                           }
                       });
                   } else if (currentUrl.contains("materialPurchase/gwc.html")) {
                       rightIcon.setVisibility(View.VISIBLE);
                       rightIcon.setImageResource(R.drawable.icon_continue_buy);
                       // The page's updateRemark gets '0' as its first argument when this instance
                       // was opened with isForbiddenBack, and '1' otherwise.
                       rightIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               if (isForbiddenBack) {
                                   webView.loadUrl("javascript:updateRemark('0', '-1')");
                               } else {
                                   webView.loadUrl("javascript:updateRemark('1', '-1')");
                               }
                           }
                       });
                   } else if (currentUrl.contains("materialPurchase/dglDetail.html")
                       || currentUrl.contains("gcjlHtml/dglDetail_gcjl.html")
                       ) {
                       rightIcon.setVisibility(View.VISIBLE);
                       rightIcon.setImageResource(R.drawable.__picker_ic_delete_n);
                       rightIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               webView.loadUrl("javascript:delBuyByBuyId()");
                           }
                       });
                   } else if (currentUrl.contains("materialPurchase/clgmDetail.html")) {
                       rightTextView.setVisibility(View.VISIBLE);
                       rightTextView.setText("退单");
                       rightTextView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               StringBuilder builder = new StringBuilder(baseUrl);
                               builder.append("mobile/html/chargeback/chargeback_detail.html");
                               webView.loadUrl(builder.toString());
                           }
                       });
                   } else if (currentUrl.contains("chargeback/chargeback_detail.html")) {
                       rightTextView.setVisibility(View.VISIBLE);
                       rightTextView.setText("退整单");
                       rightTextView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               webView.loadUrl("javascript:chargeBackAll()");
                           }
                       });
                   } else {
                       rightTextView.setVisibility(View.INVISIBLE);
                       rightIcon.setVisibility(View.GONE);
                       getRight02Iv().setVisibility(View.GONE);
                   }
                }
            }
        });

        // Pushes data into pages when they finish loading, blocks requests outside the site, and
        // sends some links to new instances of this activity.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(""+title);
                }

                // Contract pages receive the customer item and the stored user info JSON as
                // JavaScript object literals, with no quotes around them, in two separate calls.
                if (url.contains("contract/")) {
                    String customerJson = JsonUtils.toJson(customerItem);
                    webView.loadUrl("javascript:getCustomerInfo("+customerJson+")");
                    String userInfoJson = SpUtils.getInstance("userData").getString("userInfoJson");
                    webView.loadUrl("javascript:getBudgetDraftUserInfo("+userInfoJson+")");
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 让不是baseUrl打头的请求提前终止
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String requestUrl = request.getUrl().toString();
                    String tmpBaseUrl = baseUrl.replace("sitems/", "");
                    if (!requestUrl.startsWith(tmpBaseUrl)) {
                        return new WebResourceResponse(null, null, null);
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            // Returning true consumes the link, and returning false lets the WebView load it in
            // place. tel: links are consumed and nothing else happens to them.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String originalUrl = view.getOriginalUrl();
                if (url.startsWith("tel:")) {
                    return true;
                }
                // Entering ppSelect or mainMaterials registers this instance for FINISH_A or
                // ADD_CLYX, so that later broadcasts can close or refresh it.
                if(url.contains("materialPurchase/ppSelect.html")) {
                    if (finishReceiver == null) finishReceiver = new FinishReceiver();
                    registerActionReceiver(RECEIVER_ACTION_FINISH_A);
                }
                if(url.contains("contract/mainMaterials.html")) {
                    if (finishReceiver == null) finishReceiver = new FinishReceiver();
                    registerActionReceiver(RECEIVER_ACTION_ADD_CLYX);
                }
                // A cart link that does not come from ppSelect, and every detail, model or
                // model-list link, opens in a new instance. A cart opened from elsewhere gets
                // isForbiddenBack.
                if((url.contains("materialPurchase/gwc.html")
                    && !originalUrl.contains("materialPurchase/ppSelect.html"))
                    || url.contains("materialPurchase/clgmDetail.html")
                    || url.contains("materialPurchase/showModel.html")
                    || url.contains("materialPurchase/modelNewList.html")
                    || url.contains("materialPurchase/dglDetail.html")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(url.contains("materialPurchase/gwc.html")
                            && !originalUrl.contains("materialPurchase/ppSelect.html")) {
                        intent.putExtra("isForbiddenBack", true);
                    }

                    // showModel opened from modelNewList is started without a result, since the
                    // list instance can be closed by FINISH_B. Every other case uses request
                    // 10001, so init() runs when the child returns.
                    if(url.contains("materialPurchase/showModel.html")
                            && originalUrl.contains("materialPurchase/modelNewList.html")) {
                        startActivity(intent);
                    } else {
                        startActivityForResult(intent, 10001);
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });
    }

    /**
     * One receiver takes every action registered here, so the unregister in onDestroy releases all
     * of them.
     */
    private void registerActionReceiver (String action) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // finishReceiver must already exist; every caller creates it just before this call.
        registerReceiver(finishReceiver, filter);
    }

    /**
     * 接收发送来的Intent
     */
    private class FinishReceiver extends BroadcastReceiver {
        /**
         * Both finish actions close the activity in the same way. ADD_CLYX instead asks the
         * current page to refresh through updateData(). Any action not listed here is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(RECEIVER_ACTION_FINISH_A.equals(intent.getAction())) {
                finish();
            } else if(RECEIVER_ACTION_FINISH_B.equals(intent.getAction())) {
                finish();
            } else if (RECEIVER_ACTION_ADD_CLYX.equals(intent.getAction())) {
                webView.loadUrl("javascript:updateData();");
            }
        }
    }
}
