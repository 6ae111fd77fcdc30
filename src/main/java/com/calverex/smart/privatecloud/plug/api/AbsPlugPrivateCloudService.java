package com.calverex.smart.privatecloud.plug.api;

import com.calverex.smart.api.service.MicroService;

/** The private-cloud plug's service: which cloud and which features it allows. */
public abstract class AbsPlugPrivateCloudService extends MicroService implements IPlugPrivateCloud {
}
