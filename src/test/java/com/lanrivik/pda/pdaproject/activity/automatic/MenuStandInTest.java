/*
 * Base of the automatic group's job tests: opens a screen the way a user does, by logging in,
 * going to a category of the function page and tapping the function's name, and a few lookups of
 * what a screen shows.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public abstract class MenuStandInTest extends StandInTest {

    /**
     * Logs user 1001 in, opens the main screen, goes to the category tab and taps the function
     * name; returns the intent the menu started.
     */
    protected Intent openFromMenu(String category, String name) {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.hsm_container);
        waitFor(() -> find(tabs, category, false) != null);
        click(find(tabs, category, false));
        View item = find(tabs, name, true);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Waits for the SelectActivity that the screen opens, taps its row and returns to the screen
     * with the pick, as the app goes back from the picker; returns the picker.
     */
    protected static SelectActivity pick(ActivityController<? extends Activity> screen, int row) {
        Activity caller = screen.get();
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent request = shadowOf(caller).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), request.getComponent().getClassName());
        screen.pause();
        ActivityController<SelectActivity> picker = Robolectric.buildActivity(SelectActivity.class, request).setup();
        screen.stop();
        click(((RecyclerView) picker.get().findViewById(R.id.recycleview)).getChildAt(row));
        assertTrue(picker.get().isFinishing());
        picker.pause();
        shadowOf(caller).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        screen.restart().resume();
        picker.stop().destroy();
        idle();
        return picker.get();
    }

    /**
     * Lets the last refresh's finished header go away, scrolls the list to its end and drags the
     * refresh layout's content up by a screen and lets go, as a user asks for the next page.
     */
    protected static void pullUp(ViewGroup refreshLayout, RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() - 10f;
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 2000, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 2000, 0));
        idle();
    }

    /** Picks the range start in the date dialog the screen shows and confirms it. */
    protected static void pickStartDate(Calendar start) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.doubletime_start_year)).setValue(start.get(Calendar.YEAR));
        ((NumberPicker) dialog.findViewById(R.id.doubletime_start_month)).setValue(start.get(Calendar.MONTH) + 1);
        ((NumberPicker) dialog.findViewById(R.id.doubletime_start_day)).setValue(start.get(Calendar.DAY_OF_MONTH));
        click(dialog.findViewById(R.id.doubletime_sure));
    }

    /** The texts of the view id in every row of the list, scrolling through it. */
    protected static List<String> allRowTexts(RecyclerView list, int id) {
        return readRows(list, row -> ((TextView) row.findViewById(id)).getText().toString());
    }

    /** What read finds in each row of the list, scrolling through it. */
    protected static <T> List<T> readRows(RecyclerView list, Function<View, T> read) {
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            rows.add(read.apply(list.findViewHolderForAdapterPosition(i).itemView));
        }
        list.scrollToPosition(0);
        idle();
        return rows;
    }

    /** The table's rows as the cells' texts joined by "|": the locked first cells, then each row's rest. */
    protected static List<String> tableRows(View table) {
        List<String> firsts = new ArrayList<>();
        List<String> rests = new ArrayList<>();
        collect(table, firsts, rests);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rests.size(); i++) {
            rows.add(firsts.get(i) + "|" + rests.get(i));
        }
        return rows;
    }

    private static void collect(View view, List<String> firsts, List<String> rests) {
        if (view instanceof TextView && view.getParent() instanceof LinearLayout
                && ((LinearLayout) view.getParent()).getOrientation() == LinearLayout.VERTICAL) {
            firsts.add(((TextView) view).getText().toString());
        } else if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() > 0
                && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL
                && ((LinearLayout) view).getChildAt(0) instanceof TextView) {
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                cells.add(((TextView) ((LinearLayout) view).getChildAt(i)).getText().toString());
            }
            rests.add(String.join("|", cells));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), firsts, rests);
            }
        }
    }

    /** The first view under root showing text (only function names, R.id.tv_content, if asked). */
    protected static TextView find(View root, String text, boolean functionName) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())
                && (!functionName || root.getId() == R.id.tv_content)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, functionName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the view id in each row the list shows, top down. */
    protected static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
