/*
 * Keeps each home and gateway's display choice in one process-wide map, keyed by the home id and
 * gateway id joined with a hyphen. Nothing is persisted, so choices last until
 * clearSettingsMemoryCache or the end of the process.
 */
package com.calverex.smart.infraredsubdev_storage_manager;

import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The choices kept in memory by home and gateway; a gateway's sub-devices are shown until hidden. */
public final class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {
    private static final InfraredSubDevDisplayManagerImpl INSTANCE = new InfraredSubDevDisplayManagerImpl();

    private final Map<String, Boolean> settings = new ConcurrentHashMap<>();

    private InfraredSubDevDisplayManagerImpl() {
    }

    public static InfraredSubDevDisplayManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean getInfraredDevDisplaySettings(long homeId, String gwId) {
        // For example, home 12 and gateway g1 give the key "12-g1"; a null gwId gives "12-null".
        Boolean shown = settings.get(homeId + "-" + gwId);
        // A missing entry counts as shown.
        return shown == null || shown;
    }

    @Override
    public void updateInfraredSubDevDisplaySettings(long homeId, String gwId, boolean shown) {
        settings.put(homeId + "-" + gwId, shown);
    }

    /** Forgets every choice (at sign-out). */
    public void clearSettingsMemoryCache() {
        settings.clear();
    }
}
