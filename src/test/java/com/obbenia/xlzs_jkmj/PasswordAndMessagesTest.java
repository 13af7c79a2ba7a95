/*
 * Drives the password-change screen and the message history screen through Robolectric activities,
 * after signing in against the local test server. The two password tests reach UpdatePwdActivity
 * in different ways. One follows the dialog raised by a low-security login. The other opens the
 * first row of the fourth home tab. Both fill the form through submit and then check toasts and
 * the next started activity. The message test opens PushHisActivity from the unread prompt, marks
 * one row read and deletes another, then rebuilds the screen from the same intent to check that
 * the server kept both changes.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;
import com.obbenia.xlzs_jkmj.view.login.PushHisActivity;
import com.obbenia.xlzs_jkmj.view.login.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PasswordAndMessagesTest extends AppTestSupport {

    /**
     * Overwrites all three fields on every call, so each submit in a sequence is judged only on
     * the values it is given. It then calls click_listener directly with the confirm field's view
     * as the argument rather than clicking a button.
     */
    private static void submit(UpdatePwdActivity screen, String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.old_pwd_et)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.new_pwd_et)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.confirm_pwd_et)).setText(confirm);
        screen.click_listener(screen.findViewById(R.id.confirm_pwd_et));
    }

    private UpdatePwdActivity openFromMineTab() {
        // zhangsan signs in with abc123, so the rule test below uses abc123 as the correct old
        // password.
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        // Tab index 3 is the fourth tab. Its first row opens the password screen;
        // SignInAndHomeTest shows that tab's modules in that order.
        clickTab(home, 3);
        RecyclerView list = home.findViewById(R.id.content_layout).findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        // Building the screen from the intent the row click started carries over whatever extras
        // the home screen put in it.
        Intent intent = nextStarted(home);
        return Robolectric.buildActivity(UpdatePwdActivity.class, intent).setup().get();
    }

    @Test
    public void aLowSecurityPasswordIsChangedAndTheServerThenWantsTheNewOne() {
        // lisi signs in with 123456. That password is later refused as too weak, so this login
        // raises an AlertDialog, and confirming it starts the password screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pointAtServer(login);
        typeCredentials(login, "lisi", "123456", true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirmLatestDialog();
        Intent intent = nextStarted(login);
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class, intent).setup().get();

        // safer789 passes the length and weak-password checks that the next test exercises one by
        // one.
        submit(screen, "123456", "safer789", "safer789");
        waitFor(() -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change sends the user back to LoginActivity rather than home.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The remembered password was cleared.
        assertEquals("", ((EditText) again.findViewById(R.id.user_pwd_et)).getText().toString());
        // The old password is refused and the new one is accepted, which shows the change reached
        // the server and was not only stored locally.
        typeCredentials(again, "lisi", "123456", false);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typeCredentials(again, "lisi", "safer789", false);
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void thePasswordScreenRefusesWhatItsRulesForbid() {
        // Each submit below breaks exactly one rule while the earlier fields are valid, so the
        // toast identifies which check fired. The order matches the order in which the screen
        // checks.
        UpdatePwdActivity screen = openFromMineTab();

        submit(screen, "", "safer789", "safer789");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "abc", "abc");
        assertEquals("密码长度不能少于六位", ShadowToast.getTextOfLatestToast());
        // 123456 is six characters long, so it passes the length check but is still refused by the
        // weak-password check.
        submit(screen, "abc123", "123456", "123456");
        assertEquals("您的密码安全级别太低，请修改您的密码", ShadowToast.getTextOfLatestToast());
        // An empty confirmation is reported only once the new password itself passes.
        submit(screen, "abc123", "safer789", "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "abc123", "safer789", "safer788");
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // wrong1 passes every local check and only the server can refuse it. The toast is
        // therefore waited for, and afterwards no activity may have been started.
        submit(screen, "wrong1", "safer789", "safer789");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Keeps only laid-out children that contain item_01_tv, in child order, so index 0, 1 and 2
     * line up with the entries returned by titles.
     */
    private static List<View> messageRows(PushHisActivity screen) {
        RecyclerView list = screen.findViewById(R.id.swipe_recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_01_tv) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> titles(PushHisActivity screen) {
        // Reads item_01_tv from each row of the message list, so the list size equals the number
        // of messages shown.
        return column(screen.findViewById(R.id.swipe_recycler_view), R.id.item_01_tv);
    }

    @Test
    public void messageHistoryShowsMarksReadAndDeletes() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        // zhangsan has unread messages, so home raises an AlertDialog. Confirming it starts the
        // message history screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirmLatestDialog();
        Intent intent = nextStarted(home);
        PushHisActivity screen = Robolectric.buildActivity(PushHisActivity.class, intent).setup().get();
        // Three messages are expected. Row 0 is already read and row 1 is unread.
        waitFor(() -> titles(screen).size() == 3);

        assertEquals(Arrays.asList("工期变更", "材料到货", "验收提醒"), titles(screen));
        View unread = messageRows(screen).get(1);
        assertEquals(View.INVISIBLE, messageRows(screen).get(0).findViewById(R.id.dot_iv).getVisibility());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.dot_iv).getVisibility());

        ((ViewGroup) unread.findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        // The click on the first child of swipe_content marks the message read. The same view
        // object is updated in place, so the earlier reference now shows its dot hidden.
        waitFor(() -> "消息已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, unread.findViewById(R.id.dot_iv).getVisibility());

        ((ViewGroup) messageRows(screen).get(2).findViewById(R.id.swipe_right))
                .getChildAt(0).performClick();
        // The click on the first child of swipe_right asks for confirmation. Confirming the latest
        // dialog sends the delete for the third message.
        confirmLatestDialog();
        // The toast and the shorter list are awaited together because one can appear before the
        // other.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && titles(screen).size() == 2);
        assertEquals(Arrays.asList("工期变更", "材料到货"), titles(screen));

        // The server kept both changes.
        PushHisActivity reopened = Robolectric.buildActivity(PushHisActivity.class, intent).setup().get();
        // The screen is rebuilt from the same intent, so its contents come fresh from the server
        // rather than from the first screen's memory.
        waitFor(() -> titles(reopened).size() == 2);
        // Row 1 is the message marked read earlier, and it must still be read after reloading.
        assertEquals(View.INVISIBLE, messageRows(reopened).get(1).findViewById(R.id.dot_iv).getVisibility());
    }
}
