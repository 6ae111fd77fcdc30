/*
 * Runs one hybrid web page screen: the toolbar, the web view, the loading and error overlays, and
 * the right-hand option menu, all taken from a Builder. The Builder also reads page settings from
 * the URL's query string. loadContent fetches the host allow-list when none is cached, then loads
 * the page either through TokenLoader or through a webview component action. loadUrlWithHeader
 * sets cookies, extra headers and JavaScript interfaces only for hosts the allow-list matches, or
 * for every host in debug builds. The instance reads the Builder live, so views set on it later
 * still take effect. setTitleBgColor records in isOriginBgColor whether the theme colour is kept,
 * and updateOptionMenu reads that flag when it picks its text colour.
 */
package com.calverex.smart.jsbridge.runtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.event.WebTitleChangeEventModel;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.uikit.text.NotificationSpan;
import com.calverex.smart.jsbridge.utils.AnonymousUtil;
import com.calverex.smart.jsbridge.utils.AppInfoUtil;
import com.calverex.smart.jsbridge.utils.RequestHeaderUtil;
import com.calverex.smart.jsbridge.utils.TokenLoader;
import com.calverex.smart.jsbridge.utils.UrlMatchUtils;
import com.calverex.smart.jsbridge.utils.UrlUtil;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public class ContainerInstance implements LifecycleEventListener {

    /**
     * Bit indices into mBitSetMask, which callers get through getBitSetMask. Within this class
     * only reload sets one of them (BIT_CLEAN_HISTORY).
     */
    public static final int BIT_ERROR_CHROME_CLIENT_TILE_MASK = 0;

    public static final int BIT_GO_BACK_MASK = 1;

    public static final int BIT_CLEAN_HISTORY = 2;

    /**
     * Holds every view and setting this instance uses. It is read on each call rather than copied,
     * so later changes to the Builder show through.
     */
    private Builder mBuilder;

    /**
     * Sent as the Referer header, but only on the cookie-injecting load path. It stays empty until
     * setOldUrl is called.
     */
    private String mOldUrl = "";

    private BitSet mBitSetMask = new BitSet();

    /**
     * The last menu passed to updateOptionMenu, kept so the colour-only overload can redraw it
     * after the toolbar colour changes.
     */
    private OptionMenu mOptionMenu;

    /**
     * True when no toolbar colour was supplied and the theme colour is kept. It selects the theme
     * text colour rather than black for the option menu.
     */
    private boolean isOriginBgColor;

    public ContainerInstance(Builder builder, String unused, String unusedToo) {
        mBuilder = builder;
    }


    @SuppressLint("JavascriptInterface")
    public void addJavaScriptInterface(JSComponent jsComponent) {
        // Only unwrapped components are registered here; wrapped ones go through
        // addJavaScriptObject. Between the two methods a component is registered by exactly one
        // path.
        if (!jsComponent.isWrap()) {
            mBuilder.getWebView().addJavascriptInterface(jsComponent, jsComponent.getName());
        }
    }

    public void addJavaScriptObject(JSComponent jsComponent) {
        if (jsComponent.isWrap()) {
            mBuilder.getWebView().addJavascriptObject(jsComponent, jsComponent.getName());
        }
    }

    public boolean backToHomePage() {
        WebBackForwardList webBackForwardList = mBuilder.getWebView().copyBackForwardList();
        if (webBackForwardList != null) {
            int currentIndex = webBackForwardList.getCurrentIndex();
            WebView webView = mBuilder.getWebView();
            // A null list, an index of -1, or an index of 0 (already on the first entry) gives
            // false. Otherwise, at index 3 the step is -3, which lands on entry 0.
            if (currentIndex == -1 || currentIndex <= 0 || !webView.canGoBackOrForward(-currentIndex)) {
                return false;
            } else {
                webView.goBackOrForward(-currentIndex);
                return true;
            }
        }
        return false;
    }

    public boolean canForward() {
        return mBuilder.getWebView().canGoForward();
    }

    public boolean canGoBack() {
        // Unlike canForward, this checks for a null web view, so it is safe before setWebView has
        // been called.
        return mBuilder.getWebView() != null && mBuilder.getWebView().canGoBack();
    }

    /**
     * Tints the drawable the caller passes in; nothing is returned. Callers then set that same
     * instance as the navigation icon. Enabled uses theme colour n5 and disabled uses n4.
     */
    public void createEnableDrawable(Context context, boolean isEnable, Drawable drawable) {
        int color = com.calverex.smart.theme.R.color.thing_theme_color_b2_n5;
        if (!isEnable) {
            color = com.calverex.smart.theme.R.color.thing_theme_color_b2_n4;
        }
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        int actionEnableColor = ContextCompat.getColor(context, color);
        DrawableCompat.setTint(wrapDrawable.mutate(), actionEnableColor);
    }

    public void enableNavBtnInTabMode(boolean enable) {
        View view = mBuilder.getToolbarNavBtn();
        // Runs only when the enabled state actually changes, so repeated calls with the same value
        // leave the icon alone.
        if (view != null && view.isEnabled() != enable) {
            Drawable drawable = ThingSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            createEnableDrawable(mBuilder.getToolBar().getContext(), enable, drawable);
            mBuilder.getToolBar().setNavigationIcon(drawable);
            view.setEnabled(enable);
        }
    }

    public void evaluateJavascript(String s) {
        mBuilder.getWebView().evaluateJavascript(s, null);
    }

    public BitSet getBitSetMask() {
        return this.mBitSetMask;
    }

    public View getCloseIcon() {
        // In tab mode there is no close icon to report; showOrHideCloseIcon follows the same rule.
        return mBuilder.isTabMode() ? null : mBuilder.getCloseIcon();
    }

    public int getLeftMenuId() {
        return mBuilder.getLeftMenuId();
    }

    public FrameLayout getLoadingView() {
        return mBuilder.getLoadView();
    }

    public String getUrl() {
        return mBuilder.getUrl();
    }

    public boolean goToPage(int delta) {
        WebBackForwardList copyBackForwardList = mBuilder.getWebView().copyBackForwardList();
        if (copyBackForwardList != null) {
            int currentIndex = copyBackForwardList.getCurrentIndex();
            // The target index must stay within the history. With current index 2 and size 5, a
            // delta of -2 reaches 0 and is allowed, while a delta of 3 reaches 5 and is refused.
            if (currentIndex != -1 && (currentIndex + delta) > -1 && (currentIndex + delta) < copyBackForwardList.getSize()) {
                mBuilder.getWebView().goBackOrForward(delta);
                return true;
            }
        }
        return false;
    }

    public void hideErrorPage() {
        mBuilder.getErrorView().setVisibility(View.GONE);
    }

    public void hideToolbar() {
        if (mBuilder.getToolBar() != null) {
            mBuilder.getToolBar().setVisibility(View.GONE);
        }
    }


    public void hideWebView() {
        mBuilder.getWebView().setVisibility(View.GONE);
    }

    public void invisibleWebView() {
        mBuilder.getWebView().setVisibility(View.INVISIBLE);
    }

    public boolean isEnablePageLoading() {
        return mBuilder.isEnablePageLoading();
    }

    public void loadContent(HybridContext context) {
        // With no include data cached, the allow-list is fetched first. The page is loaded on
        // success and on failure alike, so a failed fetch still shows the page, checked against
        // whatever allow-list data already exists.
        if (WhiteListDataManageUtils.getCurrentWhiteListData().include == null) {
            BrowserBusiness business = new BrowserBusiness();
            context.addLifecycleEventListener(new LifecycleEventListener() {
                @Override
                public void onHostStop() {

                }

                @Override
                public void onHostResume() {

                }

                @Override
                public void onHostPause() {

                }

                @Override
                public void onHostDestroy() {
                    // Releases the pending request when the host is destroyed, so the callback is
                    // not kept after the screen is gone.
                    business.onDestroy();
                }
            });
            business.getHostWhiteList(new Business.ResultListener<WhiteListData>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                    loadUrl(context);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                    // The cache must be updated before loadUrl, because loadUrl checks the URL
                    // against this cached list.
                    WhiteListDataManageUtils.updateWhiteListData(whiteListData);
                    loadUrl(context);
                }
            });
        } else {
            loadUrl(context);
        }
    }


    private void loadUrl(HybridContext context) {
        // URLs on the allow-list go through the token flow. Any other URL is handed to the webview
        // component together with a freshly generated header map.
        if (WhiteListDataManageUtils.isBelongToAllowList(mBuilder.getUrl())) {
            new TokenLoader().loadPageWithToken(context);
        } else {
            Map<String, String> header = RequestHeaderUtil.generateHeader();
            context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
        }
    }

    @Override
    public void onHostDestroy() {
        // The web view is destroyed here, so no other method of this instance should touch it
        // afterwards.
        mBuilder.getWebView().destroy();
    }

    @Override
    public void onHostPause() {
        mBuilder.getWebView().onPause();
    }

    @Override
    public void onHostResume() {
        mBuilder.getWebView().onResume();
    }

    @Override
    public void onHostStop() {

    }

    public void reload(HybridContext context) {
        // Clears the right menu: status false hides and disables the button. The empty, non-null
        // title still lets the button be redrawn.
        updateOptionMenu(false, "", null);
        // Marks that history should be cleaned, then runs the full load again, allow-list check
        // included.
        mBitSetMask.set(BIT_CLEAN_HISTORY);
        loadContent(context);
    }

    public void removeJavascriptInterface(String s) {
        // Blank names are ignored, and any exception from the web view is swallowed so a missing
        // interface does not abort the caller.
        if (!TextUtils.isEmpty(s)) {
            try {
                mBuilder.getWebView().removeJavascriptInterface(s);
            } catch (Exception e) {
            }

        }
    }

    public void removeLoadingView() {
        mBuilder.getLoadView().setVisibility(View.GONE);
        // Emptying the frame lets showLoadingView add the content view again the next time it is
        // called.
        mBuilder.getLoadView().removeAllViews();
    }

    public boolean routeExecute(String s) {
        // With no interceptor set, no route is handled and the caller gets false.
        return mBuilder.getInterceptor() != null && mBuilder.getInterceptor().routeExecute(s);
    }

    public void setOldUrl(String url) {
        mOldUrl = url;
    }

    public void setTitle(String title) {
        if (title != null) {
            // A custom title view inside the toolbar wins; the toolbar's own title is used only
            // when that view is absent.
            TextView textView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
            if (textView != null) {
                textView.setText(title);
            } else {
                mBuilder.getToolBar().setTitle(title);
            }
            // The title change event is posted on both paths, but never for a null title.
            ThingSdk.getEventBus().post(new WebTitleChangeEventModel(title));
        }
    }

    public void setTitleBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // The flag is cleared before parsing, so it stays false even when Color.parseColor
                // rejects the string and the exception is swallowed.
                isOriginBgColor = false;
                int result = Color.parseColor(color);
                mBuilder.getToolBar().setBackgroundColor(result);
                // A custom background switches the navigation icon back to the untinted one and
                // turns the option menu and the title black. For example, "#FF0000" gives a red
                // toolbar with black text.
                setOriginToolbarSubViewsColor();
                if (mBuilder.getToolBar().getContext() instanceof Activity) {
                    // The status bar gets a fixed colour, but only when the toolbar sits in an
                    // Activity context.
                    CommonUtil.initSystemBarColor(
                            (Activity) mBuilder.getToolBar().getContext(),
                            Color.parseColor("#D8D8D8"),
                            true,
                            false
                    );
                }
            } catch (Exception e) {

            }
        } else {
            /**
             * 若使用者未设置toolbar颜色,则使用theme中的toolbar颜色
             */
            isOriginBgColor = true;
        }

    }

    public void setupViews() {
        // The URL's hideNav parameter, when present, overrides the intent flag (see
        // Builder.isNeedHideToolBar).
        if (mBuilder.isNeedHideToolBar()) {
            hideToolbar();
        } else {
            showToolbar();
        }

        // The back icon is tinted disabled in tab mode. A left menu text is shown only for a
        // resource id other than -1 and 0; otherwise the left menu is hidden.
        if (mBuilder.isEnableLeftArea()) {
            Drawable drawable = ThingSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            boolean isEnable = !mBuilder.isTabMode();
            createEnableDrawable(mBuilder.getToolBar().getContext(), isEnable, drawable);
            mBuilder.getToolBar().setNavigationIcon(drawable);
        } else if (mBuilder.getLeftMenuId() != -1
                && mBuilder.getLeftMenuId() != 0) {
            mBuilder.getLeftMenu().setText(mBuilder.getLeftMenuId());
            mBuilder.getLeftMenu().setVisibility(View.VISIBLE);
        } else {
            mBuilder.getLeftMenu().setVisibility(View.GONE);
        }

        // Colour is applied last. With a custom colour, this call replaces the tinted back icon
        // set above with the plain one.
        setTitleBgColor(mBuilder.getToolBarColor());
    }

    public void showErrorPageWithReloadUrl(String url, HybridContext context) {

        mBuilder.getErrorView().setVisibility(View.VISIBLE);
        mBuilder.getErrorView().setBackgroundColor(context.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        // The error view's visibility and background are set again on every call, and the click
        // listener below replaces any earlier one.
        mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.VISIBLE);

        mBuilder.getErrorView().findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE keeps the layout in place while the reload runs.
                mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.INVISIBLE);
                // A valid token reloads the given url directly through the webview component;
                // otherwise TokenLoader fetches a token and loads the page again.
                if (TokenUtil.checkTokenValidated()) {
                    //如果token是合法的，直接重新加载url即可
                    context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action, url);
                } else {
                    //否则走重新获取token的流程
                    TokenLoader loader = new TokenLoader();
                    loader.loadPageWithToken(context);
                }
            }
        });
    }

    public void showLoadingView() {
        // If content is already attached, nothing is added. This stops the same view from being
        // added twice, which Android refuses for a view that already has a parent.
        if (mBuilder.getLoadView().getChildCount() > 0) {
            return;
        }
        mBuilder.getLoadView().addView(mBuilder.getLoadingContentView());
        mBuilder.getLoadView().setVisibility(View.VISIBLE);
    }

    public void showOrHideCloseIcon(boolean isShow) {
        View closeIcon = mBuilder.getCloseIcon();
        // In tab mode the close icon is never shown or hidden.
        if (!mBuilder.isTabMode() && closeIcon != null) {
            closeIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showToolbar() {
        if (mBuilder.getToolBar() != null) {
            mBuilder.getToolBar().setVisibility(View.VISIBLE);
        }
    }

    public void showWebView() {
        mBuilder.getWebView().setVisibility(View.VISIBLE);
    }

    public void webViewLoad(HybridContext hybridContext, Map<String, String> requestHeader) {
        // The caller's map is changed in place: Referer and extra-info entries are added on the
        // way.
        loadUrlWithHeader(hybridContext, mBuilder.getUrl(), requestHeader);
    }

    public void loadUrl(HybridContext hybridContext, String url) {
        loadUrlWithHeader(hybridContext, url, RequestHeaderUtil.generateHeader());
    }

    private void loadUrlWithHeader(HybridContext hybridContext, String url, Map<String, String> map) {
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);

        // Without a user plugin or user instance the method returns at once and nothing is loaded.
        if (null == plugin || null == plugin.getUserInstance()) {
            return;
        }

        User user = plugin.getUserInstance().getUser();
        // The second value of the match result decides cookie and header injection for the URL's
        // host. Debug builds inject for every host.
        Pair<Boolean, Boolean> pair = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), Uri.parse(url).getHost());
        boolean isInjectCookie = AppInfoUtil.isDebug() || pair.second;

        if (user != null && isInjectCookie) {
            // Region and phone codes are written as cookies only when a user exists and injection
            // applies.
            String areaCode = "thing-area-code=" + user.getDomain().getRegionCode();
            setCookie(areaCode);
            String countryCode = "countryCode=" + user.getPhoneCode();
            setCookie(countryCode);
        }

        // These two entries are added on both paths, but only the injecting path sends this map.
        map.put("Referer", mOldUrl);
        map.put("thing-extra-info", JSON.toJSONString(AppInfoUtil.getExtraInfo()));

        if (isInjectCookie) {
            WebLog.i("url inject cookie " + url);
            Map<String, JSComponent> components = hybridContext.getJSComponentManager().getAllComponent();
            for (Map.Entry<String, JSComponent> component : components.entrySet()) {
                // Re-registers every unwrapped JavaScript component before the load, so the new
                // page can reach them.
                if (!component.getValue().isWrap()) {
                    addJavaScriptInterface(component.getValue());
                }
            }
            // Only injected loads get the prime-colour URL rewrite.
            mBuilder.getWebView().loadUrl(UrlUtil.appendPrimeColor(url), map);
        } else {
            WebLog.i("url no cookie inject" + url);
            Map<String, String> header = null;
            // The Builder flag defaults to true, so a non-matching host normally still gets one
            // extra-info header built from the common app info. With the flag off, the header map
            // is null.
            if (mBuilder.isNeedHeaderWithoutWhitelist()) {
                header = new HashMap<>();
                header.put("thing-extra-info", JSON.toJSONString(AppInfoUtil.getAppCommonInfo()));
            }
            mBuilder.getWebView().loadUrl(url, header);
        }
    }

    private void setCookie(String cookie) {
        // Cookies are bound to the host of the Builder's URL, not the URL being loaded. An empty
        // Builder URL or one java.net.URL cannot parse means no cookie is set.
        if (TextUtils.isEmpty(mBuilder.getUrl())) {
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            return;
        }

        URL newUrl = null;
        try {
            newUrl = new URL(mBuilder.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (newUrl == null) {
            return;
        }
        String domain = newUrl.getHost();
        WebContainerService tempService = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface("com.calverex.smart.webcontainer_api.WebContainerService");
        if (tempService != null) {
            // The container service's cookies are rewritten on every call, before the given
            // cookie. A single load therefore writes them twice, once for each code cookie.
            Map<String, String> webCookieMap = tempService.getCookies();
            if (webCookieMap != null && webCookieMap.size() > 0) {
                for (Map.Entry<String, String> entry : webCookieMap.entrySet()) {
                    CookieManager.getInstance().setCookie(domain, entry.getKey() + "=" + entry.getValue());
                }
            }
        }
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    private void setOriginToolbarSubViewsColor() {
        // Resets the back icon to the untinted resource and turns the menu and title text black,
        // to contrast with a custom background.
        if (mBuilder.isEnableLeftArea()) {
            Drawable drawable = ThingSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            mBuilder.getToolBar().setNavigationIcon(drawable);
        }
        updateOptionMenu(Color.BLACK);
        TextView textView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
        textView.setTextColor(Color.BLACK);
    }

    public void updateOptionMenu(boolean status, String title, View.OnClickListener listener) {
        updateOptionMenu(status, title, false, listener);
    }

    public void updateOptionMenu(boolean status, String title, boolean hasRedPoint, View.OnClickListener listener) {
        // Stores the new menu, then picks the text colour. With the theme background it is theme
        // colour n2, read from the toolbar's context or else from the application resources; with
        // a custom background it is black.
        mOptionMenu = new OptionMenu(status, title, hasRedPoint, listener);
        int navTitleColor;
        if (isOriginBgColor) {
            Context context = null;
            View toolbar = mBuilder.getToolBar();
            if (null != toolbar){
                context = toolbar.getContext();
                if (context != null){
                    navTitleColor = context.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b2_n2);
                }else{
                    navTitleColor = Color.BLACK;
                }
            }else{
                navTitleColor = Color.BLACK;
            }
            if (context == null) {
                navTitleColor = ThingSdk.getApplication().getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b2_n2);
            }
        } else {
            navTitleColor = Color.BLACK;
        }
        updateOptionMenu(navTitleColor);
    }

    private void updateOptionMenu(int textColor) {
        // Nothing has been stored yet, so there is nothing to redraw.
        if (mOptionMenu == null) {
            return;
        }
        // Drawn only when the Builder asks for a right menu and the title is not null. An empty
        // title still updates the button.
        if (mBuilder.isNeedRightMenu() && mOptionMenu.title != null) {
            Context context = mBuilder.getWebView().getContext();
            Resources resources = context.getResources();
            // The 16dp padding is rounded to the nearest pixel by the 0.5 offset; at density 2 it
            // is 32px.
            int actionPadding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics()) + 0.5F);

            SpannableString spanRes;
            if (!mOptionMenu.needNotification) {
                spanRes = new SpannableString(mOptionMenu.title);
                spanRes.setSpan(new ForegroundColorSpan(textColor), 0, mOptionMenu.title.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // the trailing space carries the notification dot span
                spanRes = new SpannableString(mOptionMenu.title + " ");
                spanRes.setSpan(new ForegroundColorSpan(textColor), 0, mOptionMenu.title.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int radius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()) + 0.5F);
                // The padding shrinks by three dot radii to make room for the dot. At density 2
                // the radius is 8px, so the padding becomes 32 - 24 = 8px.
                actionPadding = actionPadding - radius * 3;
                // The dot span covers only the trailing space, the character at index
                // title.length().
                spanRes.setSpan(new NotificationSpan(radius, radius, radius), mOptionMenu.title.length(), mOptionMenu.title.length() + 1
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mBuilder.getRightBtn().setPadding(0, 0, actionPadding, 0);
            mBuilder.getRightBtn().setText(spanRes);
            mBuilder.getRightBtn().setContentDescription("thing_right");
            // Status drives both visibility and enabled state, so a hidden menu cannot be clicked.
            mBuilder.getRightBtn().setVisibility(mOptionMenu.status ? View.VISIBLE : View.GONE);
            mBuilder.getRightBtn().setEnabled(mOptionMenu.status);
            // A null listener leaves the earlier one in place. For example, reload passes null but
            // the button is hidden and disabled.
            if (mOptionMenu.listener != null) {
                mBuilder.getRightBtn().setOnClickListener(mOptionMenu.listener);
            }
        }
    }

    /**
     * Collects the views and settings, and parses page options out of the URL. The
     * ContainerInstance keeps this Builder and reads it on every call.
     */
    public static class Builder {
        private Toolbar mToolBar;
        /**
         * Null means the URL carried no hideNav parameter, so the intent flag decides.
         */
        private Boolean mNeedHideToolBarByUrl;
        private String mTitleByUrl;
        private String mToolBarColorByUrl;
        private View mCloseIcon;
        private FrameLayout mLoadingView;
        private View mLoadingContentView; // 用户自定义的loadingView
        private WebErrorView mErrorView;
        private boolean mEnablePageLoading;
        private int mLeftMenuId;
        private TextView mLeftMenu;
        private TextView mRightBtn;
        private ThingWebview mWebView;
        private String mUrl;
        private String mTitleByIntent;
        private boolean mNeedToolBarByIntent;
        private View mToolbarNavBtn;
        private URLInterceptor mInterceptor;
        /**
         * Defaults to true, so loads to hosts off the allow-list still send the extra-info header.
         */
        private boolean mNeedHeaderWithoutWhitelist = true;
        private boolean mNeedLogin;
        private boolean mEnableLeftArea;
        private boolean mEnableResetTitleByPage;
        private String mNavDesc;
        private boolean mNeedRightMenu;
        private boolean mTabMode;

        public static Builder create() {
            return new Builder();
        }

        public ContainerInstance build() {
            // Passes this Builder itself. Setters called after build still change how the instance
            // behaves.
            return new ContainerInstance(this, getTitle(), getUrl());
        }

        public Builder enableLeftArea(boolean enable) {
            mEnableLeftArea = enable;
            return this;
        }

        public Builder enablePageLoading(boolean enablePageLoading) {
            mEnablePageLoading = enablePageLoading;
            return this;
        }

        public Builder enableResetTitleByPage(boolean enable) {
            this.mEnableResetTitleByPage = enable;
            return this;
        }

        public View getCloseIcon() {
            return mCloseIcon;
        }

        public WebErrorView getErrorView() {
            return mErrorView;
        }

        public URLInterceptor getInterceptor() {
            return mInterceptor;
        }

        public TextView getLeftMenu() {
            return mLeftMenu;
        }

        public int getLeftMenuId() {
            return mLeftMenuId;
        }

        public FrameLayout getLoadView() {
            return mLoadingView;
        }

        public View getLoadingContentView() {
            return mLoadingContentView;
        }

        public TextView getRightBtn() {
            return mRightBtn;
        }

        public String getTitle() {
            // A title from the URL overrides one from the intent.
            return this.mTitleByUrl == null ? this.mTitleByIntent : this.mTitleByUrl;
        }

        public Toolbar getToolBar() {
            return mToolBar;
        }

        public String getToolBarColor() {
            return mToolBarColorByUrl;
        }

        public View getToolbarNavBtn() {
            // Looked up once by content description and then cached; the first matching view in
            // the toolbar is used. This needs the toolbar to be set whenever a description has
            // been given.
            if (mToolbarNavBtn == null && !TextUtils.isEmpty(mNavDesc)) {
                ArrayList<View> arrayList = new ArrayList<>();
                mToolBar.findViewsWithText(arrayList, mNavDesc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (!arrayList.isEmpty()) {
                    mToolbarNavBtn = arrayList.get(0);
                }
            }
            return mToolbarNavBtn;
        }

        public String getUrl() {
            return mUrl;
        }

        public ThingWebview getWebView() {
            return mWebView;
        }

        public boolean isEnableLeftArea() {
            return mEnableLeftArea;
        }

        public boolean isEnablePageLoading() {
            return mEnablePageLoading;
        }

        public Builder isLogin(boolean login) {
            mNeedLogin = login;
            return this;
        }

        public boolean isNeedHeaderWithoutWhitelist() {
            return mNeedHeaderWithoutWhitelist;
        }

        public boolean isNeedHideToolBar() {
            // A hideNav value from the URL wins. Otherwise the toolbar is hidden unless the intent
            // asked for it.
            return mNeedHideToolBarByUrl != null ? mNeedHideToolBarByUrl : !mNeedToolBarByIntent;
        }

        public boolean isNeedLogin() {
            return mNeedLogin;
        }

        public boolean isNeedRightMenu() {
            return mNeedRightMenu;
        }

        public boolean isTabMode() {
            return mTabMode;
        }

        public Builder setCloseIcon(View view) {
            this.mCloseIcon = view;
            return this;
        }

        public Builder setErrorView(WebErrorView webErrorView) {
            mErrorView = webErrorView;
            return this;
        }

        public Builder setIntentTitle(String title) {
            mTitleByIntent = title;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean isNeed) {
            mNeedRightMenu = isNeed;
            return this;
        }

        public Builder setIsNeedToolBar(boolean isNeed) {
            mNeedToolBarByIntent = isNeed;
            return this;
        }

        public Builder setLeftMenu(TextView textView) {
            this.mLeftMenu = textView;
            return this;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            this.mLeftMenuId = leftMenuId;
            return this;
        }

        public Builder setLoadingContentView(View contentView) {
            this.mLoadingContentView = contentView;
            return this;
        }

        public Builder setLoadingView(FrameLayout loadingView) {
            mLoadingView = loadingView;
            return this;
        }

        public Builder setNavDesc(String desc) {
            mNavDesc = desc;
            return this;
        }

        public Builder setNeedHeaderWithoutWhitelist(boolean needHeaderWithoutWhitelist) {
            this.mNeedHeaderWithoutWhitelist = needHeaderWithoutWhitelist;
            return this;
        }

        public Builder setRightTitle(TextView textViw) {
            this.mRightBtn = textViw;
            return this;
        }

        public Builder setTabMode(boolean isTabMode) {
            this.mTabMode = isTabMode;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            this.mToolBar = toolBar;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor uRLInterceptor) {
            this.mInterceptor = uRLInterceptor;
            return this;
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            // An empty URL, or one CommonUtil rejects, becomes about:blank, and no query
            // parameters are read.
            if (TextUtils.isEmpty(url) || !CommonUtil.checkUrl(url)) {
                mUrl = "about:blank";
            } else {
                Uri uri;
                try {
                    uri = Uri.parse(url);
                    boolean hasQuery = uri != null && !TextUtils.isEmpty(uri.getQuery());
                    String paramHideNav = hasQuery ? uri.getQueryParameter(AnonymousUtil.getParamName("hideNav")) : null;
                    if (paramHideNav != null) {
                            // Boolean.valueOf gives true only for "true" in any letter case; any
                            // other value hides nothing.
                            mNeedHideToolBarByUrl = Boolean.valueOf(paramHideNav);
                    }
                    String navTitle = hasQuery ? uri.getQueryParameter(AnonymousUtil.getParamName("navTitle")) : null;
                    if (navTitle != null) {
                        mTitleByUrl = navTitle;
                    } else if (mTitleByIntent != null) {
                        mTitleByUrl = this.mTitleByIntent;
                        mUrl = uri.buildUpon().appendQueryParameter(AnonymousUtil.getParamName("navTitle"), this.mTitleByIntent).toString();
                    }
                    String navColor = hasQuery ? uri.getQueryParameter(AnonymousUtil.getParamName("navColor")) : null;
                    if (navColor != null) {
                        mToolBarColorByUrl = navColor;
                    }
                } catch (Exception ignored) { }
            }
            return this;
        }

        public Builder setWebView(ThingWebview webView) {
            mWebView = webView;
            return this;
        }

        public boolean enableResetTitleByPage() {
            // Titles reset by the page are allowed only when enabled and no title came from the
            // intent.
            return mEnableResetTitleByPage && TextUtils.isEmpty(mTitleByIntent);
        }
    }

    /**
     * A plain holder for the right-hand menu. needNotification adds the dot after the title, and
     * status controls both visibility and enabled state.
     */
    public static class OptionMenu {
        boolean status;
        String title;
        boolean needNotification;
        View.OnClickListener listener;

        public OptionMenu(boolean status, String title, boolean needNotification, View.OnClickListener listener) {
            this.status = status;
            this.title = title;
            this.needNotification = needNotification;
            this.listener = listener;
        }
    }
}
