/*
 * Drives the server-address screen, reached from the login screen's settings button. Four address
 * parts and a port are typed into five fields and saved. The test then checks the full base
 * address under ip in the IP preferences and the bare host under szip in sz. A real request
 * through HttpHelper then shows that the saved base is the one requests use. A second case leaves
 * one part blank and expects a dialog and nothing saved.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.content.Intent;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class IpActivityTest extends StandInTest {

    /**
     * Fills the five fields in order; an empty string leaves a field blank, which is how the
     * refusal case builds an incomplete address.
     */
    private static void type(IpActivity activity, String one, String two, String three, String four, String port) {
        ((EditText) activity.findViewById(R.id.edIpOne)).setText(one);
        ((EditText) activity.findViewById(R.id.edIpTwo)).setText(two);
        ((EditText) activity.findViewById(R.id.edIpThere)).setText(three);
        ((EditText) activity.findViewById(R.id.edIpFoure)).setText(four);
        ((EditText) activity.findViewById(R.id.edIpDKH)).setText(port);
    }

    @Test
    public void savedAddressIsTheBaseOfEveryRequest() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.mainSheZhi));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(IpActivity.class.getName(), next.getComponent().getClassName());
        IpActivity activity = Robolectric.buildActivity(IpActivity.class, next).setup().get();
        type(activity, "127", "0", "0", "1", String.valueOf(server.port()));
        click(activity.findViewById(R.id.ip_sure));

        assertEquals("保存成功！", latestToast());
        assertEquals(server.baseUrl(), activity.getSharedPreferences("IP", 0).getString("ip", ""));
        assertEquals("127.0.0.1", activity.getSharedPreferences("sz", 0).getString("szip", ""));

        // The reply comes back through a callback, so it is kept in an AtomicReference that the
        // wait below checks. The error callback throws AssertionError so that a failed request
        // fails the test.
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        HttpHelper.getGN(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject object) {
                reply.set(object);
            }

            @Override
            public void loadError(String error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> reply.get() != null);
        // Only the path Msg_info, first array, first object, field mc is checked, so any reply of
        // that shape passes.
        assertNotNull(reply.get().getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("mc"));
    }

    @Test
    public void incompleteAddressIsRefused() {
        IpActivity activity = Robolectric.setupActivity(IpActivity.class);
        type(activity, "127", "0", "", "1", "8088");
        click(activity.findViewById(R.id.ip_sure));

        assertEquals("服务器地址格式错误，它会导致无法连接服务器", latestDialogMessage());
        // The empty default shows that nothing was written under ip.
        assertEquals("", activity.getSharedPreferences("IP", 0).getString("ip", ""));
    }
}
