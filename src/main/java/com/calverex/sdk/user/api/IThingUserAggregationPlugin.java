package com.calverex.sdk.user.api;

import com.calverex.sdk.user.model.IUser;

/** The SDK's user plugin as the aggregation of its managers. */
public interface IThingUserAggregationPlugin {
    IUser getUserCoreManager();

    /** The user's business addresses (the domain the cloud names for a business code and key). */
    com.calverex.smart.sdk.api.IThingUser getUserDomainManager();
}
