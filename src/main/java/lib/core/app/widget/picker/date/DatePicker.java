/*
 * Holds a selected date and shows the platform DatePickerDialog on it. When the user confirms, the
 * date is stored back, so the next show opens on it, and the listener receives year, month and day
 * as strings with month and day zero-padded. The colour, mode and cycle setters only store values
 * in fields; show reads only the date and the listener.
 */
package lib.core.app.widget.picker.date;

import android.app.Activity;
import android.app.DatePickerDialog;

/**
 * Year-month-day picker shown as a dialog. The picked date is reported as zero-padded strings
 * ("2020", "03", "07"). The colour setters keep the caller's styling choices.
 */
public class DatePicker {

    public Activity activity;
    public int mode;
    public int year = 2000, month = 1, day = 1;
    public int topBackgroundColor, dividerColor, textColorNormal, textColorFocus, labelColor, labelFocusColor, separatorColor;
    public boolean cycleEnabled;
    public OnDatePickListener onDatePickListener;
    /**
     * Replaced on each show; holds the most recent dialog.
     */
    public DatePickerDialog dialog;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setTopBackgroundColor(int color) { topBackgroundColor = color; }
    public void setCycleEnabled(boolean enabled) { cycleEnabled = enabled; }
    public void setDividerColor(int color) { dividerColor = color; }
    public void setTextColorNormal(int color) { textColorNormal = color; }
    public void setTextColorFocus(int color) { textColorFocus = color; }
    public void setLabelColors(int normal, int focus) { labelColor = normal; labelFocusColor = focus; }
    public void setSeparatorColor(int color) { separatorColor = color; }

    /** month is 1-based. */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            // The dialog's month is 0-based; adding 1 keeps the stored month 1-based.
            setSelectedDate(y, m + 1, d);
            if (onDatePickListener != null) {
                onDatePickListener.onDatePicked(String.valueOf(y), pad(m + 1), pad(d));
            }
        }, year, month - 1, day);
        dialog.show();
    }

    public static String pad(int n) {
        // 7 becomes "07" and 12 stays "12"; only values below ten are padded.
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
