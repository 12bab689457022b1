/*
 * Registers the app with a server on a background worker and stores the registration id the server
 * returns. startRegister queues a RegisterThread on a shared single-thread executor. run picks a
 * platform type from the app id prefix, loads one or more channel base URLs and calls
 * reportRegistration. That method sends a sorted, signed query through sendHttpRequest and
 * decrypts the id from a JSON reply; for a non-JSON reply, requestIdFromServer writes the headers
 * and body to a private file, zips it and uploads it. The static cookie manager, the lock and
 * retryCount are shared across these steps, and saveRegisterId persists the result.
 */
package app.crash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import app.connect.ReportCache;
import app.helper.AppHelper;
import app.net.http.HttpClient;
import app.net.common.AppConfigHolder;
import app.net.common.store.AppConfig;
import app.net.common.crypto.CryptoHelper;
import app.net.common.crypto.aes.AesCipher;
import app.net.log.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.auth.device.DeviceId;
import app.net.auth.report.ReportStore;
import app.dimen.BroadcastHelper;
import app.dimen.DensityUtil;
import app.dimen.StringUtils;
import app.dimen.ZipUtil2;

public final class RegisterThread extends Thread
{
    /**
     * Lookup table of 124 strings filled once by the first static block. Log tags, parameter keys,
     * URL parts, header names and file names are all read from it by index.
     */
    private static final String[] strings;

    /**
     * One worker thread, so queued RegisterThread objects run their run method one after another
     * on the executor's thread rather than as threads of their own.
     */
    private final static ExecutorService executor;

    /**
     * Still null when the constructor reads it, so BroadcastHelper receives null as the fallback;
     * the constructor then overwrites it with the value it gets back.
     */
    private String appKey;
    private String appChannel;
    private String appId;

    private Context context;

    /**
     * Shared by every instance and replaced by each constructor. sendHttpRequest reads its store
     * to send cookies, and storeCookies writes to it.
     */
    private static CookieManager cookieManager;

    /**
     * Serialises the retryCount reset, the dump-and-upload sequence in requestIdFromServer and the
     * deletion of both temporary files that follows.
     */
    private static final Object lock = new Object();
    /**
     * Base URL prefix set by loadChannel; both request builders append strings[47] and a query
     * string to it.
     */
    private String channel;

    /**
     * Bounds the self-recursion in requestIdFromServer and is reset to 0 under the lock before
     * each new sequence.
     */
    private int retryCount = 0;

    /**
     * Counts runs in progress; startRegister refuses new work once it reaches 2.
     */
    private static AtomicInteger runningCount;

    static
    {
        // Every table entry is XOR-decoded with a five-character key
        String decoded[] = new String[124];

        // Each of the 124 slots is decoded on its own, character by character.
        for (int idx = 0; idx < decoded.length; ++idx)
        {
            char[] tempChars = "".toCharArray();

            int numChars = tempChars.length;

            for (int charIndex = 0; charIndex < numChars; ++charIndex)
            {
                // The position modulo 5 picks the key character, so position 7 uses the third key
                // character and position 10 starts over at the first.
                int arrayIndex = (charIndex % 5);
                tempChars[charIndex] = (char)(tempChars[charIndex] ^
                        (arrayIndex == 0 ? '*' :
                                arrayIndex == 1 ? '/' :
                                        arrayIndex == 2 ? '\u0010' :
                                                arrayIndex == 3 ? 'Z' :
                                                        'e'));
            }

            // Interning makes equal table entries share one String instance.
            decoded[idx] = AppHelper.internChars(tempChars);
        }

        strings = decoded;
    }

    /**
     * Runs after the string table block because static initializers run in textual order.
     */
    static
    {
        executor = Executors.newSingleThreadExecutor();
        runningCount = new AtomicInteger();
    }

