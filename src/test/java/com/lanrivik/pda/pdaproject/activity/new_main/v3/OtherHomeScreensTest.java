/*
 * Robolectric tests that walk two home screens: NewMainActivity, and FunctionFragment together
 * with TwoFunctionActivity. Each test gathers every function label shown and taps each one. find
 * collects the labels into an ordered map from text to clickable parent view. clickAll taps them
 * in that order and records, for each, the short class name of the screen it started or, when none
 * started, the latest toast. The tests then check known functions against their targets.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.activity.new_main.v1.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NewMainActivity (v1) and the v3 FunctionFragment with its TwoFunctionActivity each open their functions. */
public class OtherHomeScreensTest extends StandInTest {

    private static void find(View view, int id, Map<String, View> found) {
        // A depth-first walk that casts every view with the id to TextView and keys its parent by
        // its text. putIfAbsent keeps the first view seen when two labels share the same text.
        if (view.getId() == id) {
            found.putIfAbsent(((TextView) view).getText().toString(), (View) view.getParent());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Clicks every function shown and names what each opened: a screen's class, or the toast. */
    private static Map<String, String> clickAll(Activity activity, Map<String, View> functions) {
        Map<String, String> opened = new LinkedHashMap<>();
        for (Map.Entry<String, View> function : functions.entrySet()) {
            click(function.getValue());
            // getNextStartedActivity consumes the recorded Intent, so each entry sees only what
            // its own tap started. A null result means nothing started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getShortClassName drops the app package, giving names such as
            // .activity.outdepot.spellbox.SpellboxActivity.
            opened.put(function.getKey(), next != null ? next.getComponent().getShortClassName() : latestToast());
        }
        return opened;
    }

    @Test
    public void newMainActivityOpensItsFunctions() {
        pointAppAtServer();
        loggedIn("1001");
        NewMainActivity main = Robolectric.setupActivity(NewMainActivity.class);
        ViewGroup menu = main.findViewById(R.id.hsm_container);
        // The first child of the menu's first child holds the category titles.
        ViewGroup titles = (ViewGroup) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        waitFor(() -> titles.getChildCount() > 0);
        Map<String, View> functions = new LinkedHashMap<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            // Each title tap shows that category's functions, and find adds them to the map. After
            // the loop the map holds the functions of every category.
            click(titles.getChildAt(i));
            find(main.getWindow().getDecorView(), R.id.tv_content, functions);
        }
        Map<String, String> opened = clickAll(main, functions);
        assertEquals(".activity.outdepot.check.FuHeSaoMa", opened.get("出库复核"));
        assertEquals(".activity.warehousing.v1.grounding.PUTAWAYActivity", opened.get("入库上架"));
        assertEquals(".activity.outdepot.spellbox.SpellboxActivity", opened.get("二次拼箱"));
        assertEquals("功能正在开发中", opened.get("运输管理"));
    }

    @Test
    public void functionFragmentOpensTwoFunctionActivityAndItsFunctions() {
        pointAppAtServer();
        loggedIn("1001");
        // A plain BaseActivity hosts the fragment, and commitNow attaches it at once, before the
        // wait starts.
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FunctionFragment.instance()).commitNow();
        Map<String, View> categories = new LinkedHashMap<>();
        waitFor(() -> {
            // The map is cleared on each poll so it reflects only the current views. The wait ends
            // when exactly six categories are shown.
            categories.clear();
            find(host.getWindow().getDecorView(), R.id.tv, categories);
            return categories.size() == 6;
        });
        click(categories.get("入库管理"));
        Intent second = shadowOf(host).getNextStartedActivity();
        TwoFunctionActivity two = Robolectric.buildActivity(TwoFunctionActivity.class, second).setup().get();
        Map<String, View> functions = new LinkedHashMap<>();
        find(two.getWindow().getDecorView(), R.id.tv_content, functions);
        Map<String, String> opened = clickAll(two, functions);
        assertEquals(".activity.warehousing.v1.grounding.PUTAWAYActivity", opened.get("入库上架"));
        assertEquals(".activity.ordertracing.OrderTracingActivity", opened.get("上架跟踪"));
        assertEquals("功能正在开发中", opened.get("入库扫码"));
        // These functions only need to be present; the test does not check which screen they open.
        assertTrue(opened.keySet().containsAll(java.util.Arrays.asList("收货作业", "验收作业", "日常养护", "电子标签", "收货跟踪")));
    }
}
