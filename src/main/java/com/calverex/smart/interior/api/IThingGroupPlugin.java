package com.calverex.smart.interior.api;

/** The SDK's group plugin: the groups it keeps. */
public interface IThingGroupPlugin {
    IThingGroupCacheManager getGroupCacheInstance();
}
