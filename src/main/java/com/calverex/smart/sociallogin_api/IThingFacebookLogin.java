package com.calverex.smart.sociallogin_api;

/**
 * Facebook sign-in, given by a social login plugin.
 */
public interface IThingFacebookLogin {
    void logout();
}
