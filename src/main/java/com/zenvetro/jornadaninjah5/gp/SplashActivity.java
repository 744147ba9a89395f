/*
 * Startup screen that fetches version settings from a remote endpoint, stores the parsed result in
 * two app-wide holders, and then either asks for an app update or moves straight to the main
 * screen. Control runs from onCreate to requestVerInfo, whose success path feeds checkAPKVer; the
 * dialog's buttons lead to updateApkVer, which opens a store page or a browser link, or to
 * gotoPlayGame. The upgradeInfo field is set by the network callback and read by every later step,
 * so checkAPKVer and updateApkVer rely on a successful response having arrived first. Network
 * failures and server error codes go to showAlert instead of gotoPlayGame.
 */
package com.zenvetro.jornadaninjah5.gp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class SplashActivity extends BaseActivity {
    /**
     * Parsed server response; null until a request succeeds, and read again later by the update
     * button's handler.
     */
    private UpgradeInfo upgradeInfo;
    private ProgressBar progressBar;
    private TextView loadingTip;

    /**
     * Counts failed requests for this activity instance, so at most three requests are made before
     * the network alert.
     */
    private int connectRetryTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        loadingTip = findViewById(R.id.loadingTip);

        // Called from onCreate, so a recreated activity starts a fresh request with the retry
        // counter back at zero.
        requestVerInfo();
    }

    private void requestVerInfo() {
        // A new client is built for each attempt; its own retry count of 3 applies inside each
        // attempt, on top of the outer retries counted in connectRetryTimes.
        FinalHttp fh = new FinalHttp();
        fh.configUserAgent(DeviceUtil.getUserAgent(this));
        fh.configRequestExecutionRetryCount(3);
        fh.get("https://api.gamestudio.example/version.php", new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // If parsing yields null, the package_not_defined alert is shown.
                upgradeInfo = JsonUtils.fromJson(o.toString(), UpgradeInfo.class);
                if (null != upgradeInfo) {
                    // An err of 0 means success; any other value shows the server-supplied errmsg.
                    if (upgradeInfo.getErr() == 0) {
                        // Exceptions from the application-level store are caught and printed, so
                        // the singleton copy and the version check still run.
                        try {
                            MyApplication.getInstance().setUpgradeInfo(upgradeInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MySingleton.getInstance().setUpgradeInfo(upgradeInfo);
                        checkAPKVer();
                    } else {
                        showAlert(SplashActivity.this, getString(R.string.tip_fail), upgradeInfo.getErrmsg());
                    }
                } else {
                    showAlert(SplashActivity.this, getString(R.string.tip_fail), getString(R.string.package_not_defined));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Example: the first failure sets the count to 1 and retries, the second sets it
                // to 2 and retries, and the third sets it to 3 and shows the check_network alert.
                connectRetryTimes++;
                if (connectRetryTimes < 3) {
                    requestVerInfo();
                } else {
                    showAlert(SplashActivity.this, getString(R.string.tip_fail), getString(R.string.check_network));
                }
            }
        });
    }

    private void checkAPKVer() {
        int versionCode = getVersionCode();
        // Only a strictly greater server code prompts; an equal or lower code goes straight to the
        // game.
        if (upgradeInfo.getApkVerCode() > versionCode) {
            String updateContent = upgradeInfo.getApkUpdateContent();
            if (TextUtils.isEmpty(updateContent)) {
                updateContent = getString(R.string.update_new_version_content);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.update_new_version_title)
                    .setMessage(updateContent)
                    .setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateApkVer();
                        }
                    });

            // With apkForceUpdate 0, both the cancel button and a back-press cancel continue to
            // the game; for any other value the dialog offers only the update button.
            if (upgradeInfo.getApkForceUpdate() == 0) {
                builder.setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoPlayGame();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        gotoPlayGame();
                    }
                });
            }

            AlertDialog dialog = builder.create();
            // Only the value 1 blocks dismissal by outside touch or the back key; other nonzero
            // values keep a cancelable dialog that has no cancel listener, so dismissing it does
            // not call gotoPlayGame.
            if (upgradeInfo.getApkForceUpdate() == 1) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
            dialog.show();
        } else {
            gotoPlayGame();
        }
    }

    private void updateApkVer() {
        String updateUrl = upgradeInfo.getApkUpdateUrl();
        // A mode other than openurl or openappdetail matches no case and nothing happens; a null
        // mode throws NullPointerException from the string switch.
        switch (upgradeInfo.getApkUpdateMode()) {
            case "openurl":
                openUrlByBrowser(updateUrl);
                break;
            case "openappdetail":
                // In this mode the URL field carries a package name, not a URL.
                openAppDetailPage(updateUrl);
                break;
        }
    }

    private void openAppDetailPage(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            // Tries the Play Store app first; if nothing resolves the market URI, it falls back to
            // the web details page in a browser.
            if(intent.resolveActivity(getPackageManager()) != null){
                startActivity(intent);
            }else{
                openUrlByBrowser("https://play.google.com/store/apps/details?id=" + packageName);
            }
        } catch (ActivityNotFoundException e) {
            errorLog(e.getLocalizedMessage());
            ToastUtils.show(getString(R.string.update_fail) + ":" +e.getLocalizedMessage());
        }
    }

    private void openUrlByBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Checking resolution first turns a missing handler into a toast showing the URL; the
            // catch still logs and toasts if startActivity throws.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtils.show(getString(R.string.update_fail) + ":" + url);
            }
        } catch (ActivityNotFoundException e) {
            errorLog("openUrlByBrowser url:" + url + ":" + e.getLocalizedMessage());
            ToastUtils.show(getString(R.string.update_fail) + ":" +e.getLocalizedMessage());
        }
    }

    /**
     * On lookup failure this returns 1, so any server apkVerCode above 1 still triggers the update
     * prompt.
     */
    private int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }

    private void gotoPlayGame() {
        Intent mainActivityIntent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mainActivityIntent);
        // Zero animations make the switch instant, and finish removes the splash so Back does not
        // return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Override of the BaseActivity exit hook that simply closes this screen.
     */
    @Override
    protected void doExit() {
        finish();
    }
}
