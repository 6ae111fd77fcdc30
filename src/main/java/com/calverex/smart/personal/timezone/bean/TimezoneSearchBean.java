package com.calverex.smart.personal.timezone.bean;

import com.calverex.smart.personal.core.bean.TimezoneBean;
import com.calverex.smart.uispecs.component.searchview.ISearchBean;

/** A time zone as the search box offers it: found by its text. */
public class TimezoneSearchBean implements ISearchBean {
    private final TimezoneBean bean;

    public TimezoneSearchBean(TimezoneBean bean) {
        this.bean = bean;
    }

    public String getTimezoneId() {
        return bean.getTimezoneId();
    }

    @Override
    public String getSearchText() {
        return bean.getDisplay();
    }
}
