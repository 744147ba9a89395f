/*
 * Builds and sends requests for a game client: each public method fills a string map with request
 * fields, often pulling the stored uid, sid or gidloginid from SPUtils preferences through
 * Constant.ctx and adding a time in seconds. It then hands the map, a key list and an endpoint
 * string (passed twice) to APIUser. Each network reply comes back through an anonymous BaseJsonRes
 * and goes to the same two abstract callbacks, so a subclass sees every endpoint's results on
 * onSuccess and onFail and must tell them apart itself. State is shared outside the class:
 * Constant.ctx must be set before any call. getSidInfo stores the "sid" that createRole, upgrade
 * and sendAnalytics later read, and language sets Constant.LANGUAGE, which getSidInfo, upload and
 * getShareImage send. getShareCDK, language and openVideo send nothing.
 */
package com.zenvetro.sdk;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvetro.sdk.constant.Constant;
import com.zenvetro.sdk.net.APIUser;
import com.zenvetro.sdk.net.BaseJsonRes;
import com.zenvetro.sdk.service.FloatBallOpen;
import com.zenvetro.sdk.utils.PhoneManager;
import com.zenvetro.sdk.utils.SPUtils;
import com.zenvetro.sdk.utils.ToolUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract so that a subclass must supply onSuccess and onFail; instances also keep the last role
 * id and level passed to createRole or upgrade.
 */
public abstract class XCloudService {
    private static final String TAG = "SDK***" + XCloudService.class.getSimpleName();

    /**
     * 上传渠道码
     */
    public void upSource() {
        Map<String, String> subMap = new HashMap<>();
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        // TextUtils.isEmpty is also true for null, so a missing or null stored value is sent as an
        // empty string rather than leaving a null in the map.
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        String gidloginid = (String) SPUtils.getParam(Constant.ctx, "gidloginid", "");
        if (TextUtils.isEmpty(gidloginid)) {
            gidloginid = "";
        }
        // The Android ID is sent under the key "only"; getPhoneInfo sends the same value under
        // "imei".
        String deviceId = PhoneManager.getAndroidId();
        subMap.put("uid", uid);
        subMap.put("gidloginid", gidloginid);
        subMap.put("only", deviceId);
        // The entries from getSource go into the map but are not listed in signKeys below. Only
        // uid, gidloginid, only and time are named to sendParam.
        subMap.putAll(ToolUtils.getSource());
        // Added after putAll, so if getSource's map holds a "time" entry it is replaced here;
        // milliseconds are divided down to whole seconds, e.g. 12345678 ms becomes "12345".
        subMap.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        String[] signKeys = new String[]{"uid", "gidloginid", "only", "time"};
        APIUser.ins().sendParam(subMap, signKeys, "https://api.game.example/Pt/getsource", "https://api.game.example/Pt/getsource",
                new BaseJsonRes() {
                    @Override
                    public void onMySuccess(String content) {
                        // Qualified with XCloudService.this so the outer class's abstract callback
                        // is invoked, not a same-named method that BaseJsonRes might have.
                        XCloudService.this.onSuccess(content);
                    }

                    @Override
                    public void onMyFailure(String error) {
                        XCloudService.this.onFail(error);
                    }
                });
    }

