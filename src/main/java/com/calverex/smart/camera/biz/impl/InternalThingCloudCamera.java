package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera;

/** The camera kit's cloud storage player of a camera. */
class InternalThingCloudCamera extends ThingCloudCamera implements IThingCloudCamera {
}
