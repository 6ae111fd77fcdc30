/*
 * Static helpers for classifying connectivity. getNetworkType turns a connected or connecting
 * ethernet link, or else the active NetworkInfo, into a NetworkType, while hasSimCard and
 * isNetworkConnected answer yes-or-no checks. getMobileNetworkSignal takes a one-shot dBm reading
 * through a PhoneStateListener that unregisters itself after its first update. That listener is
 * kept in a static field so removePhoneStateListener can cancel one that has not fired yet.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

import com.calverex.smart.android.common.utils.L;

public class NetworkStatusUtils {
    /**
     * Holds the listener from the latest getMobileNetworkSignal call; each call replaces it, so
     * removePhoneStateListener reaches only the most recent one.
     */
    static PhoneStateListener phoneStateListener;

    public enum NetworkType {
        /**
         * Ethernet shares the "unknown" string with NETWORK_UNKNOWN, so code that compares only
         * the string, such as NetworkStateMonitor's change check, treats the two as equal.
         */
        NETWORK_ETHERNET("unknown"),
        NETWORK_WIFI("wifi"),
        NETWORK_5G("5g"),
        NETWORK_4G("4g"),
        NETWORK_3G("3g"),
        NETWORK_2G("2g"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("none");
        private String networkTypeValue;

        NetworkType(String networkTypeValue) {
            this.networkTypeValue = networkTypeValue;
        }

        public String getNetworkTypeValue() {
            return this.networkTypeValue;
        }
    }

    /**
     * Returns null when the context or its application context is null or no ConnectivityManager
     * exists; otherwise the active network info, which is null when there is no default network.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return null;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return null;
        }
        return mConnectivityManager.getActiveNetworkInfo();
    }

    /**
     * The value arrives later through callback, except on the no-SIM, no-manager, no-context and
     * exception branches, which report 0 before returning.
     */
    public static void getMobileNetworkSignal(Context context, ISignalStrengthCallback callback) {

        // hasSimCard returns false for a null context, so this branch also covers that case and
        // context is non-null from here on.
        if (!hasSimCard(context)) {
            // 无SIM卡,信号强度默认为0
            if (callback != null) {
                callback.onSignalStrength(0);
            }
            return;
        }

        if (context.getApplicationContext() != null) {
            try {
                // 获取 TelephonyManager 对象
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyManager != null) {
                    final ISignalStrengthCallback signalCallback = callback; // PhoneStateListener has a field named callback
                    // Each call creates a new listener and overwrites the static field, so an
                    // earlier listener that has not fired stays registered until its own first
                    // update.
                    phoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            super.onSignalStrengthsChanged(signalStrength);
                            try {
                                // 获取移动网络信号强度（asu）
                                int gsmSignalStrength = signalStrength.getGsmSignalStrength();

                                // Example: asu 15 gives -113 + 30 = -83 dBm. Unlike
                                // MobileSignalMonitor, 99 (unknown) is reported as 0.
                                int dbm = gsmSignalStrength == 99 ? 0 : -113 + 2 * gsmSignalStrength;//转dbm

                                if (signalCallback != null) {
                                    signalCallback.onSignalStrength(dbm);
                                }

                                // 停止监听信号强度变化，以避免持续的回调
                                if (phoneStateListener != null) {
                                    // The check reads the shared static field, but listen is
                                    // called with this, so the listener that received the update
                                    // is the one unregistered.
                                    mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                                }

                            } catch (Exception e) {
                                L.e("NetworkStatusUtils", "onSignalStrengthsChanged error", e);
                                if (signalCallback != null) {
                                    signalCallback.onSignalStrength(0);
                                }
                            }
                        }
                    };
                    // 监听信号强度变化
                    mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                } else {
                    if (callback != null) {
                        callback.onSignalStrength(0);
                    }
                }
            } catch (Exception e) {
                L.e("NetworkStatusUtils", "onSignalStrengthsChanged error", e);
                if (callback != null) {
                    callback.onSignalStrength(0);
                }
            }

        } else {
            if (callback != null) {
                callback.onSignalStrength(0);
            }
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkType getNetworkType(Context context) {
        // Ethernet is checked before the active network: with Wi-Fi active and ethernet
        // connecting, this returns NETWORK_ETHERNET.
        if (isEthernet(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }

        NetworkInfo info = getActiveNetworkInfo(context);
        return getNetworkType(info);
    }

    public static boolean hasSimCard(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            TelephonyManager telephony = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Only ABSENT and UNKNOWN mean no SIM; states such as PIN_REQUIRED or NOT_READY count
            // as a card present.
            int simState = telephony.getSimState();
            boolean result = true;
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
            }
            return result;
        } else {
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static boolean isEthernet(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (info == null) {
            return false;
        }
        NetworkInfo.State state = info.getState();
        if (state == null) {
            return false;
        }
        // CONNECTING counts too, so a link that is still coming up already changes the type.
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {

            // Checks every network, not just the active one; it returns true on the first
            // CONNECTED entry and false for an empty array.
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

            for (NetworkInfo info : networkInfos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

            return false;
        }
    }

    public static void removePhoneStateListener(Context context) {
        try {
            // Does nothing when no listener was ever created or the context is missing; the field
            // is not cleared, so a later call repeats the unregister.
            if (phoneStateListener != null && context != null && context.getApplicationContext() != null) {
                // 获取 TelephonyManager 对象
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NetworkType getNetworkType(NetworkInfo info) {
        // A null or unavailable info, as with no active network, gives NETWORK_NO; a type other
        // than Wi-Fi or mobile, such as Bluetooth, gives NETWORK_UNKNOWN.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetworkType.NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN, mobile service carried over Wi-Fi, is grouped with LTE as 4G.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        // Unlisted or unknown subtypes fall back to the reported subtype name:
                        // "WCDMA" gives 3G, while a name such as "LTE_CA" gives NETWORK_UNKNOWN.
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return NetworkType.NETWORK_3G;
                        } else {
                            return NetworkType.NETWORK_UNKNOWN;
                        }
                }
            } else {
                return NetworkType.NETWORK_UNKNOWN;
            }
        }
        return NetworkType.NETWORK_NO;
    }

    public interface ISignalStrengthCallback {
        /**
         * Receives dBm as a double; 0 is sent when no reading could be taken.
         */
        void onSignalStrength(double signalStrength);
    }

}
