package com.calverex.smart.sdk.enums;

/** How a low-power device answered a wake-up. */
public enum LowPowerAwakeRsp {
    AWAKE(0), TIMEOUT(1), OFFLINE(2);

    private final int responseType;

    LowPowerAwakeRsp(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        return responseType;
    }
}
