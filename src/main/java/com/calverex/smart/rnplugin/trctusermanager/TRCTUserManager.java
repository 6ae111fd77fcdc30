/*
 * Reports to JavaScript whether the signed-in user is a temporary account. It looks up
 * LoginUserService through the MicroContext service manager, puts the answer under "temporaryUser"
 * in a new map, and passes that map to the success callback.
 */
package com.calverex.smart.rnplugin.trctusermanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;

public class TRCTUserManager extends ReactContextBaseJavaModule implements ITRCTUserManagerSpec{

    public TRCTUserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTUserManager";
    }

    @Override
    @ReactMethod
    public void getUserInfo(
            Callback successCallback,
            Callback failureCallback) {
        WritableMap userInfo = Arguments.createMap();

        LoginUserService loginUserService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        // If the service manager has no LoginUserService, the flag is sent as false instead of
        // raising an error.
        userInfo.putBoolean("temporaryUser", loginUserService != null && loginUserService.isTemporaryUser());

        if (successCallback != null) {
            // 调用回调通知JS成功
            successCallback.invoke(userInfo);
        }
    }
}
