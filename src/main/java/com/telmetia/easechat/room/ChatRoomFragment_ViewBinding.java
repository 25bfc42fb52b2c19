/*
 * Binds the chat room fragment's views to its fields with ButterKnife and later clears them again.
 * The constructor looks up each view by resource id inside the inflated source view, casts it to
 * the field's type and stores it in the target fragment. unbind sets each of those fields back to
 * null and drops the target reference. The two methods must stay in step: a field bound in the
 * constructor but not cleared in unbind keeps that view reachable from the fragment after
 * unbinding. unbind can succeed only once per binding instance.
 */
package com.telmetia.easechat.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.giphy.CustomGiphyView;
import com.telmetia.easechat.room.widget.CameraImageView;
import com.telmetia.easechat.room.widget.ChatInputEditText;
import com.telmetia.easechat.room.widget.ChatPinView;
import com.telmetia.easechat.room.widget.ChatRoomContainerView;
import com.telmetia.easechat.room.widget.GiphyInputEditText;
import com.telmetia.easechat.room.widget.NoScrollViewPager;
import com.telmetia.easechat.voice.call.VoiceTimerTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;

import mytypeface.BooTextView;

/**
 * Implements Unbinder so the owner can release every view reference through a single unbind call
 * once the fragment's views are gone.
 */
