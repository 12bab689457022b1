package com.obdario.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.URL;

import app.helper.AppHelper;

/**
 * Runs on its own thread because the thumbnail is fetched with a blocking network stream.
 */
final class WeChatShareThread extends Thread {
    WeChatShareThread(String url, String title, String description, String imageUrl, boolean timeline, IWXAPI api){
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.timeline = timeline;
        this.api = api;
    }
    final String url;
    final String title;
    final String description;
    final String imageUrl;
    final boolean timeline;
    final IWXAPI api;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = this.url;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        wXMediaMessage.title = TextParseUtil.isNullOrLiteralNull(this.title) ? "如此之快你敢试吗？" : this.title;
        wXMediaMessage.description = TextParseUtil.isNullOrLiteralNull(this.description) ? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！" : this.description;
        // An image URL failing isNotNullOrLiteralNull uses the bundled default logo.
        if (!TextParseUtil.isNotNullOrLiteralNull(this.imageUrl)) {
            wXMediaMessage.setThumbImage(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.ms_share_default_logo));
        } else {
            try {
                Bitmap decodeStream;
                try (InputStream inputStream = new URL(this.imageUrl).openStream()) {
                    decodeStream = BitmapFactory.decodeStream(inputStream);
                }
                if (decodeStream != null) {
                    int height = decodeStream.getHeight();
                    int width = decodeStream.getWidth();
                    // Wide images are centre-cropped to a square, e.g. 400x300 crops from x=50 to
                    // 300x300; tall images keep the top square.
                    if (width >= height) {
                        decodeStream = Bitmap.createBitmap(decodeStream, (width / 2) - (height / 2), 0, height, height);
                    } else {
                        decodeStream = Bitmap.createBitmap(decodeStream, 0, 0, width, width);
                    }
                }
                // Any failure here, including a null decode or network error, falls back to the
                // default logo in the catch.
                wXMediaMessage.setThumbImage(Bitmap.createScaledBitmap(decodeStream, 144, 144, true));
            } catch (Exception unused) {
                wXMediaMessage.setThumbImage(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.ms_share_default_logo));
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" plus the current millisecond time labels this request.
        req.transaction = AppHelper.newBuilderFrom("webpage").append(System.currentTimeMillis()).toString();
        req.message = wXMediaMessage;
        // Scene 1 posts to the WeChat timeline, 0 sends to a chat session.
        if (this.timeline) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }
        this.api.sendReq(req);
    }
}
