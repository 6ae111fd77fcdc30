package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

/** The SDK's user plugin: the signed-in user. */
public interface IThingUserPlugin {
    IThingUser getUserInstance();
}
