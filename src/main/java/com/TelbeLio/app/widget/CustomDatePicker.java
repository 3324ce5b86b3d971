/*
 * Builds a dialog, anchored to the bottom of the screen, with five number columns for year, month,
 * day, hour and minute; the year range comes from the start and end times. Changing the year or
 * month recomputes how many days the day column offers. show() sets the columns to a clamped time,
 * and the confirm button reads the columns back, clamps the result again and passes the formatted
 * string to the ResultHandler. isLoop is remembered so the wrap setting can be applied again
 * whenever the day range changes.
 */
package com.TelbeLio.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelbeLio.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date-time picker dialog. Times go in and out as "yyyy-MM-dd HH:mm"; the picked time is kept
 * between the start and end given to the constructor.
 */
public class CustomDatePicker {

    /**
     * Receives the confirmed time as a "yyyy-MM-dd HH:mm" string that already lies between start
     * and end.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private ResultHandler handler;
    /**
     * These are the bounds used by clamp; both come from parse, so a bound that cannot be parsed
     * becomes the current moment.
     */
    private Calendar startTime;
    private Calendar endTime;
    private Dialog datePickerDialog;
    private NumberPicker yearPv;
    private NumberPicker monthPv;
    private NumberPicker dayPv;
    private NumberPicker hourPv;
    private NumberPicker minutePv;
    /**
     * Holds the last value passed to setIsLoop; it stays false until set, so the constructor's
     * final updateDays turns wrapping off on every column.
     */
    private boolean isLoop;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        startTime = parse(startDate);
        endTime = parse(endDate);

        datePickerDialog = new Dialog(context);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        yearPv = (NumberPicker) datePickerDialog.findViewById(R.id.year_pv);
        monthPv = (NumberPicker) datePickerDialog.findViewById(R.id.month_pv);
        dayPv = (NumberPicker) datePickerDialog.findViewById(R.id.day_pv);
        hourPv = (NumberPicker) datePickerDialog.findViewById(R.id.hour_pv);
        minutePv = (NumberPicker) datePickerDialog.findViewById(R.id.minute_pv);
        // Only the year column depends on the bounds; the other columns show their full ranges,
        // and clamp pulls back any out-of-range combination on confirm.
        yearPv.setMinValue(startTime.get(Calendar.YEAR));
        yearPv.setMaxValue(endTime.get(Calendar.YEAR));
        monthPv.setMinValue(1);
        monthPv.setMaxValue(12);
        // The day maximum is left to updateDays, which runs once the year and month are known.
        dayPv.setMinValue(1);
        hourPv.setMinValue(0);
        hourPv.setMaxValue(23);
        minutePv.setMinValue(0);
        minutePv.setMaxValue(59);
        NumberPicker.OnValueChangeListener yearOrMonthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPv.setOnValueChangedListener(yearOrMonthChanged);
        monthPv.setOnValueChangedListener(yearOrMonthChanged);

        datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() zeroes seconds and milliseconds, so clamp compares only what the columns
                // show; the month column is 1-based while Calendar months are 0-based.
                Calendar selected = Calendar.getInstance();
                selected.clear();
                selected.set(yearPv.getValue(), monthPv.getValue() - 1, dayPv.getValue(),
                        hourPv.getValue(), minutePv.getValue());
                handler.handle(format(clamp(selected)));
                datePickerDialog.dismiss();
            }
        });
        updateDays();
    }

    /**
     * Falls back to the current time when the text does not match the pattern; for example,
     * "2024-01-05" has no time, fails to parse and gives now.
     */
    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            calendar.setTime(new Date());
        }
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Returns a copy of the bound, not the bound itself, so later changes to the result cannot
     * move the range; a time inside the range is returned unchanged.
     */
    private Calendar clamp(Calendar time) {
        if (time.before(startTime)) {
            return (Calendar) startTime.clone();
        }
        if (time.after(endTime)) {
            return (Calendar) endTime.clone();
        }
        return time;
    }

    /**
     * Day 1 is used so that setting the month cannot roll over into the next month; then the
     * month's real length is taken, e.g. February 2024 gives 29. When the new maximum is below the
     * current day, the picker lowers the day, e.g. from 31 to 29. The wrap setting is applied
     * again after the range change.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPv.getValue(), monthPv.getValue() - 1, 1);
        dayPv.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        setIsLoop(isLoop);
    }

    /**
     * true shows the hour and minute columns as well as the date.
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        hourPv.setVisibility(visibility);
        minutePv.setVisibility(visibility);
    }

    /**
     * true lets every column wrap around from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        yearPv.setWrapSelectorWheel(isLoop);
        monthPv.setWrapSelectorWheel(isLoop);
        dayPv.setWrapSelectorWheel(isLoop);
        hourPv.setWrapSelectorWheel(isLoop);
        minutePv.setWrapSelectorWheel(isLoop);
    }

    /**
     * Opens the dialog at the given time, kept between start and end.
     */
    public void show(String time) {
        // Year and month are set first and updateDays runs before the day is set, so the day's
        // maximum belongs to the shown month; otherwise a day such as 31 could be cut down by a
        // shorter month left from earlier.
        Calendar shown = clamp(parse(time));
        yearPv.setValue(shown.get(Calendar.YEAR));
        monthPv.setValue(shown.get(Calendar.MONTH) + 1);
        updateDays();
        dayPv.setValue(shown.get(Calendar.DAY_OF_MONTH));
        hourPv.setValue(shown.get(Calendar.HOUR_OF_DAY));
        minutePv.setValue(shown.get(Calendar.MINUTE));
        datePickerDialog.show();
    }
}
