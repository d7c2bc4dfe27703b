/*
 * Base of the transport job tests: opens 运输管理 the way the user does (logged in as 1001, the
 * function page of MainActivity, the 运输管理 cell) and a screen from its grid, and finds the
 * texts and rows the screens show.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.MainActivity;
import com.lanrivik.pda.pdaproject.bean.NewMainBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public abstract class TransportTest extends StandInTest {

    /** Logs in as 1001, waits for the function page and taps 运输管理. */
    protected YunShuGuanLiActivity openTransportMenu() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View[] cell = new View[1];
        waitFor(() -> (cell[0] = find(main.getWindow().getDecorView(), "运输管理")) != null);
        View tappable = cell[0];
        while (!tappable.hasOnClickListeners()) {
            tappable = (View) tappable.getParent();
        }
        click(tappable);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YunShuGuanLiActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YunShuGuanLiActivity.class, next).setup().get();
    }

    /** Taps the cell named name on the 运输管理 grid and opens the screen it starts. */
    protected <T extends Activity> ActivityController<T> openFromMenu(String name, Class<T> type) {
        YunShuGuanLiActivity menu = openTransportMenu();
        Intent next = tapCell(menu, name);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        idle();
        return controller;
    }

    /** Taps the grid cell named name and returns the intent it started. */
    protected static Intent tapCell(YunShuGuanLiActivity menu, String name) {
        GridView grid = menu.findViewById(R.id.gv_yunshuguanli);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((NewMainBean) grid.getAdapter().getItem(i)).getName().equals(name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                idle();
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** Brings a screen back to the front, as returning to it does. */
    protected static <T extends Activity> T back(ActivityController<T> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
        return controller.get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown text view under root whose text contains part, or null. */
    protected static TextView find(View root, String part) {
        for (TextView view : texts(root)) {
            if (view.getText().toString().contains(part)) {
                return view;
            }
        }
        return null;
    }

    /** Every shown text view under root, in layout order. */
    protected static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Clicks the shown text view containing part (or its nearest clickable parent). */
    protected static void tap(View root, String part) {
        View view = find(root, part);
        assertNotNull("no text " + part, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
