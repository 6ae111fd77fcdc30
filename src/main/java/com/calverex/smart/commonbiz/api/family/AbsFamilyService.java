/*
 * Declares the family service's contract with no behaviour of its own: every member is abstract,
 * so a subclass decides caching, threading and network use. Results come back either as return
 * values or through IResultCallback and the observer interfaces. Each register method here has a
 * matching unregister that takes the same observer type, so whoever registers an observer must
 * later unregister that same instance to stop being told.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

/**
 * The family service the modules look up by this class's name: the current home, shifting it, its detail and
 * rooms, the user's role, and leaving, dismissing and joining homes.
 */
public abstract class AbsFamilyService extends MicroService {
    public abstract void initialize();

    /**
     * onLogin and onLogout are bare hooks; nothing in this class fixes what they do or the order
     * in which they are called.
     */
    public abstract void onLogin();

    public abstract void onLogout();

    // ---- the current home ----

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract HomeBean getCurrentHomeBean();

    public abstract List<HomeBean> getCurrentHomeBeanList();

    /**
     * The result is a boxed Integer, so it can be null, and unboxing it into an int without a
     * check would throw.
     */
    public abstract Integer getCurrentHomeType(long homeId);

    public abstract List<RoomBean> getCurrentHomeRoomList();

    public abstract RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId);

    public abstract RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId);

    public abstract IThingHome getThingHome();

    public abstract void shiftCurrentFamily(long newHomeId, String newHomeName);

    public abstract void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    /**
     * The one-argument overload carries no netWork flag, so which behaviour it stands for is left
     * to the subclass.
     */
    public abstract void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter, boolean netWork);

    /**
     * Takes an OnCurrentFamilyGetter of the same type that either requestCurrentFamilyInfo
     * overload received.
     */
    public abstract void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    // ---- the home's detail ----

    public abstract void getHomeDetail(IThingHomeResultCallback callback, boolean isNeedCache);

    public abstract void getHomeDetailFromLocal(IThingHomeResultCallback callback);

    public abstract List<RoomBean> getHomeRoomList(HomeBean homeBean);

    public abstract void registerFirstResultObserver(GetHomeDetailFirstResultObserver observer);

    public abstract void unregisterFirstResultObserver(GetHomeDetailFirstResultObserver observer);

    /**
     * Although deprecated, both of these methods are still abstract, so every subclass must still
     * implement them.
     */
    @Deprecated
    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    @Deprecated
    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void registerAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer);

    public abstract void unregisterAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer);

    public abstract void registerOnNetChangedObserver(CacheUpdatedOnNetChangedObserver observer);

    public abstract void unregisterOnNetChangedObserver(CacheUpdatedOnNetChangedObserver observer);

    public abstract Map<Long, FamilyExtraInfoBean> getHomeExtraCache();

    public abstract void requestHomeExtraInfo(IResultCallback callback);

    public abstract IHomeProxy getHomeProxy();

    public abstract void getHomePatch();

    public abstract void setRoomFilterManager(IRoomFilterManager manager);

    // ---- the toolbar ----

    public abstract boolean isToolbarShowFamilyName();

    public abstract void updateToolbar(boolean isShowFamilyName);

    public abstract void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    // ---- roles ----

    public abstract IRoleManager getRoleManager();

    /**
     * The role is a plain int, and this class defines no constants for its values.
     */
    public abstract int getCurrentFamilyRole();

    public abstract boolean curAdminFamilyHasPermission();

    public abstract void setRoleDialogMaker(IRoleDialogMaker maker);

    // ---- homes and members ----

    public abstract void leaveHome(long homeId, long uid, IResultCallback callback);

    /**
     * Like the other home and member changes in this group, it returns nothing, so any result
     * reaches the caller only through the callback.
     */
    public abstract void dismissHome(long homeId, IResultCallback callback);

    public abstract void removeMember(long homeId, long uid, IResultCallback callback);

    public abstract void processInvitation(long homeId, boolean accept, IResultCallback callback);

    /**
     * Joins with an invite code alone and no home id, whereas processInvitation answers an
     * invitation to a known home with accept set to true or false.
     */
    public abstract void joinHomeByInviteCode(String inviteCode, IResultCallback callback);
}
