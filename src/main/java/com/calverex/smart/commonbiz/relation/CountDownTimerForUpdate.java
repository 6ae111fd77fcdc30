/*
 * Runs a 5-second countdown with 2.5-second ticks that do nothing; subclasses read hasUpdate in
 * onFinish to see whether an update arrived meanwhile.
 */
package com.calverex.smart.commonbiz.relation;

import android.os.CountDownTimer;

abstract class CountDownTimerForUpdate extends CountDownTimer {
    boolean hasUpdate = false;

    public CountDownTimerForUpdate() {
        super(5000, 2500);
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
