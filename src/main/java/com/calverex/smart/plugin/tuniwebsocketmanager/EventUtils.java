/*
 * Reports WebSocket connection results as statistics events: a lazily created singleton looks up
 * the StatService once, and each event method sends a fixed event id with an optional homeId
 * parameter. Both methods do nothing when no StatService was found.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {
    //连接建立成功
    private static final String EVENT_WS_SUCCESS = "2a6eb3d74f1a5f03ed5ce29baca068ed";
    //连接建立失败
    private static final String EVENT_WS_FAIL = "2d9c60e0a26cb637835153dd0784bbf6";

    private final StatService statService;
    public static EventUtils getInstance(){
        return Instance.instance;
    }

    private EventUtils() {
        // The lookup happens only once, so a service registered later is never seen, and a null
        // result turns both event methods into no-ops.
        statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());;
    }

    public static class Instance{
        /**
         * The nested holder class is initialized on the first getInstance call, so the instance is
         * created once, on first use.
         */
        private static final EventUtils instance = new EventUtils();

        private Instance() {}
    }

    private Map<String,Object> getParams(Long homeId){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // A null homeId gives an empty map instead of a null-valued entry.
        if(homeId != null){
            paramsMap.put("homeId",homeId);
        }
        return paramsMap;
    }

    //连接建立失败
    public void eventWSFail(Long homeId) {
        if (statService == null) return;
        Map<String,Object> map = getParams(homeId);
        statService.eventObjectMap(EVENT_WS_FAIL,map);
    }

    //连接建立成功的事件
    public void eventWSSuccess(Long homeId) {
        if (statService == null) return;
        Map<String,Object> map = getParams(homeId);
        statService.eventObjectMap(EVENT_WS_SUCCESS,map);
    }


}
