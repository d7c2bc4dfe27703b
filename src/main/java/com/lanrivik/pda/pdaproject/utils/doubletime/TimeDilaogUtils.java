/*
 * Opens a date dialog over the current screen (AppManager.activity): one row of year/month/day
 * wheels, or two rows for a start/end range. 确定 closes it and reports the chosen dates to an
 * OnSureLisener (the start first, then the end); 取消 or Back closes it and reports nothing. A range
 * whose end is before its start is refused with a toast and the dialog stays open.
 */
package com.lanrivik.pda.pdaproject.utils.doubletime;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.manager.AppManager;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.doubletime.bean.DateType;

import java.util.Calendar;
import java.util.Date;

public class TimeDilaogUtils {
    /**
     * The year wheels always cover at least this range, widened to include the dates passed in.
     */
    private static final int MIN_YEAR = 2000;
    private static final int MAX_YEAR = 2099;

    /**
     * Single date: one row of wheels set to date (today when null); 确定 calls onStartSure only.
     */
    public static void showDatePickDialog(DateType type, Date date, OnSureLisener lisener) {
        show(null, date, null, type, false, lisener);
    }

    /**
     * Date range when isDouble is true: a start row set to startDate and an end row set to endDate
     * (today for either when null); 确定 calls onStartSure then onEndSure. With isDouble false it
     * behaves like the single-date dialog with the given title.
     */
    public static void showDatePickDialog(String title, Date startDate, Date endDate, DateType type,
                                          boolean isDouble, OnSureLisener lisener) {
        show(title, startDate, endDate, type, isDouble, lisener);
    }

    /**
     * DateType.TYPE_YMD is the only kind there is, so type only documents the callers' intent.
     */
    private static void show(String title, Date startDate, Date endDate, DateType type,
                             final boolean isDouble, final OnSureLisener lisener) {
        Activity activity = AppManager.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doubletime_dialog);

        TextView tvTitle = dialog.findViewById(R.id.doubletime_title);
        tvTitle.setText(title != null ? title : activity.getString(R.string.doubletime_title_single));

        final DateWheels start = new DateWheels(dialog, R.id.doubletime_start_year,
                R.id.doubletime_start_month, R.id.doubletime_start_day, startDate);
        final DateWheels end = new DateWheels(dialog, R.id.doubletime_end_year,
                R.id.doubletime_end_month, R.id.doubletime_end_day, endDate);
        TextView tvStartLabel = dialog.findViewById(R.id.doubletime_start_label);
        View endRow = dialog.findViewById(R.id.doubletime_end_row);
        // The single-date dialog has one unlabelled row.
        tvStartLabel.setVisibility(isDouble ? View.VISIBLE : View.GONE);
        endRow.setVisibility(isDouble ? View.VISIBLE : View.GONE);

        dialog.findViewById(R.id.doubletime_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.doubletime_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date chosenStart = start.getDate();
                Date chosenEnd = end.getDate();
                if (isDouble && chosenEnd.before(chosenStart)) {
                    ShowUtils.mytoast(v.getContext().getString(R.string.doubletime_end_before_start));
                    return;
                }
                // Closed before the listener runs, since it often starts a request that shows its
                // own progress dialog.
                dialog.dismiss();
                if (lisener != null) {
                    lisener.onStartSure(chosenStart);
                    if (isDouble) {
                        lisener.onEndSure(chosenEnd);
                    }
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One row of year, month and day wheels; the day wheel's last value follows the chosen year
     * and month, so 2024-02 offers 1 to 29.
     */
    private static class DateWheels implements NumberPicker.OnValueChangeListener {
        private final NumberPicker year;
        private final NumberPicker month;
        private final NumberPicker day;

        DateWheels(Dialog dialog, int yearId, int monthId, int dayId, Date date) {
            year = dialog.findViewById(yearId);
            month = dialog.findViewById(monthId);
            day = dialog.findViewById(dayId);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            int y = calendar.get(Calendar.YEAR);
            setUp(year, Math.min(MIN_YEAR, y), Math.max(MAX_YEAR, y), y);
            setUp(month, 1, 12, calendar.get(Calendar.MONTH) + 1);
            setUp(day, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            year.setOnValueChangedListener(this);
            month.setOnValueChangedListener(this);
        }

        private static void setUp(NumberPicker picker, int min, int max, int value) {
            // Blocks the wheel's text box so a tap does not open the keyboard.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            // setMaxValue lowers the current value when it no longer fits, e.g. 31 to 30.
            day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        /**
         * The chosen day at 00:00 in the device's time zone.
         */
        Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
            return calendar.getTime();
        }
    }
}
