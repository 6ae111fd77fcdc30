/*
 * Reports three ASR analytics events (fail, finish, detect) to the StatService found through
 * MicroContext's service manager, using one shared instance. Each report builds a fresh parameter
 * map that carries homeId when it is given, and the report is dropped without error if no service
 * was found.
 */
package com.calverex.smart.plugin.tuniasrmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {

    public static EventUtils getInstance() {
        return EventUtils.Instance.instance;
    }

    /**
     * Holder class: the instance, and with it the service lookup below, is created only when
     * getInstance first touches this class.
     */
    public static class Instance {
        private static final EventUtils instance = new EventUtils();

        private Instance() {
        }
    }

    private EventUtils () {

    }

    private static final String EVENT_ASR_FAIL = "53991295136afac542ca63b32fc16d38";
    private static final String EVENT_ASR_FINISH = "afe059afa7861a9ccaa37112a12600e8";
    private static final String EVENT_ASR_ON_DETECT = "b22089eb536372eb4f8a5ecf900e132a";

    /**
     * This lookup runs once per process, so if the service isn't registered at that moment, every
     * event method stays a no-op.
     */
    private final StatService statService = (StatService) MicroContext.getServiceManager()
            .findServiceByInterface(StatService.class.getName());

    private Map<String, Object> getParams(String homeId) {
        Map<String, Object> params = new HashMap<>();
        // A null homeId is left out of the map rather than stored as a null entry.
        if (homeId != null) {
            params.put("homeId", homeId);
        }
        return params;
    }

    public void eventAsrFail(String homeId, String code, String msg) {
        if (statService == null) {
            return;
        }
        Map<String, Object> params = getParams(homeId);
        params.put("code", code);
        params.put("msg", msg);
        statService.eventObjectMap(EVENT_ASR_FAIL, params);
    }

    public void eventAsrFinish(String homeId) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_ASR_FINISH, getParams(homeId));
    }

    public void eventAsrOnDetect(String homeId) {
        if (statService == null) {
            return;
        }
        statService.eventObjectMap(EVENT_ASR_ON_DETECT, getParams(homeId));
    }

}
