/*
 * Runs Google Sign-In for the SDK and hands the resulting account to either a login or an
 * account-binding request. getInstance returns one shared object. init builds the sign-in client
 * from Constant.ctx, and startSignInIntent creates that client if needed, records the purpose code
 * and launches the sign-in activity. The host activity must forward its result to
 * onActivityResult, which uses the stored code to call sendLoginData (caches name and email, then
 * passes a profile-and-device map to FBLogin) or googleBinding (posts the account to the server,
 * then reloads the web view or shows a toast). A failed or cancelled sign-in clears
 * Constant.ON_LOGIN and reports an analytics event.
 */
package com.zenvetro.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenvetro.sdk.R;
import com.zenvetro.sdk.XCloudService;
import com.zenvetro.sdk.constant.Constant;
import com.zenvetro.sdk.login.FBLogin;
import com.zenvetro.sdk.utils.PhoneManager;
import com.zenvetro.sdk.utils.SPUtils;
import com.zenvetro.sdk.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * google play games 登录,登出
 */
public class GoogleGameLogin {

    private static final String TAG = "SDK***GoogleGameLogin";
    /**
     * Filled on the first getInstance call. The field is public and writable, so any assignment
     * replaces the instance that later calls return.
     */
    public static GoogleGameLogin googleGameLogin;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so results carrying
     * other request codes are ignored by this class.
     */
    public static final int RC_SIGN_IN = 9002;
    private GoogleSignInClient mGoogleSignInClient;
    // Constant.GOLG: login, Constant.GOBD: account binding
    private int code = 0;

    private GoogleGameLogin(){}

    public static GoogleGameLogin getInstance(){
        if (googleGameLogin == null){
            googleGameLogin = new GoogleGameLogin();
        }
        return googleGameLogin;
    }

