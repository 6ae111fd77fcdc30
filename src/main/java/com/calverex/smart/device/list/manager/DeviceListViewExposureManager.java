/*
 * Reports home-page device and group cards as statistics events, both when they become visible and
 * when they are clicked, through a lazily created singleton. start binds to a RecyclerView whose
 * adapter is a BaseDeviceAdapter, derives the list type from a stored preference, and gets an item
 * reporter whose expose callback passes adapter positions to exposeDeviceCard. An exposure passes
 * through statServiceReportData, which skips any uid the reporter already counts as exposed, and
 * then through expose, which calls exposedKeyData and sends the event. clickToExpose runs on an IO
 * thread, finds the card's index, sends a click event and then follows the exposure path. finish
 * drops the reporter, and release also clears the singleton.
 */
package com.calverex.smart.device.list.manager;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.util.ConfigUtil;
import com.calverex.smart.device.list.util.DeviceCardUtilKt;
import com.calverex.smart.device.list.util.StatUtil;
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;
import com.calverex.smart.homepage.exposure.api.OnExposeCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页设备卡片曝光
 */
public class DeviceListViewExposureManager {
    private static final String TAG = "DeviceListViewExposureManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceListViewExposureManager instance;

    /**
     * Supplies the homeId value; when it is null the events carry 0.
     */
    private IRelationManager mRelationManager;
    private IDeviceDataApi mDataApi;
    /**
     * Captured by start; until then findUidInListViewIndex returns -1, so clicks report nothing.
     */
    private BaseDeviceAdapter mBaseDeviceAdapter;
    /**
     * Replaced by start and nulled by finish; while it is null, exposure reporting returns early.
     */
    private ItemViewReporterApi itemViewReporterApi;
    /**
     * Set by start and set to -1 by finish; here it is only written to a log line.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Either "line" or "gird", chosen in start, and sent as list_type; it is empty after finish.
     */
    private String listType = "";
    private AbsItemViewReporterService absItemViewReporterService;

    /**
     * Each service is looked up once here; a missing service leaves its field null, and the
     * methods that need it return early.
     */
    private DeviceListViewExposureManager() {
        absItemViewReporterService =
                (AbsItemViewReporterService) MicroContext.findServiceByInterface(AbsItemViewReporterService.class.getName());

        //数据服务
        AbsDeviceDataService dataService = (AbsDeviceDataService) MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        if (dataService != null) {
            mDataApi = dataService.getDataApi();
        }

        //关系管理服务
        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        if (absDeviceListService != null) {
            mRelationManager = absDeviceListService.getDeviceListConfig().getRelationManager();
        }
    }

    /**
     * The offline arguments take -1 to leave their keys out, which is how groups are sent;
     * otherwise 0 is reported as "1". Example: a device that fails the online check has isOffline
     * 0, so is_offline is "1"; BLE_ONLINE gives 1, so is_ble_offline is "0". Unlike expose, this
     * adds interaction_type and, when the product has UI info, uiid.
     */
    private void clickExpose(int positionInListView,
                             String id,
                             boolean isGroup,
                             boolean isSimulation,
                             String interaction_type,
                             int isOffline,
                             int isBleOffline,
                             ProductBean productBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("homeId", String.valueOf(getRelationId()));
        hashMap.put("position", String.valueOf(positionInListView));
        // Only one of group_id or devid ends up in the map, depending on isGroup.
        hashMap.put(isGroup ? "group_id" : "devid",
                id);
        hashMap.put("is_simulation_device", isSimulation ? "1" : "0");
        hashMap.put("list_type", listType);
        hashMap.put("interaction_type", interaction_type);

        // 设备才有这些，群组没有
        if (isOffline >= 0) {
            hashMap.put("is_offline", isOffline == 0 ? "1" : "0");
        }
        if (isBleOffline >= 0) {
            hashMap.put("is_ble_offline", isBleOffline == 0 ? "1" : "0");
        }

        if (productBean != null) {
            hashMap.put("product_id", productBean.getId());
            hashMap.put("category_code_2", productBean.getCategory());
            hashMap.put("category_code_3", productBean.getCategoryCode());
            if(productBean.getUiInfo()!= null){
                hashMap.put("uiid", productBean.getUiInfo().getUi());
            }
        }

        StatUtil.setStatEvent("thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G", hashMap);
    }

