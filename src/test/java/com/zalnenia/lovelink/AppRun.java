package com.zalnenia.lovelink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.GmCrypto;
import backend.BackendServer;

/**
 * Starts the app in its host here, Robolectric, with the backend stand-in running: opens the
 * activity that the manifest declares as the launcher, prints the texts its first screen shows
 * and writes a screenshot of it. Runs only when asked for:
 *
 *   mvn -q test -Dtest=AppRun [-Dlovelink.run.png=target/app-run.png]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Port 0 lets the server pick a free port; baseUrl reports the one it got.
        BackendServer server = BackendServer.start(0);
        try {
            System.setProperty("lovelink.api.base", server.baseUrl());
            GmCrypto.publicKeyHex = server.publicKeyHex();
            System.setProperty("lovelink.rsa.publicKey", server.rsaPublicKey());
            Application app = RuntimeEnvironment.getApplication();

            // setPackage limits the query to this app's own activities.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // The first launcher found; a manifest without one makes get(0) throw.
            String name = launchers.get(0).activityInfo.name;
            main.setClassName(app, name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
                    .setup().get();
            // Fifty rounds of 20 ms, about 1 s, let answers from the server threads reach the main
            // looper before the screen is read.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            View screen = activity.getWindow().getDecorView();
            System.out.println("Launcher: " + name);
            printTexts(screen);

            // Without the property, the shot goes to target/app-run.png.
            File png = new File(System.getProperty("lovelink.run.png", "target/app-run.png"));
            // The qualifiers give 360x640 dp at xhdpi (2x), so the window is 720x1280 px.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless; the quality value has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath()
                    + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            server.stop();
            System.clearProperty("lovelink.api.base");
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its children, so only what is on screen is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
