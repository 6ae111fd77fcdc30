/*
 * Turns mini-app scope names into Android runtime permissions and reports grants back through
 * callbacks. authorize maps the scope with getPermissions and succeeds at once when no permission
 * is needed or all are held. Otherwise it asks the system under a generated request code and keeps
 * the callbacks in callbacks until onRequestPermissionsResult answers. authorizeStatus runs the
 * same checks without asking, and getSetting reuses it to fill a map from scope to boolean. A
 * chain of version-specific checkers decides whether permissions are held, and the two policy
 * calls go to the AuthorizePolicyManager singleton.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.CallbackBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AbsPermissionChain;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android10AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android12AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android13AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.Android6AboveCheckPermission;
import com.calverex.smart.plugin.tuniauthorizemanager.chain.AndroidDefaultCheckPermission;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives permission results through ITUNIPermissionCallback, which is how
 * onRequestPermissionsResult gets the outcome of requests started in authorize.
 */
public class TUNIAuthorizeManager extends ThingBaseUniPlugin implements ITUNIAuthorizeManagerSpec, ITUNIPermissionCallback {
    /**
     * 请求回调缓存 Map
     */
    private SparseArray<CallbackBean> callbacks;

    public TUNIAuthorizeManager(TUNIContext mTUNIContext) {
        super(mTUNIContext);

        // Keyed by request code; each entry lives from authorize until the matching result
        // arrives.
        callbacks = new SparseArray<>(2);
    }

