/*
 * Checks CheckAcceptActivity, built straight from an explicit intent: pressing suodan stores
 * documents that a newly opened screen lists, and a scan started from fuhesaoma_scan writes its
 * code into the number field.
 */
package com.lanrivik.pda.pdaproject.activity.test;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** CheckAcceptActivity is opened by no menu: it works on the local table of documents only. */
public class CheckAcceptActivityTest extends StandInTest {

    private static CheckAcceptActivity open() {
        return Robolectric.buildActivity(CheckAcceptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckAcceptActivity.class)).setup().get();
    }

    @Test
    public void lockingStoresTheDocumentsShownTheNextTimeAndAScanFillsTheNumber() {
        CheckAcceptActivity first = open();
        assertNull(withText(first.findViewById(R.id.contentView), "100003211"));
        // The stored documents appear in a screen opened after suodan; the first screen, still
        // open, is not redrawn with them, as the check below shows.
        click(first.findViewById(R.id.suodan));

        CheckAcceptActivity second = open();
        View table = second.findViewById(R.id.contentView);
        assertNotNull(withText(table, "100003211"));
        assertNotNull(withText(table, "100003212"));
        assertNull(withText(first.findViewById(R.id.contentView), "100003211"));

        click(second.findViewById(R.id.fuhesaoma_scan));
        // The scanned code must land in fuhesaoma_danhao unchanged.
        scan(second, "100003213");
        assertEquals("100003213", ((EditText) second.findViewById(R.id.fuhesaoma_danhao)).getText().toString());
    }
}
