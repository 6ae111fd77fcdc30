/*
 * Builds a device model from an Android context and an optional bundle: the constructor stores
 * both and then copies the device and home identifiers from the bundle into the inherited devId
 * and homeId fields. It supplies no icon and a fixed label, and returns the stored bundle and
 * context as its extra parameters and owner.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

/**
 * @description: 默认的Model
 */
public class DefaultDeviceModel extends DeviceModel {

    private Context mContext;
    private Bundle mBundle;

    public DefaultDeviceModel(@NonNull Context context, @Nullable Bundle bundle) {
        mContext = context;
        mBundle = bundle;
        // This runs last so that mBundle is already assigned when parseExtParams reads it.
        parseExtParams();
    }

    @Override
    public Bitmap icon() {
        return null;
    }

    @Nullable
    @Override
    public Bundle getExtParams() {
        return mBundle;
    }

    @Override
    public void parseExtParams() {
        // With a null bundle, devId and homeId are not assigned here.
        if (mBundle != null) {
            devId = mBundle.getString("shortcut_dev_id");
            homeId = mBundle.getString("shortcut_home_id");
        }
    }

    @NonNull
    @Override
    public String getLabel() {
        return "shortcut";
    }

    @NonNull
    @Override
    public Context getOwnerContext() {
        return mContext;
    }
}
