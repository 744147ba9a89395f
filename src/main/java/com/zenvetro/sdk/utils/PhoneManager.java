/*
 * Static lookups of device facts: the Android ID, the first non-loopback IPv4 address, the size of
 * the default display and the SIM operator name. Nothing is cached, so each call queries the
 * system again. getAndroidId reads the shared Constant.ctx, while the others use the context
 * passed in.
 */
package com.zenvetro.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.zenvetro.sdk.constant.Constant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class PhoneManager {
    private static final String TAG = "SDK***" + PhoneManager.class.getSimpleName();

    public static String getAndroidId() {
        // Uses Constant.ctx rather than a parameter, so Constant.ctx must be set first or this
        // throws NullPointerException.
        return Settings.Secure.getString(Constant.ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's IPv4 address, "" when none.
     */
    public static String getIP(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is logged and not rethrown, so callers get "" just as they would
            // with no address.
            Log.e(TAG, "getIP", e);
        }
        return "";
    }

    public static Point getWindowSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The WINDOW_SERVICE and TELEPHONY_SERVICE casts assume the context returns those services.
     */
    public static String getSimOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
