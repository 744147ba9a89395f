/*
 * Application subclass that stores itself in a static field when the process starts and sets up
 * the toast library before any activity runs.
 */
package com.zenvetro.jornadaninjah5.gp;

import android.app.Application;

import com.hjq.toast.ToastUtils;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null only before the application object has
     * been created.
     */
    private static MyApplication instance;
    private UpgradeInfo upgradeInfo;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
