/*
 * Records three statistics events of the AI assistant (send success, send fail, text finish)
 * through a single StatService. The service is looked up once, when the lazily built singleton is
 * first created. Every public method sends the same payload: the home id and the request id. If no
 * service was found at that moment, every later call is dropped without an error.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The AI assistant's statistics events; each does nothing when no statistics service is registered. */
public class EventUtils {
    private static final String EVENT_SEND_SUCCESS = "ai_assistant_send_success";
    private static final String EVENT_SEND_FAIL = "ai_assistant_send_fail";
    private static final String EVENT_TEXT_FINISH = "ai_assistant_text_finish";

    private final StatService statService;

    public static EventUtils getInstance() {
        return Instance.instance;
    }

    private EventUtils() {
        // The service is looked up only here, on the first getInstance call. A service registered
        // after that point is never picked up, so statService stays null for the life of the
        // process.
        statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
    }

    /**
     * The JVM creates the holder class only when getInstance first reads it. This gives one
     * instance, built lazily, without any explicit locking.
     */
    private static class Instance {
        private static final EventUtils instance = new EventUtils();
    }

    private void event(String eventId, Long homeId, String requestId) {
        if (statService == null) return;
        Map<String, Object> params = new HashMap<>();
        if (homeId != null) {
            params.put("homeId", homeId);
        }
        // A null homeId leaves out the "homeId" key, but requestId is always put, even when it is
        // null, because HashMap accepts null values.
        params.put("requestId", requestId);
        statService.eventObjectMap(eventId, params);
    }

    public void eventSendAiassistantSuccess(Long homeId, String requestId) {
        event(EVENT_SEND_SUCCESS, homeId, requestId);
    }

    public void eventSendAiassistantFail(Long homeId, String requestId) {
        event(EVENT_SEND_FAIL, homeId, requestId);
    }

    public void eventTextFinish(Long homeId, String requestId) {
        event(EVENT_TEXT_FINISH, homeId, requestId);
    }
}
