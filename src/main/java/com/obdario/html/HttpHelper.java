/*
 * Wraps the app's HTTP calls. getChecked and getWithParams send requests through HttpClient and
 * fill an HttpResult; they can verify the body's signature with checkSignature, and after a failed
 * status they ask handleLoginError whether to log in again and retry once. ParamBuilder decides
 * between a plain post and a multipart post, and ParseResult reads errno and tagged values out of
 * response text. setupRequest and setupXutilsParams give Apache HttpClient and xUtils requests the
 * User-Agent from buildUserAgent and the configured timeouts; the xUtils setup also adds the user
 * id and token headers.
 */
package com.obdario.html;

import android.os.Build;

import com.jalreren.R;
import com.obdario.user.session.UserLoginHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.NetworkConfig;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.action.AppConstants;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.ScreenUtil;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.Response;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public class HttpHelper {

    static {
        new SystemHostnameVerifier();
    }

    public HttpHelper() {
        int timeout = NetworkConfig.timeoutMillis;
    }

    public static String getProductName() {
        return "demoapp.client";
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Joins product name, SDK level, a manufacturer:model pair, app version name and screen size,
     * then ends with AppConstants.defaultCode. Hyphens are dropped from the model, so manufacturer
     * M with model A-B1 gives M:AB1.
     */
    public static String buildUserAgent() {
        int height = ScreenUtil.screenHeight;
        // Device reports screenHeight plus the navigation bar height.
        height += DeviceUtils.getNavigationBarHeight(ApplicationBase.instance);
        StringBuilder builder = new StringBuilder();
        builder.append(HttpHelper.getProductName());
        builder.append(" (Android; OS/");
        builder.append(Build.VERSION.SDK);
        builder.append("; zh-cn; Branchs ");
        String build_model = Build.MODEL;
        // A null or empty MODEL falls back to BOARD before the hyphens are removed.
        if (null == build_model || "".equals(build_model))
            build_model = Build.BOARD;
        build_model = Build.MANUFACTURER + ":" + build_model.replace("-", "");
        builder.append(build_model);
        builder.append(") Version/");
        builder.append(com.obdario.control.tools.AppUtils.getVersionName());//版本名
        builder.append(" Device/");
        AppHelper.appendIntStringIntString(builder, ScreenUtil.screenWidth, "", height, "");
        builder.append(AppConstants.defaultCode);
        return builder.toString();
    }

    /**
     * 检查签名信息是否正确
     */
    public static String checkSignature(String body) {
        // Returns "" for a blank body, for a body that fails the marker check below or for a
        // signature mismatch. Returns the body unchanged when it is not a JSON object, when time
        // or signature is blank, or when nothing is left after stripping them.
        if (StrUtil.isBlankOrNull(body)) {
            return "";
        }
        if (body.indexOf("") != -1 && body.indexOf("time") != -1) {
            JSONObject jsonObject = DensityUtil.parseJsonObject(body.trim(), false);
            if (null != jsonObject) {
                String time = jsonObject.optString("time");
                String signature = jsonObject.optString("");
                if (StrUtil.isBlankOrNull(time) || StrUtil.isBlankOrNull(signature)) {
                    return body;
                }
                //截取原始包，不存在时间和签名的；数据部分
                String data = body.replace(",\"time\":" + time, "").replace("" + signature + "\"", "");
                if (StrUtil.isNotBlankOrNull(data)) {
                    // The expected value is MD5 of MD5(data) joined with a fixed salt and the time
                    // string, so the same data signed at another time gives a different signature.
                    String signature_new = MyCrpty.MD5(MyCrpty.MD5(data) + "SIGN_SALT_PLACEHOLDER" + time);
                    // The comparison is exact and case-sensitive, so a signature that differs only
                    // in letter case is rejected.
                    if (StrUtil.isNotBlankOrNull(signature_new) && signature.equals(signature_new)) {
                        return body;
                    } else {
                        return "";
                    }
                }
                return body;
            } else {//如果不是json数据
                return body;
            }
        }
        return "";
    }

    /**
     * One request field; async marks a value that needs a multipart upload, which getWithParams
     * chooses when any field in the builder has it.
     */
    public static class Param {
        public String name;
        public Object value;
        /**
         * Boxed and false by default; the no-argument constructor leaves name and value null.
         */
        public Boolean async = false;

        public Param() {
        }

        public Param(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Param(String name, Object value, boolean async) {
            this.name = name;
            this.value = value;
            this.async = async;
        }
    }

    /**
     * Collects Params in insertion order and keeps duplicate names; hasAsync turns true as soon as
     * any added Param has async set and is never reset.
     */
    public static class ParamBuilder {
        private ArrayList<Param> params = new ArrayList<Param>();

        public Boolean hasAsync = false;

        public int size() {
            return null == params ? 0 : params.size();
        }

        public ArrayList<Param> getParams() {
            return params;
        }

        public void addParam(Param param) {
            this.params.add(param);

            if (param.async) {
                hasAsync = true;
            }
        }

        public void addParam(String name, Object value) {
            this.addParam(name, value, false);
        }

        public void addParam(String name, Object value, Boolean async) {
            Param p = new Param();
            p.name = name;
            p.value = value;
            p.async = async;

            if (async) {
                hasAsync = true;
            }

            params.add(p);
        }

        public ParamBuilder(Param param) {
            addParam(param);
        }

        public ParamBuilder() {
        }
    }

    /**
     * Defaults to failure with code 500 and an empty body, so a request that throws before any
     * response still reports 500.
     */
    public static class HttpResult {
        public Boolean success = false;
        public int code = 500;
        public String body = "";
    }

    // 处理登录失败的错误号
    int handleLoginError(HttpResult result, int code, boolean relogined) {
        if ((code == 489)) {
            if (relogined) {
                result.code = code;
                result.body = "";
                return 2;
            } else {
                AppUtils.saveStringPreference("checksn", "1");
                UserLoginHelper logic = new UserLoginHelper();
                UserLoginInfo loginInfo = logic.getLoginInfo();
                // Logs in again with the stored country, user name and password.
                ParserBase parser = logic.loginWithStoredCredentials(loginInfo.getUserCountry(), loginInfo.getLoginUserName(), loginInfo.getUserPassword(), false);
                if (null != parser) {
                    int errno = parser.errno;
                    if (errno == 0) {
                        return 1;
                    } else {
                        // Errno 303, 305 and 312 log out and broadcast kind 2, while 612 and 613
                        // broadcast kind 6; any other non-zero errno returns 2 without logging
                        // out.
                        if (errno == 303 || errno == 312 || errno == 305) {
                            DorrerelInterface.loginOut();
                            AppUtils.sendErrorContactBroadcast(parser.content, 2);
                        } else if (errno == 612 || errno == 613) {
                            DorrerelInterface.loginOut();
                            AppUtils.sendErrorContactBroadcast(parser.content, 6);
                        }
                    }
                } else {
                    // No parser at all logs out and broadcasts kind 0 with empty content.
                    DorrerelInterface.loginOut();
                    AppUtils.sendErrorContactBroadcast("", 0);
                }

                return 2;
            }
        }

        return 0;
    }

    public HttpResult get(String url) {
        return getChecked(url, true);
    }

    /**
     * Sends a GET; with check true the body passes through checkSignature, so a bad signature
     * leaves success true with an empty body.
     */
    public HttpResult getChecked(String url, boolean check) {
        HttpResult result = new HttpResult();

        try {
            Response resp = HttpClient.get(url);
            // The status code is recorded even for a failed response, so handleLoginError can see
            // 489.
            if (resp != null)
                result.code = resp.code();

            if (resp != null && resp.isSuccessful()) {
                result.success = true;
                result.body = resp.body().string();
                if (check) {
                    result.body = checkSignature(result.body);
                }
            } else {
                result.success = false;

                // relogined is false here, and the retry's own result is never passed back to
                // handleLoginError, so one call logs in again at most once.
                int loginResult = handleLoginError(result, result.code, false);
                if (loginResult == 1) {
                    resp = HttpClient.get(url);

                    if (resp != null)
                        result.code = resp.code();

                    if (resp != null && resp.isSuccessful()) {
                        result.success = true;
                        result.body = resp.body().string();
                        if (check) {
                            result.body = checkSignature(result.body);
                        }
                    } else {
                        result.success = false;
                    }
                } else if (loginResult == 2) {
                    return result;
                }
            }
        } catch (IOException e) {
            // On IOException success is false and code keeps the last status seen, or 500 if no
            // response came back.
            result.success = false;
            AppLogs.printLog(5, "LiveListAsyncTask", AppHelper.builderOf("time4--").append(System.currentTimeMillis()).append("error--").append(e.getLocalizedMessage()).toString());
        }

        return result;
    }

    /**
     * 发送POST请求
     *
     * @param url    请求地址
     * @param params 参数
     * @return 请求响应
     */
    public HttpResult getWithParams(String url, ParamBuilder params) {
        HttpResult result = new HttpResult();

        Response resp = null;

        try {
            // A builder with any async Param goes as multipart with all its Params; otherwise it
            // goes as a plain post.
            if (!params.hasAsync) {
                resp = HttpClient.post(url, params);
            } else {
                ArrayList<Param> list = params.getParams();
                // If there is nothing to send, resp stays null, code stays 500 and no request is
                // made.
                if (list != null && list.size() > 0) {
                    resp = HttpClient.postMultipart(url, list);
                }
            }

            if (resp != null)
                result.code = resp.code();

            if (resp != null && resp.isSuccessful()) {
                result.success = true;
                result.body = resp.body().string();
                // Unlike get, the signature is always checked for posts.
                result.body = checkSignature(result.body);
            } else {
                result.success = false;

                // A successful re-login resends the same params by the same route, once.
                if (handleLoginError(result, result.code, false) == 1) {
                    resp = params.hasAsync ? HttpClient.postMultipart(url, params.getParams()) : HttpClient.post(url, params);

                    result.code = resp.code();

                    if (resp.isSuccessful()) {
                        result.success = true;
                        result.body = resp.body().string();
                        result.body = checkSignature(result.body);
                    } else {
                        result.success = false;
                    }
                }
            }
        } catch (IOException e) {
            result.success = false;
            AppLogs.printLog(5, "LiveListAsyncTask", AppHelper.builderOf("error--").append(e.getLocalizedMessage()).toString());
        }

        return result;
    }

    public static class ParseResult {
        public int errno = -1;
        public String content = null;
        public Object data = null;

        /**
         * 按解析类型从内容中提取对应标签的值，其他类型只解析 errno
         */
        public static ParseResult parse(String content, int type) {
            // errno is -1 when the body is not JSON or has no errno; a null or unparsable content
            // falls back to a localized network message.
            ParseResult result = new ParseResult();
            try {
                JSONObject jsonData = DensityUtil.parseJsonObject(content, false);
                result.errno = DensityUtil.optIntOrDefault(jsonData, "errno", -1);
                result.content = content;
                if (result.content == null) {
                    result.content = ResourceUtil.getString(R.string.http_network_response);
                }
            } catch (Exception e) {
                result.errno = -1;
                result.content = ResourceUtil.getString(R.string.http_network_response);
            }

            // Type 2 stores the sessionId text and type 4 the cmd text. Type 3 turns a found
            // hwstatus value into true for "1" or "true" and false for anything else. Every other
            // type leaves data null.
            switch (type) {
                case 1:
                    try {
                        StrUtil.substringBetween(content, "<upDate>", "</upDate>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;
                case 2:
                    try {
                        result.data = StrUtil.substringBetween(content, "<sessionId>", "</sessionId>");
                        StrUtil.substringBetween(content, "<serverId>", "</serverId>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;

                case 3:
                    try {
                        result.data = StrUtil.substringBetween(content, "<hwstatus>", "</hwstatus>");
                        if (null != result.data) {
                            String status_str = result.data.toString();
                            if (null != status_str && (status_str.equals("1") || status_str.equals("true"))) {
                                result.data = true;
                            } else {
                                result.data = false;
                            }
                        }
                        StrUtil.substringBetween(content, "", "");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;

                case 4:
                    try {
                        result.data = StrUtil.substringBetween(content, "<cmd>", "</cmd>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;

                default:
                    break;
            }

            return result;
        }
    }

    /**
     * Sets both connection and socket timeouts from NetworkConfig.getTimeout(longTimeout), turns
     * on redirect following and sets the User-Agent; a request without params gets fresh
     * BasicHttpParams.
     */
    public static void setupRequest(HttpRequestBase request, boolean longTimeout) {
        HttpParams params = request.getParams();
        if (params == null) {
            params = new BasicHttpParams();
        }
        HttpConnectionParams.setConnectionTimeout(params, NetworkConfig.getTimeout(longTimeout));
        HttpConnectionParams.setSoTimeout(params, NetworkConfig.getTimeout(longTimeout));
        HttpClientParams.setRedirecting(params, true);
        request.setParams(params);
        try {
            request.setHeader("User-Agent", HttpHelper.buildUserAgent());
            request.setHeader("", HttpHelper.buildUserAgent());
        } catch (Exception err) {
            // 设置请求头失败时忽略
        }
    }

    public static void setupXutilsParams(RequestParams params) {
        // Applies the User-Agent, connect timeout, UTF-8, user id and token headers, and turns
        // cookies off. One catch covers the whole block, so an exception from any setter silently
        // skips every setting after it.
        try {
            params.setHeader("User-Agent", HttpHelper.buildUserAgent());
            params.setHeader("", HttpHelper.buildUserAgent());
            params.setConnectTimeout(NetworkConfig.getTimeout(false));
            params.setCharset("UTF-8");
            //用户信息统一
            params.setHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            params.setHeader("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
            params.setCacheMaxAge(0);//缓存控制,0默认不缓存
            params.setUseCookie(false);
        } catch (Exception err) {
            // 设置参数失败时忽略
        }
    }

    /**
     * Returns the HTTP code of an xUtils HttpException, or 0 for null or any other throwable. For
     * 489 it logs in again and returns 200 whenever a parser comes back, without looking at its
     * errno, and 0 otherwise.
     */
    public static int getXutilsErrorCode(Throwable ex) {
        try {
            if (null != ex) {
                AppLogs.logMessage("====setXutilsErrorHttpcode=====ex==" + ex.getMessage());
                if (ex instanceof HttpException) {
                    HttpException httpException = (HttpException) ex;
                    int code = httpException.getCode();
                    if (code == 489) {// 489 时重新登录
                        UserLoginHelper logic = new UserLoginHelper();
                        UserLoginInfo loginInfo = logic.getLoginInfo();
                        ParserBase parser = logic.loginWithStoredCredentials(loginInfo.getUserCountry(), loginInfo.getLoginUserName(), loginInfo.getUserPassword(), false);
                        if (null != parser) {
                            return HttpURLConnection.HTTP_OK;//登录成功
                        } else {
                            return 0;
                        }
                    } else {
                        return code;
                    }
                }
            }
        } catch (Exception err) {
            // 出错时按 0 处理
        }
        return 0;
    }

}
