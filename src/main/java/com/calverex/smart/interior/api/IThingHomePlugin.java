/*
 * Gives access to the home plugin's objects. Three factory methods each take one id: a home id for
 * newHomeInstance and newHomePatchInstance, and a room id for newRoomInstance. The cache, data,
 * home manager, member and relation accessors take no arguments, and onDestroy is the plugin's
 * only lifecycle call.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeCacheManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingHomePatch;
import com.calverex.smart.home.sdk.api.IThingHomeRelation;
import com.calverex.smart.home.sdk.api.IThingRoom;

/** The SDK's home plugin: homes, their members and rooms, and what the SDK keeps of them. */
public interface IThingHomePlugin {
    IThingHome newHomeInstance(long homeId);

    IThingHomePatch newHomePatchInstance(long homeId);

    IThingRoom newRoomInstance(long roomId);

    IThingHomeCacheManager getCacheInstance();

    IThingHomeDataManager getDataInstance();

    IThingHomeManager getHomeManagerInstance();

    IThingHomeMember getMemberInstance();

    IThingHomeRelation getRelationInstance();

    void onDestroy();
}
