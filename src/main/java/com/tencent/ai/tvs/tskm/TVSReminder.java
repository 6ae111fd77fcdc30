/*
 * Reminder client; like TVSAlarm, it hands a null product ID and DSN to TskmAuthClient.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.internal.TskmAuthClient;

/**
 * 日程（TSKM）功能。
 *
 * @see TVSAlarm
 */
public final class TVSReminder extends TskmAuthClient {

    protected TVSReminder() {
        super(null, null);
    }

}
