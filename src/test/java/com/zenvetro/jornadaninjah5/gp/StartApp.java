/*
 * Runs the app's start once against a GameServer fed the version file named by the version
 * property, or stubs/version.json by default, and prints the outcome instead of asserting. If an
 * alert appears, it prints the title, the message and the labels of the visible buttons. Otherwise
 * it launches MainActivity from the intent the splash started and prints that activity's name and
 * the URL its WebView loaded.
 */
package com.zenvetro.jornadaninjah5.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.zenvetro.MainThread;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start (mvn -q -Pstart test -Dversion=FILE): the host launches SplashActivity against
 * the game-server stand-in, waits for the reply and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = new GameServer(System.getProperty("version", "stubs/version.json"));
        server.start();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainThread.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(splash).peekNextStartedActivity() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println("Message: " + shadowOf(dialog).getMessage());
            // Buttons are checked in positive, neutral, negative order. getButton gives null for a
            // button the dialog never set, and hidden buttons are skipped, so only what a user
            // sees is printed.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getVisibility() == Button.VISIBLE) {
                    System.out.println("Button: " + button.getText());
                }
            }
        } else {
            // waitFor returned with no dialog, so the splash must have started an activity and
            // next is not null.
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            WebView webView = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("Opened: " + next.getComponent().getShortClassName());
            System.out.println("WebView loads: " + shadowOf(webView).getLastLoadedUrl());
        }
        server.shutdown();
    }
}
