/*
 * Signs request parameters and posts them asynchronously with OkHttp to the endpoints listed in
 * ApiUrl. Each send method builds a signing string from the signKeys entries as key=value& pairs,
 * appends a secret key and hashes it twice with MD5. It then sends every map entry plus the
 * resulting "sign" field. The two sendParam overloads sign with ucKey: one sends a multipart form
 * with an attached file, the other a url-encoded form. sendPayParam signs with payKey and sends a
 * url-encoded form, and every method reports the outcome through the BaseJsonRes callback.
 */
package com.zenvetro.sdk.net;

import android.util.Log;

import com.zenvetro.sdk.utils.CipherUtils;
import com.zenvetro.sdk.utils.ToolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * * 请求参数的签名
 */
public class APIUser {
    private static final String TAG = "SDK***" + APIUser.class.getSimpleName();
    private static APIUser instance = null;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static APIUser ins() {
        if (instance == null)
            instance = new APIUser();
        return instance;
    }

    private APIUser() {

    }

    /**
     * Secret appended to the signing string by both sendParam overloads, so the sign can only be
     * reproduced by a party that knows this value.
     */
    private String ucKey = "YOUR_UC_SIGN_KEY";
    /**
     * Secret used in place of ucKey by sendPayParam only, so payment requests carry a sign
     * computed with a different key.
     */
    private String payKey = "YOUR_PAY_SIGN_KEY";

    /**
     * @param commonParams 全部请求参数
     * @param signKeys     参与签名的参数名
     * @param fileKey      文件表单字段名，同时用作文件名
     * @param Url          接口
     */
    public void sendParam(Map<String, String> commonParams, String[] signKeys, String fileKey, File file, String Url, String token, BaseJsonRes jsonRes) {
        Log.i(TAG, "sendParam: url---------------------" + Url.replaceAll(ApiUrl.HOST_URL, "https://******/"));
        List<String> sortedKeys = new ArrayList<>();
        // With null or empty signKeys the list stays empty and the signing string is just the
        // secret key.
        if (signKeys != null && signKeys.length > 0) {
            sortedKeys = ToolUtils.arr2list(ToolUtils.strSort(signKeys));
        }
        // ToolUtils.checkMap runs before both the signing loop and the body loop, so both read the
        // map as that call leaves it.
        ToolUtils.checkMap(commonParams);

        StringBuilder signParam = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            String value = commonParams.get(key);
            // A value of exactly "0" is signed as an empty string, and the body loop applies the
            // same rule so the sent values match the signed ones. For example, keys a and b with
            // a="1" and b="0" give "a=1&b=&". A key absent from the map is appended as the text
            // "null".
            if ("0".equals(value))
                value = "";
            signParam.append(key).append("=").append(value).append("&");
        }
        Log.d(TAG, "sendParam: signParam---------------------" + signParam.toString());
        // Appends ucKey after the trailing "&" and hashes twice, so "a=1&b=&" becomes
        // md5(md5("a=1&b=&" + ucKey)).
        String sign = CipherUtils.md5(CipherUtils.md5(signParam.append(ucKey).toString()));

        // Each call builds its own client with five-minute connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)//设置连接超时时间
                .readTimeout(5, TimeUnit.MINUTES)//设置读取超时时间
                .writeTimeout(5, TimeUnit.MINUTES)//设置写入超时时间
                .build();

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every map entry goes into the body, including keys not listed in signKeys, which travel
        // without being covered by the sign.
        Set<String> set = commonParams.keySet();
        for (String key : set) {
            String value = commonParams.get(key);
            if ("0".equals(value))
                value = "";

            multipartBuilder.addFormDataPart(key, value);
        }

