/*
 * Covers three settings paths, reached from the main screen or opened directly. A switch in the
 * second settings list must keep its new value on a fresh screen. A text size chosen on the size
 * screen must reach the theme of the next screen. Logging out must return to login and clear
 * auto-login.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.AboutAppActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.LoginActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.SettingTwoActivity;
import com.lanrivik.pda.pdaproject.activity.new_main.v2.setting.TextSizeSettingActivity;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.SettingUtils;
import com.lanrivik.pda.pdaproject.utils.ShSwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends StandInTest {

    /**
     * The list is laid out at 720 by 1280 before a row is read, since an unattached list has no
     * children until laid out.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(index);
    }

    private MainActivity home() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The tests act through the toolbar's menu items, so setup waits until the menu holds at
        // least one.
        waitFor(() -> ((Toolbar) main.findViewById(R.id.toolbar_layout)).getMenu().size() > 0);
        return main;
    }

    @Test
    public void pickingStateSwitchIsKept() {
        MainActivity main = home();
        ((Toolbar) main.findViewById(R.id.toolbar_layout)).getMenu().performIdentifierAction(R.id.main_setting, 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(row(settings.findViewById(R.id.recycleview), 0));
        Intent switches = shadowOf(settings).getNextStartedActivity();
        SettingTwoActivity first = Robolectric.buildActivity(SettingTwoActivity.class, switches).setup().get();
        ShSwitchView state = row(first.findViewById(R.id.recycleview), 0).findViewById(R.id.shv_setting);
        // The switch starts on, so one click turns it off. The stored flag then reads true, the
        // opposite of the switch's state.
        assertTrue(state.isOn());
        click(state);
        assertTrue(SettingUtils.isNoPickingTaskStateView());

        // The same intent builds a second screen, which must read the switch state back from
        // storage.
        SettingTwoActivity again = Robolectric.buildActivity(SettingTwoActivity.class, switches).setup().get();
        assertFalse(((ShSwitchView) row(again.findViewById(R.id.recycleview), 0).findViewById(R.id.shv_setting)).isOn());
    }

    @Test
    public void chosenTextSizeIsKeptAndAppliedToTheNextScreen() {
        TextSizeSettingActivity size = Robolectric.setupActivity(TextSizeSettingActivity.class);
        View bar = size.findViewById(R.id.seekBar);
        // The bar is laid out 600 wide by hand, so a touch at x 598 lands at its far right end and
        // picks the top level, 3.
        bar.layout(0, 0, 600, 80);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 598, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 598, 40, 0));
        assertEquals(3, SPUtils.getTextLevel());
        // Pixel size divided by the display density gives 24 at level 3 on the test device.
        assertEquals(24f, ((TextView) size.findViewById(R.id.tv1)).getTextSize() / size.getResources().getDisplayMetrics().density, 0.01f);
        click(size.findViewById(R.id.tv_left));
        // The left control steps the level down by one, from 3 to 2.
        assertEquals(2, SPUtils.getTextLevel());

        AboutAppActivity next = Robolectric.setupActivity(AboutAppActivity.class);
        // Level 2 is checked through the textSize attribute in the theme of a screen opened
        // afterwards, which must equal 16 sp in pixels.
        TypedArray theme = next.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textSize});
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, next.getResources().getDisplayMetrics()),
                theme.getDimension(0, 0), 0.01f);
        theme.recycle();
    }

    @Test
    public void loggingOutReturnsToTheLoginScreen() {
        // Auto-login is switched on first so that the test can see logging out clear it.
        SPUtils.setShare("zddl", true);
        MainActivity main = home();
        ((Toolbar) main.findViewById(R.id.toolbar_layout)).getMenu().performIdentifierAction(R.id.main_login, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.getBooleanShare("zddl"));
    }
}
