/*
 * Checks that every function name on the main menu opens the screen it should. Each category title
 * is clicked in turn, and after each click the whole view tree is searched for function labels,
 * building a map from name to clickable parent. Each SCREENS entry is then clicked in table order.
 * The started activity's name, with the package prefix cut and AppManager's mode flag added for
 * the two shared screens, is compared with the expected text. A function expected to open nothing
 * must leave the in-development toast instead.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;
import com.lanrivik.pda.pdaproject.manager.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StandInTest {

    /** The screen each function name of the menu opens, with the mode it sets first. */
    private static final String[][] SCREENS = {
            {"出库复核", "outdepot.check.FuHeSaoMa"}, {"外复扫码", "outdepot.externalcheck.ExternalReviewActivity"},
            {"二次拼箱", "outdepot.spellbox.SpellboxActivity"}, {"运输管理", "outdepot.yuunshu.YunShuGuanLiActivity"},
            {"查询复核台", "warehousing.v1.rfid.SweepingBasketOrdersActivity"}, {"出库跟踪", "outdepot.track.ProcessViewActivity"},
            {"复核跟踪", "ordertracing.OrderTracingActivity isTreasuryReview"},
            {"收货作业", "shou_yan_yang.AcceptanceCheckActivity isShou"}, {"验收作业", "shou_yan_yang.AcceptanceCheckActivity isYan"},
            {"入库上架", "warehousing.v1.grounding.PUTAWAYActivity"}, {"日常养护", "shou_yan_yang.AcceptanceCheckActivity isYang"},
            {"电子标签", "warehousing.v1.rfid.ScrollingActivity"}, {"收货跟踪", "ordertracing.OrderTracingActivity isPickShelf"},
            {"验收跟踪", "ordertracing.OrderTracingActivity isAcceptOperator"}, {"上架跟踪", "ordertracing.OrderTracingActivity isOnShelf"},
            {"养护跟踪", "ordertracing.OrderTracingActivity isMaintenaceDeaily"},
            {"货位管理", "cargo.modify.LocationManagementActivity"}, {"补货上架", "cargo.replenishment.BhManagerActivity"},
            {"在线盘点", "inventory.pd2.Stocking2Activity"}, {"流程盘点", "inventory.lc_pd.FlowCheckActivity"},
            {"停售管理", "cargo.stop_sale.StopSaleMangerActivity"}, {"流水查询", "cargo.flow.AccountPageActivity"},
            {"架位对接", "cargo.modify.ButtJointActivity"}, {"补货跟踪", "ordertracing.ReplenishmentTrackingActivity"},
            {"移位跟踪", "ordertracing.ShiftTrackingActivity"}, {"多单拣货", "pickinggoods.mode1.AskingTasksActivity"},
            {"单单拣货", "pickinggoods.mode2.basket.AddBasketsActivity"}, {"未拣货任务", "pickinggoods.mode1.NoStartTaskActivity"},
            {"订单管理", "warehousing.v1.ordermanager.OrderfunctionActivity"}, {"历史任务", "pickinggoods.mode1.GetHistoryTaskActivity"},
            {"自动入仓", "automatic.AutomaticWarehouseActivity"}, {"自动出仓", "automatic.AutomaticOutgoingActivity"},
            {"作业跟踪", "automatic.JobTrackingActivity"}, {"货位占用", "report.ShelfUseActivity"},
            {"近期汇总", "report.RecentSummaryActivity"}, {"员工汇总", "report.StaffActivity"}, {"单日汇总", "report.SingleDayActivity"},
            {"装车确认", null}, {"入库扫码", null}, {"入库跟踪", null}, {"拣货", null}};

    /**
     * Stores the label's parent because the label sits inside the clickable item. putIfAbsent
     * keeps the first view for a name. Unlike the login test's walk, visibility is not checked, so
     * any label present in the tree is recorded.
     */
    private static void functionViews(View view, Map<String, View> found) {
        if (view.getId() == R.id.tv_content) {
            found.putIfAbsent(((TextView) view).getText().toString(), (View) view.getParent());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                functionViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void everyFunctionNameOpensItsScreen() {
        pointAppAtServer();
        loggedIn("1001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup menu = main.findViewById(R.id.hsm_container);
        // The menu is built after the server reply; six titles at this nested position mean the
        // categories are in place.
        waitFor(() -> ((ViewGroup) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getChildCount() == 6);
        ViewGroup titles = (ViewGroup) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        Map<String, View> functions = new LinkedHashMap<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            // The walk runs after every title click so that the labels each category brings into
            // the tree are all collected.
            click(titles.getChildAt(i));
            functionViews(main.getWindow().getDecorView(), functions);
        }
        List<String> opened = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (String[] screen : SCREENS) {
            expected.add(screen[0] + " " + screen[1]);
            click(functions.get(screen[0]));
            // getNextStartedActivity removes the intent it returns, so each click is judged only
            // by what that click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next == null) {
                // A null is recorded only when nothing starts and the in-development toast is the
                // latest one. Any other outcome writes a text that cannot match.
                opened.add(screen[0] + " " + ("功能正在开发中".equals(latestToast()) ? null : "no screen and no toast"));
                continue;
            }
            String name = next.getComponent().getClassName().replace("com.lanrivik.pda.pdaproject.activity.", "");
            // These two activities serve several functions, told apart by a static AppManager flag
            // set before the start, so the flag is read right after the click and appended.
            if (name.endsWith("OrderTracingActivity")) {
                name += " " + AppManager.isOrderTrace;
            } else if (name.endsWith("AcceptanceCheckActivity")) {
                name += " " + AppManager.isShouYanYang;
            }
            opened.add(screen[0] + " " + name);
        }
        // The count catches menu labels that SCREENS does not list, since the map is built from
        // the menu itself.
        assertEquals(SCREENS.length, functions.size());
        // Joining each list into one string makes a failure show the whole table side by side
        // rather than only the first mismatch.
        assertEquals(String.join("\n", expected), String.join("\n", opened));
    }
}
