package com.calverex.smart.rnplugin.trctcountryselectmanager;

import com.facebook.react.bridge.Callback;

/** What the panel bundle calls on TRCTCountrySelectManager (the module's interface). */
public interface ITRCTCountrySelectManagerSpec {

    void show(final Callback callback);
}
