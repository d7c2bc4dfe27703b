/*
 * Drives the 打包自提 screen. A pick-up code typed into et_yanzhengma and sent by btn_suodan lists the
 * parcels it covers and asks whether to start; confirming sets them to 提取中. btn_tijiao then
 * finishes the pick-up, setting them to 已提取, clearing the code and hiding the button. states()
 * reads back the parcels of code 8866 from transport_dabao, sorted by spid. The second test covers
 * an unknown code and finishing without starting.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.view.View;
import android.widget.EditText;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ZiTiActivityTest extends TransportTest {

    private static void lookUp(ZiTiActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_yanzhengma)).setText(code);
        click(activity.findViewById(R.id.btn_suodan));
    }

    private List<Map<String, Object>> states() {
        return server.query("SELECT spid, ztzt FROM transport_dabao WHERE yanzhengma = '8866' ORDER BY spid");
    }

    @Test
    public void customerFetchesParcelsByCode() {
        ZiTiActivity activity = openFromMenu("打包自提", ZiTiActivity.class).get();
        View screen = activity.getWindow().getDecorView();
        lookUp(activity, "8866");
        // Waiting for the second parcel means the whole list has drawn.
        waitFor(() -> find(screen, "DB5002") != null);
        assertNotNull(find(screen, "打包编号：DB5001"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_tijiao).getVisibility());

        // The start question is already up once the list shows. Confirming starts both parcels,
        // and since states() sorts by spid, index 1 is the second parcel.
        assertEquals("确定要开始提取货物吗？", latestDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        waitFor(() -> "开始提取，共2件".equals(latestToast()));
        assertEquals("提取中", states().get(1).get("ztzt"));

        click(activity.findViewById(R.id.btn_tijiao));
        waitFor(() -> "自提完成".equals(latestToast()));
        assertEquals("", text(activity, R.id.et_yanzhengma));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_tijiao).getVisibility());
        for (Map<String, Object> row : states()) {
            assertEquals("已提取", row.get("ztzt"));
        }

        // Once the parcels are picked up, the same code is refused.
        lookUp(activity, "8866");
        waitFor(() -> "验证码无效或货物已提取".equals(latestDialogMessage()));
    }

    @Test
    public void finishingBeforeStartingOrAnUnknownCodeIsRefused() {
        ZiTiActivity activity = openFromMenu("打包自提", ZiTiActivity.class).get();
        lookUp(activity, "1234");
        waitFor(() -> "验证码无效或货物已提取".equals(latestDialogMessage()));

        lookUp(activity, "8866");
        waitFor(() -> "确定要开始提取货物吗？".equals(latestDialogMessage()));
        // Cancelling the start dialog leaves the parcels 待提取, so finishing is refused with 请先开始提取
        // and the code stays in the box.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_cancel));
        click(activity.findViewById(R.id.btn_tijiao));
        waitFor(() -> "请先开始提取".equals(latestDialogMessage()));
        assertEquals("8866", text(activity, R.id.et_yanzhengma));
        assertEquals("待提取", states().get(0).get("ztzt"));
    }
}
