package com.calverex.smart.thingtangramapi;

import com.calverex.smart.api.service.MicroService;

/** The dynamic configuration service: the values kept under a configuration path (such as "oem:config"). */
public abstract class TangramApiService extends MicroService {

    /** The values under one configuration path. */
    public interface ConfigPath {
        boolean valueBoolean(String key, boolean defaultValue);

        String valueString(String key, String defaultValue);
    }

    public abstract ConfigPath path(String path);
}
