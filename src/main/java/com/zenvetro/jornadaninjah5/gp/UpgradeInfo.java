/*
 * Plain data holder for the version-check response, filled from JSON in SplashActivity and handed
 * to the application and singleton holders. Each field has a bare getter and setter with no
 * checks, so unset strings read as null and unset ints as 0; for example, a missing apkForceUpdate
 * gives 0, which SplashActivity treats as an optional update.
 */
package com.zenvetro.jornadaninjah5.gp;

public class UpgradeInfo {
    private boolean r;
    /**
     * SplashActivity reads 0 as success and shows errmsg for any other value.
     */
    private int err;
    private String errmsg;
    private String gamever;//客户端版本号
    private String gamecode;//唯一标识了游戏ID
    private String gameurl;//游戏地址
    private String runtime;//服务器运行时
    /**
     * Compared with the installed versionCode; an update is offered only when this is strictly
     * greater.
     */
    private int apkVerCode;//APK版本
    /**
     * Only 0 and 1 are tested: 0 lets the user skip to the game, 1 makes the dialog
     * non-cancelable.
     */
    private int apkForceUpdate;//APK是否强制更新
    private String apkUpdateMode;//APK更新方式 openurl或openappdetail
    /**
     * Holds a browser URL in openurl mode but a bare package name in openappdetail mode.
     */
    private String apkUpdateUrl;//地址
    /**
     * If null or empty, the update dialog uses a default string instead.
     */
    private String apkUpdateContent;//APK更新内容


    public boolean isR() {
        return r;
    }

    public void setR(boolean r) {
        this.r = r;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getGamever() {
        return gamever;
    }

    public void setGamever(String gamever) {
        this.gamever = gamever;
    }

    public String getGamecode() {
        return gamecode;
    }

    public void setGamecode(String gamecode) {
        this.gamecode = gamecode;
    }

    public String getGameurl() {
        return gameurl;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public int getApkVerCode() {
        return apkVerCode;
    }

    public void setApkVerCode(int apkVerCode) {
        this.apkVerCode = apkVerCode;
    }

    public int getApkForceUpdate() {
        return apkForceUpdate;
    }

    public void setApkForceUpdate(int apkForceUpdate) {
        this.apkForceUpdate = apkForceUpdate;
    }

    public String getApkUpdateMode() {
        return apkUpdateMode;
    }

    public void setApkUpdateMode(String apkUpdateMode) {
        this.apkUpdateMode = apkUpdateMode;
    }

    public String getApkUpdateUrl() {
        return apkUpdateUrl;
    }

    public void setApkUpdateUrl(String apkUpdateUrl) {
        this.apkUpdateUrl = apkUpdateUrl;
    }

    public String getApkUpdateContent() {
        return apkUpdateContent;
    }

    public void setApkUpdateContent(String apkUpdateContent) {
        this.apkUpdateContent = apkUpdateContent;
    }
}