    /**
     * Returns the decrypted registration id or null. It writes the previous response's headers and
     * body to a private file, zips it, uploads the zip to the channel URL with query str and reads
     * the JSON reply. A 200 reply whose body is not JSON triggers another round using the new
     * response.
     */
    private String requestIdFromServer(String str, ResponseData responseData)
    {

        // Becomes true only after the dump file was written and zipped, which gates the upload.
        boolean flag = false;

        if (context == null)
        {
            Logger.warn (strings[3], strings[30]);
        }
        else
        {
            if (responseData != null)
            {

                try
                {
                    Logger.debug (strings[3], new StringBuilder
                            (strings[36]).append (responseData).
                            toString());
                } catch (Exception exception)
                {

                    Logger.infoException(strings[3], strings[38], exception);
                }


                // Name of the plain-text dump file; the same name is read back when the zip is
                // built and deleted by reportRegistration.
                String str2 = strings[35];

                StringBuilder stringBuilder = new StringBuilder("");

                // Each header line is the key, a separator, then the values joined by a separator
                // and ended with a newline; a null key, such as the one HttpURLConnection uses for
                // the status line, adds no key text.
                if (responseData.headers != null &&
                        responseData.headers.size() > 0)
                {

                    for (Map.Entry<String, List<String>> entry :
                            responseData.headers.entrySet())
                    {

                        if (entry.getKey() != null)
                        {

                            stringBuilder.append (entry.getKey()).
                                    append (strings[25]);
                        }

                        List<String> list = entry.getValue();

                        // The inner do-while drains the whole iterator, so this for loop body runs
                        // at most once. Values [a, b, c] become a, sep, b, sep, c; an empty list
                        // adds nothing.
                        for (Iterator<String> iterator = list.iterator();
                             iterator.hasNext(); )
                        {

                            do
                            {
                                stringBuilder.append ((String)iterator.
                                        next());
                                if (!iterator.hasNext())
                                {
                                    break;
                                }

                                stringBuilder.append(strings[29]);

                            } while (true);
                        }
                        stringBuilder.append("\n");
                    }

                }

                // Separator between the header block and the response body; the body is appended
                // only when it is non-empty.
                stringBuilder.append (strings[37]);

                if (!TextUtils.isEmpty
                        (responseData.label))
                {
                    stringBuilder.append (responseData.label);
                }

                FileOutputStream fileOutputStream = null;
                boolean written = false;

                try
                {
                    // Deleting first makes the dump hold only this response, with nothing left
                    // from an earlier round.
                    context.deleteFile(str2);

                    fileOutputStream = context.openFileOutput
                            (str2, Context.MODE_PRIVATE);

                    // Encodes with the charset name at strings[34], which is also used for URL
                    // encoding and for decoding responses.
                    fileOutputStream.write (stringBuilder.toString()
                            .getBytes (strings[34]));

                    written = true;

                } catch (FileNotFoundException fileNotFoundException)
                {

                    Logger.info(strings[3], new StringBuilder
                            (strings[27]).append(str2).append
                            (strings[24]).append(fileNotFoundException
                                    .getMessage()).toString());

                } catch (UnsupportedEncodingException
                        unsupportedEncodingException)
                {

                    Logger.info(strings[3], new StringBuilder
                            (strings[26]).append(str2).append
                            (strings[28]).append(unsupportedEncodingException
                                    .getMessage()).toString());

                } catch (IOException ioException)
                {

                    Logger.info(strings[3], new StringBuilder
                            (strings[33]).append(str2).append
                            (strings[28]).append(ioException
                                    .getMessage()).toString());
                } catch (NullPointerException nullPointerException)
                {

                    Logger.info(strings[3], new StringBuilder
                            (strings[39]).append
                            (str2).append(strings[31]).append
                            (nullPointerException.getMessage())
                            .toString ());
                } finally
                {

                    // Runs on every path, including the failures logged above, so the stream is
                    // not left open.
                    ReportCache.closeQuietly
                            (fileOutputStream);
                }

                // Only a fully written dump gets zipped for upload
                if (written)
                {
                    try
                    {
                        // Name of the zip archive; it is recreated each round and later deleted by
                        // reportRegistration.
                        String str3 = strings[32];

                        context.deleteFile(str3);

                        String str4 = context.getFilesDir() + File.separator;

                        ArrayList<File> file = new ArrayList<File>();

                        file.add (new File(str4 + strings[35]));

                        File file2 = new File(str4 + str3);
                        // The archive holds the single dump file; an IOException here leaves flag
                        // false and skips the upload.
                        ZipUtil2.zipFiles (file, file2);

                        flag = true;
                    } catch (IOException ioException)
                    {

                        ioException.printStackTrace();
                    }
                }

            }

        }

        if (flag)
        {
            Logger.info(strings[3], new StringBuilder
                    (strings[41]).append(str).toString());

            if (TextUtils.isEmpty(str))
            {

                Logger.warn(strings[3], strings[42]);
            }
            else
            {

                ResponseData responseData2 = null;

                try
                {
                    // The upload allows 10 redirects and a 30 000 ms pause between retries, does
                    // not let HttpURLConnection follow redirects itself, and sends the zip as a
                    // multipart part named strings[45].
                    responseData2 = sendHttpRequest (context, channel +
                                    strings[47] + str,
                            10, 30 * 1000L, false, new
                                    File(context.getFilesDir() + File.separator
                                    + strings[32]), strings[45]
                    );
                } catch (Throwable throwable)
                {

                    // Any failure during the upload ends this round with no id and no further
                    // retries.
                    return null;
                }

                Logger.debug(strings[3], new StringBuilder
                        (strings[46]).append(responseData2.code).append
                        (strings[40]).append(responseData2.label)
                        .toString());

                // Only a 200 reply is examined; any other code falls through to the final return
                // null.
                if (responseData2.code == HttpURLConnection.HTTP_OK)
                {

                    JSONObject jSONObject = parseJson (responseData2.label);

                    if (jSONObject != null)
                    {

                        // The JSON status field must equal 200 before the id field is decrypted;
                        // any other status ends the attempt with null.
                        if (jSONObject.optInt
                                (strings[43], -1) == HttpURLConnection.HTTP_OK)
                        {

                            return decodeRegisterId
                                    (jSONObject.optString
                                            (strings[44]));
                        }
                        else
                        {

                            return null;
                        }

                    }

                    // Reached only for a 200 reply whose body did not parse as JSON. The new
                    // response then becomes the next dump.
                    if (responseData2.headers != null || !
                            TextUtils.isEmpty(responseData2.label))
                    {
                        int i = 4;

                        // retryCount runs 0 through 4 here before it passes 4, so at most five
                        // nested rounds follow one call from reportRegistration.
                        if (retryCount <= i)
                        {
                            retryCount++;

                            try
                            {
                                return requestIdFromServer (str,
                                        responseData2);
                            } catch (Throwable throwable)
                            {
                            }
                        }


                    }

                }

            }

        }


        return null;
    }

