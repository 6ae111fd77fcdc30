package com.calverex.smart.interior.api;

import com.calverex.smart.interior.callback.ILogoutSuccessListener;

/** The user SDK's sign-out listeners. */
public interface IThingUserListenerPlugin {
    void registerLogoutListener(ILogoutSuccessListener listener);
}
