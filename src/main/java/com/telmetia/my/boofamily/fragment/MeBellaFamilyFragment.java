/*
 * Shows an animated logo that loops an idle sequence from a raw resource and, when tapped, plays a
 * one-shot sequence once before going back to the idle loop. onCreateView inflates and binds the
 * layout, then onViewCreated starts the idle loop and installs the click handler. The isshowBoo
 * flag is the only shared state: landTwoStart clears it, the one-shot's finish callback sets it
 * again, and onStart and onStop force it back to true, so taps are ignored only while the one-shot
 * is playing.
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

public class MeBellaFamilyFragment extends BaseFragment {

    @BindView(R.id.boofamily_view)
    LinearLayout boofamilyView;

    @BindView(R.id.ip_logo_bella)
    AnimationImageView ipLogoBella;


    /**
     * Gate for taps: false from the start of landTwoStart until its finish callback runs, true
     * otherwise.
     */
    private boolean isshowBoo = true;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_bella_ip, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must run after binding, because initView reads ipLogoBella.
        initView();

    }

    private void initView() {

        showStartAnimation(ipLogoBella);

        ipLogoBella.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps while the one-shot is playing, so repeated taps cannot restart it
                // halfway.
                if (isshowBoo) {
                    landTwoStart(ipLogoBella);
                }
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the gate each time the fragment starts, so taps work again even if a one-shot
        // was cut short before its finish callback ran.
        isshowBoo = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isshowBoo = true;
    }

    private void showStartAnimation(AnimationImageView ipLogoBella) {
        InputStream is = getResources().openRawResource(R.raw.bella_m);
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
        ipLogoBella.setImageDrawable(drawable);
    }


    private void landTwoStart(final AnimationImageView ipLogoBoo) {
        // Cleared before the new drawable is set, so a second tap during playback is ignored.
        isshowBoo = false;
        InputStream is = getResources().openRawResource(R.raw.bella_b);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        drawable.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {

            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                //播放结束后会调用该方法，可以在该方法中重新播放
                isshowBoo = true;
                // Uses the bound field rather than the parameter; from the click handler both are
                // the same view.
                showStartAnimation(ipLogoBella);
            }

        });
        ipLogoBoo.setImageDrawable(drawable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
