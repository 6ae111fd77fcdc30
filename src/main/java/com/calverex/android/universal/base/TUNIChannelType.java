package com.calverex.android.universal.base;

/**
 * The kind of container a plugin call comes from.
 */
public enum TUNIChannelType {
    MiniApp,
    MiniAppWeb,
    RN
}
