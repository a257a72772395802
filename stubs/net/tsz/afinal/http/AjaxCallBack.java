// Stand-in for net.tsz.afinal.http.AjaxCallBack from the afinal library (distributed as a jar, not served by
// any registry). FinalHttp calls these on the main thread.
package net.tsz.afinal.http;

/**
 * Only the two result hooks are here, both empty; afinal's class also has onStart, onLoading and
 * progress.
 */
public abstract class AjaxCallBack<T> {

    public AjaxCallBack() {
    }

    public void onSuccess(T t) {
    }

    /** @param errorNo the HTTP status when the server answered with an error, else 0. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
