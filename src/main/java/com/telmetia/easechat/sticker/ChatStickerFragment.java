/*
 * Shows the chat sticker panel. It drives StickerDataProcessor through its download, unzip and
 * database-insert stages, and shows progress or a retry button from StickerDownloadEvent posts.
 * Once stickers are in ChatDBManager, it lays them out eight per page in a ViewPager of
 * four-column GridViews. initSticker is where the next step is decided: it runs first from
 * initWidget after the views are bound, and again on each COMPLETE event, so the end of each stage
 * re-checks what remains. Tapping a sticker sends it through ChatIMStickerSend to the chat named
 * by the booid argument, and the selected page index is kept in StickerPreference across rebuilds.
 */
package com.telmetia.easechat.sticker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.send.ChatIMStickerSend;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.easechat.sticker.event.StickerDownloadEvent;
import com.telmetia.easechat.sticker.ui.StickerGridViewAdapter;
import com.telmetia.easechat.sticker.ui.StickerPagerAdapter;
import com.telmetia.easechat.sticker.widget.CustomProgressBar;
import com.telmetia.easechat.sticker.widget.EmotionPreview;
import com.telmetia.easechat.sticker.widget.IndicatorView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatStickerFragment extends BaseFragmentV4{

    private static ChatStickerFragment fragment;
    private String TAG = ChatStickerFragment.class.getSimpleName();
    private View rootView;
    private String booid;
    private StickerPagerAdapter stickerPagerAdapter;

    @BindView(R.id.sticker_grid_view)
    LinearLayout sticker_grid_view;
    @BindView(R.id.no_download_view)
    LinearLayout no_download_view;
    @BindView(R.id.fragment_sticker_vp)
    ViewPager fragmentStickerVp;
    @BindView(R.id.fragment_sticker_group)
    IndicatorView fragmentStickerGroup;
    @BindView(R.id.progress_bar)
    CustomProgressBar progress_bar;
    @BindView(R.id.retry_download)
    ImageView retry_download;


    /**
     * Stores booid in the arguments bundle. onViewCreated reads it back with getArguments(), which
     * is null for a fragment not made through this method.
     */
    public static ChatStickerFragment newInstance(String booid){
        fragment = new ChatStickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid",booid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_sticker,null);
        // Fills the @BindView fields from rootView, so those views can be used only after this
        // call.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        booid = getArguments().getString("booid");
        initWidget();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG + " onStart");
        // EventBus throws when a subscriber that is already registered registers again, hence the
        // check. Registering in onStart and unregistering in onStop means download events reach
        // the fragment only while it is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG + " onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch touches views. DOWNLOADING updates the bar,
     * FAIL switches to the retry button, and COMPLETE re-runs initSticker, which either starts the
     * next pending stage or builds the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStickerEventBus(StickerDownloadEvent downloadEvent){
        Logger.d(TAG + "refreshStickerEventBus status= " + downloadEvent.downloadStatus.ordinal());
        if (downloadEvent.downloadStatus == StickerDownloadEvent.DownloadStatus.DOWNLOADING){
            refreshProUI(downloadEvent.progress);

        }else if (downloadEvent.downloadStatus == StickerDownloadEvent.DownloadStatus.FAIL){
            setFailUI();

        }else if (downloadEvent.downloadStatus == StickerDownloadEvent.DownloadStatus.COMPLETE){
            initSticker();
        }
    }

    /**
     * Hides the bar, resets it to zero and shows the retry button. A click resumes at the first
     * stage still needed, checked in the same order initSticker uses; only the download branch
     * shows the bar again at 0 before starting.
     */
    private void setFailUI() {
        progress_bar.setVisibility(View.GONE);
        retry_download.setVisibility(View.VISIBLE);
        progress_bar.setProgress(0.0F);
        retry_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StickerDataProcessor.getInstance().isNeedDownloadFile()){
                    refreshProUI(0);
                    StickerDataProcessor.getInstance().downLoadStickFile();
                }else if (StickerDataProcessor.getInstance().isNeedUnZip()){
                    StickerDataProcessor.getInstance().startUnZip();
                }else if (StickerDataProcessor.getInstance().isNeedInsertDB()){
                    StickerDataProcessor.getInstance().startInsertDB();
                }
            }
        });
    }

    /**
     * Shows the bar with the given value and hides the retry button; the value comes straight from
     * DOWNLOADING events, or is 0 on a retried download.
     */
    private void refreshProUI(int pro) {
        progress_bar.setVisibility(View.VISIBLE);
        retry_download.setVisibility(View.GONE);
        progress_bar.setProgress(pro);
    }

    public void initWidget(){
        // Returns early if binding has not filled the pager, for example when called before
        // onCreateView has run.
        if (fragmentStickerVp == null){
            Logger.d(TAG + " initWidget fragmentStickerVp = null");
            return;
        }
        fragmentStickerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last selected page so the indicator can animate from the old dot to the
            // new one; moving from page 0 to page 2 plays 0 to 2 and then stores 2.
            int oldPagerPos = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                fragmentStickerGroup.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        retry_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initSticker();
    }

    private void initSticker() {
        // Stages are checked in the order download, unzip, insert, and only the first one needed
        // is started; its COMPLETE event calls back here for the next. The placeholder view is
        // shown only in the download branch.
        if(StickerDataProcessor.getInstance().isNeedDownloadFile()){
            Logger.d(TAG + " initSticker isNeedDownloadFile()");
            no_download_view.setVisibility(View.VISIBLE);
            sticker_grid_view.setVisibility(View.GONE);
            StickerDataProcessor.getInstance().downLoadStickFile();
        }else if (StickerDataProcessor.getInstance().isNeedUnZip()){
            Logger.d(TAG + " initSticker isNeedUnZip()");
            StickerDataProcessor.getInstance().startUnZip();
        }else if (StickerDataProcessor.getInstance().isNeedInsertDB()){
            Logger.d(TAG + " initSticker isNeedInsertDB()");
            StickerDataProcessor.getInstance().startInsertDB();
        }else {
            List<ChatSticker> chatStickers = ChatDBManager.getInstance(BooApplication.applicationContext).queryAllSticker();
            Logger.d(TAG + " initSticker list size= " + chatStickers.size());
            if (chatStickers.size() > 0){
                no_download_view.setVisibility(View.GONE);
                sticker_grid_view.setVisibility(View.VISIBLE);
                int gvWidth = getResources().getDisplayMetrics().widthPixels;
                int gvHSpace = Utils.dp2px(getActivity(),0);
                // With a screen width of 1080 and Utils.dp2px(getActivity(),20) returning 60,
                // itemWidth = (1080 - 120 - 0) / 4 = 240 pixels per column.
                int itemWidth = (gvWidth - Utils.dp2px(getActivity(),20) * 2 - gvHSpace * 3) / 4;
                int gvHeight = Utils.dp2px(getActivity(),246);
                List<GridView> emotionViews = new ArrayList<>();
                List<ChatSticker> childtickers = new ArrayList<>();
                // Splits the stickers into pages of eight in query order; 19 stickers give pages
                // of 8, 8 and 3, and the indicator gets 3 dots.
                for (ChatSticker chatSticker : chatStickers){
                    childtickers.add(chatSticker);
                    if (childtickers.size() == 8){
                        GridView gv = createEmotionGridView(childtickers, gvWidth, gvHSpace, itemWidth, gvHeight);
                        emotionViews.add(gv);
                        childtickers = new ArrayList<>();
                    }
                }
                // Keeps the final partial page; without this, up to seven trailing stickers would
                // have no page.
                if (childtickers.size() > 0){
                    GridView gv = createEmotionGridView(childtickers, gvWidth, gvHSpace, itemWidth, gvHeight);
                    emotionViews.add(gv);
                }
                fragmentStickerGroup.initIndicator(emotionViews.size());
                stickerPagerAdapter = new StickerPagerAdapter(emotionViews);
                fragmentStickerVp.setAdapter(stickerPagerAdapter);
                // Sizes the pager to the full screen width and 246dp high, matching each GridView
                // page.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);
                fragmentStickerVp.setLayoutParams(params);
                // Restores the saved page before the preference listener below is attached, so
                // restoring does not write the index back.
                fragmentStickerVp.setCurrentItem(StickerPreference.getInstance().getStickerPageIndex());
                fragmentStickerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        StickerPreference.getInstance().setStickerPageIndex(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }else {
                // If every stage is done but the table is empty, the insert restarts, and its
                // COMPLETE event rebuilds the panel here.
                StickerDataProcessor.getInstance().startInsertDB();
            }

        }
    }

    /**
     * Builds one page: four columns, 24dp row spacing, 10/18/10 dp padding and no bottom padding,
     * sized gvWidth by gvHeight, with each cell itemWidth wide. A single EmotionPreview receives
     * both the long clicks and the touch events of this grid.
     */
    private GridView createEmotionGridView(List<ChatSticker> chatStickers, int gvWidth, int gvHSpace, int itemWidth, int gvHeight) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(4);
        gv.setPadding(Utils.dp2px(getActivity(),10), Utils.dp2px(getActivity(),18),Utils.dp2px(getActivity(),10),0);
        gv.setHorizontalSpacing(gvHSpace);
        gv.setVerticalSpacing(Utils.dp2px(getActivity(),24));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(params);
        final StickerGridViewAdapter adapter = new StickerGridViewAdapter(getActivity(), chatStickers, itemWidth);
        gv.setAdapter(adapter);
        EmotionPreview emotionPreview = new EmotionPreview(getActivity());
        gv.setOnItemLongClickListener(emotionPreview);
        gv.setOnTouchListener(emotionPreview);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this page's sticker list, not the whole table; adapter is
                // final so the listener can read it.
                ChatSticker chatSticker = adapter.getItem(position);
                Logger.d(TAG + " localUrl= " +chatSticker.getSticker_gif_local_url() + " =remote_url= " + chatSticker.getSticker_gif_url() );
                ChatIMStickerSend.newInstance().sendSticker(BooApplication.applicationContext,booid,chatSticker);
            }
        });
        return gv;
    }
}
