package com.calverex.smart.migration.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** Opens the moving of a gateway's sub-devices to another gateway, from the device. */
public abstract class AbsMigrationGWService extends MicroService {
    public abstract void gotoMigrateWithDevID(Context context, String devId, Bundle extras);
}
