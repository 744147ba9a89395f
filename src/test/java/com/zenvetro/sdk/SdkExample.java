/*
 * Calls three SDK entry points as a game would (getSidInfo, createRole and order) against a
 * GameServer with no version file, and prints each reply. Constant.ctx, wv and logger are static
 * fields the SDK reads, so they are set before the first call. Replies arrive on the main looper,
 * which waitFor pumps until three have come in.
 */
package com.zenvetro.sdk;

import android.webkit.WebView;

import com.facebook.appevents.AppEventsLogger;
import com.zenvetro.MainThread;
import com.zenvetro.sdk.constant.Constant;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK example (mvn -q -Pexample test): plays the SDK's caller against the game-server
 * stand-in and prints the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void example() throws Exception {
        GameServer server = new GameServer(null);
        server.start();
        Constant.ctx = RuntimeEnvironment.getApplication();
        Constant.wv = new WebView(Constant.ctx);
        Constant.logger = AppEventsLogger.newLogger(Constant.ctx);
        final List<String> replies = new ArrayList<>();
        XCloudService sdk = new XCloudService() {
            @Override
            public void onSuccess(String data) {
                replies.add(data);
                System.out.println("onSuccess: " + data);
            }

            @Override
            public void onFail(String errorData) {
                replies.add(errorData);
                System.out.println("onFail: " + errorData);
            }
        };
        sdk.getSidInfo("7");
        sdk.createRole("r1", "Ninja", "warrior", "1", "100", "");
        // The time argument is the current Unix time in seconds.
        sdk.order("u1", 7, 27, Constant.APP_ID, "cp-order-1", 9.99f, "BRL", 100, 5, "https://cp.example/notify", "", (int) (System.currentTimeMillis() / 1000L), "prod-1", "Ninja");
        // Successes and failures both count, so this waits for three answers of either kind. The
        // float-menu request that getSidInfo triggers stores its reply in FloatBallOpen and does
        // not add to this list.
        MainThread.waitFor(() -> replies.size() == 3);
        server.shutdown();
    }
}
