/*
 * Requests the float-ball menu and caches the raw reply text in the SDK preferences.
 * addFloatMenuItem reads the stored uid and sid, adds the current time in seconds, and passes the
 * three fields to APIUser with all three named as signed keys. The reply comes back on the main
 * thread through BaseJsonRes: success overwrites the cached menu, and failure only logs.
 */
package com.zenvetro.sdk.service;

import android.util.Log;

import com.zenvetro.sdk.constant.Constant;
import com.zenvetro.sdk.net.APIUser;
import com.zenvetro.sdk.net.ApiUrl;
import com.zenvetro.sdk.net.BaseJsonRes;
import com.zenvetro.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The float ball's menu: its items come from the server and are stored under Constant.MENU_ITEM.
 */
public class FloatBallOpen {
    private static final String TAG = "SDK***" + FloatBallOpen.class.getSimpleName();
    private static FloatBallOpen instance;

    public static FloatBallOpen getInstance() {
        if (instance == null) {
            instance = new FloatBallOpen();
        }
        return instance;
    }

    public void addFloatMenuItem() {
        Map<String, String> map = new HashMap<>();
        // getParam falls back to "", so a missing uid or sid is still sent, as an empty value.
        map.put("uid", (String) SPUtils.getParam(Constant.ctx, Constant.SP_KEY_UID, ""));
        map.put("sid", (String) SPUtils.getParam(Constant.ctx, Constant.SP_KEY_SID, ""));
        // Unix seconds: for example, 1700000000123 ms becomes 1700000000.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        String[] signKeys = new String[]{"uid", "sid", "time"};
        APIUser.ins().sendParam(map, signKeys, ApiUrl.Float_Item_URL, ApiUrl.Float_Item_URL, new BaseJsonRes() {
            @Override
            public void onMySuccess(String content) {
                // BaseJsonRes calls this only when the reply's status is "200", so a failed call
                // leaves any earlier menu in place.
                SPUtils.putParam(Constant.ctx, Constant.MENU_ITEM, content);
            }

            @Override
            public void onMyFailure(String error) {
                Log.e(TAG, "addFloatMenuItem: " + error);
            }
        });
    }
}
