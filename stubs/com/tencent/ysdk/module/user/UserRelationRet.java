// Stand-in for Tencent YSDK (com.tencent.ysdk): a relation answer.
package com.tencent.ysdk.module.user;

/**
 * Empty here; the YSDK class carries relation data.
 */
public class UserRelationRet {
}
