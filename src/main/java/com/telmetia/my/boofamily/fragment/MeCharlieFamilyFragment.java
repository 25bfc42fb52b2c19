/*
 * Shows an animated logo that loops an idle sequence from a raw resource and, when tapped, plays a
 * one-shot sequence once before going back to the idle loop. onCreateView inflates and binds the
 * layout, then onViewCreated starts the idle loop and attaches the click handler. The isshowBoo
 * flag is the only shared state: landTwoStart clears it, the one-shot's finish callback sets it
 * again, and onStart and onStop reset it to true, so taps are ignored only while the one-shot
 * plays.
 */
package com.telmetia.my.boofamily.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseFragment;
import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;

import java.io.InputStream;

public class MeCharlieFamilyFragment extends BaseFragment {

    @BindView(R.id.boofamily_view)
    LinearLayout boofamilyView;

    @BindView(R.id.ip_logo_charile)
    AnimationImageView ipLogoCharile;


    /**
     * Tap gate: false from the start of landTwoStart until its finish callback, true otherwise.
     */
    private boolean isshowBoo = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_charlie_ip, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must follow binding, since initView reads ipLogoCharile.
        initView();

    }

    private void initView() {

        showStartAnimation(ipLogoCharile);

        ipLogoCharile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps during the one-shot, so it cannot be restarted before it finishes.
                if (isshowBoo) {
                    landTwoStart(ipLogoCharile);
                }
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();
        // Reopens the gate on each start, so taps work again if a one-shot ended without its
        // finish callback.
        isshowBoo = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isshowBoo = true;
    }

    private void showStartAnimation(AnimationImageView ipLogoBoo) {
        InputStream is = getResources().openRawResource(R.raw.charlie_m);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        // Asks for 10000 loops, against a single loop in landTwoStart.
        drawable.setLoopCount(10000);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                //播放结束后会调用该方法，可以在该方法中重新播放
            }
        });
        ipLogoBoo.setImageDrawable(drawable);
    }


    private void landTwoStart(final AnimationImageView ipLogoBoo) {
        // Cleared before the new drawable is set, so a second tap during playback is ignored.
        isshowBoo = false;
        InputStream is = getResources().openRawResource(R.raw.charlie_b);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        drawable.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {

            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                //播放结束后会调用该方法，可以在该方法中重新播放
                isshowBoo = true;
                // Restores the idle loop on the bound field; called from the click handler, this
                // is the same view as the parameter.
                showStartAnimation(ipLogoCharile);
            }

        });
        ipLogoBoo.setImageDrawable(drawable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
