/*
 * Holds route names, Bundle keys, mode values and request codes for the account-security screens,
 * plus helpers that launch those screens through UrlRouter. The gesture-password launchers put
 * MODE_TYPE with MODE_CHECK, MODE_SET or MODE_RESET into the extras and attach the caller's
 * request code. The phone and email helpers read the current user from UserProxy and choose
 * between the Flutter bind and change-bind routes; phone binding is further limited by
 * isInWhiteList. The getUri overloads join a scheme, host and query parameters into a string.
 */
package com.calverex.smart.personal.account.security.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.personal.cloud.project.proxy.UserProxy;
import com.calverex.smart.personal.core.PersonalCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SafetyRouteConstants {
    /**
     * SCHEME is read from UrlRouter once, when the class initializes, and HOST is that scheme
     * followed by "://".
     */
    public static final String SCHEME = UrlRouter.getScheme();

    public static final String HOST = SCHEME + "://";

    public static final String GOTO_KEY_UNBIND_WECHAT = "GOTO_KEY_UNBIND_WECHAT";
    public static final String GOTO_KEY_BIND_WECHAT = "GOTO_KEY_BIND_WECHAT";

    public static final String GOTO_KEY_UNBIND_LINE = "GOTO_KEY_UNBIND_LINE";
    public static final String GOTO_KEY_BIND_LINE = "GOTO_KEY_BIND_LINE";

    public static final String ACTIVITY_CHECK_SET_GESTURE = "check_set_gesture";
    public static final String ACTIVITY_CREAT_GESTURE = "creat_gesture";
    public static final String ACTIVITY_RESET_GESTURE = "reset_gesture";
    public static final String GO_TO_DE_AUTHORIZA = "gotoDeAuthorize";
    public static final String AUTHORITY_BEAN = "authority_bean";

    public static final String ACTIVITY_GESTURE_GUIDE = "gesture_guide";
    /**
     * 验证设置手势密码
     */
    public static final String MODE_TYPE = "mode_type";

    /**
     *  ::@1:检查是否设置过手势密码
     *  ::@2:设置手势密码
     *  ::@3:重置手势密码
     */

    public static final String MODE_CHECK = "1";

    /**
     * Together with MODE_CHECK, these follow the numbered list above: "1" checks, "2" sets and "3"
     * resets.
     */
    public static final String MODE_SET = "2";

    public static final String MODE_RESET = "3";
    public static final String PARAMS_ACTION = "action";

    /**
     * Request codes 99 to 101 cover the gesture screens, and 150 and 151 cover cloud project and
     * authorization refreshes. A caller that handles several of them in one result callback relies
     * on these values staying distinct.
     */
    public static final int REQUEST_CREATE_GESTURE = 99;

    public static final int REQUEST_CLOSE_GESTURE = 100;

    public static final int REQUEST_RESET_GESTURE = 101;

    public static final int REQUEST_REFRESH_CLOUD_PROJECT = 150;

    public static final int REQUEST_REFRESH_MANAGER_AUTHORIZATION = 151;

    /**
     * 跳转到设置手势密码界面
     *
     * @param activity
     * @return
     */
    public static boolean goGuideGesturePassword(Activity activity) {
        // True only means the route was dispatched. A null activity returns false without routing
        // anything.
        if (activity != null) {
            UrlBuilder uBuilder = new UrlBuilder(activity, ACTIVITY_GESTURE_GUIDE);
            UrlRouter.execute(uBuilder);
            return true;
        }
        return false;
    }

    /**
     * 验证手势密码的Activity
     *
     * @param context
     * @param requestCode
     * @return
     */
    public static boolean checkSetGesturePasswordCheck(Context context, int requestCode) {
        // startSuccess becomes true as soon as context is non-null, before the route is executed.
        boolean startSuccess = false;
        if (context != null) {
            startSuccess = true;
            UrlBuilder uBuilder = new UrlBuilder(context, ACTIVITY_CHECK_SET_GESTURE);

            Bundle bundle = new Bundle();

            bundle.putString(MODE_TYPE, MODE_CHECK);

            uBuilder.putExtras(bundle);
            uBuilder.setRequestCode(requestCode);
            UrlRouter.execute(uBuilder);
        }
        return startSuccess;
    }

    /**
     * 创建手势密码的Activity
     *
     * @param activity
     * @return
     */
    public static boolean createGesturePassword(Activity activity, String action, int requestCode) {
        boolean startSuccess = false;
        if (activity != null) {
            action.equals(ACTIVITY_GESTURE_GUIDE);
            startSuccess = true;
            UrlBuilder uBuilder = new UrlBuilder(activity, ACTIVITY_CREAT_GESTURE);

            Bundle bundle = new Bundle();
            bundle.putString(MODE_TYPE, MODE_SET);

            uBuilder.putExtras(bundle);
            uBuilder.setRequestCode(requestCode);
            UrlRouter.execute(uBuilder);
        }
        return startSuccess;
    }

    /**
     * 重置手势密码的Activity
     *
     * @param activity
     * @return
     */
    public static boolean resetGesturePassword(Activity activity, int requestCode) {
        boolean startSuccess = false;
        if (activity != null) {
            startSuccess = true;

            UrlBuilder uBuilder = new UrlBuilder(activity, ACTIVITY_RESET_GESTURE);

            Bundle bundle = new Bundle();

            bundle.putString(MODE_TYPE, MODE_RESET);

            uBuilder.putExtras(bundle);

            uBuilder.setRequestCode(requestCode);

            UrlRouter.execute(uBuilder);
        }
        return startSuccess;
    }

    /**
     * HOST is passed as the scheme argument and path as the host, so the result is HOST + path;
     * for example, path "home" gives "<scheme>://home".
     */
    public static String getUri(String path) {
        return getUri(HOST, path, null);
    }

    public static String getUri(String path, Map<String, String> params) {
        return getUri(HOST, path, params);
    }

    /**
     * With a null or empty map, no "?" is added. Otherwise every entry is appended as key=value
     * followed by "&", and the delete call removes the final "&". For example, {a=1, b=2} gives
     * "...?a=1&b=2", in the map's iteration order. Keys and values are appended exactly as given,
     * without URL encoding.
     */
    public static String getUri(String scheme, String host, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme);
        sb.append(host);
        if (null != params && params.size() > 0) {
            sb.append("?");
            for (Map.Entry<String, String> entity : params.entrySet()) {
                sb.append(entity.getKey());
                sb.append("=");
                sb.append(entity.getValue());
                sb.append("&");
            }
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public static boolean isOpenChangeSwitch() {
        return PersonalCore.INSTANCE.isSupportChangeBoundAccount() ;
    }

    /**
     * 未绑定手机号展示绑定入口
     * @param activity
     * @return
     */
    public static boolean jumpBindPhone(Activity activity) {
        // Returns false when there is no current user or the user's region is outside the white
        // list. Otherwise it returns true, even when the mobile is set and the change switch is
        // off, in which case no route runs.
        IUser iUser = UserProxy.getUserInstance();
        User user = iUser!=null ? iUser.getUser() : null;
        if (user != null) {
            boolean openChangeSwitch = isOpenChangeSwitch();
            //只在白名单地区开放
            if(!isInWhiteList(activity)){
                return false;
            }
            // An empty mobile opens the bind route; the true flag selects phone. A bound phone
            // opens change-bind only when the switch is on.
            if (TextUtils.isEmpty(user.getMobile())) {
                FlutterRoute.Companion.bindRoute(activity, true, "");
            } else if(openChangeSwitch){
                FlutterRoute.Companion.changeBindRoute(activity, true);
            }
            return true;
        }
        return false;
    }

    /**
     * 未绑定邮箱展示绑定入口
     * @param activity
     * @return
     */
    public static boolean jumBindEmail(Activity activity) {
        // Unlike the phone path, email binding skips the white-list check. The false flag selects
        // email for both routes.
        IUser iUser = UserProxy.getUserInstance();
        User user = iUser!=null ? iUser.getUser() : null;
        if(user == null){
            return false;
        }
        boolean openChangeSwitch = isOpenChangeSwitch();
        if (TextUtils.isEmpty(user.getEmail())) {
            FlutterRoute.Companion.bindRoute(activity, false,"");
        } else if(openChangeSwitch){
            FlutterRoute.Companion.changeBindRoute(activity,false);
        }
        return true;
    }

    //用户手机区号是否在国家配置白名单中
    public static boolean isInWhiteList(Context context){
        // Compares the user's phone code with the comma-separated country config. For example,
        // config "1,44,86" with phone code "44" returns true. Entries are not trimmed, so "1, 44"
        // would not match "44". A missing service, missing user or empty config all return false.
        ICountrySelectService iCountrySelectService = (CountrySelectService) MicroContext.getServiceManager().findServiceByInterface(CountrySelectService.class.getName());
        IUser iUser = UserProxy.getUserInstance();
        User user = iUser!=null ? iUser.getUser() : null;
        if (user != null) {
            String phoneCode = user.getPhoneCode();
            String countryConfig = iCountrySelectService!=null ? iCountrySelectService.getCountryConfig(context) : "";
            if (!TextUtils.isEmpty(countryConfig)) {
                String[] countryList = countryConfig.split(",");
                List<String> countryLists = Arrays.asList(countryList);
                List<String> countries = new ArrayList<>(countryLists);
                if (countries.contains(phoneCode)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

}
