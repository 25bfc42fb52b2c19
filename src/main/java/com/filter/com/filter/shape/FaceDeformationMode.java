/*
 * Builds the parameter objects for a set of face-warp effects from the face-tracking landmarks
 * available at the moment of the call. Each public method first asks the shared TrackClass
 * instance whether landmark data exists. If it does, the method reads specific landmarks by group
 * and index through the static GetFPPos and mirrors each one according to appcs.isBackCamera. It
 * then derives extra anchors as midpoints or point reflections using the two private helpers,
 * swaps x and y into the output points, and fills an effect object with those points and fixed
 * radius and scale constants. No state is kept between calls, so the methods can run in any order,
 * but each one reflects only the tracker data present when it runs.
 */
package com.filter.com.filter.shape;

import android.graphics.PointF;

import com.Zenbevio.TrackClass;
import com.norsavik.customfilter.appcs;

/**
 * 人脸面部变形逻辑处理
 */

public class FaceDeformationMode  {



    //仅有对称的两只眼睛模式
    public OnlyTwoEyes getOnlyWithFaceParam(){

        // Starts as null and stays null when the tracker reports no data. Callers must check this
        // result for null, unlike most of the other getters here, which return a freshly
        // constructed object instead.
        OnlyTwoEyes deformationOnlyTwo=null;

        // Everything in this block runs only when DataIsNuLL() returns false. Otherwise no
        // landmark is read and the method returns at once.
        if (!TrackClass.getInstance().DataIsNuLL()){
            float _iPointX1,_iPointY1,_iPointX2,_iPointY2;
            // The getInstance() result is discarded here. GetFPPos is called on the class itself,
            // and only the first two entries of the returned array are used, as x and y.
            TrackClass.getInstance();
            // Group 3, index 5 supplies the point stored as the left eye. Group 3, index 6 below
            // supplies the right eye.
            float[] piDes_1=TrackClass.GetFPPos(3,5);
            TrackClass.getInstance();
            float[] piDes_2=TrackClass.GetFPPos(3,6);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            // The front camera mirrors x and the back camera mirrors y, both as 1 - v, so the
            // coordinates are treated as lying in a unit range. Front-camera example: (0.3, 0.4)
            // becomes (0.7, 0.4). Exactly one axis is flipped per point, never both and never
            // neither.
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;

            else{
                // Back-camera example: (0.3, 0.4) becomes (0.3, 0.6). The same branch pattern
                // repeats for every landmark read in this class, so a change to the mirroring rule
                // has to be made at each copy.
                _iPointY1 = 1.0f - _iPointY1 ;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;

            }
            // The output point takes the mirrored y as its x and the mirrored x as its y.
            // Continuing the front-camera example, (0.7, 0.4) is stored as (0.4, 0.7). Every point
            // handed to an effect object in this class goes through this swap as its last step.
            PointF _pointLeftEye = new PointF(_iPointY1, _iPointX1);
            PointF _pointRightEye = new PointF(_iPointY2, _iPointX2);

            // The object is created only after both eye points are known, which is why the no-data
            // path leaves the result null rather than empty.
            deformationOnlyTwo = new OnlyTwoEyes();
            deformationOnlyTwo.setpointLeftEye(_pointLeftEye);
            deformationOnlyTwo.setpointRightEye(_pointRightEye);

            // Both eyes get the same radius (0.03) and scale (0.45), so the warp is symmetric.
            // Editing one side alone makes the two eyes deform differently.
            deformationOnlyTwo.setfLeftEyeRadius(0.03f);
            deformationOnlyTwo.setfLeftEyeScale(0.45f);

            deformationOnlyTwo.setfRightEyeRadius(0.03f);
            deformationOnlyTwo.setfRightEyeScale(0.45f);


        }
        // Returns either a fully populated object or null. There is no partially filled case.
        return  deformationOnlyTwo;
    }

   //超人大眼变形参数
    public SuperMan getSuperManWithFaceParam(){

        // Created before the data check, so when there is no data the caller gets an object on
        // which no setter has been called, rather than null.
        SuperMan deformationSuperMan = new SuperMan();

        if (!TrackClass.getInstance().DataIsNuLL()){

            // Only the eye values in _iPointX1.._iPointY2 survive to the end of the method. The
            // slots for points 3 and 4 are reused for two different landmark pairs below.
            float _iPointX1,_iPointY1,_iPointX2,_iPointY2,_iPointX3,_iPointY3,_iPointX4,_iPointY4;
            TrackClass.getInstance();
            float[] piDes_1=TrackClass.GetFPPos(3,5);
            TrackClass.getInstance();
            float[] piDes_2=TrackClass.GetFPPos(3,6);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;

            else{
                _iPointY1 = 1.0f - _iPointY1 ;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;

            }

            // Group 5, indices 2 and 4 are averaged into the left-cheek anchor. Indices 1 and 3,
            // read further down, form the right one.
            TrackClass.getInstance();
            float[] piDes_3=TrackClass.GetFPPos(5,2);
            TrackClass.getInstance();
            float[] piDes_4=TrackClass.GetFPPos(5,4);


            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;

            }
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;

            }

            PointF _point1 = new PointF(_iPointX3, _iPointY3);
            PointF _point2 = new PointF(_iPointX4, _iPointY4);
            // The midpoint is taken on mirrored but not yet swapped coordinates. Mirroring and the
            // swap are both affine, so averaging before or after them yields the same point.
            // Example: (0.2, 0.6) and (0.4, 0.8) give (0.3, 0.7), which is later stored as (0.7,
            // 0.3).
            PointF _pointLeftCheekCenter1 = getNewCenterPointWithPoint1(_point1, _point2);


            TrackClass.getInstance();
            float[] piDes_5=TrackClass.GetFPPos(5,1);
            TrackClass.getInstance();
            float[] piDes_6=TrackClass.GetFPPos(5,3);

            // Overwriting _iPointX3.._iPointY4 here does not change the left-cheek anchor, because
            // its inputs were already copied into _point1 and _point2 and averaged.
            _iPointX3 = piDes_5[0];
            _iPointY3 = piDes_5[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;

            }
            _iPointX4 = piDes_6[0];
            _iPointY4 = piDes_6[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;

            }

            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _pointRightCheekCenter1 = getNewCenterPointWithPoint1(_point3, _point4);

            // The eye points still use the first two reads, since _iPointX1.._iPointY2 are not
            // assigned again between there and here.
            PointF _pointLeftEye = new PointF(_iPointY1, _iPointX1);
            PointF _pointRightEye = new PointF(_iPointY2, _iPointX2);
            // The cheek midpoints get the same x/y swap as the eyes, applied to the finished
            // midpoint rather than to its inputs.
            PointF _pointLeftCheek = new PointF(_pointLeftCheekCenter1.y, _pointLeftCheekCenter1.x);
            PointF _pointRightCheek = new PointF(_pointRightCheekCenter1.y, _pointRightCheekCenter1.x);
            deformationSuperMan.setpointLeftCheek(_pointLeftCheek);
            deformationSuperMan.setpointLeftEye(_pointLeftEye);
            deformationSuperMan.setpointRightCheek(_pointRightCheek);
            deformationSuperMan.setpointRightEye(_pointRightEye);

