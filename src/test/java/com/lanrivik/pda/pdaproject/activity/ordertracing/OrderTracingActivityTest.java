package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The five modes of OrderTracingActivity, each opened by its menu name, and their detail page. */
public class OrderTracingActivityTest extends MenuStandInTest {
    private final String today = TimeUtil.getStringDate();

    private OrderTracingActivity open(String category, String name) {
        Intent intent = openFromMenu(category, name);
        assertEquals(OrderTracingActivity.class.getName(), intent.getComponent().getClassName());
        OrderTracingActivity activity = Robolectric.buildActivity(OrderTracingActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) activity.findViewById(R.id.teMainTitle)).getText().toString());
        return activity;
    }

    /** A record's fields as "title：value" joined by "|". */
    private static String record(View row) {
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
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return readRows(list, OrderTracingActivityTest::record);
    }

    private static RecyclerView list(OrderTracingActivity activity) {
        return activity.findViewById(R.id.rv_order_trace);
    }

    /** Taps a record; returns the extras given to the detail page, then the groups it shows. */
    private static List<String> detail(OrderTracingActivity activity, int record, int groups, String... keys) {
        RecyclerView list = list(activity);
        list.scrollToPosition(record);
        idle();
        click(list.findViewHolderForAdapterPosition(record).itemView.findViewById(R.id.item));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderTraceDetailActivity.class.getName(), intent.getComponent().getClassName());
        List<String> shown = new ArrayList<>();
        for (String key : keys) {
            shown.add(intent.getStringExtra(key));
        }
        OrderTraceDetailActivity detail = Robolectric.buildActivity(OrderTraceDetailActivity.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.orderRraceDetail);
        waitFor(() -> rows.getAdapter().getItemCount() == groups && rows.getChildCount() > 0);
        shown.addAll(readRows(rows, OrderTracingActivityTest::record));
        return shown;
    }

    @Test
    public void receivingListsTodaysLinesAndOpensOne() {
        OrderTracingActivity activity = open("入库管理", "收货跟踪");
        assertEquals(Arrays.asList(
                "单据编号：SH0002|单据序号：SH0002-1|商品：维生素C片 0.1g*100片|实收/应收：12/12瓶|收货状态：已完成|收货时间：" + today + " 10:00:00",
                "单据编号：SH0001|单据序号：SH0001-2|商品：布洛芬缓释胶囊 0.3g*20粒|实收/应收：6/10盒|收货状态：未完成|收货时间：" + today + " 09:10:00",
                "单据编号：SH0001|单据序号：SH0001-1|商品：阿莫西林胶囊 0.25g*24粒|实收/应收：20/20盒|收货状态：已完成|收货时间：" + today + " 09:00:00"),
                records(list(activity), 3));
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

        click(activity.findViewById(R.id.tv_order_time));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        pickStartDate(start);
        List<String> wider = records(list(activity), 3);
        assertEquals("单据编号：YS0000|品种数：1|已验/应验：8/8|验收状态：已完成|验收员：李四|验收日期："
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(start.getTime()), wider.get(2));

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
        assertEquals(Arrays.asList("SP003", "FH0001",
                "商品：维生素C片 0.1g*100片|批号：C2210|已复核/应复核：1/3瓶|货位：-|操作员：张三|时间：" + today + " 16:05:00"),
                detail(activity, 1, 1, "spid", "djbh"));
    }

    @Test
    public void maintenanceAddsUpEachGoodsAndSearchesByMnemonic() {
        OrderTracingActivity activity = open("入库管理", "养护跟踪");
        assertEquals(Arrays.asList(
                "商品编号：SP001|商品：阿莫西林胶囊 0.25g*24粒|养护货位数：2|养护数量：58盒|养护员：王五|养护日期：" + today,
                "商品编号：SP002|商品：布洛芬缓释胶囊 0.3g*20粒|养护货位数：1|养护数量：20盒|养护员：王五|养护日期：" + today),
                records(list(activity), 2));
        assertEquals(Arrays.asList("SP001",
                "货位：B-01-01|批号：A2212|养护数量：40盒|养护员：王五|养护时间：" + today + " 08:30:00",
                "货位：C-01-01|批号：A2301|养护数量：18盒|养护员：王五|养护时间：" + today + " 08:40:00"),
                detail(activity, 0, 2, "spid"));

        ((EditText) activity.findViewById(R.id.ev_order_search)).setText("blf");
        click(activity.findViewById(R.id.iv_search_order));
        assertEquals(1, records(list(activity), 1).size());
        ((EditText) activity.findViewById(R.id.ev_order_search)).setText("XYZ");
        click(activity.findViewById(R.id.iv_search_order));
        MultiStateView state = activity.findViewById(R.id.msv_tracing);
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertNotNull(find(state, "暂无数据", false));
    }
}
