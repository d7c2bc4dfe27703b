/*
 * Draws a hellocharts line chart from a list of CharBean points, with an optional scrollable
 * preview chart underneath. Callers take a fresh instance, pass the data and views to setData,
 * then call initLineChar. That order matters because generateData reads the list and chart view
 * that setData stored. generateData builds one styled line for the main chart and a plain line
 * over the same points for the preview. The preview's viewport listener then drives what range the
 * main chart shows.
 */
package com.lanrivik.pda.pdaproject.activity.report;

import android.graphics.Color;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PreviewLineChartView;

//折线展示统计
public class LineCharUtils {
    private String mXName = "X轴", mYName = "Y轴";
    private int mColor = ChartUtils.COLOR_BLUE;
    // 分别是折线图和预览折线图
    private LineChartView lineChartView;
    private List<Line> mPlines;
    private PreviewLineChartView pLineCharView;

    /**
     * Holds one axis label per point index, so the touch listener can find the label of the
     * touched point.
     */
    private List<AxisValue> xValues;
    private ArrayList<CharBean> mCharList;

    private void generateData() {
        mPlines = new ArrayList<Line>();
        List<Line> lines = new ArrayList<>();
        {
            xValues = new ArrayList<AxisValue>();
            List<PointValue> mPointValues = new ArrayList<>();
            // Each point's x is its list index, not its label, so point j lines up with axis label
            // j. For example, a third entry with xValue "05-03" and yValue 12 becomes
            // PointValue(2, 12) labelled "05-03". An empty list gives a line with no points.
            for (int j = 0; j < mCharList.size(); j++) {
                mPointValues.add(new PointValue(j, mCharList.get(j).getyValue()));
                xValues.add(new AxisValue(j).setLabel(mCharList.get(j).getxValue()));
            }
            Line line = new Line(mPointValues);
            line.setColor(mColor);
            line.setShape(ValueShape.SQUARE);
            line.setCubic(true);
            line.setFilled(true);
            line.setHasLabels(true);
            line.setHasLabelsOnlyForSelected(false);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setPointColor(mColor);
            lines.add(line);
            // 预览图使用的折线
            Line line2 = new Line(mPointValues);
            line2.setHasPoints(false);
            line2.setCubic(true);
            mPlines.add(line2);

        }

        LineChartData lineData = new LineChartData(lines);
        Axis axisX = new Axis(xValues);
        Axis axisY = new Axis().setHasLines(true);

        axisX.setName(mXName);
        axisX.setTextColor(Color.BLACK);
        axisY.setName(mYName);
        axisY.setTextColor(Color.BLACK);

        lineData.setAxisXBottom(axisX);
        lineData.setAxisYLeft(axisY);
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(lineData);
        // 监听每个点的触摸事件
        lineChartView.setOnValueTouchListener(new ValueTouchListener());

    }

    public static LineCharUtils instance() {
        return new LineCharUtils();
    }

    /**
     * 预览或者滑动X轴(横向)
     */
    private void previewX() {
        // 设置预览范围
        Viewport tempViewport = new Viewport(lineChartView.getMaximumViewport());

        // Shows x from -1 to 10, so index-based points 0 through 10 fit with a one-unit margin on
        // the left. Top and bottom come from the main chart's maximum viewport.
        tempViewport.left = -1;
        tempViewport.right = 10;

        pLineCharView.setCurrentViewport(tempViewport);
        pLineCharView.setZoomType(ZoomType.HORIZONTAL);
    }

    /**
     * -2.....-1.....+1.....+2    ->    左移右移范围
     * -2....1.2.3....5.6.7.8....11    ->    实际范围跟数据有关
     */
    public void initLineChar() {
        //在内存里生成数据
        generateData();
        //”是否自动计算可视区域及坐标轴范围“,为了实现手势缩放,一般都要将这个设为false
        lineChartView.setViewportCalculationEnabled(false);
        // The preview is optional; with null, only the main chart is drawn and its zoom and scroll
        // settings stay as they are.
        if (pLineCharView != null) {
            initPLineChar();
        }
    }

    /**
     * 预览折线图 可以左右移动  (横版)
     */
    public void initPLineChar() {
        LineChartData lineData = new LineChartData(mPlines);
        // The preview lines come from generateData, so initPLineChar must only run after it.
        lineData.getLines().get(0).setColor(ChartUtils.DEFAULT_DARKEN_COLOR);
        // Zoom and scroll on the main chart are turned off so that only the preview strip moves
        // its visible range.
        lineChartView.setZoomEnabled(false);
        lineChartView.setScrollEnabled(false);
        pLineCharView.setLineChartData(lineData);
        // 左右滑动时,上面的折线跟下面的预览折线点的坐标系也发生了变化
        pLineCharView.setViewportChangeListener(new ViewportListener());
        //预览折线图左右滑动,上面折线图跟着滑动,画出来的框框颜色
        pLineCharView.setPreviewColor(ChartUtils.COLOR_VIOLET);
        previewX();
    }

    /**
     * @param charList         折线数据源
     * @param view             折线展示控件
     * @param lineColor        折线颜色
     * @param xName            横坐标名称
     * @param yName            纵坐标名称
     * @param previewLineChart 折线预览图 (可以直接加null值不显示)
     */
    public LineCharUtils setData(ArrayList<CharBean> charList, LineChartView view, int lineColor, String xName, String yName, PreviewLineChartView previewLineChart) {
        // Only stores references; nothing is drawn until initLineChar. Returning this allows
        // instance().setData(...).initLineChar().
        this.lineChartView = view;
        this.mXName = xName;
        this.mYName = yName;
        this.mColor = lineColor;
        this.pLineCharView = previewLineChart;
        this.mCharList = charList;
        return this;
    }

    private class ValueTouchListener implements LineChartOnValueSelectListener {
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // pointIndex is also the index into xValues because generateData gave point j the x
            // value j. A label "05-03" with y 12 shows as "05-03:12.0".
            ShowUtils.mytoast(new String(xValues.get(pointIndex).getLabelAsChars()) + ":" + value.getY());
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * 预览图 滑动时 的监听器
     */
    private class ViewportListener implements ViewportChangeListener {
        @Override
        public void onViewportChanged(Viewport newViewport) {
            // Copies the window chosen on the preview onto the main chart, so both stay in step
            // while the user drags.
            lineChartView.setCurrentViewport(newViewport);
        }
    }
}
