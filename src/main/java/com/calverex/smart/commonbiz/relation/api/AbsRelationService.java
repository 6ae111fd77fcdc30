package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

/** The service interface name under which the relation service is looked up. */
public abstract class AbsRelationService extends MicroService implements IRelationService, IRelationLifecycle, IRelationInject {
}
