package com.zenvetro.sdk.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of a signed request, delivered on the main thread: onMySuccess when the HTTP status is 2xx
 * and the JSON "status" is 200, else onMyFailure with the reply body or the I/O error's message.
 */
public abstract class BaseJsonRes implements Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onMySuccess(String content);

    public abstract void onMyFailure(String error);

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(false, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String content = response.body().string();
            deliver(response.isSuccessful() && "200".equals(status(content)), content);
        } catch (IOException e) {
            deliver(false, e.getMessage());
        }
    }

    private static String status(String content) {
        try {
            return new JSONObject(content).optString("status");
        } catch (JSONException e) {
            return null;
        }
    }

    private void deliver(final boolean success, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onMySuccess(content);
                } else {
                    onMyFailure(content);
                }
            }
        });
    }
}
