package com.calverex.smart.sociallogin_api;

/**
 * Twitter sign-in, given by a social login plugin; set up with the package's key and secret.
 */
public interface IThingTwitterLogin {
    void initTwitter(String key, String secret);
}
