/*
 * Sends GET and POST requests through HttpURLConnection and turns every result, including
 * failures, into an HttpResponse2 instead of an exception. Both get and post follow the same path:
 * openConnection chooses a direct or proxied connection from the active network, initSslContext
 * prepares TLS for HTTPS URLs, applyRequestOptions copies headers and timeouts, readBytes reads
 * the body, and readResponse records the status and two headers. Failures map to numeric codes
 * from 2998 to 3007, with a message taken from the strings table. Static fields are shared by
 * every call: sslFallback, once set by a handshake failure, changes how initSslContext builds the
 * context for all later HTTPS requests.
 */
package app.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.base.log.Logger;
import app.dimen.PinnedTrustManager;
import app.dimen.StringUtils;
import app.helper.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpClient {
    /**
     * Set to true when any request fails with SSLHandshakeException, and never cleared in this
     * class; from then on initSslContext skips the PinnedTrustManager.
     */
    private static boolean sslFallback;
    public static final String proxyHost;
    public static final String charset;
    /**
     * Holds the messages, header names, permission and algorithm names, which are looked up by
     * index everywhere; it is filled once in the static initializer.
     */
    private static final String[] strings;
    /**
     * Replaced by each initSslContext call and read by get and post without synchronization, so
     * concurrent requests can see each other's context.
     */
    private static SSLContext sslContext;
    /**
     * Cast to HostnameVerifier in get and post, so PinnedTrustManager must implement both
     * interfaces. Fallback mode does not clear it, so a manager left by an earlier call is still
     * installed as the hostname verifier.
     */
    private static TrustManager trustManager;

    static {
        charset = decode("");
        proxyHost = decode("");
        // Every index from 0 to 22 is assigned before the array is published to strings.
        String[] values = new String[23];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        values[4] = decode("");
        values[5] = decode("");
        values[6] = decode("");
        values[7] = decode("");
        values[8] = decode("");
        values[9] = decode("");
        values[10] = decode("");
        values[11] = decode("");
        values[12] = decode("");
        values[13] = decode("");
        values[14] = decode("");
        values[15] = decode("");
        values[16] = decode("");
        values[17] = decode("");
        values[18] = decode("");
        values[19] = decode("");
        values[20] = decode("");
        values[21] = decode("");
        values[22] = decode("");
        strings = values;
        sslContext = null;
        trustManager = null;
        new SimpleDateFormat(strings[22], Locale.ENGLISH);
    }

    /**
     * Position modulo 5 picks the key, so index 7 uses the same key as index 2. Because XOR is its
     * own inverse, applying decode twice returns the input.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        int index = 0;
        // Each character is XOR-ed with a key that cycles through five values
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < length);
        return AppHelper.internChars(chars);
    }

    /**
     * Returns null only for a null request. Otherwise it returns a response carrying either the
     * server status or an error code, unless an Error other than StackOverflowError escapes.
     */
    public static HttpResponse2 get(Context context, HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        HttpResponse2 httpResponse = new HttpResponse2(httpRequest.getUrl());
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openConnection(context, httpRequest.getUrl());
            // Plain HTTP connections skip initSslContext entirely.
            if (httpURLConnection instanceof HttpsURLConnection) {
                initSslContext();
                if (sslContext != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
                if (trustManager != null) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier((HostnameVerifier) trustManager);
                }
            }
            applyRequestOptions(httpRequest, httpURLConnection);
            // getInputStream sends the request here. When shouldReadResponse is false, the
            // getResponseCode call inside readResponse sends it instead.
            if (httpRequest.shouldReadResponse()) {
                byte[] readBytes = readBytes(httpURLConnection.getInputStream());
                if (readBytes != null) {
                    // Decoded with the class-wide charset, whatever the response's Content-Type
                    // says.
                    httpResponse.setContent(new String(readBytes, charset));
                }
            }
            // For statuses that make getInputStream throw, such as 404, this line is not reached,
            // and the IOException branch records 2998 instead of the server status.
            readResponse(httpURLConnection, httpResponse);
        } catch (MalformedURLException e) {
            Logger.error(strings[19], strings[20] + e.getMessage());
            httpResponse.setCode(3004);
            httpResponse.setContent(strings[15]);
        } catch (IOException e2) {
            // 2998 is the default for any IOException. The subtype checks below overwrite both
            // code and message; for example, a SocketTimeoutException ends as 3001.
            httpResponse.setCode(2998);
            httpResponse.setContent(strings[10]);
            if (e2 instanceof SocketTimeoutException) {
                httpResponse.setCode(3001);
                httpResponse.setContent(strings[18]);
            } else if (e2 instanceof UnknownHostException) {
                httpResponse.setCode(3003);
                httpResponse.setContent(strings[14]);
            } else if (e2 instanceof SSLHandshakeException) {
                httpResponse.setCode(3005);
                httpResponse.setContent(strings[13]);
                // After this, every later HTTPS request in the process uses the fallback context
                // built by initSslContext.
                sslFallback = true;
            }
            Logger.error(strings[19], strings[16] + e2.getMessage());
        } catch (Exception e3) {
            Logger.error(strings[19], strings[17] + e3.getMessage());
            httpResponse.setCode(3006);
            httpResponse.setContent(strings[12] + e3.getMessage());
        } catch (StackOverflowError e4) {
            Logger.error(strings[19], strings[11]);
            httpResponse.setCode(3007);
            httpResponse.setContent(strings[11]);
        } finally {
            // Runs on success and on failure alike. The connection is null only when
            // openConnection threw before returning.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return httpResponse;
    }

    /**
     * Walks the map in its own iteration order and appends each key, then a separator, then the
     * URL-encoded value. It adds the between-entries text only when another entry follows. Keys
     * are not encoded. A null value makes URLEncoder throw; the exception is printed and the
     * partial string built so far is returned. A null or empty map gives an empty result.
     */
    public static String buildQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("");
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            try {
                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    sb.append(next.getKey());
                    sb.append("");
                    sb.append(URLEncoder.encode(next.getValue(), charset));
                    if (it.hasNext()) {
                        sb.append("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static HttpURLConnection openConnection(Context context, String str) throws IOException {
        URLConnection openConnection;
        URL url = new URL(str);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without that permission, or with a
        // null context, the connection is always direct.
        if (context != null && context.getPackageManager().checkPermission(strings[4], context.getPackageName()) == 0) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[5])).getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI. When there is no active network, the
            // connection is also made directly.
            if (activeNetworkInfo == null || activeNetworkInfo.getType() == 1) {
                openConnection = url.openConnection();
            } else {
                // Non-Wi-Fi networks whose extra info matches one of the known values go through an HTTP proxy
                String extraInfo = activeNetworkInfo.getExtraInfo();
                if (extraInfo != null && (extraInfo.equals(strings[2]) || extraInfo.equals(strings[3]) || extraInfo.equals(strings[1]))) {
                    // The proxy port is fixed at 80, whatever the scheme of the URL.
                    openConnection = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, 80)));
                } else {
                    openConnection = url.openConnection();
                }
            }
        } else {
            openConnection = url.openConnection();
        }
        // The cast throws ClassCastException for schemes that do not produce an HttpURLConnection.
        return (HttpURLConnection) openConnection;
    }

    /**
     * Runs before each HTTPS connection, so every request builds a new context and, in normal
     * mode, a new PinnedTrustManager. In fallback mode the context is initialized with null key
     * and trust managers, so the platform defaults are used. Exceptions are only printed, so
     * callers carry on with whatever sslContext holds.
     */
    public static void initSslContext() {
        try {
            if (sslFallback) {
                sslContext = SSLContext.getInstance(strings[0]);
                sslContext.init(null, null, new SecureRandom());
                return;
            }
            trustManager = new PinnedTrustManager();
            sslContext = SSLContext.getInstance(strings[0]);
            sslContext.init(null, new TrustManager[]{trustManager}, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Must run before the connection is opened, because setRequestProperty fails once connected;
     * this is why get and post call it before any stream access. Headers with empty keys are
     * skipped. A negative timeout keeps the connection's default, while 0 is passed through and
     * means no timeout.
     */
    private static void applyRequestOptions(HttpRequest httpRequest, HttpURLConnection httpURLConnection) {
        if (httpRequest != null && httpURLConnection != null) {
            Map<String, String> headers = httpRequest.getHeaders();
            if (!(headers == null || headers.size() == 0)) {
                for (Map.Entry<String, String> next : headers.entrySet()) {
                    if (!StringUtils.isEmpty(next.getKey())) {
                        httpURLConnection.setRequestProperty(next.getKey(), next.getValue());
                    }
                }
            }
            if (httpRequest.getConnectTimeout() >= 0) {
                httpURLConnection.setConnectTimeout(httpRequest.getConnectTimeout());
            }
            if (httpRequest.getReadTimeout() >= 0) {
                httpURLConnection.setReadTimeout(httpRequest.getReadTimeout());
            }
        }
    }

    /**
     * getResponseCode connects if nothing has yet. Each of the two headers is stored under a key
     * that may differ from the name it is read by, and a missing header is stored as null.
     */
    private static void readResponse(HttpURLConnection httpURLConnection, HttpResponse2 httpResponse2) throws IOException {
        if (httpURLConnection != null) {
            httpResponse2.setCode(httpURLConnection.getResponseCode());
            httpResponse2.setHeader(strings[9], httpURLConnection.getHeaderField(strings[6]));
            httpResponse2.setHeader(strings[7], httpURLConnection.getHeaderField(strings[8]));
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, and closes the stream only
     * after reaching the end.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[1024];
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
        inputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Follows the same flow and error mapping as get, but sets the method and enables output
     * before writing the body.
     */
    public static HttpResponse2 post(Context context, HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        HttpResponse2 httpResponse = new HttpResponse2(httpRequest.getUrl());
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openConnection(context, httpRequest.getUrl());
            if (httpURLConnection instanceof HttpsURLConnection) {
                initSslContext();
                if (sslContext != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
                if (trustManager != null) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier((HostnameVerifier) trustManager);
                }
            }
            applyRequestOptions(httpRequest, httpURLConnection);
            // The method and doOutput must be set before getOutputStream opens the connection;
            // once connected, setting them throws.
            httpURLConnection.setRequestMethod(strings[21]);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            byte[] body = httpRequest.getBody();
            if (body != null) {
                // The body is written as given, with no Content-Type added here. The later
                // getInputStream or getResponseCode call completes the request.
                httpURLConnection.getOutputStream().write(body);
            }
            if (httpRequest.shouldReadResponse()) {
                byte[] readBytes = readBytes(httpURLConnection.getInputStream());
                if (readBytes != null) {
                    httpResponse.setContent(new String(readBytes, charset));
                }
            }
            readResponse(httpURLConnection, httpResponse);
        } catch (MalformedURLException e) {
            Logger.error(strings[19], strings[20] + e.getMessage());
            httpResponse.setCode(3004);
            httpResponse.setContent(strings[15]);
        } catch (IOException e2) {
            httpResponse.setCode(2998);
            httpResponse.setContent(strings[10]);
            if (e2 instanceof SocketTimeoutException) {
                httpResponse.setCode(3001);
                httpResponse.setContent(strings[18]);
            } else if (e2 instanceof UnknownHostException) {
                httpResponse.setCode(3003);
                httpResponse.setContent(strings[14]);
            } else if (e2 instanceof SSLHandshakeException) {
                httpResponse.setCode(3005);
                httpResponse.setContent(strings[13]);
                // As in get, this switches later HTTPS calls to the fallback context.
                sslFallback = true;
            }
            Logger.error(strings[19], strings[16] + e2.getMessage());
        } catch (Exception e3) {
            Logger.error(strings[19], strings[17] + e3.getMessage());
            httpResponse.setCode(3006);
            httpResponse.setContent(strings[12] + e3.getMessage());
        } catch (StackOverflowError e4) {
            Logger.error(strings[19], strings[11]);
            httpResponse.setCode(3007);
            httpResponse.setContent(strings[11]);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return httpResponse;
    }
}
