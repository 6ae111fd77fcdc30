package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** Statistics events. */
public abstract class StatService extends MicroService {
    public abstract void event(String eventId, Map<String, String> params);

    /** Reports an event of a type (e.g. "Event") with its values, on the calling thread. */
    public abstract void reportEventSync(String eventId, String type, Map<String, Object> params);

    public abstract void setDebug(boolean debug);
}
