package com.calverex.smart.jsbridge.runtime.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.core.FossilFireEventComponent;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The parts of a web container page that the clients and the fragment drive by id (R.id.*_component)
 * and action (R.id.*_action): the web view, the toolbar, the loading and error pages, the page's URL,
 * the page events, the full-screen view and the hybrid:// calls a page makes through prompt().
 */
public class NativeComponentRegister {

    /**
     * Each call makes fresh instances in a modifiable list, so FullPageComponent's view is held
     * per returned list rather than shared, and a caller may add its own components.
     */
    public List<INativeComponent> getNativeComponent() {
        return new ArrayList<>(Arrays.asList(new WebViewComponent(), new NavigatorComponent(), new PageLoadingComponent(),
                new UrlComponent(), new ErrorPageComponent(), new FireEventComponent(), new FullPageComponent(),
                new PluginDispatchComponent()));
    }

    static class WebViewComponent implements INativeComponent {
        @Override
        public int getId() {
            return R.id.webview_component;
        }

        /**
         * Data depends on the action: a header map to load with, a URL string, or an Integer for
         * go-page. Only the can-go-back, can-forward and go-page actions return a value; the
         * others, and any unknown action, return null.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Object doAction(HybridContext context, int action, Object data) {
            ContainerInstance container = context.getContainerInstance();
            if (action == R.id.webview_load_header_action) {
                container.webViewLoad(context, (Map<String, String>) data);
            } else if (action == R.id.webview_load_url_action) {
                container.loadUrl(context, (String) data);
            } else if (action == R.id.webbview_reload_action) {
                container.reload(context);
            } else if (action == R.id.webview_can_go_back_action) {
                return container.canGoBack();
            } else if (action == R.id.webview_can_forward_action) {
                return container.canForward();
            } else if (action == R.id.webview_go_page_action) {
                return container.goToPage((Integer) data);
            } else if (action == R.id.webview_hide_action) {
                container.hideWebView();
            } else if (action == R.id.webview_invisiable_action) {
                container.invisibleWebView();
            } else if (action == R.id.webview_shwow_action) {
                container.showWebView();
            }
            return null;
        }
    }

    static class NavigatorComponent implements INativeComponent {
        @Override
        public int getId() {
            return R.id.navigator_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            ContainerInstance container = context.getContainerInstance();
            // The close icon shows only when data is Boolean.TRUE; false, null or any other object
            // hides it.
            if (action == R.id.navigator_close_icon_display_action) {
                container.showOrHideCloseIcon(Boolean.TRUE.equals(data));
            } else if (action == R.id.navigator_rest_title_by_page_action) {
                // the page's own title, unless it has none or is only its address
                String title = (String) data;
                if (!TextUtils.isEmpty(title) && !title.contains("://")) {
                    container.setTitle(title);
                }
            } else if (action == R.id.navigator_set_title_action) {
                container.setTitle((String) data);
            } else if (action == R.id.navigator_set_righturl_clickurl_action
                    || action == R.id.navigator_set_righturl_notification_clickurl_action) {
                // Data is a two-element array: the menu's title and its click listener. The menu
                // shows only with a non-empty title, and the third argument is true only for the
                // notification variant, so {"Help", l} passes true under that action and false
                // under the plain one.
                Object[] menu = (Object[]) data;
                String title = (String) menu[0];
                container.updateOptionMenu(!TextUtils.isEmpty(title), title,
                        action == R.id.navigator_set_righturl_notification_clickurl_action, (View.OnClickListener) menu[1]);
            } else if (action == R.id.navigator_hide_toolbar_action) {
                container.hideToolbar();
            } else if (action == R.id.navigator_show_toolbar_action) {
                container.showToolbar();
            } else if (action == R.id.navigator_set_toolbar_bg_color_action) {
                container.setTitleBgColor((String) data);
            }
            return null;
        }
    }

    static class PageLoadingComponent implements INativeComponent {
        @Override
        public int getId() {
            return R.id.pageloading_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            ContainerInstance container = context.getContainerInstance();
            // Acts only when the container has page loading enabled; then Boolean.TRUE shows the
            // loading view and anything else, null included, removes it.
            if (action == R.id.pageloading_display_action && container.isEnablePageLoading()) {
                if (Boolean.TRUE.equals(data)) {
                    container.showLoadingView();
                } else {
                    container.removeLoadingView();
                }
            }
            return null;
        }
    }

    static class UrlComponent implements INativeComponent {
        @Override
        public int getId() {
            return R.id.url_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            ContainerInstance container = context.getContainerInstance();
            if (action == R.id.url_update_old_url_action) {
                container.setOldUrl((String) data);
            } else if (action == R.id.url_is_override_url_action || action == R.id.url_is_intercept_url_action) {
                String url = (String) data;
                // A route the container runs takes the URL first and ends the check.
                if (container.routeExecute(url)) {
                    return true;
                }
                // A null URL, a URL without a scheme, and the http, https, file, about and data
                // schemes return false; "tel:123" has scheme "tel" and goes on to an ACTION_VIEW
                // intent.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                        || "about".equals(scheme) || "data".equals(scheme)) {
                    return false;
                }
                // tel:, mailto:, another app's scheme: the phone opens it, the page stays
                Activity activity = context.getCurrentActivity();
                if (activity != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ignored) {
                        // no app takes it
                    }
                }
                // True also when there is no current activity or no app took the intent.
                return true;
            }
            // Any other action, the old-URL update included, returns false.
            return false;
        }
    }

    static class ErrorPageComponent implements INativeComponent {
        @Override
        public int getId() {
            return R.id.error_page_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            if (action == R.id.error_page_show_action) {
                // Data is the URL that the error page reloads.
                context.getContainerInstance().showErrorPageWithReloadUrl((String) data, context);
            } else if (action == R.id.error_page_hide_action) {
                context.getContainerInstance().hideErrorPage();
            }
            return null;
        }
    }

    static class FireEventComponent implements INativeComponent {
        @Override
        public int getId() {
            return R.id.fire_event_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            if (action == R.id.fire_event_ready_action) {
                fire(context, FossilFireEventComponent.WEB_VIEW_READY_FUNC, "{\"url\":" + JSON.toJSONString(data) + "}");
            }
            return null;
        }

        static void fire(HybridContext context, String event, String json) {
            // The template is formatted twice: first with the event name and an empty string, then
            // the result with the JSON. After the first pass it must therefore still hold a
            // placeholder to receive the JSON, and any other % left in it is read as a format sign
            // too.
            String script = String.format(String.format(FossilFireEventComponent.WEB_VIEW_FIRE_EVENT, event, ""), json);
            // Drops as many leading characters as "javascript:" has, so the template must begin
            // with that prefix for evaluateJavascript to get the bare script.
            context.getContainerInstance().evaluateJavascript(script.substring("javascript:".length()));
        }
    }

    static class FullPageComponent implements INativeComponent {
        /**
         * The view the show action added to the window, kept so that hide removes that same view;
         * null when none is shown.
         */
        private View mFullView;

