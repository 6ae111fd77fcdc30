/*
 * Builds and keeps up to date the list of setting items on a camera's "more" panel. The
 * constructor chooses one starting path: an AP-mode query, or the station, share, toco, AP-direct
 * or product-config branch. The product-config branch leads to showModeAction, which picks the
 * offline, frozen, privacy or online item set. All builders write into the one shared list
 * mAllFuncList and then post message 1203 on mHandler. Asynchronous server replies later change
 * support flags or text on item objects the model keeps in fields, and post 1203 again. Click and
 * switch operations are matched to items by id and pass through a dynamic-config hook in
 * beforeOperate before the item runs them.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.bean.ProductConfigBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.uiview.bean.ThirdIntegrationBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingInterceptCallback;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingOperateCallback;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageFun;
import com.calverex.smart.ipc.panelmore.func.FaceDetectModel;
import com.calverex.smart.ipc.panelmore.func.FuncAddDesktop;
import com.calverex.smart.ipc.panelmore.func.FuncAntiDismantle;
import com.calverex.smart.ipc.panelmore.func.FuncBackupNetwork;
import com.calverex.smart.ipc.panelmore.func.FuncBaseCameraMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseCollisionAlert;
import com.calverex.smart.ipc.panelmore.func.FuncBaseDisplayAdjust;
import com.calverex.smart.ipc.panelmore.func.FuncBaseFirmWareInfo;
import com.calverex.smart.ipc.panelmore.func.FuncBaseMessagePush;
import com.calverex.smart.ipc.panelmore.func.FuncBaseMotionMonitor;
import com.calverex.smart.ipc.panelmore.func.FuncBaseNightMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseNightVisionMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseParkingMode;
import com.calverex.smart.ipc.panelmore.func.FuncBasePrivacyZone;
import com.calverex.smart.ipc.panelmore.func.FuncBaseRecordingTime;
import com.calverex.smart.ipc.panelmore.func.FuncBaseSetting;
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundCheck;
import com.calverex.smart.ipc.panelmore.func.FuncBellChimeManager;
import com.calverex.smart.ipc.panelmore.func.FuncCallService;
import com.calverex.smart.ipc.panelmore.func.FuncCameraAP;
import com.calverex.smart.ipc.panelmore.func.FuncCarInspection;
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem;
import com.calverex.smart.ipc.panelmore.func.FuncDevElectric;
import com.calverex.smart.ipc.panelmore.func.FuncDevFrom;
import com.calverex.smart.ipc.panelmore.func.FuncDevInfo;
import com.calverex.smart.ipc.panelmore.func.FuncDevOffline;
import com.calverex.smart.ipc.panelmore.func.FuncDevShareRemove;
import com.calverex.smart.ipc.panelmore.func.FuncDeviceSleepSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;
import com.calverex.smart.ipc.panelmore.func.FuncFeedback;
import com.calverex.smart.ipc.panelmore.func.FuncIPCGatewyModel;
import com.calverex.smart.ipc.panelmore.func.FuncManualAndSmart;
import com.calverex.smart.ipc.panelmore.func.FuncModifyDevName;
import com.calverex.smart.ipc.panelmore.func.FuncNonCarInspection;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifSetting;
import com.calverex.smart.ipc.panelmore.func.FuncOtherSupport;
import com.calverex.smart.ipc.panelmore.func.FuncPCClient;
import com.calverex.smart.ipc.panelmore.func.FuncPIRSensitivitySetting;
import com.calverex.smart.ipc.panelmore.func.FuncPIRSetting;
import com.calverex.smart.ipc.panelmore.func.FuncPresetPoint;
import com.calverex.smart.ipc.panelmore.func.FuncProductManual;
import com.calverex.smart.ipc.panelmore.func.FuncRecordSetting;
import com.calverex.smart.ipc.panelmore.func.FuncRemoteUnlock;
import com.calverex.smart.ipc.panelmore.func.FuncRemoveDev;
import com.calverex.smart.ipc.panelmore.func.FuncResetPwd;
import com.calverex.smart.ipc.panelmore.func.FuncRestartDev;
import com.calverex.smart.ipc.panelmore.func.FuncRestartStationDev;
import com.calverex.smart.ipc.panelmore.func.FuncSDSetting;
import com.calverex.smart.ipc.panelmore.func.FuncSMSService;
import com.calverex.smart.ipc.panelmore.func.FuncShare;
import com.calverex.smart.ipc.panelmore.func.FuncSirenAdjust;
import com.calverex.smart.ipc.panelmore.func.FuncStationAlarmSetting;
import com.calverex.smart.ipc.panelmore.func.FuncStationCloudStore;
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellSetting;
import com.calverex.smart.ipc.panelmore.func.FuncStationIndicatorLight;
import com.calverex.smart.ipc.panelmore.func.FuncStationSDSetting;
import com.calverex.smart.ipc.panelmore.func.FuncThingMall;
import com.calverex.smart.ipc.panelmore.func.FuncVideoCloudStore;
import com.calverex.smart.ipc.panelmore.func.FuncVideoLayout;
import com.calverex.smart.ipc.panelmore.func.FuncVoiceAdjustSetting;
import com.calverex.smart.ipc.panelmore.func.FuncWifi;
import com.calverex.smart.ipc.panelmore.func.PlayBackSettingFun;
import com.calverex.smart.ipc.panelmore.func.RingToneSettingFun;
import com.calverex.smart.ipc.panelmore.func.ScreenSettingFun;
import com.calverex.smart.ipc.panelmore.utils.AddShortcutUtils;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManager;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;
import com.calverex.smart.panel.usecase.panelmore.bean.InstructionBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.calverex.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fields mDeviceBean, mMQTTCamera, mMQTTGWCamera, mContext, mHandler and selfRemove are used
 * here but not declared here, so they come from BasePanelMoreModel. The constructor passes devId
 * and the handler to that base class before doing anything else.
 */
@ThingRequireApi(types = AbsDeviceService.class)
public class CameraSettingModel extends BasePanelMoreModel implements ICameraSettingModel {
    private static final String TAG = "CameraSettingModel";
    /**
     * The one list every builder fills and every click, switch and refresh walks. As a
     * CopyOnWriteArrayList, a for-each loop works on a snapshot, so a callback that clears or
     * rebuilds the list while another loop runs does not throw ConcurrentModificationException.
     * Full rebuilds start with clear(). setOfflineModeAction and the per-mode builders called from
     * the constructor append instead.
     */
    private final List<ICameraFunc> mAllFuncList = new CopyOnWriteArrayList<>();
    private final AbsDeviceService mAbsDeviceService;
    /**
     * Stays null until setPIRValue is called. While it is null, publishPIR posts 1202 instead of
     * sending anything to the camera.
     */
    private PIRMode mPIRMode = null;
    /**
     * Registered in the constructor and unregistered in onDestroy. Only the name-change callback
     * does anything; every other listener method is an empty stub in OnDevNameUpgradeListener.
     */
    private OnDeviceServiceListener mDevNameChangeListener = new OnDevNameUpgradeListener() {
        @Override
        public void onDeviceNameChanged(String oldName, String newName) {
            updateDeviceName();
        }
    };
    /**
     * Preferences scoped to this device id. They cache "mode_ap_support" between panel openings
     * and supply "callmode_count" to the share-item builder.
     */
    private final SharedPreferencesUtil sharedPreferencesUtil;
    private PanelMoreBusiness panelMoreBusiness;
    /**
     * A second business object of the same simple name from another package. It serves only the
     * recommended-goods query and the product-manual query.
     */
    private com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness recommendGoodsBusiness;
    /**
     * Filled only by getThirdSupportList, which clears it on each successful reply. It holds just
     * the integrations whose attribute bit is set in the device's attribute mask.
     */
    private final ArrayList<ThirdControlBean> mThirdSupportList = new ArrayList<>();
    private OffLineInteractor offLineInteractor;
    private IPCOTAManager mIPCOTAManager;
    private HBusiness hBusiness;
    /**
     * isOfflineNotice and isSupportOfflineNotice are both false until the offline interactor
     * answers. initOffline reads them each time the list is rebuilt.
     */
    private boolean isOfflineNotice;
    private boolean isSupportOfflineNotice;
    private boolean isSupportAp;
    private boolean isProductConfig4g;
    private boolean isApOpened;
    /**
     * These item instances are kept in fields so that late network callbacks can change the same
     * objects that sit in mAllFuncList. thingMallFunc, funcPCClient and funcProductManual are
     * created once and reused across rebuilds. The call and SMS service items and the value-added
     * title are created again on each initAddValueService call.
     */
    private FuncThingMall thingMallFunc;
    private FuncCallService callServiceFunc;
    private FuncSMSService smsServiceFunc;
    private FuncDynamicTitle addValueTitleFunc;
    private FuncPCClient funcPCClient;
    private FuncProductManual funcProductManual;

