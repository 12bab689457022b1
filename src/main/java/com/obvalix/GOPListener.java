package com.obvalix;

/**
 * Single-method callback that receives one String result value.
 */
public interface GOPListener {
    void oPR(String result);
}
