package com.calverex.smart.timer.ui.activity;

/**
 * The timers of a category of a device's data points (route "newAlarm", as panels and mini-apps open it): the timer
 * list over the category's repository, which the Bluetooth and mesh timer pages build on.
 */
public class NewDpTimerActivity extends TimerActivity {
    @Override
    public String getPageName() {
        return NewDpTimerActivity.class.getSimpleName();
    }
}