    /**
     * 账号绑定
     *
     * @param params 绑定参数
     */
    public void accountBinding(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        uid = TextUtils.isEmpty(uid) ? "" : uid;
        map.put("uid", uid);
        // Caller entries go in after uid, so a "uid" key in params replaces the stored one; "time"
        // is put afterwards and always wins. HashMap.putAll throws on a null params map.
        map.putAll(params);
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        // "type" is expected to come from params; nothing here adds it if the caller leaves it
        // out.
        String[] signKeys = new String[]{"uid", "type", "time"};
        APIUser.ins().sendParam(map, signKeys, "https://api.game.example/Suspension/login_method", "https://api.game.example/Suspension/login_method", new BaseJsonRes() {
            @Override
            public void onMySuccess(String content) {
                // The shared web view is reloaded before the subclass callback, and only when one
                // has been assigned to Constant.wv.
                if (Constant.wv != null) {
                    Constant.wv.reload();
                }
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * 下单
     *
     * @param roleName        角色名称
     * @param uid             uid
     * @param game_cp_order   game_cp_order
     * @param amount          amount
     * @param currency        currency
     * @param game_good_id    game_good_id
     * @param notifyUrl       notifyUrl
     * @param data            cpparams
     * @param time            time
     * @param sid             sid
     * @param gid             gid
     * @param game_money      game_money
     * @param app_id          app_id
     * @param server_order_id serverOrderID
     */
    public void order(String uid, int sid, int gid, String app_id, String game_cp_order, float amount, String currency, int game_money, int game_good_id, String notifyUrl, String data, int time, String server_order_id, String roleName) {
        // Unlike the other requests, uid and time come from the caller, not from preferences or
        // the clock.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("sid", String.valueOf(sid));
        map.put("gid", String.valueOf(gid));
        map.put("app_id", app_id);
        // Map keys differ from parameter names: game_cp_order is sent as "game_order" and
        // server_order_id as "product_id".
        map.put("game_order", game_cp_order);
        // A float amount turns into its decimal string form, e.g. 0.99f gives "0.99".
        map.put("amount", String.valueOf(amount));
        map.put("currency", currency);
        map.put("game_money", String.valueOf(game_money));
        map.put("game_good_id", String.valueOf(game_good_id));
        map.put("channel", "Google play");
        map.put("data", data);
        map.put("time", String.valueOf(time));
        map.put("product_id", server_order_id);
        map.put("role_name", roleName);
        map.put("ip", PhoneManager.getIP(Constant.ctx));
        // Lists all 15 keys placed in the map: the first thirteen in alphabetical order, then
        // role_name and ip.
        String[] signKeys = new String[]{"amount", "app_id", "channel", "currency", "data", "game_good_id", "game_money", "game_order", "gid", "product_id", "sid", "time", "uid", "role_name", "ip"};
        // Orders go through sendPayParam instead of the sendParam used by the other methods.
        APIUser.ins().sendPayParam(map, signKeys, "https://api.game.example/Api/order", "https://api.game.example/Api/order", new BaseJsonRes() {
            @Override
            public void onMySuccess(String content) {
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * Receives the reply body from every request this class sends, whichever endpoint it came
     * from.
     */
    public abstract void onSuccess(String data);

    /**
     * Receives the error text from any request's failure callback.
     */
    public abstract void onFail(String errorData);

    /**
     * 服务器分配
     *
     * @param sid sid
     */
    public void getSidInfo(String sid) {
        // Saved before the request is sent, so the new sid stays stored even if the request fails;
        // String.valueOf turns a null sid into the text "null".
        SPUtils.putParam(Constant.ctx, "sid", String.valueOf(sid));
        String gidloginid = (String) SPUtils.getParam(Constant.ctx, "gidloginid", "");
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        Map<String, String> subMap = new HashMap<>();
        subMap.put("uid", uid);
        subMap.put("lastsid", sid);
        subMap.put("entry_type", "Google play");
        subMap.put("entry_name", "com.example.game.gp");
        subMap.put("entry_lang", Constant.LANGUAGE);
        // The source entries are merged before gidloginid, url and time, so those three keys
        // always keep the values set below.
        subMap.putAll(ToolUtils.getSource());
        subMap.put("gidloginid", gidloginid);
        // Always sent as an empty string.
        subMap.put("url", "");
        subMap.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        String[] signKeys = new String[]{"uid", "lastsid", "entry_type", "entry_name", "entry_lang", "gidloginid", "url", "time"};
        APIUser.ins().sendParam(subMap, signKeys, "https://api.game.example/Pt/getsid", "https://api.game.example/Pt/getsid",
                new BaseJsonRes() {

                    @Override
                    public void onMySuccess(String content) {
                        // The floating menu item is added before the subclass is told about the
                        // success, and only when the request succeeds.
                        FloatBallOpen.getInstance().addFloatMenuItem();
                        XCloudService.this.onSuccess(content);
                    }

                    @Override
                    public void onMyFailure(String error) {
                        XCloudService.this.onFail(error);
                    }
                });
    }

    /**
     * 上传设备信息
     */
    public void getPhoneInfo() {
        String model = Build.MODEL;
        // getWindowSize is called once for the width and again for the height.
        String width = String.valueOf(PhoneManager.getWindowSize(Constant.ctx).x);
        String height = String.valueOf(PhoneManager.getWindowSize(Constant.ctx).y);
        String simOperatorName = PhoneManager.getSimOperator(Constant.ctx);
        // Seconds are cast to int here, while the other methods keep them as long.
        int time = (int) (System.currentTimeMillis() / 1000L);
        String deviceId = PhoneManager.getAndroidId();
        Map<String, String> subMap = new HashMap<>();
        subMap.put("imei", deviceId);
        subMap.put("model", model);
        subMap.put("width", width);
        subMap.put("height", height);
        subMap.put("simoperatornam", simOperatorName);
        subMap.put("time", String.valueOf(time));
        // Covers all six map keys, in alphabetical order.
        String[] signKeys = new String[]{"height", "imei", "model", "simoperatornam", "time", "width"};
        APIUser.ins().sendParam(subMap, signKeys, "https://api.game.example/Pt/getandroid", "https://api.game.example/Pt/getandroid", new BaseJsonRes() {

            @Override
            public void onMySuccess(String content) {
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * 上传文件
     */
    public void upload(String imageCode, String filePath) {
        File f = new File(filePath);
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> subMap = new HashMap<>();
        // Dots in the file name are swapped for underscores, e.g. "shot.v2.png" becomes
        // "shot_v2_png"; the unchanged name and the File itself go to the upload overload below.
        subMap.put("filename", f.getName().replace(".", "_"));
        subMap.put("imagecode", imageCode);
        subMap.put("lang", Constant.LANGUAGE);
        subMap.put("time", String.valueOf(time));
        // "lang" goes into the map but is not listed in signKeys.
        String[] signKeys = new String[]{"filename", "imagecode", "time"};
        APIUser.ins().sendParam(subMap, signKeys, f.getName(), f, "https://api.game.example/Pt/upload", "https://api.game.example/Pt/upload", new BaseJsonRes() {

            @Override
            public void onMySuccess(String content) {
                // The outcome is logged under TAG before it is passed to the subclass.
                Log.d(TAG, "upload Success=" + content);
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                Log.d(TAG, "upload Failure=" + error);
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * 获取分享图片
     */
    public void getShareImage(String type) {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> subMap = new HashMap<>();
        subMap.put("type", type);
        subMap.put("lang", Constant.LANGUAGE);
        subMap.put("time", String.valueOf(time));
        // "lang" is put in the map but not named in the key list.
        String[] signKeys = new String[]{"type", "time"};
        APIUser.ins().sendParam(subMap, signKeys, "https://api.game.example/Suspension/share", "https://api.game.example/Suspension/share", new BaseJsonRes() {

            @Override
            public void onMySuccess(String content) {
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * 分享链接
     */
    public void getShareUrl() {
        Map<String, String> subMap = new HashMap<>();
        subMap.put("type", "1");
        // Passes a null key list and adds no time field, unlike every other request in this class.
        APIUser.ins().sendParam(subMap, null, "https://api.game.example/Suspension/share_type", "https://api.game.example/Suspension/share_type", new BaseJsonRes() {

            @Override
            public void onMySuccess(String content) {
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * 清空已保存的分享CDK
     */
    public void getShareCDK(String type) {
        // Despite the name, nothing is fetched: the two share codes stored for this uid are
        // overwritten with empty strings, type is ignored, and no callback fires.
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        // Keys carry the uid as a suffix; with no stored uid they become the bare prefix.
        SPUtils.putParam(Constant.ctx, "share_whatsapp_cdk_" + uid, "");
        SPUtils.putParam(Constant.ctx, "share_messenger_cdk_" + uid, "");

    }

    /**
     * Set by createRole and upgrade before their requests are sent.
     */
    private String roleId;
    /**
     * Set only by upgrade.
     */
    private String level;

    /**
     * 创建角色获取
     *
     * @param rid        rid
     * @param profession profession
     * @param grade      grade
     */
    public void createRole(String rid, String rolename, String profession, String grade, String combat, String cparam) {
        // Stored before the request, so it changes whether or not the request succeeds.
        this.roleId = rid;
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        // Reads the sid saved by getSidInfo; if none was saved, the empty default is sent.
        String sid = (String) SPUtils.getParam(Constant.ctx, "sid", "");
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("rid", rid);
        map.put("rolename", rolename);
        map.put("sid", sid);
        map.put("profession", profession);
        map.put("grade", grade);
        map.put("combat", combat);
        // "dph" is always sent empty.
        map.put("dph", "");
        map.put("data", cparam);
        map.put("entry_type", "Google play");
        // The timestamp goes under "moditime" instead of "time"; the key list covers all eleven
        // map entries.
        map.put("moditime", String.valueOf(time));
        String[] signKeys = new String[]{"uid", "rid", "sid", "profession", "rolename", "grade", "combat", "dph", "data", "entry_type", "moditime"};
        APIUser.ins().sendParam(map, signKeys, "https://api.game.example/Pt/userinfo", "https://api.game.example/Pt/userinfo", new BaseJsonRes() {

            @Override
            public void onMySuccess(String content) {
                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });
    }

    /**
     * 角色升级获取
     *
     * @param rid        角色id
     * @param profession 职业
     * @param level      等级
     */
    public void upgrade(String rid, String rolename, String profession, String level, String combat, String cparam) {
        // Both fields are overwritten before the request goes out.
        this.level = level;
        this.roleId = rid;
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        String sid = (String) SPUtils.getParam(Constant.ctx, "sid", "");
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("rid", rid);
        map.put("rolename", rolename);
        map.put("sid", sid);
        map.put("profession", profession);
        // The level is sent under "grade", matching the field layout of createRole but posted to a
        // different endpoint.
        map.put("grade", level);
        map.put("combat", combat);
        map.put("dph", "");
        map.put("data", cparam);
        map.put("entry_type", "Google play");
        map.put("moditime", String.valueOf(time));
        String[] signKeys = new String[]{"uid", "rid", "sid", "profession", "rolename", "grade", "combat", "dph", "data", "entry_type", "moditime"};
        APIUser.ins().sendParam(map, signKeys, "https://api.game.example/Pt/userup", "https://api.game.example/Pt/userup", new BaseJsonRes() {

            @Override
            public void onMySuccess(String content) {

                XCloudService.this.onSuccess(content);
            }

            @Override
            public void onMyFailure(String error) {
                XCloudService.this.onFail(error);
            }
        });

    }

    /**
     * 上传打点信息
     *
     * @param rid                rid
     * @param mainClassInt       mainClassInt
     * @param behavioralActivity behavioralActivity
     */
    public void sendAnalytics(String rid, int mainClassInt, String behavioralActivity) {
        String mainClass = String.valueOf(mainClassInt);
        // Falls back to the number when no activity text is given, e.g. mainClassInt 3 with an
        // empty behavioralActivity gives "3"; only the logger event uses this fallback.
        String subClass = TextUtils.isEmpty(behavioralActivity) ? mainClass : behavioralActivity;
        String uid = (String) SPUtils.getParam(Constant.ctx, "uid", "");
        String sid = (String) SPUtils.getParam(Constant.ctx, "sid", "");
        long time = System.currentTimeMillis() / 1000;
        // Kept in its own try so that a failure in the event logger doesn't stop the server
        // request below.
        try {
            // facebook 打点
            Bundle facebookParams = new Bundle();
            facebookParams.putString("uid", uid);
            facebookParams.putString("rid", rid);
            facebookParams.putString("sid", sid);
            facebookParams.putString("active", subClass);
            facebookParams.putString("eventName", mainClass);
            // The event name is the number as a string; Constant.logger must be set, or the
            // exception is caught and logged.
            Constant.logger.logEvent(mainClass, facebookParams);
        } catch (Exception e) {
            Log.e(TAG, "facebook analytics异常", e);
        }

        // This catch only covers exceptions thrown while building or dispatching the request;
        // network failures arrive through onMyFailure instead.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("sid", sid);
            map.put("rid", rid);
            map.put("mainclass", mainClass);
            // The raw behavioralActivity is sent, which may be empty or null, not the fallback
            // used for the logger.
            map.put("subclass", behavioralActivity);
            map.put("entry_type", "Google play");
            map.put("moditime", String.valueOf(time));
            // "mark" goes into the map but is not listed in signKeys.
            map.put("mark", Constant.IMEI);
            String[] signKeys = new String[]{"uid", "sid", "rid", "mainclass", "subclass", "entry_type", "moditime"};
            APIUser.ins().sendParam(map, signKeys, "https://api.game.example/Pt/buried", "https://api.game.example/Pt/buried", new BaseJsonRes() {

                @Override
                public void onMySuccess(String content) {

                    XCloudService.this.onSuccess(content);
                }

                @Override
                public void onMyFailure(String error) {
                    XCloudService.this.onFail(error);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "sendUCAnalytics: 埋点接口异常", ex);
        }
    }

    /**
     * 设置语言
     */
    public void language(String language) {
        // Affects only requests built after this call; requests already dispatched keep the
        // language they were built with.
        Constant.LANGUAGE = language;
    }

    /**
     * 预留
     */
    public void openVideo(int screen_orientation) {

    }
}
