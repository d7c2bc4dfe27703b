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

public class AutomaticOutgoingActivityTest extends MenuStandInTest {

    /**
     * Going through the real menu tests that the function name opens this screen, and the intent
     * carries whatever the menu sets. setup() takes the screen through create, start and resume.
     */
    private ActivityController<AutomaticOutgoingActivity> open() {
        Intent intent = openFromMenu("AGV", "自动出仓");
        assertEquals(AutomaticOutgoingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AutomaticOutgoingActivity.class, intent).setup();
    }

    @Test
    public void goodsOfTheChosenLocationGoToTheExit() {
        ActivityController<AutomaticOutgoingActivity> screen = open();
        AutomaticOutgoingActivity activity = screen.get();
        click(activity.findViewById(R.id.btnZxxz));
        // Row 1 is the second location in the picker, L-01-06, which the next check then finds in
        // edYunDa.
        SelectActivity select = pick(screen, 1);
        assertEquals(Arrays.asList("立体库　L-01-01　2种商品　共20件", "立体库　L-01-06　1种商品　共6件"),
                rowTexts(select.findViewById(R.id.recycleview), R.id.textView));
        assertEquals("L-01-06", ((TextView) activity.findViewById(R.id.edYunDa)).getText().toString());
        RecyclerView goods = activity.findViewById(R.id.recycleview);
        waitFor(() -> goods.getChildCount() == 1);
        assertEquals(Arrays.asList("布洛芬缓释胶囊 0.3g*20粒　批号B2209\n　×6"), rowTexts(goods, R.id.textView));

        ((EditText) activity.findViewById(R.id.edSongDa)).setText("CK01");
        click(activity.findViewById(R.id.btnZhiXing));
        // The toast shows that the reply was handled, so the empty list and the table rows can be
        // checked after it.
        waitFor(() -> "开始执行出库".equals(latestToast()));
        assertEquals(0, goods.getAdapter().getItemCount());
        Map<String, Object> job = server.query("SELECT qyw, sdw, zt, msg FROM automatic_job WHERE lx = '出仓' AND djh = 'ZDCK0003'").get(0);
        assertEquals(Arrays.asList("L-01-06", "CK01", "出仓中", "托盘已送至CK01，取货后请确认返仓"),
                Arrays.asList(job.get("qyw"), job.get("sdw"), job.get("zt"), job.get("msg")));
        // The picker showed 6 pieces at L-01-06, and the whole 6 went out, leaving num at 0.
        assertEquals(0, server.query("SELECT num FROM automatic_stock WHERE hw = 'L-01-06'").get(0).get("num"));
    }

    @Test
    public void anEntryPortIsRefusedAsDestination() {
        ActivityController<AutomaticOutgoingActivity> screen = open();
        AutomaticOutgoingActivity activity = screen.get();
        click(activity.findViewById(R.id.btnZxxz));
        // Row 0 is L-01-01, with 2 kinds of goods, so two rows are expected below.
        pick(screen, 0);
        RecyclerView goods = activity.findViewById(R.id.recycleview);
        waitFor(() -> goods.getChildCount() == 2);

        ((EditText) activity.findViewById(R.id.edSongDa)).setText("RK01");
        click(activity.findViewById(R.id.btnZhiXing));
        waitFor(() -> "送到位不是出库口".equals(latestDialogMessage()));
        assertEquals(2, goods.getAdapter().getItemCount());
        // The two stock rows of L-01-01 keep 12 and 8, which add up to the 20 the picker showed,
        // so nothing was moved.
        assertEquals(Arrays.asList(12, 8), Arrays.asList(
                server.query("SELECT num FROM automatic_stock WHERE hw = 'L-01-01' ORDER BY id").stream().map(r -> r.get("num")).toArray()));
        // COUNT(*) comes back as a long, unlike num, hence 0L.
        assertEquals(0L, server.query("SELECT COUNT(*) AS n FROM automatic_job WHERE djh = 'ZDCK0003'").get(0).get("n"));
    }
}