    /**
     * Every path that fills the list starts from this constructor. If the base class leaves
     * mDeviceBean null, the constructor stops after the early setup and no list is built.
     */
    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        panelMoreBusiness = new PanelMoreBusiness();
        recommendGoodsBusiness = new com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness();
        hBusiness = new HBusiness();
        // The service lookup can return null. Every later use of mAbsDeviceService checks for null
        // first.
        mAbsDeviceService= (AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
        if (mAbsDeviceService != null) {
            // The listener is registered before the null-bean check. It is therefore registered
            // even when construction stops early, and onDestroy still unregisters it.
            mAbsDeviceService.registerDeviceServiceListener(mDevNameChangeListener);
        }
        sharedPreferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
        // The DP values sync is requested before the device-bean check, so it runs even when no
        // list will be built.
        DPOfflineManager.INSTANCE.syncDPValueFromServer(devId);
        if (mDeviceBean == null) {
            L.e(TAG, "deviceBean is null");
            return;
        }
        // mIPCOTAManager must be set before doOtherMode runs, because doOtherMode calls
        // checkVersion first and that dereferences it without a null check.
        mIPCOTAManager = IPCOTAManager.getInstance(devId);
        L.i(TAG, "isApModelSupport =" + isApModelSupport());
        // Devices that support AP mode and are online on the local network first ask the camera
        // for its current AP state. The answer decides between the reduced AP item set and the
        // normal branches in doOtherMode. A failed query falls back to doOtherMode.
        if (isApModelSupport()) {
            queryApMode();
        } else {
            doOtherMode();
        }
    }

    /**
     * Looks up a dynamic setting config by code. If that config has an operate callback, the
     * callback gets the value and the continuation and decides whether to call onContinue. In
     * every other case the continuation runs at once. For example, a click on an item with no
     * registered config goes straight to callback.onContinue(), which calls that item's onOperate.
     */
    private void beforeOperate(String code, Object value, IThingCameraSettingInterceptCallback callback) {
        ThingCameraSettingConfigBean configBean = DynamicSettingManagerV2.getInstance().isConfig(code);
        boolean isNotNullBean = configBean != null;
        IThingCameraSettingOperateCallback operateCallback = null;
        boolean isNotNullCallback= false;
        if (isNotNullBean) {
            operateCallback = configBean.getOperateCallback();
            isNotNullCallback = operateCallback != null;
        }
        if (isNotNullBean && isNotNullCallback) {
            operateCallback.onOperate(value, callback);
        } else {
            callback.onContinue();
        }
    }

    /**
     * The branches are checked in a fixed order: station, then share, then toco, then an AP-direct
     * device that is online locally, then the product-config path. A device that is both a station
     * and shared takes the station branch. The firmware version check runs before any branch.
     */
    private void doOtherMode() {
        checkVersion();
        if (isStation()) {
            initStationItems();
        } else if (isShare()) {
            initShareItems();
        } else if (isToco()) {
            initTocoItems();
        } else if (DeviceInfoUtils.isApDirectDev(getDevId()) && mDeviceBean.getIsLocalOnline()) {
            initAllFuncList();
        } else {
            getProductConfig();
        }

    }

