/*
 * Holds two public boolean flags that callers set and read directly.
 */
package com.milenex.util;

public class SimpleSyncHelper {
    public boolean objIsReady = false;
    public boolean objBeingEngaged = false;
    	 
}
