/*
 * Drives SplashActivity under Robolectric against a local GameServer serving a chosen version
 * reply, then checks which dialog or screen follows. Each test calls launch, which writes the
 * reply to a temp file, starts the server, builds the activity and pumps the main looper until an
 * alert or a started activity appears; stopServer shuts the server after every test. reply builds
 * the JSON for the update cases, and handle registers resolvers so that the intents the update
 * button fires either start or fail. MySingleton is static and persists across tests.
 */
package com.zenvetro.jornadaninjah5.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvetro.MainThread;

import gameserver.GameServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** SplashActivity's version check and what follows it, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Every reply built by reply() carries this gameurl, so tests can follow it into MySingleton
     * and the WebView.
     */
    private static final String GAME_URL = "https://gameserver.example/game/index.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by launch; stopServer shuts it down unconditionally, so every test here must call
     * launch.
     */
    private GameServer server;
    private SplashActivity splash;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts the stand-in with this version reply (null: none), launches the splash, waits for its answer. */
    private void launch(String versionReply) throws Exception {
        // path stays null when there is no reply, so the server has no version file;
        // threeFailedRequestsShowCheckNetwork relies on this to make the version request fail.
        String path = null;
        if (versionReply != null) {
            path = Files.write(folder.newFile().toPath(), versionReply.getBytes(StandardCharsets.UTF_8)).toString();
        }
        server = new GameServer(path);
        server.start();
        // setup() runs create, start and resume, so the version request goes out here. Its answer
        // is posted to the paused main looper, which only waitFor drains.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops at whichever outcome comes first: an alert, or the intent to the next screen.
        // Peeking leaves that intent in the queue for the test to take.
        MainThread.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(splash).peekNextStartedActivity() != null);
    }

    /**
     * Builds the JSON by string concatenation without escaping, so the arguments must not contain
     * quotes or backslashes. For example, reply(12, 1, "openurl", "", "") gives version code 12
     * with a forced update.
     */
    private static String reply(int apkVerCode, int apkForceUpdate, String mode, String url, String content) {
        return "{\"err\":0,\"gameurl\":\"" + GAME_URL + "\",\"apkVerCode\":" + apkVerCode + ",\"apkForceUpdate\":" + apkForceUpdate
                + ",\"apkUpdateMode\":\"" + mode + "\",\"apkUpdateUrl\":\"" + url + "\",\"apkUpdateContent\":\"" + content + "\"}";
    }

    /**
     * The latest dialog shown in this test, or null when none was shown.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes the next started intent out of the queue, so a later peekNextStartedActivity no longer
     * sees it.
     */
    private void assertGameOpened() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void upToDateOpensTheGame() throws Exception {
        // Version code 11 leads straight to the game, while the tests below use 12 to trigger an
        // update.
        launch(reply(11, 0, "openurl", "", ""));
        // Peeked before assertGameOpened consumes it, so the same intent can still launch
        // MainActivity below.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertGameOpened();
        assertNull(dialog());
        assertEquals(GAME_URL, MySingleton.getInstance().getUpgradeInfo().getGameurl());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity sets the WebView itself as its content view, so it is the first child of
        // the content frame.
        WebView webView = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(GAME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void optionalUpdateGoesOnToTheGameByCancel() throws Exception {
        launch(reply(12, 0, "openurl", "", ""));
        assertEquals(splash.getString(R.string.update_new_version_title), shadowOf(dialog()).getTitle());
        assertEquals(splash.getString(R.string.update_new_version_content), shadowOf(dialog()).getMessage());
        assertFalse(splash.isFinishing());
        // Dialog button clicks are delivered through the main looper, so it is idled before
        // checking that the game opened.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertGameOpened();
    }

    @Test
    public void optionalUpdateGoesOnToTheGameByBack() throws Exception {
        launch(reply(12, 0, "openurl", "", ""));
        // A cancel, as from back, must open the game just as the neutral button does.
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertGameOpened();
    }

    @Test
    public void forcedUpdateHasNoCancelAndCannotBeCancelled() throws Exception {
        // Non-empty apkUpdateContent replaces the default update message; an empty string leaves
        // the default, as the optional-update test shows.
        launch(reply(12, 1, "openurl", "", "Version 12 fixes saving"));
        assertEquals("Version 12 fixes saving", shadowOf(dialog()).getMessage());
        // The neutral button is hidden (GONE) rather than absent, and the dialog cannot be
        // cancelled, so update is the only way forward.
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.VISIBLE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertFalse(shadowOf(dialog()).isCancelable());
    }

    /** Makes an activity answer this intent, as an installed browser or store app would. */
    private static void handle(Intent intent) {
        // Without a registered resolver the package manager finds no activity for the intent,
        // which is the case updateWithNoBrowserToastsTheFailure checks.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Intents without a package are answered by a made-up browser package; store intents keep
        // their own package.
        info.activityInfo.packageName = intent.getPackage() == null ? "com.example.browser" : intent.getPackage();
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Taps update and returns the intent it started, or null when nothing could start.
     */
    private Intent clickUpdate() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void updateOpensTheUrlInABrowser() throws Exception {
        String url = "https://downloads.example/game.apk";
        // Registered before launch for this exact URL, so the update click finds a viewer.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        launch(reply(12, 1, "openurl", url, ""));
        Intent browser = clickUpdate();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        // Opening the download link leaves the splash running, unlike the path to the game.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void updateWithNoBrowserToastsTheFailure() throws Exception {
        String url = "https://downloads.example/game.apk";
        launch(reply(12, 1, "openurl", url, ""));
        // No resolver was registered, so nothing starts and the toast reads update_fail, ":" and
        // the URL.
        assertNull(clickUpdate());
        assertEquals(splash.getString(R.string.update_fail) + ":" + url, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appDetailOpensThePlayStore() throws Exception {
        // apkUpdateUrl holds only the package name; the test expects a market details URI
        // addressed to the store package.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.pkg")).setPackage("com.android.vending");
        handle(store);
        launch(reply(12, 1, "openappdetail", "com.example.pkg", ""));
        Intent started = clickUpdate();
        assertEquals("market://details?id=com.example.pkg", started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
    }

    @Test
    public void appDetailWithoutThePlayStoreOpensTheWebStore() throws Exception {
        String web = "https://play.google.com/store/apps/details?id=com.example.pkg";
        // Only the web URL has a resolver, so the store intent cannot start and the code falls
        // back to the https details page with no package set.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        launch(reply(12, 1, "openappdetail", "com.example.pkg", ""));
        Intent started = clickUpdate();
        assertEquals(web, started.getDataString());
        assertNull(started.getPackage());
    }

    @Test
    public void serverErrorShowsItsMessageAndTheButtonExits() throws Exception {
        // A non-zero err makes errmsg the alert text, under the tip_fail title.
        launch("{\"err\":3,\"errmsg\":\"Server under maintenance\"}");
        assertEquals(splash.getString(R.string.tip_fail), shadowOf(dialog()).getTitle());
        assertEquals("Server under maintenance", shadowOf(dialog()).getMessage());
        assertFalse(splash.isFinishing());
        // OK finishes the splash without starting the game, which the last two assertions check.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void replyThatIsNotJsonShowsPackageNotDefined() throws Exception {
        // Text that is not the version JSON gives package_not_defined rather than the network
        // message.
        launch("<html>Not found</html>");
        assertEquals(splash.getString(R.string.package_not_defined), shadowOf(dialog()).getMessage());
    }

    @Test
    public void threeFailedRequestsShowCheckNetwork() throws Exception {
        // With no reply file every version request fails; after three tries the splash shows
        // check_network.
        launch(null);
        assertEquals(splash.getString(R.string.check_network), shadowOf(dialog()).getMessage());
        int versionRequests = 0;
        // takeRequest with a zero timeout returns null once nothing is left, so the loop drains
        // every recorded request and counts only those for /version.php.
        for (RecordedRequest request; (request = server.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if ("/version.php".equals(request.getPath())) {
                versionRequests++;
            }
        }
        // Exactly three, so any change in the retry count fails here.
        assertEquals(3, versionRequests);
    }
}
