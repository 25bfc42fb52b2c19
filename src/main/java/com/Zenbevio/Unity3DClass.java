/*
 * Keeps one CUnityPlayer in a static field, shared by every wrapper, and caches a single wrapper.
 * getDBInstence rebuilds the wrapper, and with it the player, after setNull has cleared them.
 * pause acts only after resume has set isStart. Focus changes and messages are forwarded only
 * while a player exists.
 */
package com.Zenbevio;

import android.content.ContextWrapper;

public class Unity3DClass  {
    private static Unity3DClass SELF;
    private static CUnityPlayer mUnityPlayer = null;
    private  boolean isStart = false;
    public Unity3DClass( ContextWrapper contextWrapper)
    {
       // Creates a player only when none exists, so a new wrapper reuses the existing static
       // player.
       if(mUnityPlayer == null)
       {
           mUnityPlayer = new CUnityPlayer(contextWrapper);
       }
    }
    public static Unity3DClass getDBInstence(ContextWrapper contextWrapper){
        // A new wrapper is also built when only the player was cleared.
        if (SELF == null || mUnityPlayer == null){
            SELF = new Unity3DClass(contextWrapper);
        }
        return SELF;
    }
    public static void setNull(){
        mUnityPlayer = null;
        SELF = null;
    }
    public void pause() {
        // Guarded by isStart, so repeated pauses reach the player once per resume.
        if(isStart) {
            isStart = false;
            mUnityPlayer.pause();
        }
    }
    public void kill() {
        mUnityPlayer.quit();
    }

    public void resume() {
        mUnityPlayer.resume();
        isStart = true;
    }

    public CUnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    public void windownFoucsChanged(boolean ab) {
        // Only gaining focus is forwarded; losing focus is ignored.
        if (mUnityPlayer != null && ab) {
            mUnityPlayer.windowFocusChanged(ab);
        }
    }
    /**
     * unity
     * @param name
     * @param funcName
     * @param Msg
     */
    public void UnitySendMessage(String name, String funcName, String Msg) {
        if(Unity3DClass.mUnityPlayer!= null)
        {
            mUnityPlayer.UnitySendMessage(name, funcName, Msg);
        }
    }

}
