/*
 * Hosts a React Native panel inside a fragment and manages its launch state. loadPanel reads the
 * launch arguments and shows a loading overlay. It then loads i18n resources, or uses the cached
 * ones, before the JS bundle is loaded through PanelLoadManager. When the bundle arrives, a
 * ThingReactFragment child is placed under the tag "ThingReactFragment". A failure at any step
 * goes through showErrorView, which removes that child and shows an error page whose retry button
 * runs loadPanel again. mStatusLayout is the shared overlay: its tag and visibility record the
 * current state, mHandler shows it after a delay, loadHandler hides it after 10 seconds, and
 * renderSuccess stops any later loading or error display. Back presses, activity results and
 * permission results go to the child fragment, and unhandled backs go to OnFragmentBackListener.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panel.download.I18nUpdateModel;
import com.calverex.smart.panel.download.PanelLoadManager;
import com.calverex.smart.panel.performance.ThingPanelPerformanceManager;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * fragment 版本面板容器
 */
public class ThingPanelContainerFragment extends BaseFragment implements BackPressObserver {

    /**
     * Message code handled by mHandler to show the overlay after a delay; showLoadingView sends
     * it, and removeLoadingView and onDestroy cancel it.
     */
    public static final int HANDLE_MSG_LOADING = 1;

    /**
     * Read in loadPanel and used only by goToDevDetail to route to the device detail page.
     */
    private String devId;
    /**
     * Boxed so that a missing "extra_group_id" argument stays null rather than becoming 0.
     */
    private Long groupId;

    /**
     * Overlay that holds either the loading view or the error view; its tag is "loading" or
     * ERROR_TAG, and showErrorView reads it to avoid building the error page twice.
     */
    private FrameLayout mStatusLayout;
    private View mLoading;
    /**
     * Null until openPanelContainer runs; every forwarding method checks for null, so events that
     * arrive before that are dropped.
     */
    private ThingReactFragment mThingReactFragment;
    //触发 panel 异常的 pid 和 ui
    private String pid;

    /**
     * Created again on each loadPanel call, including retries, and released in onDestroy.
     */
    private I18NLoadManager mI18NLoadManager;
    private PanelLoadManager mPanelLoadManager;
    /**
     * First holds the start timestamp set in loadPanel; openReactFragment then replaces it with
     * the elapsed time, e.g. start 1000 and open at 1800 gives 800 ms.
     */
    private long prepareResourceTime;  //准备 i18n 和 panel 耗时（准备资源耗时）
    /**
     * Holds the start timestamp set in openPanelContainer's caller and becomes the render duration
     * in complete().
     */
    private long time; //创建 ReactContext + onHostResume 耗时（两个方法严格按照加载顺序所以不需要按先后时间记录）
    /**
     * Set only in complete(); once true, showLoadingView and showErrorView return without changing
     * the overlay.
     */
    private boolean renderSuccess = false; // 是否加载成功

    /**
     * Read in openPanelContainer, so it has to be set before the JS bundle finishes loading to be
     * notified.
     */
    private OnReactContextCreated mOnReactContextCreated;

    /**
     * Notified with onSuccess when the panel renders, or with onError and code "99999" when the
     * child reports an error.
     */
    private AbsPanelFragmentContainerService.OnLoadCallback onLoadCallback;

    /**
     * Builds a log line from the overlay's visibility, tag and child count, e.g. "GONE loading
     * childCount=1".
     */
    private String getViewStatusLog() {
        if (mStatusLayout != null) {
            return (mStatusLayout.getVisibility() == View.GONE ? "GONE " : "VISIBLE ") + mStatusLayout.getTag() + " childCount=" + mStatusLayout.getChildCount();
        }
        return "mStatusLayout == null";
    }

    /**
     * Builds the fragment and writes a random UUID under "panel_required_id" into the bundle it is
     * given. A null bundle is replaced with an empty one, so arguments are never null; loadPanel
     * then finds no UiInfo and shows error "10006".
     */
    public static ThingPanelContainerFragment newInstance(Bundle bundle, OnFragmentBackListener listener) {
        ThingPanelContainerFragment thingPanelContainerFragment = new ThingPanelContainerFragment();
        String uuidToken = UUID.randomUUID().toString();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("panel_required_id", uuidToken);  //bundle 中添加唯一标识
        thingPanelContainerFragment.setArguments(bundle);
        thingPanelContainerFragment.setOnFragmentBackListener(listener);
        return thingPanelContainerFragment;
    }

