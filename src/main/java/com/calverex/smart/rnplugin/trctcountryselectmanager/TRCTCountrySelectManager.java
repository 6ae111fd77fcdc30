package com.calverex.smart.rnplugin.trctcountryselectmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.api.router.UrlRouter;

/**
 * React Native module that opens the country list and returns the chosen phone code and name to
 * the JS callback passed to show.
 */
public class TRCTCountrySelectManager extends ReactContextBaseJavaModule implements ITRCTCountrySelectManagerSpec {

    /**
     * Holds the callback of the most recent show call; the single activity listener always reports
     * to whichever callback is stored here.
     */
    private Callback mCountryCodeCallback;

    private boolean mListenerRegistered;

    @Override

    public String getName() {
        return "TYRCTCountrySelectManager";
    }

    public TRCTCountrySelectManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    /**
     * Opens the country list page and passes the selected country's phone code and name back to RN
     * @param callback
     */
    @Override
    @ReactMethod
    public void show(final Callback callback) {
        // Returns without invoking the callback, so JS gets no answer when there is no context or
        // no current activity.
        if (getReactApplicationContext() == null || getCurrentActivity() == null) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The listener is registered only on the first call, so repeated show calls do
                // not stack listeners.
                if (!mListenerRegistered) {
                    mListenerRegistered = true;
                    getReactApplicationContext().addActivityEventListener(new ActivityEventListener() {
                        @Override
                        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                            // Request code 1036 must match the one passed to UrlRouter.execute
                            // below; a cancel invokes the callback with no arguments, and results
                            // for other request codes are ignored.
                            if (requestCode != 1036 || mCountryCodeCallback == null) {
                                return;
                            }
                            Callback countryCallback = mCountryCodeCallback;
                            mCountryCodeCallback = null;
                            if (resultCode == Activity.RESULT_OK) {
                                WritableMap countryObj = Arguments.createMap();
                                countryObj.putString("code", data.getStringExtra("PHONE_CODE"));
                                countryObj.putString("name", data.getStringExtra("COUNTRY_NAME"));
                                countryCallback.invoke(countryObj);
                            } else {
                                countryCallback.invoke();
                            }
                        }

                        @Override
                        public void onNewIntent(Intent intent) {

                        }
                    });
                }
                // Stored before the page opens so the result listener has a callback to invoke
                // when the activity returns.
                mCountryCodeCallback = callback;
                UrlRouter.execute(getCurrentActivity(), "thingsmart://country_list", new Bundle(), 1036);
            }
        });
    }
}
