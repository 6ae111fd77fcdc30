/*
 * Hosts a hybrid web page inside a fragment. onCreate copies the launch arguments into a
 * ContainerInstance.Builder. onCreateView inflates and caches the layout, wires the toolbar
 * buttons and, when a WebView can be used, onCreateHybrid builds the ThingWebview, its clients and
 * the HybridContext from that builder. Lifecycle callbacks and activity results are forwarded to
 * the HybridContext. Back presses walk the container's page history before finishing the host
 * activity with the transition chosen by the arguments. Permission results are handed to a stored
 * listener only on the next resume.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.base.R;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.DefaultPadStyleAdapter;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.stencil.utils.PadUtil;

/**
 * This is the android-webview fragment.
 */
public class WebViewFragment
        extends Fragment
        implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    /**
     * Found in initViews and passed to the builder in onCreateHybrid, so initViews has to run
     * first.
     */
    protected Toolbar mToolBar;

    /**
     * Inflated only once; later onCreateView calls return this same view, so the toolbar and
     * WebView survive view recreation.
     */
    View mContent;

    /**
     * Filled from arguments in onCreate and from views in onCreateHybrid, then built into the
     * container there.
     */
    protected ContainerInstance.Builder mBuilder = ContainerInstance.Builder.create();

    /**
     * Stays null when canUseWebView is false or hybrid creation threw first; lifecycle methods
     * check it before use.
     */
    private ThingWebview mThingWebView;

    /**
     * Null until onCreateHybrid and again after onDestroy; getPageTag returns "" while it is null.
     */
    private HybridContext mHybridContext;

    /**
     * Set by requestPermissions and cleared after its one result is delivered; a new request
     * replaces an earlier listener.
     */
    private PermissionListener mPermissionListener;

    private TextView mLeftMenu;

    /**
     * Pending result delivery, built in onRequestPermissionsResult and run then cleared in
     * onResume.
     */
    private Callback mPermissionCallback;

    private View mCloseIcon;

    private FrameLayout mWebContainer;

    /**
     * When true, the loading view is shown at creation, and a back press while it is visible only
     * dismisses it.
     */
    private boolean enablePageLoading = false;

    /**
     * "bottom_to_top" selects the slide-down exit animation; any other value, including null, uses
     * the left/right slide.
     */
    private String mTransitionType;

    /**
     * Counts onCreateHybrid runs; onBackPressed handles back only when the count is exactly 1, so
     * before creation (0) it returns false and leaves back to the host.
     */
    private int isFirstLoad;

    /**
     * Defaults to false without arguments but to true when arguments lack the key; when true,
     * finishWebActivity does nothing and the close icon navigates home instead.
     */
    private boolean disableBackPressed;

    /**
     * Uptime in milliseconds taken at the start of the latest onCreate; static, so every instance
     * overwrites the same value.
     */
    public static long sStartPageTimestamp = 0;

    /**
     * Returns early when back is disabled or the fragment is detached, so those callers leave the
     * activity open. The exit animation is set right after finish() so it applies to this activity
     * closing.
     */
    private void finishWebActivity() {
        Activity activity = getActivity();
        if (disableBackPressed) {
            return;
        }

        if (activity == null) {
            return;
        }
        activity.finish();
        if ("bottom_to_top".equals(mTransitionType)) {
            activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Needs mContent inflated; the toolbar, close icon and left menu found here are later handed
     * to the builder by onCreateHybrid.
     */
    private void initViews() {
        mToolBar = mContent.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_top_view);
        mCloseIcon = mContent.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_close);
        if(mBuilder.isTabMode())
        {
            mCloseIcon.setVisibility(View.GONE);
        }
        mLeftMenu = mContent.findViewById(com.calverex.smart.jsbridge.R.id.hy_toolbar_left_menu);
        String desc = this.getResources().getString(com.calverex.smart.jsbridge.R.string.hy_toolbar_navigation_desc);
        // The navigation description is stored in the builder as well as set on the toolbar.
        mBuilder.setNavDesc(desc);
        mToolBar.setNavigationContentDescription(desc);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.inflateMenu(com.calverex.smart.jsbridge.R.menu.hy_menu_config);
        // Menu item clicks are consumed without any action, and the commit item is hidden below.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        mToolBar.getMenu().findItem(com.calverex.smart.jsbridge.R.id.action_commit).setVisible(false);
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With back disabled, the close icon asks the container to return to its home page
                // and, when that reports true, passes false to the navigator's close-icon display
                // action.
                if (disableBackPressed) {
                    if (mHybridContext != null) {
                        if (mHybridContext.getContainerInstance().backToHomePage()) {
                            mHybridContext.getComponentManager().doAction(com.calverex.smart.jsbridge.R.id.navigator_component,
                                    com.calverex.smart.jsbridge.R.id.navigator_close_icon_display_action, false);
                        }
                    }
                } else {
                    finishWebActivity();
                }
            }
        });
        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still subject to disableBackPressed, since finishWebActivity checks it.
                finishWebActivity();
            }
        });
    }

    /**
     * Overridable hook; onCreateHybrid calls it once per new HybridContext, as it does the client
     * factory below.
     */
    public ThingChromeClient createWebChromeClient(HybridContext hybridContext) {
        return new ThingChromeClient(hybridContext);
    }

    public ThingWebViewClient createWebViewClient(HybridContext hybridContext) {
        return new ThingWebViewClient(hybridContext);
    }

    public String getPageTag() {
        if (mHybridContext == null) {
            return "";
        }
        return mHybridContext.getPageTag();
    }

    /**
     * Forwards request and result codes to the hybrid context together with the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHybridContext.onHostActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Returning true means the press was consumed. The order is: no container finishes the
     * activity; a finishing or missing activity returns false; a visible loading view is removed;
     * otherwise history is checked. With two pages in history, the first press goes back one page
     * and returns true, and the second finds canGoBack false and finishes, or in tab mode disables
     * the nav button and returns false so the host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if(isFirstLoad == 1) {
            if (null == mHybridContext || null == mHybridContext.getContainerInstance()) {
                finishWebActivity();
                return false;
            }

            if(getActivity() == null || getActivity().isFinishing())
            {
                return false;
            }

            if (enablePageLoading && this.mHybridContext.getContainerInstance().getLoadingView() != null
                    && this.mHybridContext.getContainerInstance().getLoadingView().getVisibility() == View.VISIBLE) {
                //Abort the page loading.
                this.mHybridContext.getContainerInstance().removeLoadingView();
                return true;
            }

            // The close-icon display is updated from canGoBack before navigating, so it reflects
            // the state before this step.
            mHybridContext.getComponentManager().doAction(com.calverex.smart.jsbridge.R.id.navigator_component,
                    com.calverex.smart.jsbridge.R.id.navigator_close_icon_display_action, this.mHybridContext.getContainerInstance().canGoBack());
            if (this.mHybridContext.getContainerInstance().canGoBack()) {
                // Bit 1 of the container's mask is set before going back one page.
                mHybridContext.getContainerInstance().getBitSetMask().set(1);
                this.mHybridContext.getContainerInstance().goToPage(-1);
                if(mBuilder.isTabMode())
                {
                    mHybridContext.getContainerInstance().enableNavBtnInTabMode(mHybridContext.getContainerInstance().canGoBack());
                }
                return true;
            }
            else {
            if(mBuilder.isTabMode())
            {
                this.mHybridContext.getContainerInstance().enableNavBtnInTabMode(false);
                return false;
            }
                finishWebActivity();
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate so the timestamp covers the whole fragment start.
        sStartPageTimestamp = SystemClock.uptimeMillis();

        super.onCreate(savedInstanceState);

        boolean enableResetTitle = true;
        boolean enableRightMenu = true;
        boolean needToolBar = true;
        boolean needLogin = false;
        boolean needHeaderWithoutWhitelist = true;
        boolean isTabMode = false;
        boolean enableLeftArea = false;

        // These empty values apply only without arguments; with arguments, a missing "Uri" or
        // "Title" key gives null from getString.
        String url = "";
        String title = "";
        int leftMenuId = -1;
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("Uri");
            title = args.getString("Title");
            enableResetTitle = args.getBoolean("enableResetTitle", true);
            enableRightMenu = args.getBoolean("enableRightMenu", true);
            needToolBar = args.getBoolean("Toolbar", true);
            enablePageLoading = args.getBoolean("enablePageLoading", enablePageLoading);
            needLogin = args.getBoolean("Login", false);
            mTransitionType = args.getString("transition_type");
            leftMenuId = args.getInt("leftMenuId", -1);
            disableBackPressed = args.getBoolean("disableBackPressed", true);
            needHeaderWithoutWhitelist = args.getBoolean("need_headers_without_whitelist", true);
            isTabMode = args.getBoolean("tab_mode", false);
            // Left area defaults to the tab-mode value when the key is absent.
            enableLeftArea = args.getBoolean("enableLeftArea", isTabMode);
        }
        WebLog.i("WebViewFragment load url: " + url);
        WebLog.i("extra title: " + title);
        mBuilder
                .setIntentTitle(title)
                .setUrl(url)
                .enableResetTitleByPage(enableResetTitle)
                .setIsNeedRightMenu(enableRightMenu)
                .enableLeftArea(enableLeftArea)
                .enablePageLoading(enablePageLoading)
                .isLogin(needLogin)
                .setIsNeedToolBar(needToolBar)
                .setLeftMenuId(leftMenuId)
                .setNeedHeaderWithoutWhitelist(needHeaderWithoutWhitelist)
                .setTabMode(isTabMode);
    }

    /**
     * Registered only in tab mode; on each page start it refreshes the tab nav button from
     * canGoBack, and its other callbacks do nothing.
     */
    private final UrlActiveListener urlActiveListener = new UrlActiveListener()
    {

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            if(mBuilder.isTabMode())
            {
                mHybridContext.getContainerInstance().enableNavBtnInTabMode(mHybridContext.getContainerInstance().canGoBack());
            }
        }

        @Override
        public void onPageFinished(String url) {

        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {

        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onRenderProcessGone(RenderProcessGoneDetail detail) {

        }

    };


    /**
     * Requires mContent and the views from initViews. It builds the WebView and both clients,
     * attaches them before the builder is built, starts the hybrid context, and adds the WebView
     * to its container last. Public, but a second run would create another context and WebView and
     * push isFirstLoad past 1, which disables back handling.
     */
    public void onCreateHybrid() {

        isFirstLoad++;
        mHybridContext = new HybridContext(getActivity());
        mThingWebView = new ThingWebview(getActivity());
        mThingWebView.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        // Caching is configured with the target URL taken from the builder.
        mThingWebView.cacheEnable(mBuilder.getUrl());
        mThingWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ThingWebViewClient thingWebViewClient = createWebViewClient(mHybridContext);
        if(mBuilder.isTabMode())
        {
            thingWebViewClient.addUrlActiveListener(urlActiveListener);
        }
        mThingWebView.setWebViewClient(thingWebViewClient);
        ThingChromeClient chromeClient = createWebChromeClient(mHybridContext);
        mThingWebView.setWebChromeClient(chromeClient);
        // Clears history so the new WebView starts with no back stack.
        mThingWebView.clearHistory();
        Bundle args = getArguments();
        View gifLoadingView = new GifLoadingView(mHybridContext);
        if (args != null) {
            // A "loading_layout_id" argument replaces the default GIF loading view with that
            // inflated layout; -1 means none.
            int containerId = args.getInt("loading_layout_id", -1);
            if (containerId != -1) {
                gifLoadingView = LayoutInflater.from(mHybridContext).inflate(containerId,null);
            }
        }

        mBuilder
                .setWebView(mThingWebView)
                .setToolBar(mToolBar)
                .setCloseIcon(mCloseIcon)
                .setLoadingView((FrameLayout) mContent.findViewById(com.calverex.smart.jsbridge.R.id.thing_web_loading))
                .setLoadingContentView(gifLoadingView)
                .setErrorView((WebErrorView) mContent.findViewById(com.calverex.smart.jsbridge.R.id.viewError))
                .setRightTitle((TextView) mToolBar.findViewById(com.calverex.smart.jsbridge.R.id.hy_sub_title))
                .setLeftMenu(mLeftMenu);

        // The host create call runs before the built container is attached to the context.
        mHybridContext.onHostCreate(getActivity());
        mHybridContext.initWithContainerInstance(mBuilder.build());
        mHybridContext.setPermissionAwareInterceptor(this);
        mHybridContext.setActivityLaunchInterceptor(this);

        // Bit 2 of the container's mask is set once the container exists.
        this.mHybridContext.getContainerInstance().getBitSetMask().set(2);
        if (enablePageLoading) {
            this.mHybridContext.getContainerInstance().showLoadingView();
        }

        mWebContainer = mContent.findViewById(com.calverex.smart.jsbridge.R.id.thing_browser);
        mWebContainer.addView(mThingWebView);
    }

    /**
     * Exceptions from hybrid creation are caught and printed, so the fragment still shows its
     * layout without a WebView. On a pad, when shouldSupportPadMode allows it, the adapter's
     * modified view is returned instead of mContent.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mContent == null) {
            mContent = inflater.inflate(com.calverex.smart.jsbridge.R.layout.thing_browser_ly, null);
            initViews();
            try {
                if (ThingWebUtils.canUseWebView(MicroContext.getApplication())) {
                    onCreateHybrid();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if(shouldSupportPadMode()){
            if(PadUtil.isPad()) {
                return new DefaultPadStyleAdapter().modify(getContext(), mContent);
            }else {
                return mContent;
            }
        }else{
            return mContent;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView lives in the cached mContent, which a recreated view shows again, so it is
        // released with the fragment, not with its view. It is detached from its container before
        // destroy, and mWebContainer is assumed to be set whenever the WebView exists.
        if (mThingWebView != null) {
            mWebContainer.removeView(mThingWebView);
            mThingWebView.removeAllViews();
            mThingWebView.clearHistory();
            mThingWebView.destroy();
        }
        // Nulling the context makes getPageTag return "" and stops later lifecycle forwarding.
        if (null != mHybridContext) {
            mHybridContext.onHostDestroy();
            mHybridContext = null;
        }
        super.onDestroy();
    }

    /**
     * The WebView is not released here; onDestroy handles it because mContent is reused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The hybrid context is paused before the WebView itself.
        super.onPause();
        if (null != mHybridContext) {
            mHybridContext.onHostPause(getActivity());
        }
        if(mThingWebView != null)
        {
            mThingWebView.onPause();
        }
    }

    /**
     * The result is not delivered now; it is wrapped in a callback that onResume runs, and a
     * second result arriving before resume replaces the first.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null) {
                    mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        // The hybrid context resumes first, then any pending permission result is delivered, then
        // the WebView resumes.
        super.onResume();
        if (null != mHybridContext) {
            mHybridContext.onHostResume(getActivity());
        }
        if (mPermissionCallback != null) {
            mPermissionCallback.invoke();
            mPermissionCallback = null;
        }
        if(mThingWebView != null)
        {
            mThingWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mHybridContext) {
            mHybridContext.onHostStop(getActivity());
        }
    }

    /**
     * Only notifies the hybrid context of a resume; WebView.onResume is not called here.
     */
    public void onTabEnter() {
        if(null != mHybridContext) {
            mHybridContext.onHostResume(getActivity());
        }
    }

    /**
     * Stores the listener and issues the standard fragment permission request, whose result comes
     * back through onRequestPermissionsResult.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
        requestPermissions(permissions, requestCode);
    }

    public void setUrlInterceptor(URLInterceptor urlInterceptor) {
        // Stored in the builder, which onCreateHybrid builds into the container.
        mBuilder.setURLInterceptor(urlInterceptor);
    }

    /**
     * Delegates to the fragment's own startActivityForResult, so results arrive in
     * onActivityResult above.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * if you don't want to support the pad mode, override this method and return false simply.
     * @return true means you want to support the pad mode.
     */
    public boolean shouldSupportPadMode(){
        return true;
    }
}
