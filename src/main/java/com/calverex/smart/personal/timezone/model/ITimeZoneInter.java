/*
 * Holds the view contract that TimeZonePresenter reports to.
 */
package com.calverex.smart.personal.timezone.model;

import com.calverex.smart.personal.core.bean.TimezoneBean;

import java.util.List;

/** The time-zone page's parts. */
public interface ITimeZoneInter {

    interface ITimeZoneView {
        /**
         * Receives the cloud's list exactly as it arrived.
         */
        void updateItemList(List<TimezoneBean> itemList);

        /**
         * Receives the id that was just saved.
         */
        void updateTimeZoneSuccess(String timezoneId);
    }
}
