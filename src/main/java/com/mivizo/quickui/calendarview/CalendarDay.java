/*
 * Wraps a threeten LocalDate as an immutable day of the calendar. Equality, hash and order all
 * come from the date alone, so two instances for the same date match in lists and as view tags.
 * The static factories are the only way to make one.
 */
package com.mivizo.quickui.calendarview;

import androidx.annotation.NonNull;

import org.threeten.bp.LocalDate;

/** One day of the calendar (month 1 to 12). */
public final class CalendarDay implements Comparable<CalendarDay> {

    @NonNull
    private final LocalDate date;

    private CalendarDay(@NonNull LocalDate date) {
        this.date = date;
    }

    @NonNull
    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    @NonNull
    public static CalendarDay from(int year, int month, int day) {
        // LocalDate.of throws rather than rolling over when the month is outside 1 to 12 or the
        // day is past the month's end, as with from(2023, 2, 29).
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    public static CalendarDay from(LocalDate date) {
        // A null date gives null, not a day.
        return date == null ? null : new CalendarDay(date);
    }

    @NonNull
    public LocalDate getDate() {
        return date;
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    public boolean isBefore(@NonNull CalendarDay other) {
        return date.isBefore(other.date);
    }

    public boolean isAfter(@NonNull CalendarDay other) {
        return date.isAfter(other.date);
    }

    @Override
    public int compareTo(CalendarDay other) {
        return date.compareTo(other.date);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).date.equals(date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
