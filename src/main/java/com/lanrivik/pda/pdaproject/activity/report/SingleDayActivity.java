/*
 * Shows, for one date, each operator's summary counts as a column chart, plus a line chart of
 * hourly counts for whichever column bar is touched. onCreate sets the starting date and the
 * legend adapter, then getDayData posts the date and the stored "id" to the report endpoint. The
 * JSON reply fills mCharList (operator → summary types → hours) and mMarkList (legend colours and
 * names), then builds the column chart and a flat placeholder line chart. Touching a bar calls
 * generateLineData, which animates the line to that bar's hourly values. Picking a new date reruns
 * the whole load.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrivik.pda.pdaproject.BaseActivity;
import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.HttpHelper;
import com.lanrivik.pda.pdaproject.utils.SPUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.lanrivik.pda.pdaproject.utils.doubletime.OnSureLisener;
import com.lanrivik.pda.pdaproject.utils.doubletime.TimeDilaogUtils;
import com.lanrivik.pda.pdaproject.utils.doubletime.bean.DateType;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectAdapter;
import com.lanrivik.pda.pdaproject.utils.pefercfadapter.PerfectViewholder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleDayActivity extends BaseActivity {


    @BindView(R.id.lcv_singleday)
    LineChartView lcvSingleday;
    @BindView(R.id.ccv_singleday)
    ColumnChartView ccvSingleday;
    @BindView(R.id.rv_clumn_mark)
    RecyclerView rvClumnMark;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    /**
     * Shared between generateInitialLineData, which creates it, and generateLineData, which
     * changes its only line, so the initial build must happen before any bar is touched.
     */
    private LineChartData lineData;


    private PerfectAdapter mMarkAdapter;

    /**
     * Legend entries, each a colour and a summary type name; index i here matches subcolumn i of
     * every column, and its colour paints that subcolumn.
     */
    private ArrayList<CharBean> mMarkList = new ArrayList<>();
    /**
     * One entry per operator: its name, then its summary types (name and total), each holding an
     * hourly list of time labels and counts.
     */
    private ArrayList<CharBean> mCharList = new ArrayList<>();

    /**
     * Builds column j from operator j's totals, taking subcolumn i's value from type i and its
     * colour from mMarkList entry i, and labels the x axis with operator names at positions 0, 1,
     * 2 and so on.
     */
    private void generateColumnData() {
        // One column per operator, one subcolumn per summary type.

        ArrayList<Column> columnList = new ArrayList<>();
        ArrayList<AxisValue> list = new ArrayList<>();
        for (int j = 0; j < mCharList.size(); j++) {

            List<SubcolumnValue> values = new ArrayList<>();
            // Loops over mMarkList's size, stopping early for an operator with fewer summary
            // types; after a load mMarkList holds one entry per type position seen.
            for (int i = 0; i < mMarkList.size() && i < mCharList.get(j).getCharList().size(); ++i) {
                values.add(new SubcolumnValue(mCharList.get(j).getCharList().get(i).getValue(), mMarkList.get(i).getColor()));
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            list.add(new AxisValue(j).setLabel(mCharList.get(j).getName()));
            columnList.add(column);
        }

        ColumnChartData data = new ColumnChartData(columnList);


        Axis axisX = new Axis(list);
        Axis axisY = new Axis().setHasLines(true);

        //设置轴的颜色
        axisX.setTextColor(getResources().getColor(R.color.black));

        axisY.setMaxLabelChars(2);
        axisY.setTextColor(getResources().getColor(R.color.black));
        axisY.setName("　　");
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        ccvSingleday.setColumnChartData(data);

        // Set value touch listener that will trigger changes for the line chart.
        ccvSingleday.setOnValueTouchListener(new ValueTouchListener());

        // Set selection mode to keep the selected column highlighted.
        ccvSingleday.setValueSelectionEnabled(true);
        ccvSingleday.setZoomType(ZoomType.HORIZONTAL);

        ccvSingleday.setZoomEnabled(false);
        // 设置当前视图
        Viewport v = new Viewport(ccvSingleday.getMaximumViewport());
        // The current viewport spans x from -1 to 4, so about five column slots show at first and
        // the rest are reached by scrolling horizontally.
        v.left = -1;
        v.right = 4;
        ccvSingleday.setCurrentViewport(v);

    }

    /**
     * Connects the column chart to the line chart: selecting a bar loads its hours, and clearing
     * the selection flattens the line.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // columnIndex picks the operator in mCharList and subcolumnIndex picks its summary
            // type; the bar's own colour is reused for the line.
            generateLineData(value.getColor(), false, columnIndex, subcolumnIndex);

        }

        @Override
        public void onValueDeselected() {
            // Passes zeros as indexes because the isClean path never reads them.
            generateLineData(ChartUtils.COLOR_GREEN, true, 0, 0);

        }

    }

    /**
     * 初始化line数据
     */
    private void generateInitialLineData() {
        ArrayList<AxisValue> list = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        // Creates 20 zero points at x = 0 to 19 so that later updates can animate existing points
        // rather than add new ones.
        for (int i = 0; i < 20; ++i) {
            values.add(new PointValue(i, 0));
        }

        Line line = new Line(values);
        line.setShape(ValueShape.SQUARE);
        line.setCubic(false);
        line.setFilled(true);
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        // This setCubic(true) is applied last, so it overrides the setCubic(false) above.
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

        List<Line> lines = new ArrayList<>();
        lines.add(line);

        lineData = new LineChartData(lines);
        // 坐标轴
        Axis axisX = new Axis(list);

        Axis axisY = new Axis().setHasLines(true);
        //设置轴的颜色
        axisX.setTextColor(getResources().getColor(R.color.black));
        axisY.setMaxLabelChars(3);
        axisY.setTextColor(getResources().getColor(R.color.black));
        axisY.setName("　　");
        lineData.setAxisXBottom(axisX);
        lineData.setAxisYLeft(axisY);
        lcvSingleday.setLineChartData(lineData);
        // For build-up animation you have to disable viewport recalculation.
        lcvSingleday.setViewportCalculationEnabled(false);

        // Set current state to animate to that state.
        Viewport v = new Viewport(0, 300, 12, 0);
        // The viewport is built as left 0, top 300, right 12, bottom 0, so x runs from 0 to 12 and
        // y from 0 to 300 until a bar is selected.
        lcvSingleday.setMaximumViewport(v);
        lcvSingleday.setCurrentViewport(v);
//        设置视图图形的缩放类型
        lcvSingleday.setZoomType(ZoomType.HORIZONTAL);
    }


    /**
     * 更新折线颜色和数据
     *
     * @param color
     * @param isClean
     */
    private void generateLineData(int color, boolean isClean, int First, int Second) {
        // Sets point targets instead of replacing values, so startDataAnimation moves each point
        // from where it is to the new height.
        List<AxisValue> axisValueList = new ArrayList<>();
        float max = 0;
        // Stops any running animation first so that the new targets start from the points' current
        // positions.
        lcvSingleday.cancelDataAnimation();
        // Modify data targets
        Line line = lineData.getLines().get(0);// The chart has only one line.
        line.setColor(color);
        // When cleaning, every point falls to 0 while keeping its x; the axis labels and viewport
        // stay as the last selection left them.
        if (isClean) {
            for (PointValue value : line.getValues()) {
                value.setTarget(value.getX(), 0);
            }
        } else {
            List<PointValue> values = line.getValues();//原始数据
            ArrayList<CharBean> list = mCharList.get(First).getCharList().get(Second).getCharList();//改变后的数据
            Axis axisX = lineData.getAxisXBottom();
            // Reads point i for each hour, adding a zero point when the hourly list has more
            // entries than the points so far; any extra points keep their earlier targets.
            for (int i = 0, lenth = list.size(); i < lenth; ++i) {
                if (i >= values.size()) {
                    values.add(new PointValue(i, 0));
                }
                PointValue value = values.get(i);
                float newValue = list.get(i).getValue();
                value.setTarget(value.getX(), newValue);
                axisValueList.add(new AxisValue(i).setLabel(list.get(i).getName()));

                if (newValue > max) {
                    max = newValue;
                }
            }
            axisX.setValues(axisValueList);
            lineData.setAxisXBottom(axisX);
            lcvSingleday.setLineChartData(lineData);


            // The top gets a third of headroom and the right edge one extra slot; for example, a
            // peak of 90 across 12 hours gives top 120 and right 13.
            Viewport v = new Viewport(0, max + max / 3, list.size() + 1, 0);
            lcvSingleday.setMaximumViewport(v);
            lcvSingleday.setCurrentViewport(v);

        }
        // Start new data animation with 300ms duration;
        lcvSingleday.startDataAnimation(300);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_day);
        ButterKnife.bind(this);
        setToolBar("单日汇总");
        // mDate always holds a date string in yyyy-MM-dd form, used both in the label and in the
        // request body.
        mDate = TimeUtil.getNextDay(TimeUtil.getStringDate(), "-1");
        tvSelectDate.setText("日期：" + mDate);
        // Binds each legend row: the swatch takes the entry's colour and the text takes its type
        // name.
        mMarkAdapter = new PerfectAdapter(this, R.layout.item_clumn_mark, mMarkList) {
            @Override
            public void setData(PerfectViewholder viewholder, Object itemData) {
                CharBean bean = (CharBean) itemData;
                viewholder.getView(R.id.iv_clumn_mark).setBackgroundColor(bean.getColor());
                viewholder.setText(R.id.tv_clumn_mark, bean.getName());
            }
        };
        // Three legend entries per row.
        rvClumnMark.setLayoutManager(new GridLayoutManager(this, 3));
        rvClumnMark.setAdapter(mMarkAdapter);
        getDayData();
    }

    private String mDate;

    private void getDayData() {
        // The request body is a JSON string holding the report type, the operator id read from
        // SPUtils and the current mDate.
        HttpHelper.init("/jk/BusinessReport.ashx", "{\"type\":\"" + "单日汇总" + "\",\"czyid\":\"" + SPUtils.getShare("id") + "\",\"date\":\"" + mDate + "\"}").loadJson(new OnLoadJsonAndError() {
            @Override
            public void loadJson(JSONObject json) {
                // Cleared on each reply so that a new date replaces the old operators instead of
                // adding to them.
                mCharList.clear();
                mMarkList.clear();
                try {
                    JSONArray MsgInfo = json.getJSONArray("Msg_info");
                    int MsgInfoLength = MsgInfo.length();
                    for (int i = 0; i < MsgInfoLength; i++) {
                        CharBean bean = new CharBean();
                        JSONObject msgObj = MsgInfo.getJSONObject(i);
                        bean.setName(msgObj.getString("czy"));
                        JSONArray hzArray = msgObj.getJSONArray("hz");
                        int hzLength = hzArray.length();

                        ArrayList<CharBean> beanList = new ArrayList<>();
                        for (int j = 0; j < hzLength; j++) {
                            CharBean bean2 = new CharBean();
                            JSONObject hzObj = hzArray.getJSONObject(j);
                            bean2.setName(hzObj.getString("type"));
                            bean2.setValue(hzObj.getLong("num"));
                            JSONArray hoursArray = hzObj.getJSONArray("hours");
                            int hoursLength = hoursArray.length();
                            ArrayList<CharBean> hoursList = new ArrayList<>();
                            for (int k = 0; k < hoursLength; k++) {
                                CharBean bean3 = new CharBean();
                                JSONObject hoursObj = hoursArray.getJSONObject(k);
                                String time = hoursObj.getString("time");
                                // Trims time strings of 8 or more characters to their first 5, so
                                // "08:00:00" becomes "08:00"; shorter strings are kept as they
                                // are.
                                if (time.length() >= 8) {
                                    time = time.substring(0, 5);
                                }
                                bean3.setName(time);
                                bean3.setValue(hoursObj.getLong("num"));
                                hoursList.add(bean3);
                            }
                            bean2.setCharList(hoursList);
                            beanList.add(bean2);
                            // A legend entry is added only for a type position not yet listed,
                            // taking the next colour from ChartUtils, so colours follow type order.
                            if (j >= mMarkList.size()) {
                                mMarkList.add(new CharBean(ChartUtils.nextColor(), hzObj.getString("type")));
                            }
                        }

                        mMarkAdapter.notifyDataSetChanged();
                        bean.setCharList(beanList);
                        mCharList.add(bean);
                    }
                    rvClumnMark.setAdapter(mMarkAdapter);

                    // Columns are built before the line data; the line's placeholder points and
                    // viewport are created fresh on every load. A JSONException skips both, so the
                    // charts keep their previous content.
                    generateColumnData();
                    generateInitialLineData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMarkAdapter.notifyDataSetChanged();
                }
            }

            // An error reply changes nothing on screen.
            @Override
            public void loadError(String msg) {

            }
        });

    }


    @OnClick(R.id.tv_select_date)
    public void onViewClicked() {
        // Opens a year-month-day picker preset to mDate; only the start callback is used.
        TimeDilaogUtils.showDatePickDialog(DateType.TYPE_YMD, TimeUtil.strToDate(mDate), new OnSureLisener() {
            @Override
            public void onStartSure(Date date) {
                // Formats the picked date back to yyyy-MM-dd, shows it and reloads the report for
                // that day.
                mDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                tvSelectDate.setText("日期：" + mDate);
                getDayData();
            }

            @Override
            public void onEndSure(Date date) {

            }
        });
    }
}
