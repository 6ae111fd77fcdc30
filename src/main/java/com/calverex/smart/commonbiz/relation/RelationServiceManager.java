/*
 * Keeps the current relation (gid and name), saves it in preferences and fans changes out to
 * registered observers and to one-shot OnCurrentSpaceGetter requests. Fetching the relation list
 * and binding to a gid are delegated to an injected IRelationInjector, so inject must come before
 * initialize or any request, or those calls do nothing. requestCurrentRelationInfo answers from
 * the cached gid or queues the getter and fetches the list, and onRequestRelationListSuccess then
 * checks or picks the current relation, saves it, rebinds and notifies. Relation events from the
 * injector trigger a new list fetch, while device and group events are forwarded to the
 * AbsDeviceService found through MicroServiceManager. A gid of 0 means "no current relation"
 * throughout.
 */
package com.calverex.smart.commonbiz.relation;

import androidx.annotation.Nullable;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationInject;
import com.calverex.smart.commonbiz.relation.api.IRelationInjector;
import com.calverex.smart.commonbiz.relation.api.IRelationLifecycle;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.calverex.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@ThingService("com.calverex.smart.commonbiz.relation.api.AbsRelationService")
public class RelationServiceManager extends AbsRelationService implements IRelationService,
        IRelationLifecycle, IRelationInject, IRelationChangeListener, IRelationDeviceStatusChangeListener {

    private static final String TAG = "RelationServiceManager";
    private static final String EXTRA_CURRENT_GID = "extra_current_family_id";
    private static final String EXTRA_CURRENT_NAME = "extra_current_family_name";
    /**
     * Long-lived observers; unlike the getters, they stay until unregistered or until destroy or
     * logout clears them.
     */
    private final List<OnRelationChangeObserver> mOnRelationChangeObserverList;
    /**
     * Pending one-shot getters; each is removed once it has been answered with a gid and name.
     */
    private final List<OnCurrentSpaceGetter> mOnCurrentSpaceGetterList;
    /**
     * Makes sure the injector gets this listener once, however often initialize or onLogin is
     * called.
     */
    private final AtomicBoolean mIsRelationChangeListenerRegistered = new AtomicBoolean(false);
    /**
     * True while a list request started by requestCurrentRelationInfo is in flight, so concurrent
     * requests share one fetch.
     */
    private final AtomicBoolean mIsRelationListRequesting = new AtomicBoolean(false);
    private long mCurrentGid = PreferencesUtil.getLong(EXTRA_CURRENT_GID);
    private String mCurrentName = PreferencesUtil.getString(EXTRA_CURRENT_NAME);

    /**
     * Null until inject is called; every injector-backed method returns early while it is null.
     */
    private IRelationInjector mRelationInjector;

    /**
     * Non-null only during the 5-second window that follows a server connect.
     */
    private CountDownTimerForUpdate mCountDownTimer = null;

    public RelationServiceManager() {
        L.d(TAG, "constructor currentGid " + mCurrentGid);
        // Copy-on-write lists iterate over a snapshot, so notifyCurrent and
        // cancelRequestCurrentRelationInfo can remove entries while looping over them.
        mOnRelationChangeObserverList = new CopyOnWriteArrayList<>();
        mOnCurrentSpaceGetterList = new CopyOnWriteArrayList<>();
    }

    private void clearObserver() {
        mOnCurrentSpaceGetterList.clear();
        mOnRelationChangeObserverList.clear();
    }

    /**
     * The gid argument is ignored; the injector is simply told to drop its binding to this
     * listener.
     */
    private void destroyInjector(long gid) {
        if (mRelationInjector == null) {
            return;
        }
        mRelationInjector.unInject(this);
    }

    @Nullable
    private RelationBean findRelationById(long gid, List<RelationBean> beans) {
        RelationBean result = null;
        for (RelationBean bean : beans) {
            if (gid == bean.getGid()) {
                result = bean;
                break;
            }
        }
        return result;
    }

    @Nullable
    private AbsDeviceService getDeviceService() {
        return (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
    }

    /**
     * Rebinds to the restored or current gid; with gid 0 nothing is bound until a relation is
     * picked.
     */
    private void initInjector() {
        if (mRelationInjector != null && mCurrentGid != 0) {
            reBindInjector(mCurrentGid);
        }
    }

    /**
     * Getters are one-shot: each is removed before its callback runs. With ignoreCacheOnly true,
     * only IgnoreCacheOnCurrentSpaceGetter wrappers are answered and plain getters stay queued.
     * With false, every getter is answered. Each call's exception is logged, so one failing getter
     * does not stop the rest.
     */
    private void notifyCurrent(boolean ignoreCacheOnly) {
        if (mOnCurrentSpaceGetterList == null || mOnCurrentSpaceGetterList.isEmpty()) {
            return;
        }

        for (OnCurrentSpaceGetter getter : mOnCurrentSpaceGetterList) {
            if (getter != null && (!ignoreCacheOnly || getter instanceof IgnoreCacheOnCurrentSpaceGetter)) {
                mOnCurrentSpaceGetterList.remove(getter);
                L.i(TAG, getter.toString() + ", mCurrentGid: " + mCurrentGid + ", mCurrentName: " + mCurrentName);
                try {
                    getter.onCurrentFamilyInfoGet(mCurrentGid, mCurrentName);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    private void notifyCurrentAvailableRelationsChanged(List<RelationBean> relationBeanList) {
        if (mOnRelationChangeObserverList == null || mOnRelationChangeObserverList.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : mOnRelationChangeObserverList) {
            // Each observer gets its own fresh bean holding the current gid and name.
            RelationBean relationBean = new RelationBean();
            relationBean.setGid(mCurrentGid);
            relationBean.setName(mCurrentName);
            observer.onNotifyAvailableRelationsChanged(relationBeanList, relationBean);
        }
    }

    private void notifyCurrentRelationNameChanged(String name) {
        if (mOnRelationChangeObserverList == null || mOnRelationChangeObserverList.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : mOnRelationChangeObserverList) {
            observer.onCurrentRelationNameChanged(name);
        }
    }

    private void notifyCurrentRelationRemoved(boolean viaMQ) {
        if (mOnRelationChangeObserverList == null || mOnRelationChangeObserverList.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : mOnRelationChangeObserverList) {
            observer.onCurrentRelationRemoved(mCurrentGid, mCurrentName, viaMQ);
        }
    }

    private void notifyCurrentWhichIgnoreCache() {
        notifyCurrent(true);
    }

    private void notifyNoneRelation(boolean viaMQ) {
        if (mOnRelationChangeObserverList == null || mOnRelationChangeObserverList.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : mOnRelationChangeObserverList) {
            observer.onNotifyNoneRelation(viaMQ);
        }
    }

    private void notifyRelationShiftInfo() {
        if (mOnRelationChangeObserverList == null || mOnRelationChangeObserverList.isEmpty()) {
            return;
        }

        for (OnRelationChangeObserver observer : mOnRelationChangeObserverList) {
            observer.onRelationShift(mCurrentGid, mCurrentName);
        }
    }

    /**
     * Unlike the other notifiers, this one sends the gid and name passed in, not the fields,
     * though the fields already hold them when shiftCurrentRelation calls it.
     */
    private void notifySpaceShiftInfo(long gid, String name) {
        for (OnRelationChangeObserver observer : mOnRelationChangeObserverList) {
            observer.onRelationShift(gid, name);
        }
    }

    /**
     * A null or empty list only reports "no relation" and skips the available-relations notice. If
     * the current gid is 0 or missing from the list, the first entry becomes current: for example,
     * with current 7 and list [3, 9], gid 3 is saved, rebound, all getters are answered and a
     * shift is announced. If the current gid is found, only its name is refreshed, and just the
     * ignore-cache getters are answered.
     */
    private void onRequestRelationListSuccess(List<RelationBean> result, @Deprecated boolean ignoreCache, boolean viaMQ) {
        if (result == null || result.isEmpty()) {
            notifyNoneRelation(viaMQ);
            return;
        }

        if (mCurrentGid == 0) {
            // If the first entry is null, nothing is switched and no getter is answered, but
            // observers still get the list below.
            RelationBean currentRelationBean = result.get(0);
            if (currentRelationBean != null) {
                long originGid = currentRelationBean.getGid();
                String originName = currentRelationBean.getName();
                updateCurrentInfo(originGid, originName);
                updateRelation(originGid);
                notifyCurrent(false);
                notifyRelationShiftInfo();
            }
        } else {
            RelationBean relationBean = findRelationById(mCurrentGid, result);
            if (relationBean == null) {
                RelationBean currentRelationBean = result.get(0);
                if (currentRelationBean != null) {
                    long originGid = currentRelationBean.getGid();
                    String originName = currentRelationBean.getName();
                    updateCurrentInfo(originGid, originName);
                    updateRelation(originGid);
                    notifyCurrent(false);
                    notifyRelationShiftInfo();
                }
            } else {
                // A null name is treated as empty, so a null name on the server does not keep
                // firing name-changed against a stored empty name.
                String name = relationBean.getName() == null ? "" : relationBean.getName();
                if (!name.equals(mCurrentName)) {
                    mCurrentName = name;
                    updateCurrentInfo(mCurrentGid, mCurrentName);

                    notifyCurrentRelationNameChanged(mCurrentName);
                }

                notifyCurrentWhichIgnoreCache();
            }
        }

        notifyCurrentAvailableRelationsChanged(result);
    }

    private void reBindInjector(long gid) {
        if (mRelationInjector == null) {
            return;
        }
        // Binds the injector to the given gid so that events for that relation reach this
        // listener.
        mRelationInjector.reInject(gid, this);
    }

    private void registerRelationChangeListener() {
        if (mRelationInjector == null) {
            return;
        }
        if (mIsRelationChangeListenerRegistered.compareAndSet(false, true)) {
            mRelationInjector.registerRelationChangeListener(this);
        }
    }

    private void requestRelationList(@Deprecated boolean ignoreCache) {
        // The flag is cleared here because no callback will ever run to clear it, and leaving it
        // set would block every later request.
        if (mRelationInjector == null) {
            mIsRelationListRequesting.set(false);
            return;
        }

        mRelationInjector.getRelationList(new IThingResultCallback<List<RelationBean>>() {
            @Override
            public void onError(String code, String error) {
                mIsRelationListRequesting.compareAndSet(true, false);
                // Every queued getter gets the error with the cached gid and name, but none is
                // removed, so they stay queued for a later successful fetch.
                for (OnCurrentSpaceGetter getter : mOnCurrentSpaceGetterList) {
                    RelationBean bean = new RelationBean();
                    bean.setGid(mCurrentGid);
                    bean.setName(mCurrentName);
                    getter.onError(code, error, bean);
                }
            }

            @Override
            public void onSuccess(List<RelationBean> result) {
                mIsRelationListRequesting.compareAndSet(true, false);
                onRequestRelationListSuccess(result, ignoreCache, false);
            }
        });
    }

    /**
     * Used after a removal; it leaves the requesting flag alone and passes viaMQ as true, so a "no
     * relation" result is reported as coming through MQ.
     */
    private void requestRelationListWhenRemoved() {
        if (mRelationInjector == null) {
            return;
        }

        mRelationInjector.getRelationList(new IThingResultCallback<List<RelationBean>>() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "requestRelationListWhenRemoved, errorCode: " + code + ", errorMsg: " + error);
            }

            @Override
            public void onSuccess(List<RelationBean> result) {
                onRequestRelationListSuccess(result, false, true);
            }
        });
    }

    /**
     * Re-establishes the binding for the current gid after a server reconnect; with gid 0 or no
     * injector, nothing happens.
     */
    private void resubscribe() {
        initInjector();
    }

    private void unregisterRelationChangeListener() {
        if (mRelationInjector == null) {
            return;
        }
        // Unregisters only if registered, so that initialize can register again afterwards.
        if (mIsRelationChangeListenerRegistered.compareAndSet(true, false)) {
            mRelationInjector.unregisterRelationChangeListener(this);
        }
    }

    /**
     * Writes both the fields and the preferences, so a newly constructed manager restores this
     * relation.
     */
    private void updateCurrentInfo(long gid, String name) {
        mCurrentGid = gid;
        mCurrentName = name;
        PreferencesUtil.set(EXTRA_CURRENT_GID, mCurrentGid);
        PreferencesUtil.set(EXTRA_CURRENT_NAME, mCurrentName);
        L.d(TAG, "updateCurrentInfo currentGid " + mCurrentGid);
    }

    private void updateRelation(long gid) {
        // Drops the old binding before binding the new gid, so events for the previous relation
        // stop arriving.
        destroyInjector(gid);
        reBindInjector(gid);
    }

    @Override
    public void cancelRequestCurrentRelationInfo(OnCurrentSpaceGetter getter) {
        if (getter != null && mOnCurrentSpaceGetterList != null) {
            mOnCurrentSpaceGetterList.remove(getter);
            for (OnCurrentSpaceGetter item : mOnCurrentSpaceGetterList) {
                if (item instanceof IgnoreCacheOnCurrentSpaceGetter
                        && ((IgnoreCacheOnCurrentSpaceGetter) item).actual == getter) {
                    mOnCurrentSpaceGetterList.remove(item);
                }
            }
        }
    }

    @Override
    public long getCurrentGid() {
        return mCurrentGid;
    }

    @Override
    public String getCurrentName() {
        return mCurrentName;
    }

    @Override
    public void initialize() {
        registerRelationChangeListener();
    }

    @Override
    public void inject(IRelationInjector injector) {
        mRelationInjector = injector;
        initInjector();
    }

    @Override
    public void onDestroy() {
        unregisterRelationChangeListener();
        destroyInjector(mCurrentGid);
        clearObserver();
        if (mRelationInjector != null) {
            mRelationInjector.onDestroy();
        }
    }

    @Override
    public void onDeviceAdded(String gwId) {
        // when a device add, call onDevicesAdd
        if (getDeviceService() != null) {
            getDeviceService().onDevicesAdd(Collections.singletonList(gwId), false);
        }
    }

    @Override
    public void onDeviceRemoved(String gwId) {
        // when a device remove, call onDeviceRemoved
        if (getDeviceService() != null) {
            getDeviceService().onDeviceRemoved(gwId);
        }
    }

    @Override
    public void onGroupAdded(long groupId) {
        // when a group add, call onGroupAdd
        if (getDeviceService() != null) {
            getDeviceService().onGroupAdd(groupId);
        }
    }

    @Override
    public void onGroupRemoved(long groupId) {
        // when a group remove, call onGroupDissolved
        if (getDeviceService() != null) {
            getDeviceService().onGroupDissolved(groupId);
        }
    }

    @Override
    public void onLogin() {
        initialize();
    }

    @Override
    public void onLogout() {
        unregisterRelationChangeListener();
        destroyInjector(mCurrentGid);
        clearObserver();
        // Resetting to 0 means the next request fetches the list and picks its first relation.
        updateCurrentInfo(0L, "");
        if (mRelationInjector != null) {
            mRelationInjector.onDestroy();
        }
    }

    @Override
    public void onMeshAdded(String meshId) {
        // when mesh add, call onDeviceAdded
        onDeviceAdded(meshId);
    }

    @Override
    public void onRelationAdd(long gid) {
        // when a relation is added, request the relation list again
        requestRelationList(false);
    }

    @Override
    public void onRelationInfoChanged(long gid) {
        requestRelationList(false);
    }

    @Override
    public void onRelationInvite(long relationId, String name) {
        requestRelationList(false);
    }

    @Override
    public void onRelationRemoved(long gid, boolean viaMQ) {
        L.i(TAG, "mq onRelationRemoved, gid: " + gid + ", mCurrentGid: " + mCurrentGid);
        if (mCurrentGid == gid) {
            notifyCurrentRelationRemoved(viaMQ);
            updateCurrentInfo(0L, "");
        }
        requestRelationListWhenRemoved();
    }

    @Override
    public void onServerConnectSuccess() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimerForUpdate() {
                @Override
                public void onFinish() {
                    if (hasUpdate) {
                        resubscribe();
                    }
                    mCountDownTimer = null;
                }
            };
            mCountDownTimer.start();
            resubscribe();
        }else{
            mCountDownTimer.setHasUpdate(true);
        }
    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> list) {
        OnDeviceServiceListener deviceService = getDeviceService();
        if (deviceService != null) {
            deviceService.onShareDeviceChanged(list);
        }
    }

    @Override
    public void onSharedGroupList(List<GroupBean> list) {
        OnDeviceServiceListener deviceService = getDeviceService();
        if (deviceService != null) {
            deviceService.onShareGroupChanged(list);
        }
    }

    @Override
    public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
        // Duplicates are detected with the list's contains, so an observer registered twice is
        // notified once.
        if (mOnRelationChangeObserverList.contains(observer)) {
            return;
        }
        mOnRelationChangeObserverList.add(observer);
    }

    @Override
    public void requestCurrentRelationInfo(OnCurrentSpaceGetter getter, boolean ignoreCache) {
        if (ignoreCache || mCurrentGid == 0) {
            if (getter != null) {
                mOnCurrentSpaceGetterList.add(ignoreCache ? new IgnoreCacheOnCurrentSpaceGetter(true, getter) : getter);
            }

            if (mIsRelationListRequesting.compareAndSet(false, true)) {
                requestRelationList(ignoreCache);
            } else {
                L.e(TAG, "Now relation list request is executing...");
            }
        } else {
            if (getter != null) {
                getter.onCurrentFamilyInfoGet(mCurrentGid, mCurrentName);
            }
        }
    }

    @Override
    public void shiftCurrentRelation(long gid, String name) {
        // Shifting to the current gid does nothing; a real shift saves, rebinds and tells
        // observers, but pending getters are not answered.
        if (gid != mCurrentGid) {
            updateCurrentInfo(gid, name);
            updateRelation(gid);
            notifySpaceShiftInfo(gid, name);
        }
    }

    @Override
    public void unregisterRelationShiftObserver(OnRelationChangeObserver observer) {
        mOnRelationChangeObserverList.remove(observer);
    }

    /**
     * Marks getters that asked for fresh data, so that notifyCurrent(true) can answer them alone.
     * It forwards both callbacks to the wrapped getter and logs any exception it throws. The outer
     * class reads actual directly to match wrappers in cancelRequestCurrentRelationInfo.
     */
    public static class IgnoreCacheOnCurrentSpaceGetter implements OnCurrentSpaceGetter {

        private static final String TAG = "IgnoreCacheOnCurrentSpaceGetter";
        private final OnCurrentSpaceGetter actual;
        private final boolean ignoreCache;

        public IgnoreCacheOnCurrentSpaceGetter(boolean ignoreCache, OnCurrentSpaceGetter actual) {
            this.ignoreCache = ignoreCache;
            this.actual = actual;
        }

        public final boolean isIgnoreCache() {
            return ignoreCache;
        }

        @Override
        public void onCurrentFamilyInfoGet(long gid, String name) {
            if (actual != null) {
                try {
                    actual.onCurrentFamilyInfoGet(gid, name);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg, RelationBean relationBean) {
            if (actual != null) {
                try {
                    actual.onError(errorCode, errorMsg, relationBean);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
