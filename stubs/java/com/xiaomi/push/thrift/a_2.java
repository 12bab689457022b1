// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// Connection statistics codes (obfuscated name a_2): a() the number, a(number) the code or null.
// Codes are grouped as 10000 + n (server lookup), 20000 + n (connect), 30000 + n (bind) and
// 40000 + n (channel), n being the error type of ConfigFileIo.getErrorCode (105 read timeout,
// 109 connection reset, 110 broken pipe, 199 other TCP error, 499 BOSH error).
package com.xiaomi.push.thrift;

public enum a_2 {
    GSLB_REQUEST_SUCCESS(10000),
    GSLB_TCP_ERR_OTHER(10199),
    CONN_SUCCESS(20000),
    CONN_TCP_ERR_OTHER(20199),
    CONN_XMPP_ERR(20399),
    CONN_BOSH_UNKNOWNHOST(20498),
    CONN_BOSH_ERR(20499),
    BIND_SUCCESS(30000),
    BIND_TIMEOUT(30001),
    BIND_TCP_READ_TIMEOUT(30105),
    BIND_TCP_CONNRESET(30109),
    BIND_TCP_BROKEN_PIPE(30110),
    BIND_TCP_ERR(30199),
    BIND_XMPP_ERR(30399),
    BIND_BOSH_ITEM_NOT_FOUND(30498),
    BIND_BOSH_ERR(30499),
    CHANNEL_TCP_READTIMEOUT(40105),
    CHANNEL_TCP_CONNRESET(40109),
    CHANNEL_TCP_BROKEN_PIPE(40110),
    CHANNEL_TCP_ERR(40199),
    CHANNEL_XMPPEXCEPTION(40399),
    CHANNEL_BOSH_ITEMNOTFIND(40498),
    CHANNEL_BOSH_EXCEPTION(40499);

    private final int value;

    a_2(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }

    public static a_2 a(int value) {
        for (a_2 code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
