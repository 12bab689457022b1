// Stand-in for the afinal library (net.tsz.afinal; distributed as a jar only).
// A request callback, called on the main thread: onStart, onLoading(total, current) while the
// body arrives, then onSuccess(result) or onFailure(error, httpCode or 0, message).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long total, long current) {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(Throwable error, int errorNo, String strMsg) {
    }
}
