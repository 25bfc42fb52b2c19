/*
 * Shows chat games as swipeable pages of four-column grids, eight games per page, and sends a
 * tapped game into the current chat room. loadGames queries the local game table for each
 * requested type, pairs each game with its download state, and hands the list to initGames, which
 * builds the pages and the page indicator. A tap first checks the network, then either opens a
 * store prompt, sends the game through clickItemGame, or starts a download. onViewCreated must run
 * before clickItemGame because it reads booid from the arguments. The EventBus registration made
 * there is undone in onDestroy.
 */
package com.telmetia.easechat.game;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PermissionEvent;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.send.ChatIMGameSend;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.easechat.sticker.widget.IndicatorView;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * chat game mainly view
 */

public abstract class ChatGameBaseFragment extends BaseFragmentV4 implements ChatGameContract.View {

    /**
     * Pager holding one grid per page; initGames gives it a new adapter each time it runs.
     */
    @BindView(R.id.fragment_game_vp)
    ViewPager fragmentGameVp;
    /**
     * Page dots, shown only when there is more than one page.
     */
    @BindView(R.id.fragment_game_group)
    IndicatorView fragmentGameGroup;
    /**
     * Game held for setPermissionEvent: when non-null, a RECORD_AUDIO result passes it to
     * clickItemGame and then resets it to null, so each held game is sent at most once.
     */
    private ChatGameViewModel viewModel;

    private GamePagerAdapter gamePagerAdapter;
    private String TAG = ChatGameBaseFragment.class.getSimpleName();
    /**
     * Chat partner or group id from the fragment arguments; clickItemGame looks up the user by it
     * and sends the game to it.
     */
    private String booid;
    @BindView(R.id.game_grid_view)
    android.widget.LinearLayout gameGridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // With a null root, layout params declared on the XML root are not applied against any
        // container.
        View view = inflater.inflate(R.layout.fragment_chat_game_list, null);

        // Fills the @BindView fields through ChatGameBaseFragment_ViewBinding, so they are usable
        // before onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws NullPointerException if the fragment was created without arguments.
        booid = getArguments().getString("booid");