            // The cheeks use a larger radius (0.065) but a smaller scale (0.20) than the eyes
            // (0.02 radius, 0.45 scale). The same values are used on both sides.
            deformationSuperMan.setfLeftCheekRadius(0.065f);
            deformationSuperMan.setfLeftEyeRadius(0.02f);
            deformationSuperMan.setfRightCheekRadius(0.065f);
            deformationSuperMan.setfRightEyeRadius(0.02f);

            deformationSuperMan.setfLeftCheekScale(0.20f);
            deformationSuperMan.setfLeftEyeScale(0.45f);
            deformationSuperMan.setfRightCheekScale(0.20f);
            deformationSuperMan.setfRightEyeScale(0.45f);

        }
        // On the no-data path this is the unpopulated object created at the top.
        return deformationSuperMan;
    }

    //阿巴巴嘴巴变形参数
    public AoBaMa getAoBaMaWithFaceParam(){
        // Returned even without tracker data, with no setter called on it in that case.
        AoBaMa deformationAoBaMa = new AoBaMa();
        if (!TrackClass.getInstance().DataIsNuLL()){


            float _iPointX1,_iPointY1,_iPointX2,_iPointY2,_iPointX3,_iPointY3,_iPointX4,_iPointY4;

            TrackClass.getInstance();
            // Group 2, index 2 is used directly as the mouth centre, with no averaging. It is
            // later swapped into _pointMouth.
            float[] piDes_1=TrackClass.GetFPPos(2,2);
            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else{
                _iPointY1 = 1.0f - _iPointY1 ;

            }
            TrackClass.getInstance();
            // The left corner anchor is the midpoint of group 3 index 12 and group 8 index 3. The
            // right corner anchor, further down, pairs group 3 index 7 with group 8 index 4.
            float[] piDes_2=TrackClass.GetFPPos(3,12);
            TrackClass.getInstance();
            float[] piDes_3=TrackClass.GetFPPos(8,3);

            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;

            }

            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;

            }

            PointF _point1 = new PointF(_iPointX2, _iPointY2);
            PointF _point2 = new PointF(_iPointX3, _iPointY3);
            // Example: mirrored (0.35, 0.6) and (0.45, 0.7) average to (0.4, 0.65), stored later
            // as (0.65, 0.4).
            PointF _pointMouthCenter1 = getNewCenterPointWithPoint1(_point1, _point2);


            TrackClass.getInstance();
            float[] piDes_4=TrackClass.GetFPPos(3,7);
            TrackClass.getInstance();
            float[] piDes_5=TrackClass.GetFPPos(8,4);

            // Reuses the point-3 slots. The left anchor was already computed from _point1 and
            // _point2, so it does not change.
            _iPointX3 = piDes_4[0];
            _iPointY3 = piDes_4[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;

            }

            _iPointX4 = piDes_5[0];
            _iPointY4 = piDes_5[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;

            }
            PointF _point3= new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _point3center1 = getNewCenterPointWithPoint1(_point3, _point4);


            //将屏幕坐标转化成OpenGL坐标系
            PointF _pointMouth = new PointF(_iPointY1,_iPointX1);
            // The two corner midpoints are swapped here after averaging, matching how the mouth
            // centre was built from unswapped values.
            PointF _pointMouthLeft = new PointF(_pointMouthCenter1.y, _pointMouthCenter1.x);
            PointF _pointMouthRight = new PointF(_point3center1.y, _point3center1.x);

            deformationAoBaMa.setpointMouth(_pointMouth);
            // The mouth centre and both corners share the radius 0.14375. The scales are 0.25.
            deformationAoBaMa.setfMouthRadius(0.14375f);
            deformationAoBaMa.setfMouthLeftScale(0.25f);

            deformationAoBaMa.setpointMouthLeft(_pointMouthLeft);
            deformationAoBaMa.setfMouthLeftRadius(0.14375f);//左嘴角半径
            deformationAoBaMa.setfMouthRightRadius(0.25f);


            deformationAoBaMa.setpointMouthRight(_pointMouthRight);
            deformationAoBaMa.setfMouthRightRadius(0.14375f);//右嘴角半径
            deformationAoBaMa.setfMouthRightScale(0.25f);

            // All three aspect-ratio values are set to 1.
            deformationAoBaMa.setfAspectRatio((float)1);
            deformationAoBaMa.setfAspectRatio1(1.0f);
            deformationAoBaMa.setfAspectRatio2(1.0f);

        }
        return deformationAoBaMa;
    }

    //尴尬脸参数
    public Awkward getAwkwardWithFaceParam() {

        // Like getOnlyWithFaceParam, this stays null when the tracker reports no data, and is only
        // created near the end of the block.
        Awkward deformationAwkward=null;


        if (!TrackClass.getInstance().DataIsNuLL()){

            float _iPointX1,_iPointY1,_iPointX2,_iPointY2,_iPointX3,_iPointY3,_iPointX4,_iPointY4;

            TrackClass.getInstance();
            // The mouth centre here is the midpoint of group 2 indices 2 and 3, not a single
            // landmark as in getAoBaMaWithFaceParam.
            float[] piDes_1=TrackClass.GetFPPos(2,2);
            TrackClass.getInstance();
            float[] piDes_2=TrackClass.GetFPPos(2,3);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else{
                _iPointY1 = 1.0f - _iPointY1 ;

            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;

            }
            PointF _point1 = new PointF(_iPointX1, _iPointY1);
            PointF _point2 = new PointF(_iPointX2, _iPointY2);
            PointF _pointMouthCenter1 = getNewCenterPointWithPoint1(_point1, _point2);

            TrackClass.getInstance();
            // The left corner anchor is group 9 index 2 reflected through group 2 index 4. The
            // helper returns 2 × pivot − point, so the anchor sits as far beyond the pivot as the
            // landmark sits before it.
            float[] piDes_3=TrackClass.GetFPPos(9,2);
            TrackClass.getInstance();
            float[] piDes_4=TrackClass.GetFPPos(2,4);

            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;

            }

            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;

            }
            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            // Example: a landmark at (0.45, 0.5) reflected through (0.5, 0.55) gives (0.55, 0.6).
            // The argument order matters, because swapping the arguments would reflect the pivot
            // instead.
            PointF _point2center1 = getNewExtensionPointWithPoint1(_point3, _point4);

            TrackClass.getInstance();
            // The right corner anchor mirrors the left construction, with group 9 index 1
            // reflected through group 2 index 5.
            float[] piDes_5=TrackClass.GetFPPos(9,1);
            TrackClass.getInstance();
            float[] piDes_6=TrackClass.GetFPPos(2,5);


            _iPointX3 = piDes_5[0];
            _iPointY3 = piDes_5[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;

            }

            _iPointX4 = piDes_6[0];
            _iPointY4 = piDes_6[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;

            }

            PointF _point5 = new PointF(_iPointX3, _iPointY3);
            PointF _point6 = new PointF(_iPointX4, _iPointY4);
            PointF _point3center1 = getNewExtensionPointWithPoint1(_point5, _point6);

            //将屏幕坐标转化成OpenGL坐标系
            PointF _pointMouth = new PointF(_pointMouthCenter1.y, _pointMouthCenter1.x);
            PointF _pointMouthLeft = new PointF(_point2center1.y, _point2center1.x);
            PointF _pointMouthRight = new PointF(_point3center1.y, _point3center1.x);

            //眼睛变形参数
            TrackClass.getInstance();
            // In this method the left eye comes from group 3 index 6 and the right eye from index
            // 5, the opposite pairing from getOnlyWithFaceParam.
            float[] piDes_7=TrackClass.GetFPPos(3,6);
            TrackClass.getInstance();
            float[] piDes_8=TrackClass.GetFPPos(3,5);
            // Reuses _iPointX1.._iPointY2. The mouth centre was already averaged from their
            // earlier values, so reading the eyes into them now does not move it.
            _iPointX1 = piDes_7[0];
            _iPointY1 = piDes_7[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else{
                _iPointY1 = 1.0f - _iPointY1 ;
            }
            _iPointX2 = piDes_8[0];
            _iPointY2 = piDes_8[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;

            }

            PointF _pointLeftEye = new PointF(_iPointY1, _iPointX1);
            PointF _pointRightEye = new PointF(_iPointY2, _iPointX2);

            // Created only here, after every point is ready, so the no-data path never reaches
            // this line.
            deformationAwkward=new Awkward();

            deformationAwkward.setpointMouth(_pointMouth);
            deformationAwkward.setfMouthRadius(0.14f);
            deformationAwkward.setfMouthLeftScale(0.35f);

            deformationAwkward.setpointMouthLeft(_pointMouthLeft);
            // The corner radii are 0.125, slightly smaller than the centre radius of 0.14. Every
            // scale is 0.35.
            deformationAwkward.setfMouthLeftRadius(0.125f);
            deformationAwkward.setfMouthRightRadius(0.35f);


            deformationAwkward.setpointMouthRight(_pointMouthRight);
            deformationAwkward.setfMouthRightRadius(0.125f);
            deformationAwkward.setfMouthRightScale(0.35f);

            deformationAwkward.setpointLeftEye(_pointLeftEye);

            deformationAwkward.setfLeftEyeRadius(0.025f);
            deformationAwkward.setfLeftEyeScale(0.35f);

            deformationAwkward.setpointRightEye(_pointRightEye);

            deformationAwkward.setfRightEyeRadius(0.025f);
            deformationAwkward.setfRightEyeScale(0.35f);

            // All five aspect-ratio values are 1.
            deformationAwkward.setfAspectRatio(1.0f);
            deformationAwkward.setfAspectRatio1(1.0f);
            deformationAwkward.setfAspectRatio2(1.0f);
            deformationAwkward.setfAspectRatio3(1.0f);
            deformationAwkward.setfAspectRatio4(1.0f);
        }
        return  deformationAwkward;
    }

    //胖嘴唇变形参数
    public FatMouse getFatMouseWithFaceParam(){

        // Stays null when no tracker data exists. Callers must check for null.
        FatMouse deformationFatMouse=null;

        if (!TrackClass.getInstance().DataIsNuLL()){
            float _iPointX1,_iPointY1,_iPointX2,_iPointY2,_iPointX4,_iPointY4,_iPointX5,_iPointY5,_iPointX6,_iPointY6,_iPointX7,_iPointY7;

            TrackClass.getInstance();
            // The left eye uses group 3 index 6 and the right eye index 5, the same pairing as
            // getAwkwardWithFaceParam.
            float[] piDes_1=TrackClass.GetFPPos(3,6);
            TrackClass.getInstance();
            float[] piDes_2=TrackClass.GetFPPos(3,5);
            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else{
                _iPointY1 = 1.0f - _iPointY1 ;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;

            }

            PointF _pointLeftEye = new PointF(_iPointY1, _iPointX1);
            PointF _pointRightEye = new PointF(_iPointY2, _iPointX2);

            TrackClass.getInstance();
            // The left cheek anchor is group 4 index 6 reflected through group 5 index 3. The
            // right one, below, reflects group 4 index 5 through group 5 index 4.
            float[] piDes_4=TrackClass.GetFPPos(4,6);
            TrackClass.getInstance();
            float[] piDes_5=TrackClass.GetFPPos(5,3);
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;
            }
            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if(!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else{
                _iPointY5 = 1.0f - _iPointY5 ;
            }

            PointF _point7 = new PointF(_iPointX4, _iPointY4);
            PointF _point8 = new PointF(_iPointX5, _iPointY5);
            // Reflection happens before the x/y swap. Because the swap only exchanges axes, the
            // result matches reflecting the swapped points.
            PointF _pointCenter7 = getNewExtensionPointWithPoint1(_point7, _point8);

            TrackClass.getInstance();
            float[] piDes_6=TrackClass.GetFPPos(4,5);
            TrackClass.getInstance();
            float[] piDes_7=TrackClass.GetFPPos(5,4);
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if(!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else{
                _iPointY6 = 1.0f - _iPointY6 ;
            }
            _iPointX7 = piDes_7[0];
            _iPointY7 = piDes_7[1];
            if(!appcs.isBackCamera)
                _iPointX7 = 1.0f - _iPointX7;
            else{
                _iPointY7 = 1.0f - _iPointY7 ;
            }

            PointF _point9 = new PointF(_iPointX6, _iPointY6);
            PointF _point10 = new PointF(_iPointX7, _iPointY7);
            PointF _pointCenter9 = getNewExtensionPointWithPoint1(_point9, _point10);



            //将屏幕坐标转化成OpenGL坐标系

            PointF _pointLeftCheek = new PointF(_pointCenter7.y, _pointCenter7.x);
            // Only the two cheek anchors come from reflections. The eye points use raw landmarks.
            PointF _pointRightCheek = new PointF(_pointCenter9.y, _pointCenter9.x);

            deformationFatMouse = new FatMouse();

            deformationFatMouse.setpointLeftEye(_pointLeftEye);
            deformationFatMouse.setpointRightEye(_pointRightEye);
            deformationFatMouse.setpointLeftCheek(_pointLeftCheek);
            deformationFatMouse.setpointRightCheek(_pointRightCheek);


            // The cheek radius of 0.16 is far wider than the eye radius of 0.03.
            deformationFatMouse.setfLeftEyeRadius(0.03f);
            deformationFatMouse.setfRightEyeRadius(0.03f);
            deformationFatMouse.setfLeftCheekRadius(0.16f);
            deformationFatMouse.setfRightCheekRadius(0.16f);
            deformationFatMouse.setfMouthRadius(0.1f);

            deformationFatMouse.setfLeftEyeScale(0.4f);
            deformationFatMouse.setfRightEyeScale(0.4f);
            // The cheek scales are negative, opposite in sign to the eye scales of 0.4.
            deformationFatMouse.setfLeftCheekScale(-0.14f);
            deformationFatMouse.setfRightCheekScale(-0.14f);
            deformationFatMouse.setfAspectRatio(1.0f);

        }
        return  deformationFatMouse;
    }

    //大嘴巴变形参数
    public BigMouth getBigMouthWithFaceParam(){

        // Returned without any setter call when the tracker reports no data.
        BigMouth bigMouth = new BigMouth();

        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1, _iPointY1;

            TrackClass.getInstance();
            // Only one landmark is needed: group 2 index 2 becomes the sole mouth point.
            float[] piDes_1 = TrackClass.GetFPPos(2, 2);
            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if (!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;

            else {
                _iPointY1 = 1.0f - _iPointY1;
            }


            PointF _pointMouth = new PointF(_iPointY1, _iPointX1);

            bigMouth.setpointMouth(_pointMouth);
            // One radius and one scale describe the whole effect.
            bigMouth.setfMouthRadius(0.075f);
            bigMouth.setfMouthScale(0.3f);
        }
          return  bigMouth;
    }

    //沙雕脸
    public SillyFace getSillyFaceWithFaceParam(){

        // Built up front, so the caller always receives a non-null object.
        SillyFace sillyFace = new SillyFace();
        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1, _iPointY1, _iPointX2, _iPointY2, _iPointX3, _iPointY3, _iPointX4, _iPointY4, _iPointX5, _iPointY5, _iPointX6, _iPointY6;

            TrackClass.getInstance();
            // Each side uses three landmarks. The midpoint of the first two becomes a pivot, and
            // the third landmark is reflected through it.
            float[] piDes_1 = TrackClass.GetFPPos(3, 12);
            TrackClass.getInstance();
            float[] piDes_2 = TrackClass.GetFPPos(9, 2);
            TrackClass.getInstance();
            float[] piDes_3 = TrackClass.GetFPPos(3, 8);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if (!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;

            else {
                _iPointY1 = 1.0f - _iPointY1;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if (!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else {
                _iPointY2 = 1.0f - _iPointY2;

            }
            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if (!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else {
                _iPointY3 = 1.0f - _iPointY3;
            }

            PointF _point1 = new PointF(_iPointX1, _iPointY1);
            PointF _point2 = new PointF(_iPointX2, _iPointY2);
            PointF _point3 = new PointF(_iPointX3, _iPointY3);

            // The pivot must exist before the reflection on the next step, since the reflection
            // depends on it. Example: (0.2, 0.4) and (0.4, 0.6) give a pivot of (0.3, 0.5).
            PointF _point5= getNewCenterPointWithPoint1(_point1,_point2);

            // Continuing the example: _point3 at (0.1, 0.5) reflected through (0.3, 0.5) gives
            // (0.5, 0.5).
            PointF _pointLeftCheek = getNewExtensionPointWithPoint1(_point3,_point5);


            TrackClass.getInstance();
            // The right side repeats the construction, using group 3 index 7 and group 9 index 1
            // for the pivot and group 3 index 11 as the reflected point.
            float[] piDes_4 = TrackClass.GetFPPos(3, 7);
            TrackClass.getInstance();
            float[] piDes_5 = TrackClass.GetFPPos(9, 1);
            TrackClass.getInstance();
            float[] piDes_6 = TrackClass.GetFPPos(3, 11);

            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if (!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else {
                _iPointY4 = 1.0f - _iPointY4;

            }
            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if (!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else {
                _iPointY5 = 1.0f - _iPointY5;

            }
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if (!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else {
                _iPointY6 = 1.0f - _iPointY6;

            }

            PointF _point6 = new PointF(_iPointX4, _iPointY4);
            PointF _point7 = new PointF(_iPointX5, _iPointY5);
            PointF _point8 = new PointF(_iPointX6, _iPointY6);

            PointF _point9= getNewCenterPointWithPoint1(_point6,_point7);

            PointF _pointRightCheek = getNewExtensionPointWithPoint1(_point8,_point9);


            // Both cheek anchors are swapped only after the whole midpoint-and-reflection chain
            // has finished.
            PointF _pointLeftCheek1 = new PointF(_pointLeftCheek.y, _pointLeftCheek.x);
            PointF _pointRightCheek1 = new PointF(_pointRightCheek.y, _pointRightCheek.x);


            sillyFace.setpointLeftCheek(_pointLeftCheek1);
            sillyFace.setpointRightCheek(_pointRightCheek1);
            // Only the cheeks are set. Both sides use radius 0.072 and scale 0.2.
            sillyFace.setfLeftCheekRadius(0.072f);
            sillyFace.setfLeftCheekScale(0.2f);
            sillyFace.setfRightCheekRadius(0.072f);
            sillyFace.setfRightCheekScale(0.2f);


        }

        return  sillyFace;
    }

    //鬼畜脸
    public DevilFace getDevilFaceWithFaceParam(){

        // Always returned non-null. No setter is called on it without tracker data.
        DevilFace  devilFace=new DevilFace();
        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1,_iPointY1,_iPointX2,_iPointY2,_iPointX3,_iPointY3,_iPointX4,_iPointY4,_iPointX5,_iPointY5,_iPointX6,_iPointY6,_iPointX7,_iPointY7,_iPointX8,_iPointY8;
            TrackClass.getInstance();
            // The mouth-left anchor is group 10 index 8 reflected through group 9 index 1.
            float[] piDes_1=TrackClass.GetFPPos(10,8);
            TrackClass.getInstance();
            float[] piDes_2=TrackClass.GetFPPos(9,1);
            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else{
                _iPointY1 = 1.0f - _iPointY1 ;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;
            }

            PointF _point1 = new PointF(_iPointX1, _iPointY1);
            PointF _point2 = new PointF(_iPointX2, _iPointY2);
            PointF _pointCenter1 = getNewExtensionPointWithPoint1(_point1, _point2);

            TrackClass.getInstance();
            // The mouth-right anchor is group 10 index 7 reflected through group 9 index 2.
            float[] piDes_3=TrackClass.GetFPPos(10,7);
            TrackClass.getInstance();
            float[] piDes_4=TrackClass.GetFPPos(9,2);
            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if(!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else{
                _iPointY3 = 1.0f - _iPointY3 ;
            }
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if(!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else{
                _iPointY4 = 1.0f - _iPointY4 ;
            }

            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _pointCenter2 = getNewExtensionPointWithPoint1(_point3, _point4);



            TrackClass.getInstance();
            // Both cheek anchors reflect the same landmark, group 9 index 3: once through group 8
            // index 8, and once below through group 8 index 7. The two results therefore differ by
            // exactly twice the offset between those pivots.
            float[] piDes_5=TrackClass.GetFPPos(9,3);
            TrackClass.getInstance();
            float[] piDes_6=TrackClass.GetFPPos(8,8);
            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if(!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else{
                _iPointY5 = 1.0f - _iPointY5 ;
            }
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if(!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else{
                _iPointY6 = 1.0f - _iPointY6 ;
            }

            PointF _point5 = new PointF(_iPointX5, _iPointY5);
            PointF _point6 = new PointF(_iPointX6, _iPointY6);
            PointF _pointCenter3 = getNewExtensionPointWithPoint1(_point5, _point6);



            TrackClass.getInstance();
            // This reads group 9 index 3 a second time instead of reusing piDes_5.
            float[] piDes_7=TrackClass.GetFPPos(9,3);
            TrackClass.getInstance();
            float[] piDes_8=TrackClass.GetFPPos(8,7);
            _iPointX7 = piDes_7[0];
            _iPointY7 = piDes_7[1];
            if(!appcs.isBackCamera)
                _iPointX7 = 1.0f - _iPointX7;
            else{
                _iPointY7 = 1.0f - _iPointY7 ;
            }
            _iPointX8 = piDes_8[0];
            _iPointY8 = piDes_8[1];
            if(!appcs.isBackCamera)
                _iPointX8 = 1.0f - _iPointX8;
            else{
                _iPointY8 = 1.0f - _iPointY8 ;
            }

            PointF _point7 = new PointF(_iPointX7, _iPointY7);
            PointF _point8 = new PointF(_iPointX8, _iPointY8);
            PointF _pointCenter4 = getNewExtensionPointWithPoint1(_point7, _point8);


            // _pointCenter1 and _pointCenter2 become the mouth points, and _pointCenter3 and
            // _pointCenter4 become the cheeks. The centre names carry no feature meaning, so keep
            // this mapping when reordering the blocks above.
            PointF _pointMouthLeft = new PointF(_pointCenter1.y, _pointCenter1.x);
            PointF _pointMouthRight= new PointF(_pointCenter2.y, _pointCenter2.x);
            PointF _pointLeftCheek = new PointF(_pointCenter3.y, _pointCenter3.x);
            PointF _pointRightCheek = new PointF(_pointCenter4.y, _pointCenter4.x);


            devilFace.setpointLeftCheek(_pointLeftCheek);
            devilFace.setpointRightCheek(_pointRightCheek);

            devilFace.setpointLeftMouth(_pointMouthLeft);
            devilFace.setpointRightMouth(_pointMouthRight);

            // All four regions share radius 0.072.
            devilFace.setfLeftCheekRadius(0.072f);
            devilFace.setfRightCheekRadius(0.072f);
            devilFace.setfLeftMouthRadius(0.072f);
            devilFace.setfRightMouthRadius(0.072f);

            // The cheeks take a negative scale (-0.18), while the mouth points take a positive one
            // (0.2).
            devilFace.setfLeftCheekScale(-0.18f);
            devilFace.setfRightCheekScale(-0.18f);


            devilFace.setfLeftMouthScale(0.2f);
            devilFace.setfRightMouthScale(0.2f);

        }

        return  devilFace;
    }


    //黑白对立脸

    public ClashFace getClashFaceWithFaceTrackingData(){

        // Always returned non-null, and unpopulated when the tracker has no data.
        ClashFace clashFace=new ClashFace();
        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1, _iPointY1, _iPointX2, _iPointY2, _iPointX3, _iPointY3, _iPointX4, _iPointY4, _iPointX5, _iPointY5, _iPointX6, _iPointY6;
            TrackClass.getInstance();
            // The left cheek is group 9 index 2 reflected through group 8 index 3. The right cheek
            // reflects group 9 index 1 through group 8 index 4.
            float[] piDes_1 = TrackClass.GetFPPos(9, 2);
            TrackClass.getInstance();
            float[] piDes_2 = TrackClass.GetFPPos(8, 3);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if (!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else {
                _iPointY1 = 1.0f - _iPointY1;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if (!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else {
                _iPointY2 = 1.0f - _iPointY2;
            }

            PointF _point1 = new PointF(_iPointX1, _iPointY1);
            PointF _point2 = new PointF(_iPointX2, _iPointY2);
            PointF _pointCenter1 = getNewExtensionPointWithPoint1(_point1, _point2);

            TrackClass.getInstance();
            float[] piDes_3 = TrackClass.GetFPPos(9, 1);
            TrackClass.getInstance();
            float[] piDes_4 = TrackClass.GetFPPos(8, 4);

            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if (!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else {
                _iPointY3 = 1.0f - _iPointY3;
            }
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if (!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else {
                _iPointY4 = 1.0f - _iPointY4;
            }

            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _pointCenter2 = getNewExtensionPointWithPoint1(_point3, _point4);

            TrackClass.getInstance();
            // The single mouth anchor is group 8 index 2 reflected through group 2 index 1.
            float[] piDes_5 = TrackClass.GetFPPos(8, 2);
            TrackClass.getInstance();
            float[] piDes_6 = TrackClass.GetFPPos(2, 1);

            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if (!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else {
                _iPointY5 = 1.0f - _iPointY5;
            }
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if (!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else {
                _iPointY6 = 1.0f - _iPointY6;
            }

            PointF _point5 = new PointF(_iPointX5, _iPointY5);
            PointF _point6 = new PointF(_iPointX6, _iPointY6);
            PointF _pointCenter3 = getNewExtensionPointWithPoint1(_point5, _point6);


            // Each of the three anchors is swapped after reflection, in the same way as every
            // other output point.
            PointF _pointLeftCheek = new PointF(_pointCenter1.y, _pointCenter1.x);
            PointF _pointRightCheek = new PointF(_pointCenter2.y, _pointCenter2.x);
            PointF _pointMouth = new PointF(_pointCenter3.y, _pointCenter3.x);


            clashFace.setpointLeftCheek(_pointLeftCheek);
            clashFace.setpointRightCheek(_pointRightCheek);
            clashFace.setpointMouth(_pointMouth);


            // The cheeks and mouth share radius 0.072. The cheek scale is -0.2 and the mouth scale
            // is 0.28.
            clashFace.setfLeftCheekRadius(0.072f);
            clashFace.setfLeftCheekScale(-0.2f);
            clashFace.setfRightCheekRadius(0.072f);
            clashFace.setfRightCheekScale(-0.2f);
            clashFace.setfMouthRadius(0.072f);
            clashFace.setfMouthScale(0.28f);


        }
        return clashFace;
    }

    //UFO脸
    public UFOFace getUFOFaceWithFaceTrackingData(){

        // Always returned non-null, and unpopulated without tracker data.
        UFOFace uFOFace=new UFOFace();
        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1, _iPointY1, _iPointX2, _iPointY2, _iPointX3, _iPointY3, _iPointX4, _iPointY4, _iPointX5, _iPointY5, _iPointX6, _iPointY6, _iPointX7, _iPointY7, _iPointX8, _iPointY8, _iPointX9, _iPointY9, _iPointX10, _iPointY10;
            TrackClass.getInstance();
            // This uses the same two reflections that getClashFaceWithFaceTrackingData uses for
            // its cheeks, but here they become the mouth corners.
            float[] piDes_1 = TrackClass.GetFPPos(9, 2);
            TrackClass.getInstance();
            float[] piDes_2 = TrackClass.GetFPPos(8, 3);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if (!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else {
                _iPointY1 = 1.0f - _iPointY1;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if (!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else {
                _iPointY2 = 1.0f - _iPointY2;
            }

            PointF _point1 = new PointF(_iPointX1, _iPointY1);
            PointF _point2 = new PointF(_iPointX2, _iPointY2);
            PointF _pointCenter1 = getNewExtensionPointWithPoint1(_point1, _point2);

            TrackClass.getInstance();
            float[] piDes_3 = TrackClass.GetFPPos(9, 1);
            TrackClass.getInstance();
            float[] piDes_4 = TrackClass.GetFPPos(8, 4);

            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if (!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else {
                _iPointY3 = 1.0f - _iPointY3;
            }
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if (!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else {
                _iPointY4 = 1.0f - _iPointY4;
            }

            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _pointCenter2 = getNewExtensionPointWithPoint1(_point3, _point4);

            TrackClass.getInstance();
            // The cheek anchors both reflect group 9 index 15: through group 4 index 5 for the
            // left, and through group 4 index 6 for the right.
            float[] piDes_5 = TrackClass.GetFPPos(9, 15);
            TrackClass.getInstance();
            float[] piDes_6 = TrackClass.GetFPPos(4, 5);

            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if (!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else {
                _iPointY5 = 1.0f - _iPointY5;
            }
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if (!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else {
                _iPointY6 = 1.0f - _iPointY6;
            }

            PointF _point5 = new PointF(_iPointX5, _iPointY5);
            PointF _point6 = new PointF(_iPointX6, _iPointY6);
            PointF _pointCenter3 = getNewExtensionPointWithPoint1(_point5, _point6);


            TrackClass.getInstance();
            float[] piDes_7 = TrackClass.GetFPPos(9, 15);
            TrackClass.getInstance();
            float[] piDes_8 = TrackClass.GetFPPos(4, 6);

            _iPointX7 = piDes_7[0];
            _iPointY7 = piDes_7[1];
            if (!appcs.isBackCamera)
                _iPointX7 = 1.0f - _iPointX7;
            else {
                _iPointY7 = 1.0f - _iPointY7;
            }
            _iPointX8 = piDes_8[0];
            _iPointY8 = piDes_8[1];
            if (!appcs.isBackCamera)
                _iPointX8 = 1.0f - _iPointX8;
            else {
                _iPointY8 = 1.0f - _iPointY8;
            }

            PointF _point7 = new PointF(_iPointX7, _iPointY7);
            PointF _point8 = new PointF(_iPointX8, _iPointY8);
            PointF _pointCenter4 = getNewExtensionPointWithPoint1(_point7, _point8);


            // The centre-to-feature mapping here is: 1 and 2 are the mouth corners, 3 and 4 are
            // the cheeks.
            PointF _pointMouthLeft = new PointF(_pointCenter1.y, _pointCenter1.x);
            PointF _pointMouthRight = new PointF(_pointCenter2.y, _pointCenter2.x);
            PointF _pointLeftCheek= new PointF(_pointCenter3.y, _pointCenter3.x);
            PointF _pointRightcheek = new PointF(_pointCenter4.y, _pointCenter4.x);


            //眼睛变形参数
            TrackClass.getInstance();
            // The eye pairing matches getOnlyWithFaceParam, with index 5 as left and index 6 as
            // right.
            float[] piDes_9=TrackClass.GetFPPos(3,5);
            TrackClass.getInstance();
            float[] piDes_10=TrackClass.GetFPPos(3,6);

            _iPointX9 = piDes_9[0];
            _iPointY9 = piDes_9[1];
            if(!appcs.isBackCamera)
                _iPointX9 = 1.0f - _iPointX9;
            else{
                _iPointY9 = 1.0f - _iPointY9 ;
            }
            _iPointX10 = piDes_10[0];
            _iPointY10 = piDes_10[1];
            if(!appcs.isBackCamera)
                _iPointX10 = 1.0f - _iPointX10;
            else{
                _iPointY10 = 1.0f - _iPointY10 ;
            }

            PointF _pointLeftEye = new PointF(_iPointY9, _iPointX9);
            PointF _pointRightEye = new PointF(_iPointY10, _iPointX10);


            uFOFace.setpointMouthLeft(_pointMouthLeft);
            uFOFace.setpointMouthRight(_pointMouthRight);
            uFOFace.setpointLeftCheek(_pointLeftCheek);
            uFOFace.setpointRightCheek(_pointRightcheek);
            uFOFace.setpointLeftEye(_pointLeftEye);
            uFOFace.setpointRightEye(_pointRightEye);


            // The cheeks and mouth corners share radius 0.14375. The eyes use 0.03.
            uFOFace.setfLeftCheekRadius(0.14375f);
            uFOFace.setfRightCheekRadius(0.14375f);
            uFOFace.setfMouthLeftRadius(0.14375f);
            uFOFace.setfMouthRightRadius(0.14375f);
            uFOFace.setfLeftEyeRadius(0.03f);
            uFOFace.setfRightEyeRadius(0.03f);

            // The cheeks shrink-sign (-0.2), while the mouth corners (0.3) and eyes (0.25) are
            // positive.
            uFOFace.setfLeftCheekScale(-0.2f);
            uFOFace.setfRightCheekScale(-0.2f);
            uFOFace.setfMouthLeftScale(0.3f);
            uFOFace.setfMouthRightScale(0.3f);
            uFOFace.setfLeftEyeScale(0.25f);
            uFOFace.setfRightEyeScale(0.25f);


        }
        return  uFOFace;
    }

    //地灵脸

      public DeformAllFace getGnomeFaceWithFaceTrackingData() {


        // The same DeformAllFace type is returned by getHuskyFaceWithFaceTrackingData. The two
        // differ only in which setters they call and the values they pass.
        DeformAllFace  gnomeFace =new DeformAllFace();

        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1, _iPointY1, _iPointX2, _iPointY2, _iPointX3, _iPointY3, _iPointX4, _iPointY4, _iPointX5, _iPointY5, _iPointX6, _iPointY6, _iPointX7, _iPointY7, _iPointX8, _iPointY8, _iPointX9, _iPointY9, _iPointX10, _iPointY10;

            TrackClass.getInstance();
            // Mouth-left is group 9 index 2 reflected through group 5 index 2. Mouth-right, below,
            // is group 9 index 1 reflected through group 5 index 1.
            float[] piDes_1 = TrackClass.GetFPPos(9, 2);
            TrackClass.getInstance();
            float[] piDes_2 = TrackClass.GetFPPos(5, 2);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if (!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else {
                _iPointY1 = 1.0f - _iPointY1;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if (!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else {
                _iPointY2 = 1.0f - _iPointY2;
            }

            PointF _point1 = new PointF(_iPointX1, _iPointY1);
            PointF _point2 = new PointF(_iPointX2, _iPointY2);
            PointF _pointCenter1 = getNewExtensionPointWithPoint1(_point1, _point2);

            TrackClass.getInstance();
            float[] piDes_3 = TrackClass.GetFPPos(9, 1);
            TrackClass.getInstance();
            float[] piDes_4 = TrackClass.GetFPPos(5, 1);

            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if (!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else {
                _iPointY3 = 1.0f - _iPointY3;
            }
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if (!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else {
                _iPointY4 = 1.0f - _iPointY4;
            }

            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _pointCenter2 = getNewExtensionPointWithPoint1(_point3, _point4);


            TrackClass.getInstance();
            // The left cheek reflects group 9 index 1 through group 9 index 2, so both inputs come
            // from the same group. The right cheek reflects group 8 index 2 through group 2 index
            // 1.
            float[] piDes_5 = TrackClass.GetFPPos(9, 1);
            TrackClass.getInstance();
            float[] piDes_6 = TrackClass.GetFPPos(9, 2);

            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if (!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else {
                _iPointY5 = 1.0f - _iPointY5;
            }
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if (!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else {
                _iPointY6 = 1.0f - _iPointY6;
            }

            PointF _point5 = new PointF(_iPointX5, _iPointY5);
            PointF _point6 = new PointF(_iPointX6, _iPointY6);
            PointF _pointCenter3 = getNewExtensionPointWithPoint1(_point5, _point6);

            TrackClass.getInstance();
            float[] piDes_7 = TrackClass.GetFPPos(8, 2);
            TrackClass.getInstance();
            float[] piDes_8 = TrackClass.GetFPPos(2, 1);

            _iPointX7 = piDes_7[0];
            _iPointY7 = piDes_7[1];
            if (!appcs.isBackCamera)
                _iPointX7 = 1.0f - _iPointX7;
            else {
                _iPointY7 = 1.0f - _iPointY7;
            }
            _iPointX8 = piDes_8[0];
            _iPointY8 = piDes_8[1];
            if (!appcs.isBackCamera)
                _iPointX8 = 1.0f - _iPointX8;
            else {
                _iPointY8 = 1.0f - _iPointY8;
            }

            PointF _point7 = new PointF(_iPointX7, _iPointY7);
            PointF _point8 = new PointF(_iPointX8, _iPointY8);
            PointF _pointCenter4 = getNewExtensionPointWithPoint1(_point7, _point8);


            // Centres 1 and 2 feed the mouth corners, and centres 3 and 4 feed the cheeks.
            PointF _pointMouthLeft = new PointF(_pointCenter1.y, _pointCenter1.x);
            PointF _pointMouthRight = new PointF(_pointCenter2.y, _pointCenter2.x);
            PointF _pointLeftCheek= new PointF(_pointCenter3.y, _pointCenter3.x);
            PointF _pointRightcheek = new PointF(_pointCenter4.y, _pointCenter4.x);


            //眼睛变形参数
            TrackClass.getInstance();
            float[] piDes_9=TrackClass.GetFPPos(3,5);
            TrackClass.getInstance();
            float[] piDes_10=TrackClass.GetFPPos(3,6);

            _iPointX9 = piDes_9[0];
            _iPointY9 = piDes_9[1];
            if(!appcs.isBackCamera)
                _iPointX9 = 1.0f - _iPointX9;
            else{
                _iPointY9 = 1.0f - _iPointY9 ;
            }
            _iPointX10 = piDes_10[0];
            _iPointY10 = piDes_10[1];
            if(!appcs.isBackCamera)
                _iPointX10 = 1.0f - _iPointX10;
            else{
                _iPointY10 = 1.0f - _iPointY10 ;
            }

            PointF _pointLeftEye = new PointF(_iPointY9, _iPointX9);
            PointF _pointRightEye = new PointF(_iPointY10, _iPointX10);

              gnomeFace.setpointMouthLeft(_pointMouthLeft);
              gnomeFace.setpointMouthRight(_pointMouthRight);
              gnomeFace.setpointLeftCheek(_pointLeftCheek);
              gnomeFace.setpointRightCheek(_pointRightcheek);
              gnomeFace.setpointLeftEye(_pointLeftEye);
              gnomeFace.setpointRightEye(_pointRightEye);


              // The cheek radius (0.0475) is under half the mouth-corner radius (0.1).
              gnomeFace.setfLeftCheekRadius(0.0475f);
              gnomeFace.setfRightCheekRadius(0.0475f);
              gnomeFace.setfMouthLeftRadius(0.1f);
              gnomeFace.setfMouthRightRadius(0.1f);
              gnomeFace.setfLeftEyeRadius(0.023f);
              gnomeFace.setfRightEyeRadius(0.023f);

              // The cheeks are negative (-0.2), the mouth corners are 0.2, and the eyes are 0.3.
              gnomeFace.setfLeftCheekScale(-0.2f);
              gnomeFace.setfRightCheekScale(-0.2f);
              gnomeFace.setfMouthLeftScale(0.2f);
              gnomeFace.setfMouthRightScale(0.2f);
              gnomeFace.setfLeftEyeScale(0.3f);
              gnomeFace.setfRightEyeScale(0.3f);

        }
        return gnomeFace;

    }



    //哈士奇脸
    public DeformAllFace getHuskyFaceWithFaceTrackingData(){


        // This is a new object on every call, despite the local name. It is returned even when the
        // tracker has no data.
        DeformAllFace  gnomeFace =new DeformAllFace();

        if (!TrackClass.getInstance().DataIsNuLL()) {
            float _iPointX1, _iPointY1, _iPointX2, _iPointY2, _iPointX3, _iPointY3, _iPointX4, _iPointY4, _iPointX5, _iPointY5, _iPointX6, _iPointY6;


            //眼睛变形参数
            TrackClass.getInstance();
            // The eyes are read first here, with index 5 as left and index 6 as right.
            float[] piDes_1=TrackClass.GetFPPos(3,5);
            TrackClass.getInstance();
            float[] piDes_2=TrackClass.GetFPPos(3,6);

            _iPointX1 = piDes_1[0];
            _iPointY1 = piDes_1[1];
            if(!appcs.isBackCamera)
                _iPointX1 = 1.0f - _iPointX1;
            else{
                _iPointY1 = 1.0f - _iPointY1 ;
            }
            _iPointX2 = piDes_2[0];
            _iPointY2 = piDes_2[1];
            if(!appcs.isBackCamera)
                _iPointX2 = 1.0f - _iPointX2;
            else{
                _iPointY2 = 1.0f - _iPointY2 ;
            }

            PointF _pointLeftEye = new PointF(_iPointY1, _iPointX1);
            PointF _pointRightEye = new PointF(_iPointY2, _iPointX2);

            TrackClass.getInstance();
            // The mouth-left anchor is group 9 index 15 reflected through group 5 index 2.
            // Mouth-right reflects the same landmark through group 5 index 1.
            float[] piDes_3 = TrackClass.GetFPPos(9, 15);
            TrackClass.getInstance();
            float[] piDes_4 = TrackClass.GetFPPos(5, 2);

            _iPointX3 = piDes_3[0];
            _iPointY3 = piDes_3[1];
            if (!appcs.isBackCamera)
                _iPointX3 = 1.0f - _iPointX3;
            else {
                _iPointY3 = 1.0f - _iPointY3;
            }
            _iPointX4 = piDes_4[0];
            _iPointY4 = piDes_4[1];
            if (!appcs.isBackCamera)
                _iPointX4 = 1.0f - _iPointX4;
            else {
                _iPointY4 = 1.0f - _iPointY4;
            }

            PointF _point3 = new PointF(_iPointX3, _iPointY3);
            PointF _point4 = new PointF(_iPointX4, _iPointY4);
            PointF _pointCenter2 = getNewExtensionPointWithPoint1(_point3, _point4);


            TrackClass.getInstance();
            float[] piDes_5 = TrackClass.GetFPPos(9, 15);
            TrackClass.getInstance();
            float[] piDes_6 = TrackClass.GetFPPos(5, 1);

            _iPointX5 = piDes_5[0];
            _iPointY5 = piDes_5[1];
            if (!appcs.isBackCamera)
                _iPointX5 = 1.0f - _iPointX5;
            else {
                _iPointY5 = 1.0f - _iPointY5;
            }
            _iPointX6 = piDes_6[0];
            _iPointY6 = piDes_6[1];
            if (!appcs.isBackCamera)
                _iPointX6 = 1.0f - _iPointX6;
            else {
                _iPointY6 = 1.0f - _iPointY6;
            }

            PointF _point5 = new PointF(_iPointX5, _iPointY5);
            PointF _point6 = new PointF(_iPointX6, _iPointY6);
            PointF _pointCenter3 = getNewExtensionPointWithPoint1(_point5, _point6);


            // Only the mouth corners and eyes are set. No cheek setter is called, so the cheek
            // fields keep whatever DeformAllFace starts with.
            PointF _pointMouthLeft = new PointF(_pointCenter2.y, _pointCenter2.x);
            PointF _pointMouthRight = new PointF(_pointCenter3.y, _pointCenter3.x);

            gnomeFace.setpointMouthLeft(_pointMouthLeft);
            gnomeFace.setpointMouthRight(_pointMouthRight);
            gnomeFace.setpointLeftEye(_pointLeftEye);
            gnomeFace.setpointRightEye(_pointRightEye);


            // The mouth corners use radius 0.09 and scale 0.25. The eyes use 0.023 and 0.3.
            gnomeFace.setfMouthLeftRadius(0.09f);
            gnomeFace.setfMouthRightRadius(0.09f);
            gnomeFace.setfLeftEyeRadius(0.023f);
            gnomeFace.setfRightEyeRadius(0.023f);

            gnomeFace.setfMouthLeftScale(0.25f);
            gnomeFace.setfMouthRightScale(0.25f);
            gnomeFace.setfLeftEyeScale(0.3f);
            gnomeFace.setfRightEyeScale(0.3f);

        }
        return gnomeFace;

    }

    /**
     * Returns a new point whose y is measured from appcs.screenHeight. The input point is left
     * unchanged. Example: with screenHeight 1920, (100, 300) becomes (100, 1620).
     */
    private PointF gety(PointF point){

        PointF p=new PointF();
        p.x = point.x;
        p.y = point.y ;

        p.y =  appcs.screenHeight - point.y;
        return p;
    }



    /**
     * This is a point reflection of _point1 through _point2, computed per axis as 2 × p2 − p1, so
     * _point2 ends up midway between _point1 and the result. Example: (0.4, 0.5) through (0.5,
     * 0.6) gives (0.6, 0.7). Swapping the arguments reflects the pivot instead, so call sites
     * depend on this order.
     */
    private PointF getNewExtensionPointWithPoint1(PointF _point1, PointF _point2) {
        //以点2为中心，求点1的对称点

        float _fX1 = _point1.x;
        float _fY1 = _point1.y;
        float _fX2 = _point2.x;
        float _fY2 = _point2.y;

        // Example for x alone: with _fX2 0.5 and _fX1 0.4, the result is 1.0 − 0.4 = 0.6. Results
        // can fall outside the unit range when the pivot lies near an edge.
        float _fExtX = _fX2 * 2 - _fX1;
        float _fExtY = _fY2 * 2 - _fY1;
        return new PointF(_fExtX, _fExtY);

    }
    /**
     * Averages the two points per axis, and the argument order does not matter. Example: (0.2,
     * 0.6) and (0.4, 0.8) give (0.3, 0.7).
     */
    private PointF getNewCenterPointWithPoint1(PointF _point1, PointF _point2) {
        //求两点的中点

        float _fX1 = _point1.x;
        float _fY1 = _point1.y;
        float _fX2 = _point2.x;
        float _fY2 = _point2.y;

        float _fCenterX = (_fX1 + _fX2) / 2;
        float _fCenterY = (_fY1 + _fY2) / 2;

        return new PointF(_fCenterX, _fCenterY);

    }

    //获取中心点位置
    private PointF getPoint14(PointF[] points){
        // Returns the midpoint of points[13] and points[15], written as p13 − (p13 − p15) / 2. The
        // array needs at least 16 entries, or the indexing throws ArrayIndexOutOfBoundsException.
        // Example: x values 10 and 20 give 10 − (−10) / 2 = 15.
        int pointindex = 13;
        int pointindex1 = 15;

        PointF pointcenter = new PointF();

        pointcenter.x = points[pointindex].x - (points[pointindex].x - points[pointindex1].x)/2;
        pointcenter.y = points[pointindex].y - (points[pointindex].y - points[pointindex1].y)/2;

        return  pointcenter;


    }


}