        // The sign is added as an ordinary form field after the parameters.
        multipartBuilder.addFormDataPart("sign", sign);
        // The file part uses fileKey as both the field name and the filename, and is labelled
        // image/png whatever the file holds.
        multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileKey + "\";filename=\"" + fileKey + "\""),
                RequestBody.create(MediaType.parse("image/png"), file));

        // enqueue runs the request on OkHttp's dispatcher threads and returns at once; jsonRes
        // receives the response or the failure.
        Request request = new Request.Builder()
                .url(Url).post(multipartBuilder.build())
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(jsonRes);
    }

    /**
     * 充值专用
     *
     * @param commonParams 全部请求参数
     * @param signKeys     参与签名的参数名
     * @param Url          接口
     */
    public void sendPayParam(Map<String, String> commonParams, String[] signKeys, String Url, String token, BaseJsonRes jsonRes) {
        Log.i(TAG, "sendParam: url---------------------" + Url.replaceAll(ApiUrl.HOST_URL, "https://******/"));
        List<String> sortedKeys = new ArrayList<>();
        if (signKeys != null && signKeys.length > 0) {
            sortedKeys = ToolUtils.arr2list(ToolUtils.strSort(signKeys));
        }
        ToolUtils.checkMap(commonParams);

        StringBuilder signParam = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            String value = commonParams.get(key);
            if ("0".equals(value))
                value = "";
            signParam.append(key).append("=").append(value).append("&");
        }
        Log.d(TAG, "sendParam: signParam---------------------" + signParam.toString());
        // Signing is the same as in sendParam apart from the secret, so only payKey separates a
        // pay signature from a user one.
        signParam.append(payKey);
        String sign = CipherUtils.md5(CipherUtils.md5(signParam.toString()));

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)//设置连接超时时间
                .readTimeout(5, TimeUnit.MINUTES)//设置读取超时时间
                .writeTimeout(5, TimeUnit.MINUTES)//设置写入超时时间
                .build();
        // Parameters go out as an application/x-www-form-urlencoded body with no file part.
        FormBody.Builder formBuilder = new FormBody.Builder();
        Set<String> set = commonParams.keySet();
        for (String key : set) {
            String value = commonParams.get(key);
            if ("0".equals(value))
                value = "";

            formBuilder.add(key, value);
        }
        formBuilder.add("sign", sign);

        RequestBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(Url)
                .post(body)
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(jsonRes);
    }


    /**
     * 请求普通请求<br>
     * <li>该函数会对网络接口请求参数进行MD5签名后，再向服务端请求<br>
     * <li>全部请求参数以map格式传给函数
     * <li>参与签名的参数名以数组格式传给函数
     *
     * @param commonParams 全部请求参数
     * @param signKeys     参与签名的参数名
     * @param Url          接口
     */
    public void sendParam(Map<String, String> commonParams, String[] signKeys, String Url, String token, BaseJsonRes jsonRes) {
        // Unlike the file overload, this logs the full URL without masking the host.
        Log.i(TAG, "sendParam: url---------------------" + Url);
        List<String> sortedKeys = new ArrayList<>();
        if (signKeys != null && signKeys.length > 0) {
            sortedKeys = ToolUtils.arr2list(ToolUtils.strSort(signKeys));
        }
        ToolUtils.checkMap(commonParams);

        StringBuilder signParam = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            String value = commonParams.get(key);
            if ("0".equals(value))
                value = "";
            signParam.append(key).append("=").append(value).append("&");
        }
        Log.d(TAG, "sendParam: signParam---------------------" + signParam.toString());
        signParam.append(ucKey);
        String sign = CipherUtils.md5(CipherUtils.md5(signParam.toString()));

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)//设置连接超时时间
                .readTimeout(5, TimeUnit.MINUTES)//设置读取超时时间
                .writeTimeout(5, TimeUnit.MINUTES)//设置写入超时时间
                .build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        Set<String> set = commonParams.keySet();
        for (String key : set) {
            String value = commonParams.get(key);
            if ("0".equals(value))
                value = "";

            formBuilder.add(key, value);
        }
        formBuilder.add("sign", sign);

        RequestBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(Url)
                .post(body)
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(jsonRes);
    }
}
