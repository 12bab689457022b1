package com.obvalix;

/**
 * Callback receiving either a long result value or an error string.
 */
public interface SMListener {
    void sMS(long result);

    void sMF(String err);
}
