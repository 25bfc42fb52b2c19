/*
 * Shows chat images and videos full screen in a swipeable pager that closes by tap, drag or back.
 * onViewCreated reads the room id, message id and play type from the arguments, records the play
 * type in the ChatPlayHelper singleton and asks the presenter to load. showViewContent then keeps
 * the pages and models in static fields, opens the pager at the requested message and wires the
 * adapter, page-change and drag callbacks. onResume and the ChatBodyPreviewEvent handler look the
 * message up in ChatDBManager and, once a local file path is known, dismiss the page's dialog and
 * start playback. Every close path hands the visible bounds of the current view to the
 * OnClosePlayView listener, guarded by isCloseing so it fires once, and saving copies the current
 * file into external storage.
 */
package com.telmetia.easechat.play;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgMimeType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.dialog.ChatPlayMenuDialog;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.easechat.play.adapter.BooPlayAdapter;
import com.telmetia.easechat.play.adapter.page.BasePager;
import com.telmetia.easechat.play.widget.BaseAnimCloseViewPager;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPlayFragment extends BaseFragmentV4 implements ChatPlayContract.View {
    /**
     * Created in onViewCreated; only initData is ever called on it.
     */
    private ChatPlayContract.Presenter Presenter;
    /**
     * Static so the static isCurrentVideo can reach it; each onViewCreated overwrites it with the
     * newest fragment's pager.
     */
    static BaseAnimCloseViewPager myViewPager;
    @BindView(R.id.mask_bg_view)
    RelativeLayout mask_bg_view;

    @BindView(R.id.boochat_playvoiditemback)
    RelativeLayout boochat_playvoiditemback;

    @BindView(R.id.root_view)
    RelativeLayout root_view;

    @BindView(R.id.play_more)
    ImageView playMore;

    @BindView(R.id.top_view)
    RelativeLayout top_view;

    /**
     * Bundle keys written by getInstance and read back in onViewCreated.
     */
    private static final String MSG_ID = "msg_id";
    private static final String ROOM_ID = "room_id";
    private static final String PLAY_TYPE = "playType";


    private String msgId;
    private String roomId;
    /**
     * Public and static, and passed as the first argument of closeView; every assignment in this
     * class sets it to true.
     */
    public static boolean isOneVideo = true;
    /**
     * Index of the page whose msgId equals the requested msgId, set in showViewContent and
     * compared with the current item when closing.
     */
    private static int mCurrentIndex = 0;
    /**
     * Click guard, cleared at the start of a back-button close and while the menu dialog is being
     * shown, and set again in onResume.
     */
    public static boolean isClickState = true;
    /**
     * Set by onPageSelected and consumed by onPageScrolled once the scroll settles, so the drag
     * view is updated once per selection.
     */
    private boolean newPageSelected = false;

    /**
     * Filled together by showViewContent; index i of listPager and index i of models describe the
     * same message.
     */
    private static List<BasePager> listPager;
    private static List<ChatPlayViewModel> models;
    OnClosePlayView closePlayView;

    private BooPlayUtil booPlayUtil;
    /**
     * Returned from IAnimClose.canDrag; this class never assigns it, so the pager is always told
     * false.
     */
    boolean canDrag = false;
    /**
     * True from onPause or closeViewWhenBack until onResume; while true, video taps and
     * event-driven auto-play are ignored.
     */
    private boolean isPause = false;
    /**
     * Set when any close starts so closeView is sent only once; only onViewCreated sets it back to
     * false.
     */
    private boolean isCloseing = false;
    /**
     * Set by the completePlay callback and cleared when the video is tapped; while true,
     * cancelling the menu does not restart playback.
     */
    private boolean isCompletePlay = false;
    /**
     * Holds the background MP4 save; onDestroyView clears it so its toast callbacks do not run
     * after the view is gone.
     */
    private final CompositeDisposable saveDisposables = new CompositeDisposable();

    /**
     * Arguments must be set here because onViewCreated reads all three values back from them.
     */
    public static ChatPlayFragment getInstance(String room_id, String msgID, int playType) {
        ChatPlayFragment chatPlayFragment = new ChatPlayFragment();
        Bundle settingBundle = new Bundle();
        settingBundle.putString(ROOM_ID, room_id);
        settingBundle.putString(MSG_ID, msgID);
        settingBundle.putInt(PLAY_TYPE, playType);
        chatPlayFragment.setArguments(settingBundle);
        return chatPlayFragment;
    }

    /**
     * Raw play type from the arguments; values other than CHAT_MSG_BODY and PIN_MSG_BODY leave
     * ChatPlayHelper's previous type in place.
     */
    private int playType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied.
        View rootView = inflater.inflate(R.layout.activity_boo_chat_vidro_or_image_play, null);
        ((BaseActivityV4) getActivity()).hideSaved();
        ButterKnife.bind(this, rootView);
        // Registered here and again in onResume; unregistered in onPause, onDestroyView and
        // onBackPressed.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myViewPager = (BaseAnimCloseViewPager) view.findViewById(R.id.my_viewpager);
        Bundle bundle = getArguments();
        roomId = bundle.getString(ROOM_ID);
        msgId = bundle.getString(MSG_ID);
        playType = bundle.getInt(PLAY_TYPE);
        // Maps the stored int back to the enum in the shared helper, which onResume and
        // onPhotoEvent read to choose between the chat and pin tables.
        if (playType == ChatPlayType.CHAT_MSG_BODY.getValue()) {
            ChatPlayHelper.getInstance().setPlayType(ChatPlayType.CHAT_MSG_BODY);
        } else if (playType == ChatPlayType.PIN_MSG_BODY.getValue()) {
            ChatPlayHelper.getInstance().setPlayType(ChatPlayType.PIN_MSG_BODY);
        }
        // msgId must already be set before initData, since showViewContent compares each model's
        // msgId against it.
        Presenter = new ChatPlayPresenter(this, getActivity());
        Presenter.initData(roomId, msgId);
        booPlayUtil = new BooPlayUtil(getActivity());
        isCloseing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the click guard and pause flag, and registers again because onPause unregisters.
        isClickState = true;
        isPause = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Re-reads the current page's message so a download that finished while the fragment was
        // paused is picked up.
        if (listPager.size() > 0) {
            int currentItem = myViewPager.getCurrentItem();
            if (ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.CHAT_MSG_BODY) {  //聊天页面的预览
                String msgId = models.get(currentItem).msgId;
                ChatMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgId);
                if (chatMsg != null) {
                    // Only status 200 counts as a finished download; any other status leaves the
                    // page unchanged.
                    if (chatMsg.getDown_status() == 200) {
                        playMore.setAlpha(1.0f);
                        models.get(currentItem).localUr = chatMsg.getFile_local_url();
                        // Playback is not started while a close is under way.
                        if (!TextUtils.isEmpty(models.get(currentItem).localUr) && !isCloseing) {
                            listPager.get(currentItem).dissDialog(false);
                            listPager.get(currentItem).controlPlayVideo();
                        }
                    }
                }
            } else if (ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.PIN_MSG_BODY) {
                // Pin messages are looked up by room id and message id, and any row found counts
                // as ready, with no status check.
                String msgId = models.get(currentItem).msgId;
                ChatPinMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, msgId);
                if (chatMsg != null) {
                    playMore.setAlpha(1.0f);
                    models.get(currentItem).localUr = chatMsg.getLocalUr();
                    if (!TextUtils.isEmpty(models.get(currentItem).localUr) && !isCloseing) {
                        listPager.get(currentItem).dissDialog(false);
                        listPager.get(currentItem).controlPlayVideo();
                    }
                }
            }

        }


    }


    @OnClick({R.id.boochat_playvoiditemback, R.id.play_more, R.id.play_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boochat_playvoiditemback: {
                if (!isCloseing) {
                    isCloseing = true;  //防止重复点击
                    ToastUtil.cancelToast();
                    if (isClickState) {
                        isClickState = false;
                        if (closePlayView != null) {
                            // The current page is stopped only when a listener is set.
                            listPager.get(myViewPager.getCurrentItem()).stopPlay();
                        }
                        if (mCurrentIndex == myViewPager.getCurrentItem()) {
                            isOneVideo = true;
                        }
                        // The rect is filled with the view's visible bounds in global screen
                        // coordinates, and closeView receives it.
                        View current_view = myViewPager.getCurrentShowView();
                        Rect startBounds = new Rect();
                        Point globalOffset = new Point();
                        current_view.getGlobalVisibleRect(startBounds, globalOffset);
                        closePlayView.closeView(isOneVideo, startBounds);
                        isOneVideo = true;
                    }
                }

            }
            break;
            case R.id.play_more: {
                // isClickState is false only during the synchronous showPlayMenuDialog call, which
                // blocks a second click from reaching it.
                if (isClickState) {
                    isClickState = false;
                    showPlayMenuDialog();
                    isClickState = true;
                }

            }
            break;
            case R.id.play_cancel: {

            }
            break;
        }
    }


    /**
     * The menu is offered only when the current page's file exists; either branch ends with
     * resetLongPress so the pager's long-press state is cleared.
     */
    private void showPlayMenuDialog() {
        if (listPager.get(myViewPager.getCurrentItem()).fileIsExists()) {
            ChatPlayMenuDialog.show(getActivity(), new ChatPlayMenuDialog.DialogInterface() {
                @Override
                public void onClickSave() {
                    saveToAlbum();
                    myViewPager.resetLongPress();
                }

                @Override
                public void onClickCancel() {
                    // Resumes the video that the long press paused, unless it had already played
                    // to the end.
                    if (!isCompletePlay) {
                        listPager.get(myViewPager.getCurrentItem()).reStartPLay();
                    }
                    myViewPager.resetLongPress();
                }
            });
        } else {
            myViewPager.resetLongPress();
        }

    }


    @Override
    public void showViewContent(final List<BasePager> listPager_, final List<ChatPlayViewModel> playVideoModels) {
        // If no model matches msgId, the static mCurrentIndex keeps its previous value, which may
        // come from an earlier fragment.
        listPager = listPager_;
        models = playVideoModels;
        for (int i = 0; i < playVideoModels.size(); i++) {
            if (msgId.equals(playVideoModels.get(i).msgId)) {
                mCurrentIndex = i;
                break;
            }
        }
        // Gives the pager the starting page's view and mime type before any page-change event
        // updates them.
        myViewPager.setCurrentShowView(listPager.get(mCurrentIndex).rootView, listPager.get(mCurrentIndex).mimeType);
        // pausePlay, stopPlay and completePlay slide the top bar from -height to 0 into view, and
        // startPlay slides it from 0 to -height; for a 120px bar, startPlay animates translationY
        // from 0 to -120 over 200 ms.
        myViewPager.setAdapter(new BooPlayAdapter(listPager, new BooPlayAdapter.CallBack() {
            @Override
            public void closeView(View view) {
                // This close measures the view passed by the adapter rather than the pager's
                // current show view.
                if (!isCloseing) {
                    isCloseing = true;
                    ToastUtil.cancelToast();
                    Rect startBounds = new Rect();
                    if (closePlayView != null && mCurrentIndex == myViewPager.getCurrentItem()) {
                        isOneVideo = true;
                    }
                    Point globalOffset = new Point();
                    view.getGlobalVisibleRect(startBounds, globalOffset);
                    closePlayView.closeView(isOneVideo, startBounds);
                }

            }

            @Override
            public void pausePlay() {
                ObjectAnimator exitBarAt = ObjectAnimator.ofFloat(top_view, "translationY", -top_view.getHeight(), 0);
                exitBarAt.setDuration(ANIM_DUR_MENU);
                exitBarAt.start();
            }

            @Override
            public void startPlay() {
                ObjectAnimator exitBarAt = ObjectAnimator.ofFloat(top_view, "translationY", 0, -top_view.getHeight());
                exitBarAt.setDuration(ANIM_DUR_MENU);
                exitBarAt.start();
            }


            @Override
            public void stopPlay() {
                ObjectAnimator exitBarAt = ObjectAnimator.ofFloat(top_view, "translationY", -top_view.getHeight(), 0);
                exitBarAt.setDuration(ANIM_DUR_MENU);
                exitBarAt.start();
            }

            @Override
            public void completePlay() {
                ObjectAnimator exitBarAt = ObjectAnimator.ofFloat(top_view, "translationY", -top_view.getHeight(), 0);
                exitBarAt.setDuration(ANIM_DUR_MENU);
                exitBarAt.start();
                isCompletePlay = true;
            }

            @Override
            public void downLoad() {
                // Dims the menu button while a download runs; onResume and onPhotoEvent set it
                // back to 1.0 once a local file is known.
                playMore.setAlpha(0.5f);
            }
        }));
        // The pager is moved to the requested page first, so firstPlayVideo runs on that page.
        myViewPager.setCurrentItem(mCurrentIndex);
        listPager.get(myViewPager.getCurrentItem()).firstPlayVideo();
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times per swipe; acting only when the offset is back
                // to 0 after a selection updates the show view once the new page has settled.
                if (positionOffset == 0 && newPageSelected) {
                    newPageSelected = false;
                    if (listPager_.get(position).rootView == null) {
                        // page view not created yet, retry on the next animation frame
                        ViewCompat.postOnAnimation(myViewPager, new Runnable() {
                            @Override
                            public void run() {
                                // updateCurrentImageView keeps reposting itself until the pager
                                // holds a view tagged with this position.
                                updateCurrentImageView(position);
                            }
                        });
                    } else {
                        myViewPager.setCurrentShowView(listPager_.get(position).rootView, listPager_.get(position).mimeType);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stops the selected page's neighbours so that only it can play; selecting page 2
                // of 5 stops pages 1 and 3, page 0 stops only page 1, and page 4 stops only page
                // 3.
                newPageSelected = true;
                if (position == 0) {
                    if (models.size() > 0) {
                        listPager_.get(position + 1).stopPlay();
                    }
                } else if (position == models.size() - 1) {
                    listPager_.get(position - 1).stopPlay();
                } else {
                    listPager_.get(position - 1).stopPlay();
                    listPager_.get(position + 1).stopPlay();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        myViewPager.setiAnimClose(new BaseAnimCloseViewPager.IAnimClose() {
            @Override
            public boolean canDrag() {
                return canDrag;
            }

            @Override
            public void onPictureClick(View view, int mime_type) {
                // Tapping a photo closes the preview; tapping a video passes the tap to the page
                // through clickVideoView, unless the fragment is paused.
                if (mime_type == ChatMsgMimeType.PHOTO.getValue()) {
                    if (!isCloseing) {
                        isCloseing = true;
                        ToastUtil.cancelToast();
                        Rect startBounds = new Rect();
                        if (closePlayView != null && mCurrentIndex == myViewPager.getCurrentItem()) {
                            isOneVideo = true;
                        }
                        Point globalOffset = new Point();
                        view.getGlobalVisibleRect(startBounds, globalOffset);
                        closePlayView.closeView(isOneVideo, startBounds);
                    }
                } else if (mime_type == ChatMsgMimeType.VIDEO.getValue()) {
                    if (!isPause) {
                        BasePager basePager = listPager.get(myViewPager.getCurrentItem());
                        basePager.clickVideoView();
                        isCompletePlay = false;
                    }
                }
            }

            @Override
            public void onPictureRelease(View view) {
                // Releasing a drag closes the preview the same way a photo tap does.
                if (!isCloseing) {
                    isCloseing = true;
                    if (closePlayView != null && mCurrentIndex == myViewPager.getCurrentItem()) {
                        isOneVideo = true;
                    }
                    ToastUtil.cancelToast();
                    Rect startBounds = new Rect();
                    Point globalOffset = new Point();
                    view.getGlobalVisibleRect(startBounds, globalOffset);
                    closePlayView.closeView(isOneVideo, startBounds);
                }

            }

            @Override
            public void onPictureDrag() {
                // The background mask is hidden while the picture is dragged and shown again when
                // it moves back.
                mask_bg_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPictureRebackMove() {
                mask_bg_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLongClick() {
                // Playback is paused before the menu opens; cancelling the menu restarts it
                // through reStartPLay.
                listPager_.get(myViewPager.getCurrentItem()).pausedPlay();
                showPlayMenuDialog();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the static isOneVideo for the next fragment, drops any pending save and stops
        // receiving events.
        isOneVideo = true;
        saveDisposables.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment paused, stops the current page and unregisters, so download events
        // are not handled in the background until onResume.
        isPause = true;
        listPager.get(myViewPager.getCurrentItem()).stopPlay();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Same close as the back button, but it also marks the fragment paused; with no listener set,
     * isCloseing still becomes true, so later close attempts in this view do nothing.
     */
    public void closeViewWhenBack() {
        if (!isCloseing) {
            isCloseing = true;
            if (closePlayView != null) {
                ToastUtil.cancelToast();
                listPager.get(myViewPager.getCurrentItem()).stopPlay();
                if (mCurrentIndex == myViewPager.getCurrentItem()) {
                    isOneVideo = true;
                }
                View current_view = myViewPager.getCurrentShowView();
                Rect startBounds = new Rect();
                Point globalOffset = new Point();
                current_view.getGlobalVisibleRect(startBounds, globalOffset);
                closePlayView.closeView(isOneVideo, startBounds);
                isPause = true;
            }
        }
    }

    /**
     * Stops the current page and calls dissDialog(true) on it, after unregistering from EventBus.
     */
    public void onBackPressed() {
        EventBus.getDefault().unregister(this);
        listPager.get(myViewPager.getCurrentItem()).stopPlay();
        listPager.get(myViewPager.getCurrentItem()).dissDialog(true);
    }

    /**
     * Several close paths call closePlayView without a null check, so this must be called before
     * the user can close.
     */
    public void setListener(OnClosePlayView closePlayView) {
        this.closePlayView = closePlayView;
    }


    /**
     * Duration in milliseconds of the top-bar slide animations.
     */
    private static final int ANIM_DUR_MENU = 200;


    public interface OnClosePlayView {
        void closeView(boolean isOne, Rect rect);
    }


    /**
     * Videos, and images whose path does not end in MP4 or MPEG4, are copied synchronously to the
     * external storage directory plus the BooChat string, with the file name prefixed by BOO_. For
     * example, clip.mp4 becomes BOO_clip.mp4 there. A copyFile result of 0 counts as success and
     * triggers a media scan and a restart. Image paths ending in MP4 or MPEG4 go to a background
     * savePic call instead.
     */
    private void saveToAlbum() {
        if (models == null) return;
        if (models.get(myViewPager.getCurrentItem()).mimeType == ChatMsgMimeType.VIDEO.getValue()) {
            // An empty path for a video saves nothing and shows no toast.
            if (!"".equals(models.get(myViewPager.getCurrentItem()).localUr)) {
                String path = models.get(myViewPager.getCurrentItem()).localUr;
                String newpath = Environment.getExternalStorageDirectory() + getResources().getString(R.string.BooChat);
                int result = AbFileUtil.copyFile(path, newpath + "BOO_" + new File(path).getName());
                if (result == 0) {
                    ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.save_succeced), ToastUtil.ThemeStyle.SUCCESS, 2000);
                    booPlayUtil.scanFileAsync(newpath + "BOO_" + new File(path).getName());
                    listPager.get(myViewPager.getCurrentItem()).reStartPLay();
                } else {
                    ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.failed_save), ToastUtil.ThemeStyle.FAIL, 2000);
                }
            }
        } else {
            String file_local_url = models.get(myViewPager.getCurrentItem()).localUr;
            if (TextUtils.isEmpty(file_local_url)) {
                ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.failed_save), ToastUtil.ThemeStyle.FAIL, 2000);
                return;
            }
            // The suffix is whatever follows the last dot; with no dot, lastIndexOf gives -1 and
            // the whole path is compared. For example, "a/c.mp4" gives "mp4", which upper-cases to
            // "MP4" and takes the background branch.
            int lastDot = file_local_url.lastIndexOf(".");
            String suffix = file_local_url.substring(lastDot + 1);
            if (suffix.toUpperCase().equals("MPEG4") || suffix.toUpperCase().equals("MP4")) {
                // savePic runs on the io scheduler and the toast on the main thread; any exception
                // from savePic reaches onError and shows the failure toast.
                saveDisposables.add(Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // The current item is read when the background task runs, not when the
                        // save was requested.
                        booPlayUtil.savePic(models.get(myViewPager.getCurrentItem()).localUr);
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.failed_save), ToastUtil.ThemeStyle.FAIL, 2000);
                    }

                    @Override
                    public void onComplete() {
                        ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.save_succeced), ToastUtil.ThemeStyle.SUCCESS, 2000);
                    }
                }));
            } else {
                // Same synchronous copy as the video branch, except that playback restarts before
                // the success toast.
                String path = models.get(myViewPager.getCurrentItem()).localUr;
                String newpath = Environment.getExternalStorageDirectory() + getResources().getString(R.string.BooChat);
                int result = AbFileUtil.copyFile(path, newpath + "BOO_" + new File(path).getName());
                if (result == 0) {
                    booPlayUtil.scanFileAsync(newpath + "BOO_" + new File(path).getName());
                    listPager.get(myViewPager.getCurrentItem()).reStartPLay();
                    ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.save_succeced), ToastUtil.ThemeStyle.SUCCESS, 2000);
                } else {
                    ToastUtil.showFullScreenToast(getActivity(), getResources().getString(R.string.failed_save), ToastUtil.ThemeStyle.FAIL, 2000);
                }
            }
        }
    }

    /**
     * Retries on each animation frame until the pager finds a child view tagged with this
     * position, then uses that page's rootView and mime type.
     */
    protected void updateCurrentImageView(final int position) {
        View currentLayout = myViewPager.findViewWithTag(position);

        if (currentLayout == null) {
            ViewCompat.postOnAnimation(myViewPager, new Runnable() {
                @Override
                public void run() {
                    updateCurrentImageView(position);
                }
            });
        } else {
            myViewPager.setCurrentShowView(listPager.get(position).rootView, listPager.get(position).mimeType);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(ChatBodyPreviewEvent event) {
        LOGUtils.LOGE("ACCEPT MEGS --- /chat  sucess  msgid  =  " + event.getMsgId());

        for (int i = 0; i < models.size(); i++) {
            if (event.getMsgId().equals(models.get(i).msgId)) {
                if (ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.PIN_MSG_BODY) { //置顶消息预览
                    ChatPinMsg chatMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, event.getMsgId());
                    models.get(i).localUr = chatMsg.getLocalUr();
                    playMore.setAlpha(1.0f);
                    listPager.get(i).dissDialog(false);
                    if (i == myViewPager.getCurrentItem()) {
                        if (!isPause) {
                            listPager.get(i).controlPlayVideo();
                        }
                    }
                } else if (ChatPlayHelper.getInstance().getPlayType() == ChatPlayType.CHAT_MSG_BODY) { //聊天消息预览
                    ChatMsg mchatmsg = ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(event.getMsgId());
                    // As in onResume, chat messages count as downloaded only at status 200.
                    if (mchatmsg.getDown_status() == 200) {
                        models.get(i).localUr = mchatmsg.getFile_local_url();
                        playMore.setAlpha(1.0f);
                        listPager.get(i).dissDialog(false);
                        if (i == myViewPager.getCurrentItem()) {
                            if (!isPause) {
                                listPager.get(i).controlPlayVideo();
                            }
                        }
                    }
                }
                break;
            }
        }

    }


    /**
     * Uses the static pager and models, so it reflects the most recently shown fragment. It
     * returns true only when the given model is the same object as the current page's model and
     * its mime type is VIDEO.
     */
    public static boolean isCurrentVideo(ChatPlayViewModel playVideoModel) {
        if (myViewPager.getCurrentItem() >= 0 && models.get(myViewPager.getCurrentItem()) == playVideoModel) {
            return models.get(myViewPager.getCurrentItem()).mimeType == ChatMsgMimeType.VIDEO.getValue();
        } else {
            return false;
        }

    }

}
