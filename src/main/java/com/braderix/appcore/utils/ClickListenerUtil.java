/*
 * Debounces clicks: a click reaches onValidClick only if more than debounceInterval ms have passed
 * since the last accepted click; otherwise onRapidClick runs.
 */
package com.braderix.appcore.utils;

import android.view.View;

import java.util.Calendar;

public abstract class ClickListenerUtil implements View.OnClickListener
{
    public long lastClickTime;
    public int debounceInterval;

    public abstract void onValidClick(View v);
    public abstract void onRapidClick();

    @Override
    public void onClick(View v)
    {
        long time = Calendar.getInstance().getTimeInMillis();
        if(time-lastClickTime>debounceInterval)
        {
            // Rapid clicks leave this unchanged, so the wait always counts from the last accepted
            // click.
            lastClickTime=time;
            onValidClick(v);
        }
        else
        {
            onRapidClick();
        }
    }
}
