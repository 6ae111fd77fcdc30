package com.calverex.smart.android.common.utils;

import java.util.Collections;
import java.util.List;

/** The hotspot name prefixes built into the app (none in this build). */
public final class HostPrefixSources {
    private HostPrefixSources() {
    }

    public static List<String> getBuildHotspots() {
        return Collections.emptyList();
    }
}
