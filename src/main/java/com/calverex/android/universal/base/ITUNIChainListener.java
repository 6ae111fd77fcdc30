/*
 * Listener that takes whole report beans; its map-based call does nothing, and dispatch routes
 * beans to the abstract bean call instead.
 */
package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.Map;

public abstract class ITUNIChainListener implements ITUNIPluginCallListener {

    @Override
    public void call(String reportType, Map<String, Object> data) {

    }

    public abstract void call(TUNIReportBean bean);
}
