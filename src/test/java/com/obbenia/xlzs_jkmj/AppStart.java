/*
 * Runs one pass through the app under Robolectric with native graphics, so that drawing a window
 * gives real pixels. LoginActivity is built from the package's launch intent, pointed at the local
 * server and signed in through the AppTestSupport helpers. The HomeActivity intent that it starts
 * is then built into a second activity. screenshot draws each screen's decor view into a bitmap,
 * saves it as a PNG and prints its path.
 */
package com.obbenia.xlzs_jkmj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obbenia.xlzs_jkmj.view.home.HomeActivity;
import com.obbenia.xlzs_jkmj.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the host's part (README.md): starts the app from its launcher entry against the backend
 * stand-in, signs in with a user of the shipped data and writes target/screens/*.png.
 * Not a test of its own: run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        screenshot(login, "login");

        pointAtServer(login);
        typeCredentials(login, "zhangsan", "abc123", false);
        // Sign-in answers through the main looper, so this idles until the login screen records a
        // started activity; peek leaves it in place for the next line to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // isFinishing is already false after setup, so this only runs the looper for one 50 ms
        // slice, letting the home screen's posted work land before the screenshot.
        waitFor(() -> false == home.isFinishing());
        screenshot(home, "home");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // A condition that is already true gives one 50 ms looper pass, so pending layout runs
        // before drawing.
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
