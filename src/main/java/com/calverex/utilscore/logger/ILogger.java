package com.calverex.utilscore.logger;

/**
 * A logger ThingLogUtil writes to once it is set (ThingUtilsCore.init).
 */
public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
