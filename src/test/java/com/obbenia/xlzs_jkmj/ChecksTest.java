/*
 * Tests the project-check screens against the local server's data. openChecks signs in, opens
 * customer row 0 from the home tab's 项目验收 module and waits for the four check rows. openCheck then
 * taps one row and opens ProjectCheckDetailNewActivity from the parcelled intent, once its dialog
 * has closed. Tests read row text columns, a status colour and the title-bar button, and one test
 * edits server.records() before opening screens. The acceptance test goes all the way round:
 * camera capture, upload, the result passed back to the detail screen, then decoding the stored
 * file.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.view.check.ProjectCheckActivity;
import com.obbenia.xlzs_jkmj.view.check.ProjectCheckDetailNewActivity;
import com.obbenia.xlzs_jkmj.view.check.ProjectCheckOperNewActivity;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Native graphics makes JPEG compress, decode and getPixel work on real pixels, and the watermark
 * check needs that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChecksTest extends AppTestSupport {

    private ProjectCheckActivity openChecks(String user) {
        HomeActivity home = openHome(signIn(user, "abc123"));
        ProjectCheckActivity checks = open(ProjectCheckActivity.class, customerOf(home, 0, "项目验收", 0));
        // Waiting for four name views waits for all the check rows to be bound, and the tests
        // below address rows 0 to 3 by index.
        waitFor(() -> column(list(checks), R.id.project_check_name_tv).size() == 4);
        return checks;
    }

    private ProjectCheckDetailNewActivity openCheck(String user, int row) {
        ProjectCheckActivity checks = openChecks(user);
        list(checks).getChildAt(row).performClick();
        // The started intent is rebuilt from a Parcel first, so the detail screen gets its extras
        // as they would arrive on a device.
        ProjectCheckDetailNewActivity detail = open(ProjectCheckDetailNewActivity.class, parcelled(nextStarted(checks)));
        // Tests read the records and the title button only after the screen's dialog has closed;
        // if it never shows, the wait ends after one looper pass.
        waitFor(() -> !detail.dialog.isShowing());
        return detail;
    }

    private static RecyclerView records(Activity detail) {
        return detail.findViewById(R.id.swipe_recycler_view);
    }

    private static TextView titleButton(Activity detail) {
        return detail.findViewById(R.id.title_right_tv);
    }

    @Test
    public void theCheckListShowsTheCustomerAndEachChecksStatus() {
        ProjectCheckActivity checks = openChecks("zhangsan");

        // Rows keep the server's order: 0 is accepted, 1 is in progress, and 2 and 3 are not yet
        // accepted; the other tests rely on these indexes.
        assertEquals(Arrays.asList("水电验收", "泥木验收", "油漆验收", "竣工验收"), column(list(checks), R.id.project_check_name_tv));
        assertEquals(Arrays.asList("已验收", "验收中", "未验收", "未验收"), column(list(checks), R.id.project_check_status_tv));
        TextView accepted = list(checks).getChildAt(0).findViewById(R.id.project_check_status_tv);
        assertEquals(checks.getResources().getColor(R.color.common_blue), accepted.getCurrentTextColor());
        assertEquals("楼盘房号 : 阳光花园1-101", ((TextView) checks.findViewById(R.id.house_no_tv)).getText().toString());

        View owner = checks.findViewById(R.id.owner_text_layout);
        // hide_show_iv toggles the owner block: the first tap sets it to GONE and the second makes
        // it VISIBLE again.
        checks.findViewById(R.id.hide_show_iv).performClick();
        assertEquals(View.GONE, owner.getVisibility());
        checks.findViewById(R.id.hide_show_iv).performClick();
        assertEquals(View.VISIBLE, owner.getVisibility());
    }

    @Test
    public void aChecksRecordsAndItsTitleButtonFollowStatusAndUserType() {
        // On an accepted check each of the three records names its checker with the role in
        // parentheses, and the title button is hidden.
        ProjectCheckDetailNewActivity accepted = openCheck("zhangsan", 0);
        waitFor(() -> column(records(accepted), R.id.item_02_tv).size() == 3);
        assertEquals(Arrays.asList("验收人员 : 张三(服务管家)", "验收人员 : 王五(项目监理)", "验收人员 : 赵敏(业主)"),
                column(records(accepted), R.id.item_02_tv));
        assertEquals(View.GONE, titleButton(accepted).getVisibility());

        // Row 2 has no records yet, so the screen toasts 暂无验收 and offers 发起验收. Row 3, though also
        // not accepted, hides the button for the same user.
        ProjectCheckDetailNewActivity open = openCheck("zhangsan", 2);
        assertEquals("发起验收", titleButton(open).getText().toString());
        assertEquals(View.VISIBLE, titleButton(open).getVisibility());
        assertEquals("暂无验收", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, titleButton(openCheck("zhangsan", 3)).getVisibility());

        // wangwu gets 验收评价 on the in-progress check, so the button's label depends on the
        // signed-in user as well as on the status.
        ProjectCheckDetailNewActivity inProgress = openCheck("wangwu", 1);
        assertEquals("验收评价", titleButton(inProgress).getText().toString());
        assertEquals(View.VISIBLE, titleButton(inProgress).getVisibility());
    }

    @Test
    public void aRecordWithoutUserTypeOrEvaluationShowsPlainLabels() {
        // checkSubs entry 1 is the record shown second. Without userType its label drops the role,
        // and without checkAssess the evaluation reads 不合格.
        JsonObject supervisors = server.records().getAsJsonArray("checkSubs").get(1).getAsJsonObject();
        supervisors.remove("userType");
        supervisors.remove("checkAssess");

        ProjectCheckDetailNewActivity accepted = openCheck("zhangsan", 0);
        waitFor(() -> column(records(accepted), R.id.item_02_tv).size() == 3);
        assertEquals("验收人员 : 王五", column(records(accepted), R.id.item_02_tv).get(1));
        assertEquals("验收评价 : 不合格", column(records(accepted), R.id.item_03_tv).get(1));
    }

    @Test
    public void anAcceptanceWithAPhotoIsUploadedWatermarkedAndListed() throws Exception {
        ProjectCheckDetailNewActivity detail = openCheck("zhangsan", 2);
        titleButton(detail).performClick();
        ShadowActivity.IntentForResult operStart = startedForResult(detail);
        // Request code 20000 starts the acceptance screen, which finishes with 20001. The test
        // passes that result back to the detail screen by hand.
        assertEquals(20000, operStart.requestCode);
        ProjectCheckOperNewActivity oper = open(ProjectCheckOperNewActivity.class, operStart.intent);
        // Starting an acceptance as zhangsan hides the evaluation section.
        assertEquals(View.GONE, oper.findViewById(R.id.check_evaluate_layout).getVisibility());

        RecyclerView photos = oper.findViewById(R.id.recycler_view);
        // The photo list starts with a single cell, the add cell that takePhoto taps.
        waitFor(() -> photos.getChildCount() == 1);
        takePhoto(oper, photos);

        ((EditText) oper.findViewById(R.id.desc_et)).setText("油漆完工，请验收");
        // Submitting is triggered by calling the activity's click_listener directly, with desc_et
        // as the view.
        oper.click_listener(oper.findViewById(R.id.desc_et));
        waitFor(oper::isFinishing);
        assertEquals(20001, shadowOf(oper).getResultCode());
        shadowOf(detail).receiveResult(operStart.intent, shadowOf(oper).getResultCode(), shadowOf(oper).getResultIntent());

        // The new record is found by its remark, and its photo_rv must show the one uploaded
        // photo.
        waitFor(() -> column(records(detail), R.id.item_04_tv).contains("验收备注 : 油漆完工，请验收"));
        RecyclerView cells = records(detail).getChildAt(0).findViewById(R.id.photo_rv);
        waitFor(() -> cells.getChildCount() == 1);
        JsonObject record = null;
        // The uploaded record is the checkSubs entry whose checkId is k3; if several match, the
        // last one wins.
        for (JsonElement sub : server.records().getAsJsonArray("checkSubs")) {
            if ("k3".equals(sub.getAsJsonObject().get("checkId").getAsString())) {
                record = sub.getAsJsonObject();
            }
        }
        // fileLocation names the stored upload, and server.file returns its bytes for decoding.
        String location = record.getAsJsonArray("fileList").get(0).getAsJsonObject().get("fileLocation").getAsString();
        byte[] stored = server.file(location);
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertNotNull(uploaded);
        assertArrayEquals(new int[]{640, 480}, new int[]{uploaded.getWidth(), uploaded.getHeight()});
        // The watermark's white text lies in the top-left corner of the otherwise blue photo.
        boolean white = false;
        // The search covers x 40 to 299 and y 40 to 219. A pixel counts as white only when red and
        // blue both exceed 200, which the blue fill rgb(30, 120, 200) never meets: its red is 30.
        for (int x = 40; x < 300 && !white; x++) {
            for (int y = 40; y < 220 && !white; y++) {
                white = Color.red(uploaded.getPixel(x, y)) > 200 && Color.blue(uploaded.getPixel(x, y)) > 200;
            }
        }
        assertTrue(white);
    }

    @Test
    public void aSwipeCancelsTheUsersOwnRecord() {
        // Row 1 is in progress and holds exactly one record, the signed-in user's own.
        ProjectCheckDetailNewActivity detail = openCheck("zhangsan", 1);
        waitFor(() -> column(records(detail), R.id.item_04_tv).size() == 1);

        ((android.view.ViewGroup) records(detail).getChildAt(0).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        confirmLatestDialog();
        // After the cancel the reload finds no records, so the 暂无验收 toast comes back and the title
        // button returns to 发起验收.
        waitFor(() -> "暂无验收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, column(records(detail), R.id.item_04_tv).size());
        assertEquals("发起验收", titleButton(detail).getText().toString());
    }

    @Test
    public void theAcceptanceScreenRefusesASupervisorsRecordWithoutEvaluationOrPhoto() {
        // As wangwu on the in-progress check, a submit is checked for an evaluation first and then
        // for a photo; each missing one stops it with a toast, and the screen stays open.
        ProjectCheckDetailNewActivity detail = openCheck("wangwu", 1);
        titleButton(detail).performClick();
        ProjectCheckOperNewActivity oper = open(ProjectCheckOperNewActivity.class, nextStarted(detail));

        oper.click_listener(oper.findViewById(R.id.desc_et));
        assertEquals("请选择验收评价", ShadowToast.getTextOfLatestToast());
        assertShown(oper.findViewById(R.id.check_evaluate_btn));
        oper.findViewById(R.id.check_evaluate_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("合格", ((TextView) oper.findViewById(R.id.check_evaluate_btn)).getText().toString());
        oper.click_listener(oper.findViewById(R.id.desc_et));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!oper.isFinishing());
    }
}
