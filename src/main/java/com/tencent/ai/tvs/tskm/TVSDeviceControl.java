/*
 * Device-control client built with a null product ID and DSN; it also exposes one static Random
 * shared by all users.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.internal.TskmAuthClient;

import java.util.Random;

/**
 * 设备控制功能。
 */
public final class TVSDeviceControl extends TskmAuthClient {

    public static final Random random = new Random();

    protected TVSDeviceControl() {
        super(null, null);
    }

}
