package com.calverex.smart.rnplugin.trctusermanager;

import com.facebook.react.bridge.Callback;

/** What the panel bundle calls on TRCTUserManager (the module's interface). */
public interface ITRCTUserManagerSpec {

    void getUserInfo(Callback successCallback, Callback failureCallback);
}
