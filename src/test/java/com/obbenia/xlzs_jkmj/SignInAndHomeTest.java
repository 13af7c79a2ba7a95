/*
 * Checks sign-in and the home screen against the local test server on port. It builds
 * LoginActivity or HomeActivity with Robolectric and reads views, toasts and the values SpUtils
 * stores under "userData" and in the default store. Tests cover login input checks, the remembered
 * login that starts home without typing, a stale token sending the user back to login, the module
 * list of each tab, and logout. The logout test also queries the server directly to see that the
 * old token is refused.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

public class SignInAndHomeTest extends AppTestSupport {

    @Test
    public void signInLandsOnHomeWithTheServersModulesBadgesAndUnreadPrompt() {
        // openHome receives the intent that signIn produces for zhangsan, so home starts already
        // signed in.
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));

        assertEquals("首页", title(home));
        // The module list and the unread prompt both come from the server. The test waits for both
        // before reading either, and the badge count of 2 must appear in the module name.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && moduleNames(home).contains("推送消息(2)"));
        // The project manager sees the home group without the contract module; the last entry
        // (the logo) is not a tile. The unread count of the stand-in's messages is the badge.
        assertEquals(Arrays.asList("项目验收", "工地材料", "开工确认", "工期变更", "推送消息(2)"), moduleNames(home));
        // The latest dialog is the unread prompt. android.R.id.message is the standard id of an
        // AlertDialog's message text.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您有2条未读消息，请查看！", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals("在线客服：9:00-18:00", ((TextView) home.findViewById(R.id.online_phone_tv)).getText().toString());
        assertEquals("400-000-0000", ((TextView) home.findViewById(R.id.service_hotline_tv)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen must be pointed at the test server before any credentials are typed, or the
        // wrong-password case could not reach it.
        pointAtServer(login);

        // The empty user name is reported before the password is looked at. Like the next check it
        // needs no server, so the toast is asserted straight away.
        typeCredentials(login, "", "abc123", false);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused as empty, so the check ignores surrounding
        // whitespace.
        typeCredentials(login, "zhangsan", " ", false);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Only the server can judge a wrong password, so this toast is waited for. No activity may
        // start afterwards.
        typeCredentials(login, "zhangsan", "wrong", false);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRememberedSignInSignsInAgainByItself() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pointAtServer(first);
        // The final true asks the screen to remember the login, which the second LoginActivity
        // relies on.
        typeCredentials(first, "zhangsan", "abc123", true);
        // peekNextStartedActivity leaves the intent queued. The test only needs to know that the
        // first login finished before it reads the stored password.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // The remembered password is kept encrypted, never as typed.
        assertFalse(SpUtils.getInstance("userData").getString("userLoginPass").contains("abc123"));

        // The second screen is given no input at all. Starting HomeActivity by itself shows it
        // used the values remembered by the first screen.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStaleTokenTakesTheUserBackToLogin() {
        Intent intent = signIn("zhangsan", "abc123");
        // The token is overwritten after signIn but before HomeActivity is built, so home's first
        // request carries "stale".
        SpUtils.getInstance("userData").putString("token", "stale");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTabShowsItsModules() {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        ViewGroup tabs = home.findViewById(R.id.tab_layout);

        // Index 1 is the second tab. Selecting it must clear the selected state of the first tab's
        // view.
        clickTab(home, 1);
        assertEquals("工地", title(home));
        assertEquals(Arrays.asList("施工进度", "验收记录", "材料验收", "业主查询"), moduleNames(home));
        assertFalse(tabs.getChildAt(0).isSelected());

        clickTab(home, 2);
        assertEquals("材料", title(home));
        assertEquals(Arrays.asList("材料购买", "订单信息"), moduleNames(home));

        clickTab(home, 3);
        assertEquals("我的", title(home));
        assertEquals(Arrays.asList("修改密码", "推送历史"), moduleNames(home));
        // The mine tab shows the user's name with the role in brackets, and the branch in
        // item_02_tv.
        assertEquals("张三(项目经理)", ((TextView) home.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("一分公司", ((TextView) home.findViewById(R.id.item_02_tv)).getText().toString());
    }

    @Test
    public void logoutFromTheMineTabEndsTheSessionAndReturnsToLogin() throws Exception {
        HomeActivity home = openHome(signIn("zhangsan", "abc123"));
        // The token is read before logging out so that the server can later be asked whether it
        // still accepts it.
        String token = SpUtils.getInstance("userData").getString("token");
        clickTab(home, 3);

        home.findViewById(R.id.logout_btn).performClick();
        // The logout click opens a confirmation AlertDialog, and its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears the isAutoLogin flag in the default store, so the next LoginActivity
        // does not sign in by itself.
        assertFalse(SpUtils.getDefault().getBoolean("isAutoLogin"));
        // The test calls appGetDateTime on the server directly with the old token. A reply
        // containing status 400 shows the session was ended on the server as well. The \A
        // delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/sitems/appGetDateTime.do?token=" + token).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("\"status\":400"));
        }
    }
}
