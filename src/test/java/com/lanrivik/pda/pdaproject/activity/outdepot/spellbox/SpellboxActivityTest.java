package com.lanrivik.pda.pdaproject.activity.outdepot.spellbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 二次拼箱: box codes, box count and submit; the order list, the platform exchange and the revoke. */
public class SpellboxActivityTest extends StandInTest {
    private ActivityController<SpellboxActivity> screen;

    /** Opens the screen as the function grid does. */
    private SpellboxActivity open() {
        screen = Robolectric.buildActivity(SpellboxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpellboxActivity.class)).setup();
        return screen.get();
    }

    /** Opens the screen that a menu item of the hub starts. */
    private <T extends Activity> ActivityController<T> menu(int item, Class<T> type) {
        shadowOf(screen.get()).clickMenuItem(item);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Comes back to the hub from a screen it started for a result. */
    private void answer(Activity from) {
        screen.pause().stop();
        shadowOf(screen.get()).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        screen.restart().start().resume();
        idle();
    }

    private static void enter(Activity activity, int field, String text) {
        EditText edit = activity.findViewById(field);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View item(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void scannedBoxesAreSubmittedWithTheBoxCount() {
        pointAppAtServer();
        loggedIn("1001");
        SpellboxActivity hub = open();
        enter(hub, R.id.etInputValue, "XB0001");
        enter(hub, R.id.etInputValue, "XB0002");
        enter(hub, R.id.etInputValue, "XB0001");
        assertEquals("条码已扫描：XB0001", latestToast());
        assertEquals(2, count(hub, R.id.recycleview));
        String order = text(hub, R.id.tvHZ).replaceAll("(?s)^拼箱单：(PX[0-9-]+)（.*", "$1");
        assertTrue(text(hub, R.id.tvHZ).endsWith("已扫描：2 个条码"));

        click(hub.findViewById(R.id.btnSubmit));
        assertEquals("请输入拼箱数", latestToast());
        ((EditText) hub.findViewById(R.id.etSpellboxNum)).setText("1");
        click(hub.findViewById(R.id.btnSubmit));
        waitFor(() -> ("拼箱单" + order + "已提交：2个条码，1箱").equals(latestDialogMessage()));
        assertEquals(0, count(hub, R.id.recycleview));
        Map<String, Object> px = server.query("SELECT czy, pxshl, zt FROM outbound_px WHERE djbh = ?", order).get(0);
        assertEquals("1001", px.get("czy"));
        assertEquals(1, px.get("pxshl"));
        assertEquals(2, server.query("SELECT tm FROM outbound_px_tm WHERE djbh = ?", order).size());
    }

    @Test
    public void unknownBoxIsRefusedAndAnotherUnfinishedOrderCanBePicked() {
        pointAppAtServer();
        loggedIn("1001");
        SpellboxActivity hub = open();
        enter(hub, R.id.etInputValue, "XB9999");
        ((EditText) hub.findViewById(R.id.etSpellboxNum)).setText("1");
        click(hub.findViewById(R.id.btnSubmit));
        waitFor(() -> "条码不存在或已拼箱".equals(latestDialogMessage()));
        assertEquals(1, count(hub, R.id.recycleview));
        assertTrue(server.query("SELECT * FROM outbound_px").isEmpty());

        shadowOf(hub).clickMenuItem(R.id.spellbox_new);
        assertTrue(text(hub, R.id.tvHZ).contains("（拼箱单2）"));
        SpellboxOrderActivity orders = menu(R.id.spellbox_orders, SpellboxOrderActivity.class).get();
        assertEquals(2, count(orders, R.id.recycleview));
        item(orders, R.id.recycleview, 0).performClick();
        assertEquals(10, shadowOf(orders).getResultCode());
        answer(orders);
        assertTrue(text(hub, R.id.tvHZ).contains("（拼箱单1）"));
        assertEquals(1, count(hub, R.id.recycleview));
    }

    @Test
    public void anOrderMovesToAKnownPlatform() {
        pointAppAtServer();
        loggedIn("1001");
        open();
        ExchangePlatformActivity platform = menu(R.id.spellbox_platform, ExchangePlatformActivity.class).get();
        enter(platform, R.id.ev_platform_input, "XB0003");
        waitFor(() -> "B02".equals(text(platform, R.id.tv_platform)));
        assertEquals(1, count(platform, R.id.rv_platform));

        click(platform.findViewById(R.id.btn_platform));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_editnum);
        input.setText("Z99");
        click(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> "月台不存在".equals(latestDialogMessage()));
        input.setText("B05");
        click(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> "月台已调换为B05".equals(latestToast()));
        assertTrue(!dialog.isShowing() && input.getText().length() == 0);
        assertEquals("B05", server.query("SELECT ytqy FROM outbound_ckd WHERE djbh = ?", "XS240506002").get(0).get("ytqy"));
    }

    @Test
    public void aSubmittedOrderIsRevokedAndItsBoxesAreFreeAgain() {
        pointAppAtServer();
        loggedIn("1001");
        server.update("INSERT INTO outbound_px (djbh, czy, pxshl) VALUES ('PX1', '1001', 1)");
        server.update("INSERT INTO outbound_px_tm (tm, djbh) VALUES ('XB0001', 'PX1')");
        open();
        RevokeOrderActivity revoke = menu(R.id.spellbox_revoke, RevokeOrderActivity.class).get();
        click(revoke.findViewById(R.id.btnSearch));
        waitFor(() -> count(revoke, R.id.rvOrder) == 1);
        assertEquals("拼箱单：PX1\n操作人：1001　箱数：1　条码：1",
                ((TextView) item(revoke, R.id.rvOrder, 0).findViewById(R.id.tvOrderM)).getText().toString());
        item(revoke, R.id.rvOrder, 0).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_message_yes));
        waitFor(revoke::isFinishing);
        assertEquals(101, shadowOf(revoke).getResultCode());
        answer(revoke);
        assertEquals("已撤消", server.query("SELECT zt FROM outbound_px WHERE djbh = 'PX1'").get(0).get("zt"));
        assertTrue(server.query("SELECT * FROM outbound_px_tm").isEmpty());
    }
}
