package com.lanrivik.pda.pdaproject.activity.outdepot.track;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 出库跟踪: outbound orders of a date range with their progress, and the lines of one order. */
public class ProcessViewActivityTest extends StandInTest {

    /** Opens the screen as the tracking grid does. */
    private static ProcessViewActivity open() {
        return Robolectric.buildActivity(ProcessViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProcessViewActivity.class)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycleview);
    }

    /** The row at position as the list's adapter builds it (rows below the screen included). */
    @SuppressWarnings("unchecked")
    private static View row(Activity activity, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list(activity).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(activity), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The step labels a row shows. */
    private static List<String> steps(View row) {
        ViewGroup steps = row.findViewById(R.id.underline_layout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < steps.getChildCount(); i++) {
            labels.add(text(steps.getChildAt(i), R.id.tx_action));
        }
        return labels;
    }

    private static void date(Dialog dialog, String row, int year, int month, int day) {
        String prefix = "doubletime_" + row + "_";
        android.content.res.Resources res = dialog.getContext().getResources();
        String pkg = dialog.getContext().getPackageName();
        ((NumberPicker) dialog.findViewById(res.getIdentifier(prefix + "year", "id", pkg))).setValue(year);
        ((NumberPicker) dialog.findViewById(res.getIdentifier(prefix + "month", "id", pkg))).setValue(month);
        ((NumberPicker) dialog.findViewById(res.getIdentifier(prefix + "day", "id", pkg))).setValue(day);
    }

    @Test
    public void ordersOfThePickedDatesShowTheirProgressAndLines() {
        pointAppAtServer();
        loggedIn("1001");
        ProcessViewActivity track = open();
        ((EditText) track.findViewById(R.id.ev_search_ywy)).setText("赵敏");
        click(track.findViewById(R.id.tv_select_time));
        Dialog dates = ShadowDialog.getLatestDialog();
        date(dates, "start", 2024, 5, 6);
        date(dates, "end", 2024, 5, 7);
        click(dates.findViewById(R.id.doubletime_sure));
        assertEquals("时间　　：2024-05-06\u2000至\u20002024-05-07", text(track.getWindow().getDecorView(), R.id.tv_select_time));
        waitFor(() -> list(track).getAdapter().getItemCount() == 2);

        assertEquals("单据编号：XS240506001\n业务员：赵敏", text(row(track, 0), R.id.itemTeHorizontalTitle));
        assertEquals(Arrays.asList("正在拣货", "拣货完成", "正在复核"), steps(row(track, 0)));
        assertEquals(Arrays.asList("拣货完成", "复核完成", "出库", "装车"), steps(row(track, 1)));

        click(row(track, 1).findViewById(R.id.ll_item));
        Intent next = shadowOf(track).getNextStartedActivity();
        assertEquals("XS240507003", next.getStringExtra("djbh"));
        ProcessViewDetailsActivity details = Robolectric.buildActivity(ProcessViewDetailsActivity.class, next).setup().get();
        waitFor(() -> list(details).getAdapter().getItemCount() == 1);
        assertEquals("阿莫西林胶囊", text(row(details, 0), R.id.tv_external_review_title));
        assertTrue(text(row(details, 0), R.id.tv_external_review_content).startsWith("数量　　　10\n批号　　　P2401"));
        assertEquals("复核人：王五", text(row(details, 0), R.id.tv_external_review_time));
    }

    @Test
    public void aSearchNeedsAFilterAndOtherDatesFindNothing() {
        pointAppAtServer();
        loggedIn("1001");
        ProcessViewActivity track = open();
        shadowOf(track).clickMenuItem(R.id.item_search);
        idle();
        assertEquals("ERP单据编号、业务员、单位，不能全部为空",
                text(track.findViewById(R.id.msv_process), R.id.tv_multi_state_message));

        // Today's orders only, and the seeded ones are older; a quote in the operator's name
        // does not break the request.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit().putString("name", "张\"三").commit();
        ((EditText) track.findViewById(R.id.ev_search_dw)).setText("药房");
        shadowOf(track).clickMenuItem(R.id.item_search);
        waitFor(() -> "暂无数据".equals(text(track.findViewById(R.id.msv_process), R.id.tv_multi_state_message)));
        assertEquals(0, list(track).getAdapter().getItemCount());
    }
}
