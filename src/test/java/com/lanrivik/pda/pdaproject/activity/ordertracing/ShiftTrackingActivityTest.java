package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShiftTrackingActivityTest extends MenuStandInTest {

    @Test
    public void todaysMovesThenAWiderRangeAndALocation() {
        Intent intent = openFromMenu("仓库管理", "移位跟踪");
        assertEquals(ShiftTrackingActivity.class.getName(), intent.getComponent().getClassName());
        ShiftTrackingActivity activity = Robolectric.buildActivity(ShiftTrackingActivity.class, intent).setup().get();
        RecyclerView moves = activity.findViewById(R.id.rv_shift_tracking);
        waitFor(() -> moves.getAdapter().getItemCount() == 3 && moves.getChildCount() > 0);
        assertEquals(Arrays.asList("YW0003", "YW0002", "YW0001"), allRowTexts(moves, R.id.tv_djbh));
        assertEquals("4盒", rowTexts(moves, R.id.tv_shl).get(0));
        assertEquals(Arrays.asList("C-01-04", "C-01-05"),
                Arrays.asList(rowTexts(moves, R.id.tv_dcjwh).get(0), rowTexts(moves, R.id.tv_drjwh).get(0)));
        String today = TimeUtil.getStringDate();
        assertTrue(rowTexts(moves, R.id.tv_spmsg).get(0).endsWith("张三\u3000" + today + "\u200011:30:00"));

        click(activity.findViewById(R.id.tv_shift_time));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -7);
        pickStartDate(start);
        String from = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
        assertEquals("时间\u3000\u3000：" + from + "\u2000至\u2000" + today,
                ((TextView) activity.findViewById(R.id.tv_shift_time)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("YW0003", "YW0002", "YW0001", "YW0902", "YW0901"), allRowTexts(moves, R.id.tv_djbh));

        ((EditText) activity.findViewById(R.id.ev_jwh_search)).setText("B-01-02");
        shadowOf(activity).clickMenuItem(R.id.item_search);
        waitFor(() -> moves.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("YW0002", "YW0902"), allRowTexts(moves, R.id.tv_djbh));
    }
}
