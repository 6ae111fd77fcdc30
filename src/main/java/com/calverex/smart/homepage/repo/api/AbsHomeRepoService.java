package com.calverex.smart.homepage.repo.api;

import com.calverex.smart.api.service.MicroService;

/** The home page's data access: the device SDK as the home reaches it. */
public abstract class AbsHomeRepoService extends MicroService {
    public abstract IHomeDeviceCoreProxy getDeviceCoreProxy();
}
