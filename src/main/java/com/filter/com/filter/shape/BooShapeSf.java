/*
 * Turns a numbered face-deformation preset into parameters for the shared bulge filter held in
 * appcs.mAdjustFilterBack. A caller gets the single instance from getInstance and then calls
 * setShape with a preset number and a scale factor. setShape asks a fresh FaceDeformationMode for
 * that preset's object. It then writes centres, radii, strengths and, for most presets,
 * width-to-height ratios into numbered filter slots, with radii and most strengths multiplied by
 * the scale. The only shared state is that static filter object, so the latest call sets every
 * slot it writes.
 */
package com.filter.com.filter.shape;

import android.content.Context;

import com.norsavik.customfilter.appcs;

/**
 * Instances hold no fields of their own. Every effect of setShape lands on the static
 * appcs.mAdjustFilterBack, so any two instances drive the same filter.
 */
public class BooShapeSf {
    /**
     * Stays null until the first getInstance call, then keeps the object created there.
     */
    private static BooShapeSf mBooShapeSf=null;
    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static BooShapeSf getInstance(Context context){
        if (mBooShapeSf==null){
            mBooShapeSf=new BooShapeSf();
        }
        return mBooShapeSf;
    }
    /**
     * Needs no setup, so setShape can be called right after construction.
     */
    public BooShapeSf(){

    }
    /**
     * Picks a preset by selectIndex from 1 to 12. Any other value, including 0 or a negative
     * number, matches no branch and writes nothing. scale multiplies each radius and, in every
     * branch except 6, each strength; no branch scales the aspect ratios. For example, a preset
     * radius of 0.2 at scale 1.5 becomes 0.3. A scale of 0 writes zero radii and strengths, and a
     * negative scale flips their sign.
     */
    public void setShape(int selectIndex, float scale){
        // A new FaceDeformationMode is built on each call, and nothing from it is kept once the
        // method returns.
        FaceDeformationMode objFaceDeformationMode = new FaceDeformationMode();
        // Preset 1, eyes only: the left eye goes to slot 2 and the right eye to the unnumbered
        // slot. This branch writes no aspect ratio.
        if (selectIndex == 1) {
            OnlyTwoEyes objOnlyTwoEyes = new OnlyTwoEyes();
            // Only the object returned here is read. If the getter returns null, the first getter
            // call below throws NullPointerException before any slot is written.
            objOnlyTwoEyes = objFaceDeformationMode.getOnlyWithFaceParam();
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objOnlyTwoEyes.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objOnlyTwoEyes.getpointRightEye());
            // Worked example: a left-eye radius of 0.08 at scale 2 is written to slot 2 as 0.16.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objOnlyTwoEyes.getfLeftEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objOnlyTwoEyes.getfRightEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objOnlyTwoEyes.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objOnlyTwoEyes.getfRightEyeScale()*scale);
        } else if (selectIndex == 2) {
            // Preset 2 fills slots 4, 3, 1 and the unnumbered slot with cheeks and eyes; this
            // branch does not write slot 2.
            SuperMan objSuperMan = new SuperMan();
            objSuperMan = objFaceDeformationMode.getSuperManWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter4(objSuperMan.getpointLeftCheek());
            // Slots are paired by number across all four setter groups, so slot 3 gets the left
            // eye's centre, radius, strength and ratio.
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objSuperMan.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objSuperMan.getpointRightCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objSuperMan.getpointRightEye());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius4(objSuperMan.getfLeftCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objSuperMan.getfLeftEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objSuperMan.getfRightCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objSuperMan.getfRightEyeRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale4(objSuperMan.getfLeftCheekScale()*scale);
            // Each strength is the preset value times scale, so at scale 0.5 a strength of 0.4
            // becomes 0.2.
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objSuperMan.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objSuperMan.getfRightCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objSuperMan.getfRightEyeScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation4(objSuperMan.getfAspectRatio());
            // The same getfAspectRatio value goes to all four slots, unscaled, so changing scale
            // leaves the ratio of every slot as the preset gives it.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(objSuperMan.getfAspectRatio());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(objSuperMan.getfAspectRatio());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(objSuperMan.getfAspectRatio());
        }//End if (selectIndex == 2)
        else if (selectIndex == 3) {
            // Preset 3, mouth only: the centre goes to the unnumbered slot, the left corner to
            // slot 1 and the right corner to slot 2.
            AoBaMa objAoBaMa = new AoBaMa();
            objAoBaMa = objFaceDeformationMode.getAoBaMaWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objAoBaMa.getpointMouthRight());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objAoBaMa.getpointMouthLeft());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objAoBaMa.getpointMouth());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objAoBaMa.getfMouthRightRadius()*scale);
            // The left corner's radius goes to slot 1, matching the slot its centre was written to
            // above.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objAoBaMa.getfMouthLeftRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objAoBaMa.getfMouthRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objAoBaMa.getfMouthRightScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objAoBaMa.getfMouthLeftScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objAoBaMa.getfMouthScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(objAoBaMa.getfAspectRatio());
            // The ratios come from three separate getters, so the mouth centre and each corner can
            // each have their own ratio.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(objAoBaMa.getfAspectRatio1());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(objAoBaMa.getAspectRatio2());
        }//End if (selectIndex == 3)
        else if (selectIndex == 4) {
            // Preset 4 fills five slots, from 4 down to the unnumbered one. The eyes go to 4 and
            // 3, the mouth corners to 2 and 1, and the mouth centre to the unnumbered slot.
            Awkward objAwkward = new Awkward();
            objAwkward = objFaceDeformationMode.getAwkwardWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter4(objAwkward.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objAwkward.getpointRightEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objAwkward.getpointMouthRight());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objAwkward.getpointMouthLeft());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objAwkward.getpointMouth());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius4(objAwkward.getfLeftEyeRadius()*scale);
            // The right eye's radius goes to slot 3, matching the slot that holds its centre.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objAwkward.getfRightEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objAwkward.getfMouthRightRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objAwkward.getfMouthLeftRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objAwkward.getfMouthRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale4(objAwkward.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objAwkward.getfRightEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objAwkward.getfMouthRightScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objAwkward.getfMouthLeftScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objAwkward.getfMouthScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(objAwkward.getfAspectRatio());
            // Each of the five slots gets its own preset ratio, paired by slot number with the
            // centre written above.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(objAwkward.getfAspectRatio1());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(objAwkward.getAspectRatio2());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(objAwkward.getfAspectRatio3());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation4(objAwkward.getAspectRatio4());
        }//End if (selectIndex == 4)
        else if (selectIndex == 5) {
            // Preset 5 uses the same slots as preset 2: cheeks in 4 and 1, eyes in 3 and the
            // unnumbered slot. Its ratios are fixed values rather than preset ones.
            FatMouse objFatMouse = new FatMouse();
            objFatMouse = objFaceDeformationMode.getFatMouseWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter4(objFatMouse.getpointLeftCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objFatMouse.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objFatMouse.getpointRightCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objFatMouse.getpointRightEye());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius4(objFatMouse.getfLeftCheekRadius()*scale);
            // Radii and strengths still come from the preset times scale. Only the ratios below
            // ignore the preset.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objFatMouse.getfLeftEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objFatMouse.getfRightCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objFatMouse.getfRightEyeRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale4(objFatMouse.getfLeftCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objFatMouse.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objFatMouse.getfRightCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objFatMouse.getfRightEyeScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation4(9.0f / 16.0f);
            // 9.0f / 16.0f evaluates to 0.5625, and that value goes to all four slots whatever the
            // preset holds.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(9.0f / 16.0f);
        }//End if (selectIndex == 5)
        else if (selectIndex == 6) {
            // Preset 6 places one bulge on the mouth, in slot 2. Only the radius is multiplied by
            // scale; the strength is written as the preset gives it. So at scale 2, a radius of
            // 0.1 becomes 0.2 while a strength of 0.3 stays 0.3.
            BigMouth objBigMouth = new BigMouth();
            objBigMouth = objFaceDeformationMode.getBigMouthWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objBigMouth.getpointMouth());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objBigMouth.getfMouthRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objBigMouth.getfMouthScale());
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(objBigMouth.getfAspectRatio());
        }//End if (selectIndex == 6)
        else if (selectIndex == 7) {
            // Preset 7, cheeks only: the left cheek goes to slot 2 and the right cheek to slot 1,
            // both with the single preset ratio.
            SillyFace objSillyFace = new SillyFace();
            objSillyFace = objFaceDeformationMode.getSillyFaceWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objSillyFace.getpointLeftCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objSillyFace.getpointRightCheek());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objSillyFace.getfLeftCheekRadius()*scale);
            // The right cheek's radius goes to slot 1, matching the centre written just above.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objSillyFace.getfRightCheekRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objSillyFace.getfLeftCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objSillyFace.getfRightCheekScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(objSillyFace.getfAspectRatio());
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(objSillyFace.getfAspectRatio());
        }//End if (selectIndex == 7)
        else if (selectIndex == 8) {
            // Preset 8 puts the cheeks in slots 4 and 3 and the mouth sides in 2 and 1; this
            // branch does not write the unnumbered slot.
            DevilFace objDevilFace = new DevilFace();
            objDevilFace = objFaceDeformationMode.getDevilFaceWithFaceParam();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter4(objDevilFace.getpointLeftCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objDevilFace.getpointRightCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objDevilFace.getpointLeftMouth());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objDevilFace.getpointRightMouth());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius4(objDevilFace.getfLeftCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objDevilFace.getfRightCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objDevilFace.getfLeftMouthRadius()*scale);
            // The right mouth side's radius goes to slot 1, the same slot as its centre.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objDevilFace.getfRightMouthRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale4(objDevilFace.getfLeftCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objDevilFace.getfRightCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objDevilFace.getfLeftMouthScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objDevilFace.getfRightMouthScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation4(1.0f);
            // Every ratio in this branch is fixed at 1.0, meaning equal width and height for all
            // four slots.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(1.0f);
        }// End if (selectIndex == 8)
        else if (selectIndex == 9) {
            ClashFace objClashFace = new ClashFace();
            // Preset 9 uses three slots: left cheek in 3, right cheek in 2 and mouth in 1. The
            // unnumbered slot is not written.
            objClashFace = objFaceDeformationMode.getClashFaceWithFaceTrackingData();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objClashFace.getpointLeftCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objClashFace.getpointRightCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objClashFace.getpointMouth());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objClashFace.getfLeftCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objClashFace.getfRightCheekRadius()*scale);
            // The mouth radius goes to slot 1, paired with the mouth centre written above.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objClashFace.getfMouthRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objClashFace.getfRightCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objClashFace.getfLeftCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objClashFace.getfMouthScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(9.0f / 16.0f);
            // All three slots take the fixed ratio 9/16, which is 0.5625, rather than a preset
            // value.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(9.0f / 16.0f);
        }//End if (selectIndex == 9)
        else if (selectIndex == 10) {
            UFOFace objUFOFace = new UFOFace();
            // Preset 10 writes all six slots, from 5 down to the unnumbered one. The cheeks go to
            // 5 and 4, the mouth corners to 3 and 2, and the eyes to 1 and the unnumbered slot.
            objUFOFace = objFaceDeformationMode.getUFOFaceWithFaceTrackingData();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter5(objUFOFace.getpointLeftCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter4(objUFOFace.getpointRightCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objUFOFace.getpointMouthLeft());
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objUFOFace.getpointMouthRight());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objUFOFace.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objUFOFace.getpointRightEye());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius5(objUFOFace.getfLeftCheekRadius()*scale);
            // The right cheek's radius goes to slot 4, matching its centre.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius4(objUFOFace.getfRightCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objUFOFace.getfMouthLeftRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objUFOFace.getfMouthRightRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objUFOFace.getfLeftEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objUFOFace.getfRightEyeRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale5(objUFOFace.getfLeftCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale4(objUFOFace.getfRightCheekScale()*scale);
            // The mouth-corner strengths go to slots 3 and 2, each scaled like the radii above.
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objUFOFace.getfMouthLeftScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objUFOFace.getfMouthRightScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objUFOFace.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objUFOFace.getfRightEyeScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation5(9.0f / 16.0f);
            // The cheek and eye slots get 9/16, or 0.5625, while the two mouth-corner slots get
            // 1.0.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation4(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(9.0f / 16.0f);
        }//End if (selectIndex == 10)
        else if (selectIndex == 11) {
            DeformAllFace objGnomeFace = new DeformAllFace();
            // Preset 11 uses the same six-slot layout as preset 10, filled from a DeformAllFace
            // object.
            objGnomeFace = objFaceDeformationMode.getGnomeFaceWithFaceTrackingData();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter5(objGnomeFace.getpointLeftCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter4(objGnomeFace.getpointRightCheek());
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objGnomeFace.getpointMouthLeft());
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objGnomeFace.getpointMouthRight());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objGnomeFace.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objGnomeFace.getpointRightEye());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius5(objGnomeFace.getfLeftCheekRadius()*scale);
            // Each radius is the preset value times scale, written to the slot of the matching
            // centre.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius4(objGnomeFace.getfRightCheekRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objGnomeFace.getfMouthLeftRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objGnomeFace.getfMouthRightRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objGnomeFace.getfLeftEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objGnomeFace.getfRightEyeRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale5(objGnomeFace.getfLeftCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale4(objGnomeFace.getfRightCheekScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objGnomeFace.getfMouthLeftScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objGnomeFace.getfMouthRightScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objGnomeFace.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objGnomeFace.getfRightEyeScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation5(1.0f);
            // The ratios differ from preset 10 only for the cheek slots 5 and 4, which get 1.0
            // here instead of 9/16. The mouth corners stay at 1.0 and the eyes at 9/16.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation4(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(9.0f / 16.0f);
        }//End if (selectIndex == 11)
        else if(selectIndex == 12){
            DeformAllFace objDogFace = new DeformAllFace();
            // Preset 12 reads the same DeformAllFace type as preset 11 but from a different
            // getter, and fills only four slots. The mouth corners go to 3 and 2, and the eyes to
            // 1 and the unnumbered slot; this branch does not write the cheek slots 4 and 5.
            objDogFace = objFaceDeformationMode.getHuskyFaceWithFaceTrackingData();
            //设置BulgeFilter的中心点
            appcs.mAdjustFilterBack.setBulgeFilterCenter3(objDogFace.getpointMouthLeft());
            appcs.mAdjustFilterBack.setBulgeFilterCenter2(objDogFace.getpointMouthRight());
            appcs.mAdjustFilterBack.setBulgeFilterCenter1(objDogFace.getpointLeftEye());
            appcs.mAdjustFilterBack.setBulgeFilterCenter(objDogFace.getpointRightEye());
            //设置BulgeFilter的半径
            appcs.mAdjustFilterBack.setBulgeFiltertRadius3(objDogFace.getfMouthLeftRadius()*scale);
            // Each radius goes to the slot number of the centre written above, scaled like the
            // strengths below.
            appcs.mAdjustFilterBack.setBulgeFiltertRadius2(objDogFace.getfMouthRightRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius1(objDogFace.getfLeftEyeRadius()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertRadius(objDogFace.getfRightEyeRadius()*scale);
            //设置BulgeFilter的强度
            appcs.mAdjustFilterBack.setBulgeFiltertscale3(objDogFace.getfMouthLeftScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale2(objDogFace.getfMouthRightScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale1(objDogFace.getfLeftEyeScale()*scale);
            appcs.mAdjustFilterBack.setBulgeFiltertscale(objDogFace.getfRightEyeScale()*scale);
            //设置BulgeFilter的宽高比例
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation3(1.0f);
            // The mouth corners get 1.0 and the eyes 9/16, the same ratios preset 11 gives those
            // parts.
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation2(1.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation1(9.0f / 16.0f);
            appcs.mAdjustFilterBack.setBulgeFiltertAspectRation(9.0f / 16.0f);
        }
    }
}
