package com.calverex.smart.p2p;

import com.calverex.smart.camera.utils.L;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The P2P module of the process as the panels tell it about devices: which remotes came online. */
public final class ThingP2PSdk {
    private static final String TAG = "ThingP2PSdk";
    private static final P2P P2P = new P2P();

    private ThingP2PSdk() {
    }

    public static P2P getP2P() {
        return P2P;
    }

    public static final class P2P {
        private final Set<String> onlineRemotes = Collections.newSetFromMap(new ConcurrentHashMap<>());

        private P2P() {
        }

        /** The device's P2P remote is online again (its device reported so); answers 0, or -1 for no device. */
        public int setRemoteOnline(String devId) {
            if (devId == null) return -1;
            onlineRemotes.add(devId);
            L.d(TAG, "remote online " + devId);
            return 0;
        }

        /**
         * The device's info changed: its P2P offer is to be sent again. This module keeps no P2P session to
         * renegotiate, so it answers 0 (or -1 for no device) and logs it.
         */
        public int resendOffer(String devId) {
            if (devId == null) return -1;
            L.d(TAG, "resend offer " + devId);
            return 0;
        }
    }
}
