package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

/** What a P2P upload task carries: images of a batch or a video. */
public final class P2PChannelConst {
    public static final int IMAGE_CHANNEL = 1;
    public static final int VIDEO_CHANNEL = 2;

    private P2PChannelConst() {
    }
}
