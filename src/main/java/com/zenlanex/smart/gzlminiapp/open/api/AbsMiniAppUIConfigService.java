package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

/** The mini-app container's UI settings, found by interface. */
public abstract class AbsMiniAppUIConfigService extends MicroService implements IMiniAppUIConfig {
}
