/*
 * A date (and optionally time) picker dialog with year, month, day, hour and minute wheels, kept
 * within a start and end bound given as "yyyy-MM-dd HH:mm" text. show(text) opens it at the given
 * "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" value (or at the nearest bound, or today when the text cannot
 * be read); 确定 closes it and hands the choice to the ResultHandler as "yyyy-MM-dd HH:mm", 取消 or
 * Back closes it and reports nothing. showSpecificTime(false) hides the hour and minute wheels
 * (the reported time then keeps the hour and minute it was opened with); setIsLoop decides whether
 * the wheels wrap around at their ends.
 */
package com.lanrivik.pda.pdaproject.utils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomDatePicker {

    /**
     * Receives the chosen value as "yyyy-MM-dd HH:mm", for example "2019-03-08 00:00".
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    private final View timeRow;
    private final TextView title;
    /**
     * The bounds; the end is never before the start (an inverted pair is swapped).
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * The value the wheels show; always kept between start and end.
     */
    private final Calendar selected = Calendar.getInstance();
    private boolean isLoop = true;

    /**
     * @param startDate earliest value, "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd"); 2000-01-01 00:00 when
     *                  unreadable
     * @param endDate   latest value in the same form; 2099-12-31 23:59 when unreadable
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        Date s = parse(startDate);
        Date e = parse(endDate);
        if (s == null) {
            start.clear();
            start.set(2000, Calendar.JANUARY, 1, 0, 0);
        } else {
            start.setTime(s);
        }
        if (e == null) {
            end.clear();
            end.set(2099, Calendar.DECEMBER, 31, 23, 59);
        } else {
            end.setTime(e);
        }
        if (end.before(start)) {
            Calendar swap = (Calendar) start.clone();
            start.setTime(end.getTime());
            end.setTime(swap.getTime());
        }
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        dialog.setCancelable(true);
        title = dialog.findViewById(R.id.cdp_title);
        year = dialog.findViewById(R.id.cdp_year);
        month = dialog.findViewById(R.id.cdp_month);
        day = dialog.findViewById(R.id.cdp_day);
        hour = dialog.findViewById(R.id.cdp_hour);
        minute = dialog.findViewById(R.id.cdp_minute);
        timeRow = dialog.findViewById(R.id.cdp_time_row);

        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        NumberPicker[] wheels = {year, month, day, hour, minute};
        for (NumberPicker wheel : wheels) {
            // Typing into a wheel is left off: the value only changes by scrolling or tapping.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (wheel != year) {
                wheel.setFormatter(twoDigits);
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    refreshWheels();
                }
            });
        }

        dialog.findViewById(R.id.cdp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cdp_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                String text = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.US).format(selected.getTime());
                // Closed first, since the handler may open another dialog or start a request.
                dialog.dismiss();
                if (CustomDatePicker.this.handler != null) {
                    CustomDatePicker.this.handler.handle(text);
                }
            }
        });
        showSpecificTime(true);
    }

    /**
     * true shows the hour and minute wheels, false leaves only the date.
     */
    public void showSpecificTime(boolean show) {
        timeRow.setVisibility(show ? View.VISIBLE : View.GONE);
        title.setText(show ? R.string.receiving_pick_date_time : R.string.receiving_pick_date);
    }

    /**
     * true lets the wheels wrap from their last value to their first; false stops them at the ends.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        applyLoop();
    }

    /**
     * Opens the dialog at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"); a value outside the bounds
     * opens at the nearest bound, unreadable text at today (within the bounds).
     */
    public void show(String time) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Date date = parse(time);
        selected.setTime(date != null ? date : new Date());
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        clampSelected();
        refreshWheels();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm", then "yyyy-MM-dd"; null for empty or unreadable text.
     */
    private static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] formats = {FORMAT_DATE_TIME, FORMAT_DATE};
        for (String format : formats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setLenient(false);
            try {
                return sdf.parse(text.trim());
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Copies the wheels into selected. The day is cut to the chosen month's length (31 in a
     * 30-day month becomes 30), then the whole value is kept within the bounds.
     */
    private void readWheels() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), days));
        c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        c.set(Calendar.MINUTE, minute.getValue());
        selected.setTime(c.getTime());
        clampSelected();
    }

    private void clampSelected() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
    }

    /**
     * Sets each wheel's range from selected and the bounds: at the first year only the months from
     * the start month on are offered, in the last month of the range only the days up to the end
     * day, and so on down to the minutes.
     */
    private void refreshWheels() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        int h = selected.get(Calendar.HOUR_OF_DAY);
        int min = selected.get(Calendar.MINUTE);

        int sy = start.get(Calendar.YEAR), sm = start.get(Calendar.MONTH) + 1, sd = start.get(Calendar.DAY_OF_MONTH);
        int sh = start.get(Calendar.HOUR_OF_DAY), smin = start.get(Calendar.MINUTE);
        int ey = end.get(Calendar.YEAR), em = end.get(Calendar.MONTH) + 1, ed = end.get(Calendar.DAY_OF_MONTH);
        int eh = end.get(Calendar.HOUR_OF_DAY), emin = end.get(Calendar.MINUTE);

        boolean atStartYear = y == sy, atEndYear = y == ey;
        boolean atStartMonth = atStartYear && m == sm, atEndMonth = atEndYear && m == em;
        boolean atStartDay = atStartMonth && d == sd, atEndDay = atEndMonth && d == ed;
        boolean atStartHour = atStartDay && h == sh, atEndHour = atEndDay && h == eh;

        setRange(year, sy, ey, y);
        setRange(month, atStartYear ? sm : 1, atEndYear ? em : 12, m);
        setRange(day, atStartMonth ? sd : 1, atEndMonth ? ed : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        setRange(hour, atStartDay ? sh : 0, atEndDay ? eh : 23, h);
        setRange(minute, atStartHour ? smin : 0, atEndHour ? emin : 59, min);
        applyLoop();
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        // The minimum is lowered first so that the new maximum is never below it in between.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    /**
     * NumberPicker recomputes its wrapping whenever its range changes, so this runs after every
     * range update.
     */
    private void applyLoop() {
        NumberPicker[] wheels = {year, month, day, hour, minute};
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(isLoop);
        }
    }
}
