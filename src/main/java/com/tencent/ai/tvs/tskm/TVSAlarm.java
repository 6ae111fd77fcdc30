/*
 * Alarm client that passes a null product ID and DSN to TskmAuthClient.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.internal.TskmAuthClient;

/**
 * 闹钟（TSKM）功能。
 *
 * @see TVSReminder
 */
public final class TVSAlarm extends TskmAuthClient {

    protected TVSAlarm() {
        super(null, null);
    }

}
