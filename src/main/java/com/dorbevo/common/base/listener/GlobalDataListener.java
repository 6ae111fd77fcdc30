/*
 * Base callback whose handler for a result code and Bundle does nothing.
 */
package com.dorbevo.common.base.listener;

import android.os.Bundle;

public class GlobalDataListener {

    public GlobalDataListener() {
    }

    public void onDataReceived(int resultCode, Bundle resultData) {
    }
}
