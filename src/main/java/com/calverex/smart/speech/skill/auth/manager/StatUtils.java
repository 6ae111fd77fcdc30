/*
 * Reports how a speech-skill page was opened as one analytics event. setActionsEvent packs the
 * open type and page into a map, and setStatEvent sends it through the StatService found via
 * MicroContext.
 */
package com.calverex.smart.speech.skill.auth.manager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    private static final String EVENT_SPEECH_SKILL_AUTH_ACTION = "thing_ags7oibsa5y5ps5tivosqeqfu217fcjb";
    public static final String OPEN_PAGE_ALEXA = "alexa";
    public static final String OPEN_PAGE_GOOGLE = "google";
    public static final String OPEN_PAGE_LIST = "list";
    public static final String OPEN_PAGE_OTHER = "other";
    /**
     * Values for openType: 2 when a page opens in the mini app, 1 when the manager declines and
     * returns false.
     */
    public static final int OPEN_TYPE_MINI = 2;
    public static final int OPEN_TYPE_NATIVE = 1;

    public static void setActionsEvent(int openType, String openPage) {
        HashMap hashMap = new HashMap();
        hashMap.put("openType", Integer.valueOf(openType));
        hashMap.put("openPage", openPage);
        setStatEvent(EVENT_SPEECH_SKILL_AUTH_ACTION, hashMap);
    }

    private static void setStatEvent(String eventId, Map<String, String> map) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // Without a registered StatService the event is dropped silently instead of failing the
        // page open.
        if (statService != null) {
            statService.event(eventId, map);
        }
    }
}
