/*
 * Shows an animated logo that loops an idle sequence from a raw resource and, on a tap, plays a
 * one-shot sequence once before returning to the idle loop. onCreateView inflates and binds the
 * layout, which also holds a progress bar and a refresh image. onViewCreated then starts the idle
 * loop and wires the click handler. The isshowBoo flag is cleared when the one-shot starts, set
 * again in its finish callback, and forced to true in onStart and onStop, so taps are ignored only
 * during the one-shot.
 */
package com.telmetia.my.boofamily.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.base.BaseFragment;
import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;

import java.io.InputStream;

public class MeBooFamilyFragment extends BaseFragment {


    @BindView(R.id.boofamily_progressbar)
    ProgressBar boofamilyProgressbar;
    @BindView(R.id.image_refresh)
    ImageView imageRefresh;
    @BindView(R.id.ip_logo_boo)
    AnimationImageView ipLogoBoo;


    @BindView(R.id.boofamily_view)
    LinearLayout boofamilyView;



    /**
     * True when a tap may start the one-shot; false while landTwoStart's animation is playing.
     */
    private boolean isshowBoo = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_boofamily_ip, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();

    }

    private void initView() {

        showStartAnimation(ipLogoBoo);



        ipLogoBoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps during the one-shot so it is not restarted before it finishes.
                if (isshowBoo) {
                    landTwoStart(ipLogoBoo);
                }
            }
        });


    }

    private void showStartAnimation(AnimationImageView ipLogoBoo) {
        InputStream is = getResources().openRawResource(R.raw.bobo_m);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        // Requests 10000 loops, while landTwoStart uses one loop so its finish callback can bring
        // this loop back.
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



    @Override
    public void onStart() {
        super.onStart();
        // Reopens the tap gate each time the fragment starts, even if a one-shot stopped before
        // its finish callback ran.
        isshowBoo = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isshowBoo = true;
    }


    /**
     * The parameter shadows the ipLogoBoo field; being final, it is captured by the finish
     * callback, which restores the idle loop on the same view.
     */
    private void landTwoStart(final AnimationImageView ipLogoBoo) {
        // Set before the drawable is swapped in, so a tap during playback is dropped.
        isshowBoo = false;
        InputStream is = getResources().openRawResource(R.raw.bobo_b);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(is));
        drawable.setLoopCount(1);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {

            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                //播放结束后会调用该方法，可以在该方法中重新播放
                isshowBoo = true;
                showStartAnimation(ipLogoBoo);
            }

        });
        ipLogoBoo.setImageDrawable(drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