        @Override
        public int getId() {
            return R.id.full_page_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            // Without a current activity there is no window, so both actions do nothing.
            Activity activity = context.getCurrentActivity();
            if (activity == null) {
                return null;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Show needs a View as data, which is laid over the whole decor view at full width and
            // height.
            if (action == R.id.full_page_show_action && data instanceof View) {
                mFullView = (View) data;
                decor.addView(mFullView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (action == R.id.full_page_hide_action && mFullView != null) {
                decor.removeView(mFullView);
                mFullView = null;
            }
            return null;
        }
    }

    /**
     * A page's prompt("hybrid://name:token/method?params"): the JS component of that name runs the
     * method with the params, and its answer comes back to the page as the token's event. True when
     * the prompt was such a call.
     */
    static class PluginDispatchComponent implements INativeComponent {
        private static final java.util.regex.Pattern CALL = java.util.regex.Pattern.compile("hybrid://(.+?):([\\w\\-]*?)/(.+?)(\\?(.*))?");

        @Override
        public int getId() {
            return R.id.plugin_dispatch_component;
        }

        @Override
        public Object doAction(HybridContext context, int action, Object data) {
            // Only the second element, the prompt message, is read; a null message counts as no
            // call.
            Object[] args = (Object[]) data;
            String message = (String) args[1];
            java.util.regex.Matcher m = message == null ? null : CALL.matcher(message);
            if (m == null || !m.matches()) {
                return false;
            }
            JSComponent component = context.getJSComponentManager().getAllComponent().get(m.group(1));
            String answer;
            if (component == null) {
                // An unknown name still answers on the token's event, with code -1, so the page's
                // event fires either way.
                answer = "{\"code\":-1,\"message\":\"no component " + m.group(1) + "\"}";
            } else {
                // Group 5 is null with no "?" and empty after a bare "?"; both give null params
                // instead of a parse.
                String params = m.group(5);
                answer = DWebView.invoke(component, m.group(3), TextUtils.isEmpty(params) ? null : JSON.parse(params));
            }
            // The token from group 2 names the event the answer is fired as, even when the token
            // is empty.
            FireEventComponent.fire(context, m.group(2), answer);
            return true;
        }
    }
}
