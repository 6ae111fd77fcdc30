/*
 * Child-mode client that passes a null product ID and DSN to TskmAuthClient.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.internal.TskmAuthClient;

/**
 * 设备的儿童模式功能。
 */
public final class TVSChildMode extends TskmAuthClient {

    protected TVSChildMode() {
        super(null, null);
    }

}
