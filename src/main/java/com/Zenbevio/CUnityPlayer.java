/*
 * Unity player subclass that captures the surface view Unity adds, keeps the screen on and marks
 * it secure, and lets callers switch that surface to a translucent media overlay or reapply the
 * secure flag.
 */
package com.Zenbevio;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.SurfaceView;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class CUnityPlayer extends UnityPlayer
{
    /**
     * Set by addView only when a SurfaceView is added; until then setCj does nothing.
     */
    private SurfaceView mSurfaceView = null;

    public CUnityPlayer(ContextWrapper contextwrapper)
    {
        super(contextwrapper);
    }

    /**
     * The activity argument is unused; only the context reaches the superclass.
     */
    public CUnityPlayer(ContextWrapper contextwrapper, Activity activity)
    {
        super(contextwrapper);

    }

    // Intentionally does nothing so the player is not killed
    @Override
    protected void kill() {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public void addView(View view)
    {
        if(view instanceof SurfaceView)
        {
            mSurfaceView = (SurfaceView)view;
            mSurfaceView.getHolder().setKeepScreenOn(true);
            mSurfaceView.setSecure(true);
        }
        super.addView(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setCj(boolean istrue)
    {
        // False only reapplies the secure flag; it does not restore the format or z-order that
        // true changed.
        if (istrue)
        {
            if(mSurfaceView != null)
            {
                mSurfaceView.getHolder().setFormat(-3);//PixelFormat.TRANSLUCENT
                mSurfaceView.setZOrderMediaOverlay(true);
            }
        }
        else
        {
            if(mSurfaceView != null)
            {
                mSurfaceView.setSecure(true);
            }
        }
    }
}
