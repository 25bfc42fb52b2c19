/*
 * Shows an animated logo that loops an idle sequence from a raw resource and, on a tap, plays a
 * one-shot sequence once before returning to the idle loop. onCreateView inflates and binds the
 * layout, and onViewCreated starts the idle loop and installs the click handler. The isshowBoo
 * flag is cleared when the one-shot starts, set again in its finish callback, and forced to true
 * in onStart and onStop, so taps are ignored only while the one-shot is playing.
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

public class MeMaxFamilyFragment extends BaseFragment {


    @BindView(R.id.boofamily_view)
    LinearLayout boofamilyView;

    @BindView(R.id.ip_logo_max)
    AnimationImageView ipLogoMax;


    /**
     * True when a tap may start the one-shot; false while landTwoStart's animation plays.
     */
    private boolean isshowBoo = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_max_ip, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must follow binding, since initView reads ipLogoMax.
        initView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the tap gate on each start, even if a one-shot stopped before its finish
        // callback ran.
        isshowBoo = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isshowBoo = true;
    }

    private void initView() {

        showStartAnimation(ipLogoMax);

        ipLogoMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps during the one-shot so it is not restarted partway.
                if (isshowBoo) {
                    landTwoStart(ipLogoMax);
                }
            }
        });


    }

    /**
     * The parameter shadows the ipLogoMax field, so this method works on whatever view it is
     * given.
     */
    private void showStartAnimation(AnimationImageView ipLogoMax) {
        InputStream is = getResources().openRawResource(R.raw.max_m);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        // Requests 10000 loops, while landTwoStart uses one loop before handing back here.
        drawable.setLoopCount(10000);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                //播放结束后会调用该方法，可以在该方法中重新播放
            }
        });
        ipLogoMax.setImageDrawable(drawable);
    }


    private void landTwoStart(final AnimationImageView ipLogoBoo) {
        // Set before the drawable is swapped in, so a tap during playback is dropped.
        isshowBoo = false;
        InputStream is = getResources().openRawResource(R.raw.max_b);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        drawable.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {

            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                //播放结束后会调用该方法，可以在该方法中重新播放
                isshowBoo = true;
                // Restores the idle loop on the bound field; from the click handler that is the
                // same view as the parameter.
                showStartAnimation(ipLogoMax);
            }

        });
        ipLogoBoo.setImageDrawable(drawable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
