// Stand-in for MMKV's handler interface (part of the MMKV stand-in, see MMKV.java): the callbacks
// an app registers for MMKV's log lines and file-error recovery.
package com.tencent.mmkv;

public interface MMKVHandler {
    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);

    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);
}
