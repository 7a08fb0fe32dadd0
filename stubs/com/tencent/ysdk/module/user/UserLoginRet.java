// Stand-in for Tencent YSDK (com.tencent.ysdk): a login answer.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    /**
     * The YSDK answer also carries the account and its tokens.
     */
    public int flag;
    public int loginType;

    public int getLoginType() {
        return loginType;
    }
}