    public void init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        try {
            // If getClient throws, for example because Constant.ctx is not yet set,
            // mGoogleSignInClient stays null and startSignInIntent tries init again on its next
            // call.
            mGoogleSignInClient = GoogleSignIn.getClient(Constant.ctx, gso);
        }catch (Exception e){
            Log.i(TAG, "init: Constant.ctx为null:"+e.getMessage());
        }
    }

    private boolean isSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Constant.ctx);
        return account != null;
    }

    /**
     * The code is stored before the intent starts so that onActivityResult can route the result.
     * Codes other than Constant.GOLG and Constant.GOBD only log.
     */
    public void startSignInIntent(Activity activity, int code) {
        this.code = code;
        if (mGoogleSignInClient == null){
            init();
        }
        // If init failed again, getSignInIntent throws on the null client and the catch swallows
        // it, so no activity starts and onActivityResult is never reached.
        try {
            Intent intent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(intent, RC_SIGN_IN);
        }catch (Exception e){
            Log.d(TAG, "startSignInIntent: mGoogleSignInClient未创建成功:"+e.getMessage());
        }
    }

    public void signOut() {
        // Does nothing when no client was ever built. The completion listener is tied to
        // Constant.act and only logs.
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut().addOnCompleteListener(Constant.act,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Log.d(TAG, "signOut: google game sign out");
                        }
                    });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (signInResult.isSuccess()) {
                GoogleSignInAccount account = signInResult.getSignInAccount();
                if (code == Constant.GOLG) {
                    sendLoginData(account);
                } else if (code == Constant.GOBD) {
                    googleBinding(account);
                } else {
                    Log.d(TAG, "onActivityResult: 你想干啥？");
                }
            } else {
                Constant.ON_LOGIN = false;
                // Both callbacks are empty, so the outcome of the analytics send is ignored.
                XCloudService xCloudService = new XCloudService() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFail(String data) {

                    }
                };
                xCloudService.sendAnalytics("", 33, "google登录取消或错误");
                String message = signInResult.getStatus().getStatusMessage();
                // A null or empty status message is replaced by a fixed text, which is used only
                // in the warning log.
                if (message == null || message.isEmpty()) {
                    message = "signin_other_error";
                }
                Log.w(TAG, "onActivityResult: "+signInResult.getStatus().getStatusCode()+","+message);
            }
        }
    }

    private void sendLoginData(GoogleSignInAccount account) {
        String display_name = account.getDisplayName();
        String given_name = account.getGivenName();
        String family_name = account.getFamilyName();
        String email = account.getEmail();
        String person_id = account.getId();
        Uri photo = account.getPhotoUrl();

        Map<String, String> map = new HashMap<>();
        map.put("gameid", Constant.GAME_ID);
        map.put("person_id", person_id);
        map.put("display_name", display_name);
        map.put("family_name", family_name);
        map.put("given_name", given_name);
        map.put("email", email);
        // A missing photo URL is sent as an empty string rather than null.
        map.put("photo", photo == null ? "" : photo.toString());
        map.put("entry_type", "Google play");
        map.put("entry_name", "com.zenvetro.jornadaninjah5.gp");
        map.put("entry_lang", Constant.LANGUAGE);
        // Entries from getSource overwrite any same keys put above, and the device and time
        // entries put afterwards override getSource in turn.
        map.putAll(ToolUtils.getSource());
        JSONObject device = new JSONObject();
        // If one PhoneManager call throws, the fields put before it stay in the JSON, the rest are
        // missing, and the partial device string is still sent.
        try {
            device.put("imei", PhoneManager.getAndroidId());
            device.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            device.put("model", Build.MODEL);
            device.put("width", String.valueOf(PhoneManager.getWindowSize(Constant.ctx).x));
            device.put("height", String.valueOf(PhoneManager.getWindowSize(Constant.ctx).y));
            device.put("simoperatornam", PhoneManager.getSimOperator(Constant.ctx));
            device.put("version", PhoneManager.getVersionRelease());
        } catch (Exception e) {
            Log.e(TAG, "===获取设备信息失败:",e);
        }
        map.put("device", device.toString());
        // Computed separately from the device time, so the two values can differ by one second if
        // a second boundary passes between them.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The family name comes first with no separator, e.g. "Li" + "Wei" is stored as "LiWei";
        // an absent part is left out.
        SPUtils.putParam(Constant.ctx, "name", (family_name == null ? "" : family_name) + (given_name == null ? "" : given_name));
        SPUtils.putParam(Constant.ctx, "email", email);
        SPUtils.putParam(Constant.ctx, "phone_num", "");

        // Login continues through FBLogin's request, so the Google and Facebook paths share one
        // server login step.
        FBLogin.getInstance().goLoginInfo(map);
    }

    private void googleBinding(GoogleSignInAccount account) {
        Log.d(TAG, "googleBunding: 绑定google账号");
        String email = account.getEmail();
        String person_id = account.getId();

        Map<String, String> map = new HashMap<>();
        // Binding sends only type, email and person_id, without the device data that login sends.
        map.put("type", "2");
        map.put("email", email);
        map.put("person_id", person_id);

        XCloudService xCloudService = new XCloudService() {
            @Override
            public void onSuccess(String data) {
                // Constant.wv is reloaded so the page shows the new binding.
                Constant.wv.reload();
                ToolUtils.toast(Constant.ctx.getString(R.string.binding_google_200));
            }

            @Override
            public void onFail(String data) {
                // Signs out first, so a retry starts a fresh account choice instead of reusing the
                // cached account.
                GoogleGameLogin.this.signOut();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only status "125" gets its own message. An unparsable reply, a missing
                        // status key (getString throws) or any other status falls through to the
                        // generic failure toast.
                        if ("125".equals(jsonObject.getString("status"))){
                            ToolUtils.toast(Constant.ctx.getString(R.string.binding_google_125));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ToolUtils.toast(Constant.ctx.getString(R.string.binding_google_400));
            }
        };
        xCloudService.accountBinding(map);
    }
}
