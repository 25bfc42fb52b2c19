/*
 * Shows two sticker pickers, a general sticker grid and a Boomoji grid, in one container, switches
 * between them with a two-tab bar, and sends the picked sticker as a chat message to the
 * conversation named by the booid argument. The booid comes from the arguments bundle in
 * onCreateView, so instances must come from newInstance. The two child fragments are created or
 * found in onActivityCreated, and only then does initWidget attach their listeners. Each click
 * callback picks a send method by the sticker's type string, fills a ChatSticker with URLs, id,
 * name and a size, and passes it to ChatIMStickerSend.
 */
package com.telmetia.easechat.sticker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.boomoji.BoomojiStickerFragment;
import com.telmetia.camera.sticker.model.StickerInfo;
import com.telmetia.camera.sticker.ui.StickerFragment;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.send.ChatIMStickerSend;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.sticker.widget.ChatStickerTab;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class ChatStickerNewFragment extends BaseFragmentV4{
    @BindView(R.id.sticker_container)
    FrameLayout sticker_container;
    @BindView(R.id.cst_top_tab)
    ChatStickerTab cstTopTab;

    private String booid;
    /**
     * Set by every newInstance call to the instance that call returns.
     */
    private static ChatStickerNewFragment mChatStickerNewFragment;
    private StickerFragment fragment;
    private BoomojiStickerFragment mBoomojiFragment;

    private View rootView;

    /**
     * Tab index handed to the tab bar as its initial selection: 0 is the sticker grid, 1 is
     * Boomoji; the tab click callbacks update it.
     */
    private int selectTab=0;

    public static ChatStickerNewFragment newInstance(String booid) {
        mChatStickerNewFragment = new ChatStickerNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid", booid);
        mChatStickerNewFragment.setArguments(bundle);
        return mChatStickerNewFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_chat_sticker, null);
        // Binding must happen before initView, which calls methods on cstTopTab.
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Needs the bundle from newInstance; a fragment built with the bare constructor has null
        // arguments, and this call then throws.
        booid = bundle.getString("booid");
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If a StickerFragment child already exists, the Boomoji child is looked up instead of
        // created, so both fields point at the existing children and no duplicates are added to
        // the container.
        fragment = findChildFragment(StickerFragment.class);
        if (fragment == null) {
            fragment = StickerFragment.newInstance(booid, 1);
            mBoomojiFragment = BoomojiStickerFragment.newInstance(booid);
            loadMultipleRootFragment(R.id.sticker_container, 0, fragment, mBoomojiFragment);
        }else{
            mBoomojiFragment = findChildFragment(BoomojiStickerFragment.class);
        }
        // initWidget dereferences both child fields, so it runs after either branch has set them.
        initWidget();
    }

    private void initView(){
        // Left tab shows the sticker grid and hides Boomoji; right does the reverse.
        // showHideFragment takes the fragment to show first.
        cstTopTab.init(new ChatStickerTab.StickerTabListener() {
            @Override
            public void onClickLeft() {
                selectTab = 0;
                showHideFragment(fragment, mBoomojiFragment);
            }

            @Override
            public void onClickRight() {
                selectTab = 1;
                showHideFragment(mBoomojiFragment, fragment);
            }
        },new String[]{AppUtil.getString(R.string.s_stickers), AppUtil.getString(R.string.s_boomoji)},selectTab);

        // In a minisite chat the tab bar is put into its non-enabled UI state.
        if(ChatIMHelper.getInstance().getFromChatType()== FromChatType.FROM_MINISITE_CHAT){
            cstTopTab.refreshNoEnableUI();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bound to the main looper, so the tab switch runs on the UI thread whichever thread sent the
     * message. Message 0 shows the Boomoji child and selects tab 1 in the bar.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // switch to the boomoji tab
                    showHideFragment(mBoomojiFragment, fragment);
                    cstTopTab.switchTab(1);
                    break;
            }
        }
    };

    /**
     * With true, the switch to Boomoji is posted as message 0 and runs 40 ms later. With false
     * nothing happens and the current tab stays.
     */
    public void initSticker(boolean isBoomoji){
        if(isBoomoji){
            mHandler.sendEmptyMessageDelayed(0,40);
        }
    }


    private void initWidget() {
        fragment.setOnPagePositionListener(new StickerFragment.OnPagePositionListener() {
            @Override
            public void onTabPagePosition(int tabPosition, int tabPagePosition) {
                // Saves the last tab and the page within it, so the sticker grid and the Boomoji
                // grid each have their own pair of preference keys.
                LogUtil.d("PreferenceManager","StickerFragment, tabPosition: "+tabPosition+", tabPagePosition: "+tabPagePosition);
                PreferenceManager.getInstance().setChatStickerTabPosition(tabPosition);
                PreferenceManager.getInstance().setChatStickerTabPagePosition(tabPagePosition);
            }
        });
        fragment.setOnItemClickListener(new StickerFragment.OnItemClickListener() {
            @Override
            public void onItemClick(StickerInfo model) {
                // Type matching ignores case. A gif is sent only if it has a non-empty local
                // dynamic URL, otherwise the click does nothing; types other than gif and webp are
                // ignored.
                if ("gif".equalsIgnoreCase(model.getType())) {
                    LOGUtils.LOGE("发送GIF的图片");
                    if(!TextUtils.isEmpty(model.getLocalDynamicUrl()))
                    sendStickerGifUrl(model);
                } else if ("webp".equalsIgnoreCase(model.getType())) {
                    sendStickerWebp(model);
                }
            }

            @Override
            public void onStoreItemClick(StickerInfo model) {
                // Store items check the remote dynamic URL instead of the local one and also
                // accept png, which goes through the picture path. Any other type is dropped.
                if ("gif".equalsIgnoreCase(model.getType())) {
                    LOGUtils.LOGE("发送GIF的图片");
                    if(!TextUtils.isEmpty(model.getDynamicUrl()))
                    sendStickerStoreGifUrl(model);
                } else if ("webp".equalsIgnoreCase(model.getType())) {
                    sendStickerWebp(model);
                } else if ("png".equalsIgnoreCase(model.getType())) {
                    sendStickerPicUrl(model);
                }
            }
        });
        mBoomojiFragment.setOnItemClickListener(new BoomojiStickerFragment.OnItemClickListener() {
            @Override
            public void onItemClick(StickerInfo model) {
                // The Boomoji grid sends only gif items that have a non-empty local dynamic URL;
                // other types do nothing.
                if ("gif".equalsIgnoreCase(model.getType())) {
                    LOGUtils.LOGE("发送GIF的图片");
                    if(!TextUtils.isEmpty(model.getLocalDynamicUrl()))
                    sendStickerGifUrl(model);
                }
            }
        });

        mBoomojiFragment.setOnPagePositionListener(new BoomojiStickerFragment.OnPagePositionListener() {
            @Override
            public void onTabPagePosition(int tabPosition, int tabPagePosition) {
                LogUtil.d("PreferenceManager","mBoomojiFragment, tabPosition: "+tabPosition+", tabPagePosition: "+tabPagePosition);
                PreferenceManager.getInstance().setChatBoomojiTabPosition(tabPosition);
                PreferenceManager.getInstance().setChatBoomojiTabPagePosition(tabPagePosition);
            }
        });

    }

    private void sendStickerStoreGifUrl(StickerInfo gifModel) {
        ChatSticker mChatSticker = new ChatSticker();
        mChatSticker.setSticker_thumb_local_url(gifModel.getLocalStaticUrl());
        mChatSticker.setSticker_gif_url(gifModel.getDynamicUrl());
        mChatSticker.setSticker_gif_local_url(gifModel.getLocalDynamicUrl());
        // Thumbnail falls back to the dynamic URL when the static URL is null or empty.
        if (gifModel.getStaticUrl() != null && !gifModel.getStaticUrl().equalsIgnoreCase("")) {
            mChatSticker.setSticker_thumb_url(gifModel.getStaticUrl());
        } else {
            mChatSticker.setSticker_thumb_url(gifModel.getDynamicUrl());
        }
        // Arguments are passed as (height, width), the reverse of the parameter names. The result
        // is the same because getStickerScale divides by whichever side is larger.
        float bl = getStickerScale(gifModel.getHeight(), gifModel.getWidth());
        mChatSticker.setSticker_id(gifModel.getId());
        mChatSticker.setSticker_name(gifModel.getName());
        // Casting truncates toward zero. For example, 240x160 gives a scale of 0.5 and a sent size
        // of 120x80.
        mChatSticker.setSticker_height((int) (gifModel.getHeight() * bl));
        mChatSticker.setSticker_width((int) (gifModel.getWidth() * bl));
        ChatIMStickerSend.newInstance().sendCollectionGif(BooApplication.applicationContext, booid, mChatSticker);
    }

    private void sendStickerPicUrl(StickerInfo mStickerInfo) {

        ChatSticker mChatSticker = new ChatSticker();
        mChatSticker.setSticker_thumb_local_url(mStickerInfo.getLocalStaticUrl());
        mChatSticker.setSticker_gif_url(mStickerInfo.getDynamicUrl());
        mChatSticker.setSticker_gif_local_url(mStickerInfo.getLocalDynamicUrl());
        mChatSticker.setSticker_thumb_url(mStickerInfo.getStaticUrl());

        mChatSticker.setSticker_id(mStickerInfo.getId());
        mChatSticker.setSticker_name(mStickerInfo.getName());

        // Scale is 120 over the larger side, capped at 1. A 100x80 picture gives 1.2, which is
        // capped to 1, so its size stays 100x80.
        float bl = getStickerScale(mStickerInfo.getWidth(),mStickerInfo.getHeight());

        mChatSticker.setSticker_height((int) (mStickerInfo.getHeight()*bl));
        mChatSticker.setSticker_width((int) (mStickerInfo.getWidth()*bl));
        ChatIMStickerSend.newInstance().sendPicSticker(BooApplication.applicationContext,booid,mChatSticker);
    }


    private void sendStickerGifUrl(StickerInfo mStickerInfo) {
        ChatSticker mChatSticker = new ChatSticker();
        mChatSticker.setSticker_thumb_local_url(mStickerInfo.getLocalStaticUrl());
        mChatSticker.setSticker_gif_url(mStickerInfo.getDynamicUrl());
        mChatSticker.setSticker_gif_local_url(mStickerInfo.getLocalDynamicUrl());
        mChatSticker.setSticker_thumb_url(mStickerInfo.getStaticUrl());

        mChatSticker.setSticker_id(mStickerInfo.getId());
        mChatSticker.setSticker_name(mStickerInfo.getName());

        // GIFs from the local lists are sent at half size with integer division, so 301x200
        // becomes 150x100.
        mChatSticker.setSticker_height(mStickerInfo.getHeight()/2);
        mChatSticker.setSticker_width(mStickerInfo.getWidth()/2);
        ChatIMStickerSend.newInstance().sendGifSticker(BooApplication.applicationContext,booid,mChatSticker);

    }

    private void sendStickerWebp(StickerInfo mStickerInfo) {
        ChatSticker mChatSticker = new ChatSticker();
        mChatSticker.setSticker_thumb_local_url(mStickerInfo.getLocalStaticUrl());
        mChatSticker.setSticker_gif_url(mStickerInfo.getDynamicUrl());
        mChatSticker.setSticker_gif_local_url(mStickerInfo.getLocalDynamicUrl());
        mChatSticker.setSticker_thumb_url(mStickerInfo.getStaticUrl());

        mChatSticker.setSticker_id(mStickerInfo.getId());
        mChatSticker.setSticker_name(mStickerInfo.getName());

        // WebP stickers keep their original dimensions.
        mChatSticker.setSticker_height(mStickerInfo.getHeight());
        mChatSticker.setSticker_width(mStickerInfo.getWidth());
        ChatIMStickerSend.newInstance().sendSticker(BooApplication.applicationContext,booid,mChatSticker);
    }


    // scale factor that fits the larger side into 120, never enlarging
    private float getStickerScale(int width, int height){
        float bl;
        // Ties go to this branch. For 300x200, the larger side is 300, giving a scale of 0.4. If
        // both sides are 0, 120/0 is positive infinity, which the cap turns into 1.
        if(height >= width){
            bl = 120.0f/height;
            if(bl >= 1.0f){
                bl = 1.0f;
            }
        }else{
            // Reached only when width is strictly larger. For 200x50, this gives a scale of 0.6.
            bl = 120.0f/width;
            if(bl >= 1.0f){
                bl = 1.0f;
            }
        }
        return bl;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
