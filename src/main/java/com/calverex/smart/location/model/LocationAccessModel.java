/*
 * Passes its context, and optionally a SafeHandler, up to BaseModel and adds no state of its own,
 * so its destroy hook has nothing to release.
 */
package com.calverex.smart.location.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;

public class LocationAccessModel extends BaseModel implements ILocationAccessModel{
    public LocationAccessModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public LocationAccessModel(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {

    }
}
