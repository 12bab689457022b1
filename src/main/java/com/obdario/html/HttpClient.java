package com.obdario.html;

import com.obdario.control.init.NetworkConfig;
import com.obdario.html.HttpHelper.Param;
import com.obdario.html.HttpHelper.ParamBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's okhttp client: every request carries the headers of HeaderInterceptor and keeps the
 * server's cookies until logout clears them.
 */
public class HttpClient {

    public interface DownloadListener {
        void onDownloadSuccess();

        void onProgress(int progress);

        void onDownloadFailed();
    }

    private static final Map<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(NetworkConfig.getTimeout(false), TimeUnit.MILLISECONDS)
            .readTimeout(NetworkConfig.getTimeout(true), TimeUnit.MILLISECONDS)
            .writeTimeout(NetworkConfig.getTimeout(true), TimeUnit.MILLISECONDS)
            .addInterceptor(new HeaderInterceptor())
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (cookieStore) {
                        List<Cookie> merged = new ArrayList<Cookie>();
                        List<Cookie> old = cookieStore.get(url.host());
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : cookies) {
                                    if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                                            && n.path().equals(c.path())) {
                                        replaced = true;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(c);
                                }
                            }
                        }
                        merged.addAll(cookies);
                        cookieStore.put(url.host(), merged);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookieStore) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }
            })
            .build();

    public static void clearCookies() {
        synchronized (cookieStore) {
            cookieStore.clear();
        }
    }

    public static Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    public static Response post(String url, ParamBuilder params) throws IOException {
        return client.newCall(new Request.Builder().url(url).post(formBody(params)).build()).execute();
    }

    /**
     * Params marked async carry a file path and are sent as file parts; the others as fields.
     */
    public static Response postMultipart(String url, ArrayList<Param> params) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            String value = param.value == null ? "" : param.value.toString();
            if (param.async) {
                File file = new File(value);
                body.addFormDataPart(param.name, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                body.addFormDataPart(param.name, value);
            }
        }
        return client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute();
    }

    public static void asyncGet(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public static void postRequest(String url, ParamBuilder params, Callback callback) {
        client.newCall(new Request.Builder().url(url).post(formBody(params)).build()).enqueue(callback);
    }

    /**
     * Uploads an image file (the avatar) to user./upimg.php as the part "image".
     */
    public static void uploadFile(String filePath, Callback callback) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        String url = "http://user." + ServerApi.getDomainSuffix() + "/upimg.php";
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * Saves url into dir/fileName on okhttp's thread (DownloadCallback), reporting progress in percent.
     */
    public static void download(String url, String dir, String fileName, DownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new DownloadCallback(listener, dir, fileName));
    }

    private static RequestBody formBody(ParamBuilder params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Param param : params.getParams()) {
                body.add(param.name, param.value == null ? "" : param.value.toString());
            }
        }
        return body.build();
    }
}
