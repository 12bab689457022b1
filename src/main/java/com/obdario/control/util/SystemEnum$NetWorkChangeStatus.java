package com.obdario.control.util;

/** Network change status. */
public enum SystemEnum$NetWorkChangeStatus {
    /** Unavailable. */
    Unavailable,
    /** Available. */
    Available,
    /** Connection. */
    Connection,
}
