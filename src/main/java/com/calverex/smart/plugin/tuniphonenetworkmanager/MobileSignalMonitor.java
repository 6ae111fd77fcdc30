/*
 * Tracks the mobile signal level in dBm. It registers itself for signal-strength updates when
 * built and keeps the last converted reading in a field, which callers poll with
 * getCurrentSignalStrength; destroy stops the updates.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MobileSignalMonitor extends PhoneStateListener {

    @Nullable
    private TelephonyManager mTelephonyManager = null;
    /**
     * Last reading in dBm; it stays 0 until the first update, and also when no TelephonyManager
     * was obtained or registering threw.
     */
    private int dbm = 0;

    public MobileSignalMonitor(@Nullable Context context) {
        if (context != null) {
            mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                try {
                    mTelephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                } catch (Exception e) {
                }
            }
        }
    }

    public void destroy() {
        if (mTelephonyManager != null) {
            try {
                // Passes the same TelephonyManager and this instance, so it cancels the
                // registration made in the constructor; built without a context, it does nothing.
                mTelephonyManager.listen(this, LISTEN_NONE);
            } catch (Exception e) {
            }
        }
    }

    public int getCurrentSignalStrength() {
        return dbm;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        // 获取移动网络信号强度（asu），再换算为 dBm
        int gsmSignalStrength = signalStrength.getGsmSignalStrength();
        // A reading of 20 asu reaches the last branch and stores -113 + 2 * 20 = -73 dBm.
        if (gsmSignalStrength == Integer.MAX_VALUE) {
            // Integer.MAX_VALUE 表示未知或错误
            dbm = 0;
        } else if (gsmSignalStrength != 99) {
            // 99 表示未知，此时保留上次的值
            dbm = -113 + 2 * gsmSignalStrength;
        }

    }
}
