package com.obvalix;

/**
 * Callback receiving a new token and its expiry time, or an error string.
 */
public interface STMListener {
    void sTMS(String newToken, long expireTime);

    void sTMF(String err);
}
