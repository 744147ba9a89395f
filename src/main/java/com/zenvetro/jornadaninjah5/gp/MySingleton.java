/*
 * Lazily created process-wide holder for the parsed version reply; setUpgradeInfo must run before
 * MainActivity starts, because MainActivity calls getGameurl on the stored value with no null
 * check.
 */
package com.zenvetro.jornadaninjah5.gp;

/**
 * Holds the version reply for MainActivity.
 */
public class MySingleton {
    private static MySingleton instance;
    private UpgradeInfo upgradeInfo;

    /**
     * synchronized so that two threads making the first call still end up sharing one instance.
     */
    public static synchronized MySingleton getInstance() {
        if (instance == null) {
            instance = new MySingleton();
        }
        return instance;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