    /**
     * propertiesMap is only logged. isOffline is 1 when the online check passes using the
     * BLE-and-activation flag, and 0 otherwise. A BLE status other than online or offline keeps
     * -1, so is_ble_offline is left out. Nothing is sent if the device is not in the cache.
     */
    private void clickSaveEventData(Integer positionInListView, String uid, String devId, String interaction_type,String propertiesMap) {
        L.d(TAG,"clickSaveEventData:"+ positionInListView+",deviceid:"+devId+",interaction_type:"+interaction_type+",dps:"+propertiesMap);
        if (mDataApi == null) return;
        DeviceBean deviceBean = mDataApi.getCachedDeviceById(devId);
        // The UI bean is used without a null check, so a uid missing from the container throws;
        // clickToExpose's runnable catches it.
        HomeItemUIBean itemUIBean = mDataApi.getDataContainer().getMap().get(uid);
        int isOffline = DeviceCardUtilKt.isDeviceOnline(itemUIBean, DeviceCardUtilKt.isBleAndXActivation(itemUIBean)) ? 1 : 0;
        int isBleOffline = -1;
        if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
            isBleOffline = 1;
        } else if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
            isBleOffline = 0;
        }
        if (deviceBean != null) {
            clickExpose(positionInListView, devId, false, deviceBean.isVirtual(), interaction_type, isOffline, isBleOffline, deviceBean.getProductBean());
        }
    }

    /**
     * Groups carry no online fields. The product is looked up by the group's product id; if it is
     * null, the product keys are left out.
     */
    private void clickSaveEventData(Integer positionInListView, long groupId, String interaction_type,String propertiesMap) {
        L.d(TAG,"clickSaveEventData:"+positionInListView+",gid:"+groupId+",interaction_type:"+interaction_type+",dps:"+propertiesMap);
        if (mDataApi == null) return;
        GroupBean groupBean = mDataApi.getCachedGroupById(groupId);
        if (groupBean != null) {
            ProductBean productBean = mDataApi.getCachedProduct(groupBean.getProductId());
            clickExpose(positionInListView, String.valueOf(groupId), true, false, interaction_type, -1, -1, productBean);
        }
    }

    /**
     * Calls exposedKeyData(uid) before building the map, then sends the same fields as clickExpose
     * without interaction_type or uiid. Any exception, including one from a null reporter, is
     * printed and not passed to the caller.
     */
    private void expose(String uid,
                        int positionInListView,
                        String id,
                        boolean isGroup,
                        boolean isSimulation,
                        int isOffline,
                        int isBleOffline,
                        ProductBean productBean) {
        try {
            itemViewReporterApi.exposedKeyData(uid);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("homeId", String.valueOf(getRelationId()));
            hashMap.put("position", String.valueOf(positionInListView));
            hashMap.put(isGroup ? "group_id" : "devid",
                    id);
            hashMap.put("is_simulation_device", isSimulation ? "1" : "0");
            hashMap.put("list_type", listType);

            // 设备才有这些，群组没有
            if (isOffline >= 0) {
                hashMap.put("is_offline", isOffline == 0 ? "1" : "0");
            }
            if (isBleOffline >= 0) {
                hashMap.put("is_ble_offline", isBleOffline == 0 ? "1" : "0");
            }

            if (productBean != null) {
                hashMap.put("product_id", productBean.getId());
                hashMap.put("category_code_2", productBean.getCategory());
                hashMap.put("category_code_3", productBean.getCategoryCode());
            }

            StatUtil.setStatEvent("thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives an adapter position from the expose callback. The uid decides between the device
     * and group paths, and other uids are ignored. The early exposed-count check is repeated
     * inside the synchronized report methods, because the click thread can report the same uid in
     * between.
     */
    private void exposeDeviceCard(Integer positionInListView, String uid) {
        try {
            L.d(TAG,"exposeDeviceCard:"+positionInListView+",uid"+uid);
            if (null == itemViewReporterApi) {
                return;                 //数据没有了，可以直接不处理
            }
            //该import的uid之前已经曝光过，直接return
            if (itemViewReporterApi.getDataExposedCount(uid) >= 1) {
                return;
            }
            if (ConfigUtil.isDevice(uid)) {
                String devId = ConfigUtil.parseDevIdFromUIBeanId(uid);
                statServiceReportData(positionInListView, uid, devId);
            } else if (ConfigUtil.isGroup(uid)) {
                long gid = ConfigUtil.parseGroupIdFromUIBeanId(uid);
                statServiceReportData(positionInListView, uid, gid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts only HomeItemUIBean entries, so other item types do not shift the index. Example: for
     * items [header, A, B], uid B gives 1, while the expose callback would pass B's raw adapter
     * position, 2. Iterating a copy keeps the loop independent of later adapter changes.
     */
    private int findUidInListViewIndex(String uid) {
        if (null == mBaseDeviceAdapter) return -1;
        CopyOnWriteArrayList<IHomeUIItem> copyList = new CopyOnWriteArrayList<>(mBaseDeviceAdapter.getItems());
        int listviewIndex = 0;
        for (IHomeUIItem info : copyList) {
            //过滤掉内容
            if (!(info instanceof HomeItemUIBean)) {
                continue;
            }
            if (uid.equals(((HomeItemUIBean) info).getId())) {
                return listviewIndex;
            } else {
                listviewIndex++;
            }
        }
        return -1;
    }

    /**
     * The second null check inside the lock keeps two threads from each building an instance.
     */
    public static DeviceListViewExposureManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListViewExposureManager.class) {
                if (instance == null) {
                    instance = new DeviceListViewExposureManager();
                }
            }
        }
        return instance;
    }

    /**
     * Without a relation manager the home id is reported as 0.
     */
    private long getRelationId() {
        if (null != mRelationManager) {
            return mRelationManager.relationId();
        }
        return 0L;
    }

    /**
     * 设备卡片曝光数据上报
     */
    private synchronized void statServiceReportData(int positionInListView, String uid, String devId) {
        // Both overloads, finish and the block in start lock this object, so the count check and
        // the exposedKeyData call in expose cannot interleave with another report or with a
        // reporter swap.
        if (itemViewReporterApi == null) return;
        //该import的uid之前已经曝光过，直接return
        if (itemViewReporterApi.getDataExposedCount(uid) >= 1) {
            return;
        }

        if (mDataApi == null) return;
        DeviceBean deviceBean = mDataApi.getCachedDeviceById(devId);
        if (deviceBean != null) {
            HomeItemUIBean itemUIBean = mDataApi.getDataContainer().getMap().get(uid);
            // Uses the same online and BLE derivation as the device click path; the value 1 here
            // means online.
            int isOffline = DeviceCardUtilKt.isDeviceOnline(itemUIBean, DeviceCardUtilKt.isBleAndXActivation(itemUIBean)) ? 1 : 0;
            int isBleOffline = -1;
            if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                isBleOffline = 1;
            } else if (itemUIBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE) {
                isBleOffline = 0;
            }
            expose(uid, positionInListView,
                    devId,
                    false,
                    deviceBean.isVirtual(),
                    isOffline,
                    isBleOffline,
                    deviceBean.getProductBean());
        }
    }

    /**
     * 群组卡片曝光数据上报
     */
    private synchronized void statServiceReportData(int positionInListView, String uid, long gid) {
        if (itemViewReporterApi == null) return;
        //该import的uid之前已经曝光过，直接return
        if (itemViewReporterApi.getDataExposedCount(uid) >= 1) {
            return;
        }
        if (mDataApi == null) return;
        // mCurrentTabIndex appears only in this log line.
        L.d(TAG,"statServiceReportData:"+ positionInListView+",gid:"+gid+",card_num:"+mCurrentTabIndex);
        GroupBean groupBean = mDataApi.getCachedGroupById(gid);
        if (groupBean != null) {
            expose(uid, positionInListView,
                    String.valueOf(gid),
                    true,
                    false,
                    -1,
                    -1,
                    mDataApi.getCachedProduct(groupBean.getProductId()));
        }
    }

    /**
     * 点击卡片
     */
    public void clickToExpose(String itemId,String interaction_type,String propertiesData) {
        // The lookup and reporting run on the IO thread, and failures there are printed instead of
        // reaching the click handler.
        L.d(TAG,"clickToExpose:uid:"+itemId);
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int index = findUidInListViewIndex(itemId);
                    // A card not found in the bound adapter, or an unbound adapter, produces no
                    // events.
                    if (index < 0)
                        return;
                    if (ConfigUtil.isDevice(itemId)) {
                        String devId = ConfigUtil.parseDevIdFromUIBeanId(itemId);
                        clickSaveEventData(index, itemId, devId, interaction_type, propertiesData);        //接口点击，上报item，兼容上报数据
                        // After the click event the exposure path also runs, so a clicked card
                        // that was never seen is counted as exposed. If it was already exposed,
                        // that step returns early.
                        statServiceReportData(index, itemId, devId);
                    } else if (ConfigUtil.isGroup(itemId)) {
                        long gid = ConfigUtil.parseGroupIdFromUIBeanId(itemId);
                        clickSaveEventData(index, gid, interaction_type, propertiesData);        //接口点击，上报item，兼容上报数据
                        statServiceReportData(index, itemId, gid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 点击推荐场景
     */
    public void clickToRecommendScene(HomeItemUIBean homeItemUIBean){
        // Scene recommendation clicks reuse the card click path with a fixed interaction type and
        // empty properties.
        clickToExpose(homeItemUIBean.getId(),"click_scene_recommend","");
    }

    /**
     * 置空
     */
    public synchronized void finish() {
        // The reporter is reset, then released, then dropped, so exposure reporting stops until
        // the next start.
        if (null != itemViewReporterApi) {
            itemViewReporterApi.reset();
            itemViewReporterApi.release();
            itemViewReporterApi = null;
        }
        mCurrentTabIndex = -1;
        listType = "";
    }
    /**
     * onDestory时候调用
     */
    public void release() {
        L.d(TAG,"onDestory");
        // finish runs first so the reporter is released before the singleton is cleared.
        finish();
        absItemViewReporterService=null;
        // The next getInstance builds a new manager and looks up the services again. A caller
        // still holding the old object gets no reporter from start, because its reporter service
        // is now null.
        instance = null;
    }

    /**
     * onResume的时候，点击恢复页面
     */
    public void start(int mCurrentTabIndex, RecyclerView listview) {
        synchronized (this) {
            // Holding the lock keeps report calls from running while the reporter is being
            // replaced.
            L.d(TAG,"onResume" + mCurrentTabIndex);
            // The previous reporter is released first, so only one expose callback stays active.
            if (null != itemViewReporterApi) {
                itemViewReporterApi.reset();
                itemViewReporterApi.release();
                itemViewReporterApi = null;
            }
            this.mCurrentTabIndex = mCurrentTabIndex;
            // "TYPE_FEW" maps to "line", any other non-empty value maps to "gird", and an empty or
            // missing value maps to "line".
            String streamtype = ThingSecurityPreferenceGlobalUtil.getString("home_list_type");
            if (!TextUtils.isEmpty(streamtype)) {
                if (streamtype.equals("TYPE_FEW")) {
                    listType = "line";
                } else {
                    listType = "gird";
                }
            } else {
                listType = "line";
            }
            // With any other adapter, listType is still updated, but the reporter stays null and
            // exposures are not reported.
            if (null != listview && null != listview.getAdapter() && listview.getAdapter() instanceof BaseDeviceAdapter) {
                mBaseDeviceAdapter = (BaseDeviceAdapter) listview.getAdapter();
                mBaseDeviceAdapter.getItems();
                if (null != absItemViewReporterService) {
                    itemViewReporterApi = absItemViewReporterService.getItemReporter(listview);
                }
                if (null != itemViewReporterApi) {
                    // The resume and touch intervals are both set to 3000 ms.
                    itemViewReporterApi.setResumeInterval(3000L);//3*1000 ms
                    itemViewReporterApi.setTouchInterval(3000L);//3*1000 ms
                    itemViewReporterApi.onResume();
                    itemViewReporterApi.setOnExposeCallback(new OnExposeCallback() {
                        @Override
                        public void onExpose(List<Integer> list, List<View> list1) {
                            L.d(TAG,"onExpose" + list.size());
                            // Uses a copy of the adapter items. Positions outside the copy and
                            // entries that are not HomeItemUIBean are skipped, and the raw adapter
                            // position is what gets reported.
                            List<IHomeUIItem> items = new CopyOnWriteArrayList<>(mBaseDeviceAdapter.getItems());
                            for (Integer v : list) {
                                if (v >= 0 && v < items.size()) {
                                    IHomeUIItem item = items.get(v);
                                    if (!(item instanceof HomeItemUIBean)) {
                                        continue;
                                    }
                                    exposeDeviceCard(v, ((HomeItemUIBean) item).getId());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

}
