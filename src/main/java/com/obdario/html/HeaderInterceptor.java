/*
 * Adds a User-Agent from HttpHelper.buildUserAgent to every request passing through OkHttp, plus
 * the user id and token read from shared preferences on each call, then continues the chain.
 */
package com.obdario.html;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // OkHttp requests are immutable, so headers go onto a copy.
        Request.Builder builder = chain.request().newBuilder();

        builder.addHeader("User-Agent", HttpHelper.buildUserAgent())
                //用户信息统一
                .addHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                .addHeader("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));

        return chain.proceed(builder.build());
    }
}
