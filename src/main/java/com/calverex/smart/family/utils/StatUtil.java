package com.calverex.smart.family.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Sends the family screens' tracking events through StatService; nothing happens without that service. */
public final class StatUtil {
    private StatUtil() {
    }

    public static void setStatEvent(String eventId) {
        setStatEvent(eventId, null);
    }

    public static void setStatEvent(String eventId, Map<String, String> params) {
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId, params);
        }
    }

    /** An event of a home's page with the home and the user's member id (either may be null). */
    public static void setFamilyStatEvent(String eventId, Long homeId, Long memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("homeId", String.valueOf(homeId));
        params.put("memberId", String.valueOf(memberId));
        setStatEvent(eventId, params);
    }
}
