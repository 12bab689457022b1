// Stand-in for the Meizu push SDK (not available from a registry).
// A status the push service reports to the receiver: code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
    public String code;
    public String message;

    @Override
    public String toString() {
        return "SubAliasStatus{code=" + code + ", message=" + message + "}";
    }
}
