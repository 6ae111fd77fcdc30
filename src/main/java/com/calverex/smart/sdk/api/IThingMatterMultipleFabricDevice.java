package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;

/** A Matter device shared across fabrics. */
public interface IThingMatterMultipleFabricDevice {
    void queryAttributeBasicInfo(IThingDataCallback<ThingMatterAttributeBasicInfo> callback);

    /** The subjects (fabric node ids) the device's access control list grants. */
    void readAccessControlSubjects(IThingDataCallback<java.util.List<Long>> callback);
    /** Opens the device to another fabric (enhanced commissioning); the callback gets its setup code. */
    void sendEnhancedCommissioningCommand(boolean enhanced, IThingMultipleFabricCallback callback);

    /** The setup code of a device opened to another fabric. */
    class SetupCodePayload {
        public String setupCode;
    }
}
