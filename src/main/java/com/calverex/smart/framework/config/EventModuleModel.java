package com.calverex.smart.framework.config;

/** A module that listens to an event name sent through UrlRouter.sendEvent. */
public class EventModuleModel {
    public final Class<?> moduleClass;

    public EventModuleModel(Class<?> moduleClass) {
        this.moduleClass = moduleClass;
    }
}
