/*
 * Type codes for GSSend.sendGS; it holds one value, 1.
 */
package com.telmetia.pubnubsdk.type.source.globalsystem.type;

public class GSType {
    public static final int GLOBAL_SYSTYEM_DAYS = 1;
}
