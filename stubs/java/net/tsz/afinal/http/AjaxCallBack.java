/*
 * Stand-in for afinal's AjaxCallBack (the library is not served): the result of a FinalHttp
 * request, called on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    /**
     * @param errorNo the HTTP status, or 0 for an I/O error
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
