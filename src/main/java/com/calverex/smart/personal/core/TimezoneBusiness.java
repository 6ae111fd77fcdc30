/*
 * Makes two cloud calls through the inherited Business request machinery: one fetches the offered
 * time zones as TimezoneBean items, and the other saves a chosen id as the user's. Both calls need
 * a signed-in session, and each result goes only to the listener passed in.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.TimezoneBean;

import java.util.ArrayList;

/** The time zones the cloud offers, and the user's own one. */
class TimezoneBusiness extends Business {

    private static final String API_TIMEZONE_LIST = "thing.m.timezone.list";
    private static final String API_USER_TIMEZONE_UPDATE = "thing.m.user.timezone.update";

    public void requestTimeZone(ResultListener<ArrayList<TimezoneBean>> listener) {
        ApiParams params = new ApiParams(API_TIMEZONE_LIST, "1.0");
        params.setSessionRequire(true);
        // asyncArrayList parses the answer into an ArrayList whose elements are TimezoneBean.
        asyncArrayList(params, TimezoneBean.class, listener);
    }

    public void updateTimeZone(String timezoneId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_USER_TIMEZONE_UPDATE, "1.0");
        params.putPostData("timezoneId", timezoneId);
        params.setSessionRequire(true);
        // The answer reaches the listener read as a Boolean.
        asyncRequestBoolean(params, listener);
    }
}