public class ChatRoomFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it stays set from construction until unbind, and null here marks a
     * binding that has already been cleared.
     */
    private ChatRoomFragment target;

    /**
     * Must run on the main thread. Each lookup throws an IllegalStateException naming the quoted
     * field when the id is missing from source or the view is not of the requested class. One
     * absent view therefore stops the whole binding, and the fields assigned before it stay set.
     */
    @UiThread
    public ChatRoomFragment_ViewBinding(ChatRoomFragment target, View source) {
        this.target = target;

        target.rel_boomoji = Utils.findRequiredViewAsType(source, R.id.rel_boomoji, "field 'rel_boomoji'", RelativeLayout.class);
        target.imageChatMyBoomoji = Utils.findRequiredViewAsType(source, R.id.image_chat_my_boomoji, "field 'imageChatMyBoomoji'", ImageView.class);
        target.imageChatFriendBoomoji = Utils.findRequiredViewAsType(source, R.id.image_chat_friend_boomoji, "field 'imageChatFriendBoomoji'", ImageView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EasyRecyclerView.class);

        target.centerTv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'centerTv'", BooTextView.class);
        target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);


        target.trendingView = Utils.findRequiredViewAsType(source, R.id.trending_view, "field 'trendingView'", ImageView.class);
        target.giphySelectView = Utils.findRequiredViewAsType(source, R.id.giphy_select_view, "field 'giphySelectView'", RelativeLayout.class);
        target.giphyInputText = Utils.findRequiredViewAsType(source, R.id.giphy_input_text, "field 'giphyInputText'", GiphyInputEditText.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", BooTextView.class);

        target.voiceBtnView = Utils.findRequiredViewAsType(source, R.id.voice_btn_view, "field 'voiceBtnView'", LinearLayout.class);
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ZoomImageView.class);
        // The title id comes from the R class in im.ene.toro rather than the app's own R, so this
        // lookup succeeds only if a view with that id is in the inflated layout.
        target.title = Utils.findRequiredViewAsType(source, im.ene.toro.R.id.title, "field 'title'", TextView.class);
        target.fl_chat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'fl_chat'", FrameLayout.class);
        target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EasyRecyclerView.class);
        target.input_text = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'input_text'", ChatInputEditText.class);
        target.call_btn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'call_btn'", ZoomImageView.class);
        target.voiceTimerTextView = Utils.findRequiredViewAsType(source, R.id.voice_timer_tv, "field 'voiceTimerTextView'", VoiceTimerTextView.class);
        target.right_view = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'right_view'", LinearLayout.class);
        target.game_btn_view = Utils.findRequiredViewAsType(source, R.id.game_btn_view, "field 'game_btn_view'", LinearLayout.class);
        target.game_btn = Utils.findRequiredViewAsType(source, R.id.game_btn, "field 'game_btn'", ImageView.class);
        target.camera_btn = Utils.findRequiredViewAsType(source, R.id.camera_btn, "field 'camera_btn'", CameraImageView.class);
        target.voice_btn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'voice_btn'", ImageView.class);
        target.sticker_btn = Utils.findRequiredViewAsType(source, R.id.sticker_btn, "field 'sticker_btn'", ImageView.class);
        target.more_btn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'more_btn'", ImageView.class);
        target.send_btn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'send_btn'", ImageView.class);
        target.top_right_btn = Utils.findRequiredViewAsType(source, R.id.top_right_btn, "field 'top_right_btn'", ZoomImageView.class);
        target.preview_anim_view = Utils.findRequiredViewAsType(source, R.id.preview_anim_view, "field 'preview_anim_view'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
        target.viewHide = Utils.findRequiredViewAsType(source, R.id.viewHide, "field 'viewHide'", ImageView.class);
        target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
        // Typed as ChatRoomContainerView, so the view under fragment_container1 must be that class
        // or a subclass, or binding throws.
        target.fragment_container1 = Utils.findRequiredViewAsType(source, R.id.fragment_container1, "field 'fragment_container1'", ChatRoomContainerView.class);
        target.input_view = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'input_view'", LinearLayout.class);
        target.giphy_view = Utils.findRequiredViewAsType(source, R.id.giphy_view, "field 'giphy_view'", CustomGiphyView.class);
        target.sound_play_iv = Utils.findRequiredViewAsType(source, R.id.sound_play_iv, "field 'sound_play_iv'", ImageView.class);

        target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", LinearLayout.class);
        // Looked up without a type check, so any View under bottom_menu_view is accepted and
        // stored as a plain View.
        target.view = Utils.findRequiredView(source, R.id.bottom_menu_view, "field 'view'");
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
        target.bottom_viewpager = Utils.findRequiredViewAsType(source, R.id.bottom_viewpager, "field 'bottom_viewpager'", NoScrollViewPager.class);

        target.unitylay = Utils.findRequiredViewAsType(source, R.id.unitylay, "field 'unitylay'", FrameLayout.class);
        target.pin_view = Utils.findRequiredViewAsType(source, R.id.pin_view, "field 'pin_view'", ChatPinView.class);
    }

    /**
     * Because of CallSuper, a subclass that overrides this must call through to it.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is then nulled. A second unbind finds null
        // and throws, while the local still lets this call clear the fragment's fields.
        ChatRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field set in the constructor is reset here, in a different order. The order
        // is irrelevant because the assignments are independent, but a field added to the
        // constructor needs its own line here too.
        target.recyclerview = null;

        target.rel_boomoji = null;
        target.imageChatMyBoomoji = null;
        target.imageChatFriendBoomoji = null;
        target.centerTv = null;
        target.centerView = null;

        target.giphySelectView = null;
        target.giphyInputText = null;
        target.trendingView = null;
        target.cancel = null;
        target.voiceBtnView = null;
        target.tool_bar = null;
        target.back = null;
        target.title = null;
        target.fl_chat = null;
        target.chatList = null;
        target.input_text = null;
        target.call_btn = null;
        target.voiceTimerTextView = null;
        target.right_view = null;
        target.game_btn_view = null;
        target.game_btn = null;
        target.camera_btn = null;
        target.voice_btn = null;
        target.sticker_btn = null;
        target.more_btn = null;
        target.send_btn = null;
        target.top_right_btn = null;
        target.preview_anim_view = null;
        target.imageView = null;
        target.viewHide = null;
        target.fragment_container = null;

        target.fragment_container1 = null;
        target.input_view = null;
        target.giphy_view = null;
        target.sound_play_iv = null;
        target.bottom_view = null;
        target.view = null;
        target.bottom_layout = null;
        target.bottom_viewpager = null;
        target.unitylay = null;
        target.pin_view = null;
    }
}
