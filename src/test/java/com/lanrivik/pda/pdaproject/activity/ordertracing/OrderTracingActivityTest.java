/*
 * Robolectric tests of OrderTracingActivity, a single screen that tracks receiving, acceptance,
 * putaway, review or maintenance depending on the menu name it is opened by, plus its detail page
 * OrderTraceDetailActivity. Each test opens a mode by menu name and reads every laid-out record as
 * one string of caption and value pairs. It then compares those strings with the server's data.
 * detail taps a record and returns the Intent extras it passed, followed by the groups the detail
 * page lists. The later tests first do work in the app's own screens and check that it shows up in
 * tracking, stripping clock times that depend on when the test ran.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.activity.outdepot.check.FuHeSaoMaTest;
import com.lanrivik.pda.pdaproject.activity.outdepot.check.LinShiDanDetail;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivity;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityDetailsActivity;
import com.lanrivik.pda.pdaproject.activity.shou_yan_yang.AcceptanceCheckActivityTest;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding.LandingListActivity;
import com.lanrivik.pda.pdaproject.activity.warehousing.v1.grounding.ShelvesDetailsActivity;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.next;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.rowOf;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.shown;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.text;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

/** The five modes of OrderTracingActivity, each opened by its menu name, and their detail page. */
public class OrderTracingActivityTest extends MenuStandInTest {
    /**
     * Today's date as TimeUtil formats it, used to build the expected dates of today's records.
     */
    private final String today = TimeUtil.getStringDate();

