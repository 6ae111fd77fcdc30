package com.calverex.utilscore.callback;

/** The answer to a rationale dialog: go on with the request or not. */
public interface InnerRationaleCallbacks {
    void onRationaleAccepted();

    void onRationaleDenied();
}
