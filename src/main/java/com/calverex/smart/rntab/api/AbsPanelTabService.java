package com.calverex.smart.rntab.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The panel tab module's service.
 */
public abstract class AbsPanelTabService extends MicroService implements IPanelTabService {
}
