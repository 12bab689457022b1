// Stand-in for the old WeChat SDK package com.tencent.mm.sdk (not available from a registry).
// errCode: 0 done, -1 failed, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
