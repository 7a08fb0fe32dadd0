// Stand-in for Tencent YSDK (com.tencent.ysdk): an anti-addiction notice.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    /**
     * Only ret here; YSDK's notice carries more fields.
     */
    public int ret;
}
