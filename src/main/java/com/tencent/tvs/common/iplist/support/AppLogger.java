/*
 * Static pass-through from the IP-list component to QRomLog by level; the short names d, i and w
 * reach the same QRomLog calls as debug, info and warn, and verbose has no short form.
 */
package com.tencent.tvs.common.iplist.support;

import qrom.component.log.QRomLog;

/**
 * The IP-list component's log, written to QRomLog.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void verbose(String tag, String msg) { QRomLog.v(tag, msg); }
    public static void debug(String tag, String msg) { QRomLog.d(tag, msg); }
    public static void info(String tag, String msg) { QRomLog.i(tag, msg); }
    public static void warn(String tag, String msg) { QRomLog.w(tag, msg); }
    public static void d(String tag, String msg) { QRomLog.d(tag, msg); }
    public static void i(String tag, String msg) { QRomLog.i(tag, msg); }
    public static void w(String tag, String msg) { QRomLog.w(tag, msg); }
}
