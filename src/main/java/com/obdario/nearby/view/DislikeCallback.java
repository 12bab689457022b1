package com.obdario.nearby.view;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of a card swiped away (friend./unfavorite.php): nothing is shown for it.
 */
class DislikeCallback implements Callback {
    final YinYuanActivity activity;

    DislikeCallback(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
