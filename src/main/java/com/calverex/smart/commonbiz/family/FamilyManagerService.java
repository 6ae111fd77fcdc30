/*
 * Implements the family service on top of a relation service and a home proxy. Current-home
 * queries, shifts and observer registrations are adapted and forwarded to the relation service,
 * unless a biz-bundle family service takes over. Home detail loads go through a request tracker
 * that serves a local cache and a cloud request. A cloud success schedules a delayed message on a
 * background handler, and that message pushes the current home to detail observers: plain ones on
 * the main thread's idle queue, async ones on a single worker thread. Home add, change and remove
 * events refresh per-home extra info, which is kept in memory and in preferences.
 */
package com.calverex.smart.commonbiz.family;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.CacheUpdatedOnNetChangedObserver;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver;
import com.calverex.smart.commonbiz.api.family.IHomeProxy;
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker;
import com.calverex.smart.commonbiz.api.family.IRoleManager;
import com.calverex.smart.commonbiz.api.family.IRoomFilterManager;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.commonbiz.family.inject.RelationServiceInjectImpl;
import com.calverex.smart.commonbiz.family.model.FamilyExtraModel;
import com.calverex.smart.commonbiz.family.placeholder.PHRoleDialogMaker;
import com.calverex.smart.commonbiz.family.proxy.HomeProxyImpl;
import com.calverex.smart.commonbiz.family.request.HomeDetailRequestTracker;
import com.calverex.smart.commonbiz.family.utils.ParseUtils;
import com.calverex.smart.commonbiz.family.utils.ShiftObserverConvertUtils;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.observer.OnCurrentSpaceGetter;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@ThingService("com.calverex.smart.commonbiz.api.family.AbsFamilyService")
public class FamilyManagerService extends AbsFamilyService {
    private static final String TAG = "FamilyManagerService";

    /**
     * Delay in milliseconds between a successful cloud or resubscribe load and the handler message
     * that notifies detail observers. Each newer load cancels the pending message first, so a
     * burst of loads collapses into one notification 2000 ms after the last one.
     */
    private static final long DELAY_NIOTY = 2000;

    /**
     * Preferences key for the extra-info map written by updateExtraCache and read by
     * getExtraCache. requestHomeExtraInfo uses a separate key, fms_extra, as its fallback source.
     */
    private static final String FAMILY_INFO_EXTRA = "family_info_extra";

    /**
     * Label of the synthetic first room in getHomeRoomList, filled from a string resource in the
     * constructor.
     */
    private String mAllDevRoomName = "";

    /**
     * Extra info keyed by home id. Each fetch result replaces its whole content, and
     * getHomeExtraCache returns this map object itself when it is non-empty.
     */
    private Map<Long, FamilyExtraInfoBean> mHomeExtraMap = new HashMap<>();

    private FamilyExtraModel familyExtraModel = new FamilyExtraModel(MicroContext.getApplication());

