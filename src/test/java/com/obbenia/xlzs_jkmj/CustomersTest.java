/*
 * Covers the customer list screen and the screens opened from its rows, all against the local
 * server data. Opened from a home module, CommonOwnerActivity starts the module's screen for a
 * tapped customer. Opened directly with moduleCode cailiaogoumai or dzht, it instead finishes with
 * RESULT_OK and hands that customer back. Other tests cover the customer details and dialing, a
 * start time kept across a reopening and a second user, and a schedule change that then appears in
 * its list.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.model.CustomerItem;
import com.obbenia.xlzs_jkmj.view.common.CommonOwnerActivity;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.login.CustomerInfoActivity;
import com.obbenia.xlzs_jkmj.view.work.StartConfirmActivity;
import com.obbenia.xlzs_jkmj.view.work.WorkChangeActivity;
import com.obbenia.xlzs_jkmj.view.work.WorkChangeListActvity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

public class CustomersTest extends AppTestSupport {

    @Test
    public void theCustomerListPagesAndSearches() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        CommonOwnerActivity owners = open(CommonOwnerActivity.class, openModule(home, 0, "开工确认"));
        // The first page binds asynchronously, so the test waits for at least one row before
        // reading row 0.
        waitFor(() -> column(list(owners), R.id.item_01_tv).size() > 0);
        assertEquals("阳光花园1-101", column(list(owners), R.id.item_01_tv).get(0));
        assertEquals("业主: 赵敏", column(list(owners), R.id.item_03_tv).get(0));

        // Scrolling toward the end makes the list load more. An adapter count of 13 means the
        // later page has been added, and the footer's 没有更多数据了 marks the end.
        list(owners).smoothScrollToPosition(10);
        waitFor(() -> list(owners).getAdapter().getItemCount() == 13);
        // Jumping to position 12 binds the last row, so column can find 金地广场8-1701 among the
        // visible children.
        list(owners).scrollToPosition(12);
        waitFor(() -> column(list(owners), R.id.item_01_tv).contains("金地广场8-1701"));
        assertEquals("没有更多数据了", ((TextView) owners.findViewById(R.id.foot_view_item_tv)).getText().toString());

        EditText search = owners.findViewById(R.id.search_et);
        search.setText("翠湖");
        // Searching runs on the IME search action, not on each text change; 翠湖 matches exactly two
        // customers.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> column(list(owners), R.id.item_01_tv).size() == 2);
        assertEquals(Arrays.asList("翠湖苑5-1201", "翠湖苑6-803"), column(list(owners), R.id.item_01_tv));
    }

    @Test
    public void aTapHandsTheCustomerBackForPickingModules() {
        signIn("zhangsan", "abc123");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CommonOwnerActivity.class)
                .putExtra("moduleCode", "cailiaogoumai");
        CommonOwnerActivity owners = open(CommonOwnerActivity.class, pick);
        // waitForCustomers(owners, 1) waits for more than one row, so that row 1 exists to be
        // tapped.
        waitForCustomers(owners, 1);
        list(owners).getChildAt(1).performClick();

        assertTrue(owners.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(owners).getResultCode());
        // For cailiaogoumai the result carries the customer's id and contract type as strings; row
        // 1 gives c2 and 2.
        assertEquals("c2", shadowOf(owners).getResultIntent().getStringExtra("basCustomerId"));
        assertEquals("2", shadowOf(owners).getResultIntent().getStringExtra("contractType"));

        // putExtra changes the same intent, so this screen gets moduleCode dzht, and its result
        // carries the whole CustomerItem as a parcelable.
        CommonOwnerActivity contract = open(CommonOwnerActivity.class, pick.putExtra("moduleCode", "dzht"));
        waitForCustomers(contract, 0);
        list(contract).getChildAt(0).performClick();
        CustomerItem customer = shadowOf(contract).getResultIntent().getParcelableExtra("customerItem");
        assertEquals("阳光花园1-101", customer.getRoomName());
    }

    @Test
    public void customerDetailsShowTheContactsAndDialThem() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        CustomerInfoActivity info = open(CustomerInfoActivity.class, customerOf(home, 1, "业主查询", 0));
        TextView owner = info.findViewById(R.id.owner_tv);
        waitFor(() -> owner.getText().length() > 0);

        assertEquals("楼盘房号 : 阳光花园1-101", ((TextView) info.findViewById(R.id.house_no_tv)).getText().toString());
        assertEquals("业主：赵敏 13900000001", owner.getText().toString());
        assertEquals("项目监理：王五 13800000003", ((TextView) info.findViewById(R.id.super_tv)).getText().toString());
        info.findViewById(R.id.designer_tv).performClick();
        // The dial intent is taken from the application's shadow, which records activities started
        // from any context.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // designer_tv dials the designer with ACTION_DIAL and a tel: URI built from the phone
        // number.
        assertEquals("tel:13800000004", dial.getData().toString());
    }

    @Test
    public void aPickedStartTimeIsKeptAndAnOwnerOnlySeesIt() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        Intent intent = customerOf(home, 0, "开工确认", 0);
        StartConfirmActivity start = open(StartConfirmActivity.class, intent);
        View submit = start.findViewById(R.id.submit_btn);
        waitFor(() -> ((TextView) start.findViewById(R.id.owner_tv)).getText().length() > 0);

        // A submit with no time picked is refused with a toast before anything is sent.
        submit.performClick();
        assertEquals("请选择开工时间", ShadowToast.getTextOfLatestToast());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        start.findViewById(R.id.start_time_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens a time picker, so the test waits until the latest dialog is a
        // TimePickerDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected text comes from the same Calendar: %tF gives the year-month-day date,
        // followed by the 09:30 that was picked.
        String picked = String.format("%tF 09:30", day);
        assertEquals(picked, ((TextView) start.findViewById(R.id.start_time_tv)).getText().toString());
        submit.performClick();
        waitFor(start::isFinishing);
        assertEquals("开工时间提交成功", ShadowToast.getTextOfLatestToast());
        // Reopening with the same intent loads the saved time, and once a time exists the submit
        // button is hidden.
        StartConfirmActivity again = open(StartConfirmActivity.class, intent);
        waitFor(() -> picked.equals(((TextView) again.findViewById(R.id.start_time_tv)).getText().toString()));
        assertEquals(View.GONE, again.findViewById(R.id.submit_btn).getVisibility());

        // As the owner zhaomin, the time is shown but the submit button is gone and the time view
        // has no click listener, so it cannot be changed.
        signIn("zhaomin", "abc123");
        StartConfirmActivity owner = open(StartConfirmActivity.class, intent);
        waitFor(() -> picked.equals(((TextView) owner.findViewById(R.id.start_time_tv)).getText().toString()));
        assertEquals(View.GONE, owner.findViewById(R.id.submit_btn).getVisibility());
        assertFalse(owner.findViewById(R.id.start_time_tv).hasOnClickListeners());
    }

    @Test
    public void aScheduleChangeIsAddedAndListed() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        // Customer row 1 of 工期变更 already has one change, of type 天气原因.
        Intent intent = customerOf(home, 0, "工期变更", 1);
        WorkChangeListActvity changes = open(WorkChangeListActvity.class, intent);
        waitFor(() -> column(list(changes), R.id.change_type_tv).size() == 1);
        assertEquals("变更类型 : 天气原因", column(list(changes), R.id.change_type_tv).get(0));

        changes.findViewById(R.id.title_right_tv).performClick();
        WorkChangeActivity add = open(WorkChangeActivity.class, nextStarted(changes));
        ((EditText) add.findViewById(R.id.change_day_et)).setText("3");
        ((EditText) add.findViewById(R.id.change_reason_et)).setText("设计调整");
        // With days and reason filled in but no type chosen, the form is refused with a toast.
        add.findViewById(R.id.ok_btn).performClick();
        assertEquals("请选择变更类型", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.change_type_btn).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) types).getListView().performItemClick(null, 0, 0);
        assertEquals("因为 设计调整 原因，本人同意工期延长 3 天", ((TextView) add.findViewById(R.id.tips_tv)).getText().toString());
        add.findViewById(R.id.ok_btn).performClick();
        waitFor(add::isFinishing);
        assertEquals("工期变更成功", ShadowToast.getTextOfLatestToast());

        WorkChangeListActvity again = open(WorkChangeListActvity.class, intent);
        // Reopening reloads from the server, which now returns two changes; the new one carries
        // the tips sentence as its remark.
        waitFor(() -> column(list(again), R.id.change_type_tv).size() == 2);
        assertTrue(column(list(again), R.id.change_type_tv).contains("变更类型 : 设计变更"));
        assertTrue(column(list(again), R.id.remark_tv).contains("因为 设计调整 原因，本人同意工期延长 3 天"));
    }
}
