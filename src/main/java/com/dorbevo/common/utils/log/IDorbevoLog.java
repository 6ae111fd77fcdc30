package com.dorbevo.common.utils.log;

/** A log sink for the common library, one method a level. */
public interface IDorbevoLog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
