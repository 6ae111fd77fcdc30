package com.mivizo.quickui.calendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** What decorators set on one day's cell: spans on its label, a background, whether it is disabled. */
public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    Drawable backgroundDrawable;
    Drawable selectionDrawable;
    boolean daysDisabled;

    public void addSpan(Object span) {
        if (span != null) spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    public void setDaysDisabled(boolean disabled) {
        daysDisabled = disabled;
    }

    public List<Object> getSpans() {
        return spans;
    }

    public boolean areDaysDisabled() {
        return daysDisabled;
    }
}
