package com.calmevik.sjb.tcp;

/**
 * The server's parameter cipher, done in the native SIP library of the same vendor (libsua):
 * CustAmuIExt encrypts data with the key, CustAmuOExt decrypts it.
 */
public class BBXXPP {

    static {
        System.loadLibrary("sua");
    }

    private static BBXXPP instance;

    public static synchronized BBXXPP getInstance() {
        if (instance == null) {
            instance = new BBXXPP();
        }
        return instance;
    }

    public native String CustAmuIExt(String key, String data);

    public native String CustAmuOExt(String key, String data);
}
