package com.obvalix;

import java.util.List;

/**
 * Callback receiving either a raw List or an error string.
 */
public interface GALListener {
    void gALS(List levels);

    void gALF(String err);
}