    /**
     * Turns the encrypted id from the server into plain text, or null when decryption fails or the
     * result is not acceptable.
     */
    private String decodeRegisterId(String str)
    {

        String str2 = null;

        try
        {
            // The key is the first 16 characters of the device sign key. A shorter sign key makes
            // substring throw, which the catch turns into a null result.
            str2 = AesCipher.decrypt (str, DeviceId.getSignKey(context).substring(0, 16));
        }
        catch (Exception exception)
        {

            Logger.warn(strings[3], new StringBuilder
                    (strings[4]).append(exception.getMessage()).toString());
        }

        Logger.debug(strings[3], new StringBuilder
                (strings[2]).append(str2).toString());

        if (StringUtils.isEmpty(str2))
        {
            Logger.warn(strings[3], strings[0]);
            return null;
        }

        // The decrypted text must match Android's phone-number pattern, so an id made of digits
        // passes and arbitrary text is dropped.
        if (!Patterns.PHONE.matcher(str2).matches())
        {

            Logger.warn(strings[3], strings[1]);
            str2 = null;
        }

        return str2;
    }

    /**
     * Sends the app key, channel and app id with config values, a nonce and a signature to the
     * current channel. Returns true only when a registration id was obtained and saved.
     */
    private boolean reportRegistration(String str, String str2, String str3)
    {

        boolean flag = false;

        Logger.debug (strings[3], new StringBuilder
                (strings[112]).append (str).append
                (strings[113]).append (str2).append
                (strings[116]).append (str3).toString());

        // A TreeMap keeps keys sorted, so the signature and the query string both use the same key
        // order.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();

        // Empty arguments are left out entirely rather than sent as empty values.
        if (!StringUtils.isEmpty(str))
        {
            treeMap.put(strings[53], str);
        }

        if (!StringUtils.isEmpty(str2))
        {
            treeMap.put(strings[51], str2);
        }

        if (!StringUtils.isEmpty(str3))
        {
            treeMap.put(strings[58], str3);
        }

        treeMap.put( strings[117],
                AppConfig.getString (context, strings[115],
                strings[114]));

        treeMap.put( strings[110],
                AppConfig.getString(context, strings[120],
                ""));

        // A fresh nonce makes each request's signature different, even for identical app values.
        treeMap.put( strings[119],
                CryptoHelper.generateNonce ());

        String str4 = strings[111];

        int i = treeMap.size();
        String str5 = null;

        if (i == 0)
        {

            Logger.warn(strings[3], strings[21]);
        }
        else
        {

            Iterator iterator = treeMap.entrySet()
                    .iterator();

            StringBuilder stringBuilder = new StringBuilder();

            // Only the values are concatenated, in key order; the keys do not enter the signed
            // text.
            while  (iterator.hasNext())
            {

                Map.Entry entry =
                        (Map.Entry)iterator.next();
                stringBuilder.append(entry.getValue());

            }

            String str6 = DeviceId.getSignKey (context);

            Logger.debug(strings[3], strings[20]);

            // The signature is the uppercase hash of the joined values followed by the device sign
            // key.
            str5 = (BroadcastHelper.hash
                    (stringBuilder.toString() + str6)
            ).toUpperCase();

            Logger.debug(strings[3], new StringBuilder
                    (strings[23]).append(stringBuilder).toString());

            Logger.debug(strings[3], new StringBuilder
                    (strings[22]).append(str5).toString());
        }

        // The signature is added after signing, so it is never part of its own input; it is then
        // sorted into the query like any other entry.
        treeMap.put(str4, str5);

        String str7 = "";

        // Each key is followed by its URL-encoded value, in sorted key order; an entry whose
        // encoding fails is skipped and leaves no trace in the query.
        for (Map.Entry<String, String> entry2 :
                treeMap.entrySet())
        {

            try
            {

                str7 += "" + entry2.getKey() + "" +
                        URLEncoder.encode(entry2.getValue(),
                                strings[34]);

            } catch (UnsupportedEncodingException unsupportedEncodingException)
            {

            }
        }

        Logger.debug (strings[3], new StringBuilder
                (strings[118]).append (str7).toString ());


        ResponseData responseData2 = null;

        try
        {
            // Plain request with no file: 10 redirects, 30 000 ms retry pause, no automatic
            // redirect following.
            responseData2 = sendHttpRequest(context,
                            channel + strings[47] + str7,
                    10, 30 * 1000L, false, null, null
            );

        } catch (Throwable exception)
        {

            return false;
        }

        if (responseData2 == null)
        {
            return false;
        }

        Logger.debug(strings[3], new StringBuilder
                (strings[46]).append(responseData2.code)
                .append(strings[40]).append(responseData2.label)
                .toString());


        if (responseData2.code != HttpURLConnection.HTTP_OK)
        {

            return false;
        }


        String str9 = responseData2.label;


        JSONObject jSONObject2 = null;

        try
        {
            // An empty body or one that does not parse leaves jSONObject2 null, which selects the
            // dump-and-upload path below.
            if (!TextUtils.isEmpty(str9))
            {
                jSONObject2 = new JSONObject(str9);
            }

        } catch (Exception exception)
        {

        }

        String str10 = null;

        if (jSONObject2 != null)
        {

            // As in requestIdFromServer, the JSON status must be 200 before the id field is
            // decrypted.
            if (jSONObject2.optInt
                    (strings[43], -1) != HttpURLConnection.HTTP_OK)
            {
                return false;
            }

            str10 = decodeRegisterId
                    (jSONObject2.optString (strings[44]));

        }
        else if (responseData2.headers != null || !TextUtils.isEmpty(responseData2.label))
        {
            // The lock keeps the retry counter reset, the recursive upload and the file cleanup
            // together as one sequence.
            synchronized (lock)
            {
                retryCount = 0;

                try
                {
                    str10 = requestIdFromServer(str7, responseData2);
                } catch (Throwable throwable)
                {
                }

                // Both the dump and the zip are removed once the sequence ends, whether it
                // produced an id or threw.
                context.deleteFile(strings[35]);
                context.deleteFile(strings[32]);
            }

        }

        // Only a non-empty decrypted id is saved and counts as success.
        if (!TextUtils.isEmpty(str10))
        {
            saveRegisterId(str10);
            flag = true;
        }

        return flag;
    }

