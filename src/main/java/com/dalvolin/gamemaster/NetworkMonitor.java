/*
 * Tracks the active network and turns it into a class number, with any non-mobile connection
 * counted as 1 and mobile subtypes grouped into 2, 3 or 4. init builds one process-wide monitor
 * from the application context, and that monitor registers for default-network callbacks on the
 * handler from MainHandler. Each available or lost callback recomputes the class and passes the
 * new value to the registered listeners, but only when it differs from the stored one. getInstance
 * returns null until init has run.
 */
package com.dalvolin.gamemaster;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 网络状态监视器：网络类别变化时通知{@link StateListener}
 * <p>
 * 网络类别：-1无网络，1 WiFi，2/3/4 对应 2G/3G/4G
 */
final class NetworkMonitor extends ObserverList<StateListener> {

    /**
     * Set once by init; stays null before that.
     */
    private static NetworkMonitor instance;

    final ConnectivityManager connectivity;
    /**
     * The Network argument is ignored, because the class is always read back from the active
     * network info.
     */
    final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            onChanged();
        }

        @Override
        public void onLost(Network network) {
            onChanged();
        }
    };
    /**
     * Last class sent to listeners; it starts at the value seen at construction, so the first
     * callback notifies only if that value has changed.
     */
    private int networkClass;

    private NetworkMonitor(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkClass = getNetworkType();
        connectivity.registerDefaultNetworkCallback(callback, MainHandler.getInstance());
    }

    /**
     * Synchronized, so two first calls racing still build only one monitor.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context.getApplicationContext());
        }
    }

    public static NetworkMonitor getInstance() {
        return instance;
    }

    /**
     * Example: the stored class is 1 (WiFi) and the active network becomes an LTE mobile one, so
     * current is 4. Stored becomes 4 and each listener gets 4, and a further callback that still
     * finds 4 sends nothing.
     */
    private void onChanged() {
        int current = getNetworkType();
        if (current != networkClass) {
            networkClass = current;
            List<StateListener> list = copyObservers();
            for (StateListener listener : list) {
                listener.onEvent(current);
            }
        }
    }

    public final boolean isConnected() {
        return getNetworkType() != -1;
    }

    /**
     * Queries the network on each call instead of returning the stored networkClass.
     */
    public final int getNetworkClass() {
        return getNetworkType();
    }

    public final int getNetworkType() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Ethernet and every other non-mobile type also return 1.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            // Every mobile subtype not listed above lands here as 4, LTE and unknown subtypes
            // included.
            default:
                return 4;
        }
    }
}
