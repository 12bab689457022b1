package com.obdario.share2;

import app.helper.AppHelper;

/**
 * 分享中使用的网页链接地址
 */
public interface ShareUrls {

    /**
     * 重定向地址
     */
    String redirectUrl = AppHelper.appendAndBuild(
            AppHelper.newUrlBuilder("http://share."),
            "/redirect.php");
}
