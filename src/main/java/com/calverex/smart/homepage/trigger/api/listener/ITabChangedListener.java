package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

/** The home page's tab comes into view or leaves it. */
public interface ITabChangedListener {
    void onTabEnter(Activity activity);

    void onTabLeave(Activity activity);
}
