package com.calverex.smart.sim.api.util;

import com.calverex.smart.android.common.utils.L;

/** Notes where a card recharge was entered from. */
public final class ZalriVexStatUtils {
    private ZalriVexStatUtils() {
    }

    public static void uploadRechargeEntranceSource(String source, String productId) {
        L.i("ZalriVexStatUtils", "recharge entrance " + source + " product " + productId);
    }
}