    /**
     * 检查是否拥有所有权限
     *
     * @param grantResults 授权结果数组
     * @return true 拥有所有权限 false 拥有部分权限
     */
    private boolean checkHasAllPermission(int[] grantResults) {
        // An empty result array counts as not granted; otherwise one DENIED entry is enough, so
        // {GRANTED, DENIED} gives false.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Records the scope in authSetting: true when authorizeStatus succeeds, false on error code
     * 9004, and no entry when any other code goes to fail.
     */
    private void getAuthorizeStatus(String scope, Map<String, Boolean> authSetting, ITUNIChannelCallback<ThingPluginResult> fail) {
        AuthorizeBean authorizeBean = new AuthorizeBean();
        authorizeBean.scope = scope;
        authorizeStatus(authorizeBean, (result) -> {
            authSetting.put(scope, true);
        }, (result) -> {
            // If the failure result cannot be parsed, the JSONException is rethrown unchecked and
            // ends getSetting.
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errCode = jsonObject.getInt("errorCode");
                if (errCode == 9004) {
                    authSetting.put(scope, false);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Maps a scope to the Android permissions it needs: null for a null or unknown scope, and an
     * empty array when none is needed.
     */
    @Nullable
    private String[] getPermissions(String scope) {
        if (scope == null) {
            return null;
        }
        switch (scope) {
            case "scope.userLocationBackground":
                return new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            case "scope.userLocation":
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            case "scope.userPreciseLocation":
                // Precise location requests coarse and fine together, so both must be granted for
                // success.
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case "scope.bluetooth":
                return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
            case "scope.camera":
                return new String[]{Manifest.permission.CAMERA};
            case "scope.record":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "scope.writePhotosAlbum":
                // From API 33 this scope needs no permission, and the empty array makes callers
                // succeed at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{};
                } else {
                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

        }
        return null;
    }

    @Override
    public void authorize(AuthorizeBean option, ITUNIChannelCallback<ThingPluginResult> spt, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Both request and check need a live activity, so without one fail fires before the scope
        // is looked up.
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        if (TextUtils.equals(option.scope, "scope.userInfo")) {
            //免登录的用户信息不需要授权
            TUNIResultUtil.success(spt);
            return;
        }

        // A null result, whether from an unknown scope or a null scope, is reported as an
        // undefined scope rather than as a missing permission.
        String[] permissions = getPermissions(option.scope);
        if (permissions == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }

        if (permissions.length == 0) {
            //不需要权限
            TUNIResultUtil.success(spt);
            return;
        }

        // Permissions that are already held end the call here without a system dialog.
        if (checkHasAllPermission(activity, permissions)) {
            TUNIResultUtil.success(spt);
            return;
        }

        // 生成一个请求码
        int rq = RequestCodeGenerator.generateRequestCode();

        // 缓存请求回调
        CallbackBean callback = new CallbackBean();
        callback.fail = fail;
        callback.success = spt;
        // The pair is stored under rq so that onRequestPermissionsResult can find it; put replaces
        // any earlier entry with the same code.
        callbacks.put(rq, callback);

        // 发起请求
        ActivityCompat.requestPermissions(activity, permissions, rq);
    }

    @Override
    public void authorizePolicy(@NonNull AuthorizePolicyReqBean option, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> spt, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Delegated to the shared singleton, so its cache and fetched-once flag are common to
        // every instance of this plugin.
        AuthorizePolicyManager.getInstance().authorizePolicy(option, spt, fail);
    }

    @Override
    public void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean option, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> spt, ITUNIChannelCallback<ThingPluginResult> fail) {
        AuthorizePolicyManager.getInstance().authorizePolicyStatus(option, spt, fail);
    }


    @Override
    public void authorizeStatus(AuthorizeBean option, ITUNIChannelCallback<ThingPluginResult> spt, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Runs the same steps as authorize but never asks the user; missing permissions go
        // straight to fail with APP_NO_PERMISSION_ERROR.
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        if (TextUtils.equals(option.scope, "scope.userInfo")) {
            //免登录的用户信息不需要授权
            TUNIResultUtil.success(spt);
            return;
        }

        String[] permissions = getPermissions(option.scope);
        if (permissions == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SCOPE_PERMISSION_ERROR);
            return;
        }

        if (permissions.length == 0) {
            //不需要权限
            TUNIResultUtil.success(spt);
            return;
        }

        if (checkHasAllPermission(activity, permissions)) {
            TUNIResultUtil.success(spt);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    @Override
    public void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> spt, ITUNIChannelCallback<ThingPluginResult> fail) {
        Map<String, Boolean> authSetting = new HashMap<>();
        // userInfo counts as granted when the mini-app permission service reports state 0 for this
        // app id, and as not granted when the service is absent.
        AbsMiniAppPermissionService service = (AbsMiniAppPermissionService) MicroContext.findServiceByInterface(AbsMiniAppPermissionService.class.getName());
        if (service != null) {
            authSetting.put("scope.userInfo", service.getPermissionState(context, context.getAppId(), "scope.userInfo") == 0);
        } else {
            authSetting.put("scope.userInfo", false);
        }
        // The map is read right after each call, so it only holds what the callbacks wrote before
        // authorizeStatus returned; a missing key stops getSetting and no success is sent.
        getAuthorizeStatus("scope.userLocation", authSetting, fail);
        if (!authSetting.containsKey("scope.userLocation")) {
            return;
        }
        getAuthorizeStatus("scope.writePhotosAlbum", authSetting, fail);
        if (!authSetting.containsKey("scope.writePhotosAlbum")) {
            return;
        }
        // On success the map holds exactly three scopes: userInfo, userLocation and
        // writePhotosAlbum.
        SettingBean settingBean = new SettingBean();
        settingBean.authSetting = authSetting;

        TUNIResultUtil.success(spt, settingBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 查找回调
        CallbackBean callback = callbacks.get(requestCode);
        // 回调请求结果
        if (callback != null) {
            // Decides from the grant array the system delivered, without checking the permissions
            // again.
            if (checkHasAllPermission(grantResults)) {
                TUNIResultUtil.success(callback.success);
            } else {
                TUNIResultUtil.error(callback.fail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            }

            // Removed after one answer, so a repeated result for the same code finds no callback
            // and is ignored.
            callbacks.delete(requestCode);
        }
    }

    /**
     * 检查是否拥有所有权限 经过责任链的逻辑校验，来适配多版本 android 系统
     *
     * @param activity    目标 activity
     * @param permissions 目标权限数组
     * @return true 拥有所有权限 false 拥有部分权限
     */
    private boolean checkHasAllPermission(@NonNull Activity activity, @NonNull String[] permissions) {
        // The chain is rebuilt on each call. Its links run from the API 33 threshold down through
        // 31, 29, 23 and KITKAT, and the device's SDK_INT goes to the first link.
        AbsPermissionChain checkPermissionAndroid33 = new Android13AboveCheckPermission(Build.VERSION_CODES.TIRAMISU);
        AbsPermissionChain checkPermissionAndroid31 = new Android12AboveCheckPermission(Build.VERSION_CODES.S);
        AbsPermissionChain checkPermissionAndroid29 = new Android10AboveCheckPermission(Build.VERSION_CODES.Q);
        AbsPermissionChain checkPermissionAndroid23 = new Android6AboveCheckPermission(Build.VERSION_CODES.M);
        AbsPermissionChain checkPermissionDefault = new AndroidDefaultCheckPermission(Build.VERSION_CODES.KITKAT);

        checkPermissionAndroid33.setNextChain(checkPermissionAndroid31);
        checkPermissionAndroid31.setNextChain(checkPermissionAndroid29);
        checkPermissionAndroid29.setNextChain(checkPermissionAndroid23);
        checkPermissionAndroid23.setNextChain(checkPermissionDefault);

        return checkPermissionAndroid33.check(Build.VERSION.SDK_INT, activity, permissions);
    }
}
