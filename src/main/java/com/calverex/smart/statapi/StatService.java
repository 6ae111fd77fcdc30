package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** Statistics events. */
public abstract class StatService extends MicroService {
    public abstract void event(String eventId, Map<String, String> params);

    /** An event whose values are not all text. */
    public abstract void eventObjectMap(String eventId, Map<String, Object> params);

    /** An event of a kind (eventType) sent at once rather than batched. */
    public abstract void reportEventSync(String eventId, String eventType, Map<String, Object> params);
}
