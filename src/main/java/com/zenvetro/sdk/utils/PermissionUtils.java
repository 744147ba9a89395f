/*
 * Reports whether the app currently holds a given Android permission, checked against the shared
 * Constant.ctx.
 */
package com.zenvetro.sdk.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zenvetro.sdk.constant.Constant;

public class PermissionUtils {
    public static boolean havePermission(String permission) {
        int checkPermission = ContextCompat.checkSelfPermission(Constant.ctx, permission);
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }
}
