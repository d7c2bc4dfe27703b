/*
 * Helpers of the stocktaking tests: reading and tapping the LockTableView a screen draws into its
 * contentView, tapping a RecyclerView row, and finding a button by its text.
 */
package com.lanrivik.pda.pdaproject.activity.inventory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public final class StockScreens {

    private StockScreens() {
    }

    /** The texts of the table shown in the screen's contentView, row 0 being the column heads. */
    public static List<List<String>> table(Activity activity) {
        List<List<String>> rows = new ArrayList<>();
        View content = activity.findViewById(R.id.contentView);
        ViewGroup corner = content.findViewById(R.id.locktable_corner);
        ViewGroup head = content.findViewById(R.id.locktable_head_row);
        if (corner == null || head == null || head.getChildCount() == 0) {
            return rows;
        }
        rows.add(row(corner.getChildAt(0), head.getChildAt(0)));
        ViewGroup first = content.findViewById(R.id.locktable_first_column);
        ViewGroup body = content.findViewById(R.id.locktable_body);
        for (int i = 0; i < body.getChildCount(); i++) {
            rows.add(row(first.getChildAt(i), body.getChildAt(i)));
        }
        return rows;
    }

    /** Taps data row number row (1 for the first row under the heads). */
    public static void tapRow(Activity activity, int row) {
        ViewGroup body = activity.findViewById(R.id.contentView).findViewById(R.id.locktable_body);
        body.getChildAt(row - 1).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The item view of a list row, after laying the list out so that the row is bound. */
    public static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first shown view under root whose text is text (a button without an id, say). */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> row(View firstCell, View rest) {
        List<String> cells = new ArrayList<>();
        cells.add(((TextView) firstCell).getText().toString());
        ViewGroup part = (ViewGroup) rest;
        for (int i = 0; i < part.getChildCount(); i++) {
            cells.add(((TextView) part.getChildAt(i)).getText().toString());
        }
        return cells;
    }
}
