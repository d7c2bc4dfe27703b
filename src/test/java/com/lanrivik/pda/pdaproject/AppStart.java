/*
 * The README's start command runs this (bin/start): it points the IP preference at the server
 * named by -Dserver, launches the activity named by -Dactivity (the manifest's launcher when
 * empty) as `am start` would, lets the main looper run, saves a PNG of the screen to
 * target/start/screen.png and writes the texts shown to target/start/screen.txt. The normal test
 * run leaves it out.
 */
package com.lanrivik.pda.pdaproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server address is committed before any activity is built, so a screen that reads the
        // "ip" value of the "IP" preferences while it is created already sees it; commit writes
        // synchronously.
        app.getSharedPreferences("IP", 0).edit()
                .putString("ip", System.getProperty("server", "http://127.0.0.1:8088")).commit();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name starting with a dot is taken relative to the app package, so ".MainActivity"
            // in package p becomes "p.MainActivity"; any other name is used exactly as given.
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        // The class must load and extend Activity, otherwise forName or asSubclass throws and the
        // run ends here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Forty rounds of running the main looper's queue, 50 ms apart, give work started while
        // the screen was created about two seconds to post its results before the picture is
        // taken.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the @Config qualifiers set a 360 by 640
        // dp display at xhdpi, twice the base density, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println("screen: " + type.getName());
            texts(root, out);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                out.println("dialog:");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
    }

    /**
     * Writes each visible text depth first, a parent before its children; a view that is not
     * VISIBLE hides its whole subtree, empty texts are dropped, and an empty EditText prints its
     * hint in brackets, so hint "Code" gives "[Code]".
     */
    private static void texts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
