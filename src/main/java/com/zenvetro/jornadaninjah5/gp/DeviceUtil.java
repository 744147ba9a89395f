/*
 * Reads the default user-agent string that a WebView on this device would send, without creating a
 * WebView.
 */
package com.zenvetro.jornadaninjah5.gp;

import android.content.Context;
import android.webkit.WebSettings;

public class DeviceUtil {
    /**
     * The device's web user agent.
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
