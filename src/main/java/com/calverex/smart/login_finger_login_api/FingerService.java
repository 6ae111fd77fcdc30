package com.calverex.smart.login_finger_login_api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin;

/**
 * The fingerprint sign-in module's service; its plugin keeps the account signed in by fingerprint.
 */
public abstract class FingerService extends MicroService {
    public abstract IFingerPlugin getFingerPlugin();
}
