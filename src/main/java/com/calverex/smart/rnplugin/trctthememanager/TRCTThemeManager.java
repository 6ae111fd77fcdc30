/*
 * Links the app's theme service to React Native, both by pushed events and by on-demand reads. The
 * constructor registers a ThemeCallback with the AbsThemeService found through MicroContext and
 * joins the React lifecycle. Each UI-mode change is then sent to JS as a "themeChanged" event with
 * 1 for day or 2 for night. JS can also call readThemeData, which parses the theme config JSON and
 * adds a themeType key using the same 1/2 values. When the host is destroyed, the same callback
 * instance is unregistered.
 */
package com.calverex.smart.rnplugin.trctthememanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.api.AbsThemeService;
import com.calverex.smart.theme.api.ThemeCallback;
import com.calverex.smart.theme.util.NightModeUtil;

import org.jetbrains.annotations.NotNull;

public class TRCTThemeManager extends ReactContextBaseJavaModule implements ITRCTThemeManagerSpec, LifecycleEventListener {

    /**
     * One instance is kept for the module's whole life, so unregisterThemeCallback gets the exact
     * object that was registered.
     */
    private ThemeCallback themeCallback = new ThemeCallback() {
        @Override
        public void beforeViewUpdated(@NotNull Activity activity, boolean b) {

        }

        @Override
        public void onUiModeChanged(boolean b) {
            // True means night mode and sends 2; false sends 1, matching the themeType values
            // written in getThemeMap.
            if (b) {
                themeChanged(2);
            } else {
                themeChanged(1);
            }
        }
    };

    public TRCTThemeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // If the service lookup returns null here, the callback is never registered and no
        // themeChanged events reach JS.
        addThemChangedListener();
        // Without this registration onHostDestroy would not run, and the theme callback would
        // never be removed.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public void themeChanged(int themeType) {
        if (getReactApplicationContext() != null) {
            // Emits a device event named "themeChanged" whose payload is the int theme type, to
            // any JS listener.
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("themeChanged", themeType);
        }
    }

    @Override
    public String getName() {
        return "TYRCTThemeManager";
    }

    @Override
    @ReactMethod
    public void readThemeData(Callback success, Callback failed) {
        // At most one callback fires per call: success with the map, or failed with a text reason.
        // If failed is null, errors are not reported at all.
        if (getReactApplicationContext() != null) {
            if (success != null) {
                // Exceptions thrown while parsing or converting the config are caught and sent to
                // failed as "Exception Error:" followed by the message.
                try {
                    WritableMap writableMap = getThemeMap();
                    success.invoke(writableMap);
                } catch (Exception e) {
                    if (failed != null) {
                        failed.invoke("Exception Error:" + e.getMessage());
                    }
                }
            } else {
                if (failed != null) {
                    failed.invoke("success param is null ");
                }
            }
        } else {
            if (failed != null) {
                failed.invoke("ReactApplicationContext is null ");
            }
        }
    }

    private void addThemChangedListener() {
        // Looks the service up by its interface class name; a null result skips registration
        // without any error.
        AbsThemeService absThemeService = (AbsThemeService) MicroContext.getServiceManager().findServiceByInterface(AbsThemeService.class.getName());
        if (absThemeService != null) {
            absThemeService.registerThemeCallback(themeCallback);
        }
    }

    public void removeThemChangedListener() {
        AbsThemeService absThemeService = (AbsThemeService) MicroContext.getServiceManager().findServiceByInterface(AbsThemeService.class.getName());
        if (absThemeService != null) {
            absThemeService.unregisterThemeCallback(themeCallback);
        }
    }

    private WritableMap getThemeMap() {
        WritableMap writableMap = Arguments.createMap();
        // If the config JSON parses to null, the method returns an empty map with no themeType
        // key.
        JSONObject jsonObject = JSON.parseObject(ThingTheme.INSTANCE.getThemeConfigJson());
        if (jsonObject == null) {
            return writableMap;
        }
        writableMap = TRCTCommonUtil.parseToWritableMap(jsonObject);
        // When the app follows the system, the system's night flag decides; otherwise the app's
        // own night setting does. For example, follow-system on with system night on gives
        // themeType 2.
        if (NightModeUtil.INSTANCE.isAppFollowSystemMode()) {
            if (NightModeUtil.INSTANCE.isSystemNightYesMode()) {
                writableMap.putInt("themeType", 2);
            } else {
                writableMap.putInt("themeType", 1);
            }
        } else {
            if (NightModeUtil.INSTANCE.isAppNightYesMode()) {
                writableMap.putInt("themeType", 2);
            } else {
                writableMap.putInt("themeType", 1);
            }
        }
        return writableMap;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Removes the callback so the theme service no longer calls into this module after the
        // React host is gone.
        removeThemChangedListener();
    }
}
