package com.lanrivik.pda.pdaproject.activity.automatic;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class JobTrackingActivityTest extends MenuStandInTest {

    private JobTrackingActivity open() {
        Intent intent = openFromMenu("AGV", "作业跟踪");
        assertEquals(JobTrackingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(JobTrackingActivity.class, intent).setup().get();
    }

    /**
     * Gives one entry per row currently shown, true where the row's btnSubmit is visible.
     */
    private static List<Boolean> returnButtons(RecyclerView jobs) {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < jobs.getChildCount(); i++) {
            shown.add(jobs.getChildAt(i).findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    /** Taps the return button of the row and confirms the dialog, which shows the job's message. */
    private static String confirmReturn(RecyclerView jobs, int row) {
        // Reads the dialog's subtitle before the positive button is clicked, so the message that
        // is returned belongs to the job being confirmed.
        click(jobs.getChildAt(row).findViewById(R.id.btnSubmit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_fancy_subtitle)).getText().toString();
        click(dialog.findViewById(R.id.btn_fancy_positive));
        return message;
    }

    @Test
    public void confirmingAReturnClosesTheJob() {
        JobTrackingActivity activity = open();
        TextView count = activity.findViewById(R.id.teMsg);
        RecyclerView jobs = activity.findViewById(R.id.recycleview);
        // The count text and the rows both come from replies handled on the main looper, so the
        // test waits until both match.
        waitFor(() -> count.getText().toString().equals("共有3条信息未处理") && jobs.getChildCount() == 3);
        assertEquals(Arrays.asList("出仓中", "入仓中", "出仓中"), rowTexts(jobs, R.id.textState));
        assertEquals(Arrays.asList("ZDCK0001　出仓　L-01-02 → CK01", "ZDRK0005　入仓　RK01 → L-01-03", "ZDCK0002　出仓　L-01-04 → CK02"),
                rowTexts(jobs, R.id.textContent));
        // The return button shows only on the two 出仓 rows, matching the states listed above.
        assertEquals(Arrays.asList(true, false, true), returnButtons(jobs));

        assertEquals("托盘已送至CK01，取货后请确认返仓", confirmReturn(jobs, 0));
        waitFor(() -> count.getText().toString().equals("共有2条信息未处理") && jobs.getChildCount() == 2);
        assertEquals("确认返仓成功", latestToast());
        assertEquals(Arrays.asList("入仓中", "出仓中"), rowTexts(jobs, R.id.textState));
        assertEquals(Arrays.asList(false, true), returnButtons(jobs));
        // Compares zt and fcczy in column order, which depends on the row map keeping the order of
        // the SELECT.
        assertEquals(Arrays.asList("已完成", "张三"), new ArrayList<>(server.query(
                "SELECT zt, fcczy FROM automatic_job WHERE djh = 'ZDCK0001'").get(0).values()));
    }

    @Test
    public void aJobClosedMeanwhileIsRefused() {
        JobTrackingActivity activity = open();
        RecyclerView jobs = activity.findViewById(R.id.recycleview);
        waitFor(() -> jobs.getChildCount() == 3);
        server.update("UPDATE automatic_job SET zt = '已完成', msg = '' WHERE djh = 'ZDCK0002'");

        // Row 2 is ZDCK0002, as the listing order in the first test shows.
        confirmReturn(jobs, 2);
        waitFor(() -> "该作业无需确认返仓".equals(latestDialogMessage()));
        assertEquals(3, jobs.getChildCount());
        // The refusal changes nothing else: all 3 rows stay, and ZDCK0001 is still 出仓中.
        assertEquals("出仓中", server.query("SELECT zt FROM automatic_job WHERE djh = 'ZDCK0001'").get(0).get("zt"));
    }
}
