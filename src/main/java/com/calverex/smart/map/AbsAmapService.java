package com.calverex.smart.map;

import com.calverex.smart.api.service.MicroService;

/** The AMap service; when one is registered, panels use its map package instead of the system map. */
public abstract class AbsAmapService extends MicroService {
}
