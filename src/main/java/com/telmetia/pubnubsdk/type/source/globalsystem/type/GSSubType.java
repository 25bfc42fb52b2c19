/*
 * Subtype codes 1 to 5, passed to GSSend.sendGS as subType together with a GSType code; each value
 * is distinct.
 */
package com.telmetia.pubnubsdk.type.source.globalsystem.type;

public class GSSubType {
    public static final int GLOBAL_SYSTYEM_SUB_NEW_POST = 1;
    public static final int GLOBAL_SYSTYEM_SUB_NEW_FOLLOWERS = 2;
    public static final int GLOBAL_SYSTYEM_SUB_NEW_COMMENT  = 3;
    public static final int GLOBAL_SYSTYEM_SUB_NEW_REPLY = 4;
    public static final int GLOBAL_SYSTYEM_SUB_NEW_LIKE = 5;
}
