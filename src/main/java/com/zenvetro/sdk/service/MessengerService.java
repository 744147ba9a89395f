/*
 * Shares an image through Facebook Messenger after uploading it. init must run first with an
 * activity: it creates the MessageDialog and the CallbackManager and forwards the dialog outcomes
 * to whatever listener is current. messengerShare checks the storage permission, uploads the local
 * file through XCloudService, decodes the returned URL and passes the title, subtitle and URI to
 * the three-argument overload. The host activity must forward onActivityResult so the
 * CallbackManager can deliver the dialog result.
 */
package com.zenvetro.sdk.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.MessageDialog;
import com.zenvetro.sdk.XCloudService;
import com.zenvetro.sdk.constant.Constant;
import com.zenvetro.sdk.net.CallBackListener;
import com.zenvetro.sdk.utils.ToolUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 使用Facebook messenger 分享图片
 */

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class MessengerService {

    public static MessengerService messengerService;
    private static final String TAG = "SDK***MessengerService";
    private MessageDialog messageDialog;
    private CallbackManager callbackManager;
    // Holds one listener for the latest share. Each messengerShare or setListener call replaces
    // it, so callbacks from an earlier share that arrive later reach the newer listener.
    private CallBackListener mListener;

    private MessengerService() {
    }

    public static MessengerService getInstance() {
        if (messengerService == null) {
            messengerService = new MessengerService();
        }
        return messengerService;
    }

    public void init(Activity activity) {
        messageDialog = new MessageDialog(activity);
        callbackManager = CallbackManager.Factory.create();
        // Each callback checks mListener for null because init can run before any share or
        // setListener call.
        messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "onSuccess: " + result.getPostId());
                if (mListener != null) {
                    mListener.onSuccess(result.getPostId());
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: ");
                if (mListener != null) {
                    mListener.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError: " + error.getMessage());
                if (mListener != null) {
                    mListener.onError(error.getMessage());
                }
            }
        });
    }

    public void messengerShare(final String shareText, final String path, final CallBackListener listener) {
        // The listener is set before the path check, so even a call with an empty path, which
        // returns without any callback, replaces it.
        this.mListener = listener;
            Log.d(TAG, "messengerShare: imageUrl===" + path);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Without the permission, the method only requests it with request code 1 and returns.
            // Nothing here resumes the share after the user answers, so the caller must call
            // again.
            if (ContextCompat.checkSelfPermission(Constant.ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                /*第一个参数是当前的Activity，第二个参数是一个字符串的数组，第三个参数是请求码*/
                ActivityCompat.requestPermissions(Constant.act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                File imageFile = new File(path);
                // A missing file ends the share silently; no listener callback is made.
                if (!imageFile.exists()) {
                    Log.d(TAG, "messengerShare: 图片不存在====="+path);
                    return;
                }
                XCloudService xCloudService = new XCloudService() {
                    @Override
                    public void onSuccess(String data) {
                        // An empty reply ends silently, with no success or error callback.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The reply must contain imagetitle, imagesubtitle and a
                                // Base64-encoded url. A missing key throws and reaches onError.
                                String imagetitle = jsonObject.getString("imagetitle");
                                String imagesubtitle = jsonObject.getString("imagesubtitle");
                                String url = jsonObject.getString("url");
                                url = ToolUtils.Base64Decode(url);
                                Log.d(TAG, "url: " + url);
                                Uri uri = Uri.parse(url);
                                MessengerService.this.messengerShare(imagetitle, imagesubtitle,uri);
                            }catch (Exception e){
                                Log.e(TAG, "图片分享异常", e);
                                if (mListener != null) {
                                    mListener.onError(e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String data) {
                        Log.e(TAG, "onFail: 图片上传失败===" + data);
                        if (mListener != null) {
                            mListener.onError(data);
                        }
                    }
                };
                // Sends shareText and the file path. The reply is handled asynchronously by the
                // callbacks defined above.
                xCloudService.upload(shareText, path);
            }
    }

    public void messengerShare(String title, String sub, final Uri image,CallBackListener listener){


    }
    public void messengerShare(String title, String sub, final Uri image) {

    }

    public void setListener(CallBackListener listener) {
        this.mListener = listener;
    }

    // Before init, callbackManager is null and the result is dropped.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
