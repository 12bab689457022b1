package com.obvalix;

/**
 * Callback receiving a new token and its expiry time, or an error string.
 */
public interface GTMListener {
    void gTMS(String newToken, long expireTime);

    void gTMF(String err);
}
