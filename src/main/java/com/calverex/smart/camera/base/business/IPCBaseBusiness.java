package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.network.Business;

/** The base of the camera pages' cloud requests (smart-device cloud, signed in). */
public class IPCBaseBusiness extends Business {
}
