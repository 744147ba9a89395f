/*
 * Checks what each XCloudService call sends, using a GameServer whose successful reply echoes the
 * fields it received. received() waits for the next onSuccess and parses that echo, and sign()
 * recomputes the expected signature so assertSigned can compare it with the sign field. setUp
 * resets the static Constant fields before each test because the SDK reads them as globals;
 * tearDown stops the server.
 */
package com.zenvetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetro.MainThread;
import com.zenvetro.sdk.constant.Constant;
import com.zenvetro.sdk.net.APIUser;
import com.zenvetro.sdk.net.BaseJsonRes;
import com.zenvetro.sdk.utils.CipherUtils;
import com.zenvetro.sdk.utils.PermissionUtils;
import com.zenvetro.sdk.utils.SPUtils;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** XCloudService's requests as a caller makes them, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XCloudServiceTest {
    /**
     * Every call here is signed with UC_KEY, except order, which uses PAY_KEY.
     */
    private static final String UC_KEY = "YOUR_UC_SIGN_KEY";
    private static final String PAY_KEY = "YOUR_PAY_SIGN_KEY";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * No version file: these tests use only the SDK endpoints.
     */
    private final GameServer server = new GameServer(null);
    private final List<String> successes = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    /**
     * Successes and failures are kept apart so that received() can report any onFail.
     */
    private final XCloudService sdk = new XCloudService() {
        @Override
        public void onSuccess(String data) {
            successes.add(data);
        }

        @Override
        public void onFail(String errorData) {
            failures.add(errorData);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        Constant.ctx = RuntimeEnvironment.getApplication();
        // Null by default; only accountBindingReloadsTheWebView sets a WebView to watch for a
        // reload.
        Constant.wv = null;
        Constant.logger = AppEventsLogger.newLogger(Constant.ctx);
        // A fixed language keeps entry_lang and lang predictable; one test switches it through
        // language().
        Constant.LANGUAGE = "pt";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Waits for the next reply to reach onSuccess and returns the fields the stand-in received. */
    private JsonObject received() throws InterruptedException {
        // Index of the reply to wait for, so several calls in one test each get their own echo.
        final int next = successes.size();
        // Also stops on any failure, which the next line then reports together with its text.
        MainThread.waitFor(() -> successes.size() > next || !failures.isEmpty());
        assertEquals(new ArrayList<String>(), failures);
        return JsonParser.parseString(successes.get(next)).getAsJsonObject();
    }

    /** APIUser's rule: the listed keys sorted, "0" as "", MD5 twice with the key appended. */
    private static String sign(JsonObject fields, String key, String... keys) {
        // Example: keys uid, time, sid with values u1, 0, 7 give "sid=7&time=&uid=u1&"; the key is
        // appended to that text and MD5 is applied twice.
        String[] sorted = keys.clone();
        Arrays.sort(sorted);
        StringBuilder text = new StringBuilder();
        for (String name : sorted) {
            // A signed key missing from the echo throws here, so assertSigned also proves each
            // signed key was sent.
            String value = fields.get(name).getAsString();
            text.append(name).append('=').append("0".equals(value) ? "" : value).append('&');
        }
        return CipherUtils.md5(CipherUtils.md5(text + key));
    }

    private static void assertSigned(JsonObject fields, String key, String... keys) {
        assertEquals(sign(fields, key, keys), fields.get("sign").getAsString());
    }

    private static String stored(String key) {
        return (String) SPUtils.getParam(Constant.ctx, key, "");
    }

    @Test
    public void upSourceSendsTheSourcesSigningOnlyTheListedKeys() throws Exception {
        SPUtils.putParam(Constant.ctx, "uid", "u1");
        SPUtils.putParam(Constant.ctx, "gidloginid", "g1");
        SPUtils.putParam(Constant.ctx, Constant.BRANCH_SOURCE, "fb-ads");
        sdk.upSource();
        JsonObject fields = received();
        assertEquals("u1", fields.get("uid").getAsString());
        assertEquals("g1", fields.get("gidloginid").getAsString());
        assertEquals("fb-ads", fields.get(Constant.BRANCH_SOURCE).getAsString());
        assertEquals("", fields.get(Constant.KOCHAVA_SOURCE).getAsString());
        // The source fields are sent but not signed. "only" and "time" are signed although the
        // test never sets them, so the SDK adds them itself.
        assertSigned(fields, UC_KEY, "uid", "gidloginid", "only", "time");
    }

    @Test
    public void accountBindingReloadsTheWebView() throws Exception {
        Constant.wv = new WebView(Constant.ctx);
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("email", "player@example.com");
        sdk.accountBinding(params);
        JsonObject fields = received();
        assertEquals("player@example.com", fields.get("email").getAsString());
        assertSigned(fields, UC_KEY, "uid", "type", "time");
        // Exactly one reload after the binding reply.
        assertEquals(1, shadowOf(Constant.wv).getReloadInvocations());
    }

    @Test
    public void nullValuesAreSentAsEmpty() throws Exception {
        Map<String, String> params = new HashMap<>();
        // The null must arrive as "" and still take part in the signature.
        params.put("type", null);
        sdk.accountBinding(params);
        JsonObject fields = received();
        assertEquals("", fields.get("type").getAsString());
        assertSigned(fields, UC_KEY, "uid", "type", "time");
    }

    @Test
    public void orderIsSignedWithThePayKeyAndSendsZeroAsEmpty() throws Exception {
        // game_money 0 is sent as "", and the float 9.99f arrives as "9.99".
        sdk.order("u1", 7, 27, "27", "cp-1", 9.99f, "BRL", 0, 5, "https://cp.example/notify", "extra", 1700000000, "prod-1", "Ninja");
        JsonObject fields = received();
        assertEquals("9.99", fields.get("amount").getAsString());
        assertEquals("prod-1", fields.get("product_id").getAsString());
        assertEquals("", fields.get("game_money").getAsString());
        assertSigned(fields, PAY_KEY, "amount", "app_id", "channel", "currency", "data", "game_good_id", "game_money",
                "game_order", "gid", "product_id", "sid", "time", "uid", "role_name", "ip");
    }

    @Test
    public void getSidInfoStoresTheSidThenTheFloatMenu() throws Exception {
        // The sid is stored before any reply, which is why this assertion comes before received().
        sdk.getSidInfo("7");
        assertEquals("7", stored("sid"));
        JsonObject fields = received();
        assertEquals("7", fields.get("lastsid").getAsString());
        assertEquals("pt", fields.get("entry_lang").getAsString());
        assertSigned(fields, UC_KEY, "uid", "lastsid", "entry_type", "entry_name", "entry_lang", "gidloginid", "url", "time");
        // The menu request comes after the sid reply, so the stored menu is polled until
        // FloatBallOpen writes it; what it holds is the echo of uid, sid and time.
        MainThread.waitFor(() -> !stored(Constant.MENU_ITEM).isEmpty());
        JsonObject menu = JsonParser.parseString(stored(Constant.MENU_ITEM)).getAsJsonObject();
        assertEquals("7", menu.get("sid").getAsString());
        assertSigned(menu, UC_KEY, "uid", "sid", "time");
    }

    @Test
    public void getPhoneInfoSendsTheDevice() throws Exception {
        sdk.getPhoneInfo();
        JsonObject fields = received();
        // Only checks that both sizes are positive, since the exact values depend on the emulated
        // display.
        assertTrue(Integer.parseInt(fields.get("width").getAsString()) > 0);
        assertTrue(Integer.parseInt(fields.get("height").getAsString()) > 0);
        assertSigned(fields, UC_KEY, "height", "imei", "model", "simoperatornam", "time", "width");
    }

    @Test
    public void uploadSendsTheFile() throws Exception {
        // A name with two dots shows each dot becoming an underscore in filename: "shot.v1.png"
        // gives "shot_v1_png". The file part is echoed under the original name, with a size of 5
        // bytes.
        File file = new File(folder.getRoot(), "shot.v1.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        sdk.upload("img-9", file.getPath());
        JsonObject fields = received();
        assertEquals("shot_v1_png", fields.get("filename").getAsString());
        assertEquals("shot.v1.png", fields.get("shot.v1.png").getAsString());
        assertEquals(5, fields.get("shot.v1.png_size").getAsInt());
        assertSigned(fields, UC_KEY, "filename", "imagecode", "time");
    }

    @Test
    public void shareImageAndShareUrl() throws Exception {
        sdk.getShareImage("2");
        JsonObject image = received();
        assertEquals("2", image.get("type").getAsString());
        assertSigned(image, UC_KEY, "type", "time");
        sdk.getShareUrl();
        JsonObject url = received();
        assertEquals("1", url.get("type").getAsString());
        // No listed keys: MD5 of the MD5 of the key alone.
        assertEquals("75ebe7ba42fbfd836607b7e6f59dafe4", url.get("sign").getAsString());
    }

    @Test
    public void createRoleAndUpgradeSendTheStoredSid() throws Exception {
        SPUtils.putParam(Constant.ctx, "sid", "7");
        // createRole and upgrade sign the same eleven keys.
        String[] keys = {"uid", "rid", "sid", "profession", "rolename", "grade", "combat", "dph", "data", "entry_type", "moditime"};
        sdk.createRole("r1", "Ninja", "warrior", "1", "100", "cp");
        JsonObject role = received();
        assertEquals("7", role.get("sid").getAsString());
        assertEquals("Ninja", role.get("rolename").getAsString());
        assertSigned(role, UC_KEY, keys);
        sdk.upgrade("r1", "Ninja", "warrior", "12", "300", "cp");
        JsonObject up = received();
        assertEquals("12", up.get("grade").getAsString());
        assertSigned(up, UC_KEY, keys);
    }

    @Test
    public void sendAnalyticsLogsTheEventThenPostsTheBuriedPoint() throws Exception {
        sdk.sendAnalytics("r1", 3, "");
        // The analytics event is logged before the request is sent, and its logged text begins
        // with the mainclass value 3 followed by a space.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.startsWith("3 "));
        JsonObject fields = received();
        assertEquals("3", fields.get("mainclass").getAsString());
        assertEquals("", fields.get("subclass").getAsString());
        assertSigned(fields, UC_KEY, "uid", "sid", "rid", "mainclass", "subclass", "entry_type", "moditime");
    }

    @Test
    public void getShareCdkClearsTheSavedCdksAndLanguageChangesLaterRequests() throws Exception {
        SPUtils.putParam(Constant.ctx, "uid", "u1");
        // CDK keys carry the uid as a suffix, so these are the entries for uid u1.
        SPUtils.putParam(Constant.ctx, Constant.SHARE_CDK1 + "_u1", "CDK-A");
        SPUtils.putParam(Constant.ctx, Constant.SHARE_CDK2 + "_u1", "CDK-B");
        sdk.getShareCDK("1");
        // getShareCDK clears both entries before any reply arrives.
        assertEquals("", stored(Constant.SHARE_CDK1 + "_u1"));
        assertEquals("", stored(Constant.SHARE_CDK2 + "_u1"));
        // After language("en"), later requests send lang en instead of setUp's pt.
        sdk.language("en");
        sdk.getShareImage("2");
        assertEquals("en", received().get("lang").getAsString());
    }

    @Test
    public void havePermissionOnlyWhenGranted() {
        // The camera permission starts out not granted under Robolectric and counts as granted
        // only after grantPermissions.
        assertFalse(PermissionUtils.havePermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.havePermission(Manifest.permission.CAMERA));
    }

    @Test
    public void otherStatusesAndIoErrorsReachOnFail() throws Exception {
        final List<String> results = new ArrayList<>();
        BaseJsonRes res = new BaseJsonRes() {
            @Override
            public void onMySuccess(String content) {
                results.add("success " + content);
            }

            @Override
            public void onMyFailure(String error) {
                results.add("failure " + error);
            }
        };
        // A separate server answers HTTP 200 with a status that is not "200"; BaseJsonRes treats
        // that as a failure and passes the body on.
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("{\"status\":\"400\"}"));
        other.start();
        String url = other.url("/Pt/userinfo").toString();
        APIUser.ins().sendParam(new HashMap<String, String>(), null, url, url, res);
        MainThread.waitFor(() -> results.size() == 1);
        assertEquals("failure {\"status\":\"400\"}", results.get(0));
        other.shutdown();
        // The server was shut down, so this second call fails in onFailure and must deliver the
        // IOException's message, not null.
        APIUser.ins().sendParam(new HashMap<String, String>(), null, url, url, res);
        MainThread.waitFor(() -> results.size() == 2);
        assertTrue(results.get(1).startsWith("failure "));
        assertNotEquals("failure null", results.get(1));
    }
}
