package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;

/** Pairs devices through a gateway. */
public interface IThingGwActivator {
    IThingActivator newSubDevActivator(ThingGwSubDevActivatorBuilder builder);
}
