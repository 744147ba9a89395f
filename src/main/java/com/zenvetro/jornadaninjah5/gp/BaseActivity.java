/*
 * Gives its subclasses one way to report a fatal problem: showAlert builds an alert whose OK click
 * calls the subclass's doExit on the main thread, and errorLog writes to the error log under one
 * fixed tag.
 */
package com.zenvetro.jornadaninjah5.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Base of the app's screens: the failure alert, whose one button exits through doExit().
 */
public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";

    protected void showAlert(Context context, String title, String message) {
        // The alert sets no cancelable flag, so it keeps AlertDialog's default and can be
        // dismissed with back; only the OK click reaches doExit.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doExit();
                    }
                })
                .show();
    }

    protected void errorLog(String message) {
        Log.e(TAG, message);
    }

    /**
     * Runs from the alert's OK click, so each subclass decides what leaving the screen means.
     */
    protected abstract void doExit();
}