    private OrderTracingActivity open(String category, String name) {
        // The mode comes from the menu name alone, so the Intent must still target
        // OrderTracingActivity and the title must repeat that name.
        Intent intent = openFromMenu(category, name);
        assertEquals(OrderTracingActivity.class.getName(), intent.getComponent().getClassName());
        OrderTracingActivity activity = Robolectric.buildActivity(OrderTracingActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) activity.findViewById(R.id.teMainTitle)).getText().toString());
        return activity;
    }

    /** A record's fields as "title：value" joined by "|". */
    private static String record(View row) {
        // Each field is one row of the nested list, and its title and value are concatenated
        // directly. The expected strings show the full-width colon between them, as in
        // 单据编号：SH0002.
        RecyclerView fields = row.findViewById(R.id.rv_item_recyclerview);
        List<String> texts = new ArrayList<>();
        for (int j = 0; j < fields.getChildCount(); j++) {
            texts.add(((TextView) fields.getChildAt(j).findViewById(R.id.tv_item_title)).getText().toString()
                    + ((TextView) fields.getChildAt(j).findViewById(R.id.tv_item_textview)).getText().toString());
        }
        return String.join("|", texts);
    }

    /** Waits for the list to hold count records and returns them. */
    private static List<String> records(RecyclerView list, int count) {
        // The wait needs both the adapter count and at least one laid-out row, because readRows
        // reads views, not adapter data.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return readRows(list, OrderTracingActivityTest::record);
    }

    private static RecyclerView list(OrderTracingActivity activity) {
        return activity.findViewById(R.id.rv_order_trace);
    }

    /** Taps a record; returns the extras given to the detail page, then the groups it shows. */
    private static List<String> detail(OrderTracingActivity activity, int record, int groups, String... keys) {
        RecyclerView list = list(activity);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view, so
        // the list scrolls there and idles first.
        list.scrollToPosition(record);
        idle();
        click(list.findViewHolderForAdapterPosition(record).itemView.findViewById(R.id.item));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTraceDetailActivity.class.getName(), intent.getComponent().getClassName());
        List<String> shown = new ArrayList<>();
        // Extras are read in the order the keys are given and placed ahead of the detail groups in
        // the returned list.
        for (String key : keys) {
            shown.add(intent.getStringExtra(key));
        }
        OrderTraceDetailActivity detail = Robolectric.buildActivity(OrderTraceDetailActivity.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.orderRraceDetail);
        // The detail page loads its groups after it starts, so the wait needs the expected count
        // and a laid-out row.
        waitFor(() -> rows.getAdapter().getItemCount() == groups && rows.getChildCount() > 0);
        shown.addAll(readRows(rows, OrderTracingActivityTest::record));
        return shown;
    }

    /** The records without their times of day: work done by a test has the time it ran. */
    private static List<String> untimed(List<String> records) {
        // Removes each space followed by HH:MM:SS. For example, "收货时间：" + today + " 09:10:00"
        // becomes "收货时间：" + today.
        return records.stream().map(r -> r.replaceAll(" \\d\\d:\\d\\d:\\d\\d", "")).collect(Collectors.toList());
    }

    /** Does line i of a receiving job (收货作业, 验收作业, 日常养护) opened from the menu, typing value into field. */
    private void doLine(String job, int i, int field, String value) {
        // Opens the job from the 入库管理 menu, opens line i, types the value, submits, and waits for
        // the form to finish, so the save is done before tracking opens.
        AcceptanceCheckActivityDetailsActivity details = AcceptanceCheckActivityTest.openLine(Robolectric.buildActivity(
                AcceptanceCheckActivity.class, openFromMenu("入库管理", job)).setup().get(), i);
        AcceptanceCheckActivityTest.type(details, field, value);
        click(details.findViewById(R.id.btnSubmit));
        waitFor(details::isFinishing);
    }

    @Test
    public void receivingListsTodaysLinesAndOpensOne() {
        OrderTracingActivity activity = open("入库管理", "收货跟踪");
        // Records come newest first by receiving time: 10:00, then 09:10, then 09:00.
        assertEquals(Arrays.asList(
                "单据编号：SH0002|单据序号：SH0002-1|商品：维生素C片 0.1g*100片|实收/应收：12/12瓶|收货状态：已完成|收货时间：" + today + " 10:00:00",
                "单据编号：SH0001|单据序号：SH0001-2|商品：布洛芬缓释胶囊 0.3g*20粒|实收/应收：6/10盒|收货状态：未完成|收货时间：" + today + " 09:10:00",
                "单据编号：SH0001|单据序号：SH0001-1|商品：阿莫西林胶囊 0.25g*24粒|实收/应收：20/20盒|收货状态：已完成|收货时间：" + today + " 09:00:00"),
                records(list(activity), 3));
        // Record 1 is SH0001-2. Its dj_sn and djbh extras come first in the result, then its
        // single detail group.
        assertEquals(Arrays.asList("SH0001-2", "SH0001", "商品名称：布洛芬缓释胶囊|规格：0.3g*20粒|生产厂家：中美史克|批号：B2302"
                        + "|应收数量：10盒|实收数量：6盒|收货员：张三|收货时间：" + today + " 09:10:00"),
                detail(activity, 1, 1, "dj_sn", "djbh"));
    }

    @Test
    public void acceptanceAddsUpEachDocumentAndTakesADateRange() {
        OrderTracingActivity activity = open("入库管理", "验收跟踪");
        assertEquals(Arrays.asList(
                "单据编号：YS0002|品种数：1|已验/应验：5/12|验收状态：未完成|验收员：李四|验收日期：" + today,
                "单据编号：YS0001|品种数：2|已验/应验：30/30|验收状态：已完成|验收员：张三|验收日期：" + today),
                records(list(activity), 2));

        // Tapping the date opens the picker. A start two days back brings in YS0000, dated that
        // day in yyyy-MM-dd form.
        click(activity.findViewById(R.id.tv_order_time));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        pickStartDate(start);
        List<String> wider = records(list(activity), 3);
        assertEquals("单据编号：YS0000|品种数：1|已验/应验：8/8|验收状态：已完成|验收员：李四|验收日期："
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(start.getTime()), wider.get(2));

        // Record 1 is still YS0001 in the widened list. The acceptance detail page is given only
        // the djbh extra.
        assertEquals(Arrays.asList("YS0001",
                "商品：阿莫西林胶囊 0.25g*24粒|批号：A2301|已验/应验：20/20盒|验收员：张三|验收时间：" + today + " 11:00:00",
                "商品：布洛芬缓释胶囊 0.3g*20粒|批号：B2302|已验/应验：10/10盒|验收员：张三|验收时间：" + today + " 11:05:00"),
                detail(activity, 1, 2, "djbh"));
    }

    @Test
    public void putawayShowsTheUsersGoodsAndTheLockedOrders() {
        OrderTracingActivity activity = open("入库管理", "上架跟踪");
        assertEquals(Arrays.asList(
                "单据编号：SJ0001|商品编号：SP001|商品：阿莫西林胶囊 0.25g*24粒|已上架/应上架：16/20盒|上架状态：未完成|日期：" + today,
                "单据编号：SJ0001|商品编号：SP002|商品：布洛芬缓释胶囊 0.3g*20粒|已上架/应上架：10/10盒|上架状态：已完成|日期：" + today),
                records(list(activity), 2));
        assertEquals(Arrays.asList("SP001", "SJ0001",
                "商品：阿莫西林胶囊 0.25g*24粒|批号：A2301|已上架/应上架：10/10盒|货位：C-01-02|操作员：张三|时间：" + today + " 14:00:00",
                "商品：阿莫西林胶囊 0.25g*24粒|批号：A2301|已上架/应上架：6/10盒|货位：C-01-03|操作员：张三|时间：" + today + " 14:10:00"),
                detail(activity, 0, 2, "spid", "djbh"));

        // The locked-orders toggle must be visible. Tapping it swaps the list to locked orders and
        // changes the toggle's caption.
        TextView locked = activity.findViewById(R.id.tv_tracking_sd);
        assertEquals(View.VISIBLE, locked.getVisibility());
        click(locked);
        assertEquals(Arrays.asList(
                "单据编号：SJ0003|商品编号：SP004|商品：板蓝根颗粒 10g*20袋|已上架/应上架：0/8盒|上架状态：未完成|日期：" + today),
                records(list(activity), 1));
        assertEquals("（当前状态）显示上架锁单", locked.getText().toString());
    }

    @Test
    public void reviewShowsTheUsersGoodsOfEachDocument() {
        OrderTracingActivity activity = open("出库管理", "复核跟踪");
        assertEquals(Arrays.asList(
                "单据编号：FH0001|商品编号：SP001|商品：阿莫西林胶囊 0.25g*24粒|已复核/应复核：5/5盒|复核状态：已完成|日期：" + today,
                "单据编号：FH0001|商品编号：SP003|商品：维生素C片 0.1g*100片|已复核/应复核：1/3瓶|复核状态：未完成|日期：" + today),
                records(list(activity), 2));
        // A review line with no location shows "-" as its 货位.
        assertEquals(Arrays.asList("SP003", "FH0001",
                "商品：维生素C片 0.1g*100片|批号：C2210|已复核/应复核：1/3瓶|货位：-|操作员：张三|时间：" + today + " 16:05:00"),
                detail(activity, 1, 1, "spid", "djbh"));
    }

    @Test
    public void maintenanceAddsUpEachGoodsAndSearchesByMnemonic() {
        OrderTracingActivity activity = open("入库管理", "养护跟踪");
        // Maintenance shows one record per goods. SP001 covers two locations, and its 58 is 40
        // plus 18 from its detail lines.
        assertEquals(Arrays.asList(
                "商品编号：SP001|商品：阿莫西林胶囊 0.25g*24粒|养护货位数：2|养护数量：58盒|养护员：王五|养护日期：" + today,
                "商品编号：SP002|商品：布洛芬缓释胶囊 0.3g*20粒|养护货位数：1|养护数量：20盒|养护员：王五|养护日期：" + today),
                records(list(activity), 2));
        assertEquals(Arrays.asList("SP001",
                "货位：B-01-01|批号：A2212|养护数量：40盒|养护员：王五|养护时间：" + today + " 08:30:00",
                "货位：C-01-01|批号：A2301|养护数量：18盒|养护员：王五|养护时间：" + today + " 08:40:00"),
                detail(activity, 0, 2, "spid"));

        ((EditText) activity.findViewById(R.id.ev_order_search)).setText("blf");
        // The mnemonic blf matches one goods. XYZ below matches none, which puts the
        // MultiStateView into its empty state showing 暂无数据.
        click(activity.findViewById(R.id.iv_search_order));
        assertEquals(1, records(list(activity), 1).size());
        ((EditText) activity.findViewById(R.id.ev_order_search)).setText("XYZ");
        click(activity.findViewById(R.id.iv_search_order));
        MultiStateView state = activity.findViewById(R.id.msv_tracing);
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertNotNull(find(state, "暂无数据", false));
    }

    @Test
    public void receivingShowsAReceiptMadeInTheApp() {
        doLine("收货作业", 1, R.id.edNum, "40");
        OrderTracingActivity activity = open("入库管理", "收货跟踪");
        // Times are stripped because the new receipt carries the time the test ran. indexOf then
        // finds the receipt's position wherever it sorts.
        List<String> shown = untimed(records(list(activity), 4));
        String receipt = "单据编号：SH2024001|单据序号：2|商品：布洛芬缓释胶囊 0.3g*20粒|实收/应收：40/40盒|收货状态：已完成|收货时间：" + today;
        assertThat(shown, hasItem(receipt));
        assertEquals(Arrays.asList("2", "SH2024001", "商品名称：布洛芬缓释胶囊|规格：0.3g*20粒|生产厂家：中美史克|批号：B2402"
                        + "|应收数量：40盒|实收数量：40盒|收货员：张三|收货时间：" + today),
                untimed(detail(activity, shown.indexOf(receipt), 1, "dj_sn", "djbh")));
    }

    @Test
    public void acceptanceShowsAnInspectionMadeInTheApp() {
        doLine("验收作业", 0, R.id.edNum, "2");
        OrderTracingActivity activity = open("入库管理", "验收跟踪");
        assertEquals("单据编号：SH2024002|品种数：1|已验/应验：20/20|验收状态：已完成|验收员：张三|验收日期：" + today,
                records(list(activity), 3).get(2));
    }

    @Test
    public void putawayShowsADocumentShelvedInTheApp() {
        pointAppAtServer();
        loggedIn("1001");
        // LandingListActivity is opened directly for document CG240301 with the activity extra
        // set, not through the menu.
        ActivityController<LandingListActivity> screen = Robolectric.buildActivity(LandingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LandingListActivity.class)
                        .putExtra("ordercode", "CG240301").putExtra("activity", true)).setup();
        LandingListActivity landing = screen.get();
        for (String name : Arrays.asList("阿莫西林胶囊", "布洛芬缓释胶囊")) {
            waitFor(() -> shown(landing, name) != null);
            click(rowOf(landing, name));
            // The list is paused and stopped while the shelving screen is in front, then restarted
            // and resumed. This runs the list's lifecycle callbacks between goods, as when an
            // Activity is covered and uncovered.
            screen.pause().stop();
            ShelvesDetailsActivity details = Robolectric.buildActivity(ShelvesDetailsActivity.class,
                    next(landing, ShelvesDetailsActivity.class)).setup().get();
            // Waits until the shelving screen shows the chosen goods' name before confirming.
            waitFor(() -> ("名称：" + name).equals(text(details, R.id.teSheDetails1)));
            click(details.findViewById(R.id.btnSheDetailsSure));
            waitFor(details::isFinishing);
            screen.restart().resume();
        }
        // The floating button finishes the list screen once both goods are shelved.
        click(landing.findViewById(R.id.becausefloat));
        waitFor(landing::isFinishing);

        OrderTracingActivity activity = open("入库管理", "上架跟踪");
        // The shelved document adds two records, expected at positions 2 and 3 of the four.
        assertEquals(Arrays.asList(
                "单据编号：CG240301|商品编号：SP001|商品：阿莫西林胶囊 0.25g*24粒|已上架/应上架：10/10|上架状态：已完成|日期：" + today,
                "单据编号：CG240301|商品编号：SP002|商品：布洛芬缓释胶囊 0.3g*20粒|已上架/应上架：6/6|上架状态：已完成|日期：" + today),
                records(list(activity), 4).subList(2, 4));
        // Record 3 is SP002. Its detail keeps the date, but the time is stripped.
        assertEquals(Arrays.asList("SP002", "CG240301",
                "商品：布洛芬缓释胶囊 0.3g*20粒|批号：B2302|已上架/应上架：6/6|货位：A-01-02|操作员：张三|时间：" + today),
                untimed(detail(activity, 3, 1, "spid", "djbh")));
    }

    @Test
    public void reviewShowsAnOrderCheckedInTheApp() {
        pointAppAtServer();
        loggedIn("1001");
        // openBill, openLine and back come from FuHeSaoMaTest. Each of the two lines is confirmed
        // and the bill shown again before uploading.
        ActivityController<LinShiDanDetail> bill = FuHeSaoMaTest.openBill("XS240506001");
        for (int line = 0; line < 2; line++) {
            click(FuHeSaoMaTest.openLine(bill, line).findViewById(R.id.fuhedetail_ok));
            FuHeSaoMaTest.back(bill);
        }
        // The upload finishes the bill screen, and the wait makes sure the upload is done before
        // tracking opens.
        click(bill.get().findViewById(R.id.shangchuan));
        waitFor(bill.get()::isFinishing);

        OrderTracingActivity activity = open("出库管理", "复核跟踪");
        // The checked order's two goods are expected as the first two of four records.
        assertEquals(Arrays.asList(
                "单据编号：XS240506001|商品编号：SP001|商品：阿莫西林胶囊 0.25g*24粒|已复核/应复核：2/2|复核状态：已完成|日期：" + today,
                "单据编号：XS240506001|商品编号：SP002|商品：板蓝根颗粒 10g*20袋|已复核/应复核：3/3|复核状态：已完成|日期：" + today),
                records(list(activity), 4).subList(0, 2));
        assertEquals(Arrays.asList("SP001", "XS240506001",
                "商品：阿莫西林胶囊 0.25g*24粒|批号：P2401|已复核/应复核：2/2|货位：A01-02-03|操作员：张三|时间：" + today),
                untimed(detail(activity, 0, 1, "spid", "djbh")));
    }

    @Test
    public void maintenanceShowsAnUpkeepMadeInTheApp() {
        doLine("日常养护", 0, R.id.edSHQR, "A-03-05");
        OrderTracingActivity activity = open("入库管理", "养护跟踪");
        assertEquals("商品编号：SP1001|商品：阿莫西林胶囊 0.25g*24粒|养护货位数：1|养护数量：36盒|养护员：张三|养护日期：" + today,
                records(list(activity), 3).get(2));
    }
}
