/*
 * Receives the HTTP response of a user-info request made for the recent-messages fragment. On
 * status 200 with a usable body, it parses the body and replaces the global user info. It then
 * posts FragmentStatusRunnable to the UI thread so the family item can be shown from the new data.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.user.model.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FragmentUserInfoCallback implements Callback {
    final RecentMessageFragment fragment;

    FragmentUserInfoCallback(RecentMessageFragment recentMessageFragment) {
        this.fragment = recentMessageFragment;
    }

    /**
     * Failures are ignored, so the fragment keeps whatever user info it had.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        UserInfo parseUserInfo;
        if (response != null && response.code() == 200) {
            // The body can be read only once, so it is kept in a local string.
            String string = response.body().string();
            if (!TextParseUtil.isNullOrLiteralNull(string) && (parseUserInfo = new ServerResponseParser().parseUserInfo(string)) != null) {
                ApplicationBase.userInfo = parseUserInfo;
                // If the fragment is no longer attached, the global user info is still updated but
                // the UI step is skipped.
                if (this.fragment.getActivity() != null) {
                    // OkHttp delivers this callback off the main thread, so the view change is
                    // posted with runOnUiThread.
                    this.fragment.getActivity().runOnUiThread(new FragmentStatusRunnable(this));
                }
            }
        }
    }
}
