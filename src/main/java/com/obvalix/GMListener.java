package com.obvalix;

/**
 * Callback receiving either a long result or an error string.
 */
public interface GMListener {
    void gMS(long result);

    void gMF(String err);
}
