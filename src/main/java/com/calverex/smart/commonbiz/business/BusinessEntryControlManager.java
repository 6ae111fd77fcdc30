/*
 * Decides whether app entrances are shown for the current home by looking up per-home rule lists.
 * Rules come from a cloud query built from the product IDs of the home's devices and groups.
 * Successful results are stored in a memory map and in preferences under the key prefix plus the
 * home ID, and then an update event is posted. A lookup tries the map first, then the preferences
 * JSON, then the bundled payment.json rules. init registers the family observer and the device
 * listener; after that, a family switch or a device being added or removed starts a new query.
 */
package com.calverex.smart.commonbiz.business;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessEntryControlManager {
    private static final String TAG = BusinessEntryControlManager.class.getSimpleName();

    /**
     * The home whose device listener is registered and whose rules are refreshed; 0 means no home
     * is known yet.
     */
    private volatile Long currentHomeId = 0L;

    private static final String BUSINESS_CONTROL_ENTRANCE_SP = "BUSINESS_CONTROL_ENTRANCE_SP";

    private final CopyOnWriteArrayList<BusinessEntryBean> updateEntryList = new CopyOnWriteArrayList<>();

    private SmartBusiness business = null;

    private AbsFamilyService familyService = null;

    /**
     * Set as soon as any query is sent, even if the query later fails, so init skips its own query
     * once one has already been started.
     */
    private volatile boolean hasQueryFromCloud = false;

    /**
     * Maps a home ID to its rule list; entries are only added or replaced, never removed, by the
     * code here.
     */
    private final ConcurrentHashMap<Long, List<BusinessEntryBean>> homeBusinessEntryMap = new ConcurrentHashMap<>();

    /**
     * familyService may be null when no such service is registered, and every use of it checks for
     * null first.
     */
    private BusinessEntryControlManager() {
        familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        business = new SmartBusiness();
    }

    /**
     * Rules from the bundled asset, used for any home that has no cloud or cached rules; loaded on
     * first need.
     */
    private final CopyOnWriteArrayList<BusinessEntryBean> ngConfigEntryList = new CopyOnWriteArrayList<>();

    /**
     * Ignores a null home or home ID 0; when the home changes, it moves the device listener from
     * the old home to the new one before refreshing the rules.
     */
    private final OnAsyncFamilyDetailObserver onFamilyDetailObserver = new OnAsyncFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean, boolean isLoadCache) {
            if (homeBean == null)
                return;

            Long newHomeId = homeBean.getHomeId();
            if (newHomeId == 0L) {
                return;
            }

            // Both values are Long objects, so equals compares their numeric values rather than
            // object identity.
            if (!newHomeId.equals(currentHomeId)) {
                // The initial value 0 means no listener was registered, so there is nothing to
                // unregister.
                if (currentHomeId > 0) {
                    ThingHomeSdk.newHomeInstance(currentHomeId).unRegisterHomeStatusListener(familyDeviceChangeListener);
                }
                currentHomeId = newHomeId;
                ThingHomeSdk.newHomeInstance(currentHomeId).registerHomeStatusListener(familyDeviceChangeListener);
            }

            // This runs for every callback, including cache loads for the same home, so one home
            // may be queried more than once.
            updateBusinessEntranceRules();
        }
    };

    /**
     * Only device additions and removals start a refresh; group and mesh changes do not, even
     * though group product IDs are part of the query.
     */
    private final IThingHomeStatusListener familyDeviceChangeListener = new IThingHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            updateBusinessEntranceRules();
        }

        @Override
        public void onDeviceRemoved(String devId) {
            updateBusinessEntranceRules();
        }

        @Override
        public void onGroupAdded(long groupId) {

        }

        @Override
        public void onGroupRemoved(long groupId) {

        }

        @Override
        public void onMeshAdded(String meshId) {

        }
    };

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and only on first access.
     */
    public static class SingleInstance {
        private static final BusinessEntryControlManager INSTANCE = new BusinessEntryControlManager();

        private SingleInstance() {
        }

        public static BusinessEntryControlManager getInstance2() {
            return INSTANCE;
        }
    }

    /**
     * Collects product IDs from own devices, shared devices, groups and shared groups, in that
     * order, skipping null beans; duplicates are kept, so two devices of one product add its ID
     * twice. Nothing happens while no home is known.
     */
    private void updateBusinessEntranceRules() {
        if (currentHomeId > 0) {
            List<String> productIds = new ArrayList<>();
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(currentHomeId).getHomeBean();
            List<DeviceBean> deviceBeans = null;
            List<DeviceBean> sharedDevices = null;
            List<GroupBean> groups = null;
            List<GroupBean> sharedGroups = null;
            if (homeBean != null) {
                deviceBeans = homeBean.getDeviceList();
                sharedDevices = homeBean.getSharedDeviceList();
                groups = homeBean.getGroupList();
                sharedGroups = homeBean.getSharedGroupList();
            }
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (deviceBean != null) {
                        productIds.add(deviceBean.getProductId());
                    }
                }
            }
            if (sharedDevices != null && !sharedDevices.isEmpty()) {
                for (DeviceBean deviceBean : sharedDevices) {
                    if (deviceBean != null) {
                        productIds.add(deviceBean.getProductId());
                    }
                }
            }
            if (groups != null && !groups.isEmpty()) {
                for (GroupBean groupBean : groups) {
                    if (groupBean != null) {
                        productIds.add(groupBean.getProductId());
                    }
                }
            }
            if (sharedGroups != null && !sharedGroups.isEmpty()) {
                for (GroupBean sharedGroup : sharedGroups) {
                    if (sharedGroup != null) {
                        productIds.add(sharedGroup.getProductId());
                    }
                }
            }
            if (business != null) {
                hasQueryFromCloud = true;
                // Captures the home at send time, so that a response arriving after a home switch
                // can be recognized and dropped.
                final Long queryHomeId = currentHomeId;
                business.queryBusinessControlRules(queryHomeId, productIds, new Business.ResultListener<ArrayList<BusinessEntryBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<BusinessEntryBean> businessEntryBeans, String s) {
                        // A failure is only logged; the rules already cached stay in use.
                        L.d(TAG, "errorCode:" + businessResponse.getErrorCode() + " errorMsg:" + businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<BusinessEntryBean> businessEntryBeans, String s) {
                        // For example, if a query is sent for home 5 and the user switches to home
                        // 7 before it answers, the response for 5 is ignored.
                        if (!queryHomeId.equals(currentHomeId)) {
                            return;
                        }
                        cacheAndNotifyUpdate(businessEntryBeans);
                    }
                });
            }
        }
    }

    /**
     * A null or empty result leaves the cache unchanged and posts no event. Otherwise the copied
     * list is cleared at once, so the new rules replace the old ones instead of being merged, and
     * the preferences and map are updated before the event is posted.
     */
    private void cacheAndNotifyUpdate(List<BusinessEntryBean> beanArrayList) {
        // cache business entry rules
        if (beanArrayList != null && !beanArrayList.isEmpty()) {
            List<BusinessEntryBean> cloudList = new CopyOnWriteArrayList<>(getBusinessEntryListByHomeId(currentHomeId));
            cloudList.clear();
            cloudList.addAll(beanArrayList);
            PreferencesUtil.set(BUSINESS_CONTROL_ENTRANCE_SP + currentHomeId, JSON.toJSONString(cloudList));
            homeBusinessEntryMap.put(currentHomeId, cloudList);
            // notify
            ThingSmartSdk.getEventBus().post(new BusinessEntranceUpdateEventModel(true));
        }
    }

    /**
     * Synchronized so that concurrent first lookups for a home build and store only one list. A
     * result from the asset fallback is also stored in the map, so that home keeps those rules
     * until a cloud query succeeds. A parse error is printed and treated as no cached rules.
     */
    private synchronized List<BusinessEntryBean> getBusinessEntryListByHomeId(Long homeId) {
        List<BusinessEntryBean> cacheList = homeBusinessEntryMap.get(homeId);
        if (null != cacheList) {
            return cacheList;
        }
        List<BusinessEntryBean> cloudList = new CopyOnWriteArrayList<>();
        String cacheJson = PreferencesUtil.getString(BUSINESS_CONTROL_ENTRANCE_SP + homeId, "");
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                List<BusinessEntryBean> entryBeans = JSON.parseArray(cacheJson, BusinessEntryBean.class);
                if (null != entryBeans && !entryBeans.isEmpty()) {
                    cloudList.addAll(entryBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cloudList.isEmpty()) {
            cloudList.addAll(getNgConfigEntryList());
        }
        homeBusinessEntryMap.put(homeId, cloudList);
        return cloudList;
    }

    public static BusinessEntryControlManager getInstance() {
        return SingleInstance.getInstance2();
    }

    /**
     * Called only from the synchronized lookup. If the asset is missing or yields no entries, the
     * list stays empty and the asset is read again on the next call.
     */
    private List<BusinessEntryBean> getNgConfigEntryList() {
        if (!ngConfigEntryList.isEmpty()) {
            return ngConfigEntryList;
        }
        String json = readJsonFromAssets("payment.json");
        List<BusinessEntryBean> ngConfigList = parseJsonToList(json);
        ngConfigEntryList.addAll(ngConfigList);
        return ngConfigEntryList;
    }

    /**
     * Returns true (show) when the ID is empty, no home is known, there are no rules, or no rule
     * matches. Otherwise the first rule with the same type code and an equal entrance ID decides
     * the result. It iterates over a copy of the list.
     */
    public boolean checkEntryShowByEntranceId(BusinessEntryType entranceType, String entranceId) {
        if (TextUtils.isEmpty(entranceId)) {
            return true;
        }

        CopyOnWriteArrayList<BusinessEntryBean> configList = new CopyOnWriteArrayList<>();
        // Uses the family service's current home, not the currentHomeId field, so the result can
        // come from a home that has not yet been refreshed.
        long homeId = familyService != null ? familyService.getCurrentHomeId() : 0L;
        if (homeId > 0) {
            configList = new CopyOnWriteArrayList<>(getBusinessEntryListByHomeId(homeId));
        }
        if (configList.isEmpty()) {
            return true;
        }
        for (BusinessEntryBean bean : configList) {
            // A matching type whose rule has a null entrance id does not match.
            if (bean != null && bean.getEntranceType() == entranceType.getValue() && entranceId.equals(bean.getEntranceId())) {
                return bean.isShow();
            }
        }

        return true;
    }

    /**
     * A rule of the exact type whose property code contains the mark returns at once. An ANY_CARDS
     * rule that contains the mark only records its value, and a later ANY_CARDS rule overrides it.
     * For example, with an ANY_CARDS rule set to hide followed by a HOME_BANNER_CARDS rule set to
     * show, a HOME_BANNER_CARDS query returns true, while a query of another type returns false.
     */
    public boolean checkEntryShowByEntranceMark(BusinessEntryType entranceType, String entranceMark) {
        if (TextUtils.isEmpty(entranceMark)) {
            return true;
        }

        boolean isShow = true;
        List<BusinessEntryBean> configList = Collections.emptyList();
        long homeId = familyService != null ? familyService.getCurrentHomeId() : 0L;
        if (homeId > 0) {
            configList = getBusinessEntryListByHomeId(homeId);
        }
        if (configList.isEmpty()) {
            return true;
        }
        for (BusinessEntryBean bean : configList) {
            if (bean != null) {
                if (bean.getEntranceType() == entranceType.getValue() && bean.getEntrancePropertyCode().contains(entranceMark)) {
                    return bean.isShow();
                } else if (bean.getEntranceType() == BusinessEntryType.ENTRY_TYPE_ANY_CARDS.getValue() && bean.getEntrancePropertyCode().contains(entranceMark)) {
                    isShow = bean.isShow();
                }
            }
        }

        return isShow;
    }

    /**
     * Uses the same matching as checkEntryShowByEntranceId but returns the first matching rule
     * itself; returns null when the ID is empty, no home is known, or nothing matches.
     */
    public BusinessEntryBean getBusinessEntryBeanByEntranceId(BusinessEntryType entranceType, String entranceId) {
        if (TextUtils.isEmpty(entranceId)) {
            return null;
        }

        List<BusinessEntryBean> configList = Collections.emptyList();
        long homeId = familyService != null ? familyService.getCurrentHomeId() : 0L;
        if (homeId > 0) {
            configList = getBusinessEntryListByHomeId(homeId);
        }
        if (configList.isEmpty()) {
            return null;
        }
        for (BusinessEntryBean bean : configList) {
            if (bean != null && bean.getEntranceType() == entranceType.getValue() && entranceId.equals(bean.getEntranceId())) {
                return bean;
            }
        }

        return null;
    }

    /**
     * Without a family service, currentHomeId stays 0, so the query below does nothing until a
     * home is known.
     */
    public void init() {
        if (familyService != null) {
            familyService.registerAsyncFamilyDetailObserver(onFamilyDetailObserver);
            currentHomeId = familyService.getCurrentHomeId();
            if (currentHomeId > 0)
                ThingHomeSdk.newHomeInstance(currentHomeId).registerHomeStatusListener(familyDeviceChangeListener);
        }

        if (!hasQueryFromCloud) {
            updateBusinessEntranceRules();
        }
    }

    /**
     * Expects a JSON object whose "entries" field holds an array of rules; null input, a missing
     * field or invalid JSON gives an empty list, never null.
     */
    public List<BusinessEntryBean> parseJsonToList(String json) {
        List<BusinessEntryBean> beanList = new ArrayList<>();
        try {
            if (json != null) {
                JSONObject jsonObject = JSON.parseObject(json);
                String entries = jsonObject.getString("entries");
                if (!TextUtils.isEmpty(entries)) {
                    List<BusinessEntryBean> parseBeanList = JSON.parseArray(entries, BusinessEntryBean.class);
                    if (null != parseBeanList && !parseBeanList.isEmpty()) {
                        beanList.addAll(parseBeanList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanList;
    }

    /**
     * Lines are joined without separators, which JSON tolerates. A missing asset prints a stack
     * trace and returns what was read so far, possibly an empty string; the reader is closed in
     * finally in every case.
     */
    public String readJsonFromAssets(String fileName) {
        StringBuilder json = new StringBuilder();
        AssetManager assetManager = MicroContext.getApplication().getAssets();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return json.toString();
    }
}
