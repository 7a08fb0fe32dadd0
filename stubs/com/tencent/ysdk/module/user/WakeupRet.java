// Stand-in for Tencent YSDK (com.tencent.ysdk): a wake-up answer.
package com.tencent.ysdk.module.user;

/**
 * Empty here; the YSDK class carries wake-up data.
 */
public class WakeupRet {
}
