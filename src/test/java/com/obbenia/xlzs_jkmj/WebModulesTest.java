/*
 * Covers modules that show server pages in a WebView, and the bridge those pages call back
 * through. It checks the page URL and the values the bridge returns, and uploads a camera photo
 * and reads its URL back from the script call. It also checks that a progress report made from the
 * page is stored and the page reloaded. Further tests cover the contract screen's icons and module
 * checks, and the barcode scan that opens a model page or shows the server's message. Camera and
 * child screens are driven by hand with receiveResult, and the test server's stored records and
 * files are read directly to check what was kept.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.common.http.RetrofitClient;
import com.obbenia.xlzs_jkmj.util.bridge.WebJsInterface;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.view.common.BarCodeScanActivity;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.paper.ElectronPaperActivity;
import com.obbenia.xlzs_jkmj.view.webview.WebViewActivity;
import com.obbenia.xlzs_jkmj.view.work.WorkProgressAddActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebModulesTest extends AppTestSupport {

    /**
     * Ends in a slash so that page paths can be appended directly. The upload test strips that
     * slash to build its prefix.
     */
    private String base() {
        return "http://127.0.0.1:" + port + "/sitems/";
    }

    /**
     * The WebView is the first child of root_layout. The cast fails the test if another view takes
     * that place.
     */
    private static WebView webViewOf(WebViewActivity page) {
        return (WebView) ((android.view.ViewGroup) page.findViewById(R.id.root_layout)).getChildAt(0);
    }

    private static String lastUrl(WebViewActivity page) {
        return shadowOf(webViewOf(page)).getLastLoadedUrl();
    }

    /**
     * Opens the 施工进度 module for the first customer on the second home tab. It waits until the
     * WebView has loaded some URL.
     */
    private WebViewActivity openSchedule() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        WebViewActivity page = open(WebViewActivity.class, customerOf(home, 1, "施工进度", 0));
        waitFor(() -> lastUrl(page) != null);
        return page;
    }

    /** The owner's contract screen, with their first customer and its contract loaded. */
    private ElectronPaperActivity openContract() {
        HomeActivity home = openHome(signIn("zhaomin", "abc123"));
        ElectronPaperActivity paper = open(ElectronPaperActivity.class, openModule(home, 0, "电子合同"));
        waitFor(() -> iconOf(paper, "sjht") == R.drawable.icon_sjht);
        return paper;
    }

    /**
     * Searches the adapter's items rather than the laid-out views, so it also finds modules
     * scrolled off screen. It returns 0 when no module has that code, which keeps a waiting
     * condition false.
     */
    private static int iconOf(ElectronPaperActivity paper, String code) {
        MenuItemAdapter modules = (MenuItemAdapter) list(paper).getAdapter();
        for (int i = 0; i < modules.getItemCount(); i++) {
            if (modules.getItem(i).getModuleCode().equals(code)) {
                return modules.getItem(i).getModuleRes();
            }
        }
        return 0;
    }

    /**
     * Clicks every laid-out row whose name matches. If none matches, nothing happens and the
     * failure shows up in the next assertion.
     */
    private static void tapModule(ElectronPaperActivity paper, String name) {
        RecyclerView modules = list(paper);
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (((TextView) modules.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString().equals(name)) {
                modules.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aWebModuleOpensItsPageWithTheCustomerAndToken() {
        WebViewActivity page = openSchedule();
        String token = SpUtils.getInstance("userData").getString("token");
        // The page URL joins the base, the page path, the customer id c1 and the current token, in
        // that order.
        assertEquals(base() + "mobile/html/customer/showSchedule.html?basCustomerId=c1&token=" + token, lastUrl(page));
    }

    @Test
    public void theBridgeHandsOverStoredDataAndUploadsAPhoto() throws Exception {
        WebViewActivity page = openSchedule();
        // The bridge object is whatever the page registered under the name Android, so the page's
        // script and this test call the same methods.
        WebJsInterface bridge = (WebJsInterface) shadowOf(webViewOf(page)).getJavascriptInterface("Android");
        assertEquals("张三", bridge.transData("userName"));

        // A camera that saved no picture leaves nothing to send, and the server says so.
        bridge.upLoadImg();
        shadowOf(page).receiveResult(startedForResult(page).intent, Activity.RESULT_OK, null);
        waitFor(() -> "文件内容为空".equals(ShadowToast.getTextOfLatestToast()));

        bridge.upLoadImg();
        // The second upload uses request code 1. writePhoto fills the target the camera intent
        // names before the result is delivered.
        ShadowActivity.IntentForResult camera = startedForResult(page);
        assertEquals(1, camera.requestCode);
        writePhoto(camera.intent);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        String prefix = "javascript:getImgUrl('" + base().substring(0, base().length() - 1);
        waitFor(() -> lastUrl(page).startsWith(prefix));
        String location = lastUrl(page).substring(prefix.length(), lastUrl(page).length() - "');".length());
        byte[] stored = server.file(location);
        // The bytes the server stored must decode as a bitmap, which shows the photo itself was
        // uploaded.
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));
    }

    @Test
    public void aProgressReportIsKeptAndThePageRefreshed() throws Exception {
        WebViewActivity page = openSchedule();
        // The right icon appears only after the page reports a title, so the title callback is
        // fired by hand.
        shadowOf(webViewOf(page)).getWebChromeClient().onReceivedTitle(webViewOf(page), "施工进度");
        assertEquals(View.VISIBLE, page.getRightIv().getVisibility());
        page.getRightIv().performClick();
        ShadowActivity.IntentForResult started = startedForResult(page);
        // The report screen is started for result with code 10001. The same intent is later used
        // to hand its result back.
        assertEquals(10001, started.requestCode);
        WorkProgressAddActivity report = open(WorkProgressAddActivity.class, started.intent);
        // The report screen is ready once its loading dialog has closed.
        waitFor(() -> !report.dialog.isShowing());

        report.findViewById(R.id.sel_progress_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The item at position 1 is chosen, and its text replaces the progress button's label.
        assertEquals("泥木施工", ((TextView) report.findViewById(R.id.sel_progress_btn)).getText().toString());
        report.findViewById(R.id.commit_btn).performClick();
        // Committing without a photo is refused locally, so the toast is asserted at once.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        takePhoto(report, report.findViewById(R.id.recycler_view));
        // The photo path is read before committing so that the file can be checked after the
        // screen has closed.
        String shot = report.getCaptureManager().getCurrentPhotoPath();
        ((EditText) report.findViewById(R.id.desc_content_et)).setText("木作进场");
        report.findViewById(R.id.commit_btn).performClick();
        waitFor(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertTrue("the photo taken stays", new File(shot).exists());

        // The stored schedule holds w2, the id behind the option chosen at position 1, together
        // with the typed remark and one file.
        JsonObject kept = server.records().getAsJsonArray("schedules").get(0).getAsJsonObject();
        assertEquals("w2", kept.get("checkWarnConfigId").getAsString());
        assertEquals("木作进场", kept.get("remark").getAsString());
        assertEquals(1, kept.getAsJsonArray("fileList").size());
        // Handing the OK result back makes the page run javascript:init().
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:init()", lastUrl(page));
    }

    @Test
    public void theContractIconsFollowTheServerAndAModuleOpensOnlyWhenAllowed() {
        ElectronPaperActivity paper = openContract();
        assertEquals("赵敏", ((TextView) paper.findViewById(R.id.sel_customer_tv)).getText().toString());
        // Each module's icon follows what the server reports for that code.
        assertEquals(R.drawable.icon_zxys_j, iconOf(paper, "zxys"));
        assertEquals(R.drawable.icon_kght, iconOf(paper, "sght"));
        assertEquals(R.drawable.icon_wxts_g, iconOf(paper, "wxts"));

        tapModule(paper, "温馨提示");
        // Tapping 温馨提示 only shows a toast and starts nothing.
        assertEquals("您还没有此项内容，请先联系设计师", ShadowToast.getTextOfLatestToast());
        tapModule(paper, "设计合同");
        Intent page = nextStarted(paper);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The url extra is a path relative to the base, and dataId carries the selected customer
        // c1.
        assertEquals("mobile/html/contract/designContract.html", page.getStringExtra("url"));
        assertEquals("c1", page.getStringExtra("dataId"));
    }

    @Test
    public void aScanOpensTheModelPageOrShowsTheServersMessage() {
        ElectronPaperActivity paper = openContract();
        tapModule(paper, "主材选型");
        WebViewActivity page = open(WebViewActivity.class, nextStarted(paper));
        WebJsInterface bridge = (WebJsInterface) shadowOf(webViewOf(page)).getJavascriptInterface("Android");

        // The page's scan call starts the scanner. Its intent is reused below for two more scanner
        // instances.
        bridge.appCodeScan("R1");
        Intent scanIntent = nextStarted(page);
        BarCodeScanActivity scan = open(BarCodeScanActivity.class, scanIntent);
        // A known code starts the model page with that model's URL and closes the scanner.
        scan.handleResult(new Result("code:QZ-02", null, null, BarcodeFormat.QR_CODE));
        Intent model = nextStarted(scan);
        assertEquals("mobile/html/contract/showModelClyx.html?id=K2&upRelationCode=UR2&buyType=2", model.getStringExtra("url"));
        assertTrue(scan.isFinishing());

        BarCodeScanActivity again = open(BarCodeScanActivity.class, scanIntent);
        // An unknown code keeps the scanner open and shows the server's message in an AlertDialog.
        again.handleResult(new Result("code:NONE", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("未找到该型号的材料", message.getText().toString());

        // A reply with an error status has no body: the scanner keeps scanning.
        RetrofitClient.baseUrl = base() + "missing/";
        BarCodeScanActivity failing = open(BarCodeScanActivity.class, scanIntent);
        failing.handleResult(new Result("code:QZ-02", null, null, BarcodeFormat.QR_CODE));
        // After the failing reply the progress dialog closes but the scanner stays open.
        waitFor(() -> !failing.dialog.isShowing());
        assertFalse(failing.isFinishing());
    }
}
