package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** Statistics events. */
public abstract class StatService extends MicroService {
    public abstract void event(String eventId, Map<String, String> params);
}
