/*
 * Collects error reports and posts them to a debug endpoint over HTTP. Each ReportDebug overload
 * builds text from buildReportHeader plus the exception's stack trace. It then either hands that
 * text to a background thread or calls postDebugReport directly on the caller's thread. The header
 * reads shared state from AppTool, NetState and LoginUserSession. The post adds the user name, a
 * digest, the version and the current call server IP in front of the text.
 */
package com.cysabex.net;

import android.os.Build;
import android.util.Log;

import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.jalreren.R;
import com.jalreren.ScreenManager;
import com.milenex.manager.CallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpDebugReport {

    /**
     * Uses url as the report's marker line, unlike the other overloads, and always sends on a
     * ReportDebugThread.
     */
    public static void ReportDebug(int index, String url, Exception ex) {
        StringBuilder info = new StringBuilder();
        info = buildReportHeader(index, ex.getMessage(), url);
        info.append(Log.getStackTraceString(ex));//记录StackTraceString
        String error = info.toString();
        sendDebugReport(error, index);
    }

    /**
     * Throwable variant, always sent on its own thread.
     */
    public static void ReportDebug(int index, Throwable ex) {
        new ReportDebugThrowableThread(index, ex).start();
    }

    /**
     * Defaults to sending asynchronously.
     */
    public static void ReportDebug(int index, Exception ex) {
        ReportDebug(index, ex, true);
    }

    /**
     * With isAsyn false the report is built and posted on the calling thread, which blocks until
     * the POST finishes or its timeouts expire.
     */
    public static void ReportDebug(int index, Exception ex, boolean isAsyn) {
        if (isAsyn) {
            new ReportDebugExceptionThread(index, ex).start();
        } else {
            String error = buildReportText(index, ex);
            postDebugReport(error, index);
        }

    }

    static void sendDebugReport(String error, int index) {
        ReportDebugThread p = new ReportDebugThread(error, index);
        p.start();
    }

    /**
     * 构建报告头部信息, 末尾接异常栈
     */
    private static StringBuilder buildReportHeader(int index, String message, String url) {
        // The builder comes from AppTool.GetSystemInfo with a label inserted in front. The marker
        // line appears only when url is non-null, and a null message becomes empty text. The
        // result ends in the stack label, so callers must append the trace right after.
        StringBuilder info = new StringBuilder();
        info = AppTool.GetSystemInfo();
        info.insert(0, "info：");
        info.append("\n 版本:").append(AppTool.getVersionCode()).append("_").append(Function.GetResourcesString(R.string.platform_name)).append("\n");
        // Passes false so the cached network code is reused rather than read again.
        info.append("\n Net:").append(NetState.currentNetTypeString(false)).append("\n");
        info.append("\n SDK:").append(Build.VERSION.SDK).append("\n");
        info.append("\n定位:").append(index).append("\n");
        info.append("\n广告ID:").append(LoginUserSession.RegLinkId).append("\n");
        if (url != null) {
            info.append("\n异常标记:").append(url).append("\n");
        }
        info.append("异常信息:").append(message == null ? "" : message).append("\n");

        info.append("异常堆栈:");
        return info;
    }

    /**
     * Throwable and Exception produce the same text; neither adds a marker line.
     */
    static String buildReportText(int index, Throwable ex) {
        return buildReportHeader(index, ex.getMessage(), null).append(Log.getStackTraceString(ex)).toString();
    }

    static String buildReportText(int index, Exception ex) {
        return buildReportHeader(index, ex.getMessage(), null).append(Log.getStackTraceString(ex)).toString();
    }

    /**
     * Sends one form-encoded POST to HttpInterfaceUri.DebugSystem and ignores the response. Every
     * exception is swallowed, so a failed report is lost without notice.
     */
    static void postDebugReport(String error, int index) {
        HttpClient httpClient;
        HttpPost httpPost = null;
        try {
            new DefaultHttpClient();
            BasicHttpParams httpParameters = new BasicHttpParams();
            // Connection and read timeouts both use the same configured value.
            HttpConnectionParams.setConnectionTimeout(httpParameters, Config.getNetWorkTimerout(false));
            HttpConnectionParams.setSoTimeout(httpParameters, Config.getNetWorkTimerout(false));
            httpClient = new DefaultHttpClient(httpParameters);
            httpPost = new HttpPost(HttpInterfaceUri.DebugSystem());
            List<NameValuePair> params = new ArrayList<NameValuePair>(5);
            String ver = AppTool.getVersionName(true);

            // A null user name is sent as empty text, so both the field and the digest stay
            // defined.
            String userName = LoginUserSession.UserName != null ? LoginUserSession.UserName : "";
            params.add(new BasicNameValuePair("username", userName));
            // The pwd field is an MD5 digest of fixed text wrapped around the user name and
            // version name, so it changes whenever either of them changes.
            params.add(new BasicNameValuePair("pwd", MyCrpty.MD5("<salt-prefix>" + userName + ver + "<salt-suffix>")));
            params.add(new BasicNameValuePair("ver", ver));
            String linkSnagpIp = CallManager.getInstance().getServerIP();
            params.add(new BasicNameValuePair("gk", linkSnagpIp));
            // The index and the last screen's class name are prefixed to the report text before
            // encoding.
            error = "AiliaoIndex:" + index + " LastClass:"+ ScreenManager.getScreenManager().GetLastClassName()+" AiliaoError:" + error;
            params.add(new BasicNameValuePair("error", error));
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpClient.execute(httpPost);
        } catch (Exception e2) {
        } finally {
            // abort releases the connection whether the request succeeded or failed.
            if (httpPost != null) {
                try {
                    // 释放资源
                    httpPost.abort();
                } catch (Exception e2) {
                }
            }
        }
    }

}