    /**
     * SDK home change callbacks. They are handed to the inject implementation as its original
     * listener rather than registered here. Add, info-change and remove events all re-fetch extra
     * info with no callback.
     */
    private final IThingHomeChangeListener mHomeChangeListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(final long homeId) {
            L.i(TAG, "mq onHomeAdded, homeId: " + homeId);

            // With a null callback the refresh only updates the in-memory map and preferences.
            requestHomeExtraInfo(null);
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
            requestHomeExtraInfo(null);
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {

        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {

        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
            L.d(TAG, "onHomeInvite " + homeId + " " + homeName);
        }

        @Override
        public void onHomeRemoved(final long gid) {
            L.i(TAG, "mq onHomeRemoved, homeId: " + gid + ", mCurrentFamilyId: " + mRelationService.getCurrentGid());

            requestHomeExtraInfo(null);
        }

        @Override
        public void onServerConnectSuccess() {
            L.d(TAG, "onServerConnectSuccess... ");
            // Debounces reconnects. The first one resubscribes at once and starts a 5 s timer;
            // later ones inside that window only set a flag, and when the timer ends it
            // resubscribes once more if the flag is set. Example: connects at 0 s, 1 s and 3 s
            // give resubscribes at 0 s and at about 5 s only.
            if (mCountDownTimer == null) {
                mCountDownTimer = new CountDownTimerForUpdate() {
                    @Override
                    public void onFinish() {
                        if (hasUpdate) resubscribe();
                        // Clearing the field lets the next reconnect after the window start a
                        // fresh cycle.
                        mCountDownTimer = null;
                    }
                };
                mCountDownTimer.start();
                resubscribe();
            } else {
                mCountDownTimer.setHasUpdate(true);
            }
        }
    };

    /**
     * Runs both cache loads and cloud requests for the current home's detail; it is destroyed on
     * logout and on destroy.
     */
    private HomeDetailRequestTracker homeDetailRequestTracker;

    /**
     * Handles message 0 on the global background looper. It re-reads the current home bean at
     * delivery time instead of using the bean from the load that scheduled it, then passes that
     * bean to the cloud detail observers.
     */
    private Handler handlerMsg = new Handler(ThreadEnv.getGlobalThreadLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                L.d(TAG, "handlerMsg notifyFamilyDetailFromAllCloud");
                notifyFamilyDetailFromAllCloud(getCurrentHomeBean());
            }
        }
    };

    /**
     * Default getter reused by joinHomeByInviteCode. It cancels itself on its first result, which
     * frees its map entry so a later join can request again with the same instance.
     */
    private OnCurrentFamilyGetter mGetterOnActivelyJoinHome = null;

    /**
     * 与RelationServiceInject所对应的橥体家庭服务实现
     */
    private final RelationServiceInjectImpl mRelationServiceInjectImpl;

    /**
     * Maps each family shift observer to the relation observer built for it, so unregistering can
     * pass the exact same adapter back to the relation service.
     */
    private Map<OnFamilyChangeObserver, OnRelationChangeObserver> mFamilyShiftObserverMap = new ConcurrentHashMap<>();

    /**
     * Maps each current-family getter to its relation-side getter; the entry stays until
     * cancelRequestCurrentFamilyInfo removes it.
     */
    private Map<OnCurrentFamilyGetter, OnCurrentSpaceGetter> mCurrentFamilyGetterMap = new ConcurrentHashMap<>();

    /**
     * Observers notified on the main thread's idle queue; the field is package-visible so the
     * notify task classes can read it.
     */
    @Deprecated
    List<OnFamilyDetailObserver> mOnFamilyDetailObserverList = new CopyOnWriteArrayList<>();

    /**
     * Observers notified on a single worker thread, with a flag that is true for local data and
     * false for cloud data.
     */
    private final List<OnAsyncFamilyDetailObserver> mOnAsnycFamilyDetailObserverList = new CopyOnWriteArrayList<>();

    /**
     * Told after a reconnect-triggered reload succeeds.
     */
    private final List<CacheUpdatedOnNetChangedObserver> mCacheUpdatedOnNetChangedObservers = new CopyOnWriteArrayList<>();

    private final List<OnFamilyUpdateToolBarObserver> mOnFamilyUpdateToolBarObservers = new CopyOnWriteArrayList<>();

    /**
     * A plain list guarded by synchronizing on itself; readers take a copy through
     * copyGetHomeDetailFirstResultObservers.
     */
    private final List<GetHomeDetailFirstResultObserver> mHomeDetailFirstResultObservers = new ArrayList<>();

    /**
     * Non-null only while a reconnect debounce window is running.
     */
    private CountDownTimerForUpdate mCountDownTimer;

    private final HomeProxyImpl mHomeProxy = new HomeProxyImpl();

    private IRoleDialogMaker mRoleDialogMaker;
    private RoleManager mRoleManager;
    private IRoomFilterManager mIRoomFilterManager;

    /**
     * Looked up once in the constructor. Most methods call it without a null check, so they need
     * the relation service to be registered.
     */
    private AbsRelationService mRelationService;

    public FamilyManagerService() {
        // Order matters here. The relation service must be found before the shift notifier
        // registers, because registration calls it. Injection comes last, so the relation service
        // receives an inject implementation that already has its listener.
        mRelationServiceInjectImpl = new RelationServiceInjectImpl(mHomeProxy);
        mRelationServiceInjectImpl.setOriginalChangeListener(mHomeChangeListener);
        // Label of the synthetic all-devices room used by getHomeRoomList.
        mAllDevRoomName = MicroContext.getApplication().getString(R.string.thing_all_device);
        mRelationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        homeDetailRequestTracker = new HomeDetailRequestTracker(this);
        initFamilyShiftObserver();
        initInject();
    }

    private void initFamilyShiftObserver() {
        registerFamilyShiftObserver(new FamilyShiftNotifier());
    }

    /**
     * The snapshot is taken under the list lock, so the callback wrapper can iterate while other
     * threads register or unregister.
     */
    private List<GetHomeDetailFirstResultObserver> copyGetHomeDetailFirstResultObservers() {
        synchronized (mHomeDetailFirstResultObservers) {
            return new ArrayList<>(mHomeDetailFirstResultObservers);
        }
    }

    /**
     * Builds the role manager lazily and falls back to a placeholder dialog maker. force rebuilds
     * it so that a newly set maker takes effect.
     */
    private void ensureRoleManager(boolean force) {
        if (null == mRoleDialogMaker) {
            mRoleDialogMaker = new PHRoleDialogMaker();
        }

        if (null == mRoleManager || force) {
            mRoleManager = new RoleManager(this, mRoleDialogMaker);
        }
    }

    /**
     * Reports failure with a null code and a localized generic message; does nothing for a null
     * callback.
     */
    private void error(IThingHomeResultCallback callback) {
        if (callback != null) {
            callback.onError(null, MicroContext.getApplication().getString(R.string.error));
        }
    }

    /**
     * 不支持家庭管理时清空家庭中的房间信息
     */
    @Deprecated
    private void filterHomeModel(HomeBean home) {
        // Empties the list returned by getRooms in place, so every holder of that list sees it
        // emptied.
        if (home != null) {
            if (!FamilyConfigUtil.isSupportHomeManager()) {
                if (home.getRooms() != null && home.getRooms().size() > 0) {
                    home.getRooms().clear();
                }
            }
        }
    }

    @Override
    public void initialize() {
        // Initializes the relation service first, then starts the tracker's initial detail load;
        // onCreate calls this.
        L.i(TAG, "initialize");
        mRelationService.initialize();
        initHomeDetialData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.v(TAG, "onCreate");
        initialize();
    }

    @Override
    public void onLogin() {
        L.i(TAG, "onLogin FAMILY_ID:" + getCurrentFamilyId());
        mRelationService.onLogin();
    }

    /**
     * release
     */
    @Override
    public void onDestroy() {
        // Unlike onLogout, this also releases the extra-info model. Neither method clears the
        // shift, toolbar, net-change or first-result observers, only the two detail lists.
        if (null != homeDetailRequestTracker) {
            homeDetailRequestTracker.destory();
        }
        mRelationService.onDestroy();
        observerClear();
        familyExtraModel.onDestroy();
    }

    @Override
    public void onLogout() {
        // Resets the toolbar flag and the patch info so they don't carry over to the next login.
        isShowFamilyName = false;
        if (null != homeDetailRequestTracker) {
            homeDetailRequestTracker.destory();
        }

        mHomeProxy.clearPatchInfo();
        mRelationService.onLogout();
        observerClear();
    }

    private void observerClear() {
        mOnFamilyDetailObserverList.clear();
        mOnAsnycFamilyDetailObserverList.clear();
    }

    private void notifyFamilyDetailFromAllLocal(HomeBean homeBean) {
        // Plain observers get the local bean through a one-shot main-thread idle handler, and only
        // those that implement the extended interface are called.
        if (homeBean != null && mOnFamilyDetailObserverList != null
                && !mOnFamilyDetailObserverList.isEmpty()) {
            Looper.getMainLooper().getQueue().addIdleHandler(new QueueIdleHandler(this, homeBean));
        }

        //当前链接无网络
        if (NetworkUtil.networkAvailable(MicroContext.getApplication())) {
            // Returns early when the network is available, so async observers get local data only
            // when there is no connection; otherwise they wait for the cloud notification.
            return;
        }

        if (homeBean != null && mOnAsnycFamilyDetailObserverList != null && !mOnAsnycFamilyDetailObserverList.isEmpty()) {
            // true marks the bean as local data for async observers.
            ThingExecutor.getInstance().executeSingleThread(new onAsyncFamilyDetailRunable(this, homeBean));
        }
    }

    private void notifyFamilyDetailFromAllCloud(HomeBean homeBean) {
        // Unlike the local path, every plain observer receives the bean. Async observers are
        // notified whatever the network state, with false marking cloud data. The idle handler
        // returns false, so it runs once and is then removed.
        if (homeBean != null && mOnFamilyDetailObserverList != null
                && !mOnFamilyDetailObserverList.isEmpty()) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    for (OnFamilyDetailObserver observer : mOnFamilyDetailObserverList) {
                        observer.onGetCurrentFamilyDetail(homeBean);
                    }
                    return false;
                }
            });
        }

        if (homeBean != null && mOnAsnycFamilyDetailObserverList != null && !mOnAsnycFamilyDetailObserverList.isEmpty()) {
            ThingExecutor.getInstance().executeSingleThread(new onAsyncFamilyDetailRunable2(this, homeBean));
        }

    }

    /**
     * Observers run on the calling thread.
     */
    private void notifyFamilyDetailCacheUpdated() {
        if (!mCacheUpdatedOnNetChangedObservers.isEmpty()) {
            for (CacheUpdatedOnNetChangedObserver observer : mCacheUpdatedOnNetChangedObservers) {
                observer.onCacheUpdatedWhenNetChanged();
            }
        }
    }

    private long getCurrentFamilyId() {
        // Returns 0 when no relation service was found. getCurrentHomeBean skips only -1, so 0
        // still reaches the proxy lookup.
        if (null == mRelationService) {
            return 0;
        }
        return mRelationService.getCurrentGid();
    }

    private IThingHome getHomeById(long homeId) {
        IThingHome thingHome = null;
        // Reuses the proxy's current home object when the id is the current one. Otherwise, or if
        // that object is null, a new instance is built for the id.
        if (homeId == mRelationService.getCurrentGid()) {
            thingHome = mHomeProxy.getCurrentHome();
        }
        return thingHome != null ? thingHome : mHomeProxy.newThingHome(homeId);
    }

    private RoomBean getDeviceInRoomBean(String devId, HomeBean homeBean) {
        RoomBean roomId = null;

        // The break leaves only the inner loop, so the scan goes on through later rooms. If the
        // same device id appears in more than one room, the last such room is returned; null if
        // none match. homeBean.getRooms() must be non-null.
        for (RoomBean roomBean : homeBean.getRooms()) {
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean device : deviceBeans) {
                    if (device.getDevId().equals(devId)) {
                        roomId = roomBean;
                        break;
                    }
                }
            }
        }

        return roomId;
    }

    private RoomBean getGroupInRoomBean(long groupId, HomeBean homeBean) {
        RoomBean roomBean = null;
        // Same scan for groups by numeric id, with the same last-match result.
        for (RoomBean rb : homeBean.getRooms()) {
            List<GroupBean> groupBeans = rb.getGroupList();
            if (groupBeans != null && !groupBeans.isEmpty()) {
                for (GroupBean group : groupBeans) {
                    if (group.getId() == groupId) {
                        roomBean = rb;
                        break;
                    }
                }
            }
        }

        return roomBean;
    }

    private void initInject() {
        if (mRelationService != null && mRelationServiceInjectImpl != null) {
            mRelationService.inject(mRelationServiceInjectImpl);
        }
    }

    /**
     * RELATION
     **/
    @Override
    public long getCurrentHomeId() {
        // A registered biz-bundle family service takes precedence, and the service is looked up
        // again on every call. The relation service's current id is used only when none is
        // registered.
        AbsBizBundleFamilyService absBizBundleFamilyService = (AbsBizBundleFamilyService) MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        if (null != absBizBundleFamilyService) return absBizBundleFamilyService.getCurrentHomeId();
        return mRelationService.getCurrentGid();
    }

    @Override
    public String getCurrentHomeName() {
        return mRelationService.getCurrentName();
    }

    @Override
    public List<RoomBean> getCurrentHomeRoomList() {
        return getHomeRoomList(getCurrentHomeBean());
    }

    @Override
    public void shiftCurrentFamily(long newHomeId, String newHomeName) {
        // Same precedence as getCurrentHomeId: a biz-bundle service handles the shift and the
        // relation service is then not called.
        AbsBizBundleFamilyService absBizBundleFamilyService = (AbsBizBundleFamilyService) MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        if (null != absBizBundleFamilyService) {
            absBizBundleFamilyService.shiftCurrentFamily(newHomeId, newHomeName);
            return;
        }
        mRelationService.shiftCurrentRelation(newHomeId, newHomeName);
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        // Registering the same observer twice is ignored.
        if (mFamilyShiftObserverMap.containsKey(observer)) return;

        // The adapter is given the inject implementation's current home list at registration time.
        OnRelationChangeObserver relationObserver = ShiftObserverConvertUtils.familyObserver2Relation(observer, mRelationServiceInjectImpl.getCurrentHomeList());
        mFamilyShiftObserverMap.put(observer, relationObserver);

        mRelationService.registerRelationShiftObserver(relationObserver);
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        OnRelationChangeObserver relationObserver = mFamilyShiftObserverMap.remove(observer);

        // Unknown observers are ignored.
        if (relationObserver == null) return;
        mRelationService.unregisterRelationShiftObserver(relationObserver);
    }

    @Override
    public void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (mOnFamilyUpdateToolBarObservers.contains(observer)) {
            return;
        }

        mOnFamilyUpdateToolBarObservers.add(observer);
    }

    @Override
    public void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        mOnFamilyUpdateToolBarObservers.remove(observer);
    }

    @Override
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        requestCurrentFamilyInfo(getter, false);
    }

    @Override
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter, boolean netWork) {
        // A getter that is already waiting is not requested again, so a second call with the same
        // getter, even with netWork true, is dropped until the first is cancelled.
        if (mCurrentFamilyGetterMap.containsKey(getter)) return;
        OnCurrentSpaceGetter spaceGetter = ShiftObserverConvertUtils.currentFamilyGetter2Relation(getter);
        mCurrentFamilyGetterMap.put(getter, spaceGetter);
        mRelationService.requestCurrentRelationInfo(spaceGetter, netWork);
    }

    @Override
    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        OnCurrentSpaceGetter spaceGetter = mCurrentFamilyGetterMap.remove(getter);
        if (spaceGetter == null) return;
        mRelationService.cancelRequestCurrentRelationInfo(spaceGetter);
    }

    @Override
    public List<HomeBean> getCurrentHomeBeanList() {
        return mRelationServiceInjectImpl.getCurrentHomeList();
    }

    @Override
    public Integer getCurrentHomeType(long homeId) {
        Integer type = null;
        // 0 means no home and yields null. An id missing from the proxy's list also yields null,
        // and null entries are skipped.
        if (homeId == 0) {
            return type;
        }

        List<HomeBean> homeLst = mHomeProxy.getCurrentHomeBeanList();
        if (homeLst != null && !homeLst.isEmpty()) {
            for (int i = 0; i < homeLst.size(); i++) {
                HomeBean home = homeLst.get(i);
                if (home == null) continue;
                if (homeId == home.getHomeId()) {
                    type = home.getHomeMode();
                    break;
                }
            }
        }

        return type;
    }

    @Override
    public HomeBean getCurrentHomeBean() {
        long currentHomeId = getCurrentFamilyId();
        HomeBean homeBean = null;
        // -1 is treated as no current home. A bean that is present then goes through
        // filterHomeModel, so with home management unsupported its rooms come back empty.
        if (currentHomeId != -1L) {
            homeBean = mHomeProxy.getHomeBean(currentHomeId);
        }
        filterHomeModel(homeBean);
        return homeBean;
    }


    @Override
    public IThingHome getThingHome() {
        return mHomeProxy.getCurrentHome();
    }

    private void updateExtraCache(Map<Long, FamilyExtraInfoBean> result) {
        // A null map stores an empty string, which getExtraCache reads as having no cache.
        if (result == null) {
            PreferencesUtil.set(FAMILY_INFO_EXTRA, "");
            return;
        }
        PreferencesUtil.set(FAMILY_INFO_EXTRA, JSON.toJSONString(result));
    }

    private Map<Long, FamilyExtraInfoBean> getExtraCache() {
        // Parses the stored JSON object key by key and turns each key into a home id; the
        // LinkedHashMap keeps the stored key order. Number and JSON errors are logged, and
        // whatever was read before the failure is returned, so on those errors the result is still
        // a map.
        Map<Long, FamilyExtraInfoBean> resultMap = new LinkedHashMap<>();
        // 读出缓存
        try {
            String cache = PreferencesUtil.getString(FAMILY_INFO_EXTRA);
            if (!TextUtils.isEmpty(cache)) {
                JSONObject json = JSON.parseObject(cache);
                if (json != null && !json.isEmpty()) {
                    Set<String> ids = json.keySet();
                    if (ids != null && !ids.isEmpty()) {
                        for (String id : ids) {
                            Long homeId = ParseUtils.parse2Long(id);
                            FamilyExtraInfoBean extra = json.getObject(id, FamilyExtraInfoBean.class);
                            resultMap.put(homeId, extra);
                        }
                    }
                }
            }
        } catch (NumberFormatException | JSONException e) {
            L.e(TAG, e.getMessage());
        }
        return resultMap;
    }


    private void initHomeDetialData() {
        L.i(TAG, "initHomeDetialData ");
        // The constructor already creates the tracker; this covers it being null at this point.
        if (homeDetailRequestTracker == null) {
            homeDetailRequestTracker = new HomeDetailRequestTracker(this);
        }
        homeDetailRequestTracker.initLoad();
    }

    private void updateRemovedFamilyIdByUser(long familyId) {
        // Marks the family being removed by this user before a leave or dismiss. The failure paths
        // reset the mark to -1.
        if (mRelationServiceInjectImpl != null) {
            mRelationServiceInjectImpl.setRemoveFamilyIdByCurrentUser(familyId);
        }
    }

    @Override
    public void joinHomeByInviteCode(String inviteCode, final IResultCallback callback) {
        // On success the current family is re-requested from the network through the shared
        // default getter before the caller is told. Exceptions from the caller's callbacks are
        // logged and do not propagate into the SDK callback.
        mHomeProxy.getHomeManager().joinHomeByInviteCode(inviteCode, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    try {
                        callback.onError(code, error);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onSuccess() {

                if (null == mGetterOnActivelyJoinHome) {
                    mGetterOnActivelyJoinHome = new OnCurrentFamilyDefaultGetter() {
                        @Override
                        public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                            L.d(TAG, "DefaultGetter id: " + familyId + ", DefaultGetter name: " + familyName);
                            cancelRequestCurrentFamilyInfo(this);
                        }
                    };
                }
                requestCurrentFamilyInfo(mGetterOnActivelyJoinHome, true);

                if (callback != null) {
                    try {
                        callback.onSuccess();
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            }
        });
    }

    @Override
    public boolean curAdminFamilyHasPermission() {
        // Delegates to the role manager, creating it first if needed.
        return getRoleManager().isAdminRestricted();
    }

    /**
     * ROLE
     **/
    @Override
    public IRoleManager getRoleManager() {
        ensureRoleManager(false);
        return mRoleManager;
    }

    @Override
    public int getCurrentFamilyRole() {
        return getRoleManager().getRole();
    }

    @Override
    public void setRoleDialogMaker(IRoleDialogMaker maker) {
        // Rebuilding with force makes the new maker take effect; a null maker falls back to the
        // placeholder.
        mRoleDialogMaker = maker;
        ensureRoleManager(true);
    }

    @Override
    public void setRoomFilterManager(IRoomFilterManager manager) {
        mIRoomFilterManager = manager;
    }


    /**
     * HOME
     **/

    @Override
    public List<RoomBean> getHomeRoomList(HomeBean homeBean) {
        RoomBean roomBean;
        List<RoomBean> result = new ArrayList<>();
        // A null home or room list gives an empty list. With a filter manager, the result is only
        // its output over a read-only view of the rooms. Otherwise a synthetic all-devices room
        // with id -1 comes first, and the real rooms follow only when home management is
        // supported. Example: a home with 2 rooms gives 3 entries when supported and 1 when not.
        if (homeBean != null && homeBean.getRooms() != null) {
            if (null != mIRoomFilterManager) {
                result.addAll(mIRoomFilterManager.roomFilterMap(Collections.unmodifiableList(homeBean.getRooms())));
            } else {
                roomBean = new RoomBean();
                roomBean.setRoomId(-1);
                roomBean.setName(mAllDevRoomName);
                result.add(roomBean);
                if (FamilyConfigUtil.isSupportHomeManager()) {
                    result.addAll(homeBean.getRooms());
                }
            }
        }

        return result;
    }

    @Override
    public void getHomeDetail(IThingHomeResultCallback callback, boolean isNeedCache) {
        L.i(TAG, "getHomeDetail needLoadLocalCache " + isNeedCache);
        // The wrapper gets a snapshot of the first-result observers taken now, so observers
        // registered later miss this request. With isNeedCache the local load is started before
        // the cloud one, and both share the same wrapper.
        IThingHomeResultCallback pluginCallback = new GetHomeDetailCallbackWrapper(callback, copyGetHomeDetailFirstResultObservers());
        if (isNeedCache) {
            getHomeDetailFromLocal(pluginCallback);
        }
        getHomeDetailFromCloud(pluginCallback);
    }


    @Override
    public void getHomeDetailFromLocal(IThingHomeResultCallback callback) {
        L.i(TAG, "getHomeDetail getHomeDetailFromLocal  ");
        // A null callback still triggers the cache load, but nothing is notified from here.
        if (null == callback) {
            homeDetailRequestTracker.loadCache(null);
            return;
        }
        homeDetailRequestTracker.loadCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                L.i(TAG, "getHomeDetail iThingHomeResultLocal Callback ");
                // A result with no cache entry for the current family is reported as an error. A
                // home id of 0 is dropped silently, and cache load errors are ignored.
                if (!mHomeProxy.hasHomeCache(getCurrentFamilyId())) {
                    error(callback);
                    L.e(TAG, "getHomeDetail local data error");
                    return;
                }
                filterHomeModel(home);
                if (home != null && home.getHomeId() != 0) {
                    if (callback != null) {
                        // Extended callbacks get true for a cached result; the cloud path passes
                        // false.
                        if (callback instanceof IThingHomeResultCallbackEx)
                            ((IThingHomeResultCallbackEx) callback).onSuccessEx(home, true);
                        else callback.onSuccess(home);
                        notifyFamilyDetailFromAllLocal(home);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    private void getHomeDetailFromCloud(IThingHomeResultCallback callback) {
        //家庭对象为空 返回
        if (getThingHome() == null) {
            // With no current home object, the caller gets the generic error and nothing is
            // requested.
            error(callback);
            return;
        }
        L.i(TAG, "getHomeDetailFromCloud");
        // Cancels any pending delayed notification, because the request below schedules a fresh
        // one on success.
        handlerMsg.removeMessages(0);

        if (null == callback) {
            homeDetailRequestTracker.request(null);
            return;
        }
        homeDetailRequestTracker.request(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                L.i(TAG, "getHomeDetail iThingHomeResultCloud Callback ");

                // Same cache check as the local path: no cached current family means the generic
                // error.
                if (!mHomeProxy.hasHomeCache(getCurrentFamilyId())) {
                    error(callback);
                    L.e(TAG, "getHomeDetail data error");
                    return;
                }
                filterHomeModel(home);
                if (home != null && home.getHomeId() != 0) {
                    if (callback != null) {
                        if (callback instanceof IThingHomeResultCallbackEx)
                            ((IThingHomeResultCallbackEx) callback).onSuccessEx(home, false);
                        else callback.onSuccess(home);
                        // Restarts the delay so only the latest success notifies observers, 2000
                        // ms later, then passes the home's coordinates to the SDK as strings.
                        handlerMsg.removeMessages(0);
                        handlerMsg.sendEmptyMessageDelayed(0, DELAY_NIOTY);
                        ThingBaseSdk.setLatAndLong(String.valueOf(home.getLat()), String.valueOf(home.getLon()));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                L.d(TAG, "getHomeDetail onError  " + error);
                // callback is non-null here, because the null case returned earlier.
                callback.onError(errorCode, error);
            }
        });

    }

    /**
     * HOMEPROXY
     **/
    @Override
    public IHomeProxy getHomeProxy() {
        return mHomeProxy;
    }

    @Override
    public void getHomePatch() {
        mHomeProxy.requestPatchInfo();
    }

    /**
     * HOMEMANAGER
     **/
    @Override
    public void leaveHome(long homeId, long uid, IResultCallback callback) {
        // Marked first; each failure path below resets it to -1.
        updateRemovedFamilyIdByUser(homeId);
        // For a cached home the device list comes straight from the proxy. Otherwise the detail is
        // fetched first, and the fetched bean is also pushed to detail observers while the leave
        // request is under way.
        if (mHomeProxy.hasHomeCache(homeId)) {
            List<DeviceBean> childrenDevs = mHomeProxy.getHomeDeviceList(homeId);
            leaveHome(homeId, uid, childrenDevs, callback);
        } else {
            IThingHome home = getHomeById(homeId);
            home.getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    filterHomeModel(bean);
                    List<DeviceBean> childrenDevs = bean.getDeviceList();
                    leaveHome(homeId, uid, childrenDevs, callback);
                    notifyFamilyDetailFromAllCloud(bean);
                }

                @Override
                public void onError(String errorCode, String error) {
                    updateRemovedFamilyIdByUser(-1);
                    if (callback != null) {
                        callback.onError(errorCode, error);
                    }
                }
            });
        }
    }


    @Override
    public void dismissHome(long homeId, IResultCallback callback) {
        // Same flow as leaveHome: mark the family, take the device list from the cache or a fresh
        // detail fetch, then dismiss.
        updateRemovedFamilyIdByUser(homeId);
        if (mHomeProxy.hasHomeCache(homeId)) {
            List<DeviceBean> childrenDevs = mHomeProxy.getHomeDeviceList(homeId);
            dismissHome(homeId, childrenDevs, callback);
        } else {
            IThingHome home = getHomeById(homeId);
            home.getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    filterHomeModel(bean);
                    List<DeviceBean> childrenDevs = bean.getDeviceList();
                    dismissHome(homeId, childrenDevs, callback);
                    notifyFamilyDetailFromAllCloud(bean);
                }

                @Override
                public void onError(String errorCode, String error) {
                    updateRemovedFamilyIdByUser(-1);
                    if (callback != null) {
                        callback.onError(errorCode, error);
                    }
                }
            });
        }
    }

    private void dismissHome(final long homeId, final List<DeviceBean> childrenDevs, final IResultCallback callback) {
        IThingHome home = getHomeById(homeId);

        // After the server dismisses the home, the device ids are collected and their topics are
        // unsubscribed, then the caller is told. childrenDevs must be non-null.
        home.dismissHome(new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                updateRemovedFamilyIdByUser(-1);
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }

            @Override
            public void onSuccess() {
                List<String> devIds = new ArrayList<>(childrenDevs.size());
                for (int i = 0, size = childrenDevs.size(); i < size; i++) {
                    devIds.add(childrenDevs.get(i).getDevId());
                }
                L.d(TAG, "dismiss home : " + devIds);

                // A fresh lookup by id; if the dismissed home was current, the proxy's current
                // object is reused.
                IThingHome home = getHomeById(homeId);
                home.unSubscribeTopics(devIds);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void leaveHome(long homeId, final long uid, final List<DeviceBean> childrenDevs, final IResultCallback callback) {
        // The member is removed by uid alone. homeId is used afterwards to find the home whose
        // device topics are unsubscribed. childrenDevs must be non-null.
        mHomeProxy.getMemberInstance().removeMember(uid, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                updateRemovedFamilyIdByUser(-1);
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }

            @Override
            public void onSuccess() {
                List<String> devIds = new ArrayList<>(childrenDevs.size());
                for (int i = 0, size = childrenDevs.size(); i < size; i++) {
                    devIds.add(childrenDevs.get(i).getDevId());
                }
                L.d(TAG, "leave home : " + devIds);

                IThingHome home = getHomeById(homeId);
                home.unSubscribeTopics(devIds);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    @Override
    public void processInvitation(long homeId, boolean accept, final IResultCallback callback) {
        // Forwards the accept or decline and relays the outcome; a null callback just drops it.
        mHomeProxy.getMemberInstance().processInvitation(homeId, accept, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeMember(long homeId, final long uid, final IResultCallback callback) {
        // Removes by uid alone; homeId does not reach the member call.
        mHomeProxy.getMemberInstance().removeMember(uid, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }

            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    @Override
    public void registerFirstResultObserver(GetHomeDetailFirstResultObserver observer) {
        // Guarded by the list's own lock; duplicates are ignored.
        synchronized (mHomeDetailFirstResultObservers) {
            if (!mHomeDetailFirstResultObservers.contains(observer)) {
                mHomeDetailFirstResultObservers.add(observer);
            }
        }
    }

    @Override
    public void unregisterFirstResultObserver(GetHomeDetailFirstResultObserver observer) {
        synchronized (mHomeDetailFirstResultObservers) {
            mHomeDetailFirstResultObservers.remove(observer);
        }
    }

    @Deprecated
    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        // Duplicates are ignored. The copy-on-write list means a notification already iterating
        // keeps its own snapshot of the list.
        if (mOnFamilyDetailObserverList.contains(observer)) {
            return;
        }

        mOnFamilyDetailObserverList.add(observer);
    }

    @Override
    public void registerAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer) {
        // Same duplicate rule for async observers, which logout and destroy also clear.
        if (mOnAsnycFamilyDetailObserverList.contains(observer)) {
            return;
        }

        mOnAsnycFamilyDetailObserverList.add(observer);
    }

    @Override
    public void registerOnNetChangedObserver(CacheUpdatedOnNetChangedObserver observer) {
        // Net-change observers survive logout and destroy, because observerClear leaves this list
        // alone.
        if (mCacheUpdatedOnNetChangedObservers.contains(observer)) {
            return;
        }
        mCacheUpdatedOnNetChangedObservers.add(observer);
    }

    @Deprecated
    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
        if (mOnFamilyDetailObserverList.contains(observer)) {
            mOnFamilyDetailObserverList.remove(observer);
        }
    }

    @Override
    public void unregisterAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer) {
        if (mOnAsnycFamilyDetailObserverList.contains(observer)) {
            mOnAsnycFamilyDetailObserverList.remove(observer);
        }
    }

    @Override
    public void unregisterOnNetChangedObserver(CacheUpdatedOnNetChangedObserver observer) {
        if (mCacheUpdatedOnNetChangedObservers.contains(observer)) {
            mCacheUpdatedOnNetChangedObservers.remove(observer);
        }
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> getHomeExtraCache() {
        // Returns the live in-memory map when it holds data. Otherwise it parses preferences on
        // every call and does not store the parsed result in memory.
        if (mHomeExtraMap != null && !mHomeExtraMap.isEmpty()) {
            return mHomeExtraMap;
        }
        return getExtraCache();
    }

    @Override
    public void requestHomeExtraInfo(final IResultCallback callback) {
        // On failure it falls back to the map cached under fms_extra, and an empty cache passes
        // the error on. On success it replaces the in-memory map and writes both preference keys,
        // but a null result writes only fms_extra and leaves the map empty.
        familyExtraModel.fetchLocationExtend(new IThingResultCallback<Map<Long, FamilyExtraInfoBean>>() {
            @Override
            public void onError(String errorCode, String error) {
                String cachaResult = PreferencesUtil.getString("fms_extra");
                if (!TextUtils.isEmpty(cachaResult)) {
                    // The cached map can be null after parsing; it then leaves the extra map empty.
                    Map<Long, FamilyExtraInfoBean> map = JSON.parseObject(cachaResult, new TypeReference<Map<Long, FamilyExtraInfoBean>>() {
                    });
                    mHomeExtraMap.clear();
                    if (map != null) {
                        mHomeExtraMap.putAll(map);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(errorCode, error);
                    }
                }

            }

            @Override
            public void onSuccess(Map<Long, FamilyExtraInfoBean> result) {
                PreferencesUtil.set("fms_extra", JSON.toJSONString(result));
                mHomeExtraMap.clear();
                if (result != null) {
                    mHomeExtraMap.putAll(result);
                    updateExtraCache(result);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Five-second window for the reconnect debounce. The 2500 ms tick does nothing, and subclasses
     * supply onFinish.
     */
    public static abstract class CountDownTimerForUpdate extends CountDownTimer {
        /**
         * Set by reconnects that arrive while the timer is running.
         */
        boolean hasUpdate = false;

        public void setHasUpdate(boolean update) {
            hasUpdate = update;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        public CountDownTimerForUpdate() {
            super(5000, 2500);
        }

    }

    private void resubscribe() {
        L.d(TAG, "resubscribe...");
        long currentHomeId = mRelationService.getCurrentGid();
        // Reloads only when there is a current home object and a non-zero current id. On success,
        // net-change observers hear that the cache was updated, then the delayed detail
        // notification is scheduled. Errors are only logged.
        if (getThingHome() != null && currentHomeId != 0) {
            L.d(TAG, "resubscribe.. update...");
            handlerMsg.removeMessages(0);
            homeDetailRequestTracker.request(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean home) {
                    filterHomeModel(home);
                    notifyFamilyDetailCacheUpdated();
                    handlerMsg.removeMessages(0);
                    handlerMsg.sendEmptyMessageDelayed(0, DELAY_NIOTY);
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.e(TAG, "getHomeDetail#onError,  errorCode: " + errorCode + ", errorMsg: " + error);
                }
            });
        }
    }


    /**
     * Main-thread idle callback for local detail. Returning false removes it after one run.
     */
    private static class QueueIdleHandler implements MessageQueue.IdleHandler {

        private final FamilyManagerService familyService;
        private final HomeBean homeBean;

        public QueueIdleHandler(FamilyManagerService familyService, HomeBean homeBean) {
            this.familyService = familyService;
            this.homeBean = homeBean;
        }

        @Override
        public boolean queueIdle() {
            for (OnFamilyDetailObserver observer : familyService.mOnFamilyDetailObserverList) {
                if (observer instanceof OnFamilyDetailExObserver) {
                    ((OnFamilyDetailExObserver) observer).onGetCurrentFamilyDetailFromLocal(homeBean);
                }
            }
            return false;
        }
    }

    /**
     * Worker-thread fan-out of local detail to async observers, passing true.
     */
    private static class onAsyncFamilyDetailRunable implements Runnable {

        private final FamilyManagerService familyService;
        private final HomeBean homeBean;

        public onAsyncFamilyDetailRunable(FamilyManagerService familyService, HomeBean homeBean) {
            this.familyService = familyService;
            this.homeBean = homeBean;
        }

        @Override
        public void run() {
            for (OnAsyncFamilyDetailObserver observer : familyService.mOnAsnycFamilyDetailObserverList) {
                observer.onGetCurrentFamilyDetail(homeBean, true);
            }
        }
    }

    /**
     * Same fan-out passing false, which marks cloud detail.
     */
    private static class onAsyncFamilyDetailRunable2 implements Runnable {

        private final FamilyManagerService familyService;
        private final HomeBean homeBean;

        public onAsyncFamilyDetailRunable2(FamilyManagerService familyService, HomeBean homeBean) {
            this.familyService = familyService;
            this.homeBean = homeBean;
        }

        @Override
        public void run() {
            for (OnAsyncFamilyDetailObserver observer : familyService.mOnAsnycFamilyDetailObserverList) {
                observer.onGetCurrentFamilyDetail(homeBean, false);
            }
        }
    }

    @Override
    public boolean isToolbarShowFamilyName() {
        return isShowFamilyName;
    }

    /**
     * Reset to false on logout.
     */
    private boolean isShowFamilyName = false;

    @Override
    public void updateToolbar(boolean isShowFamilyName) {
        // Stored before notifying, so observers that query isToolbarShowFamilyName see the new
        // value; observers run on the calling thread.
        this.isShowFamilyName = isShowFamilyName;
        if (!mOnFamilyUpdateToolBarObservers.isEmpty()) {
            for (OnFamilyUpdateToolBarObserver observer : mOnFamilyUpdateToolBarObservers) {
                observer.onToolbarUpdate(isShowFamilyName);
            }
        }
    }


    @Nullable
    @Override
    public RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
        // Null when there is no current home or no room holds the device. Rooms are emptied when
        // home management is unsupported, so that case also yields null.
        HomeBean homeBean = getCurrentHomeBean();
        return null != homeBean ? getDeviceInRoomBean(devId, homeBean) : null;
    }


    @Nullable
    @Override
    public RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId) {
        // Same lookup by group id, with the same null cases.
        HomeBean homeBean = getCurrentHomeBean();
        return null != homeBean ? getGroupInRoomBean(groupId, homeBean) : null;
    }

}
