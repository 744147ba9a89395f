/*
 * Stand-in for afinal's FinalHttp (the library is not served): a small HTTP GET client that hands
 * on to OkHttp. It sends the configured user agent, tries a request again on I/O errors up to the
 * configured retry count, and delivers the body (or the failure) on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String userAgent;
    /**
     * The retry count starts at 0 here, so a failed request is not tried again unless
     * configRequestExecutionRetryCount is called, unlike afinal's FinalHttp, which retries up to 5
     * times by default.
     */
    private int retryCount;

    public void configUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void configRequestExecutionRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        enqueue(client.newCall(request.build()), callBack, 0);
    }

    private <T> void enqueue(Call call, final AjaxCallBack<T> callBack, final int retries) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retries < retryCount) {
                    enqueue(call.clone(), callBack, retries + 1);
                } else {
                    fail(callBack, e, 0, e.getMessage());
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callBack, new IOException("HTTP " + response.code()), response.code(), body);
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess((T) body);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private void fail(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo, final String strMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
