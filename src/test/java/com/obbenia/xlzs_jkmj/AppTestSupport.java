package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.util.ActivityStack;
import com.obbenia.xlzs_jkmj.util2.SpUtils;
import com.obbenia.xlzs_jkmj.util2.ToastUtils;
import com.obbenia.xlzs_jkmj.view.common.CommonOwnerActivity;
import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;
import com.obbenia.xlzs_jkmj.view.login.ServerConfActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.server.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public abstract class AppTestSupport {

    static {
        // Retrofit then posts its callbacks to the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        AndroidKeyStoreStandIn.install();
    }

    protected BackendServer server;
    protected int port;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.load("stubs/server/data.json");
        port = server.start(0);
        // Static caches outlive the application that each test gets.
        clear(SpUtils.class, "instances");
        Field toast = ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        ActivityStack.activities.clear();
        ActivityStack.secondaryActivities.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        ((androidx.collection.SimpleArrayMap<?, ?>) field.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Checks that a control is shown with room on the screen, so that a user can see and tap it. */
    protected static void assertShown(View control) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("not shown", control.isShown());
        assertTrue("no room", control.getWidth() > 0 && control.getHeight() > 0);
    }

    protected HomeActivity openHome(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> moduleNames(home).size() > 0);
        return home;
    }

    /** The module names that the current tab's list shows. */
    protected static List<String> moduleNames(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.content_layout).findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString());
        }
        return names;
    }

    protected static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.title_tv)).getText().toString();
    }

    protected static void clickTab(HomeActivity home, int index) {
        ViewGroup tabs = home.findViewById(R.id.tab_layout);
        tabs.getChildAt(index).performClick();
        waitFor(() -> tabs.getChildAt(index).isSelected() && !moduleNames(home).isEmpty());
    }

    /** Taps the module of that name on the given tab and returns the intent it starts. */
    protected static Intent openModule(HomeActivity home, int tab, String name) {
        if (tab != 0) {
            clickTab(home, tab);
        }
        RecyclerView list = home.findViewById(R.id.content_layout).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString().startsWith(name)) {
                list.getChildAt(i).performClick();
            }
        }
        return nextStarted(home);
    }

    /** The texts of the given view in each row of the list that has it. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    protected static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the customer list has its page and more than that many rows. */
    protected static void waitForCustomers(CommonOwnerActivity owners, int rows) {
        // The list shows its footer before the page arrives.
        SwipeRefreshLayout loading = owners.findViewById(R.id.swipe_refresh_layout);
        waitFor(() -> !loading.isRefreshing() && list(owners).getChildCount() > rows);
    }

    /** Opens the module from the home screen, then taps the customer in that row of its list. */
    protected Intent customerOf(HomeActivity home, int tab, String module, int row) {
        CommonOwnerActivity owners = open(CommonOwnerActivity.class, openModule(home, tab, module));
        waitForCustomers(owners, row);
        list(owners).getChildAt(row).performClick();
        return nextStarted(owners);
    }

    /**
     * Taps the photo list's add cell (its last) and plays the camera: a 640x480 blue JPEG written
     * where the capture intent points.
     */
    protected static void takePhoto(Activity screen, RecyclerView photos) throws IOException {
        int cells = photos.getChildCount();
        photos.getChildAt(cells - 1).performClick();
        ShadowActivity.IntentForResult camera = startedForResult(screen);
        assertEquals(1, camera.requestCode);
        writePhoto(camera.intent);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> photos.getChildCount() == cells + 1);
    }

    /** Plays the camera app for a capture intent: a 640x480 blue JPEG where it points. */
    protected static void writePhoto(Intent capture) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(30, 120, 200));
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the positive button of the newest alert dialog. */
    protected static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int positive = DialogInterface.BUTTON_POSITIVE;
        ((dialog instanceof AlertDialog) ? ((AlertDialog) dialog).getButton(positive)
                : ((android.app.AlertDialog) dialog).getButton(positive)).performClick();
    }

    /**
     * The screen that the activity has just started for a result. Robolectric also keeps it in
     * the list of started screens that all activities share, so it is taken off both.
     */
    protected static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The intent as the started screen gets it: Android hands it on through a Parcel. */
    protected static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The server screen, opened by a long press on the logo, points the app at the stand-in. */
    protected void pointAtServer(LoginActivity login) {
        login.findViewById(R.id.login_logo_iv).performLongClick();
        ShadowActivity.IntentForResult started = startedForResult(login);
        assertEquals(2333, started.requestCode);
        ServerConfActivity conf = Robolectric.buildActivity(ServerConfActivity.class, started.intent).setup().get();
        ((EditText) conf.findViewById(R.id.edit_text)).setText("127.0.0.1:" + port);
        conf.findViewById(R.id.button).performClick();
        shadowOf(login).receiveResult(started.intent, shadowOf(conf).getResultCode(), shadowOf(conf).getResultIntent());
    }

    protected static void typeCredentials(LoginActivity login, String user, String password, boolean remember) {
        ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.user_pwd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.remember_pwd_cb)).setChecked(remember);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Signs in through the login screen and returns the intent it starts. */
    protected Intent signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pointAtServer(login);
        typeCredentials(login, user, password, false);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
