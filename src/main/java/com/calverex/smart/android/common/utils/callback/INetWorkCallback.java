package com.calverex.smart.android.common.utils.callback;

import android.net.Network;

/** The outcome of joining a Wi-Fi network. */
public interface INetWorkCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
