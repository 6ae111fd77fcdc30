package com.calverex.smart.jsbridge.base;

import android.content.Intent;

/** Told of the results that come back to a web page's host activity. */
public interface ActivityEventListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
