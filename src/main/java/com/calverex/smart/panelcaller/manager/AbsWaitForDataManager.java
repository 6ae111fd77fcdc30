package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

/**
 * Waits for the data of id to reach the cache, then opens its panel (polled by the panel caller).
 *
 * @param <I> the id's type
 * @param <D> the data's type
 */
public abstract class AbsWaitForDataManager<I, D> {
    protected final I mId;
    protected D mDesData;

    public AbsWaitForDataManager(I id) {
        this.mId = id;
    }

    public abstract boolean isDataExist();

    public abstract void goPanel(Activity activity);

    public abstract void goPanel(Activity activity, Bundle bundle);
}