        Logger.d(TAG + " onViewCreated");
        // The check keeps a recreated view from registering the same fragment twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            Logger.d(TAG + " register eventbus");
            EventBus.getDefault().register(this);
        }

    }



    /**
     * Returns without touching the pager when there is no activity or the list is empty. Otherwise
     * it cuts the list into pages of up to eight, e.g. 19 games give pages of 8, 8 and 3, so three
     * pages and a visible indicator.
     */
    private void initGames(List<ChatGameViewModel> chatGames) {
        if (getActivity() == null||chatGames.size() <= 0) {
            return;
        }

        int gvWidth = getResources().getDisplayMetrics().widthPixels;
        int gvPadding = Utils.dp2px(getActivity(), 0);
        int gvSpacing = 3;  // 列间隙数
        // Screen width minus a 20dp margin on each side and three column gaps, split over four
        // columns. gvPadding is 0dp, so the gaps add nothing: if 20dp is 60px on a 1080px screen,
        // (1080 - 120 - 0) / 4 = 240px per item.
        int itemWidth = (gvWidth - Utils.dp2px(getActivity(), 20) * 2 - gvPadding * gvSpacing) / 4;  //game_column_width with padding
        // The same fixed height is used for every grid page and for the pager itself.
        int gvHeight = Utils.dp2px(getActivity(), 223); // height of grid_view

        List<EasyRecyclerView> gameViews = new ArrayList<>();
        List<ChatGameViewModel> childgames = new ArrayList<>();
        for (ChatGameViewModel chatGame : chatGames) {
            childgames.add(chatGame);
            // A full page is flushed and a fresh list started, so no page holds more than eight
            // games.
            if (childgames.size() == 8) {   // 8 games per page
                EasyRecyclerView gv = createGameRecylerView(childgames,
                        gvWidth, gvPadding, itemWidth, gvHeight);
                gameViews.add(gv);
                childgames = new ArrayList<>();
            }
        }
        // Flushes the last partial page; without this, a remainder such as the final 3 of 19 games
        // would be dropped.
        if (childgames.size() > 0) {
            EasyRecyclerView gv = createGameRecylerView(childgames,
                    gvWidth, gvPadding, itemWidth, gvHeight);
            gameViews.add(gv);
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so the layout height does not
        // change with the page count.
        if (gameViews.size() > 1) {
            fragmentGameGroup.initIndicator(gameViews.size());
            fragmentGameGroup.setVisibility(View.VISIBLE);
        } else {
            fragmentGameGroup.setVisibility(View.INVISIBLE);
        }

        gamePagerAdapter = new GamePagerAdapter(gameViews);
        fragmentGameVp.setAdapter(gamePagerAdapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        fragmentGameVp.setLayoutParams(params);

        // oldPagerPos starts at 0, matching the pager's first page, so the indicator always
        // animates from the previously selected page to the new one.
        fragmentGameVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragmentGameGroup.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds one page as a four-column grid with 10dp side padding, sized to the full pager width
     * and height. The adapter gets itemWidth to size each cell.
     */
    private EasyRecyclerView createGameRecylerView(List<ChatGameViewModel> chatGames, int gvWidth, int gvPadding, int itemWidth, int gvHeight) {

        EasyRecyclerView easyRecyclerView = new EasyRecyclerView(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        easyRecyclerView.setLayoutManager(layoutManager);
        easyRecyclerView.setPadding(Utils.dp2px(getActivity(), 10), 0, Utils.dp2px(getActivity(), 10), 0);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        easyRecyclerView.setLayoutParams(params);

        ChatGameAdapter adapter = new ChatGameAdapter(getActivity());
        adapter.setData(chatGames, itemWidth);
        easyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChatGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatGameViewModel viewModel) {
                Logger.d(TAG + " onItemClick viewModel" + viewModel.chatGame.getSource_zip());


                // Checked first, so no dialog, send or download happens while offline.
                InterfaceManagement interfaceManagement = new InterfaceManagement();
                if (!interfaceManagement.isNetworkConnected(getActivity())) {
                    ToastUtil.showNoNetworkToast(getActivity(), getString(R.string.no_internet));
                    return;
                }

                // Types above 4 only show the update prompt; types 0 to 4 continue to the file
                // check.
                if (viewModel.chatGame.getType() > 4) {
                    showQuitDialog();
                } else if (ChatGameDownloadHelper.getInstance().isExistFile(getActivity(),
                        viewModel.chatGame.getGameid(), viewModel.chatGame.getVersion(), viewModel.chatGame.getSource_md5(), viewModel.chatGame.getSource_zip())) {
                    // The local file must match the game id, version, md5 and zip URL before the
                    // game is sent.
                    clickItemGame(viewModel);
                } else {
                    // The output path is derived from the game id and md5; this tap only starts
                    // the download and sends nothing.
                    String outPath = ChatGameDownloadHelper.getInstance().getFileOutPath(getActivity(),
                            viewModel.chatGame.getGameid(), viewModel.chatGame.getSource_md5());
                    ChatGameDownloadHelper.getInstance().startDownload(getActivity(), viewModel.chatGame.getSource_zip(),
                            outPath, viewModel.chatGame.getSource_md5(), "");

                }

            }
        });
        return easyRecyclerView;
    }

    /**
     * Picks the room id from where the chat was opened, expires earlier game messages for normal
     * types, then sends the game to booid. The nearby, group and private branches read mEaseUser,
     * so booid must have a stored user record.
     */
    public void clickItemGame(ChatGameViewModel viewModel) {


        EaseUser mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(booid);

        String roomId;
        // Mini-site chats use the helper's room id. Nearby chats use the "game_chat" prefix with
        // the registered id and the partner's id. Groups use "group_chat_" plus the group id, and
        // every other chat uses the "private_chat" prefix.
        if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_MINISITE_CHAT) {
            roomId = ChatIMHelper.getInstance().getMiniRoomId();

        } else if (ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT) {
            roomId = BooidSort.friendCreateRoomid("game_chat", PreferenceManager.getInstance().getRegisterBooId(), mEaseUser.getBooid());

        } else if (mEaseUser.getUserType() == UserType.GROUP.getValue()) {
            roomId = "group_chat_" + mEaseUser.getBooid();

        } else {
            roomId = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), mEaseUser.getBooid());

        }

        ChatGameType chatGameType;
        // Types 0, 2 and 4 are sent as NORMAL, after marking this room's earlier sent game
        // messages expired. Any other type is sent as CHALLENGE_ROOM_SEND without expiring
        // anything.
        if (viewModel.chatGame.getType() == 0 || viewModel.chatGame.getType() == 2 || viewModel.chatGame.getType() == 4) {
            ChatDBManager.getInstance(BooApplication.applicationContext).updateSendGameMsgExpired(roomId);//过期老消息
            chatGameType = ChatGameType.NORMAL;
        } else {
            chatGameType = ChatGameType.CHALLENGE_ROOM_SEND;
        }

        // The extra message carries the game type value and the beat-score text.
        ChatIMGameSend.newInstance().sendGame(BooApplication.applicationContext, booid, viewModel.chatGame, new ChatGameExtraMsg(chatGameType.getValue(), getString(R.string.s_beat_score)));
    }

    /**
     * Tells the user a newer version is required; only the second button acts, opening the store
     * through goplay.
     */
    private void showQuitDialog() {
        DialogTypeBase1 mDialogType1_wop = new DialogTypeBase1(
                getActivity(),
                true,
                -1,
                "",
                AppUtil.getString(R.string.s_game_req_latest_version),
                null,
                AppUtil.getString(R.string.s_common_cxl),
                DialogTypeBase1.DialogType.RED,
                AppUtil.getString(R.string.backtsyes),
                DialogTypeBase1.DialogType.RED, true,
                new DialogTypeBase1.OnDialogBackListener() {
                    @Override
                    public void onButton1Back() {

                    }

                    @Override
                    public void onButton2Back() {
                        goplay();

                    }

                    @Override
                    public void onClose() {

                    }
                });
        mDialogType1_wop.show();
    }

    /**
     * Tries the Play Store app with a market URI. getLaunchIntentForPackage returns null when that
     * package is absent, and the resulting exception, or any failure to start the activity, falls
     * back to the web store page.
     */
    private void goplay() {
        String appPackageName = getActivity().getPackageName();
        try {
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.android.vending");
            ComponentName comp = new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
            launchIntent.setComponent(comp);
            launchIntent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(launchIntent);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Left empty; the list is built through loadGames instead.
     */
    @Override
    public void refreshUI(List<ChatGameViewModel> chatGames) {
    }


    /**
     * @param type game types to load
     */


    public void loadGames(int... type) {
        // Results are concatenated in the order the types are given. For example, loadGames(0, 2)
        // lists all type 0 games before type 2 games, and nothing is de-duplicated.
        List<ChatGame> chatGames = new ArrayList<>();
        for (int i = 0; i < type.length; i++) {
            chatGames.addAll(ChatDBManager.getInstance(BooApplication.applicationContext).queryGames(type[i]));
        }
        if (chatGames.size() > 0) {
            List<ChatGameViewModel> chatGameViewModels = new ArrayList<>();
            for (ChatGame chatGame : chatGames) {
                ChatGameViewModel gameViewModel = new ChatGameViewModel();
                // A missing download record becomes NONE with progress 0, so every view model has
                // a non-null downloadGame.
                DownloadGame downloadGame = ChatGameDownloadHelper.getInstance().getDownloadGameBySourceUrl(chatGame.getSource_zip());
                if (downloadGame == null) {
                    downloadGame = new DownloadGame();
                    downloadGame.downloadStatus = DownloadGame.DownloadStatus.NONE.getValue();
                    downloadGame.progress = 0;

                }
                gameViewModel.chatGame = chatGame;
                gameViewModel.downloadGame = downloadGame;
                chatGameViewModels.add(gameViewModel);
            }
            // Skips building views when the fragment is detached or its activity is already
            // destroyed.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                initGames(chatGameViewModels);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG + " onDestroy");
        // Matches the single registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Settings events are only logged. For RECORD_AUDIO, granted and
     * denied both send the held game, so the send does not depend on the answer; other permissions
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermissionEvent(PermissionEvent permissionEvent) {

        if (permissionEvent.isSetting()) {
            LOGUtils.LOGE(TAG + "  PermissionBaseUtil.......onSetting");
        } else {
            if (permissionEvent.isGranted()) {
                LOGUtils.LOGE(TAG + "  PermissionBaseUtil.......onSuccess");
                //选中了同意
                if (permissionEvent.getName().equals(Manifest.permission.RECORD_AUDIO) && viewModel != null) {
                    clickItemGame(viewModel);
                    viewModel = null;
                }
            } else {
                LOGUtils.LOGE(TAG + "  PermissionBaseUtil.......onNoGranted");
                //选中了拒绝
                if (permissionEvent.getName().equals(Manifest.permission.RECORD_AUDIO) && viewModel != null) {
                    clickItemGame(viewModel);
                    viewModel = null;
                }

            }
        }

    }

}
