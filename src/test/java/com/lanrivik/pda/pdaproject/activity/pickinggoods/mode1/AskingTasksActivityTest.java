/*
 * Drives 多单拣货 against the server's picking tables. AskingTasksActivity claims an order for the
 * logged-in operator and shows it as tasks of baskets. Marking the last basket picked starts
 * PlaceBasketActivity, where each slot takes a basket code that is checked before the whole set is
 * submitted. ask opens the screen and waits for the first task, basket scrolls a basket row into
 * view, and pickAll marks the three baskets of the two tasks picked and builds the placing screen
 * from the started intent. typeBaskets fills both slots and waits for both checks to arrive with
 * no request still running.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode1;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.noRequestRunning;
import static com.lanrivik.pda.pdaproject.activity.pickinggoods.PickingViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 多单拣货: ask for a task, pick its baskets and place them (AskingTasksActivity, PlaceBasketActivity). */
public class AskingTasksActivityTest extends StandInTest {

    /** Opens the screen as the function page's 多单拣货 does and waits for the first task. */
    private AskingTasksActivity ask() {
        // Built without an intent, as the function page starts it; waiting for the first product
        // name means the task reply has arrived and drawn.
        AskingTasksActivity activity = Robolectric.buildActivity(AskingTasksActivity.class).setup().get();
        waitFor(() -> shows(activity, "商品名称：阿莫西林胶囊"));
        return activity;
    }

    private static boolean shows(android.app.Activity activity, String text) {
        // Compares whole texts, so a label with its prefix must match exactly.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static View basket(AskingTasksActivity activity, int position) {
        RecyclerView baskets = activity.findViewById(R.id.rv_asktask_child_content);
        // Scrolling and idling lay the row out, because findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        baskets.scrollToPosition(position);
        idle();
        return baskets.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Marks every basket picked, task by task, which ends in PlaceBasketActivity. */
    private static PlaceBasketActivity pickAll(AskingTasksActivity activity) {
        // Task one has two baskets, and picking both moves the screen to task two (布洛芬缓释胶囊). Its
        // single basket, at position 0, is the last one, and marking it starts
        // PlaceBasketActivity.
        click(basket(activity, 0).findViewById(R.id.btn_asktask_child_jhwc));
        click(basket(activity, 1).findViewById(R.id.btn_asktask_child_jhwc));
        assertTrue(shows(activity, "商品名称：布洛芬缓释胶囊"));
        click(basket(activity, 0).findViewById(R.id.btn_asktask_child_jhwc));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceBasketActivity.class.getName(), next.getComponent().getClassName());
        PlaceBasketActivity place = Robolectric.buildActivity(PlaceBasketActivity.class, next).setup().get();
        RecyclerView slots = place.findViewById(R.id.rv_place_basket_content);
        // The slots load after setup, so the wait lasts until both slots are in the adapter.
        waitFor(() -> slots.getAdapter().getItemCount() == 2);
        return place;
    }

