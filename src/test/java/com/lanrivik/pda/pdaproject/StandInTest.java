/*
 * Base of the job tests: each test gets a fresh server stand-in (stubs/server) on a free port of
 * 127.0.0.1, and helpers to click as a user would and to run the main looper until a reply has
 * been handled.
 */
package com.lanrivik.pda.pdaproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at the stand-in, as IpActivity would have saved it. */
    protected void pointAppAtServer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("IP", 0).edit()
                .putString("ip", server.baseUrl()).commit();
    }

    /** The state LoginActivity leaves after user number id logged in (see the users of seed.sql). */
    protected void loggedIn(String id) {
        java.util.Map<String, Object> user = server.query(
                "SELECT dzyName, (SELECT LISTAGG(mc, ',') FROM dzy_gn WHERE dzycode = ?) AS power FROM dzy WHERE dzycode = ?",
                id, id).get(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit()
                .putString("id", id).putString("name", (String) user.get("dzyName"))
                .putString("power", (String) user.get("power")).commit();
    }

    /** Answers the scanner stand-in that the screen started for a result, as if code had been scanned. */
    protected static void scan(Activity activity, String code) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.pdazxing.ScanActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("result", code));
        idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks a view and lets the main looper run, so ButterKnife's debouncing lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, as replies come from another thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view under view that shows exactly text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the latest dialog, whichever kind of dialog shows it. */
    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        if (message == null) {
            message = dialog.findViewById(R.id.tv_show_message_msg);
        }
        return message == null ? null : message.getText().toString();
    }

    /** The text of the latest toast that ShowUtils.mytoast showed in its own layout. */
    protected static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.tv);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
