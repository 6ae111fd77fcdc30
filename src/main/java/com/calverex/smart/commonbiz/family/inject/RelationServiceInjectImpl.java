/*
 * Adapts the home SDK to the relation interface: it fetches, caches and filters home lists into
 * relation beans, and wraps relation listeners into SDK home listeners. Each wrapper is kept in a
 * map keyed by the caller's listener, so the same wrapper object can later be unregistered, and
 * onDestroy unregisters what remains. Change wrappers also pass each event on to an optional
 * original listener. A removal event is marked as done by the current user when its id matches the
 * one set through setRemoveFamilyIdByCurrentUser. Status listeners are bound through the proxy's
 * home for an id, while change listeners go through the home manager.
 */
package com.calverex.smart.commonbiz.family.inject;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.family.proxy.HomeProxyImpl;
import com.calverex.smart.commonbiz.relation.api.IRelationInjector;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.calverex.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationServiceInjectImpl implements IRelationInjector {
    public static final String TAG = "commonbiz - family : RelationServiceInjectImpl";

    /**
     * Holds the full SDK list from the last successful query, before filtering. getCurrentHomeList
     * returns this same list object, so callers see later clears and refills.
     */
    private List<HomeBean> mCurrentHomeList = new ArrayList<>();
    private HomeProxyImpl mHomeProxy;
    /**
     * Keys are the caller's listeners and values are the wrappers actually registered with the
     * SDK. Unregistering needs the stored wrapper, because calling convert again would build a
     * different object.
     */
    private Map<IRelationChangeListener, IThingHomeChangeListener> mChangeListenerMap;
    private Map<IRelationDeviceStatusChangeListener, IThingHomeStatusListener> mHomeStatusListenerMap;
    /**
     * An optional second receiver for every change event, called after the relation listener. When
     * it is null, events reach only the relation listener.
     */
    private IThingHomeChangeListener mOriginalChangeListener;
    /**
     * The id of the home the current user removed, with -1 meaning none. onHomeRemoved compares
     * against it to tell a removal by this user from one made elsewhere.
     */
    private long mRemoveFamilyIdByCurrentUser = -1;

    public RelationServiceInjectImpl(HomeProxyImpl proxy) {
        mHomeProxy = proxy;
        mChangeListenerMap = new HashMap<>();
        mHomeStatusListenerMap = new HashMap<>();
    }

    /**
     * Keeps only homes whose status is 2 and copies their id and name. Null or empty input gives
     * an empty list, never null; for example, statuses [2, 1, 2] yield two beans.
     */
    private List<RelationBean> convertFilterAvalibleHomeList(List<HomeBean> list) {
        List<RelationBean> relationList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return relationList;
        }
        for (HomeBean home : list) {
            if (2 == home.getHomeStatus()) {
                RelationBean bean = new RelationBean();
                bean.setGid(home.getHomeId());
                bean.setName(home.getName());
                relationList.add(bean);
            }
        }
        return relationList;

    }

    /**
     * Every event goes to the relation listener first, then to mOriginalChangeListener if set.
     * That field is read when the event arrives, so setting it later still affects wrappers that
     * already exist.
     */
    private IThingHomeChangeListener convert(IRelationChangeListener listener) {
        return new IThingHomeChangeListener() {
            @Override
            public void onHomeInvite(long homeId, String homeName) {
                listener.onRelationInvite(homeId, homeName);
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onHomeInvite(homeId, homeName);
                }
            }

            @Override
            public void onServerConnectSuccess() {
                listener.onServerConnectSuccess();
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onServerConnectSuccess();
                }
            }

            @Override
            public void onHomeAdded(long homeId) {
                listener.onRelationAdd(homeId);
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onHomeAdded(homeId);
                }
            }

            @Override
            public void onHomeInfoChanged(long homeId) {
                listener.onRelationInfoChanged(homeId);
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onHomeInfoChanged(homeId);
                }
            }

            @Override
            public void onHomeRemoved(long homeId) {
                // The flag is true only when this id equals the recorded removal id. For example,
                // with 42 recorded, removing 42 gives true and removing 43 gives false.
                listener.onRelationRemoved(homeId, mRemoveFamilyIdByCurrentUser == homeId);
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onHomeRemoved(homeId);
                }
            }

            @Override
            public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
                listener.onSharedDeviceList(sharedDeviceList);
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onSharedDeviceList(sharedDeviceList);
                }
            }

            @Override
            public void onSharedGroupList(List<GroupBean> sharedGroupList) {
                listener.onSharedGroupList(sharedGroupList);
                if (mOriginalChangeListener != null) {
                    mOriginalChangeListener.onSharedGroupList(sharedGroupList);
                }
            }
        };
    }

    /**
     * Status wrappers log each event and pass it to the relation listener only; unlike change
     * wrappers, they have no original listener to notify.
     */
    private IThingHomeStatusListener convert(IRelationDeviceStatusChangeListener listener) {
        return new IThingHomeStatusListener() {
            @Override
            public void onDeviceAdded(String devId) {
                L.d(TAG, "onDeviceAdded");
                listener.onDeviceAdded(devId);
            }

            @Override
            public void onDeviceRemoved(String devId) {
                L.d(TAG, "onDeviceRemoved");
                listener.onDeviceRemoved(devId);
            }

            @Override
            public void onGroupAdded(long groupId) {
                L.d(TAG, "onGroupAdded");
                listener.onGroupAdded(groupId);
            }

            @Override
            public void onGroupRemoved(long groupId) {
                L.d(TAG, "onGroupRemoved");
                listener.onGroupRemoved(groupId);
            }

            @Override
            public void onMeshAdded(String meshId) {
                L.d(TAG, "onMeshAdded");
                listener.onMeshAdded(meshId);
            }
        };
    }

    public List<HomeBean> getCurrentHomeList() {
        return mCurrentHomeList;
    }

    @Override
    public void getRelationList(final IThingResultCallback<List<RelationBean>> callback) {
        if (callback == null) {
            return;
        }

        mHomeProxy.getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }

            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                mCurrentHomeList.clear();
                mCurrentHomeList.addAll(homeBeans);
                callback.onSuccess(convertFilterAvalibleHomeList(homeBeans));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Wrappers still registered with the SDK are unregistered before the maps are cleared.
        IThingHome thingHome = mHomeProxy.getCurrentHome();
        // Status wrappers are unregistered from the current home, so they need one to exist.
        // Change wrappers go through the home manager and are unregistered either way.
        if (thingHome != null) {
            for (IThingHomeStatusListener statusListener : mHomeStatusListenerMap.values()) {
                thingHome.unRegisterHomeStatusListener(statusListener);
            }
        }
        for (IThingHomeChangeListener changeListener : mChangeListenerMap.values()) {
            mHomeProxy.getHomeManager().unRegisterThingHomeChangeListener(changeListener);
        }
        // Resets state to match a new instance, including the removal id back to -1.
        // mOriginalChangeListener is not reset and stays set.
        mHomeProxy.clearCurrentHome();
        mCurrentHomeList.clear();
        mChangeListenerMap.clear();
        mHomeStatusListenerMap.clear();
        mRemoveFamilyIdByCurrentUser = -1;
    }

    @Override
    public void reInject(long id, IRelationDeviceStatusChangeListener listener) {
        // An id of 0 is ignored, so the listener is neither wrapped nor stored.
        if (id == 0l) return;

        L.i(TAG, "reInject");
        mHomeProxy.createAndSetNewHome(id);

        IThingHomeStatusListener homeStatusListener = convert(listener);
        // The wrapper is stored before it is registered, so unInject can later find it by the
        // caller's listener.
        mHomeStatusListenerMap.put(listener, homeStatusListener);

        mHomeProxy.getThingHome(id).registerHomeStatusListener(homeStatusListener);
    }

    @Override
    public void registerRelationChangeListener(IRelationChangeListener listener) {
        // Null listeners are ignored, so nothing is wrapped or stored for them.
        if (listener == null) {
            return;
        }

        IThingHomeChangeListener changeListener = convert(listener);
        mChangeListenerMap.put(listener, changeListener);
        mHomeProxy.getHomeManager().registerThingHomeChangeListener(changeListener);
    }

    public void setOriginalChangeListener(IThingHomeChangeListener originalChangeListener) {
        this.mOriginalChangeListener = originalChangeListener;
    }

    public void setRemoveFamilyIdByCurrentUser(long mRemoveFamilyIdByCurrentUser) {
        this.mRemoveFamilyIdByCurrentUser = mRemoveFamilyIdByCurrentUser;
    }

    @Override
    public void unInject(IRelationDeviceStatusChangeListener listener) {
        IThingHome thingHome = mHomeProxy.getCurrentHome();
        if (thingHome != null) {
            // The map entry is removed only when a current home exists. Otherwise the wrapper
            // stays in the map, and onDestroy can unregister it if a home is current by then.
            IThingHomeStatusListener homeStatusListener = mHomeStatusListenerMap.remove(listener);
            if (homeStatusListener != null) {
                thingHome.unRegisterHomeStatusListener(homeStatusListener);
            }
        }
        L.i(TAG, "unInject");
        // The current home is cleared even when no wrapper was found for the listener.
        mHomeProxy.clearCurrentHome();
    }

    @Override
    public void unregisterRelationChangeListener(IRelationChangeListener listener) {
        if (listener == null) {
            return;
        }

        // For a listener that was never registered, remove returns null, and that null is what
        // reaches the SDK unregister call.
        mHomeProxy.getHomeManager().unRegisterThingHomeChangeListener(mChangeListenerMap.remove(listener));
    }
}
