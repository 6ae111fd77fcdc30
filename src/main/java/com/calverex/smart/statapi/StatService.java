package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.Collections;
import java.util.Map;

/** Statistics events. */
public abstract class StatService extends MicroService {
    public abstract void event(String eventId, Map<String, String> params);

    /** An event with no values. */
    public void event(String eventId) {
        event(eventId, Collections.emptyMap());
    }

    /** Reports an event of a type (e.g. "Event") with its values, on the calling thread. */
    public abstract void reportEventSync(String eventId, String type, Map<String, Object> params);

    public abstract void setDebug(boolean debug);

    public abstract void eventObjectMap(String eventId, Map<String, Object> params);

    /** Starts a timed event (ended by endEvent with the same identifier). */
    public abstract void beginEvent(String eventName, String identifier, Map<String, Object> attributes, Map<String, Object> infos);

    public abstract void endEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos);

    /** A point in a timed event's life. */
    public abstract void trackEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos);
}
