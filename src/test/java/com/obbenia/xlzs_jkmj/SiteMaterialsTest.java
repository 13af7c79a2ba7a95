/*
 * Tests the site-materials flow for a customer. It covers the material list with its two sections,
 * an order's goods, confirming receipt with a photo, rejecting with a reason, delaying receipt
 * once, the receipt records and deleting a row by swiping. Helpers chain the screens in order:
 * openList, then openOrder, then openConfirm, then submitWithPhoto. Each one waits for server data
 * before returning. Results of child screens are delivered back by hand with receiveResult.
 * Several tests edit server.records() before opening any screen, to vary what the server returns.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.model.sitematerial.SitematerialConfirmItemNew;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialConfirmActivityNew;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialConfirmOperActivityNew;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialDetailActivity;
import com.obbenia.xlzs_jkmj.view.sitematerial.SiteMaterialRecvDetailActivityNew;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/**
 * The 1600dp-tall qualifier matters because RecyclerView creates child views only for rows that
 * fit on screen. The row, column and child-count checks in this class see only those children.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class SiteMaterialsTest extends AppTestSupport {

    /**
     * The material list, the order's goods and the receipt records all use the swipe_recycler_view
     * id, so one lookup serves every screen passed in.
     */
    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.swipe_recycler_view);
    }

    /**
     * Opens the first customer of the module named 工地材料 on the first home tab. It then waits until
     * four status texts are shown, one per material row, because section title rows carry no
     * status.
     */
    private SiteMaterialConfirmActivityNew openList(String user) {
        HomeActivity home = openHome(signIn(user, "abc123"));
        SiteMaterialConfirmActivityNew list = open(SiteMaterialConfirmActivityNew.class, customerOf(home, 0, "工地材料", 0));
        waitFor(() -> column(rows(list), R.id.flag_status_tv).size() == 4);
        return list;
    }

    /** The material row with that name. */
    private static View row(Activity list, String material) {
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.material_name_tv);
            if (name != null && name.getText().toString().equals(material)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(material);
    }

    /**
     * 东方瓷砖 is the company-bought order used by most tests. Its detail screen is ready once its
     * three goods rows are shown.
     */
    private SiteMaterialDetailActivity openOrder(String user) {
        SiteMaterialConfirmActivityNew list = openList(user);
        row(list, "东方瓷砖").performClick();
        SiteMaterialDetailActivity order = open(SiteMaterialDetailActivity.class, nextStarted(list));
        waitFor(() -> column(list(order), R.id.item_01_tv).size() == 3);
        return order;
    }

    /**
     * The detail screen's confirm button starts the receipt screen. That screen counts as ready
     * once its photo list has one child.
     */
    private SiteMaterialConfirmOperActivityNew openConfirm(SiteMaterialDetailActivity order) {
        order.findViewById(R.id.confirm_recv_btn).performClick();
        SiteMaterialConfirmOperActivityNew confirm = open(SiteMaterialConfirmOperActivityNew.class, nextStarted(order));
        waitFor(() -> ((RecyclerView) confirm.findViewById(R.id.recycler_view_02)).getChildCount() == 1);
        return confirm;
    }

    /** Adds a photo and submits the receipt screen, which then closes. */
    private static void submitWithPhoto(SiteMaterialConfirmOperActivityNew confirm) throws IOException {
        // The photo goes into the receipt screen's photo list. Waiting for isFinishing confirms
        // that the submission was accepted and that the screen closed itself.
        takePhoto(confirm, confirm.findViewById(R.id.recycler_view_02));
        confirm.findViewById(R.id.confirm_recv_btn).performClick();
        waitFor(confirm::isFinishing);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsBothSectionsWithTheirStatuses() {
        SiteMaterialConfirmActivityNew list = openList("zhangsan");

        // Two sections are shown, and the automatic-receipt hint appears in the first one.
        assertEquals(Arrays.asList("公司代购", "客户自购"), column(rows(list), R.id.title_text));
        assertTrue(column(rows(list), R.id.hint_text).get(0).contains("7 天内未确认收货的，系统自动确认收货"));
        assertEquals(Arrays.asList("东方瓷砖", "洁净卫浴", "地板", "灯具"), column(rows(list), R.id.material_name_tv));
        // The statuses follow the same order as the names above: 东方瓷砖 not received, 洁净卫浴 not
        // shipped, 地板 not received, 灯具 received.
        assertEquals(Arrays.asList("未收货", "未发货", "未收货", "已收货"), column(rows(list), R.id.flag_status_tv));
        TextView notShipped = row(list, "洁净卫浴").findViewById(R.id.flag_status_tv);
        // Only the not-shipped status is checked for colour. It must use the heavy_red resource.
        assertEquals(list.getResources().getColor(R.color.heavy_red), notShipped.getCurrentTextColor());
        // The 2-day delay in this text matches the postDays value of 2 that
        // aCustomerBoughtReceiptOffersNoRejection reads from the same row's item.
        assertEquals("最迟送达时间: 2026-12-20 (工期需顺延 2 天)",
                ((TextView) row(list, "地板").findViewById(R.id.latest_arrival_time_tv)).getText().toString());

        // The owner details start hidden, and hide_show_iv reveals them.
        View owner = list.findViewById(R.id.owner_text_layout);
        assertEquals(View.GONE, owner.getVisibility());
        list.findViewById(R.id.hide_show_iv).performClick();
        assertEquals(View.VISIBLE, owner.getVisibility());
    }

    @Test
    public void anOrdersGoodsShowInTheirGroups() {
        SiteMaterialDetailActivity order = openOrder("zhangsan");

        assertEquals(Arrays.asList("主材", "辅材"), column(list(order), R.id.title_text));
        // The detail screen's first group has a hint view, but it is not shown there.
        assertFalse(list(order).getChildAt(0).findViewById(R.id.hint_text).isShown());
        assertEquals(Arrays.asList("仿古砖(FG-01)", "墙砖(QZ-02)", "瓷砖胶(CJ-03)"), column(list(order), R.id.item_01_tv));
        // The receive and delay buttons are visible while the order is still unreceived.
        assertEquals(View.VISIBLE, order.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void aReceiptWithAPhotoIsShownAsReceived() throws Exception {
        SiteMaterialDetailActivity order = openOrder("zhangsan");
        SiteMaterialConfirmOperActivityNew confirm = openConfirm(order);
        // Submitting without a photo is refused locally, so the toast is there at once with no
        // waiting.
        confirm.findViewById(R.id.confirm_recv_btn).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        submitWithPhoto(confirm);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Hands the receipt screen's result code back to the detail screen, as if it had returned
        // from startActivityForResult, with no data. The detail screen then hides its buttons.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(confirm).getResultCode(), null);
        assertEquals(View.GONE, order.findViewById(R.id.button_layout).getVisibility());

        // A newly opened list reads the status from the server, which shows the receipt was stored
        // there.
        SiteMaterialConfirmActivityNew list = openList("zhangsan");
        assertEquals("已收货", ((TextView) row(list, "东方瓷砖").findViewById(R.id.flag_status_tv)).getText().toString());
        order.findViewById(R.id.title_right_tv).performClick();
        SiteMaterialRecvDetailActivityNew records = open(SiteMaterialRecvDetailActivityNew.class, nextStarted(order));
        // The receipt records screen lists one record once the server has answered.
        waitFor(() -> column(list(records), R.id.item_03_tv).size() == 1);
        assertEquals("确认结果 : 合格", column(list(records), R.id.item_03_tv).get(0));
        RecyclerView photos = list(records).getChildAt(0).findViewById(R.id.photo_rv);
        waitFor(() -> photos.getChildCount() == 1);
        // A row bound again shows its photo once.
        RecyclerView.Adapter<?> first = photos.getAdapter();
        // Keeps the photo list's adapter, then rebinds every record row. It waits until a new
        // adapter is in place and checks that the new one still holds one photo rather than two.
        list(records).getAdapter().notifyDataSetChanged();
        waitFor(() -> ((RecyclerView) list(records).getChildAt(0).findViewById(R.id.photo_rv)).getAdapter() != first);
        assertEquals(1, ((RecyclerView) list(records).getChildAt(0).findViewById(R.id.photo_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aCustomerBoughtReceiptOffersNoRejection() throws Exception {
        SiteMaterialConfirmActivityNew list = openList("zhangsan");
        // 地板 is in the customer-bought section. Its click starts the records screen directly, with
        // the row's item in the extras.
        row(list, "地板").performClick();
        // The intent goes through parcelled before its item is read. The item must still give
        // postDays 2 and the send time afterwards.
        Intent started = parcelled(nextStarted(list));
        SitematerialConfirmItemNew item = started.getParcelableExtra("item");
        assertEquals("2", item.getPostDays());
        assertEquals("2026-12-05 10:00:00", item.getSendTimeStr());
        SiteMaterialRecvDetailActivityNew records = open(SiteMaterialRecvDetailActivityNew.class, started);
        records.findViewById(R.id.title_right_tv).performClick();
        SiteMaterialConfirmOperActivityNew confirm = open(SiteMaterialConfirmOperActivityNew.class, nextStarted(records));
        waitFor(() -> ((RecyclerView) confirm.findViewById(R.id.recycler_view_02)).getChildCount() == 1);
        // For a customer-bought receipt the accept/reject radio group is not shown, so there is
        // nothing to reject with.
        assertFalse(confirm.findViewById(R.id.radio_group).isShown());

        submitWithPhoto(confirm);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivityForResult().intent,
                shadowOf(confirm).getResultCode(), null);
        // After the result is delivered, the records screen reloads and shows the new record. It
        // also hides its button for adding a receipt.
        waitFor(() -> column(list(records), R.id.item_03_tv).size() == 1);
        assertEquals(View.GONE, records.findViewById(R.id.title_right_tv).getVisibility());
    }

    @Test
    public void recordsWithoutOptionalFieldsStillOpen() {
        // Removes delayReceipt and receivedFlagSuper from the first stored siteConfirm, and adds a
        // receipt holding only an id, result flag and user. This is done before any screen opens,
        // so every request in this test sees the reduced records.
        JsonObject tiles = server.records().getAsJsonArray("siteConfirms").get(0).getAsJsonObject();
        tiles.remove("delayReceipt");
        tiles.remove("receivedFlagSuper");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("siteConfirmId", "sc1");
        receipt.addProperty("resultFlag", "Y");
        receipt.addProperty("resultUser", "王五");
        JsonArray receipts = new JsonArray();
        receipts.add(receipt);
        server.records().add("siteResults", receipts);

        SiteMaterialDetailActivity order = openOrder("wangwu");
        // With delayReceipt removed, the delay button keeps its default label.
        assertEquals("延长收货", text(order, R.id.later_recv_btn));
        order.findViewById(R.id.title_right_tv).performClick();
        SiteMaterialRecvDetailActivityNew records = open(SiteMaterialRecvDetailActivityNew.class, nextStarted(order));
        waitFor(() -> column(list(records), R.id.item_02_tv).size() == 1);
        // The receiver line shows the bare user name when the record carries no role, unlike the
        // 王五(项目监理) line in aRejectionKeepsItsReason.
        assertEquals("收货人员 : 王五", column(list(records), R.id.item_02_tv).get(0));
    }

    @Test
    public void aRejectionKeepsItsReason() throws Exception {
        // wangwu is offered both accept and reject. zhangsan's customer-bought receipt offered
        // neither.
        SiteMaterialDetailActivity order = openOrder("wangwu");
        SiteMaterialConfirmOperActivityNew confirm = openConfirm(order);
        assertShown(confirm.findViewById(R.id.radio_button_y));
        assertShown(confirm.findViewById(R.id.radio_button_n));

        // Choosing reject reveals the reason button.
        confirm.findViewById(R.id.radio_button_n).performClick();
        assertShown(confirm.findViewById(R.id.reject_reason_btn));
        // The reasons come from the server; before they arrive the choice offers none.
        waitFor(() -> {
            // Each check taps the reason button again, so the loop ends holding a dialog that
            // already lists the server's reasons.
            confirm.findViewById(R.id.reject_reason_btn).performClick();
            return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The item at position 1 is chosen, and its text replaces the reason button's label.
        assertEquals("质量问题", text(confirm, R.id.reject_reason_btn));
        submitWithPhoto(confirm);
        // A rejection reports its own toast instead of the success toast.
        assertEquals("已拒收", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.title_right_tv).performClick();
        SiteMaterialRecvDetailActivityNew records = open(SiteMaterialRecvDetailActivityNew.class, nextStarted(order));
        waitFor(() -> column(list(records), R.id.item_03_tv).size() == 1);
        assertEquals("确认结果 : 不合格", column(list(records), R.id.item_03_tv).get(0));
        assertEquals("拒收原因 : 质量问题", column(list(records), R.id.item_03_01_tv).get(0));
        // The receiver line joins the user's name and role.
        assertEquals("收货人员 : 王五(项目监理)", column(list(records), R.id.item_02_tv).get(0));
    }

    @Test
    public void aReceiptIsDelayedOnceOnly() {
        SiteMaterialDetailActivity order = openOrder("zhangsan");
        assertEquals("延长收货", text(order, R.id.later_recv_btn));
        // Delaying asks for confirmation. Once confirmed, the detail screen closes itself and
        // reports success.
        order.findViewById(R.id.later_recv_btn).performClick();
        confirmLatestDialog();
        waitFor(order::isFinishing);
        assertEquals("延迟收货成功!", ShadowToast.getTextOfLatestToast());

        // A fresh detail screen shows the delayed label. A second delay request is refused by the
        // server, which the waited-for toast shows.
        SiteMaterialDetailActivity again = openOrder("zhangsan");
        assertEquals("已延长收货", text(again, R.id.later_recv_btn));
        again.findViewById(R.id.later_recv_btn).performClick();
        confirmLatestDialog();
        waitFor(() -> "每笔订单只能延迟一次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSupervisorSwipesACustomerBoughtRowAway() {
        // wangwu's list offers the swipe delete on the customer-bought row. The first child of
        // swipe_right is the delete action, and confirming the dialog sends it.
        SiteMaterialConfirmActivityNew list = openList("wangwu");
        ((ViewGroup) row(list, "地板").findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        confirmLatestDialog();

        // The toast and the shrunken list are awaited together, and the three remaining rows keep
        // their original order.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && column(rows(list), R.id.material_name_tv).size() == 3);
        assertEquals(Arrays.asList("东方瓷砖", "洁净卫浴", "灯具"), column(rows(list), R.id.material_name_tv));
    }
}
