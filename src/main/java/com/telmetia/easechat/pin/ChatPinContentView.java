/*
 * Shows one pinned group-chat message in a panel. init loads the pin record by room and message
 * id, parses its body, and fills in the sender's avatar, name with a role badge, the date, and
 * either the text or a sized image or video thumbnail. Group owners and admins get an unpin action
 * that calls the server, removes the local record and asks the parent ChatPinView to rebuild.
 * initLikeView draws the like count and the liker grid, and toggles the current user's like: it
 * updates the local record first and the server after. init must run first, because it binds the
 * views and sets the shared body, chatPinMsg and groupId fields.
 */
package com.telmetia.easechat.pin;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.group.net.PinMsgBody;
import com.telmetia.easechat.group.net.PinMsgManager;
import com.telmetia.easechat.group.net.response.BaseResponse;
import com.telmetia.easechat.group.net.response.PinGetResponse;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.event.JumpPlayEvent;
import com.telmetia.easechat.room.event.UnPinMsgEvent;
import com.telmetia.easechat.room.util.DateUtils;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.easechat.room.widget.ChatPinView;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;
import com.telmetia.user.UserManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPinContentView extends RelativeLayout {

    private String TAG = ChatPinContentView.class.getSimpleName();

    /**
     * Every view field below stays null until ButterKnife.bind(this) runs at the start of init.
     */
    @BindView(R.id.avatar)
    AvatarImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_iv)
    SimpleDraweeView contentIv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pin_tv)
    TextView pinTv;
    @BindView(R.id.unpin_tv)
    TextView unpin_tv;
    @BindView(R.id.like_number)
    TextView likeNumber;
    @BindView(R.id.like_view)
    LinearLayout likeView;
    @BindView(R.id.like_heart)
    LottieAnimationView likeHeart;
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerview;
    @BindView(R.id.pin_desc_view)
    RelativeLayout pinDescView;
    @BindView(R.id.avatar_view)
    RelativeLayout avatarView;
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.video_play_iv)
    ImageView video_play_iv;
    @BindView(R.id.pin_iv)
    ImageView pinIv;
    /**
     * Parsed content of the pin; init sets it, and the image layout, the play jump and the user
     * lookups all read it.
     */
    private PinMsgBody body;
    /**
     * Local pin record for this panel; the like toggle changes its likes JSON and self-like flag
     * and writes it back to the database.
     */
    private ChatPinMsg chatPinMsg;
    private String groupId;
    /**
     * Like-tap gate: a tap does nothing while this is false. The handler clears it on each tap,
     * and a later redraw, the end of the animation, or a failed request sets it again.
     */
    private boolean isClick;

    public ChatPinContentView(Context context) {
        super(context);
    }

    public ChatPinContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects a stored pin for roomId and msgId, because chatPinMsg and its content are read
     * without a null check. Calling init again rebinds the views and clears the like listener, so
     * initLikeView attaches a new one bound to the new record.
     */
    public void init(String roomId, String msgId) {
        ButterKnife.bind(this);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // Removing the old listener lets the hasOnClickListeners check in initLikeView attach a
        // fresh listener for this pin, instead of keeping one that still refers to an earlier list
        // and record.
        likeHeart.setOnClickListener(null);
        chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, msgId);
        isClick = true;

        body = PinMsgBody.toObject(chatPinMsg.getContent());
        // Caps the "pinned by" label at the screen width minus 150 scaled pixels; for example,
        // 1080 px at a scaled density of 3 gives 1080 - 450 = 630 px.
        pinTv.setMaxWidth(getResources().getDisplayMetrics().widthPixels - (int) (150 * getResources().getDisplayMetrics().scaledDensity));
        // getUser reads chatPinMsg, so it can only run after chatPinMsg has been set a few lines
        // up.
        pinTv.setText(String.format(getContext().getResources().getString(R.string.s_var_pinned), getBooName(getUser(body.bypin_id, body.bypin_name, ""))));
        // The sender's avatar from UserManager is preferred; the avatar saved in the pin body is
        // used only when that lookup is empty.
        String avatarUrl = UserManager.getInstance().getAvatar(body.booid);
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatar.loadAvatar(avatarUrl, R.drawable.me_avatar);
        } else {
            avatar.loadAvatar(body.avatar, R.drawable.me_avatar);
        }

        //账户类型 1.群主，2.管理员，3.普通群成员
        groupId = chatPinMsg.getGroupId();
        // Defaults to an ordinary member when the sender has no group-member record, so no badge
        // is drawn.
        int role = 3;
        EaseUser user = getUser(body.booid, body.name, body.avatar);
        String booName = getBooName(user);
        GroupMember g;
        g = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(chatPinMsg.getGroupId(), body.booid);
        if (g != null) {
            role = g.getRole();
        }
        if (role == 1) {
            name.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.groupchat_icon_groupmanager), null, null, null);
        } else if (role == 2) {
            name.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.groupchat_icon_admin), null, null, null);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        name.setText(booName);
        // body.timestamp goes straight into new Date(long), so it is taken as epoch milliseconds.
        date.setText(DateUtils.getTimestampString(new Date(body.timestamp)));
        // Types 3 and 19 are shown as text. Types 2 and 1 are shown as media: jumpChatPlay maps 2
        // to photo and 1 to video. Any other type leaves both content views as the layout left
        // them.
        if (chatPinMsg.getMsgType() == 3 || chatPinMsg.getMsgType() == 19) {
            //文本
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(body.text);
            contentIv.setVisibility(View.GONE);
            video_play_iv.setVisibility(View.GONE);
        } else if (chatPinMsg.getMsgType() == 2 || chatPinMsg.getMsgType() == 1) {
            //图片或视频
            contentTv.setVisibility(View.GONE);

            float view_w = 0, view_h = 0;
            int thumb_w = body.video_img.thumb_w;
            int thumb_h = body.video_img.thumb_h;

            // A missing or non-positive thumbnail size falls back to 101 x 180, so the ratio below
            // never divides by zero.
            if (thumb_w <= 0)
                thumb_w = 101;
            if (thumb_h <= 0)
                thumb_h = 180;
            int screen_w = getResources().getDisplayMetrics().widthPixels;
            int screen_h = getResources().getDisplayMetrics().heightPixels;
            // Compares the aspect ratios by cross-multiplying, then fits the media to the screen
            // height if it is relatively taller, or to the screen width otherwise. With the 101 x
            // 180 default on a 1080 x 1920 screen, 101*1920 = 193920 is less than 1080*180 =
            // 194400, so view_h = 1920 and view_w = 1920*101/180 = 1077. The division is on ints
            // before the float cast, so the fraction is dropped.
            if (thumb_w * screen_h < screen_w * thumb_h) {
                view_w = (float) (screen_h * thumb_w / thumb_h);
                view_h = screen_h;
            } else if (thumb_w * screen_h >= screen_w * thumb_h) {
                // Example: a 400 x 300 thumbnail on 1080 x 1920 gives 768000 >= 324000, so view_w
                // = 1080 and view_h = 1080*300/400 = 810.
                view_h = (float) (screen_w * thumb_h / thumb_w);
                view_w = screen_w;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) view_w, (int) view_h);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentIv.setLayoutParams(params);
            contentIv.setVisibility(VISIBLE);
            if (chatPinMsg.getMsgType() == 2) {
                video_play_iv.setVisibility(GONE);
                // A local file is decoded through Fresco with resize options equal to the file's
                // bitmap size; without a local path the remote image url is used.
                if (!TextUtils.isEmpty(chatPinMsg.getLocalUr())) {
                    Uri iconUri = Uri.fromFile(new File(chatPinMsg.getLocalUr()));
                    // The cast means this view must sit in an Activity context when a local image
                    // is shown; any other context throws ClassCastException here.
                    Point size = PhotoMetadataUtils.getBitmapSize(iconUri, (Activity) getContext());
                    PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(iconUri)
                            .setResizeOptions(new ResizeOptions(size.x, size.y))
                            .build();
                    controller.setImageRequest(request);
                    // Passing the old controller lets Fresco reuse it when init runs again on the
                    // same drawee view.
                    controller.setOldController(contentIv.getController());
                    controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                        }
                    });
                    contentIv.setController(controller.build());
                } else {
                    contentIv.setImageURI(Uri.parse(body.video_img.url));
                }
            } else {
                // Videos show the play icon over the remote thumbnail and never load the full
                // video here.
                video_play_iv.setVisibility(VISIBLE);
                contentIv.setImageURI(Uri.parse(body.video_img.thumbUrl));
            }
            // Tapping the media opens the player only when the body has a full url; otherwise the
            // image gets no click handler.
            if(!TextUtils.isEmpty(body.video_img.url)){
                contentIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpChatPlay();
                    }
                });

            }
        }

        int self_role = 3;
        // The current user's own group role decides whether unpin is offered, which is different
        // from the sender's role used for the badge above.
        GroupMember myMember = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(chatPinMsg.getGroupId(), (PreferenceManager.getInstance().getRegisterBooId()));
        if (myMember != null) {
            self_role = myMember.getRole();
        }
        if (self_role == 1 || self_role == 2) {
            unpin_tv.setVisibility(View.VISIBLE);
            unpin_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnPinDialog.show(getContext(), new UnPinDialog.DialogInterface() {
                        @Override
                        public void onClickUnpin() {
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread, so both consumers can touch views directly.
                            PinMsgManager.getInstance().unPinMsg(groupId, chatPinMsg.getMsgId()).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            new Consumer<BaseResponse>() {
                                                @Override
                                                public void accept(BaseResponse baseResponse) throws Exception {
                                                    // On success the panel hides itself, removes the
                                                    // local pin record only if it still exists,
                                                    // broadcasts UnPinMsgEvent, and then has the parent
                                                    // rebuild for the room. The cast requires that the
                                                    // parent is a ChatPinView.
                                                    ChatPinContentView.this.setVisibility(View.GONE);

                                                    ChatPinMsg msg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, msgId);
                                                    if (msg != null) {
                                                        ChatDBManager.getInstance(BooApplication.applicationContext).deleteChatPinMsg(roomId);
                                                        EventBus.getDefault().post(new UnPinMsgEvent());
                                                    }
                                                    ((ChatPinView) ChatPinContentView.this.getParent()).init(roomId);
                                                }
                                            },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // A failed unpin only shows a toast; the panel and
                                                    // the local record stay unchanged.
                                                    ToastUtil.showFailToast(getContext(), getContext().getResources().getString(R.string.s_net_error_again));
                                                }
                                            });
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                }
            });
        } else {
            unpin_tv.setVisibility(View.GONE);
        }

        // Posted so that it runs after layout, when contentTv has a measured height. Text taller
        // than 269 scaled pixels (807 px at a scaled density of 3) gets the tall-content layout;
        // shorter text is centred.
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (contentTv.getMeasuredHeight() > (269 * getContext().getResources().getDisplayMetrics().scaledDensity)) {
                    params.addRule(RelativeLayout.ALIGN_LEFT); //内容较高时居左对齐
                    contentTv.setLayoutParams(params);
                } else {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    contentTv.setLayoutParams(params);
                }
            }
        });
        // Copied to a final local so the anonymous click listener can capture it; getUser never
        // returns null, so the id read inside is always available.
        final EaseUser easeUser = user;
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupId);
                // The profile stays closed, with a toast, when the sender is someone else and
                // either the group is not stored locally or the group's active value is 2 or 4
                // while the sender is not a contact. Otherwise the profile page opens. The same
                // rule guards liker taps in initLikeView.
                if (!easeUser.getBooid().equals(PreferenceManager.getInstance().getRegisterBooId()) &&
                        (groupInfo == null || (groupInfo != null && (groupInfo.getActive() == 2
                                || groupInfo.getActive() == 4)
                                && (easeUser == null || !easeUser.isInMyContacts())))) {
                    ToastUtil.showFailToast(getContext(), getContext().getString(R.string.s_profile_pub));
                } else {
                    PageJumpUtil.jumpUserProfileActivity(getContext(), easeUser.getBooid(), easeUser.getUsername(), OpenType.group_chatroom);
                }

            }
        });
        // The like section is drawn last, after chatPinMsg and groupId are set, because its
        // handlers read both.
        initLikeView(chatPinMsg);
    }

    /**
     * Builds a minimal ChatMsg from the pin body, with room, message id, thumbnail size and url
     * and remote file url, plus a mime type from the pin type. It then posts a JumpPlayEvent that
     * carries contentIv and that message.
     */
    private void jumpChatPlay() {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.chatMsg = new ChatMsg();
        messageInfo.chatMsg.setRoom_id(chatPinMsg.getRoomId());
        messageInfo.chatMsg.setMsg_id(chatPinMsg.getMsgId());
        messageInfo.chatMsg.setThumb_width(body.video_img.thumb_w);
        messageInfo.chatMsg.setThumb_height(body.video_img.thumb_h);
        messageInfo.chatMsg.setThumb_url(body.video_img.thumbUrl);
        messageInfo.chatMsg.setFile_remote_url(body.video_img.url);
        if (chatPinMsg.getMsgType() == 2) {
            messageInfo.chatMsg.setMime_type(ChatMsgMimeType.PHOTO.getValue());
        } else if (chatPinMsg.getMsgType() == 1) {
            messageInfo.chatMsg.setMime_type(ChatMsgMimeType.VIDEO.getValue());
        }
        JumpPlayEvent jumpPlayEvent = new JumpPlayEvent(contentIv, messageInfo);
        EventBus.getDefault().post(jumpPlayEvent);
    }

    /**
     * Called from init and again after each like toggle, to redraw the count, the heart icon and
     * the liker grid from the record's likes JSON. Each call rebuilds the layout manager and the
     * adapter.
     */
    private void initLikeView(ChatPinMsg chatPinMsg) {
        Gson gson = new Gson();
        // Gson returns null for empty or null JSON. An empty list is used in that case, so the
        // adapter and click handler always get a list.
        ArrayList<PinGetResponse.DataBean.LikesBean> likes = gson.fromJson(chatPinMsg.getLikes(),
                new TypeToken<List<PinGetResponse.DataBean.LikesBean>>() {
                }.getType());
        // Only the first call's list stays captured by the heart listener. Each toggle changes
        // that list in place and writes it back to chatPinMsg before redrawing, so the newly
        // parsed lists of later calls match it.
        final ArrayList<PinGetResponse.DataBean.LikesBean> arrayList = likes != null ? likes : new ArrayList<PinGetResponse.DataBean.LikesBean>();
        if (arrayList != null && arrayList.size() > 0) {
            likeNumber.setText(String.valueOf(arrayList.size()));
        } else {
            likeNumber.setText(String.valueOf(0));
        }
        if (chatPinMsg.isSelfLike()) {
            likeHeart.setImageResource(R.drawable.detail_ic_likes_selected);
        } else {
            likeHeart.setImageResource(R.drawable.detail_ic_likes_unselect);
        }
        // An 8-column grid with scrolling turned off, so every liker is laid out inside the
        // panel's own scroll view.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 8);
        layoutManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setPadding(Utils.dp2px(getContext(), 10), 0, Utils.dp2px(getContext(), 10), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerview.setLayoutParams(params);
        final ChatPinLikeAdapter adapter = new ChatPinLikeAdapter(getContext());
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px screen where dp2px(20) gives 60, the width per item is (1080 - 120
        // - 84) / 8 = 876 / 8 = 109 px in integer division.
        int itemWidth = (screenWidth - Utils.dp2px(getContext(), 20) * 2 - 7 * 12) / 8;//8:每行的item数量，12：item间距
        adapter.setData(arrayList, itemWidth);
        recyclerview.setAdapter(adapter);

        // Attaches the heart listener only once per init, because init clears it and the redraw
        // calls below must not stack listeners.
        if (!likeHeart.hasOnClickListeners()) {
            likeHeart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG + " isClick= " + isClick);
                    if (!isClick) {
                        return;
                    }
                    // Queues message 0, which sets isClick to false on the handler's looper, so
                    // more taps are ignored until one of the reset paths sets it back.
                    handler.sendEmptyMessage(0);
                    if (chatPinMsg.isSelfLike()) {
                        int selfPos = -1;
                        // Removes only the first entry with the current user's booid; if none is
                        // found, the list is saved unchanged with the flag cleared.
                        for (PinGetResponse.DataBean.LikesBean likesBean : arrayList) {
                            if (likesBean.booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                                selfPos = arrayList.indexOf(likesBean);
                                break;
                            }
                        }
                        if (selfPos >= 0)
                            arrayList.remove(selfPos);
                        Gson gson = new Gson();   //转成json 字符串

                        String json = gson.toJson(arrayList);
                        chatPinMsg.setLikes(json);
                        chatPinMsg.setSelfLike(false);
                        // The local record is saved and redrawn before the server answers; a
                        // failed unlike only re-enables taps and does not restore the entry.
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatPinMsg(chatPinMsg);
                        initLikeView(chatPinMsg);
                        // This runnable is queued after the handler message from the tap, so on
                        // the same looper the gate is turned off first and then back on.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                isClick = true;
                            }
                        });
                        PinMsgManager.getInstance().unLikePinMsg(groupId, chatPinMsg.getMsgId()).
                                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {
                                        Logger.d(TAG + "unlike initLikeView isClick= " + isClick);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        isClick = true;
                                        Logger.d(TAG + "unlike fail isClick= " + isClick);
                                    }
                                });
                    } else {
                        PinGetResponse.DataBean.LikesBean likesBean = new PinGetResponse.DataBean.LikesBean();
                        likesBean.booid = PreferenceManager.getInstance().getRegisterBooId();
                        likesBean.avatar = PreferenceManager.getInstance().getRegisterIconAvater();
                        likesBean.username = PreferenceManager.getInstance().getRegisterUsername();
                        // The current user is put first, so they appear at the start of the liker
                        // grid.
                        arrayList.add(0, likesBean);
                        Gson gson = new Gson();   //转成json 字符串

                        String json = gson.toJson(arrayList);
                        chatPinMsg.setLikes(json);
                        chatPinMsg.setSelfLike(true);
                        ChatDBManager.getInstance(BooApplication.applicationContext).updateChatPinMsg(chatPinMsg);
                        // The animation plays once, and the grid redraw waits for it to end; the
                        // end callback is also what sets isClick back to true on this path.
                        if (!likeHeart.isAnimating()) {
                            likeHeart.setAnimation("like.json");
                            likeHeart.setRepeatCount(0);
                            likeHeart.playAnimation();
                            likeHeart.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    initLikeView(chatPinMsg);
                                    isClick = true;
                                    Logger.d(TAG + "like initLikeView isClick= " + isClick);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                        // As with unlike, a server failure only sets isClick back to true, and the
                        // like stays in the local record.
                        PinMsgManager.getInstance().likePinMsg(groupId, chatPinMsg.getMsgId()).
                                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        isClick = true;
                                        Logger.d(TAG + "like fail isClick= " + isClick);
                                    }
                                });
                    }
                }
            });
        }

        // Tapping a liker follows the same profile rule as the sender's avatar, but it looks up
        // the liker's contact state from the user database by booid.
        adapter.setOnItemClickListener(new ChatPinLikeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PinGetResponse.DataBean.LikesBean viewModel) {
                GroupInfo groupInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupId);
                EaseUser user = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(viewModel.booid);
                if (!viewModel.booid.equals(PreferenceManager.getInstance().getRegisterBooId()) &&
                        (groupInfo == null || (groupInfo!=null&&(groupInfo.getActive() == 2
                                || groupInfo.getActive() == 4)
                                && (user == null || !user.isInMyContacts())))) {
                    ToastUtil.showFailToast(getContext(), getContext().getString(R.string.s_profile_pub));
                } else {
                    PageJumpUtil.jumpUserProfileActivity(getContext(), viewModel.booid, viewModel.username, OpenType.group_chatroom);
                }
            }
        });
    }

    /**
     * Picks the first non-empty of remark name, nickname and username; it returns "" when the user
     * is null or all three are empty.
     */
    private String getBooName(EaseUser user) {
        String booName = "";
        if (user != null) {
            if (!TextUtils.isEmpty(user.getRemarkName())) {  //群备注
                booName = user.getRemarkName();
            } else {
                if (!TextUtils.isEmpty(user.getNickname())) {
                    booName = user.getNickname(); //昵称
                } else {
                    if (!TextUtils.isEmpty(user.getUsername())) {
                        booName = user.getUsername(); //用户名
                    }
                }
            }

        }

        return booName;
    }

    /**
     * Never returns null. The current user is built from stored preferences; anyone else comes
     * from the user database, then from the group-member record, and last from the given name and
     * avatar. uid must be non-null, and chatPinMsg must already be set for the group lookup.
     */
    private EaseUser getUser(String uid, String name, String avatar) {
        EaseUser easeUser;
        if (uid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            easeUser = new EaseUser(PreferenceManager.getInstance().getRegisterUsername());
            easeUser.setBooid(PreferenceManager.getInstance().getRegisterBooId());
            easeUser.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
            easeUser.setNickname(PreferenceManager.getInstance().getRegisterNickname());
        } else {
            easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(uid);
            if (easeUser == null) {
                GroupMember g;
                g = BoomDBManager.getInstance(BooApplication.applicationContext).getGroupMemberInfo(chatPinMsg.getGroupId(), uid);
                if (g != null) {
                    easeUser = new EaseUser(g.getUsername());
                    easeUser.setBooid(g.getBooid());
                    easeUser.setAvatar(g.getAvatar());
                    easeUser.setRemarkName(g.getRemarkName());
                    easeUser.setNickname(g.getNickname());
                    easeUser.setUsername(g.getUsername());
                } else {
                    easeUser = new EaseUser(name);
                    easeUser.setBooid(uid);
                    easeUser.setAvatar(avatar);
                }
            }
        }
        return easeUser;
    }

    /**
     * Bound to the looper of the thread that creates the view; message 0 is the only code handled,
     * and it closes the like-tap gate.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isClick = false;
                    break;
            }
        }
    };

}
