package com.calverex.smart.crashcaught;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** The directory crash logs are written to; it keeps the newest MAX_LOGS of them. */
final class FileManager {
    static final FileManager instance = new FileManager();
    private static final int MAX_LOGS = 10;
    private volatile File dir;

    private FileManager() {
    }

    void init(String logDir) {
        dir = new File(logDir);
        if (!dir.exists()) dir.mkdirs();
    }

    /** A new log file for a crash of this type, named by its time. */
    File newLogFile(String type, long time, String appVersion, String processName) {
        return new File(dir, "tombstone_" + String.format("%020d", time * 1000) + "_" + appVersion + "__"
                + processName.replace(':', '_') + "." + type + ".xcrash");
    }

    /** Deletes the oldest logs beyond MAX_LOGS. */
    void maintain() {
        File[] logs = dir == null ? null : dir.listFiles((d, name) -> name.startsWith("tombstone_"));
        if (logs == null || logs.length <= MAX_LOGS) return;
        Arrays.sort(logs, Comparator.comparing(File::getName));
        for (int i = 0; i < logs.length - MAX_LOGS; i++) logs[i].delete();
    }
}
