/*
 * Shows the registered user's own profile tab: avatar, nickname, username, bio, a looping
 * background video, an animated invite banner and a Boomoji image, plus entries that open other
 * screens. Each onResume rereads the stored profile values from PreferenceManager and rebuilds
 * these views, so edits made on other screens appear when the user comes back. EventBus delivers
 * avatar changes and new-friend counts while the fragment is registered, which is between onStart
 * and onStop. Clicks on the bound views all go through one onClick handler, which forwards to
 * PageJumpUtil, other activities, a rating dialog or a share chooser. The host activity is cast to
 * HomeActivity throughout, so the fragment must be hosted by that activity.
 */
package com.telmetia.my;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.base.BaseFragment;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.StringUtils;
import com.telmetia.friends.FriendsStatisticsHelper;
import com.telmetia.friends.OpenType;
import com.telmetia.friends.bump.BoomojiBumpActivity;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.BooAvaterEvent;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.profile.ProfileInfoEditType;
import com.telmetia.my.setting.MyBooMojiActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;
import com.humrousz.sequence.BaseSequenceFactory;
import com.humrousz.sequence.FrescoSequence;
import com.orhanobut.logger.Logger;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view field below is filled by ButterKnife in onCreateView, so none of them may be touched
 * before that call or after the view is gone.
 */
public class MeFragment extends BaseFragment {
    @BindView(R.id.top_view)
    RelativeLayout topView;

    @BindView(R.id.image_guide)
    LinearLayout imageGuide;
    @BindView(R.id.boo_code_iv)
    ImageView boo_code_iv;
    /**
     * Background video; startVideoPlay loads and loops it, and onStop or stopVideoPlay halts it.
     */
    @BindView(R.id.video_view)
    ScalableVideoView video_view;
    @BindView(R.id.user_avatar)
    AvatarImageView user_avatar;
    @BindView(R.id.image_boomoji)
    ImageView imageBoomoji;

