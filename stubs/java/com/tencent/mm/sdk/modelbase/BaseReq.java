// Stand-in for the old WeChat SDK package com.tencent.mm.sdk (not available from a registry).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
