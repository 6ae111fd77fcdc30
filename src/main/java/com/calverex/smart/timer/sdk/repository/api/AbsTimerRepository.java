/*
 * Base for timer repositories. It holds their AbsTimerService and tells device ids from group ids
 * by asking that service for a group.
 */
package com.calverex.smart.timer.sdk.repository.api;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;
import com.calverex.smart.timer.sdk.data.AbsTimerService;

/** A timer repository over a timer service; an id names a group when the service knows a group by it. */
public abstract class AbsTimerRepository {
    private final AbsTimerService mService;

    public AbsTimerRepository(AbsTimerService service) {
        this.mService = service;
    }

    public AbsTimerService getMService() {
        return mService;
    }

    /**
     * An id is a group only if it parses as a long and the service returns a group for it. "abc",
     * null or an out-of-range number give false, and "123" gives true only when group 123 is
     * known.
     */
    private boolean isGroup(String id) {
        try {
            return id != null && mService.getGroupBean(Long.parseLong(id)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public TimerDeviceTypeEnum getDeviceTypeEnum(String id) {
        return isGroup(id) ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
    }

    /**
     * Uses the same test as getDeviceTypeEnum, so both enums always agree for one id.
     */
    public TimerTypeEnum getTimerTypeEnum(String id) {
        return isGroup(id) ? TimerTypeEnum.GROUP : TimerTypeEnum.DEVICE;
    }
}