    /**
     * Captures the context and the app key, channel and id. A new accept-all cookie manager is
     * installed as the process-wide default CookieHandler, replacing any earlier one.
     */
    private RegisterThread(Context context)
    {

        String str = BroadcastHelper.getAppKey(context, appKey);
        String str2 = BroadcastHelper.getAppChannel(context, appChannel);
        String str3 = BroadcastHelper.getAppId(context, appId);

        cookieManager = new CookieManager();

        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        this.context = context;
        appKey = str;
        appChannel = str2;
        appId = str3;
    }

    /**
     * Maps a platform name to a type, ignoring case: strings[65] gives 2, strings[67] gives 0,
     * strings[66] gives 1, and empty or any other text gives -1.
     */
    public static int getPlatformType(String str)
    {

        return StringUtils.isEmpty(str) ?
                -1 : str.equalsIgnoreCase(strings[65])
                ? 2 : str.equalsIgnoreCase
                (strings[67]) ? 0 :
                str.equalsIgnoreCase (strings[66]) ? 1
                        : -1;
    }


    /**
     * Performs one request with retries and returns the status code, headers and body. Parameters
     * are URL, redirect budget i, retry pause j in ms, whether the connection follows redirects
     * itself, an optional file to upload and its multipart part name. Returns null after a 404,
     * after a failure with no network, or when the redirect budget runs out.
     */
    private ResponseData sendHttpRequest(Context context, String str,
                                         int i, long j, boolean z,
                                         File file, String str2)
    {

        Logger.debug(strings[3], strings[87]);

        Logger.debug(strings[3], new StringBuilder
                (strings[99]).append(str).append(strings[105]).append(file != null ? file.getAbsolutePath () : file).append(strings[78]).append(str2).append(strings[73]).append(file != null ? file.getName () : file).append(strings[94]).append(z).toString());

        // A pause outside 200 to 60 000 ms becomes 2000 ms; a redirect passes 0, so its retries
        // wait 2000 ms.
        if (j < 200L || j > 60000L)
        {
            j = 2000L;
        }

        // A random UUID serves as the multipart boundary, which is unlikely to occur inside the
        // zipped data.
        String boundary = UUID.randomUUID().toString();

        String str3 = strings[93];
        String str4 = strings[77];
        String str5 = strings[91];

        if (cookieManager == null)
        {
            cookieManager = new CookieManager();
        }


        String errorText = null;
        int i2 = 0;
        HttpURLConnection conn = null;
        InputStream is = null;

        Map<String, List<String>> map = null;
        // Stays -1 until a response code is read, so an attempt that throws before that counts as
        // a non-200 result in the retry check.
        int i6 = -1;

        while (true)
        {
            try
            {

                conn = HttpClient.openConnection(context, str);

                // Connect and read timeouts are fixed at 30 s whatever j is; j is only the pause
                // between attempts.
                int i3 = 30000;
                int i4 = 30000;
                conn.setConnectTimeout(i3);
                conn.setReadTimeout(i4);

                conn.setDoInput(true);

                conn.setDoOutput(true);

                conn.setUseCaches(false);

                String str6 = strings[69];

                conn.setRequestMethod(str6);
                conn.setRequestProperty(strings[86],
                        strings[34]);
                conn.addRequestProperty(strings[98],
                        strings[96]);

                String str7 = Build.VERSION.SDK;
                int i5 = Integer.parseInt(str7);

                // Build.VERSION.SDK is the release level as text; a system property is set only on
                // levels below 8.
                if (i5 < 8)
                {
                    System.setProperty(
                            strings[101],
                            strings[103]
                    );
                }

                // Every cookie collected so far is sent on each request through one joined header.
                if (cookieManager.
                        getCookieStore().
                        getCookies().size() > 0)
                {
                    conn.setRequestProperty(
                            strings[106],
                            TextUtils.join("", cookieManager.getCookieStore().getCookies()));
                }

                conn.setInstanceFollowRedirects(z);

                Logger.debug(strings[3], new StringBuilder
                        (strings[82]).append(file).toString());

                // A multipart body is written only for a file upload; otherwise the request has no
                // body.
                if (file != null)
                {
                    conn.setRequestProperty(strings[83],
                            str5 + strings[100] + boundary);
                    OutputStream
                            outputStream = conn.getOutputStream();

                    DataOutputStream dataOutputStream =
                            new DataOutputStream(outputStream);
                    // Part header: boundary line, a content-disposition style line naming part
                    // str2 and the file's name, one more header line, then a blank line before the
                    // raw bytes.
                    dataOutputStream.write(
                            new StringBuffer()
                                    .append(str3)
                                    .append(boundary)
                                    .append(str4)
                                    .append(new StringBuilder(
                                            strings[107]
                                    ).
                                            append(str2).append(strings[97]).
                                            append(file.getName()).append("").
                                            append(str4).toString()
                                    )
                                    .append(new StringBuilder(
                                            strings[88]
                                    ).
                                            append(str4).toString()
                                    )
                                    .append(str4)
                                    .toString().getBytes());

                    FileInputStream fileInputStream =
                            new FileInputStream(file);

                    int i7 = 1024;

                    byte[] ds = new byte[i7];

                    // Copies the file in 1024-byte chunks until read returns -1, then writes the
                    // closing boundary.
                    while (true)
                    {

                        int bytesReadCount = fileInputStream.read(ds);

                        if (bytesReadCount == -1)
                        {
                            break;
                        }

                        dataOutputStream.write(ds, 0, bytesReadCount);

                    }

                    fileInputStream.close();
                    dataOutputStream.write(str4.getBytes());
                    dataOutputStream.write((str3 + boundary + str3
                            + str4).getBytes());
                    dataOutputStream.flush();
                    dataOutputStream.close();

                }

                // Reading the code sends the request; cookies from every response are stored
                // before the code is examined.
                i6 = conn.getResponseCode();
                storeCookies(conn.getHeaderFields());
                Logger.debug(strings[3], new StringBuilder(
                        strings[104]).append(i6).toString());

                // A 302 is followed by hand through the Location header while the budget i is at
                // least 0. With i = 10, eleven hops are followed and a twelfth 302 returns null.
                if (i6 == HttpURLConnection.HTTP_MOVED_TEMP)
                {

                    String str8 = conn.getHeaderField
                            (strings[84]);
                    Logger.debug(strings[3], new StringBuilder
                            (strings[72]).append(str8).toString());
                    ResponseData responseData;
                    if (i >= 0)
                    {
                        i--;

                        responseData = sendHttpRequest
                                (context, str8, i, 0L, z,
                                        null, null
                                );
                    }
                    else
                    {
                        responseData = null;
                    }

                    if (is != null)
                    {

                        try
                        {
                            is.close();

                        } catch (IOException ioException2)
                        {

                            ioException2.printStackTrace();
                        }

                    }

                    conn.disconnect();

                    return responseData;
                }
                else if (i6 == HttpURLConnection.HTTP_OK)
                {


                    is = conn.getInputStream();
                    // Headers and the body text are captured for the ResponseData returned below.
                    map = conn.getHeaderFields();

                    String responseText = new String(DensityUtil.readBytes (is), strings[34]);

                    try
                    {
                        is.close();
                    } catch (IOException ioException2)
                    {
                        ioException2.printStackTrace();
                    }

                    conn.disconnect();

                    if (i6 < HttpURLConnection.HTTP_OK ||
                            i6 >= HttpURLConnection.HTTP_MULT_CHOICE)
                    {

                        if (i6 >= HttpURLConnection.HTTP_BAD_REQUEST && i6 < HttpURLConnection.HTTP_INTERNAL_ERROR)
                        {

                            if (HttpURLConnection.HTTP_BAD_REQUEST == i6)
                            {

                                Logger.info(strings[3], new StringBuilder
                                        (strings[102]).append
                                        (str).toString());
                                errorText = strings[75];
                            }
                            else if (HttpURLConnection.HTTP_UNAUTHORIZED == i6)
                            {

                                Logger.info(strings[3], new StringBuilder
                                        (strings[92]).append
                                        (str).toString());
                                errorText = strings[68];
                            }
                            else if (HttpURLConnection.HTTP_NOT_FOUND == i6)
                            {

                                Logger.info(strings[3], new StringBuilder
                                        (strings[76]).append
                                        (str).toString());
                                errorText = strings[68];
                            }
                            else if (HttpURLConnection.HTTP_NOT_ACCEPTABLE == i6)
                            {

                                Logger.info(strings[3], new StringBuilder
                                        (strings[90]).append
                                        (str).toString());
                                errorText = strings[68];
                            }
                            else if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == i6)
                            {

                                Logger.info(strings[3], new StringBuilder
                                        (strings[109]).append
                                        (str).toString());
                                errorText = strings[68];
                            }
                            else if (HttpURLConnection.HTTP_CONFLICT == i6)
                            {

                                Logger.info(strings[3], new StringBuilder
                                        (strings[108]).append
                                        (str).toString());
                                errorText = strings[68];
                            }

                        }
                        else if (i6 >= HttpURLConnection.HTTP_INTERNAL_ERROR &&
                                i6 < 600)
                        {

                            Logger.info(strings[3], new StringBuilder
                                    (strings[71]).append(i6).append(strings[74]).append(str).toString());

                            errorText = strings[68];

                        }
                        else
                        {
                            Logger.info(strings[3], new StringBuilder
                                    (strings[85]).append(i6).append(strings[74]).append(str).toString());
                            errorText = strings[68];
                        }
                        responseText = errorText;

                    }


                    return new ResponseData(i6, map, responseText);

                }


                // Any code other than 200 or 302 closes the connection and goes on to the retry
                // check after the try block.
                if (is != null)
                {
                    try
                    {
                        is.close();

                    } catch (IOException ioException2)
                    {
                        ioException2.printStackTrace();
                    }
                }

                conn.disconnect();


            } catch (SSLPeerUnverifiedException sSLPeerUnverifiedException)
            {

                // A certificate verification failure is logged and then treated like any other
                // failed attempt in the retry check.
                try
                {
                    Logger.error(strings[3], strings[89]);

                } finally
                {
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        } catch (IOException ioException3)
                        {
                            ioException3.printStackTrace();
                        }
                    }

                    if (conn != null)
                    {

                        conn.disconnect();
                    }

                }
            } catch (Exception exception)
            {

                try
                {
                    Logger.debugException (strings[3], strings[81], exception);

                } finally
                {
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        } catch (IOException ioException3)
                        {
                            ioException3.printStackTrace();
                        }
                    }

                    if (conn != null)
                    {

                        conn.disconnect();
                    }

                }
            } catch (AssertionError assertionError)
            {

                try
                {

                    Logger.error(strings[3], new StringBuilder
                            (strings[95]).append(assertionError.toString()).toString());
                } finally
                {

                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (IOException ioException4)
                        {
                            ioException4.printStackTrace();
                        }
                    }

                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
            } catch (Throwable throwable)
            {
                // Errors not caught above are rethrown after the stream and connection are
                // released.
                if (is != null)
                {

                    try
                    {
                        is.close();
                    } catch (IOException ioException5)
                    {
                        ioException5.printStackTrace();
                    }
                }

                if (conn != null)
                {
                    conn.disconnect();
                }

                throw throwable;
            }

            // A 404, or any non-200 result while the network is reported unavailable, stops
            // retrying and returns null.
            if (i6 == HttpURLConnection.HTTP_NOT_FOUND ||
                    (i6 != HttpURLConnection.HTTP_OK &&
                            !(BroadcastHelper.isNetworkAvailable (context))))
            {

                break;
            }

            // Attempts are counted in i2: after the fourth failed attempt a ResponseData with code
            // -1 and the text at strings[79] is returned, so at most three pauses happen.
            if (i2 >= 3)
            {
                String str8 = strings[79];

                return new ResponseData(-1, map, str8);
            }
            i2++;

            try
            {
                // An interrupt only cuts the pause short; the next attempt still runs.
                Thread.sleep(j);

            } catch (InterruptedException interruptedException)
            {

            }

        }

        return null;
    }

    /**
     * Sets and returns the channel URL for index i; 0 to 2 read the config key strings[63] plus i,
     * falling back to strings[62], and any other index uses strings[62] directly.
     */
    private String loadChannel(int i)
    {

        Context context = this.context;

        if (i < 0 || i >= 3)
        {
            channel = strings[62];
        }
        else
        {

            channel = AppConfig.getString(context,
                    strings[63] + i, strings[62]);
        }

        Logger.debug (strings[3], new StringBuilder
                (strings[64]).append(channel).toString());

        return  channel;
    }

    /**
     * Queues a registration unless two runs are already counted. The counter rises only when run
     * begins, so tasks still waiting in the executor queue are not counted.
     */
    public static void startRegister(Context context)
    {

        Logger.debug(strings[3], strings[48]);

        if (runningCount.get() >= 2)
        {
            Logger.debug(strings[3], strings[49]);
            return;
        }

        executor.execute(new RegisterThread(context));

    }

    /**
     * Adds the first cookie parsed from each value of the header named by strings[123] to the
     * shared store. A malformed value makes HttpCookie.parse throw, which sendHttpRequest's catch
     * treats as a failed attempt.
     */
    private static void storeCookies(Map<String, List<String>> map)
    {

        List<String> list = map.get(strings[123]);

        if (list != null)
            for (String str2 : list)
            {
                cookieManager.getCookieStore().add(
                        null,
                        HttpCookie.parse(str2).get(0));
            }
    }

    /**
     * Hashes the concatenated app key, channel and app id, each defaulting to an empty string,
     * into a key that identifies this app setup; a null context gives an empty string.
     */
    public static String getDeviceHash(Context context)
    {

        if (context == null)
        {
            Logger.warn (strings[3], strings[121]);
            return "";
        }

        String str = BroadcastHelper.hash (
                (BroadcastHelper.getAppKey(context, "")) +
                        (BroadcastHelper.getAppChannel(context, "")) +
                        (BroadcastHelper.getAppId(context, "")));

        Logger.debug(strings[3], new StringBuilder(
                strings[122]).append(str).toString());

        return str;
    }

    /**
     * Returns null for empty or unparseable text instead of throwing, so callers can branch on
     * null.
     */
    private static JSONObject parseJson(String str)
    {

        JSONObject jSONObject = null;

        try
        {
            if (!TextUtils.isEmpty(str))
            {
                jSONObject = new JSONObject(str);
            }
        } catch (Exception exception)
        {
        }

        return jSONObject;
    }

    /**
     * Stores the id in AppConfig under the device hash, or under strings[55] when that hash is
     * empty, then builds a report carrying the id and any non-empty app key, app id and channel,
     * and saves it through ReportStore.
     */
    private void saveRegisterId(String str)
    {

        Logger.debug(strings[3], new StringBuilder
                (strings[60]).append(str).toString());

        Context context1 = this.context;
        String str2 = getDeviceHash(context1);

        if (StringUtils.isEmpty(str2))
        {
            str2 = strings[55];
        }

        AppConfig.putString(context1, str2, str);

        String str3 = null;

        try
        {
            JSONObject jSONObject = new JSONObject();

            jSONObject.put(strings[44], str);

            if (!StringUtils.isEmpty(appKey))
            {
                jSONObject.put(strings[53], appKey);
            }

            if (!StringUtils.isEmpty(appId))
            {
                jSONObject.put(strings[58], appId);
            }

            if (!StringUtils.isEmpty(appChannel))
            {
                jSONObject.put(strings[51], appChannel);
            }

            str3 = jSONObject.toString();
        } catch (JSONException exception)
        {
            Logger.warnException(strings[3], strings[50], exception);
            return;
        }

        try
        {
            // If this call throws, str3 keeps the plain JSON text, and that text is what gets
            // saved below.
            str3 = cn.jiguang.api.b_2.a(str3);
        } catch (Exception exception)
        {

            exception.printStackTrace();
        }


        try
        {
            if (!StringUtils.isEmpty(str3))
            {

                JSONObject jSONObject2 = new JSONObject();

                // Wraps the data with the app config version and a constant field before
                // ReportStore.save.
                jSONObject2.put(strings[52], str3);
                jSONObject2.put(strings[59], AppConfig.getVersion());
                jSONObject2.put(strings[57], strings[61]);

                Logger.debug(strings[3], new StringBuilder
                        (strings[56]).append(str3).toString());

                Logger.debug(strings[3], new StringBuilder
                        (strings[54]).append(jSONObject2.toString()).toString());

                ReportStore.save (this.context, jSONObject2);

                // Uses the same key strings[12] that run reads before deciding whether to contact
                // the server.
                cn.jiguang.api.i.a(this.context, strings[12], false);
            }
        } catch (JSONException exception)
        {
            Logger.warnException(strings[3], strings[50], exception);

        }
    }

    @Override
    public final void run()
    {

        // Counted at the start so startRegister can see this run while it is in progress.
        runningCount.incrementAndGet();

        try
        {
            // With no app key, channel or id there is nothing to register.
            if (StringUtils.isEmpty(appKey)
                    && StringUtils.isEmpty(appChannel) && StringUtils.isEmpty(appId))
            {

                Logger.warn(strings[3], strings[19]);
                return;
            }


            String str = DeviceId.getSavedId(context);

            // A saved device id together with a false result for key strings[12] means only
            // saveRegisterId is repeated, without a network request.
            if (!StringUtils.isEmpty(str) &&
                    !cn.jiguang.api.i.b(context, strings[12], false))
            {

                saveRegisterId(str);
            }
            else
            {

                cn.jiguang.api.i.a(AppConfigHolder.appContext,
                        strings[10], System.currentTimeMillis());


                int platformType = -1;

                String appId2 = appId;

                if (!StringUtils.isEmpty(appId2))
                {

                    // The app id prefix selects the platform: four prefixes give 0, three give 1,
                    // three more give 2, and anything else, or an empty id, leaves -1.
                    if (appId2.startsWith (strings[18]) || appId2.startsWith
                            (strings[15]) || appId2.startsWith (strings[16])
                            || appId2.startsWith(strings[11]))
                    {
                        platformType = 0;
                    }
                    else
                    {


                        if (appId2.startsWith (strings[6]) || appId2.startsWith
                                (strings[13]) || appId2.startsWith (strings[5]))
                        {
                            platformType = 1;
                        }
                        else
                        {

                            if (appId2.startsWith (strings[9]) || appId2.startsWith
                                    (strings[8]) || appId2.startsWith (strings[7]))
                            {
                                platformType = 2;
                            }
                        }

                    }
                }


                Logger.debug (strings[3], new StringBuilder
                        (strings[17]).append (platformType).toString());
                int i = platformType;

                String str3 = "";

                // With no known platform each of the three channels is tried in order, stopping at
                // the first successful registration.
                if (platformType == -1)
                {
                    int j = 0;
                    for ( ; j < 3; ++j)
                    {
                        loadChannel(j);
                        Logger.debug (strings[3], new StringBuilder
                                (strings[17]).append (j).toString());
                        // An empty channel, or one equal to the channel just tried, is skipped so
                        // the same URL is not requested twice in a row.
                        if ( StringUtils.isEmpty(channel)
                                || str3.equals(channel))
                        {
                            Logger.debug(strings[3], strings[14]);
                            continue;
                        }

                        str3 = channel;
                        if (reportRegistration(appKey, appChannel, appId))
                        {
                            break;
                        }
                    }

                }
                else
                {

                    // A known platform type is used directly as the channel index and only that
                    // one channel is tried.
                    loadChannel(i);

                    if (!StringUtils.isEmpty(channel))
                    {
                        reportRegistration(appKey, appChannel, appId);
                    }
                }
            }
        } catch (Exception exception)
        {

        }

        // Not reached after the early return above, which leaves the try block before this line.
        runningCount.decrementAndGet();

    }

}
