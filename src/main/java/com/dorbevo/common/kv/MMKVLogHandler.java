/*
 * Each MMKV log message is flattened into one line that carries its source location, then sent to
 * the DorbevoLog method of matching severity. The CRC-failure and file-length callbacks both hand
 * null back to MMKV.
 */
package com.dorbevo.common.kv;

import com.dorbevo.common.utils.log.DorbevoLog;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

/**
 * MMKV handler that sends MMKV's own log output to DorbevoLog.
 */
class MMKVLogHandler implements MMKVHandler {
    /**
     * One builder is reused across calls; setLength(0) at the start of each call discards the
     * previous message.
     */
    public StringBuilder logBuilder = new StringBuilder();

    @Override
    public boolean wantLogRedirecting() {
        // Returning true makes MMKV deliver its log lines to mmkvLog instead of writing them
        // itself.
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        logBuilder.setLength(0);
        logBuilder.append("<").append(file).append(":").append(line).append("::").append(function).append("> ").append(message);
        switch (level) {
            // LevelNone is logged at error severity, the same as LevelError.
            case LevelNone:
                DorbevoLog.errorCaller("-->> KVHelper mmkvLog log " + logBuilder.toString());
                break;
            case LevelDebug:
                DorbevoLog.debugCaller("-->> KVHelper mmkvLog log " + logBuilder.toString());
                break;
            case LevelInfo:
                DorbevoLog.infoCaller("-->> KVHelper mmkvLog log " + logBuilder.toString());
                break;
            case LevelWarning:
                DorbevoLog.warnCaller("-->> KVHelper mmkvLog log " + logBuilder.toString());
                break;
            case LevelError:
                DorbevoLog.errorCaller("-->> KVHelper mmkvLog log " + logBuilder.toString());
                break;
        }
    }

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        return null;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return null;
    }
}
