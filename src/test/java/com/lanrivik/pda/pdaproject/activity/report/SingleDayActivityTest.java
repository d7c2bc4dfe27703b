/*
 * Checks the single-day report. Its column chart has one column per operator and one bar per
 * business type, in the legend's order 入库, 拣货, 复核, 补货. The date starts at yesterday. Selecting a
 * bar fills the hourly line chart, and choosing another date through the date dialog reloads the
 * columns. columns turns the chart into comparable strings of the label followed by the bar
 * heights.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.automatic.MenuStandInTest;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SingleDayActivityTest extends MenuStandInTest {

    /** Each column's operator and its bars' heights, e.g. "张三 8 0 0 0". */
    private static List<String> columns(ColumnChartView chart) {
        // Columns and bottom-axis labels are paired by index, so the chart must carry a label for
        // each column. Heights are cast to int, so any fraction is dropped.
        List<String> columns = new ArrayList<>();
        List<Column> data = chart.getColumnChartData().getColumns();
        List<AxisValue> names = chart.getColumnChartData().getAxisXBottom().getValues();
        for (int i = 0; i < data.size(); i++) {
            StringBuilder text = new StringBuilder(new String(names.get(i).getLabelAsChars()));
            for (SubcolumnValue bar : data.get(i).getValues()) {
                text.append(' ').append((int) bar.getValue());
            }
            columns.add(text.toString());
        }
        return columns;
    }

    @Test
    public void yesterdaysTotalsPerOperatorThenTheHoursOfABarAndAnotherDay() {
        Intent intent = openFromMenu("业务汇总", "单日汇总");
        assertEquals(SingleDayActivity.class.getName(), intent.getComponent().getClassName());
        SingleDayActivity activity = Robolectric.buildActivity(SingleDayActivity.class, intent).setup().get();
        ColumnChartView columns = activity.findViewById(R.id.ccv_singleday);
        // Yesterday is derived with TimeUtil from today's date, and the screen must open on it.
        String yesterday = TimeUtil.getNextDay(TimeUtil.getStringDate(), "-1");
        assertEquals("日期：" + yesterday, ((TextView) activity.findViewById(R.id.tv_select_date)).getText().toString());
        waitFor(() -> columns.getColumnChartData().getColumns().size() == 2);
        assertEquals(Arrays.asList("张三 8 0 0 0", "王五 0 0 2 5"), columns(columns));
        RecyclerView legend = activity.findViewById(R.id.rv_clumn_mark);
        assertEquals(Arrays.asList("入库", "拣货", "复核", "补货"), rowTexts(legend, R.id.tv_clumn_mark));

        // Selects column 1, 王五, and bar 3, whose height is 5 in "王五 0 0 2 5".
        columns.selectValue(new SelectedValue(1, 3, SelectedValue.SelectedValueType.COLUMN));
        // Advances the main looper by one second so the work posted by the selection runs before
        // the hourly chart is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LineChartView hours = activity.findViewById(R.id.lcv_singleday);
        List<Float> perHour = new ArrayList<>();
        for (PointValue point : hours.getLineChartData().getLines().get(0).getValues().subList(0, 10)) {
            perHour.add(point.getY());
        }
        // Only the first ten hourly points are compared. The 5 sits at index 5, where the axis
        // label reads 13:00.
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 5f, 0f, 0f, 0f, 0f), perHour);
        assertEquals("13:00", new String(hours.getLineChartData().getAxisXBottom().getValues().get(5).getLabelAsChars()));

        click(activity.findViewById(R.id.tv_select_date));
        // Passes today's date to pickStartDate. The wait treats the appearance of the 李四 column as
        // the sign that the other day's totals have loaded.
        pickStartDate(Calendar.getInstance());
        waitFor(() -> columns(columns).contains("李四 4 9 0 6"));
        assertEquals(Arrays.asList("张三 8 12 7 0", "李四 4 9 0 6"), columns(columns));
    }
}
