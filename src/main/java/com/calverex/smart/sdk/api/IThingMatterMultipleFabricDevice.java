package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;

/** A Matter device shared across fabrics. */
public interface IThingMatterMultipleFabricDevice {
    void queryAttributeBasicInfo(IThingDataCallback<ThingMatterAttributeBasicInfo> callback);
}
