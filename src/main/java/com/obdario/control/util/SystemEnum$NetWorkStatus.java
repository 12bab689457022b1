package com.obdario.control.util;

/**
 * The names are lowercase, so valueOf must get them exactly, for example "success".
 */
public enum SystemEnum$NetWorkStatus {
    load,success,error,approve,updata;
}
