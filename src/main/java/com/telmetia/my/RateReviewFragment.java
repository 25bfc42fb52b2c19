/*
 * Shows a rating prompt as a full-width dialog: it animates the star bar from one to five, plays a
 * looping header animation and offers two actions. One action opens the app's Play Store page and
 * logs the current rating, and the other opens the feedback screen. A close button just dismisses.
 * Each of these three exits records insertpf("1") through Boosetings before leaving. The @BindView
 * fields are filled in onCreateView, and onActivityCreated, which wires listeners and sizes the
 * layout, relies on that order.
 */
package com.telmetia.my;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.Boosetings;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.home.HomeActivity;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class RateReviewFragment extends DialogFragment {
    private static final String EASUER = RateReviewFragment.class.getSimpleName();
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.content_view)
    RelativeLayout content_view;
    @BindView(R.id.close_btn)
    ImageView close_btn;
    @BindView(R.id.ip_logo)
    AnimationImageView ip_logo;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.bottom_tv_01)
    TextView bottomTv01;
    @BindView(R.id.bottom_tv_02)
    TextView bottomTv02;

    View mView;
    private AnimationSequenceDrawable drawable;

    /**
     * Takes no arguments; the dialog reads nothing from a bundle.
     */
    public static RateReviewFragment newInstance() {
        return new RateReviewFragment();
    }

    /**
     * Runs once the dialog window exists, which is why the width is set here. The height is left
     * as the window already had it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // stretch the dialog to the full screen width
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        mView = inflater.inflate(R.layout.fragment_rate_review, container, false);
        // Fills the @BindView fields from mView. Those fields are null before this call.
        ButterKnife.bind(this, mView);
        // The title feature has to be dropped before the dialog gets its content, which happens
        // after onCreateView returns. The transparent window background leaves only the layout's
        // own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // intervalRange(1, 5, 0, 200 ms) emits 1, 2, 3, 4, 5, the first at once and then one every
        // 200 ms, so the stars fill to five over 800 ms. The rating is set on the main thread
        // because it touches a view.
        long animDt = 200;
        Observable.intervalRange(1,5,0, animDt, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(final Long aLong) throws Exception {
                         ratingBar.setRating(aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                    }
                });

        // load webp
        playWebP();

        // set content view width
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The card is the screen width less 120 scaled pixels, centred. For a 1080 px screen with
        // scaledDensity 3 that is 1080 - 360 = 720 px. scaledDensity also follows the user's font
        // size setting, so the margin grows with it.
        int mWidth = displayMetrics.widthPixels;
        int mHeight =  displayMetrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth - (int)(120 * displayMetrics.scaledDensity), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content_view.setLayoutParams(layoutParams);

        // The logo's height is 0.69 of the card width, truncated: 720 * 0.69 = 496.8, so 496 px.
        // Because these are LinearLayout params, ip_logo's parent has to be a LinearLayout.
        int h = (int) ((mWidth - (int)(120 * displayMetrics.scaledDensity)) * 0.69);
        ip_logo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                h));
    }

    /**
     * Decodes the raw animation resource into a sequence drawable and shows it on ip_logo, looping
     * forever. Any failure is only printed, which leaves the logo without an image while the rest
     * of the dialog still works.
     */
    private void playWebP() {
        try {
            InputStream in = getResources().openRawResource(R.raw.alert_head_animaiton_score);
            BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
            drawable = new AnimationSequenceDrawable(factory.createSequence(in));
            ip_logo.setLoopInf();
            drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
                @Override
                public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
                }
            });
            ip_logo.setImageDrawable(drawable);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot dismiss twice or open the store twice. The logged ratingBar.getProgress() is
        // whatever the bar shows when tapped, whether the animation set it or the user chose it.
        RxView.clicks(bottomTv01)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object o) throws Exception {
                        // flurry event
                        RateReviewFragment.this.dismiss();
                        new Boosetings(RateReviewFragment.this.getActivity()).insertpf("1");
                        sendAppStore();
                        FlurryManagement.getInstance(getActivity()).addFlurryRating(getActivity(), ratingBar.getProgress());
                    }
                });
        RxView.clicks(bottomTv02)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object o) throws Exception {
                        RateReviewFragment.this.dismiss();
                        new Boosetings(RateReviewFragment.this.getActivity()).insertpf("1");
                        PageJumpUtil.jumpFeedBackActivity(getActivity());
                    }
                });

        // swallow clicks on the root view
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        });
        // The card also consumes its own taps, so a tap inside the card never reaches root_view.
        content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        });
        // Closing records the same flag as the two actions, but it opens nothing and logs no
        // rating.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                RateReviewFragment.this.dismiss();
                new Boosetings(RateReviewFragment.this.getActivity()).insertpf("1");
            }
        });
    }

    private void sendAppStore() {
        String appPackageName = getActivity().getPackageName();
        try {
            Intent i = getActivity().getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            ComponentName comp = new ComponentName(
                    "com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            i.setComponent(comp);
            i.setData(Uri.parse("market://details?id=" + appPackageName));
            getActivity().startActivity(i);
        } catch (Exception ignored) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                    ("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Runs for every way the dialog closes, including the back key and the three listeners above,
     * and turns sliding back on in HomeActivity. Hosting this dialog in any other activity makes
     * the cast throw ClassCastException.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        ((HomeActivity)getActivity()).setSlideEnable(true);
    }
}
