// Stand-in for MMKV's recovery choices on a damaged file (part of the MMKV stand-in, see MMKV.java).
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
