/*
 * Exercises the login screen against a server whose tables the test can read and change. Each case
 * starts from the launcher intent, enters a user number and leaves the field so the screen looks
 * the user up, then waits for the name before logging in. The cases cover three paths. A right
 * password leads to the main screen showing only granted functions. An empty or wrong password,
 * and an unknown user, are refused. Auto-login holds only until the password stored on the server
 * changes.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends StandInTest {

    /** Opens the manifest's launcher, as the start command does. */
    private LoginActivity start() {
        // Taking the intent from the package manager also checks that the manifest's launcher is
        // the login screen, not just that the class can be built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Types a user number and leaves the field, which fetches the user from the server. */
    private static void enterUser(LoginActivity activity, String number) {
        EditText user = activity.findViewById(R.id.mainDLMedtext);
        user.requestFocus();
        user.setText(number);
        // Focus is put on the user field first and then moved away, since leaving the field is
        // what starts the lookup.
        activity.findViewById(R.id.mainMLedtext).requestFocus();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first and collects the text of every visible tv_content label, so
     * hidden labels are not counted. Duplicate names collapse because they go into a Set.
     */
    private static void functionNames(View view, Set<String> names) {
        if (view.getId() == R.id.tv_content && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                functionNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void rightPasswordOpensTheFunctionsGrantedToTheUser() {
        pointAppAtServer();
        LoginActivity activity = start();
        enterUser(activity, "1002");
        // The name appears only once the server's answer is applied, so the test waits for it
        // rather than asserting at once.
        waitFor(() -> text(activity, R.id.mainYHMedtext).equals("李四"));
        ((EditText) activity.findViewById(R.id.mainMLedtext)).setText("456");
        click(activity.findViewById(R.id.mainBtnDL));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen must finish itself as it starts the main one.
        assertTrue(activity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Set<String> shown = new TreeSet<>();
        // The function labels fill in after a server reply, so the tree is walked again on each
        // check until one name appears; the set only grows between checks.
        waitFor(() -> {
            functionNames(main.getWindow().getDecorView(), shown);
            return !shown.isEmpty();
        });
        // Granted names are read straight from dzy_gn for user 1002. Every shown name must be
        // among them, and one known function must be present, so a wrong menu cannot pass.
        Set<String> granted = new TreeSet<>(server.query(
                "SELECT mc FROM dzy_gn WHERE dzycode = ?", "1002")
                .stream().map(row -> (String) row.get("mc")).collect(java.util.stream.Collectors.toList()));
        assertTrue(shown + " within " + granted, granted.containsAll(shown));
        assertTrue(shown.contains("出库复核"));
    }

    @Test
    public void wrongOrEmptyPasswordAndUnknownUserAreRefused() {
        pointAppAtServer();
        LoginActivity activity = start();
        enterUser(activity, "1001");
        waitFor(() -> text(activity, R.id.mainYHMedtext).equals("张三"));

        // The password field is still empty here, so this click must stop at the empty-password
        // check.
        click(activity.findViewById(R.id.mainBtnDL));
        assertEquals("密码不能为空", latestDialogMessage());

        ((EditText) activity.findViewById(R.id.mainMLedtext)).setText("999");
        click(activity.findViewById(R.id.mainBtnDL));
        assertEquals("用户名与密码不匹配", latestDialogMessage());
        // getNextStartedActivity gives null here, so neither refused attempt started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        enterUser(activity, "4040");
        // An unknown number gets a dialog instead of a name, and the name field must be left
        // empty.
        waitFor(() -> "未查询到此用户信息".equals(latestDialogMessage()));
        assertEquals("", text(activity, R.id.mainYHMedtext));
    }

    @Test
    public void tickedAutoLoginLogsInByItselfUntilThePasswordChanges() {
        pointAppAtServer();
        LoginActivity first = start();
        enterUser(first, "1001");
        waitFor(() -> text(first, R.id.mainYHMedtext).equals("张三"));
        // Ticking the checkbox before logging in is what arms auto-login for later starts.
        click(first.findViewById(R.id.checkbox));
        ((EditText) first.findViewById(R.id.mainMLedtext)).setText("123");
        click(first.findViewById(R.id.mainBtnDL));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        LoginActivity second = start();
        // With auto-login armed, a fresh login screen logs in and finishes by itself with no
        // input.
        waitFor(second::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // Changing the password on the server makes the remembered one stale. The next start must
        // show a dialog and start nothing until the new password is typed and sent.
        server.update("UPDATE dzy SET dzyPwd = ? WHERE dzycode = ?", "321", "1001");
        LoginActivity third = start();
        waitFor(() -> "密码已经改变，请重新登录".equals(latestDialogMessage()));
        assertNull(shadowOf(third).getNextStartedActivity());
        ((EditText) third.findViewById(R.id.mainMLedtext)).setText("321");
        click(third.findViewById(R.id.mainBtnDL));
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
