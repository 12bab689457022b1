package com.obdario.control.init;

/**
 * The last upgrade check's result: emptyText holds the download address and text the description.
 */
public class XmlParseHandler {
    public static String emptyText = "";
    public static String text = "";
}
