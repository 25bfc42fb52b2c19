/*
 * Listener that GlobalSystemHelper.onGlobalSystem calls with a system notification's type and
 * subType.
 */
package com.telmetia.friendssdk.friendsim;

public interface GlobalSystemCallBack {


    void onGolbalSystem(int type, int subType);
}
