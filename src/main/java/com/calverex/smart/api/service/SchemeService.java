package com.calverex.smart.api.service;

/** Tells which module class answers a route target. */
public abstract class SchemeService extends MicroService {
    /** The module class registered for the target, or null when none is. */
    public abstract Class<?> getModuleClassByTarget(String target);
}
