/*
 * Lays out one month as a title and rows of day cells, and rebuilds the whole grid from its state
 * (shown month, selected days, decorators) on every change. Each setter and each decorator change
 * ends in build, which discards all child views and makes new ones, so a cell view found earlier
 * goes stale after any change. A tap on a cell toggles that day through setDateSelected and then
 * tells the listener; days set from code are not reported.
 */
package com.mivizo.quickui.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The UI kit's month calendar: one month as rows of seven day cells (Monday first); tapping a day
 * selects or unselects it (several days may be selected) and tells the listener; decorators style
 * the days they choose.
 */
public class MaterialCalendarView extends LinearLayout {

    /** Told when a day is selected or unselected. */
    public interface OnDateSelectedListener {
        void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
    }

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    /**
     * Holds no duplicates, in order of selection: setDateSelected removes a day before adding it
     * again, so the last entry is the day most recently selected.
     */
    private final List<CalendarDay> selected = new ArrayList<>();
    private OnDateSelectedListener listener;
    /**
     * Always the first day of the shown month; each setter that moves it drops the day of month.
     */
    private LocalDate shownMonth = LocalDate.now().withDayOfMonth(1);
    private final TextView title;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        build();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        build();
    }

    public void addDecorators(Collection<? extends DayViewDecorator> list) {
        decorators.addAll(list);
        build();
    }

    public void removeDecorators() {
        decorators.clear();
        build();
    }

    public void invalidateDecorators() {
        build();
    }

    /** Selects only [day] and shows its month. */
    public void setSelectedDate(CalendarDay day) {
        selected.clear();
        if (day != null) {
            selected.add(day);
            // A null day only clears the selection and leaves the shown month as it was.
            shownMonth = day.getDate().withDayOfMonth(1);
        }
        build();
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) return;
        selected.remove(day);
        if (select) selected.add(day);
        build();
    }

    public void clearSelection() {
        selected.clear();
        build();
    }

    public CalendarDay getSelectedDate() {
        // The most recently selected day, or null when nothing is selected.
        return selected.isEmpty() ? null : selected.get(selected.size() - 1);
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    public void setCurrentDate(CalendarDay day) {
        if (day != null) shownMonth = day.getDate().withDayOfMonth(1);
        build();
    }

    public CalendarDay getCurrentDate() {
        return CalendarDay.from(shownMonth);
    }

    /** The cell of [day] in the shown month, or null. */
    public TextView getDayView(CalendarDay day) {
        // A new CalendarDay instance still finds its cell, because cells are tagged with days that
        // compare by date; a day of another month gives null.
        return findViewWithTag(day);
    }

    private void build() {
        removeAllViews();
        title.setText(shownMonth.getMonth() + " " + shownMonth.getYear());
        addView(title);
        // Counts the blank cells before day 1, with Monday as 1 and Sunday as 7. A month starting
        // on Wednesday gets 2 blanks, and with 31 days it needs 33 cells, so rows start at cells
        // 0, 7, 14, 21 and 28.
        int lead = shownMonth.getDayOfWeek().getValue() - 1;
        int days = shownMonth.lengthOfMonth();
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            // Blank cells are added too, so the equal weights keep each day under its weekday
            // column.
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            if (cell < lead) continue;
            final CalendarDay day = CalendarDay.from(shownMonth.withDayOfMonth(cell - lead + 1));
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator d : decorators) {
                // Every decorator that chooses the day writes into the same facade, so spans add
                // up while the last background set wins.
                if (d.shouldDecorate(day)) d.decorate(facade);
            }
            SpannableString text = new SpannableString(String.valueOf(day.getDay()));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(text);
            view.setTag(day);
            boolean isSelected = selected.contains(day);
            view.setSelected(isSelected);
            // The selection colour outranks any decorator background.
            if (isSelected) view.setBackgroundColor(Color.LTGRAY);
            else if (facade.backgroundDrawable != null) view.setBackground(facade.backgroundDrawable);
            // A disabled cell keeps its click listener but, being disabled, does not take taps.
            view.setEnabled(!facade.daysDisabled);
            view.setOnClickListener(v -> {
                boolean now = !selected.contains(day);
                // This rebuilds the grid, replacing the tapped cell, before the listener hears of
                // the change.
                setDateSelected(day, now);
                if (listener != null) listener.onDateSelected(this, day, now);
            });
        }
    }
}