    /** Types a basket code into each slot; leaving a box (or Done in the last one) checks the code. */
    private static void typeBaskets(PlaceBasketActivity place, String first, String second) {
        RecyclerView slots = place.findViewById(R.id.rv_place_basket_content);
        EditText one = slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_asktask_placebasket_lzh);
        EditText two = slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_asktask_placebasket_lzh);
        TextView twoResult = slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_asktask_placebasket_jy);
        TextView oneResult = slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_asktask_placebasket_jy);
        // Clearing both result labels first makes the wait below hold only for fresh checks, not
        // for results left by an earlier call.
        oneResult.setText("");
        twoResult.setText("");
        // The first box must have focus while it is typed into, so that moving focus to the second
        // box counts as leaving it.
        one.requestFocus();
        one.setText(first);
        two.requestFocus();
        two.setText(second);
        two.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Both checks are server requests; also waiting for noRequestRunning keeps the test from
        // moving on or ending while a reply is still due.
        waitFor(() -> oneResult.length() > 0 && twoResult.length() > 0 && noRequestRunning());
        idle();
    }

    @Test
    public void askPickChangeAQuantityAndPlaceTheBaskets() {
        pointAppAtServer();
        loggedIn("1001");
        AskingTasksActivity activity = ask();
        // Asking claimed order JH0001 for operator 1001 on the server.
        assertEquals("1001", server.query("SELECT dzyid FROM picking_order WHERE ddjhdjbh = 'JH0001'").get(0).get("dzyid"));
        // Two baskets of one shelf, batch and product make the first task; next and previous move between tasks.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_asktask_child_content)).getAdapter().getItemCount());
        // Basket rows use padded label prefixes such as 篮 子 号：, matched here exactly.
        assertTrue(texts(basket(activity, 1)).containsAll(List.of("篮 子 号：2", "数    量：3", "单位名称：康宁诊所")));
        click(activity.findViewById(R.id.btn_asktask_down));
        assertTrue(shows(activity, "商品名称：布洛芬缓释胶囊"));
        click(activity.findViewById(R.id.btn_asktask_up));
        assertTrue(shows(activity, "商品名称：阿莫西林胶囊"));

        // The change dialog shows the current quantity, 5. Entering 4 and confirming updates the
        // row on screen and the line with dj_sn 1 on the server.
        click(basket(activity, 0).findViewById(R.id.btn_asktask_child_xgsl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_asktask_updatenum)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_asktask_updatenum)).setText("4");
        click(dialog.findViewById(R.id.btn_asktask_updatenum));
        waitFor(() -> "修改成功".equals(latestToast()));
        assertTrue(texts(basket(activity, 0)).contains("数    量：4"));
        assertEquals(4, server.query("SELECT shl FROM picking_line WHERE dj_sn = 1").get(0).get("shl"));

        PlaceBasketActivity place = pickAll(activity);
        // Once every basket is picked the order is 待放置, and the first slot's first two texts are
        // its number 1 and its area FHT01-Z01.
        assertEquals("待放置", server.query("SELECT state FROM picking_order WHERE ddjhdjbh = 'JH0001'").get(0).get("state"));
        RecyclerView slots = place.findViewById(R.id.rv_place_basket_content);
        assertEquals(List.of("1", "FHT01-Z01"), texts(slots.findViewHolderForAdapterPosition(0).itemView).subList(0, 2));
        typeBaskets(place, "LZ0003", "LZ0004");
        // A slot's fourth text is its check result.
        assertEquals("篮子可用", texts(slots.findViewHolderForAdapterPosition(1).itemView).get(3));
        // Confirming stores each slot's code in picking_slot, read back by lanzi, marks the order
        // 已完成 and finishes both screens.
        click(place.findViewById(R.id.locationDetailsSure));
        waitFor(() -> "拣货完成".equals(latestToast()));
        assertTrue(place.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("已完成", server.query("SELECT state FROM picking_order WHERE ddjhdjbh = 'JH0001'").get(0).get("state"));
        assertEquals(List.of("LZ0003", "LZ0004"), server.query("SELECT lzbh FROM picking_slot WHERE ddjhdjbh = 'JH0001' ORDER BY lanzi")
                .stream().map(r -> r.get("lzbh")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void submitGoesBackToAnUnpickedTaskAndPlacingRefusesUnknownOrRepeatedBaskets() {
        pointAppAtServer();
        loggedIn("1001");
        AskingTasksActivity activity = ask();
        // Moving to task two and submitting while task one is unpicked returns to task one instead
        // of starting the placing screen.
        click(activity.findViewById(R.id.btn_asktask_down));
        click(activity.findViewById(R.id.btn_asktask_submit));
        assertTrue(shows(activity, "商品名称：阿莫西林胶囊"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PlaceBasketActivity place = pickAll(activity);
        // LZ9999 is unknown, so the first slot reads 篮子编号不存在 and confirming is refused with a
        // toast.
        typeBaskets(place, "LZ9999", "LZ0004");
        RecyclerView slots = place.findViewById(R.id.rv_place_basket_content);
        assertEquals("篮子编号不存在", texts(slots.findViewHolderForAdapterPosition(0).itemView).get(3));
        click(place.findViewById(R.id.locationDetailsSure));
        assertEquals("请检查篮子是否都存在", latestToast());

        // With the same code in both slots, each check passes but confirming refuses the repeat;
        // the screen stays open and the order is still 待放置.
        typeBaskets(place, "LZ0004", "LZ0004");
        click(place.findViewById(R.id.locationDetailsSure));
        assertEquals("放置的篮子有重复哦", latestToast());
        assertTrue(!place.isFinishing());
        assertEquals("待放置", server.query("SELECT state FROM picking_order WHERE ddjhdjbh = 'JH0001'").get(0).get("state"));
    }

    @Test
    public void noTaskLeftIsSaid() {
        pointAppAtServer();
        // Operator 1002 asks while every order is finished, so no task is found and a dialog says
        // so.
        loggedIn("1002");
        server.update("UPDATE picking_order SET state = '已完成'");
        Robolectric.buildActivity(AskingTasksActivity.class).setup();
        waitFor(() -> "没有拣货任务".equals(latestDialogMessage()));
    }
}
