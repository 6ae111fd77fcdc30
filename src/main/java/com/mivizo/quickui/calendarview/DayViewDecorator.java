package com.mivizo.quickui.calendarview;

/** Decorates the days it chooses (a dot, a colour, disabling them). */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
