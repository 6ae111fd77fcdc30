package com.tencent.ai.tvs.tskm.thirdpartyauth;

/**
 * Content providers whose accounts a voice web page can ask the app to sign in to.
 */
public enum ThirdPartyCp {
    QQ_MUSIC
}
