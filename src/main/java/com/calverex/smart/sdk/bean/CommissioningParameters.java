/*
 * Gathers what one commissioning needs into an object whose fields can't change: callers set
 * values on the nested Builder in any order and then call build(), which copies each one into a
 * final field. Any value never set keeps the Java default, so the result, payload and gateway id
 * are null, space id and timeout are 0, and atm is false.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;

/** A commissioning: the connected device, its setup payload, the space, the gateway, whether to use the attestation, timeout (ms). */
public class CommissioningParameters {
    public final ConnectResult connectDeviceResult;
    public final SetupPayload setupPayload;
    public final long spaceId;
    public final boolean atm;
    public final String gwId;
    public final long timeOut;

    /**
     * Only the Builder reaches this constructor. Since it copies the builder's values, later
     * setter calls on that builder leave an object already built unchanged.
     */
    private CommissioningParameters(Builder b) {
        connectDeviceResult = b.connectDeviceResult;
        setupPayload = b.setupPayload;
        spaceId = b.spaceId;
        atm = b.atm;
        gwId = b.gwId;
        timeOut = b.timeOut;
    }

    public static class Builder {
        private ConnectResult connectDeviceResult;
        private SetupPayload setupPayload;
        private long spaceId;
        private boolean atm;
        private String gwId;
        private long timeOut;

        public Builder connectDeviceResult(ConnectResult result) {
            connectDeviceResult = result;
            return this;
        }

        public Builder setupPayload(SetupPayload payload) {
            setupPayload = payload;
            return this;
        }

        public Builder spaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder atm(boolean atm) {
            this.atm = atm;
            return this;
        }

        public Builder gwId(String gwId) {
            this.gwId = gwId;
            return this;
        }

        public Builder timeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        /**
         * Can be called more than once to make further objects from the same builder. No value is
         * checked, so a null payload or a zero timeout is passed straight on.
         */
        public CommissioningParameters build() {
            return new CommissioningParameters(this);
        }
    }
}
