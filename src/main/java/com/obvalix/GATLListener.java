package com.obvalix;

import java.util.List;

/**
 * Callback receiving either a raw List of tags or an error string.
 */
public interface GATLListener {
    void gALS(List tags);

    void gALF(String err);
}
