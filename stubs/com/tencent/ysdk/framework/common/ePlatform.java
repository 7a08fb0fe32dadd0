// Stand-in for Tencent YSDK (com.tencent.ysdk): the login platforms that the app names.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    /**
     * Only Guest here; the YSDK enum has other platforms too.
     */
    Guest
}