    /**
     * Parses value.toString() as a JSON object. Any parse exception is printed and leaves
     * jsonObject null, which gives false. For example, a payload of {"is_ap":1} on a locally
     * online device gives true. {"is_ap":0}, a payload without "is_ap", or null all give false;
     * Objects.equals handles a missing key, whose value comes back as null.
     */
    private boolean isApModeOpen(Object value) {
        JSONObject jsonObject = null;
        try {
            if (value != null) {
                jsonObject = JSON.parseObject(value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject != null && Objects.equals(jsonObject.getInteger("is_ap"), 1) &&
                mDeviceBean != null && mDeviceBean.getIsLocalOnline();
    }

    /**
     * 处理固件升级事件
     *
     * @param event 本地事件
     */
    private void firmwareVersionDeal(CameraNotifyModel event) {
        // REQUEST_STATUS passes the event's object to resultSuccess under code 1402. OVER only
        // posts 2086. Every other sub-action is ignored.
        switch (event.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(1402, event.getObj());
                break;
            case OVER:
                L.d(TAG, "get a firmwareVersionDeal OVER");
                mHandler.sendEmptyMessage(2086);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the current home's integrations and uses only entries whose group parses to 2. It
     * matches each entry's name key against the call-service and SMS-service tags. A matched item
     * is marked supported and gets its remark and URL. If any match happens, the value-added title
     * is shown and 1203 is posted.
     */
    private void getAddValueService() {
        if (panelMoreBusiness == null) {
            return;
        }
        panelMoreBusiness.requestThirdIntegration(FamilyManagerUtils.getCurrentHomeId(), new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> result, String errorMessage) {
                L.e(TAG, "requestThirdIntegration failed :" + errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> result, String errorMessage) {
                if (result == null || result.isEmpty()) return;
                try {
                    boolean isExist = false;
                    long homeId = FamilyManagerUtils.getCurrentHomeId();
                    for (ThirdIntegrationBean bean : result) {
                        // Integer.parseInt throws on a group that is not a number. The outer catch
                        // then drops the rest of the loop, so entries after that one are not
                        // examined.
                        if (Integer.parseInt(bean.getGroup()) != 2) {
                            continue;
                        }

                        if (callServiceFunc != null && Objects.equals(bean.getNameKey(), FuncCallService.ADD_VALUE_CALL_SERVICE_TAG)) {
                            callServiceFunc.setSupport(true);
                            // When isNeedDeal is set, the parameters clientId, homeId and lang are
                            // appended in that order after any query the URL already has;
                            // Uri.Builder encodes each value. Otherwise the server URL is used as
                            // it comes.
                            Uri.Builder builder = Uri.parse(bean.getUrl()).buildUpon();
                            if (bean.isIsNeedDeal()) {
                                builder.appendQueryParameter("clientId", Wgine.appId)
                                        .appendQueryParameter("homeId", String.valueOf(homeId))
                                        .appendQueryParameter("lang", Locale.getDefault().getLanguage());
                            }
                            String url = builder.build().toString();
                            callServiceFunc.setInfo(bean.getRemark(), url);
                            // isExist takes the support flag of the service matched last. Since
                            // setSupport(true) has just been called, each match leaves it true
                            // unless the item's isSupport returns otherwise.
                            isExist = callServiceFunc.isSupport();
                        }

                        if (smsServiceFunc != null && Objects.equals(bean.getNameKey(), FuncSMSService.ADD_VALUE_SMS_SERVICE_TAG)) {
                            smsServiceFunc.setSupport(true);
                            Uri.Builder builder = Uri.parse(bean.getUrl()).buildUpon();
                            if (bean.isIsNeedDeal()) {
                                builder.appendQueryParameter("clientId", Wgine.appId)
                                        .appendQueryParameter("homeId", String.valueOf(homeId))
                                        .appendQueryParameter("lang", Locale.getDefault().getLanguage());
                            }
                            String url = builder.build().toString();
                            smsServiceFunc.setInfo(bean.getRemark(), url);
                            isExist = smsServiceFunc.isSupport();
                        }
                    }

                    if (isExist) {
                        if (addValueTitleFunc != null) {
                            addValueTitleFunc.setSupport(true);
                        }
                        mHandler.sendEmptyMessage(1203);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * Asks the server whether the device is frozen; this runs only when the product has a 4G
     * config. A failed request shows the network-error toast and treats the device as frozen,
     * which builds the offline item set. A reply with status "FREEZE" does the same. Any other
     * status falls through to the privacy check and then to online mode.
     */
    private void getFrozenStatue() {
        if (panelMoreBusiness == null) {
            return;
        }
        panelMoreBusiness.getDeviceFreeze(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(1000001, R.string.network_error));
                setFrozenModeAction();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String errorMessage) {
                String isFreeze = result.getString("status");
                if ("FREEZE".equals(isFreeze)) {
                    setFrozenModeAction();
                } else if (isPrivateMode()) {
                    setPrivacyModeAction();
                } else {
                    setOnlineModeAction();
                }
            }
        });
    }

    /**
     * The server's Boolean reply sets whether the PC client item is supported. A refresh is posted
     * only if funcPCClient exists. Failures are only logged, so the item keeps its earlier state.
     */
    private void getIPCStationAuth() {
        if (panelMoreBusiness == null) {
            return;
        }
        panelMoreBusiness.getIPCStationAuth(getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String errorMessage) {
                L.e(TAG, "getIPCStationAuth failed :" + errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String errorMessage) {
                if (funcPCClient != null) {
                    funcPCClient.setSupport(result);
                    mHandler.sendEmptyMessage(1203);
                }
            }
        });
    }

    /**
     * Creates a new interactor on each call. The list is rebuilt once as soon as support is known,
     * and again when the notice status arrives. For example, if the device supports the notice and
     * it is switched on, the first rebuild still uses the old isOfflineNotice and the second uses
     * true. Unsupported devices get only the first rebuild.
     */
    private void getOfflineNotice() {
        offLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
        offLineInteractor.getIsSupportOffLine(getDevId(),
                new OffLineInteractor.IsSupportOffLineCallback() {
                    @Override
                    public void isSupportOffLine(boolean isSupport) {
                        isSupportOfflineNotice = isSupport;
                        initAllFuncList();
                        if (!isSupport) {
                            return;
                        }
                        if (offLineInteractor != null) {
                            offLineInteractor.getOffLineStatus(getDevId(),
                                    new OffLineInteractor.OffLineStatusCallback() {
                                        @Override
                                        public void offLineStatus(boolean isOffLine) {
                                            isOfflineNotice = isOffLine;
                                            initAllFuncList();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * The 4G traffic config is cached in preferences scoped to the product id rather than the
     * device id. A cache hit sets isProductConfig4g without any network call. On a miss, only the
     * first reply entry whose product id matches is checked, and only a non-empty 4G value is
     * stored. showModeAction runs after any successful reply. A failed request shows the
     * network-error toast and builds the offline item set.
     */
    private void getProductConfig() {
        if (mDeviceBean == null) return;
        String productId = mDeviceBean.getProductId();
        SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, productId);
        String value = util.getStringValue("spu_ipc_product_config_4g", null);
        if (TextUtils.isEmpty(value)) {
            List<String> request = new ArrayList<>();
            request.add(productId);
            // The request body is a JSON array that holds this single product id, for example
            // ["p1"] for product id p1.
            String requestShow = JSON.toJSONString(request);
            hBusiness.getProductConfig(requestShow, new Business.ResultListener<ArrayList<ProductConfigBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<ProductConfigBean> result, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getMessage(1000001, R.string.network_error));
                    setOfflineModeAction();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductConfigBean> result, String errorMessage) {
                    if (result != null && result.size() > 0) {
                        for (ProductConfigBean bean : result) {
                            if (!productId.equals(bean.getProductId())) {
                                continue;
                            }

                            if (bean.getConfigMetas() != null) {
                                String config4g = bean.getConfigMetas().getTrafficRenewal4g();
                                if (!TextUtils.isEmpty(config4g)) {
                                    util.putStringValue("spu_ipc_product_config_4g", config4g);
                                    isProductConfig4g = true;
                                }

                            }
                            break;
                        }
                    }
                    showModeAction();
                }
            });
        } else {
            isProductConfig4g = true;
            showModeAction();
        }
    }

    /**
     * Runs on every initOther call, so each rebuild sends a new request. The manual item becomes
     * supported, gets a URL and triggers a refresh only if the instruction is visible and has a
     * non-empty URL. Otherwise its earlier state is kept.
     */
    private void getProductManual() {
        if (recommendGoodsBusiness == null) {
            return;
        }
        recommendGoodsBusiness.queryShowInstruction(getProductId(), new Business.ResultListener<InstructionBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, InstructionBean instructionBean, String errorMessage) {
                L.e(TAG, "getProductManual failed :" + errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, InstructionBean instructionBean, String errorMessage) {
                L.d(TAG, "getProductManual failed :" + bizResponse);
                if (instructionBean != null && instructionBean.isVisible()
                        && !TextUtils.isEmpty(instructionBean.getUrl()) && funcProductManual != null) {
                    funcProductManual.setSupport(true);
                    funcProductManual.setUrl(instructionBean.getUrl());
                    mHandler.sendEmptyMessage(1203);
                }
            }
        });
    }

    /**
     * The country code is the current user's phone code, and an empty code skips the query. Any
     * exception on the way, such as a missing user instance, is swallowed. A positive reply marks
     * the mall item supported and sets its jump URL, but posts a refresh only when
     * thingMallFunc.isRender() is true.
     */
    private void getRecommendGoodsStatus() {
        try {
            String countryCode = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getPhoneCode();
            String productId = mDeviceBean.getProductId();
            if (!TextUtils.isEmpty(countryCode)) {
                recommendGoodsBusiness.querySupportRecommendGoods(countryCode, productId, new Business.ResultListener<RecommendGoodsBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, RecommendGoodsBean recommendGoodsBean, String errorMessage) {
                        L.e(TAG, "querySupportRecommendGoods failed :" + errorMessage);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, RecommendGoodsBean recommendGoodsBean, String errorMessage) {
                        if (thingMallFunc != null && recommendGoodsBean.getAccess()) {
                            thingMallFunc.setSupport(true);
                            thingMallFunc.setUrl(recommendGoodsBean.getJumpUrl());
                            if (thingMallFunc.isRender()) {
                                mHandler.sendEmptyMessage(1203);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Whatever the reply, the list is rebuilt, so third-party items appear only in the rebuild
     * that follows a successful reply.
     */
    private void getThirdSupportList() {
        if (panelMoreBusiness == null) {
            return;
        }
        panelMoreBusiness.getThirdPartyInfo(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> result, String errorMessage) {
                initAllFuncList();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> result, String errorMessage) {
                mThirdSupportList.clear();
                if (result != null && result.size() > 0) {
                    for (final ThirdIntegrationBean bean : result) {
                        // Checks one bit of the device attribute mask per integration. For
                        // example, with attribute 8 (binary 1000) and attributeSign 3, 1L<<3 is 8
                        // and 8&8 is non-zero, so the entry is kept; sign 2 gives 4&8 = 0 and it
                        // is dropped. Using 1L keeps the shift in 64 bits. The entry with id 13 is
                        // always left out.
                        if (mDeviceBean != null && ((mDeviceBean.getAttribute() & (1l << bean.getAttributeSign())) != 0) && bean.getId() != 13) {
                            mThirdSupportList.add(transferThirdControlBean(bean));
                        }
                    }
                }
                initAllFuncList();
            }
        });
    }

    /**
     * The AI header is shown only when the camera reports face recognition support. The face
     * detection item is added either way.
     */
    private void initAI() {
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.FACE_HEADER.getName(), R.string.ipc_settings_ai, mMQTTCamera.isSupportFaceRecognition()));
        mAllFuncList.add(new FaceDetectModel(mMQTTCamera, 1229));
    }

    /**
     * The value-added header starts out visible only when cloud storage is supported. The call and
     * SMS items start fresh on each call and become supported only when getAddValueService's reply
     * matches them. Each call also sends a new request.
     */
    private void initAddValueService() {
        FuncVideoCloudStore cloudStoreFunc = new FuncVideoCloudStore(1223, mMQTTCamera, isProductConfig4g);
        boolean isCloudStoreSupport = cloudStoreFunc.isSupport();
        callServiceFunc = new FuncCallService(1332);
        smsServiceFunc = new FuncSMSService(1333);
        boolean isSupport = isCloudStoreSupport;
        addValueTitleFunc = new FuncDynamicTitle(DynamicSettingItemName.VALUE_ADD_HEADER.getName(), R.string.ipc_settings_page_value_added_services_txt, isSupport);
        mAllFuncList.add(addValueTitleFunc);
        mAllFuncList.add(cloudStoreFunc);
        mAllFuncList.add(smsServiceFunc);
        mAllFuncList.add(callServiceFunc);
        getAddValueService();
    }

    /**
     * A full rebuild: it clears the list first and returns with it empty if there is no device
     * bean. Public items and the mall item are always added, the sections between them only when
     * online, and the "other" section always last. The order here sets the default section order
     * before getListShowData processes the list.
     */
    private void initAllFuncList() {
        mAllFuncList.clear();
        if (mDeviceBean == null) return;
        initPublicItems();
        initThingMallItem();
        if (inOnline()) {
            initThirdSupport();
            initBasic();
            initSenior();
            initGateway();
            initStorage();
            initAI();
            initAddValueService();
            initOffline();
        }
        initOther();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * These items are added unconditionally, so whether each one counts as supported is left to
     * the item itself. The two common items are tied to the DP codes "record_speaker_vol" and
     * "turn_off_screen". The enum item gets its level labels from DPModel.
     */
    private void initBasic() {
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.ipc_settings_page_basic_function_txt));
        mAllFuncList.add(new FuncDeviceSleepSwitch(mMQTTCamera, 1227));
        mAllFuncList.add(new FuncBaseSetting(getDevId(), mMQTTCamera, 1210));
        mAllFuncList.add(new FuncBaseNightVisionMode(mMQTTCamera, 1234));
        mAllFuncList.add(new FuncBaseNightMode(mMQTTCamera, 1230));
        mAllFuncList.add(new FuncBaseDisplayAdjust(mMQTTCamera, 1111));
        mAllFuncList.add(new FuncVoiceAdjustSetting(1235, mMQTTCamera));
        mAllFuncList.add(new FuncBaseCameraMode(mMQTTCamera, 1231));
        mAllFuncList.add(new FuncBaseCollisionAlert(1240, mMQTTCamera));
        mAllFuncList.add(new FuncBaseMessagePush(1241, mMQTTCamera));
        mAllFuncList.add(new FuncCommonEnumItem(1242, mMQTTCamera, R.string.recorder_speaker_volume, "record_speaker_vol",
                DPModel.INSTANCE.getLevelDpMultiLanguage(mContext), DynamicSettingItemName.RECORDER_SPEAKER_VOL.getName()));
        mAllFuncList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.turn_off_the_screen_automatically, "turn_off_screen",
                DynamicSettingItemName.AUTO_TURN_OFF_SCREEN.getName()));
    }

    /**
     * The gateway header is visible only for category "sp" with category code "wf_zig_sp" or
     * "wf_sub_sp". The gateway item is added in every case.
     */
    private void initGateway() {
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.GATEWAY_HEADER.getName(), R.string.thing_gateway, isSupportGateway()));
        mAllFuncList.add(new FuncIPCGatewyModel(getDevId(), 1408));
    }

    /**
     * Both the header and the item read the offline-notice flags as they stand at this rebuild, so
     * getOfflineNotice has to rebuild again after those flags change.
     */
    private void initOffline() {
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.OFFLINE_HEADER.getName(), R.string.thing_activator_off_line_warn, isSupportOfflineNotice));
        mAllFuncList.add(new FuncDevOffline(1401, isSupportOfflineNotice, isOfflineNotice));
    }

    /**
     * The "other" section is shared by every mode except AP mode. The manual and PC-client items
     * are created once but queried again on each call. Sharing is left out for stations and
     * sub-devices. Firmware info appears when the device is online or AP-direct. Restart and reset
     * items are added only when online.
     */
    private void initOther() {
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.OTHER_HEADER.getName(), R.string.ipc_settings_page_other_function_txt));
        mAllFuncList.add(new FuncFeedback(1214));
        if (funcProductManual == null) {
            funcProductManual = new FuncProductManual(1339);
        }
        getProductManual();
        mAllFuncList.add(funcProductManual);
        if (!isStation() && !DeviceInfoUtils.isSubDevice(mDeviceBean)) {
            mAllFuncList.add(new FuncShare(1207));
        }
        if (AddShortcutUtils.isSupportShortcutItem(mContext, getDevId())) {
            mAllFuncList.add(new FuncAddDesktop(1236));
        }
        if (inOnline() || DeviceInfoUtils.isApDirectDev(getDevId())) {
            mAllFuncList.add(new FuncBaseFirmWareInfo(1025, mIPCOTAManager));
        }
        if (funcPCClient == null) {
            funcPCClient = new FuncPCClient(1334);
        }
        getIPCStationAuth();
        mAllFuncList.add(funcPCClient);
        // Remove is disabled unless the device is online and its restart item reports support. For
        // example, an online camera whose FuncRestartDev is unsupported passes true, and an
        // offline device always passes true.
        boolean isDisableRemoveDevice = true;
        if (inOnline()) {
            DevFunc devFunc = null;
            //nvr
            if (isNvrDevice(mDeviceBean)) {
                FuncResetPwd resetPwd = new FuncResetPwd(1305, mMQTTCamera);
                devFunc = new FuncRestartStationDev(1310, mMQTTCamera);
                boolean support = resetPwd.isSupport() || devFunc.isSupport();
                if (support && !DynamicSettingManager.getInstance().isDynamicConfigExist(mContext)) {
                    mAllFuncList.add(new FuncEmpty(DynamicSettingItemName.OTHER_SPACE_ITEM.getName()));
                }
                mAllFuncList.add(resetPwd);
            } else {
                devFunc = new FuncRestartDev(1225, mMQTTCamera);
            }
            mAllFuncList.add(devFunc);
            isDisableRemoveDevice = !devFunc.isSupport();
        }
        // NVR and DVR sub-devices get no remove item at all.
        if (!isNvrSubDevice(mDeviceBean)) {
            mAllFuncList.add(new FuncRemoveDev(1216, isDisableRemoveDevice));
        }
    }

    /**
     * The name item is added only when home data and the device bean both exist. It uses an empty
     * room name when the device has no room. Device info and manual are always added, and Wi-Fi
     * only when online.
     */
    private void initPublicItems() {
        if (HomeDataManagerUtil.getDataInstance() != null) {
            RoomBean roomBean = HomeDataManagerUtil.getDataInstance().getDeviceRoomBean(getDevId());
            String room = roomBean != null ? roomBean.getName() : "";
            if (mDeviceBean != null) {
                mAllFuncList.add(new FuncModifyDevName(getDeviceName(), mDeviceBean.getIconUrl(), room, 1206));
            }
        }
        //add device information
        mAllFuncList.add(new FuncDevInfo(1208));
        //add device manual
        mAllFuncList.add(new FuncManualAndSmart(1232));
        if (inOnline()) {
            mAllFuncList.add(new FuncWifi(mMQTTCamera, 1233));
        }
    }

    /**
     * The advanced items go into a temporary list first, so the header can be shown when at least
     * one of them is supported. For example, if only the PIR item reports support, the header is
     * visible. Calling isSupportAp() here also starts a network request that can later change the
     * AP item.
     */
    private void initSenior() {
        List<ICameraFunc> funcList = new ArrayList<>();
        // The common items here are tied to the DP codes "ipc_doorbell_disturb", "ipc_receiver"
        // and "ipc_auto_lock_screen". Each is also named by a DynamicSettingItemName used by the
        // dynamic display step.
        funcList.add(new FuncCommonItem(1337, mMQTTCamera, R.string.ipc_doorbell_do_not_disturb_title, "ipc_doorbell_disturb",
                DynamicSettingItemName.DOORBELL_NO_DISTURB.getName()));
        funcList.add(new FuncCameraAP(1215, isSupportAp()));
        funcList.add(new FuncBaseMotionMonitor(1211, mMQTTCamera));
        funcList.add(new FuncBaseRecordingTime(1238, mMQTTCamera));
        funcList.add(new FuncBaseParkingMode(1239, mMQTTCamera));
        funcList.add(new FuncBasePrivacyZone(1237, mMQTTCamera));
        funcList.add(new FuncPIRSetting(mMQTTCamera, 1220));
        funcList.add(new FuncPIRSensitivitySetting(mMQTTCamera, 1421));
        funcList.add(new FuncDevElectric(mMQTTCamera, 1219));
        funcList.add(new FuncBellChimeManager(mMQTTCamera, 1226));
        funcList.add(new FuncBackupNetwork(mMQTTCamera, 1336));
        funcList.add(new FuncSirenAdjust(mMQTTCamera, 1112));
        funcList.add(new FuncVideoLayout(mMQTTCamera, 1113));
        funcList.add(new FuncPresetPoint(mMQTTCamera, 1114));
        funcList.add(new FuncOnvifSetting(1410, mMQTTCamera));
        funcList.add(new FuncRemoteUnlock(1414, mMQTTCamera));
        funcList.add(new FuncAntiDismantle(mMQTTCamera, 1422));
        funcList.add(new ScreenSettingFun(mMQTTCamera, 1322));
        funcList.add(new RingToneSettingFun(mMQTTCamera, 1323));
        funcList.add(new FuncCommonItem(1244, mMQTTCamera, R.string.ipc_receiver, "ipc_receiver",
                DynamicSettingItemName.INDOOR_RECEIVER.getName()));
        funcList.add(new DoorbellMessageFun(mMQTTCamera, 1331));
        funcList.add(new FuncCarInspection(mMQTTCamera, 1325));
        funcList.add(new FuncNonCarInspection(mMQTTCamera, 1326));
        funcList.add(new FuncCommonEnumItem(1243, mMQTTCamera, R.string.emergency_video_sensor_sensitivity, "video_sensitivity",
                DPModel.INSTANCE.getLevelDpMultiLanguage(mContext), DynamicSettingItemName.EMERGENCY_VIDEO_SENSITIVITY.getName()));
        funcList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.time_iapse_video, "time_iapse_video",
                DynamicSettingItemName.TIME_LAPSE_VIDEO.getName()));
        funcList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.the_car_ahead, "car_ahead",
                DynamicSettingItemName.CAR_AHEAD.getName()));
        funcList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.distance_warning_of_the_vehicle_ahead, "warning_ahead",
                DynamicSettingItemName.WARNING_AHEAD.getName()));
        funcList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.traffic_light_recognition, "traffic_light_reco",
                DynamicSettingItemName.TRAFFIC_LIGHT_RECOGNITION.getName()));
        funcList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.speed_limit_sign, "speed_limit_sign",
                DynamicSettingItemName.SPEED_LIMIT_SIGN.getName()));
        funcList.add(new FuncCommonItem(1338, mMQTTCamera, R.string.ipc_auto_lock_screen_title, "ipc_auto_lock_screen",
                DynamicSettingItemName.IPC_AUTO_LOCK_SCREEN.getName()));
        boolean isAdvanceSupport = false;
        for (int i = 0; i < funcList.size(); i++) {
            if (funcList.get(i).isSupport()) {
                isAdvanceSupport = true;
                break;
            }
        }
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.ADVANCE_HEADER.getName(), R.string.ipc_setting_advanced_setting, isAdvanceSupport));
        mAllFuncList.addAll(funcList);
    }

    /**
     * Builds the reduced item set for a device shared with the user, without clearing the list
     * first. Basic settings appear only when "callmode_count" is stored as exactly 2; the default
     * -1 hides them. The name of the user who shared the device is filled in later by
     * updateShareFrom.
     */
    private void initShareItems() {
        mAllFuncList.add(new FuncDevFrom());
        mAllFuncList.add(new FuncDevInfo(1208));
        if (sharedPreferencesUtil.getIntValue("callmode_count", -1) == 2) {
            mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.ipc_settings_page_basic_function_txt));
            mAllFuncList.add(new FuncBaseSetting(getDevId(), mMQTTCamera, 1210));
        }
        initThingMallItem();
        // 其他功能
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.OTHER_HEADER.getName(), R.string.ipc_settings_page_other_function_txt));
        mAllFuncList.add(new FuncFeedback(1214));
        mAllFuncList.add(new FuncDevShareRemove(1217));

        if (mDeviceBean != null) {
            // A failed share-info request is ignored, so the share-from item keeps its initial
            // text.
            panelMoreBusiness.getShareDevFromInfo(mDeviceBean.getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, ShareInfoBean result, String errorMessage) {
                    if (result != null) {
                        updateShareFrom(result);
                    }
                }

                @Override
                public void onFailure(BusinessResponse bizResponse, ShareInfoBean result, String errorMessage) {

                }
            });
        }
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Builds the base-station item set. Each header is visible only when the camera reports the
     * matching station capability; advanced settings need station detection or doorbell settings.
     * The station cloud-store item and the "other" section are added whether or not the station is
     * online.
     */
    private void initStationItems() {
        initPublicItems();
        if (inOnline()) {
            mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.ipc_settings_page_basic_function_txt, mMQTTCamera.isSupportStationIndicatorLight()));
            mAllFuncList.add(new FuncStationIndicatorLight(mMQTTCamera));
            mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.STORAGE_HEADER.getName(), R.string.ipc_settings_page_storage_txt, FuncStationSDSetting.isSupportStationStorage(mMQTTCamera)));
            mAllFuncList.add(new FuncStationSDSetting(1302, mMQTTCamera));
            mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.ADVANCE_HEADER.getName(), R.string.ipc_setting_advanced_setting, isSupportStationAdvancedSet(mMQTTCamera)));
            mAllFuncList.add(new FuncStationAlarmSetting(1320, mMQTTCamera));
            mAllFuncList.add(new FuncStationDoorbellSetting(1321, mMQTTCamera));
        }
        mAllFuncList.add(new FuncStationCloudStore(1409, mMQTTCamera));
        initOther();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Record support is worked out once and given both to the record header and to the record
     * item, so the two always agree.
     */
    private void initStorage() {
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.STORAGE_HEADER.getName(), R.string.ipc_settings_page_storage_txt, FuncSDSetting.isSupportSDCard(mMQTTCamera)));
        mAllFuncList.add(new FuncSDSetting(1213, mMQTTCamera));
        boolean isSupport = FuncRecordSetting.isSupportRecord(getDevId(), mMQTTCamera, mMQTTGWCamera);
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.RECORD_HEADER.getName(), R.string.ipc_basic_record, isSupport));
        mAllFuncList.add(new FuncRecordSetting(1329, isSupport));
        mAllFuncList.add(new PlayBackSettingFun(mMQTTCamera, 1330));
    }

    /**
     * The mall item and its recommendation request are created only once per model. The contains
     * check stops a second copy when the list already holds it, as it can in setOfflineModeAction,
     * which appends without clearing.
     */
    private void initThingMallItem() {
        if (thingMallFunc == null) {
            thingMallFunc = new FuncThingMall(getDevId());
            getRecommendGoodsStatus();
        }
        if (!mAllFuncList.contains(thingMallFunc)) {
            mAllFuncList.add(thingMallFunc);
        }
    }

    /**
     * Besides being in a rendered mode, this section needs the cloud online flag and at least one
     * kept integration. The item gets id -1 and the model's own mThirdSupportList.
     */
    private void initThirdSupport() {
        if (mDeviceBean != null && mDeviceBean.getIsOnline() && mThirdSupportList != null && mThirdSupportList.size() > 0) {
            mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.THIRD_PARTY_HEADER.getName(), R.string.ipc_settings_page_third_party_control_txt));
            mAllFuncList.add(new FuncOtherSupport(-1, mThirdSupportList));
        }
    }

    /**
     * Builds the reduced item set for devices whose UI name is "TOSEECamera". The device-control
     * items are added only when online, and the "other" section is always last.
     */
    private void initTocoItems() {
        initPublicItems();
        initThingMallItem();
        if (inOnline()) {
            mAllFuncList.add(new FuncDevElectric(mMQTTCamera, 1219));
            mAllFuncList.add(new FuncBaseSetting(getDevId(), mMQTTCamera, 1210));
            mAllFuncList.add(new FuncPIRSetting(mMQTTCamera, 1220));
            mAllFuncList.add(new FuncBaseSoundCheck(1327, 1328, mMQTTCamera));
            mAllFuncList.add(new FuncBaseMotionMonitor(1211, mMQTTCamera));
            mAllFuncList.add(new FuncSDSetting(1213, mMQTTCamera));
        }
        initOther();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Uses the camera's cached AP model rather than a remote query; DEVICE_STATUS events rely on
     * this.
     */
    private boolean isApModeOpen() {
        return isApModeOpen(mMQTTCamera.getCurrentApModel());
    }

    /**
     * Only devices whose UI name is "ipcBaseStation" are checked. Their category is read from a
     * fresh bean taken from home data. "nvr" and "dvr" give true, while "ipc" and any other
     * category give false, as does a bean missing from home data.
     */
    private boolean isNvrDevice(DeviceBean deviceBean) {
        boolean isNvr = false;
        if (deviceBean != null) {
            if ("ipcBaseStation".equals(deviceBean.getUiName())) {
                DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getDevId());
                if (bean == null) return false;
                switch (bean.getProductBean().getCategory()) {
                    case "nvr":
                    case "dvr":
                        isNvr = true;
                        break;
                    case "ipc":
                    default:
                        break;
                }
            }
        }
        return isNvr;
    }

    /**
     * Returns the cached preference value at once and starts a server request whose reply may
     * correct the AP item later. For example, if the cache says false and the server says true,
     * the reply marks FuncCameraAP supported, posts 1203 and stores true for the next build.
     */
    private boolean isSupportAp() {
        isSupportAp = false;
        if (sharedPreferencesUtil != null) {
            isSupportAp = sharedPreferencesUtil.getBooleanValue("mode_ap_support", false);
        }
        requestApBusiness();
        return isSupportAp;
    }

    /**
     * For example, category "sp" with category code "wf_sub_sp" gives true; category "sp" with any
     * other code, or a device missing from home data, gives false.
     */
    private boolean isSupportGateway() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String category = deviceBean.getProductBean().getCategory();
            String categoryCode = deviceBean.getProductBean().getCategoryCode();
            if ("sp".equals(category) && (("wf_zig_sp".equals(categoryCode) || ("wf_sub_sp".equals(categoryCode))))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status 2 posts 1404 only when the event came from this model instance, which the caller
     * finds by comparing identity hash codes. Any other status posts 1405 whoever sent the event.
     */
    private void pirDeal(CameraNotifyModel event, boolean includeMsg) {
        if (event.getStatus() == 2) {
            if (includeMsg) {
                mHandler.sendEmptyMessage(1404);
            }
        } else {
            mHandler.sendEmptyMessage(1405);
        }
    }

    /**
     * Asks the camera remotely for the "ipc_ap_mode" DP. An open AP mode builds the reduced AP
     * item set. A closed AP mode, or a failed query, goes on to doOtherMode. Without a camera
     * manager nothing is built at all.
     */
    private void queryApMode() {
        if (mMQTTCamera == null) return;
        mMQTTCamera.queryValueByDPCodeRemote("ipc_ap_mode", new IQueryDpsCallback<Object>() {
            @Override
            public void onQueryDpsFail(String dps, String errorCode, String errorMsg) {
                L.i(TAG, "onQueryDpsFail ");
                doOtherMode();
            }

            @Override
            public void onQueryDpsSuccess(String dps, Object data) {
                isApOpened = isApModeOpen(data);
                L.i(TAG, "isApOpened is " + isApOpened);
                if (isApOpened) {
                    initApModeDeviceItems();
                } else {
                    doOtherMode();
                }
            }
        }, Object.class);
    }

    /**
     * Reads "businessResult" from the server reply. The AP item is updated and the list refreshed
     * only when the reply differs from the current value. The field is then set, to false when the
     * reply is null, and stored in preferences. Failures leave both the field and the cache as
     * they are.
     */
    private void requestApBusiness() {
        if (panelMoreBusiness == null) {
            return;
        }
        panelMoreBusiness.getAPStatus(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String errorMessage) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String errorMessage) {
                if (result != null) {
                    final boolean isSupport = result.getBoolean("businessResult");
                    if (isSupport != isSupportAp) {
                        for (ICameraFunc cameraFunc : mAllFuncList) {
                            if (cameraFunc instanceof FuncCameraAP) {
                                ((FuncCameraAP) cameraFunc).setSupport(isSupport);
                                mHandler.sendEmptyMessage(1203);
                                break;
                            }
                        }
                    }
                    isSupportAp = isSupport;
                } else {
                    isSupportAp = false;
                }
                if (sharedPreferencesUtil != null) {
                    sharedPreferencesUtil.putBooleanValue("mode_ap_support", isSupportAp);
                }
            }
        });
    }

    /**
     * Offline devices always get the offline set. For online devices a 4G product config takes
     * priority, because it first needs the frozen-status request. Without one, sleep mode chooses
     * the privacy set, and otherwise the online path runs.
     */
    private void showModeAction() {
        if (!inOnline()) {
            setOfflineModeAction();
            return;
        }

        if (isProductConfig4g) {
            getFrozenStatue();
        } else if (isPrivateMode()) {
            setPrivacyModeAction();
        } else {
            setOnlineModeAction();
        }
    }

    /**
     * Acts only on sleep events tagged with this instance's identity hash, and never for shared
     * devices. It rebuilds as the privacy set when sleep is on and supported. Otherwise it starts
     * the online path, which rebuilds the list through its callbacks.
     */
    private void sleepDeal(CameraNotifyModel event) {
        L.i(TAG, event.toString());
        if (event.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        if (isShare()) {
            return;
        }
        L.i(TAG, "isPrivateMode =" + isPrivateMode());
        if (isPrivateMode()) {
            setPrivacyModeAction();
        } else {
            setOnlineModeAction();
        }
    }

    /**
     * Copies the display fields into a new control bean. When isNeedDeal is set, the URL also gets
     * clientId, the app's integer appId resource, the current home id and the language, in that
     * order; otherwise the server URL is kept as it is.
     */
    private ThirdControlBean transferThirdControlBean(ThirdIntegrationBean bean) {
        ThirdControlBean rtn = new ThirdControlBean();
        rtn.setAttributeKey(bean.getAttributeKey());
        rtn.setAttributeSign(bean.getAttributeSign());
        rtn.setIcon(bean.getIconV2());
        rtn.setWidgetUrl(bean.getWidgetUrl());
        rtn.setId(bean.getId());
        rtn.setRemark(bean.getRemark());
        if (bean.isIsNeedDeal()) {
            Uri.Builder builder = Uri.parse(bean.getUrl()).buildUpon();
            builder.appendQueryParameter("clientId", Wgine.appId)
                    .appendQueryParameter("appId", MicroContext.getApplication().getResources().getInteger(R.integer.appId) + "")
                    .appendQueryParameter("homeId", FamilyManagerUtils.getCurrentHomeId() + "")
                    .appendQueryParameter("lang", Locale.getDefault().getLanguage());
            rtn.setUrl(builder.build().toString());
        } else {
            rtn.setUrl(bean.getUrl());
        }
        rtn.setGroup(bean.getGroup());
        return rtn;
    }

    /**
     * Updates only the first FuncDevFrom in the list and refreshes. If the list holds none,
     * nothing happens.
     */
    private void updateShareFrom(ShareInfoBean result) {
        for (ICameraFunc func : mAllFuncList) {
            if (func instanceof FuncDevFrom) {
                ((FuncDevFrom) func).setShareFrom(result.getShareName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    /**
     * Publishes the "motion_tracking" DP through the PTZ manager and reports failure with 1406 and
     * success with 1407. Without a camera manager no message is sent.
     */
    @Override
    public void enableMotionTracking(boolean isChecked) {
        if (mMQTTCamera != null) {
            mMQTTCamera.getPTZManager().publishDps("motion_tracking", isChecked, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    mHandler.sendEmptyMessage(1406);
                }

                @Override
                public void onSuccess() {
                    mHandler.sendEmptyMessage(1407);
                }
            });
        }
    }

    /**
     * Returns null when the device bean is missing; callers such as the preferences helper and the
     * business requests receive that null as it is.
     */
    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    /**
     * If a dynamic setting config is saved locally, the items are sorted by it. Otherwise
     * DynamicSettingManagerV2 processes the full list for this device id. In both cases the whole
     * mAllFuncList is passed in, supported or not.
     */
    @Override
    public List<IDisplayableItem> getListShowData() {
        if (DynamicSettingManager.getInstance().isDynamicConfigExist(mContext)) {
            return DynamicSettingManager.getInstance().getSortedDisplayItem(mContext, mAllFuncList);
        } else {
            return DynamicSettingManagerV2.getInstance().processDisplayItem(mContext, getDevId(), mAllFuncList);
        }
    }

    /**
     * An Integer value is used directly; any other non-null value is parsed from its string form.
     * For example, "3" gives 3, while null or "high" gives 0, the latter because the
     * NumberFormatException is caught.
     */
    @Override
    public int getPIRValue() {
        int pir = 0;
        try {
            Object value = mMQTTCamera.getPIR();
            if (value instanceof Integer) {
                pir = (int) value;
            } else {
                pir = value != null ? Integer.parseInt(String.valueOf(value)) : 0;
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        return pir;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    /**
     * The AP-mode set has only the basic, advanced, gateway and storage sections; public items,
     * value-added services and the "other" section are left out. It clears the list first, so it
     * replaces whatever was built before.
     */
    public void initApModeDeviceItems() {
        mAllFuncList.clear();
        initBasic();
        initSenior();
        initGateway();
        initStorage();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Unregisters the name listener and destroys each business object, then sets it to null. After
     * that, the null checks at the top of the request methods make any later calls return early.
     * Clearing offLineInteractor turns setOfflineNotice into a no-op. The OTA manager is destroyed
     * but kept, and the base class is cleaned up last.
     */
    @Override
    public void onDestroy() {
        if (mAbsDeviceService != null) {
            mAbsDeviceService.unregisterDeviceServiceListener(mDevNameChangeListener);
        }
        if (panelMoreBusiness != null) {
            panelMoreBusiness.onDestroy();
            panelMoreBusiness = null;
        }
        if (recommendGoodsBusiness != null) {
            recommendGoodsBusiness.onDestroy();
            recommendGoodsBusiness = null;
        }
        if (hBusiness != null) {
            hBusiness.onDestroy();
            hBusiness = null;
        }
        offLineInteractor = null;
        if (mIPCOTAManager != null) {
            mIPCOTAManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceDpUpdate(String dpId) {
        super.onDeviceDpUpdate(dpId);
        // Only these three DP codes cause a refresh here; every DP still goes to the base class
        // first.
        if ("ipc_anti_dismantle".equals(dpId) ||
                "basic_nightvision".equals(dpId) || "pir_switch".equals(dpId)) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    /**
     * Any dot event refreshes the list without rebuilding it.
     */
    public void onEventMainThread(DevPanelMoreDotEventModel eventModel) {
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Every item whose id matches goes through beforeOperate with its dynamicTypeName, not only
     * the first. An id with no matching item still goes through beforeOperate, using the raw id as
     * the config code and an empty continuation, so a registered config callback can handle
     * entries that are not in this list.
     */
    @Override
    public void onOperateClickItem(String id) {
        boolean isMatch = false;
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.getId().equals(id)) {
                isMatch = true;
                beforeOperate(cameraFunc.dynamicTypeName(), null, () -> cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler));
            }
        }
        if (!isMatch) {
            beforeOperate(id, null, () -> {
            });
        }
    }

    /**
     * Works like the click path, but the checked state is boxed and passed both to the config hook
     * and to the item's SWITCH operation.
     */
    @Override
    public void onOperateSwitchItem(String id, boolean isChecked) {
        boolean isMatch = false;
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.getId().equals(id)) {
                isMatch = true;
                beforeOperate(cameraFunc.dynamicTypeName(), isChecked, () -> cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler));
            }
        }
        if (!isMatch) {
            beforeOperate(id, isChecked, () -> {
            });
        }
    }

    /**
     * Sends the mode stored by setPIRValue. If nothing has been stored, it posts 1202 and sends
     * nothing.
     */
    @Override
    public void publishPIR() {
        if (mPIRMode != null) {
            mMQTTCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(1202);
        }
    }

    /**
     * selfRemove is set and the SelfRemove event is posted before the removal request is sent. On
     * success, earlier activities are closed, 1200 is posted and the device service is told. On
     * failure the code and message are reported under 1201.
     */
    @Override
    public void removeDevice() {
        if (mMQTTCamera.getThingDevice() == null) {
            return;
        }
        selfRemove = true;
        ThingSmartSdk.getEventBus().post(new SelfRemove(getDevId()));
        mMQTTCamera.getThingDevice().removeDevice(new IResultCallback() {
            @Override
            public void onSuccess() {
                EventSender.closeBeforeActivity();
                mHandler.sendEmptyMessage(1200);
                if (mAbsDeviceService != null && mDeviceBean != null) {
                    mAbsDeviceService.onDeviceRemoved(mDeviceBean.getDevId());
                }
            }

            @Override
            public void onError(String code, String error) {
                resultError(1201, code, error);
            }
        });
    }

    /**
     * Removes a shared device through the panel business call rather than the device object, with
     * the same 1200 and 1201 reporting as removeDevice. Without a device bean nothing is sent.
     */
    @Override
    public void removeShareDevice() {
        if (mDeviceBean != null) {
            selfRemove = true;
            ThingSmartSdk.getEventBus().post(new SelfRemove(getDevId()));
            panelMoreBusiness.removeShareDev(mDeviceBean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean result, String errorMessage) {
                    resultError(1201, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean result, String msg) {
                    mHandler.sendEmptyMessage(1200);
                    if (mAbsDeviceService != null && mDeviceBean != null) {
                        mAbsDeviceService.onDeviceRemoved(mDeviceBean.getDevId());
                    }
                }
            });
        }
    }

    /**
     * Publishes true to the "nvr_pwd_reset" DP and shows a toast for success or failure.
     */
    @Override
    public void resetNvrPwd() {
        if (mMQTTCamera == null) {
            return;
        }
        mMQTTCamera.publishDP("nvr_pwd_reset", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(1000001, R.string.nvr_continue_operation));
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getMessage(1000001, R.string.fail));
            }
        });
    }

    @Override
    public void restartDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableRestartDevice(true);
        }
    }

    @Override
    public void restartStationDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableRestartStationDevice(true);
        }
    }

    /**
     * Appends the public, mall, value-added and "other" sections without clearing the list, then
     * refreshes. Frozen devices use this same set.
     */
    public void setOfflineModeAction() {
        initPublicItems();
        initThingMallItem();
        initAddValueService();
        initOther();

        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Works only after getOfflineNotice has created the interactor, and is a no-op otherwise. On
     * success the flag and the FuncDevOffline item are updated, the list is refreshed and 1030 is
     * posted with arg 0 and the reply. On failure 1030 is posted with arg 1.
     */
    @Override
    public void setOfflineNotice(final boolean isChecked) {
        if (offLineInteractor != null) {
            offLineInteractor.updateOfflineStatus(
                    getDevId(),
                    isChecked,
                    new OffLineInteractor.UpdateOfflineStatusListener() {
                        @Override
                        public void onUpdateSuccess(UpdateOffLineBean result) {
                            isOfflineNotice = isChecked;
                            for (ICameraFunc func : mAllFuncList) {
                                if (func instanceof FuncDevOffline) {
                                    ((FuncDevOffline) func).setSupport(isOfflineNotice);
                                    mHandler.sendEmptyMessage(1203);
                                    break;
                                }
                            }
                            mHandler.sendMessage(MessageUtil.getMessage(1030, 0, result));
                        }

                        @Override
                        public void onUpdateFailure(boolean errorCode) {
                            mHandler.sendMessage(MessageUtil.getMessage(1030, 1));
                        }
                    }
            );
        }
    }

    /**
     * Starts two independent requests, and each of them rebuilds the whole list when it answers.
     * Because each rebuild clears first, the list reflects the state at the last callback, and
     * third-party items are missing until the third-party reply has arrived.
     */
    public void setOnlineModeAction() {
        getThirdSupportList();
        getOfflineNotice();
    }

    /**
     * Clears the list and rebuilds a reduced set: public items, the basic header with only the
     * sleep switch, value-added services and the "other" section.
     */
    public void setPrivacyModeAction() {
        mAllFuncList.clear();
        initPublicItems();
        // basic title
        mAllFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.ipc_settings_page_basic_function_txt));
        // privacy
        mAllFuncList.add(new FuncDeviceSleepSwitch(mMQTTCamera, 1227));
        initAddValueService();
        initOther();
        mHandler.sendEmptyMessage(1203);
    }

    /**
     * Reads the name from mDeviceBean rather than the listener's newName argument. It updates the
     * first name item and refreshes the list.
     */
    @Override
    public void updateDeviceName() {
        if (mDeviceBean != null) {
            for (ICameraFunc cameraFunc : mAllFuncList) {
                if (cameraFunc instanceof FuncModifyDevName) {
                    ((FuncModifyDevName) cameraFunc).setDeviceName(mDeviceBean.getName());
                    mHandler.sendEmptyMessage(1203);
                    break;
                }
            }
        }
    }

    /**
     * Looks the room up again in home data and uses an empty name when the device has no room.
     * Only the first name item is updated.
     */
    @Override
    public void updateDevicePosition() {
        if (mDeviceBean != null) {
            for (ICameraFunc cameraFunc : mAllFuncList) {
                if (cameraFunc instanceof FuncModifyDevName && HomeDataManagerUtil.getDataInstance() != null) {
                    RoomBean roomBean =
                            HomeDataManagerUtil.getDataInstance().getDeviceRoomBean(mDeviceBean.getDevId());
                    String room = roomBean != null ? roomBean.getName() : "";
                    ((FuncModifyDevName) cameraFunc).setRoomName(room);
                    mHandler.sendEmptyMessage(1203);
                    break;
                }
            }
        }
    }

    /**
     * Every event goes to the base class first. PIR events are handled whoever sent them, but
     * whether the message is included depends on whether this instance sent the event.
     * DEVICE_STATUS events from other instances are ignored. An open AP mode switches to the AP
     * item set, and a closed one leaves the current list in place.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        if (event.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(event, event.getHashCode() == System.identityHashCode(this));
        } else if (event.getAction() == CameraNotifyModel.ACTION.SLEEP) {
            sleepDeal(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.DEVICE_STATUS) {
            if (event.getHashCode() != System.identityHashCode(this)) {
                return;
            }
            isApOpened = isApModeOpen();
            if (isApOpened) {
                initApModeDeviceItems();
            }
        }
    }

    /**
     * Needs a camera manager that reports AP support and a device that is online on the local
     * network. This decides whether the constructor queries AP mode at all.
     */
    private boolean isApModelSupport() {
        return mMQTTCamera != null && mMQTTCamera.isSupportAp() && mDeviceBean != null && mDeviceBean.getIsLocalOnline();
    }

    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    /**
     * Calls mMQTTCamera without a null check, so callers reach it only on paths where the camera
     * manager is used in any case.
     */
    private boolean isPrivateMode() {
        return mMQTTCamera.isSupportSleep() && mMQTTCamera.isSleepOpen();
    }

    private boolean isStation() {
        return mDeviceBean != null && "ipcBaseStation".equals(mDeviceBean.getUiName());
    }

    /**
     * A null manager gives false; otherwise station detection or doorbell-setting support is
     * enough.
     */
    private boolean isSupportStationAdvancedSet(IThingMqttCameraDeviceManager mqttCamera) {
        if (mqttCamera != null) {
            return mqttCamera.isSupportStationDetection() || mqttCamera.isSupportStationDoorbellSet();
        }
        return false;
    }

    private boolean isToco() {
        return mDeviceBean != null && "TOSEECamera".equals(mDeviceBean.getUiName());
    }

    /**
     * Depends on the constructor having created mIPCOTAManager, which it does only after
     * confirming the device bean.
     */
    @Override
    public void checkVersion() {
        mIPCOTAManager.checkFirmwareVersionUpdate(mContext);
    }

    /**
     * A rename failure is reported under 1205. Success does nothing here, and the list changes
     * only when updateDeviceName runs.
     */
    @Override
    public void renameTitle(String title) {
        mMQTTCamera.getThingDevice().renameDevice(title, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1205, code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void setFrozenModeAction() {
        setOfflineModeAction();
    }

    @Override
    public void setPIRValue(PIRMode pirMode) {
        this.mPIRMode = pirMode;
    }

    /**
     * An adapter over OnDeviceServiceListener with empty bodies for every callback except the name
     * change, which subclasses still have to implement. The private constructor limits subclasses
     * to this file, such as the anonymous one in mDevNameChangeListener.
     */
    public static abstract class OnDevNameUpgradeListener implements OnDeviceServiceListener {

        private OnDevNameUpgradeListener() {
        }

        @Override
        public void onDeviceRemoved(String devId) {

        }

        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {

        }

        @Override
        public void onGroupDissolved(long groupId) {

        }

        @Override
        public void onDevicesAdd(List<String> devIds, boolean fullUpdate) {

        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> deviceList) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupList) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }

    }
}
