package com.obdario.common.web;

import com.obdario.common.media.UrlSchemeHandler;

/**
 * UrlSchemeHandler (handleUrl) under the name the message list uses.
 */
public class UrlHandler extends UrlSchemeHandler {
}
