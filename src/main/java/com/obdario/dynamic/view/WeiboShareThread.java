/*
 * Builds and sends a Weibo share message for MyBlogActivity's shareInfo on a background thread.
 * The text is the body followed by the url, BlogShareView.typeParam and a sina_weibo marker, or a
 * fixed text when the body is empty.
 */
package com.obdario.dynamic.view;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import com.obdario.common.util.TextParseUtil;

class WeiboShareThread extends Thread {
    final MyBlogActivity activity;

    WeiboShareThread(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        String subtitle;
        if (TextParseUtil.isNullOrLiteralNull(this.activity.shareInfo.getBody())) {
            subtitle = "[花心][花心]快快快~从未见过的即时语音社交APP-爱聊，点击传送门，感受不一样的超快感[阴险]>>";
        } else {
            subtitle = this.activity.shareInfo.getBody() + this.activity.shareInfo.getUrl() + BlogShareView.typeParam + "sina_weibo";
        }
        weiboMessage.textObject = BlogShareView.createTextObject(subtitle);
        // The image object comes from the activity's buildShareImage for the share image URL, and
        // both parts must be set before shareMessage is called with false.
        weiboMessage.imageObject = this.activity.buildShareImage(this.activity.shareInfo.getImgurl());
        this.activity.weiboShareHandler.shareMessage(weiboMessage, false);
    }
}