    /**
     * Container of the Boomoji image; each branch of onResume makes it visible before loading
     * anything into it.
     */
    @BindView(R.id.rel_my_boomoji)
    RelativeLayout rel_my_boomoji;
    @BindView(R.id.bio_tv)
    TextView bioTv;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.nick_name)
    TextView nickName;

    /**
     * Receives the looping invite animation built by loadInviteFriend on every initView call.
     */
    @BindView(R.id.image_guide_friend)
    AnimationImageView imageGuideFriend;

    /**
     * Prefix for every Logger line from this class.
     */
    private String TAG = MeFragment.class.getSimpleName();

    @BindView(R.id.new_friends_view)
    RelativeLayout newFriendsView;

    @BindView(R.id.bio_view)
    LinearLayout bioView;

    /**
     * Badge holding the new-friend count; refreshRoomHistoryEventBus sets its text and visibility.
     */
    @BindView(R.id.new_friends_point)
    TextView new_friends_point;


    @BindView(R.id.setting_view)
    RelativeLayout settingView;

    @BindView(R.id.boofamily_view)
    LinearLayout boofamilyView;

    @BindView(R.id.contacts_view)
    LinearLayout contactsView;

    @BindView(R.id.feedback_view)
    LinearLayout feedbackView;

    @BindView(R.id.rate_review_view)
    LinearLayout rateReviewView;

    @BindView(R.id.share_us_view)
    LinearLayout shareUsView;

    /**
     * Click target around the Boomoji image; onResume disables it first and enables it only in the
     * branches that attach a listener to it.
     */
    @BindView(R.id.boomoji_view)
    View boomoji_view;

    @BindView(R.id.user_view)
    RelativeLayout userView;
    /**
     * Dot that initView shows or hides depending on whether a phone number is stored.
     */
    @BindView(R.id.image_point)
    ImageView image_point;

    /**
     * Takes no arguments, so a new instance needs no Bundle.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the fragment container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_me, null);
        // Binding must happen here, before any lifecycle step reads the view fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on every return to the tab, so the whole profile and Boomoji area is rebuilt from
     * stored values each time, not only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The fragment also registers in onStart and is unregistered in onStop. The
        // isRegistered check keeps repeated lifecycle calls from registering it twice, since
        // EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Logger.d(TAG + " onResume");
        // Sets texts, avatar, banner and video before the Boomoji branch below chooses its image.
        initView();
        String meAvatrUrl = PreferenceManager.getInstance().getBoomojiMeStandardUrl();
        String boomojiGifUrl = PreferenceManager.getInstance().getLocalBoomojiGif();

        //动态
        if (AppUtil.isSupportBoomoji()) {
            Logger.d(TAG + " meAvatrUrl== " + meAvatrUrl + "==boomojiGifUrl==" + boomojiGifUrl);
            // Starts disabled so that a listener left from an earlier resume does not stay active
            // when this pass takes another branch.
            boomoji_view.setEnabled(false);
            // With no stored GIF URL, the click goes on the image itself, and boomoji_view stays
            // disabled.
            if (TextUtils.isEmpty(boomojiGifUrl)) {
                rel_my_boomoji.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBoomoji.getLayoutParams();
                // Both sides become 180 dp in pixels; at a density of 2.0 that is 360 px.
                params.width = dip2px(getActivity(), 180);
                params.height = dip2px(getActivity(), 180);
                imageBoomoji.setLayoutParams(params);
                imageBoomoji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BoomojiStatisticsHelper.eventMeBoomoji();
                        HomeActivity hm = (HomeActivity) getActivity();
                        Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                        hm.intentTo(intent);

                    }
                });

            } else {
                Logger.d(TAG + " meAvatrUrl= " + meAvatrUrl);
                if (!TextUtils.isEmpty(boomojiGifUrl)) {
                    rel_my_boomoji.setVisibility(View.VISIBLE);
                    // 使用 glide 加载
                    Glide.with(getActivity()).asGif()
                            .load(boomojiGifUrl)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBoomoji.getLayoutParams();
                                    params.width = dip2px(getActivity(), 180);
                                    params.height = dip2px(getActivity(), 180);
                                    imageBoomoji.setLayoutParams(params);
                                    imageBoomoji.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            BoomojiStatisticsHelper.eventMeBoomoji();
                                            HomeActivity hm = (HomeActivity) getActivity();
                                            Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                                            hm.intentTo(intent);
                                        }
                                    });

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    boomoji_view.setEnabled(true);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBoomoji.getLayoutParams();
                                    params.width = dip2px(getActivity(), 180);
                                    params.height = dip2px(getActivity(), 180);
                                    imageBoomoji.setLayoutParams(params);
                                    boomoji_view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            BoomojiStatisticsHelper.eventMeBoomoji();
                                            HomeActivity hm = (HomeActivity) getActivity();
                                            Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                                            hm.intentTo(intent);
                                        }
                                    });
                                    return false;
                                }
                            })
                            .apply(new RequestOptions().error(R.drawable.me_boomoji_normal2x).placeholder(R.drawable.me_boomoji_normal2x))
                            .into(imageBoomoji);
                } else {
                    boomoji_view.setEnabled(true);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBoomoji.getLayoutParams();
                    params.width = dip2px(getActivity(), 180);
                    params.height = dip2px(getActivity(), 180);
                    imageBoomoji.setLayoutParams(params);
                    Glide.with(getActivity()).asGif()
                            .load(R.drawable.me_boomoji_normal2x)
                            .into(imageBoomoji);
                    boomoji_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BoomojiStatisticsHelper.eventMeBoomoji();
                            HomeActivity hm = (HomeActivity) getActivity();
                            Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                            hm.intentTo(intent);
                        }
                    });
                }
            }
        } else {
            //静态
            Logger.d(TAG + " meAvatrUrl== " + meAvatrUrl + "==boomojiGifUrl==" + boomojiGifUrl);
            boomoji_view.setEnabled(false);
            if (TextUtils.isEmpty(boomojiGifUrl)) {
                rel_my_boomoji.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBoomoji.getLayoutParams();
                params.width = dip2px(getActivity(), 180);
                params.height = dip2px(getActivity(), 180);
                imageBoomoji.setLayoutParams(params);
                imageBoomoji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BoomojiStatisticsHelper.eventMeBoomoji();
                        HomeActivity hm = (HomeActivity) getActivity();
                        Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                        hm.intentTo(intent);

                    }
                });
            } else {
                Logger.d(TAG + " meAvatrUrl= " + meAvatrUrl);
                if (!TextUtils.isEmpty(boomojiGifUrl)) {
                    rel_my_boomoji.setVisibility(View.VISIBLE);
                    // 使用 glide 加载
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(boomojiGifUrl)
                            .apply(new RequestOptions().error(R.drawable.me_boomoji_normal2x).placeholder(R.drawable.me_boomoji_normal2x))
                            .into(imageBoomoji);
                    // Enabled at once here, without waiting for the load to finish, unlike the
                    // animated path that waits for onResourceReady.
                    boomoji_view.setEnabled(true);
                    boomoji_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BoomojiStatisticsHelper.eventMeBoomoji();
                            HomeActivity hm = (HomeActivity) getActivity();
                            Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                            hm.intentTo(intent);
                        }
                    });

                } else {
                    boomoji_view.setEnabled(true);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBoomoji.getLayoutParams();
                    params.width = dip2px(getActivity(), 180);
                    params.height = dip2px(getActivity(), 180);
                    imageBoomoji.setLayoutParams(params);
                    Glide.with(getActivity()).asGif()
                            .load(R.drawable.me_boomoji_normal2x).into(imageBoomoji);
                    boomoji_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BoomojiStatisticsHelper.eventMeBoomoji();
                            HomeActivity hm = (HomeActivity) getActivity();
                            Intent intent = new Intent(getActivity(), MyBooMojiActivity.class);
                            hm.intentTo(intent);
                        }
                    });
                }
            }

        }


    }


    /**
     * Decodes the raw animation resource into a sequence drawable and places it in the given view;
     * initView calls this on each resume, so a new drawable replaces the old one every time.
     */
    private void loadInviteFriend(AnimationImageView animationImageView) {
        InputStream inputStream = getResources().openRawResource(R.raw.boo_bump_me);
        BaseSequenceFactory factory = FrescoSequence.getSequenceFactory(1);
        AnimationSequenceDrawable drawable = new AnimationSequenceDrawable(factory.createSequence(inputStream));
        // With a loop count of 10000 the animation keeps running for as long as the tab is in
        // view.
        drawable.setLoopCount(10000);
        drawable.setLoopBehavior(1);
        drawable.setOnFinishedListener(new AnimationSequenceDrawable.OnFinishedListener() {
            @Override
            public void onFinished(AnimationSequenceDrawable frameSequenceDrawable) {
            }
        });
        animationImageView.setImageDrawable(drawable);
    }


    /**
     * Pairs with the unregister in onStop, so events arrive only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering here means a badge or avatar event posted while the tab is stopped is not
     * delivered to it.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG + " onStop");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The null check covers a stop that comes before the view was bound.
        if (video_view != null) {
            if (video_view.isPlaying())
                video_view.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches views and the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBooAvater(BooAvaterEvent mAnonyMatchEvent) {
        LOGUtils.LOGE("mAnonyMatchEvent====00000" + PreferenceManager.getInstance().getRegisterIconAvater());
        // The avatar is reread from preferences, not taken from the event, which serves only as a
        // signal.
        user_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(), 3, R.drawable.me_avatar);
        ((HomeActivity) getActivity()).showFriendIndex();
    }

    /**
     * Fills the profile header from stored preferences; onResume calls it before the Boomoji
     * branch runs.
     */
    private void initView() {

        loadInviteFriend(imageGuideFriend);
        LOGUtils.LOGE("解密后  /profile==展示头像=" + System.currentTimeMillis());
        user_avatar.loadAvatar(PreferenceManager.getInstance().getRegisterIconAvater(), 3, R.drawable.me_avatar);


        String nick_ame = PreferenceManager.getInstance().getRegisterNickname();
        // An empty nickname shows a prompt text instead; onClick sends a tap on it to the nickname
        // editor for the same case.
        if (!TextUtils.isEmpty(nick_ame)) {
            nickName.setText(nick_ame);
        } else {
            nickName.setText(getString(R.string.s_add_nickname));
        }
        // The stored username gets an "@" prefix, so "user1" shows as "@user1".
        userName.setText("@" + PreferenceManager.getInstance().getRegisterUsername());

        String bio = PreferenceManager.getInstance().getUserBio();
        // An empty bio shows a prompt to add one.
        if (TextUtils.isEmpty(bio)) {
            bioTv.setText(getString(R.string.s_add_bio));
        } else {
            bioTv.setText(bio);
        }
        // Restarts the background video on every resume, since onStop stops it.
        startVideoPlay();

        // Only an exactly empty phone string shows the dot; a null value hides it, unlike the
        // TextUtils checks above, which treat null as empty.
        if (!"".equals(PreferenceManager.getInstance().getRegisterPhone())) {
            image_point.setVisibility(View.GONE);

            LOGUtils.LOGE("AAAAA");
        } else {
            image_point.setVisibility(View.VISIBLE);
            LOGUtils.LOGE("BBBBBB");
        }
    }

    /**
     * Public so that code outside this fragment can halt the video; it does nothing when the video
     * is not playing.
     */
    public void stopVideoPlay() {
        if (video_view.isPlaying()) {
            video_view.stop();
        }
    }

    /**
     * Loads the raw video, sets it to loop and starts it once asynchronous preparation finishes;
     * on a player error or an IllegalStateException it releases the player and calls itself again
     * to rebuild it.
     */
    public void startVideoPlay() {
        try {
            video_view.setRawData(R.raw.me);
            video_view.setLooping(true);
            video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // The player is released before the new start, so the retry begins with a
                    // fresh player.
                    video_view.release();
                    startVideoPlay();
                    // Returning false from onError makes MediaPlayer also call its completion
                    // listener.
                    return false;
                }
            });
            video_view.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    video_view.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            video_view.release();
            startVideoPlay();
        }
    }

    /**
     * ButterKnife routes clicks on all the listed ids here; ids not in the switch fall through to
     * the default and do nothing.
     */
    @OnClick({R.id.user_view, R.id.image_guide, R.id.boofamily_view, R.id.boo_code_iv, R.id.bio_view, R.id.user_avatar, R.id.nick_name, R.id.new_friends_view, R.id.contacts_view, R.id.feedback_view, R.id.rate_review_view, R.id.share_us_view, R.id.top_view, R.id.setting_view})
    public void onClick(View view) {
        // When isAppClick returns false, the click is dropped before any navigation.
        if (!isAppClick()) {
            return;
        }
        startClick();
        ((HomeActivity) getActivity()).setSlideEnable(false);
        switch (view.getId()) {
            // top_view and user_avatar open the same profile screen, for the stored id and
            // username.
            case R.id.top_view:
                PageJumpUtil.jumpUserProfileActivity(getActivity(), PreferenceManager.getInstance().getRegisterBooId(), PreferenceManager.getInstance().getRegisterUsername(), OpenType.des);

                break;
            case R.id.image_guide:
                Intent intent = new Intent(getActivity(), BoomojiBumpActivity.class);
                getActivity().startActivity(intent);
                FriendsStatisticsHelper.eventEntreBump("Boo_me_banner");
                break;
            case R.id.boofamily_view:
                PageJumpUtil.jumpBoofamilySettingActivity(getActivity());
                break;
            case R.id.boo_code_iv:
                PageJumpUtil.jumpBooCodeActivity(getActivity());
                break;
            case R.id.bio_view:
                PageJumpUtil.jumpProfileInfoEditActivity(getActivity(), PreferenceManager.getInstance().getRegisterBooId(), ProfileInfoEditType.BIO_EDIT.getValue());
                break;
            case R.id.user_avatar:
                PageJumpUtil.jumpUserProfileActivity(getActivity(), PreferenceManager.getInstance().getRegisterBooId(), PreferenceManager.getInstance().getRegisterUsername(), OpenType.des);

                break;
            case R.id.nick_name:
                // Matches initView: an empty nickname opens the nickname editor, otherwise the
                // profile opens.
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getRegisterNickname())) {
                    PageJumpUtil.jumpProfileInfoEditActivity(getActivity(), PreferenceManager.getInstance().getRegisterBooId(), ProfileInfoEditType.NICK_NAME_EDIT.getValue());
                } else {
                    PageJumpUtil.jumpUserProfileActivity(getActivity(), PreferenceManager.getInstance().getRegisterBooId(), PreferenceManager.getInstance().getRegisterUsername(), OpenType.des);

                }
                break;
            case R.id.new_friends_view:
                PageJumpUtil.jumpNewFriendsActivity(getActivity());
                break;

            case R.id.contacts_view:
                PageJumpUtil.jumpContactsActivity(getActivity());
                break;
            case R.id.feedback_view:
                PageJumpUtil.jumpFeedBackActivity(getActivity());
                break;
            case R.id.rate_review_view:
                // The rating dialog is shown as a child of this fragment and cannot be dismissed
                // with back or an outside tap.
                RateReviewFragment rateReviewFragment = RateReviewFragment.newInstance();
                rateReviewFragment.show(getChildFragmentManager(), "rateReview");
                rateReviewFragment.setCancelable(false);
                break;
            case R.id.share_us_view:
                jumpShare();
                break;
            case R.id.setting_view:
                PageJumpUtil.jumpSettingActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a share chooser for plain text that leaves out this app's own package. Each other
     * matching activity becomes a LabeledIntent carrying its label and icon. The first one becomes
     * the chooser's main intent and the rest go in EXTRA_INITIAL_INTENTS; with three matches A, B
     * and C, A is the main intent and B and C are extras.
     */
    private void jumpShare() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");//设置分享内容的类型
        // The share text is the formatted string resource passed through stringToEmoji, followed
        // by the invite link.
        String famst
                = StringUtils.stringToEmoji(String.format(getResources().getString(R.string.s_switch_frd_get)))+ "  https://invite.example/share";
        share_intent.putExtra(Intent.EXTRA_TEXT,famst);

        PackageManager pm = getActivity().getPackageManager();
        // share_intent is used only for this query; the chooser gets new intents built per target.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share_intent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            Logger.d(TAG + " packageName= " + packageName);
            // skip this app itself in the share targets
            if (!packageName.equals("com.telmetia.chat")) {
                Logger.d(TAG + " add intent " + packageName);
                Intent targetIntent = new Intent();
                // Each intent names its component directly, so choosing it opens that app's
                // activity.
                targetIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                targetIntent.setAction(Intent.ACTION_SEND);
                targetIntent.setType("text/plain");
                String content
                        = StringUtils.stringToEmoji(String.format(getResources().getString(R.string.s_switch_frd_get))) + "  https://invite.example/share";
                targetIntent.putExtra(Intent.EXTRA_TEXT,
                        content);
                intentList.add(new LabeledIntent(targetIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // The chooser title is empty.
        Intent openInChooser = Intent.createChooser(intentList.remove(0), "");
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoomHistoryEventBus(MeNewFriendEvent event) {
        if (event.isSuccess) {
            int value = event.newFriendNum;
            LOGUtils.LOGE("newFriendNum===" + value);
            if (value > 0) {
                new_friends_point.setVisibility(View.VISIBLE);
                if (value > 99) {
                    new_friends_point.setText("99+");
                } else {
                    new_friends_point.setText(String.valueOf(value));
                }
                // The activity may be null when the event arrives while the fragment is detached,
                // so the host call is skipped then.
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).showProfilePoint(value);
                }
            } else {
                new_friends_point.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).showProfilePoint(0);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Converts dp to whole pixels by truncation; 180 dp at density 2.75 gives 495 px, and 10 dp at
     * 1.33 gives 13.3, kept as 13.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
