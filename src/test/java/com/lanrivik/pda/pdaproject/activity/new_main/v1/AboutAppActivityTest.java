/*
 * Checks the about screen with Robolectric: the version and phone rows it shows, the call prompt
 * its hotline row raises, the version-notes screen its code row opens, and the first note that
 * screen lists. It also checks that the text size level stored in preferences changes the size of
 * the screen's body text. The version-notes intent is taken from the about activity's shadow and
 * used to build the next activity, so the second screen gets exactly the extras the first one
 * sent.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutAppActivityTest extends StandInTest {

    @Test
    public void showsVersionAndContactsAndOpensVersionNotes() {
        AboutAppActivity activity = Robolectric.setupActivity(AboutAppActivity.class);
        assertEquals("1.3", ((TextView) activity.findViewById(R.id.teGYWM_BB)).getText().toString());
        assertEquals("010-12345678", ((TextView) activity.findViewById(R.id.teGYWM_PHONE)).getText().toString());

        click(activity.findViewById(R.id.teGYWM_RX));
        assertEquals("请求拨打客服电话　010-12345678", latestDialogMessage());

        click(activity.findViewById(R.id.teGYWM_CODE));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisionCodeActivity.class.getName(), next.getComponent().getClassName());
        VisionCodeActivity notes = Robolectric.buildActivity(VisionCodeActivity.class, next).setup().get();
        RecyclerView list = notes.findViewById(R.id.recycleview);
        // The list has no window to lay it out, so it is measured and laid out by hand at 480 by
        // 800; until then it has no children and getChildAt(0) would give null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = list.getChildAt(0).findViewById(R.id.tvMyTitle);
        assertEquals("2018年3月22日更新1.3版本", title.getText().toString());
    }

    /** The size of the version row's value on the about screen opened at a text size level (0 小 … 3 超大). */
    private static float versionTextSizeAt(int level) {
        // commit writes synchronously, so the level is stored before the activity is built on the
        // next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginUser", 0).edit()
                .putInt("text_size_level", level).commit();
        AboutAppActivity activity = Robolectric.setupActivity(AboutAppActivity.class);
        return ((TextView) activity.findViewById(R.id.teGYWM_BB)).getTextSize();
    }

    @Test
    public void bodyTextIsLargerAtTheLargestTextSize() {
        // Each call stores its level and then builds its own activity, so the two sizes come from
        // separate screens at levels 3 and 0.
        assertTrue(versionTextSizeAt(3) > versionTextSizeAt(0));
    }
}
