/*
 * Declares an empty public class with no members.
 */
package com.cysabex.net;

public class NetWrokHelper {
}
