/*
 * Screen helpers shared by the tests of the inbound jobs (入库上架, 电子标签, 查询复核台, 订单管理):
 * finding shown text, tapping table rows and list rows, typing into a field and pressing Enter,
 * and reading which screen a screen started.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public final class InboundUi {

    private InboundUi() {
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView of the screen with exactly this text, or null. */
    public static TextView shown(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The view of the screen whose content description is description (icons without an id). */
    public static View described(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(description, 1, found.size());
        return found.get(0);
    }

    /** Runs the main looper until the screen has started another one, which is returned. */
    public static Intent awaitNext(Activity from) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view to tap for the table row or list row that shows a cell with this text. */
    public static View rowOf(Activity activity, String cellText) {
        View view = shown(activity, cellText);
        assertNotNull("nothing shows " + cellText, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Types text into a field and presses Enter (the scanner gun ends each code with Enter). */
    public static void enter(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The screen that from started last, checked to be of the given type. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
