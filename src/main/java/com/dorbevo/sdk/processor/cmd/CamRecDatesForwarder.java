/*
 * Forwards a record-date reply to the wrapped listener after DeviceHelper.convertRecDates rewrites
 * the raw int array; the code and total count pass through unchanged.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.helper.DeviceHelper;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;

class CamRecDatesForwarder implements OnGetRecDatesListener {
    public OnGetRecDatesListener listener;

    @Override
    public void onRecDates(int resultValue, int[] longList, int totalCount) {
        if (listener != null) {
            listener.onRecDates(resultValue, DeviceHelper.convertRecDates(longList), totalCount);
        }
    }
}