    @Override
    public String getPageName() {
        return ThingPanelContainerFragment.class.getSimpleName();
    }

    /**
     * Walks from the child fragment through its delegate to the ReactInstanceManager, and returns
     * null if any link is missing or React has not created a context yet.
     */
    @Nullable
    public ReactContext getReactContext() {
        if (mThingReactFragment != null && mThingReactFragment.getDelegate() != null && mThingReactFragment.getDelegate().getReactInstanceManager() != null) {
            return mThingReactFragment.getDelegate().getReactInstanceManager().getCurrentReactContext();
        }

        return null;
    }

    public void setOnReactContextCreated(OnReactContextCreated onReactContextCreated) {
        this.mOnReactContextCreated = onReactContextCreated;
    }

    public void setOnLoadCallback(AbsPanelFragmentContainerService.OnLoadCallback callback) {
        this.onLoadCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mThingReactFragment != null) {
            mThingReactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the child's answer. When the child does not consume the back press, onBack also
     * notifies the listener, and false is still returned. Without a child, onBack runs only when a
     * listener exists.
     */
    @Override
    public boolean onBackPressed() {
        if (mThingReactFragment != null) {
            boolean backPressed = mThingReactFragment.onBackPressed();
            if (!backPressed) {
                onBack();
            }
            return backPressed;
        }
        if (mOnFragmentBackListener != null) {
            onBack();
        }
        return false;
    }

    //返回按钮使用
    private OnFragmentBackListener mOnFragmentBackListener;

    /**
     * please implement this interface to handle the situation when the fragment cannot continue loading
     */
    public interface OnFragmentBackListener {
        /**
         * Receives getActivity(), which can be null if the fragment is detached.
         */
        void back(Activity activity);
    }

    public void setOnFragmentBackListener(OnFragmentBackListener listener) {
        this.mOnFragmentBackListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments make isArgumentsNull call the back listener so the host can close the
        // panel.
        if (isArgumentsNull()) return;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutID = R.layout.fragment_thing_panel_container;
        View view = inflater.inflate(layoutID, container, false);
        mStatusLayout = view.findViewById(R.id.panel_status_layout);
        mStatusLayout.setOnClickListener(null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips loading when the child React fragment is already present, for example when the
        // child fragment manager already holds it.
        if (isValidated()) return;
        RNLog.i(RNLog.TAG_LAUNCH, "start");
        loadPanel();
    }

    //延迟显示 loading
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == HANDLE_MSG_LOADING) {
                mStatusLayout.setVisibility(View.VISIBLE);
                RNLog.i(RNLog.TAG_LAUNCH, "show Loading by delay " + getViewStatusLog());
                return false;
            }
            return true;
        }
    });
    //10秒内RN页面未渲染完成则移除Loading
    private final Handler loadHandler = new Handler(Looper.getMainLooper());

    //初始化显示加载信息
    private void initLoadingView() {
        // Rebuilds the loading content on every loadPanel call, so a retry replaces the error page
        // and resets the tag to "loading".
        int layout = R.layout.fragment_thing_panel_container_loading;
        mStatusLayout.setTag("loading");
        mStatusLayout.removeAllViews();

        // 完全由bundle控制
        if (getArguments() != null && getArguments().getBundle("extraInfo") != null
                && getArguments().getBundle("extraInfo").getInt("extra_panel_loading_view_id") != 0) {
            int viewId = getArguments().getBundle("extraInfo").getInt("extra_panel_loading_view_id");
            mLoading = LayoutInflater.from(getActivity()).inflate(viewId, null);
            mStatusLayout.addView(mLoading);
        } else {
            LottieAnimationView animationViewLarge, animationViewSmall;
            mLoading = LayoutInflater.from(getActivity()).inflate(layout, null);
            animationViewLarge = mLoading.findViewById(R.id.panel_loading_anim_view_large);
            animationViewSmall = mLoading.findViewById(R.id.panel_loading_anim_view);
            // Android 7.0 及以下使用软件渲染
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) { // 24
                animationViewLarge.setRenderMode(RenderMode.SOFTWARE);
                animationViewSmall.setRenderMode(RenderMode.SOFTWARE);
            }
            // The animation asset follows RNPanelUtils' dark-mode check, while the background
            // below follows PanelProfileUtil's.
            if (RNPanelUtils.isAppCurrentDark()) {
                //深夜模式
                animationViewSmall.setAnimation("loading_launchpage_dark.json");
            } else {
                //白天模式
                animationViewSmall.setAnimation("loading_launchpage_light.json");
            }
            mStatusLayout.addView(mLoading);
            if (PanelProfileUtil.isAppCurrentDark()) {
                mStatusLayout.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                mStatusLayout.setBackgroundColor(Color.parseColor("#F5F6F9"));
            }
            // Looked up only after the loading view has been added, because the button lives in
            // that inflated layout.
            ImageView backView = (ImageView) mStatusLayout.findViewById(R.id.panel_loading_back);
            backView.setOnClickListener(this::onPanelBack);
            showBackView(backView);
        }
    }

    /**
     * Returns true when there are no arguments, and asks the listener, if one is set, to leave the
     * page.
     */
    private boolean isArgumentsNull() {
        if (getArguments() == null) {
            if (null != mOnFragmentBackListener)
                mOnFragmentBackListener.back(getActivity());
            return true;
        }
        return false;
    }

    /**
     * True only when the fragment has a host and a child tagged "ThingReactFragment" already
     * exists.
     */
    private boolean isValidated() {
        return getHost() != null && getChildFragmentManager().findFragmentByTag("ThingReactFragment") != null;
    }

    /**
     * Clears the 10-second fallback first. It returns without showing anything when the exception
     * is null, when rendering already succeeded, or when there is no activity. Otherwise it builds
     * the error page on the UI thread.
     */
    private void showErrorView(String pid, String ui, NativeException e) {
        loadHandler.removeCallbacksAndMessages(null);
        if (e != null) {
            RNLog.e("launch error", e.toString());
        } else {
            return;
        }

        if (renderSuccess) return;

        if (getActivity() == null) return;

        this.getActivity().runOnUiThread(() -> {

            // Already showing the error page, so repeated failures neither rebuild it nor report
            // the failure again.
            if (ThingPanelContainerFragment.ERROR_TAG.equals(mStatusLayout.getTag())) {
                return;
            }

            if (getHost() == null)
                return;

            final int fragment_error_layout = R.layout.fragment_thing_panel_container_error;

            //上报加载失败，若存在 Fragment 则移除
            StatePanelReport.getInstance(getArguments()).eventPanelLoadResult(getArguments(), pid, ui, 0, e.toString());
            // Removes the child so a retry starts with a fresh fragment; commitAllowingStateLoss
            // lets this happen even after state has been saved.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("ThingReactFragment");
            if (fragment instanceof ThingReactFragment) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            mStatusLayout.removeAllViews();
            View errorLayout = LayoutInflater.from(getActivity()).inflate(fragment_error_layout, null);
            if (PanelProfileUtil.isAppCurrentDark()) {
                mStatusLayout.setBackgroundColor(Color.parseColor("#333333"));
            } else {
                mStatusLayout.setBackgroundColor(Color.parseColor("#fafafa"));
            }
            //返回
            ImageView backView = (ImageView) errorLayout.findViewById(R.id.panel_exception_back);
            //编辑
            ImageView editView = (ImageView) errorLayout.findViewById(R.id.panel_exception_edit);
            backView.setOnClickListener(this::onPanelBack);
            // The edit button opens device details, which does nothing if neither groupId nor
            // devId is known.
            editView.setOnClickListener(v -> goToDevDetail());
            showBackView(backView);
            TextView content = (TextView) errorLayout.findViewById(R.id.panel_exception_title);
            // The title ends with the error code, e.g. code "10001" gives "...(10001)".
            content.setText(getString(R.string.thing_loading_failed_please_try_again_later) + "(" + e.getCode() + ")");

            TextView buttonView = errorLayout.findViewById(R.id.panel_exception_button);
            buttonView.setText(R.string.gzl_miniapp_retry);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry runs loadPanel again, which first calls initLoadingView to replace
                    // this page.
                    retryLoadPanel();
                }
            });


            // The tag is set here so that a later showErrorView call sees ERROR_TAG and stops
            // early.
            mStatusLayout.setTag(ERROR_TAG);
            mStatusLayout.addView(errorLayout);
            mStatusLayout.setVisibility(View.VISIBLE);
            RNLog.i(RNLog.TAG_LAUNCH, "showErrorView " + getViewStatusLog());
        });
    }

    private static final String ERROR_TAG = "error";

    /**
     * Picks the delay before the loading overlay appears: MIDDLE gives 350 ms, HIGH gives 500 ms,
     * and any other level gives 0, which shows it at once.
     */
    private long loadingDelayed() {
        PhoneDeviceUtils.LEVEL level = PhoneDeviceUtils.getLevel(getContext());
        switch (level) {
            case MIDDLE:
                return 350;
            case HIGH:
                return 500;
            default:
                return 0;
        }
    }

    /**
     * The order is fixed: show loading, read arguments, prepare i18n, then load the JS bundle,
     * whose success opens the React child. Each failure leads to showErrorView with its own code.
     */
    private void loadPanel() {
        initLoadingView();

        Bundle bundle = getArguments();
        if (null == bundle) {
            RNLog.e(RNLog.TAG_LAUNCH, "error:arguments is null");
            showErrorView(null, null, new NativeException("arguments is null", "10008"));
            return;
        }
        devId = bundle.getString("devId");
        // The containsKey check keeps groupId null when the key is absent, instead of 0.
        groupId = bundle.containsKey("extra_group_id") ? bundle.getLong("extra_group_id") : null;
        pid = bundle.getString("extra_panel_pid");
        String pid_ver = bundle.getString("extra_panel_pidVer");
        if (RNPanelUtils.isI18NDebug()) {
            // In i18n debug mode, the timestamp stored in the arguments is forced to 0 before it
            // is read below.
            bundle.putLong("extra_panel_i18time", 0);//只用与联调I18N调试
        }

        long timestamp = bundle.getLong("extra_panel_i18time");
        Serializable serializable = bundle.getSerializable("extra_panel_uiinfo");
        if (serializable instanceof UiInfo) {
            UiInfo uiInfo = (UiInfo) serializable;
            StringBuilder log1 = new StringBuilder();
            log1.append("launch_params = ");
            log1.append("{devId=").append(devId)
                    .append(", pid=").append(pid)
                    .append(", ui=").append(uiInfo.getUi())
                    .append("}");
            RNLog.i(RNLog.TAG_LAUNCH_STEP, log1.toString());
            // Start of the resource timing, which openReactFragment turns into a duration.
            prepareResourceTime = System.currentTimeMillis();
            StatePanelReport.getInstance(bundle).startPrepareAssets(pid, uiInfo.getUi());

            mI18NLoadManager = new I18NLoadManager();
            // The callback handles each step: failure shows the error page, start shows the
            // loading overlay at once, and success shows it after the device delay and then opens
            // the React child. showLoadingView ignores repeat calls while the overlay is visible.
            mPanelLoadManager = new PanelLoadManager(getActivity(), new PanelLoadManager.OnLoadCallback() {
                @Override
                public void onFailure(NativeException ex) {
                    StringBuilder log = new StringBuilder();
                    log.append("RNDownload-error:").append(ex.getMessage()).append("(").append(ex.getCode()).append(")");
                    RNLog.e(RNLog.TAG_LAUNCH_STEP, log.toString());
                    showErrorView(pid, uiInfo.getUi(), ex);
                    StatePanelReport.getInstance(bundle).prepareRNPkgError(pid, uiInfo.getUi(), log.toString());
                }

                @Override
                public void onProgress(int progress) {
                    StringBuilder log = new StringBuilder();
                    log.append("onProgress = ").append(progress);
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, log.toString());
                }

                @Override
                public void onStartLoad() {
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-start");
                    showLoadingView(0);//show Loading ignore delay
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-success");
                    showLoadingView(loadingDelayed());
                    openReactFragment(bundle, pid, uiInfo.getUi());
                }
            });

            StatePanelReport.getInstance(bundle).startPrepareI18N(pid, uiInfo.getUi());
            // The JS bundle is loaded only after i18n is ready, either after a successful download
            // or straight away from cache.
            if (mI18NLoadManager.needUpdateI18n(pid, pid_ver, timestamp)) {//需要加载i18n
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-start");
                showLoadingView(0);//show Loading ignore delay
                mI18NLoadManager.load(pid, pid_ver, timestamp, new I18nUpdateModel.I18nUpdateListener() {
                    @Override
                    public void onSuccess() {
                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-success");
                        mI18NLoadManager.setLoaded(true);
                        loadJsBundle(bundle, uiInfo);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        StringBuilder log = new StringBuilder();
                        log.append("i18n-error:").append(error).append("(").append(code).append(")");
                        RNLog.e(RNLog.TAG_LAUNCH_STEP, log.toString());
                        // An i18n failure is reported under code "10001", whatever code the loader
                        // returned.
                        showErrorView(pid, uiInfo.getUi(), new NativeException(error, "10001"));
                        Map<String, String> args = new HashMap<>();
                        args.put("pid", pid);
                        args.put("pid_ver", pid_ver);
                        args.put("timestamp", String.valueOf(timestamp));
                        StatePanelReport.getInstance(bundle).prepareI18NError(pid, uiInfo.getUi(), log.toString());
                    }
                });
            } else {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-start (cache)");
                mI18NLoadManager.setLoaded(true);
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-success (cache)");
                loadJsBundle(bundle, uiInfo);
            }
        } else {
            RNLog.e(RNLog.TAG_LAUNCH, "error:uiInfo is null");
            // Without a UiInfo, nothing is loaded and error "10006" is shown with the pid.
            showErrorView(pid, null, new NativeException("uiInfo is null", "10006"));
        }
    }

    /**
     * Reports the start of the package step and hands over to mPanelLoadManager. Its result comes
     * back through the callback built in loadPanel, which always creates the manager before this
     * can be called.
     */
    private void loadJsBundle(@NonNull Bundle bundle, @NonNull UiInfo uiInfo) {
        RNLog.i(RNLog.TAG_LAUNCH, "loadJsBundle");
        StringBuilder log = new StringBuilder();
        log.append("RNDownload-start-load");
        RNLog.i(RNLog.TAG_LAUNCH_STEP, log.toString());
        StatePanelReport.getInstance(bundle).startPrepareRNPkg(pid, uiInfo.getUi());
        mPanelLoadManager.loadJsBundle(bundle, uiInfo);
    }

    //显示创建面板容器
    private void openReactFragment(@NonNull Bundle bundle, String pid, String ui) {
        RNLog.i(RNLog.TAG_LAUNCH, "openReactFragment start 10s loadHandler");
        //10秒后仍未渲染完成则移除 loading
        loadHandler.postDelayed(() -> {
            RNLog.w(RNLog.TAG_LAUNCH, "removeLoadingView after 10s in loadHandler");
            removeLoadingView();
        }, 10000);

        // Converts the start timestamp into the resource preparation time.
        prepareResourceTime = System.currentTimeMillis() - prepareResourceTime;
        time = System.currentTimeMillis();
        // In forced edge-to-edge mode, outside split or pad layouts, opening is posted to the
        // container so it runs after layout. Its measured width and height are then passed as
        // "window_width" and "window_height".
        if (!LargeScreen.isSplitOrPad(getContext()) && Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            //强制 edge-to-edge 时先取容器尺寸再打开面板
            View panelContainer = getView().findViewById(R.id.panel_container_root);
            panelContainer.post(new Runnable() {
                @Override
                public void run() {
                    View rootView = panelContainer;
                    int height = rootView.getHeight(); // 控件的高度
                    int width = rootView.getWidth(); // 控件的宽度


                    bundle.putInt("window_width", width);
                    bundle.putInt("window_height", height);

                    openPanelContainer(bundle, pid, ui);
                }
            });
        } else {
            openPanelContainer(bundle, pid, ui);
        }

    }

    /**
     * Creates the child, wires the context and event listeners, then adds it with the tag that
     * isValidated and showErrorView look for.
     */
    private void openPanelContainer(@NonNull Bundle bundle, String pid, String ui) {
        mThingReactFragment = ThingReactFragment.newInstance(getContext(), bundle);
        if (mOnReactContextCreated != null) {
            ReactContext context = getReactContext();
            if (context != null) {
                mOnReactContextCreated.onContextAttached(context);
            } else {
                // The React context does not exist yet. Once the child's view is created, a
                // listener is added that reports the context when React creates it. The "f ==
                // reactFragment" check ignores any other child fragment.
                final ThingReactFragment reactFragment = mThingReactFragment;
                getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                        if (f == reactFragment) {
                            // Unregistered at once so the React event listener is added only for
                            // the first view creation of this child.
                            fm.unregisterFragmentLifecycleCallbacks(this);
                            try {
                                reactFragment.getDelegate().getReactInstanceManager().addReactInstanceEventListener(
                                        reactContext -> mOnReactContextCreated.onContextAttached(reactContext));
                            } catch (Exception e) {
                                L.e("SplitPanel2", e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }, false);
            }

        }
        mThingReactFragment.setOnFragmentBackListener(new ThingReactFragment.OnFragmentEventListener() {
            @Override
            public void back() {
                onBack();
            }

            @Override
            public void error(NativeException e) {
                // The callback receives the original exception text, and the code is then replaced
                // with "99999" for the error page.
                if (onLoadCallback != null) onLoadCallback.onError("99999", e.toString());
                e.setCode("99999");
                showErrorView(pid, ui, e);
            }

            @Override
            public void complete() {
                if (onLoadCallback != null) onLoadCallback.onSuccess();
                // Converts the start timestamp into the render duration shown by showPerformance.
                time = System.currentTimeMillis() - time;
                RNLog.i(RNLog.TAG_LAUNCH, "success: render cost:" + time + "ms");
                StatePanelReport.getInstance(bundle).loadSuccess(pid, ui);
                // Set before the overlay is removed, so late loading or error calls are ignored
                // from here on.
                renderSuccess = true;
                loadHandler.removeCallbacksAndMessages(null);
                removeLoadingView();
                showPerformance(ui);
            }
        });
        // With no host, the child is configured but never added.
        if (getHost() == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.panel_container_root, mThingReactFragment, "ThingReactFragment").commitAllowingStateLoss();
    }

    /**
     * 加载动画显示
     *
     * @param delayTime 延迟时间
     */
    private void showLoadingView(long delayTime) {
        // Returns early if rendering has finished or the overlay is already visible. A zero delay
        // shows the overlay only if it has content; any other delay queues HANDLE_MSG_LOADING for
        // mHandler.
        RNLog.i(RNLog.TAG_LAUNCH, "showLoadingView delay: " + delayTime + "ms");
        if (renderSuccess) {
            RNLog.w(RNLog.TAG_LAUNCH, "warn: showLoadingView renderSuccess=true ,return ");
            return;
        }
        if (mStatusLayout.getVisibility() == View.VISIBLE) {
            RNLog.w(RNLog.TAG_LAUNCH, "warn: showLoadingView is VISIBLE , return ");
            return;
        }
        if (0 == delayTime) {
            int childCount = mStatusLayout.getChildCount();
            if (childCount > 0) {
                mStatusLayout.setVisibility(View.VISIBLE);
                RNLog.i(RNLog.TAG_LAUNCH, "delayTime==0 childCount>0 " + getViewStatusLog());
            } else {
                RNLog.w(RNLog.TAG_LAUNCH, "warn: delayTime==0 childCount=0 " + getViewStatusLog());
            }
        } else {
            mHandler.sendEmptyMessageDelayed(HANDLE_MSG_LOADING, delayTime);
        }
    }

    /**
     * Reports three timings. Launch cost uses "launchStartTimeStamp" from extraInfo and shows "/"
     * when it is absent. Resource cost is clamped at 0. For a ui such as "abc_123", the part
     * before the first underscore ("abc") is sent as WEB_ENV_ID.
     */
    private void showPerformance(String ui) {
        long prepareResourceTime = this.prepareResourceTime;
        if (getArguments() == null) return;
        Bundle extraInfo = getArguments().getBundle("extraInfo");
        long quitTimeStamp = 0;
        if (extraInfo != null && extraInfo.containsKey("launchStartTimeStamp")) {
            quitTimeStamp = extraInfo.getLong("launchStartTimeStamp");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("WEB_START_PAGE_TIME", quitTimeStamp);
        if (!TextUtils.isEmpty(ui)) {
            String[] uis = ui.split("_");
            if (uis.length > 1) {
                params.put("WEB_ENV_ID", uis[0]);
            }
        }

        ThingPanelPerformanceManager.instance().showPerformance(getActivity(), params, String.format(
                "launch cost: %s ms", quitTimeStamp == 0 ? "/" : System.currentTimeMillis() - quitTimeStamp), String.format(
                "resource download cost: %s ms", prepareResourceTime >= 0 ? prepareResourceTime : 0), String.format(
                "render cost: %s ms", time));
    }

    private void updateProgress(int progressValue) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
        });
    }

    //隐藏动画显示
    public void removeLoadingView() {
        // Runs on the UI thread. It cancels any pending delayed show so the overlay does not
        // reappear, then hides the overlay without removing its views.
        RNLog.i(RNLog.TAG_LAUNCH, "removeLoadingView");
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            mHandler.removeMessages(HANDLE_MSG_LOADING);
            if (null != mStatusLayout) {
                mStatusLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RNLog.i(RNLog.TAG_LAUNCH, "onDestroy");
        if (mI18NLoadManager != null) {
            mI18NLoadManager.destroy();
        }
        if (mPanelLoadManager != null) {
            mPanelLoadManager.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        ThingPanelPerformanceManager.instance().hidePerformance(getActivity());
    }

    /**
     * Takes a View so it can be used as a click listener method reference on the back buttons.
     */
    public void onPanelBack(View view) {
        onBack();
    }

    /**
     * Only logs a warning when no listener is set, so the page stays open.
     */
    private void onBack() {
        if (mOnFragmentBackListener != null) {
            mOnFragmentBackListener.back(getActivity());
        } else {
            RNLog.w(ThingPanelContainerFragment.class.getSimpleName(), "please implement OnFragmentBackListener");
        }
    }

    /**
     * Forwards the request only when the child exists; otherwise it is dropped without calling the
     * listener.
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (mThingReactFragment != null) {
            mThingReactFragment.requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mThingReactFragment != null) {
            mThingReactFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //========================出现异常重新加载面板容器==========================//
    public void retryLoadPanel() {
        // Runs the whole launch again, with new load managers and a new loading view.
        RNLog.i(RNLog.TAG_LAUNCH, "start(retry)");
        loadPanel();
    }

    private void goToDevDetail() {
        // Returns without routing when neither groupId nor devId is known. Otherwise it routes to
        // "panelMore" with the device id, the group id when present, and an empty name.
        if (null == groupId && TextUtils.isEmpty(devId)) {
            return;
        }
        Bundle bundlePanelMore = new Bundle();
        if (groupId != null) {
            bundlePanelMore.putLong("extra_panel_group_id", groupId);
        }
        bundlePanelMore.putString("extra_panel_dev_id", devId);
        bundlePanelMore.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "panelMore")
                .putExtras(bundlePanelMore));
    }

    public interface OnReactContextCreated {
        /**
         * Called either at once, when a React context already exists in openPanelContainer, or
         * later from the React instance event listener.
         */
        void onContextAttached(ReactContext context);
    }

    /**
     * Shows the back button by default. It is hidden only when extraInfo sets
     * "panel_show_back_button" to false.
     */
    private void showBackView(ImageView backView) {
        if (getArguments() == null) {
            backView.setVisibility(View.VISIBLE);
            return;
        }
        // 完全由bundle控制
        boolean showBackButton = true;
        if (null != getArguments().getBundle("extraInfo")) {
            showBackButton = getArguments().getBundle("extraInfo").getBoolean("panel_show_back_button", true);
        }
        if (showBackButton) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
    }

}
