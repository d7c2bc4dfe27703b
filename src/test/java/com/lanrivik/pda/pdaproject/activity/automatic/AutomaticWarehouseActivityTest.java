package com.lanrivik.pda.pdaproject.activity.automatic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AutomaticWarehouseActivityTest extends MenuStandInTest {

    private ActivityController<AutomaticWarehouseActivity> open() {
        Intent intent = openFromMenu("AGV", "自动入仓");
        assertEquals(AutomaticWarehouseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AutomaticWarehouseActivity.class, intent).setup();
    }

    /**
     * Reads the text a view shows at the moment it is called, so it can serve as a waitFor
     * condition while an allocation reply is still on its way.
     */
    private static String text(AutomaticWarehouseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsGoToTheAllocatedLocation() {
        ActivityController<AutomaticWarehouseActivity> screen = open();
        AutomaticWarehouseActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.edQiShi)).setText("RK02");
        click(activity.findViewById(R.id.btnFenPei));
        waitFor(() -> text(activity, R.id.edYunDa).equals("L-01-05"));

        ((EditText) activity.findViewById(R.id.edShangpin)).setText("6901234500011");
        click(activity.findViewById(R.id.imageSpEnter));
        // The barcode matches two batches of the same goods. Row 0 is batch A2301 with 20 pending,
        // and only that row is added to the screen's list.
        SelectActivity select = pick(screen, 0);
        assertEquals(Arrays.asList("阿莫西林胶囊 0.25g*24粒　批号A2301　待入20盒", "阿莫西林胶囊 0.25g*24粒　批号A2305　待入5盒"),
                rowTexts(select.findViewById(R.id.recycleview), R.id.textView));
        RecyclerView goods = activity.findViewById(R.id.recycleview);
        assertEquals(Arrays.asList("阿莫西林胶囊 0.25g*24粒　批号A2301　待入20盒"), rowTexts(goods, R.id.teName));
        ((EditText) goods.getChildAt(0).findViewById(R.id.edit)).setText("8");

        // The row's quantity was set to 8, so the checks below expect 8 stored at L-01-05 and the
        // pending amount to go from 20 to 12.
        click(activity.findViewById(R.id.btnZhiXing));
        waitFor(() -> "开始执行入库".equals(latestToast()));
        assertEquals(0, goods.getAdapter().getItemCount());
        Map<String, Object> job = server.query("SELECT qyw, sdw, zt FROM automatic_job WHERE lx = '入仓' AND djh = 'ZDRK0006'").get(0);
        assertEquals(Arrays.asList("RK02", "L-01-05", "入仓中"), Arrays.asList(job.get("qyw"), job.get("sdw"), job.get("zt")));
        assertEquals(8, server.query("SELECT num FROM automatic_stock WHERE hw = 'L-01-05' AND dj_sn = 'RK0101-1'").get(0).get("num"));
        assertEquals(12, server.query("SELECT shl FROM automatic_pending WHERE dj_sn = 'RK0101-1'").get(0).get("shl"));
    }

    @Test
    public void locationFromTheListUnknownGoodsAndARefusedStart() {
        ActivityController<AutomaticWarehouseActivity> screen = open();
        AutomaticWarehouseActivity activity = screen.get();
        click(activity.findViewById(R.id.btnZxxz));
        // Row 1 of the free locations is L-01-07, which then shows in edYunDa.
        SelectActivity select = pick(screen, 1);
        assertEquals(Arrays.asList("立体库　L-01-05　空闲", "立体库　L-01-07　空闲", "立体库　L-01-08　空闲"),
                rowTexts(select.findViewById(R.id.recycleview), R.id.textView));
        assertEquals("L-01-07", text(activity, R.id.edYunDa));

        ((EditText) activity.findViewById(R.id.edShangpin)).setText("6900000000000");
        click(activity.findViewById(R.id.imageSpEnter));
        waitFor(() -> "未查询到商品".equals(latestToast()));
        // An unknown barcode only shows the toast and opens no picker.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edShangpin)).setText("BLFHSJN");
        click(activity.findViewById(R.id.imageSpEnter));
        // A code instead of a barcode also finds goods, and row 0 of the picker is taken.
        pick(screen, 0);
        ((EditText) activity.findViewById(R.id.edQiShi)).setText("CK01");
        click(activity.findViewById(R.id.btnZhiXing));
        // CK01 is not an entry port, so the run is refused. The row stays in the list, no job
        // ZDRK0006 is created and the pending amount of RK0101-2 stays at 10.
        waitFor(() -> "启始编号不是入库口".equals(latestDialogMessage()));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(0L, server.query("SELECT COUNT(*) AS n FROM automatic_job WHERE djh = 'ZDRK0006'").get(0).get("n"));
        assertEquals(10, server.query("SELECT shl FROM automatic_pending WHERE dj_sn = 'RK0101-2'").get(0).get("shl"));
    }

    @Test
    public void plusAndMinusChangeTheTappedRowsOwnQuantity() {
        ActivityController<AutomaticWarehouseActivity> screen = open();
        AutomaticWarehouseActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.edShangpin)).setText("6901234500011");
        click(activity.findViewById(R.id.imageSpEnter));
        pick(screen, 0);
        click(activity.findViewById(R.id.imageSpEnter));
        // The second pick adds a second row rather than replacing the first, so child 0 and child
        // 1 are the two batches.
        pick(screen, 1);
        RecyclerView goods = activity.findViewById(R.id.recycleview);
        ((EditText) goods.getChildAt(0).findViewById(R.id.edit)).setText("3");
        ((EditText) goods.getChildAt(1).findViewById(R.id.edit)).setText("8");

        // Plus on row 0 turns 3 into 4, and minus on row 1 turns 8 into 7. Each button changes
        // only its own row.
        click(goods.getChildAt(0).findViewById(R.id.imageAdd));
        click(goods.getChildAt(1).findViewById(R.id.imageDele));
        assertEquals(Arrays.asList("4", "7"), rowTexts(goods, R.id.edit));
    }

    @Test
    public void aRunAfterARefusedRowSendsOnlyTheRowsNotYetStored() {
        ActivityController<AutomaticWarehouseActivity> screen = open();
        AutomaticWarehouseActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.edQiShi)).setText("RK02");
        click(activity.findViewById(R.id.btnFenPei));
        waitFor(() -> text(activity, R.id.edYunDa).equals("L-01-05"));
        ((EditText) activity.findViewById(R.id.edShangpin)).setText("6901234500011");
        click(activity.findViewById(R.id.imageSpEnter));
        pick(screen, 0);
        click(activity.findViewById(R.id.imageSpEnter));
        pick(screen, 1);
        RecyclerView goods = activity.findViewById(R.id.recycleview);
        ((EditText) goods.getChildAt(1).findViewById(R.id.edit)).setText("25");

        // Row 1 asks for 25, more than that batch has pending, so the first run is refused with
        // the over-quantity message.
        click(activity.findViewById(R.id.btnZhiXing));
        waitFor(() -> "入库数量超过待入库数量".equals(latestDialogMessage()));
        ((EditText) goods.getChildAt(goods.getChildCount() - 1).findViewById(R.id.edit)).setText("8");
        // After the last shown row is lowered to 8, the second run starts. RK0101-1 ends at 12,
        // the same as after one run of 8 in the first test.
        click(activity.findViewById(R.id.btnZhiXing));
        waitFor(() -> "开始执行入库".equals(latestToast()));
        assertEquals(4, server.query("SELECT shl FROM automatic_pending WHERE dj_sn = 'RK0102-1'").get(0).get("shl"));
        assertEquals(12, server.query("SELECT shl FROM automatic_pending WHERE dj_sn = 'RK0101-1'").get(0).get("shl"));
    }
}
