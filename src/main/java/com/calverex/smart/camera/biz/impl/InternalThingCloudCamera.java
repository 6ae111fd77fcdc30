package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/** The camera kit's cloud storage player of a camera. */
class InternalThingCloudCamera implements IThingCloudCamera {
}
