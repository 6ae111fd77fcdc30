package com.calverex.smart.speech.skill.auth.manager;

import com.calverex.smart.thingpackconfig.PackConfig;

/** Whether the voice-skill pages fall back from the mini-app to the native pages (the app's config says; off by default). */
public class DynamicUtil {
    private static final String KEY_DEMOTION = "speech_skill_auth_demotion";

    private DynamicUtil() {
    }

    public static boolean isDemotion() {
        return PackConfig.getBoolean(KEY_DEMOTION, false);
    }
}
