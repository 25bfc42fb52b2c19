/*
 * Reads face tracking results from a tracker singleton and forwards them to the Unity side as
 * simple values: face-in state, eye closure, face centre, emotion flags, head-turn directions, a
 * face frame, a mouth point and a mouth-open flag. setfacein is the entry point; when the face is
 * present it calls getFaceParamer, which runs these steps in a fixed order and keeps the latest
 * results in fields. One instance is created lazily and keeps the first activity it was given,
 * which supplies the screen size and the context for installed-app checks.
 */
package com.Zenbevio;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.WindowManager;

import com.telmetia.trackclass.VisageFaceAnalyser;
import com.norsavik.customfilter.appcs;
import com.fenrevex.boom.wopview.usersystem.ShareFBTWClass;

public class FaceDetect {
    private Activity mContext = null;
    private static FaceDetect mFaceDetect = null;
    private int currentExpression = -1;
    private float[] faceTranslation = null;
    private float[] faceRotation = null;
    private int isleyeclose = 0;
    private int isreyeclose = 0;
    private int anger = 0;//生气：anger
    private int happiness = 0;//高兴：happiness
    private int surprise = 0;//惊讶：surprise
    private float centerx = 0;
    private float centery = 0;
    private int fx = 0;
    private int fy = 0;
    private int fz = 0;
    private int vertexNumber = 0;
    private int triangleNumber = 0;
    private int[] triangles;
    private float texCoord[];
    private float vertices[];

    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Screen width and height are read once here and reused by sendFaceFame on every frame.
     */
    private FaceDetect(Activity context) {
        mContext = context;
        final WindowManager wm = (WindowManager)this.mContext.getSystemService(Activity.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    /**
     * Not synchronized; the first activity passed is kept and later arguments are ignored.
     */
    public static FaceDetect getInstance(Activity context) {
        if (mFaceDetect == null) {
            mFaceDetect = new FaceDetect(context);
        }
        return mFaceDetect;
    }

    /**
     * Unity gets the face-in flag first; only the value 1 triggers reading and sending the rest of
     * the tracking data.
     */
    public void setfacein(int facein) {
        unityPlus.getInstance().SetIfFaceIn(facein);
        if (facein == 1) {
            getFaceParamer();
        }
    }

    public void getFaceParamer() {
        faceRotation = TrackClass.getInstance().GetfaceRotation();
        TrackClass.getInstance().GetfaceTranslation();
        float[] actionUnits = TrackClass.getInstance().GetactionUnits();
        // With no action units the eye flags are neither recomputed nor sent this frame.
        if (actionUnits != null && actionUnits.length > 0) {
            final float _fLeftEyeClose = actionUnits[22];
            final float _fRightEyeClose = actionUnits[12];
            isleyeclose = 0;
            isreyeclose = 0;
            // Both above 0.65 closes both eyes; both above 0.25 closes only the larger one;
            // otherwise a single value over 0.3 closes that eye. Example: left 0.5, right 0.3
            // closes left only; left 0.2, right 0.35 closes right only.
            if(_fLeftEyeClose > 0.65 && _fRightEyeClose > 0.65){
                isleyeclose = 1;
                isreyeclose = 1;
            } else if(_fLeftEyeClose > 0.25 && _fRightEyeClose > 0.25) {
                if(_fLeftEyeClose > _fRightEyeClose){
                    isleyeclose = 1;
                } else {
                    isreyeclose = 1;
                }
            } else if(_fLeftEyeClose > 0.3){
                isleyeclose = 1;
            } else if(_fRightEyeClose > 0.3){
                isreyeclose = 1;
            }
            // Argument order is right eye first, then left.
            unityPlus.getInstance().SetIfEyeClose(isreyeclose, isleyeclose);
        }
        // getRect also stores its result in the rect field; the centre is the midpoint of its
        // edges, e.g. left 100 and right 300 give 200.
        rect = getRect();
        centerx = (rect.right + rect.left) / 2;
        centery = (rect.top + rect.bottom) / 2;
        unityPlus.getInstance().SetFacePosition(centerx, centery);
        // Emotion code 0 sets anger, 3 happiness, 5 surprise; any other code clears all three
        // flags.
        if (VisageFaceAnalyser.getInstance().getCurrentEmotion() == 0) {
            anger = 1;
            happiness = 0;
            surprise = 0;
        } else if (VisageFaceAnalyser.getInstance().getCurrentEmotion() == 3) {
            anger = 0;
            happiness = 1;
            surprise = 0;
        } else if (VisageFaceAnalyser.getInstance().getCurrentEmotion() == 5) {
            anger = 0;
            happiness = 0;
            surprise = 1;
        } else {
            anger = 0;
            happiness = 0;
            surprise = 0;
        }
        // Unity receives happiness first, then anger, then surprise.
        unityPlus.getInstance().SetEmotionData(happiness, anger, surprise);
        // Each rotation angle becomes -1, 0 or 1: x uses a 0.12 dead zone either side, y and z use
        // 0.3. Example: rotation {0.2, -0.1, -0.5} sends (1, 0, -1).
        for (int i = 0; i < faceRotation.length; i++) {
            if (faceRotation[0] > 0.12) {
                fx = 1;
            } else if (faceRotation[0] < -0.12) {
                fx = -1;
            } else {
                fx = 0;
            }
            if (faceRotation[1] > 0.3) {
                fy = 1;
            } else if (faceRotation[1] < -0.3) {
                fy = -1;
            } else {
                fy = 0;
            }
            if (faceRotation[2] > 0.3) {
                fz = 1;
            } else if (faceRotation[2] < -0.3) {
                fz = -1;
            } else {
                fz = 0;
            }
            unityPlus.getInstance().SetFaceTrackingResult(fx, fy, fz);
        }

        // The face frame, mouth centre and mouth-open state follow in that order on every face-in
        // call.
        sendFaceFame();

        //发送上下嘴唇3D点
        sendMouthCenterPoint();
        //发送嘴唇张开参数
        sendMouthOpen();
    }

    //发送脸部矩形框
    private void sendFaceFame(){
        Log.e("facescale", "facescale:"+TrackClass.getInstance().getfaceScale());
        float[] _vPointCenter = TrackClass.GetFPPos(9, 3);

        // Width is the face scale times 20 over screen height; height rescales that by width over
        // height. Example: scale 54 on a 1080×1920 screen gives width 0.5625 and height about
        // 0.316.
        float _fFaceWidth = (float) (TrackClass.getInstance().getfaceScale() * 20) / screenHeight;
        float _fFaceHeight = _fFaceWidth / screenHeight * screenWidth;
        // Both coordinates are sent as 1 minus the tracker value, so (0.3, 0.2) becomes (0.7,
        // 0.8).
        float _fCenterX = 1.0f - _vPointCenter[0]; //左右取反
        float _fCenterY = 1.0f - _vPointCenter[1];
        unityPlus.getInstance().setFaceFrame(_fCenterX, _fCenterY, _fFaceWidth, _fFaceHeight);
    }

    //设置3D嘴唇吧上下点
    private void sendMouthCenterPoint(){
        // Averages the two 3D points axis by axis and negates only X when sending. Example: (0.1,
        // 0.4, 2) and (0.3, 0.2, 2) send (-0.2, 0.3, 2).
        float[] _vPointT = TrackClass.Get3DFPPos(2, 2);
        float[] _vPointB = TrackClass.Get3DFPPos(2, 3);

        float _iPointT1 = _vPointT[0];
        float _iPointT2 = _vPointT[1];
        float _iPointT3 = _vPointT[2];
        float _iPointB1 = _vPointB[0];
        float _iPointB2 = _vPointB[1];
        float _iPointB3 = _vPointB[2];
        float m_mouth3DPointCenterX = (_iPointT1+_iPointB1)/2.0f;
        float m_mouth3DPointCenterY = (_iPointT2+_iPointB2)/2.0f;
        float m_mouth3DPointCenterZ = (_iPointT3+_iPointB3)/2.0f;
        unityPlus.getInstance().setMouth3DPoint(-m_mouth3DPointCenterX, m_mouth3DPointCenterY, m_mouth3DPointCenterZ);
    }

    //设置嘴唇张开参数
    boolean m_bMouthOpenNow = false;
    private void sendMouthOpen(){
        float _fMouthOpen = TrackClass.getInstance().GetactionUnits()[4];
        // Open only when action unit 4 exceeds 0.7, so 0.8 sends 1 and a later 0.5 sends 0.
        if (_fMouthOpen > 0.7){
            if(!m_bMouthOpenNow) {
                m_bMouthOpenNow = true;
            }
        } else {
            if(m_bMouthOpenNow) {
                m_bMouthOpenNow = false;
            }
        }
        if(m_bMouthOpenNow){
            unityPlus.getInstance().setMouthOpen(1);
        } else {
            unityPlus.getInstance().setMouthOpen(0);
        }
    }

    /**
     * Holds the last rectangle built by getRect; getFaceParamer reads it right after building it.
     */
    private Rect rect = null;

    /**
     * Builds a face box in preview pixels from tracker points: each normalized x is scaled by
     * preview height, each y is flipped and scaled by preview width.
     */
    public Rect getRect() {
        float[] conterpointleft = TrackClass.getInstance().GetFPPos(10, 10);
        float[] conterpointright = TrackClass.getInstance().GetFPPos(10, 9);
        float[] conterpointtop = TrackClass.getInstance().GetFPPos(11, 1);
        float[] conterpointtop1 = TrackClass.getInstance().GetFPPos(14, 1);
        float[] conterpointbom = TrackClass.getInstance().GetFPPos(2, 10);
        PointF pointleft = new PointF();
        pointleft.x = conterpointleft[0] * appcs.preViewHeight;
        pointleft.y = (1 - conterpointleft[1]) * appcs.preViewWidth;
        PointF pointright = new PointF();
        pointright.x = conterpointright[0] * appcs.preViewHeight;
        pointright.y = (1 - conterpointright[1]) * appcs.preViewWidth;
        PointF pointtop = new PointF();
        pointtop.x = conterpointtop[0] * appcs.preViewHeight;
        // Top lies halfway between two upper points: y values 0.8 and 0.9 give 0.85, which with
        // preview width 480 becomes (1 - 0.85) × 480 = 72 px.
        float top = conterpointtop[1] + (conterpointtop1[1] - conterpointtop[1]) / 2;
        pointtop.y = (1 - top) * appcs.preViewWidth;
        PointF pointbom = new PointF();
        pointbom.x = conterpointbom[0] * appcs.preViewHeight;
        pointbom.y = (1 - conterpointbom[1]) * appcs.preViewWidth;
        //镜像翻转
        if (appcs.isBackCamera) {
            // Back camera mirrors only the left and right x values against preview height; with
            // height 640, x 200 becomes 440.
            pointleft.x = appcs.preViewHeight - pointleft.x;
            pointright.x = appcs.preViewHeight - pointright.x;
        }
        if (appcs.isBackCamera) {
            // After that mirroring the right point supplies the rect's left edge and the left
            // point its right edge.
            rect = new Rect((int) pointright.x, (int) pointtop.y, (int) pointleft.x, (int) pointbom.y);

        } else {
            rect = new Rect((int) pointleft.x, (int) pointtop.y, (int) pointright.x, (int) pointbom.y);
        }
        return rect;
    }
    /**
     * Checks several package names through the sharing helper, using the activity held since the
     * first getInstance, and reports each of the first four to Unity as 1 if installed or 0 if
     * not.
     */
    public void pdPackState() {
        //check TIKTOK是否安装
        if(!ShareFBTWClass.getInstance().isAppInstalled(mContext, "com.zhiliaoapp.musically")) {
            unityPlus.getInstance().setMusicllyInstall(0);
        } else {
            unityPlus.getInstance().setMusicllyInstall(1);
        }
        //check INSTAGRAM是否安装
        if(!ShareFBTWClass.getInstance().isAppInstalled(mContext, "com.instagram.android")) {
            unityPlus.getInstance().setInstagramInstall(0);
        } else {
            unityPlus.getInstance().setInstagramInstall(1);
        }
        //check SNAPCHAT是否安装
        if(!ShareFBTWClass.getInstance().isAppInstalled(mContext, "com.snapchat.android")) {
            unityPlus.getInstance().setSnapchatInstall(0);
        } else {
            unityPlus.getInstance().setSnapchatInstall(1);
        }
        //check FACEBOOK是否安装
        if(!ShareFBTWClass.getInstance().isAppInstalled(mContext, "com.facebook.katana")) {
            unityPlus.getInstance().setfacebookInstall(0);
        } else {
            unityPlus.getInstance().setfacebookInstall(1);
        }
        //check TWITTER是否安装
        if(!ShareFBTWClass.getInstance().isAppInstalled(mContext, "com.twitter.android")) {
        } else {
        }
    }
}
