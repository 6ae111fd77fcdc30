/*
 * Adapts IDorbevoLog to NLog by forwarding each of the five level methods, tag and message
 * unchanged, to the NLog method of the same level.
 */
package com.dorbevo.sdk.base;

import com.dorbevo.common.utils.log.IDorbevoLog;
import com.dorbevo.sdk.log.NLog;

class DorbevoLogAdapter implements IDorbevoLog {
    @Override
    public void d(String tag, String msg) {
        NLog.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        NLog.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        NLog.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        NLog.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        NLog.w(tag, msg);
    }
}
