/*
 * Builds a header with previous and next arrows around a yyyy-MM title, above a Calendar grid. It
 * keeps the shown month (curYear, curMonth), the chosen day and a map of days that hold messages.
 * Arrow taps, and taps on greyed days of a neighbouring month, call shift, which moves the month,
 * redraws and tells the shift listener. Every day tap is also passed on to the choose listener.
 * refresh turns the map into bold days for the shown month and redraws the grid.
 */
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The message center's calendar: a month with arrows to the months before and after, in the
 * camera's time zone; the days holding messages (by month yyyyMM: days dd) are marked; the chosen
 * day is kept. A tap on a day of the month around shifts to that month.
 */
public class MessageCenterCalendarView extends LinearLayout {

    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void cancel();
    }

    private final TextView title;
    private final Calendar calendar;
    /**
     * Keyed by month as yyyyMM, each key holding a list of day strings. addUsableDays merges into
     * it, so a later list for the same month replaces the earlier one.
     */
    private final Map<String, List<String>> usableDays = new java.util.HashMap<>();
    /**
     * Used only to find today. setTimeZone does not redraw, so call resetSelectCurrentDay
     * afterwards to move to today in the new zone.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private Calendar.OnChooseListener chooseListener;
    private OnCalenderOperateListener shiftListener;
    private int curYear;
    private int curMonth;
    /**
     * Holds {year, month 1-12, day} of the chosen day and is handed to each Calendar.show call for
     * highlighting. It stays put when the shown month moves.
     */
    private final int[] chosen = new int[3];

    public MessageCenterCalendarView(Context context) {
        this(context, null);
    }

    public MessageCenterCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = new TextView(context);
        prev.setText("<");
        prev.setPadding(32, 16, 32, 16);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TextView next = new TextView(context);
        next.setText(">");
        next.setPadding(32, 16, 32, 16);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        calendar = new Calendar(context);
        addView(calendar);
        prev.setOnClickListener(v -> shift(-1));
        next.setOnClickListener(v -> shift(1));
        calendar.setOnChooseListener((y, m, d, isLastOrNext, selectedY, selectedM) -> {
            // Gives the month gap from the shown month to the tapped day's month, counted as
            // year*12+month. E.g. tapping 28 Feb 2024 while March 2024 shows gives 24290-24291 =
            // -1, so the view moves back a month before the choose listener hears of the tap.
            if (isLastOrNext) shift(y * 12 + m - (curYear * 12 + curMonth));
            if (chooseListener != null) chooseListener.onSingleChoose(y, m, d, isLastOrNext, selectedY, selectedM);
        });
        resetSelectCurrentDay();
    }

    private void shift(int months) {
        // Counts months from year 0 with January as 0, so division and remainder handle year
        // wraps. E.g. December 2024 plus 1 gives 2024*12+11+1 = 24300, which is year 2025, month
        // 1.
        int index = curYear * 12 + (curMonth - 1) + months;
        curYear = index / 12;
        curMonth = index % 12 + 1;
        refresh();
        if (shiftListener != null) {
            // Any backward move reports as a previous-month click with the new month, including a
            // tap on a greyed day before. A zero or forward move reports as next.
            if (months < 0) shiftListener.onPreMonthClick(curYear, curMonth);
            else shiftListener.onNextMonthClick(curYear, curMonth);
        }
    }

    private void refresh() {
        title.setText(String.format(Locale.US, "%04d-%02d", curYear, curMonth));
        Set<Integer> days = new HashSet<>();
        // Looks up the shown month's list by the same yyyyMM key format the map uses.
        List<String> held = usableDays.get(String.format(Locale.US, "%04d%02d", curYear, curMonth));
        if (held != null) {
            for (String d : held) {
                try {
                    // Takes the last two characters of longer strings, so both dd and yyyyMMdd
                    // give the day, e.g. "20240315" gives 15. A short entry such as "3" is parsed
                    // whole, and entries that are not numbers are dropped.
                    days.add(Integer.parseInt(d.length() > 2 ? d.substring(d.length() - 2) : d));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        calendar.show(curYear, curMonth, days, chosen);
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    /** Chooses today (in the time zone) and shows its month. */
    public void resetSelectCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance(timeZone);
        setCurrentSelectedDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        // setCurrentSelectedDay redraws only once curYear is above 0, so the month is set here and
        // refresh is called directly. This is what draws the first month from the constructor.
        curYear = chosen[0];
        curMonth = chosen[1];
        refresh();
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        chosen[0] = year;
        chosen[1] = month;
        chosen[2] = day;
        // Does not move the shown month. The day is highlighted only if it falls in the six weeks
        // the grid currently shows.
        if (curYear > 0) refresh();
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        this.chooseListener = listener;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        this.shiftListener = listener;
    }

    /** The days holding messages, by month (yyyyMM). */
    public void addUsableDays(Map<String, List<String>> map) {
        // Merges and redraws at once, so days arriving for the shown month are marked straight
        // away.
        usableDays.putAll(map);
        refresh();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    /** The chosen day as yyyyMMdd. */
    public String getChooseDayString() {
        // Zero-padded, e.g. {2024, 3, 5} gives 20240305; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d%02d%02d", chosen[0], chosen[1], chosen[2]);
    }

    /** The chosen day as shown (yyyy/MM/dd). */
    public String getChooseDayString2() {
        return String.format(Locale.US, "%04d/%02d/%02d", chosen[0], chosen[1], chosen[2]);
    }

    /** Today (in the time zone) as shown (yyyy/MM/dd). */
    public String getTodayString2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        format.setTimeZone(timeZone);
        // Worked out on each call in the set zone, so it can differ from the chosen day once the
        // date changes or after setTimeZone.
        return format.format(new java.util.Date());
    }
}
