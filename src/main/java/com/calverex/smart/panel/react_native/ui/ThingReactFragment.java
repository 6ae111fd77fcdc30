/*
 * Hosts a React Native device or group panel in a fragment and drives it from launch to teardown.
 * newInstance fills in screen and window sizes. onCreate checks that the arguments and JS loader
 * are ready, checks the bundle paths, registers on the event bus, reports the page start and
 * notifies the panel lifecycle listeners. createReactDelegate builds the launch options, either
 * from a launch-option service or from a presenter chosen by panel type. onViewCreated then starts
 * React Native or routes to home, and load, crash and back events flow through the event-bus
 * callbacks and the host's OnFragmentEventListener.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider;
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService;
import com.calverex.smart.panel.action.BlueMeshServiceManager;
import com.calverex.smart.panel.base.event.RNCrashEventModel;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.RNStackEventModel;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartUniversalPanelPresenter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.delegate.ThingReactNativeDelegate;
import com.calverex.smart.panel.react_native.utils.ConstructLocalInfoHelper;
import com.calverex.smart.panel.react_native.utils.NativeCrashManager;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNContainerUtils;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that hosts an RN device or group panel.
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
public class ThingReactFragment extends BaseThingReactNativeFragment implements BackPressObserver,
        AsyncPageParamsProvider {

    /**
     * Static timestamp written by every newInstance call and shared by all instances. The bridge
     * time, the root-view load time and the alive time in report are all measured from the most
     * recent newInstance.
     */
    public static long start;
    private IThingReactNativeReport mThingReactNativeReport;
    /**
     * String form of hashCode(), set in onCreate and attached to the launch settings and reports.
     * report empties it after its first exception report, and that empty value is what limits
     * reporting to once.
     */
    private String mFragmentHashCode;
    private Bundle mArgs;
    private boolean isRNTabHome; // Whether the RN tab stack is at its root page
    private String mUiId;
    private String uiVersion;
    /**
     * Set by either crash event. Once it is true in tab mode, onBackPressed returns false so the
     * host handles back.
     */
    private boolean isCrash;
    private boolean isDataIsNull; // Set when the device or group data is missing
    private OnFragmentEventListener mOnFragmentEventListener;
    /**
     * Assigned only on the getOriginBundle path. onDestroy destroys it and clears it.
     */
    private ThingRCTPanelPresenter mPresenter;
    private String mDevId;
    private long mGroupId;
    /**
     * Kept so onDestroy can detach it from the React instance manager it was added to in
     * onViewCreated.
     */
    private ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;
    @Nullable
    private AutoPageParamsCallback pageParamsCallback;
    /**
     * Captured from the lifecycle service in onCreate and set to null in onDestroy after the last
     * callback.
     */
    private List<PanelLifecycleListener> mLifecycleListeners;
    /**
     * Product id of the device bean found in pageStartEvent. It stays null when no bean is found,
     * and is still passed to the load reports and the marketing booth.
     */
    private String mPid;

    /**
     * Whether the launch info can be taken from memory
     */
    protected boolean mLoadInfoFromMemory;


    /**
     * Copies the UI id and version from the launch bundle into the devInfo bundle held in args,
     * not into the launch bundle itself. For uiid "abc" and uiVERSION "1.2", devInfo gets uiId
     * "abc" and ui "abc_1.2". If the launch bundle has no uiVERSION string, getString returns null
     * and ui becomes "abc_null".
     */
    private void bundleUIKeyHook(Bundle bundle, Bundle args) {
        if (args != null) {
            if (args.getBundle("devInfo") != null) {
                Bundle devInfo = args.getBundle("devInfo");
                // Without a launch bundle the devInfo keys stay as they were.
                if (bundle != null) {
                    String uiid = PanelActivityParameterUtil.getUIID(bundle);
                    String uiVersion = bundle.getString("uiVERSION");
                    devInfo.putString("uiId", uiid);
                    devInfo.putString("ui", uiid + "_" + uiVersion);
                }
            }
        }
    }

    /**
     * Picks the presenter matching the panel type
     */
    private ThingRCTPanelPresenter genPresenter(PanelConfig argument, Bundle mArgument) {
        // Stays null for any panel type not matched below, and getOriginBundle treats a null
        // presenter as fatal for the page.
        ThingRCTPanelPresenter presenter = null;
        FragmentActivity activity = getActivity();
        switch (argument.getPanelType()) {
            case 4:
                presenter = new ThingRCTSmartPanelPresenter(
                        activity,
                        argument.isVDevice(),
                        argument.getDeviceID(),
                        argument.getGroupID());
                break;
            case 3:
                presenter = new ThingRCTSmartGroupPanelPresenter(
                        activity,
                        argument.isVDevice(),
                        argument.getDeviceID(),
                        argument.getGroupID());
                break;
            case 5:
                // The universal presenter takes the whole argument bundle rather than the separate
                // ids and virtual-device flag.
                presenter = new ThingRCTSmartUniversalPanelPresenter(activity, mArgument);
                break;
            // Types 1 and 2 share one presenter obtained from BlueMeshServiceManager for the
            // device id.
            case 1:
            case 2:
                String devId = argument.getDeviceID();
                presenter = BlueMeshServiceManager.getThingRCTMeshPanelPresenter(activity, devId);
                break;
            default:
                break;
        }
        return presenter;
    }

    /**
     * Builds the launch options through the panel presenter
     */
    @Deprecated
    @Nullable
    private Bundle getOriginBundle() {
        Bundle bundle = null;

        // The config carries only the device id, group id and virtual-device flag taken from the
        // arguments.
        PanelConfig argument = (new PanelConfig.Builder())
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mArgs))
                .setGroupID(PanelActivityParameterUtil.getGroupId(mArgs))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(mArgs))
                .build();

        mPresenter = genPresenter(argument, mArgs);

        // No presenter for this panel type: tell the user and close the page
        if (mPresenter == null) {
            ToastUtil.showToast(MicroContext.getApplication(),
                    MicroContext.getApplication().getString(R.string.thing_device_crash_tips));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        // bundleUIKeyHook then writes the UI keys into the devInfo held in mArgs, while this
        // bundle is what goes to the delegate.
        bundle = mPresenter.getLaunchOptions();
        bundleUIKeyHook(bundle, mArgs);

        // Pass extraInfo through to the launch options
        Bundle extraInfo = mArgs.getBundle("extraInfo");
        if (extraInfo != null) {
            bundle.putBundle("extraInfo", extraInfo);
        }

        // A copy, so the diagnostic keys (presenter, launch time, hash, launch device id) reach
        // the crash manager without being added to the bundle handed to React Native.
        Bundle mLaunchSettings = new Bundle(bundle);
        mLaunchSettings.putString("presenter", mPresenter.toString());
        mLaunchSettings.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
        mLaunchSettings.putString("fragmentHash", mFragmentHashCode);
        mLaunchSettings.putString("launchDevId", PanelActivityParameterUtil.getPanelDeviceID(mArgs));
        // The universal presenter's launch settings are not reported to the crash manager.
        if (!(mPresenter instanceof ThingRCTSmartUniversalPanelPresenter)) {
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), mLaunchSettings);
        }
        return bundle;
    }

    private boolean isTab() {
        // Bundle.getBoolean returns false when the key is absent, so panels without it are treated
        // as non-tab.
        return mArgs.getBoolean("isTab");
    }

    /**
     * Records the launch time and fills in sizes the caller did not pass. A missing screen_width
     * or window_width reads as the -1 sentinel, which triggers a metrics lookup that falls back to
     * the application context when context is null. The fragment's own hash is also stored in the
     * arguments.
     */
    public static ThingReactFragment newInstance(@Nullable Context context, Bundle args) {
        start = System.currentTimeMillis();
        ThingReactFragment fragment = new ThingReactFragment();
        int screenWidthPixels = args.getInt("screen_width", -1);
        if (screenWidthPixels == -1) {
            // Screen size comes from getRealDisplayMetrics and window size from getDisplayMetrics,
            // stored under separate keys. If a lookup returns null, its keys stay absent and later
            // getInt calls read 0.
            DisplayMetrics dm = PanelProfileUtil.getRealDisplayMetrics(context == null ? MicroContext.getApplication() : context);
            if (dm != null) {
                args.putInt("screen_width", dm.widthPixels);
                args.putInt("screen_height", dm.heightPixels);
            }
        }
        int windowWidth = args.getInt("window_width", -1);
        if (windowWidth == -1) {
            DisplayMetrics dm2 = PanelProfileUtil.getDisplayMetrics(context == null ? MicroContext.getApplication() : context);
            if (dm2 != null) {
                args.putInt("window_width", dm2.widthPixels);
                args.putInt("window_height", dm2.heightPixels);
            }
        }
        args.putInt("fragmentHashCode", fragment.hashCode());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Collects the page-start report and, on the way, sets mUiId, uiVersion and mPid, which later
     * load, failure and marketing calls use. The device bean comes from the core cache: directly
     * for a device, or the group's first device when a group id is present.
     */
    private void pageStartEvent() {
        Map<String, String> params = new HashMap<>();
        Bundle args = mArgs;
        String devId = PanelActivityParameterUtil.getPanelDeviceID(args);

        mUiId = PanelActivityParameterUtil.getUIID(args);
        params.put("uiId", mUiId);

        uiVersion = PanelActivityParameterUtil.getUIVersion(args);
        params.put("uiVersion", uiVersion);
        params.put("mode", "0");
        params.put("fragmentHash", mFragmentHashCode);
        params.put("RnPageStartTime", String.valueOf(System.currentTimeMillis()));
        long groupId = PanelActivityParameterUtil.getGroupId(args);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = null;
            // A group id of -1 means a single-device panel, so the device bean is looked up by
            // devId.
            if (groupId == -1L) {
                deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                if (deviceBean == null) {
                    params.put("error", "deviceBean is null, devId=" + devId);
                }
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null && groupBean.getDeviceBeans() != null
                        && !groupBean.getDeviceBeans().isEmpty()) {
                    // The first device of the group supplies the uiPhase and product id reported
                    // below.
                    deviceBean = groupBean.getDeviceBeans().get(0);
                }
                params.put("groupId", String.valueOf(groupId));
                // Only a missing group records an error; a group with an empty device list records
                // none and just leaves deviceBean null.
                if (groupBean == null) {
                    params.put("error", "groupBean is null, groupId=" + groupId);
                }
            }
            if (deviceBean != null) {
                params.put("uiPhase", deviceBean.getUiPhase());
                mPid = deviceBean.getProductId();
                params.put("pId", mPid);
            }
        } else {
            // An empty device id adds devMsg rather than error, so isDataIsNull stays false in
            // that case.
            params.put("devMsg", "deviceId is empty");
        }

        Activity activity = getActivity();
        if (activity != null) {
            params.put("rnActivityHash", String.valueOf(activity.hashCode()));
        }

        StatePanelReport.getInstance(mArgs).eventReportRNPageStart(getArguments(), params);
        // The load is keyed by product id and "uiId_uiVersion". The same key is passed to
        // loadBundleJSSuccess in the bridge listener and to loadJSFailed in the crash handler.
        StatePanelReport.getInstance(mArgs).startLoadBundleJS(mPid, mUiId + "_" + uiVersion);
        // True only when an error entry was added above. onViewCreated then routes home instead of
        // starting the panel.
        isDataIsNull = (params.containsKey("error"));
    }

    /**
     * Builds a diagnostic report for a Java exception, but only while an activity is attached. It
     * logs the stack, writes a crash file in debug builds and sends the report once per fragment.
     */
    private void report(Exception exception) {
        if (exception == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Map<String, String> params = new HashMap<>();
            Bundle args = mArgs;
            String deviceId = PanelActivityParameterUtil.getPanelDeviceID(args);
            String uiId = PanelActivityParameterUtil.getUIID(args);
            if (uiId != null) {
                params.put("uiId", uiId);
            }

            String uiVersion = PanelActivityParameterUtil.getUIVersion(args);
            if (uiVersion != null) {
                params.put("uiVersion", uiVersion);
            }
            params.put("mode", "0");
            long groupId = PanelActivityParameterUtil.getGroupId(args);
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                DeviceBean deviceBean = null;
                params.put("devId", deviceId);
                // As in pageStartEvent, -1 selects the device lookup, otherwise the group's first
                // device is used.
                if (groupId == -1L) {
                    deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
                } else {
                    GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                    if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                        deviceBean = groupBean.getDeviceBeans().get(0);
                    }
                }
                if (deviceBean != null) {
                    params.put("rnVersion", deviceBean.getAppRnVersion());
                    params.put("pId", deviceBean.getProductId());
                } else {
                    params.put("error", "deviceBean is null");
                }
            } else {
                params.put("error", "deviceId is empty");
            }
            params.put("errorThread", Thread.currentThread().getName()); //error thread
            // Whole seconds since the shared start, using integer division: 4500 ms gives "4".
            params.put("rnPageAliveTime", (System.currentTimeMillis() - start) / 1000 + ""); // seconds since launch
            params.put("fragmentHash", mFragmentHashCode);

            String exceptionStr = RNContainerUtils.getExceptionStack(exception);
            RNLog.e("RN Modules Crash", exceptionStr);
            if (GlobalConfig.DEBUG) {
                NativeCrashManager.getInstance().writeCrashFile(activity, exceptionStr);
            }

            // Report only once per fragment
            if (!TextUtils.isEmpty(mFragmentHashCode)) {
                StatePanelReport.getInstance(mArgs).eventReportJavaException(activity, new HashMap<String, Object>(params), exceptionStr);
                // Emptying the hash makes the check above fail for every later exception on this
                // instance.
                mFragmentHashCode = "";
            }
        }
    }

    @Override
    public BaseThingReactDelegate createReactDelegate() {
        Bundle bundle = null;
        // The "demotionDeviceInfo" switch picks the launch-option service path; otherwise the
        // presenter path in getOriginBundle is used.
        if (DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo")) {
            AbsPanelLaunchOptionService service = (AbsPanelLaunchOptionService) MicroContext.getServiceManager().
                    findServiceByInterface(AbsPanelLaunchOptionService.class.getName());
            Bundle devInfo = null;
            bundle = new Bundle();
            // Without the service, devInfo stays null and the bundle has no devInfo. The checks
            // below then finish the page when an activity is attached.
            if (service != null) {
                devInfo = service.generateLaunchOption(mArgs);
                bundle.putBundle("devInfo", devInfo);
            }
            // As on the presenter path, the UI keys go into the devInfo inside mArgs.
            bundleUIKeyHook(bundle, mArgs);

            // Pass extraInfo through to the launch options
            Bundle extraInfo = mArgs.getBundle("extraInfo");
            if (extraInfo != null) {
                bundle.putBundle("extraInfo", extraInfo);
            }
            Bundle mLaunchSettings = new Bundle(bundle);
            mLaunchSettings.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
            mLaunchSettings.putString("fragmentHash", mFragmentHashCode);
            mLaunchSettings.putString("launchDevId", PanelActivityParameterUtil.getPanelDeviceID(mArgs));
            // Unlike the presenter path, this branch always reports the launch settings and has no
            // presenter key.
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), mLaunchSettings);
            Activity activity = getActivity();
            // Close the page when the device info is missing or flagged as null
            if (devInfo != null) {
                if (devInfo.getBoolean("panel_device_is_null") && activity != null) {
                    activity.finish();
                    // Returning null means no delegate is created for this page.
                    return null;
                }
            } else {
                if (activity != null) {
                    activity.finish();
                    // When no activity is attached, neither close branch returns, and execution
                    // falls through to build a delegate.
                    return null;
                }
            }
        } else {
            bundle = getOriginBundle();
            if (bundle == null) {
                return null;
            }
        }

        // The delegate receives the root view, the launch bundle, the original arguments and the
        // shared report instance.
        return new ThingReactNativeDelegate(getActivity(), mThingReactRootView, bundle,
                mArgs, mThingReactNativeReport);
    }

    @Override
    public View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Large-screen pads get a dedicated layout, inflated without attaching so the fragment
        // system adds it to the container.
        if (LargeScreen.showAsNormalPad(requireContext())) {
            return inflater.inflate(R.layout.fragment_panel_pad, container, false);
        } else {
            return super.getReactRootView(inflater, container);
        }
    }

    @Override
    public ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener() {
        // Runs once the root view has loaded. It reports the total time since start, tells the
        // host loading is complete, offers the marketing booth and posts RNPanelLoadSuccessEvent
        // for the device id.
        return new ThingReactRootView.ReactRootViewLoadedListener() {
            @Override
            public void onLoadComplete() {
                long loadCompleteTime = System.currentTimeMillis() - start;
                RNLog.d(RNLog.TAG_LAUNCH, "RN panel load total time cost:" + loadCompleteTime + "ms");

                HashMap<String, String> params = new HashMap<>();
                params.put("duration", String.valueOf(loadCompleteTime));
                StatePanelReport.getInstance(mArgs).eventReportReactViewLoaded(mArgs, params);

                loadComplete();
                loadMarketingBooth();

                ThingBaseSdk.getEventBus().post(new RNPanelLoadSuccessEvent(mDevId));
            }
        };
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // A no-op when no host listener has been set.
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.back();
        }
    }

    /**
     * Lets the tab host handle back at the RN tab root or after a crash; otherwise the delegate handles it
     */
    @Override
    public boolean onBackPressed() {
        // A false return leaves back handling to the caller. That happens at the RN tab root,
        // after a crash in tab mode, or when no delegate exists.
        if (isRNTabHome && isTab()) {
            return false;
        }
        if (isCrash && isTab()) {
            return false;
        }
        if (getDelegate() == null) {
            return false;
        }
        // The report for these arguments gets onDestroy before the delegate handles back, whether
        // or not the delegate consumes the press.
        StatePanelReport.getInstance(mArgs).onDestroy();
        return getDelegate().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mArgs = getArguments();
        // isValidated returns true when setup cannot proceed. Returning here skips everything
        // below, including the report, the hash, the event-bus registration and pageStartEvent.
        if (isValidated()) {
            return;
        }

        mThingReactNativeReport = StatePanelReport.getInstance(mArgs);

        mFragmentHashCode = String.valueOf(hashCode());
        Activity activity = getActivity();
        if (mArgs == null && activity != null) {
            finishActivity();
            return;
        }

        if (mArgs == null) {
            return;
        }
        // Each bundle path is checked. The first one that is empty or contains parent-directory
        // sequences finishes the activity and ends the loop, but onCreate itself carries on.
        List<ThingBundleInfo> thingBundleInfos = MultiJsLoaderManager.getThingBundleInfos(mArgs);
        for (ThingBundleInfo bundleInfo : thingBundleInfos) {
            String jsBundleFilePath = bundleInfo.getJsBundleFilePath();
            if (TextUtils.isEmpty(jsBundleFilePath)
                    || jsBundleFilePath.contains("..")
                    || jsBundleFilePath.contains(".\\.")
                    || jsBundleFilePath.contains("\\.\\.")
                    || jsBundleFilePath.contains(".\".\"")) {
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
        }

        // In portrait the window width must not exceed its height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
            // Activity.getDisplay needs API level R, hence the version check. Absent keys read as
            // 0 and cause no swap.
            int width = mArgs.getInt("window_width");
            int height = mArgs.getInt("window_height");
            // Example: at rotation 0 with a 2000 by 1200 window, the values are stored as 1200
            // wide and 2000 high.
            if (activity.getDisplay().getRotation() == Surface.ROTATION_0
                    && width > height) {
                mArgs.putInt("window_width", height);
                mArgs.putInt("window_height", width);
            }
        }

        // Enables the three onEvent handlers; onDestroy unregisters them.
        ThingSdk.getEventBus().register(this);
        mDevId = PanelActivityParameterUtil.getPanelDeviceID(mArgs);
        mGroupId = PanelActivityParameterUtil.getGroupId(mArgs);

        // Must run before onViewCreated, since it sets isDataIsNull, mUiId, uiVersion and mPid,
        // which that method and later reports read.
        pageStartEvent();
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "pageStartEvent");

        AbsPanelLifecycleService service = (AbsPanelLifecycleService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsPanelLifecycleService.class.getName());
        if (service != null) {
            // Each non-null listener gets onCreate with the device and group ids; the same ids go
            // to the pause, resume and destroy callbacks.
            mLifecycleListeners = service.getPanelLifecycleListeners();
            if (mLifecycleListeners != null) {
                for (PanelLifecycleListener listener : mLifecycleListeners) {
                    if(listener != null) {
                        listener.onCreate(mDevId, mGroupId);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown reverses onCreate and onViewCreated. Listeners are notified and dropped, the
        // presenter is destroyed, and the instance listener is removed if the manager still
        // exists. Then the event bus is unregistered and the loader for this panel's required id
        // is released.
        super.onDestroy();

        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if(listener != null) {
                    listener.onDestroy(mDevId, mGroupId);
                }
            }
            mLifecycleListeners = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        mOnFragmentEventListener = null;

        if (reactInstanceEventListener != null) {
            if (getDelegate() != null && getDelegate().getReactInstanceManager() != null) {
                getDelegate().getReactInstanceManager().removeReactInstanceEventListener(reactInstanceEventListener);
            }
            reactInstanceEventListener = null;
        }
        ThingSdk.getEventBus().unregister(this);
        MultiJsLoaderManager.getInstance().onDestroy(PanelActivityParameterUtil.getRequiredId(mArgs));
    }

    public void onEvent(RNStackEventModel eventModel) {
        if (eventModel != null) {
            // Position 0 marks the RN stack root. Any other position clears the flag, so
            // onBackPressed defers to the host only at the root.
            isRNTabHome = eventModel.getPosition() == 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: each non-null listener is told with the same device and group ids.
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if(listener != null) {
                    listener.onPause(mDevId, mGroupId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if(listener != null) {
                    listener.onResume(mDevId, mGroupId);
                }
            }
        }

        if (pageParamsCallback != null) {
            Map<String, String> param = new HashMap<>();
            // An unset UI id is sent as an empty pageId.
            param.put("pageId", TextUtils.isEmpty(mUiId) ? "" : mUiId);
            pageParamsCallback.syncParams(param);
        }
    }

    @Override
    public void setPageParamsCallback(@NonNull AutoPageParamsCallback pageParamsCallback) {
        // Stored only; it is used on the next onResume.
        this.pageParamsCallback = pageParamsCallback;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Without a delegate the request is dropped and the listener is never called.
        if (getDelegate() != null) {
            getDelegate().requestPermissions(permissions, requestCode, listener);
        }
    }

    /**
     * Marks the state as restored and keeps the launch info in memory
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The restore flag is read back in onViewCreated. setupMemory keeps the launch info so
        // that a restored page can reuse it.
        outState.putBoolean("restore", true);
        ConstructLocalInfoHelper.getInstance().setupMemory();
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the panel, or routes home when the launch info cannot be used;
     * reports the bridge load time once the React context is ready
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The same readiness check as onCreate; when it fails, no view setup happens at all.
        if (isValidated()) {
            return;
        }

        // Worked cases: a fresh start with null state gives true. A restored state where memory is
        // validated gives true. A restored state without the restore flag gives true. Only a
        // restored state with the flag set and invalid memory gives false.
        mLoadInfoFromMemory = (savedInstanceState == null)
                || ConstructLocalInfoHelper.getInstance().isMemoryValidated()
                || savedInstanceState.getBoolean("restore", false) == false;
        // Routes to home instead of starting React Native when the launch info cannot be used or
        // pageStartEvent found missing device or group data.
        if (!mLoadInfoFromMemory || isDataIsNull) {

            UrlBuilder builder = new UrlBuilder(getActivity(), "home");
            UrlRouter.execute(builder);

        } else {
            super.onViewCreated(view, savedInstanceState);
            // Without a delegate or instance manager there is nothing to listen to, so no bridge
            // timing is reported.
            if (getDelegate() == null || getDelegate().getReactInstanceManager() == null) {
                return;
            }

            // Fires when the React context is ready. It reports the bridge time since start and
            // marks the bundle load as successful under the key used in pageStartEvent.
            reactInstanceEventListener = context -> {
                long loadCompleteTime = System.currentTimeMillis() - start;
                RNLog.i(RNLog.TAG_LAUNCH, "RN Bridge time cost:" + loadCompleteTime + "ms");

                HashMap<String, String> params = new HashMap<>();
                params.put("duration", String.valueOf(loadCompleteTime));
                StatePanelReport.getInstance(mArgs).eventReportReactInstanceLoaded(mArgs, params);

                StatePanelReport.getInstance(mArgs).loadBundleJSSuccess(mPid, mUiId + "_" + uiVersion);
            };
            getDelegate().getReactInstanceManager().addReactInstanceEventListener(reactInstanceEventListener);
        }
    }

    /**
     * Returns true when the arguments, the loader or the React instance are not ready
     *
     * @return
     */
    private boolean isValidated() {
        // True means "not ready": no arguments, no loader managers, no loader for
        // panel_required_id, or no React instance manager from that loader. Both onCreate and
        // onViewCreated stop early when it returns true.
        return (mArgs == null
                || MultiJsLoaderManager.getInstance().getManagers() == null
                || MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id")) == null
                || MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id")).getReactIM(MicroContext.getApplication()) == null);
    }

    /**
     * Completion of loading
     */
    private void loadComplete() {
        // Only notifies the host when a listener is set.
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.complete();
        }
    }

    private void loadMarketingBooth() {
        // Home id stays 0 when the relation service is not available.
        long homeId = 0;
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRelationService.class.getName());
        if (relationService != null) {
            homeId = relationService.getCurrentGid();
        }
        AbsMarketingBoothService service = (AbsMarketingBoothService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMarketingBoothService.class.getName());
        if (service != null) {
            // The booth popup gets the root view plus the ids gathered earlier, some of which may
            // still be null.
            service.showMarketingBoothPop(
                    getActivity(), mThingReactRootView, homeId, mDevId, mGroupId, mPid, mUiId);
        }
    }

    public void setOnFragmentBackListener(OnFragmentEventListener listener) {
        // Only one listener is held; a new call replaces it, and onDestroy clears it.
        mOnFragmentEventListener = listener;
    }

    /**
     * The host's callbacks: complete after the root view loads, back for the default back action,
     * and error for crash events.
     */
    public interface OnFragmentEventListener {
        void complete();

        void back();

        void error(NativeException exception);
    }

    public void onEvent(RNCrashEventModel model) {
        // Only crashes whose required id matches this panel's panel_required_id apply.
        if (model != null && model.requiredId.equals(mArgs.getString("panel_required_id"))) {
            // The crash flag is set even without a listener, but the error callback and failure
            // report need one.
            isCrash = true;
            if (mOnFragmentEventListener != null) {
                NativeException nativeException = new NativeException(model.requiredId + ","
                        + model.errorMsg);

                mOnFragmentEventListener.error(nativeException);

                // The failure is keyed by product id and the same "uiId_uiVersion" string used by
                // startLoadBundleJS.
                StatePanelReport.getInstance(mArgs).loadJSFailed(mPid, String.format("%s_%s", mUiId, uiVersion),
                        nativeException.getCode(), nativeException.getDesc());
            }
        }
    }

    /**
     * Unlike the RN crash handler, this does not filter by required id, so any NativeException
     * posted on the bus marks this panel as crashed.
     */
    public void onEvent(NativeException exception) {
        if (exception != null) {
            isCrash = true;
            // The wrapped exception is reported, and report ignores a null one.
            report(exception.getException());

            if (mOnFragmentEventListener != null) {
                // Code "10005" is set on the event before it is passed to the host.
                exception.setCode("10005");
                mOnFragmentEventListener.error(exception);
            }
        }
    }
}
