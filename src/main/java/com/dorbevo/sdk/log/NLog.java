package com.dorbevo.sdk.log;

import com.dorbevo.sdk.device.bean.LogLevel;
import com.dorbevo.sdk.jni.DorbevoNative;

/**
 * Logging front end that hands every message to the native layer rather than Android's log,
 * tagging it with the matching LogLevel value.
 */
public class NLog {


	/**
	 * send a VERBOSE log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
	 */
	public static void v(String tag, String msg) {
        // All five levels follow this pattern; only the LogLevel constant differs.
        DorbevoNative.logToNative(LogLevel.LOG_LEVEL_V.getIntValue(), tag, msg);
	}

	/**
	 * send a DEBUG log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
	 */
	public static void d(String tag, String msg) {
        DorbevoNative.logToNative(LogLevel.LOG_LEVEL_D.getIntValue(), tag, msg);
	}

	/**
	 * send an INFO log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
	 */
	public static void i(String tag, String msg) {
        DorbevoNative.logToNative(LogLevel.LOG_LEVEL_I.getIntValue(), tag, msg);
	}

	/**
	 * send a WARN log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
	 */
	public static void w(String tag, String msg) {
        DorbevoNative.logToNative(LogLevel.LOG_LEVEL_W.getIntValue(), tag, msg);
	}

	/**
	 * send an ERROR log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
	 */
	public static void e(String tag, String msg) {
        DorbevoNative.logToNative(LogLevel.LOG_LEVEL_E.getIntValue(), tag, msg);
	}
}
