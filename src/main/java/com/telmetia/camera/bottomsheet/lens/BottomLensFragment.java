/*
 * Runs the lens picker panel: a tab strip of lens groups above a horizontal menu of the lenses in
 * the selected group, both filled from the local database on an IO thread. Tapping a lens either
 * queues a download, which runs one at a time through arrdownloadclass with results posted back
 * through loveMessageHandler, or, if its unpacked files exist, marks it selected and reports its
 * effect name, type and face count to the IBottomLensFragmentListener. Selection and download
 * state live on the lens objects in mGroupLensdata, which the sel*, update* and cancel* helpers
 * rewrite across every group. Several click paths call the listener without a null check, so
 * addBackChangeListener has to run before the user can tap. onDestroyView releases the view
 * binding and the network receiver registered in the constructor.
 */
package com.telmetia.camera.bottomsheet.lens;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zenbevio.data.DownloadGame;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.bottomsheet.lens.lensview.LensLoadingControl;
import com.telmetia.chat.Boo_Network;
import com.telmetia.chat.Lensdata.grouplensdata;
import com.telmetia.chat.Lensdata.lens;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.easechat.NetworkConnectChangedReceiver;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.soldanex.FileManage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.other.BooDataBase;
import com.other.ImageButtonDefind;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A FrameLayout that inflates and wires its own layout in the constructor; the host adds it to a
 * hierarchy and drives showing, hiding, selection resets and teardown through the public methods.
 */
public class BottomLensFragment extends FrameLayout {

    private Gson gson;
    /**
     * Tab strip of lens groups; its touch flag is forwarded to the listener's closeViewPageMove in
     * initView.
     */
    @BindView(R.id.rv_tab)
    MyRecyclerView rvTab;
    /**
     * Menu of the lenses in the group at selindex; row views are looked up through layoutManager
     * to update their icons in place.
     */
    @BindView(R.id.rv_menu)
    MyRecyclerView rvMenu;
    /**
     * Music toggle; the lens_music icon goes with closeMusic true and lens_music_close with
     * closeMusic false.
     */
    @BindView(R.id.rv_music)
    ImageButtonDefind rvmusic;
    @BindView(R.id.rv_lay)
    RelativeLayout rv_lay;
    @BindView(R.id.rv_bomlay)
    RelativeLayout rv_bomlay;
    /**
     * Action hint text; every path that shows it posts message 4, which hides it again 2000 ms
     * later.
     */
    @BindView(R.id.rv_actionts)
    TextView mboochat_actionts;
    /**
     * Returned by ButterKnife.bind in loadView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Loading spinner of the last lens selected from the downloaded branch of the menu click;
     * inLoadVisibility hides it.
     */
    LensLoadingControl lensLoadingControlnew;
    /**
     * Group id of the last tapped tab; RefreshNewData uses it to find that group's new index after
     * a reload, and an empty value skips that lookup.
     */
    private String currentgroupid = "";
    private Context mContext = null;
    private int count = 0;
    /**
     * Index into mGroupLensdata of the group whose lenses the menu shows; nearly every lookup uses
     * it, so it must stay below mGroupLensdata.size().
     */
    private int selindex = 0;
    /**
     * Index of the selected lens within the shown group; 0 is the first menu row, which the click
     * handler treats as choosing no lens.
     */
    private int selposition = 0;

    private int selpositionpre = 0;
    private boolean isUnitystate = false;
    private boolean isLoadingUnity = false;
    /**
     * True while the music icon shows lens_music; flipped by the music button and set from the
     * lens's ismusic value on selection.
     */
    private boolean closeMusic = false;
    /**
     * True only when the selected lens has ismusic "1"; the music button ignores taps while it is
     * false.
     */
    private boolean isMusicClick = false;
    /**
     * Starts at 190 dp and is replaced by the measured height of rv_bomlay after the first layout
     * pass; it is reported to onShowAnimStart.
     */
    private float height = DisplayUtil.dpToPx(190);

    private AnimatorListener mAnimatorListener;

    /**
     * Id of the selected lens, written by selData and selloadlensscuess and cleared by resume and
     * by tapping the selected lens again; RefreshNewData reapplies it after reloading.
     */
    private String selLensid = "";

    /**
     * Replaced wholesale by RefreshData and RefreshNewData; adapters receive the inner lists, so
     * the issel and download fields changed here are what they display.
     */
    private ArrayList<grouplensdata> mGroupLensdata = new ArrayList<>();
    /**
     * The menu's layout manager, used to get a row view by adapter position; it only finds rows
     * that are currently attached, so off-screen rows come back null.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Bound to the main looper so download callbacks and delayed tasks touch views on the UI
     * thread; the what codes are 0 download done, 1 download failed, 2 resend the selected lens, 3
     * clear the tap guard and 4 hide the hint.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {// 下载成功回调

                    // The path reported by DownloadGame; it is matched against the queue head by
                    // lens name, so a path such as base/abc.zip matches a head named abc.
                    String postion = (String) msg.obj;


                    View viewnew = null;
                    if (arrdownloadclass != null && arrdownloadclass.size() > 0) {
                        // If the path does not belong to the head, the break leaves the switch, so
                        // the queue is neither advanced nor restarted.
                        if (postion.contains(arrdownloadclass.get(0).lensname)) {
                            Log.e("loveMessageHandler", "loveMessageHandler scuess:" + postion);
                            // The lens json is read before the lens is marked downloaded, so the
                            // music, action and type fields are filled by the time the row is
                            // tapped.
                            startReadFile(arrdownloadclass.get(0).lensname, arrdownloadclass.get(0).lensid, arrdownloadclass.get(0).tex);
                            // Null when the head's lens is not in the shown tab or its row is off
                            // screen; the else branch then refreshes the whole menu instead of one
                            // row.
                            viewnew = getMenuView(arrdownloadclass.get(0).lensid, selindex);
                            BooDataBase.getDBInstence(mContext).updatelensdown(arrdownloadclass.get(0).lensid);
                            updateData(true, arrdownloadclass.get(0).lensid);
                            // The head is removed before the next download starts, so get(0) below
                            // is the following queued entry.
                            arrdownloadclass.remove(0);
                        } else {
                            break;
                        }
                    }

                    // Restores the row to its downloaded look: enabled, spinner, error and
                    // download icons hidden, icon at full opacity.
                    if (viewnew != null) {
                        viewnew.setEnabled(true);
                        LensLoadingControl loadingcontrol = (LensLoadingControl) viewnew.findViewById(R.id.sdv_loading);
                        loadingcontrol.setVisibility(GONE);
                        SimpleDraweeView sdv_menu = (SimpleDraweeView) viewnew.findViewById(R.id.sdv_menu);
                        sdv_menu.setAlpha(1.0f);
                        SimpleDraweeView sdv_error = (SimpleDraweeView) viewnew.findViewById(R.id.sdv_error);

                        sdv_error.setVisibility(GONE);

                        ImageView sdvdownload = (ImageView) viewnew.findViewById(R.id.sdv_download);
                        sdvdownload.setVisibility(GONE);

                        // Starts the next queued download, keeping only one running at a time.
                        if (arrdownloadclass != null && arrdownloadclass.size() > 0) {
                            download(arrdownloadclass.get(0).view, arrdownloadclass.get(0).postion, arrdownloadclass.get(0).tabpostion);
                        }
                    } else {
                        if (mBottomMenuAdapter != null) {
                            mBottomMenuAdapter.notifyDataSetChanged();
                        }
                        if (arrdownloadclass != null && arrdownloadclass.size() > 0) {
                            download(arrdownloadclass.get(0).view, arrdownloadclass.get(0).postion, arrdownloadclass.get(0).tabpostion);
                        }
                    }
                }
                break;
                case 1: {// 下载失败回调

                    // msg.obj is the row view passed to download; it is replaced by a fresh lookup
                    // of the head's row, which is null when that row is not visible.
                    View view = (View) msg.obj;
                    if (arrdownloadclass != null && arrdownloadclass.size() > 0) {
                        // Looks the lens up by the group and lens indexes stored when it was
                        // queued, then records the failure in the database and in memory.
                        view = getMenuView(mGroupLensdata.get(arrdownloadclass.get(0).tabpostion).arraylens.get(arrdownloadclass.get(0).postion).lenid, selindex);
                        BooDataBase.getDBInstence(mContext).updatelensdownerror(arrdownloadclass.get(0).lensid);
                        updateData(false, arrdownloadclass.get(0).lensid);
                        arrdownloadclass.remove(0);
                    }

                    if (view != null) {

                        SimpleDraweeView sdv_error = (SimpleDraweeView) view.findViewById(R.id.sdv_error);
                        // Shows the error icon, which marks the lens for a retry on the next tap,
                        // and clears the loading state.
                        sdv_error.setVisibility(VISIBLE);

                        ImageView sdvdownload = (ImageView) view.findViewById(R.id.sdv_download);
                        sdvdownload.setVisibility(GONE);

                        LensLoadingControl loadingcontrol = (LensLoadingControl) view.findViewById(R.id.sdv_loading);
                        loadingcontrol.setVisibility(GONE);

                        SimpleDraweeView sdv_menu = (SimpleDraweeView) view.findViewById(R.id.sdv_menu);
                        sdv_menu.setAlpha(1.0f);

                        // Moves on to the next queued download even though this one failed.
                        if (arrdownloadclass != null && arrdownloadclass.size() > 0) {
                            download(arrdownloadclass.get(0).view, arrdownloadclass.get(0).postion, arrdownloadclass.get(0).tabpostion);
                        }

                        if (mBottomMenuAdapter != null) {
                            mBottomMenuAdapter.notifyDataSetChanged();
                        }

                    }else {
                        if (mBottomMenuAdapter != null) {
                            mBottomMenuAdapter.notifyDataSetChanged();
                        }
                        if (arrdownloadclass != null && arrdownloadclass.size() > 0) {
                            download(arrdownloadclass.get(0).view, arrdownloadclass.get(0).postion, arrdownloadclass.get(0).tabpostion);
                        }
                    }
                }
                break;
                case 2: {
                    // Resends the selected lens to the listener and then sets the music button
                    // from that lens's ismusic value.
                    if (mIBottomLensFragmentListener != null) {
                        mIBottomLensFragmentListener.onClick(mGroupLensdata.get(selindex).arraylens.get(selposition).effectname,
                                mGroupLensdata.get(selindex).arraylens.get(selposition).createdate, mGroupLensdata.get(selindex).arraylens.get(selposition).facecount);
                    }
                    if (mGroupLensdata.get(selindex).arraylens.get(selposition).ismusic.equals("1")) {
                        rvmusic.setImageResource(R.drawable.lens_music);
                        closeMusic = true;
                    } else {
                        rvmusic.setImageResource(R.drawable.lens_music_close);
                        closeMusic = false;
                    }

                    if (mBottomMenuAdapter != null) {
                        mBottomMenuAdapter.notifyDataSetChanged();
                    }
                }
                break;

                case 3:// 防快速点击
                {
                    // Clears the tap guard set by setButtonEnable, letting the next lens tap
                    // through; it is posted 200 or 500 ms after a tap.
                    UtilCameraClass.mIsSelButton = false;
                }
                break;
                case 4:
                {
                    // Ends the hint shown by showLensActionTs or the slam hint methods.
                    mboochat_actionts.setVisibility(INVISIBLE);
                }
                break;
            }
        }
    };
    private View mView = null;
    /**
     * Whether the panel is shown; showViewWithAnim and hideViewWithAnim only act when it has the
     * opposite value.
     */
    boolean istrue = false;
    /**
     * Selection marker of the highlighted menu row; set to null when the rows are rebound so a
     * recycled view is not hidden by mistake.
     */
    ImageView sdvsel = null;
    private boolean ismove = false;


    /**
     * Queue of pending downloads; the head is the one in progress, addLoad starts a download only
     * when the queue is empty, and the handler removes the head before starting the next.
     */
    private ArrayList<downloadclass> arrdownloadclass = new ArrayList<downloadclass>();

    /**
     * Inflation, adapter setup, the first data load, the show animation and the network receiver
     * registration all run here.
     */
    public BottomLensFragment(@NonNull Context context, AnimatorListener list) {
        super(context);
        mContext = context;
        mAnimatorListener = list;
        loadView();
    }

    /**
     * Throws IndexOutOfBoundsException while mGroupLensdata is still empty, since the load runs
     * asynchronously.
     */
    public String getGroupName(){
        return mGroupLensdata.get(selindex).group.localicon;
    }

    /**
     * Binding must come before initView, which uses the bound lists, and RefreshData must follow
     * initView because its result is given to the adapters created there.
     */
    private void loadView() {
        mView = View.inflate(mContext, R.layout.fragment_bottom_lens, null);
        unbinder = ButterKnife.bind(this, mView);
        addView(mView);

        initView();

        // 滤镜音乐的开启关闭
        rvmusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing for lenses without music; otherwise the state, icon and listener
                // flag flip together, with closemusic(true) sent when switching to the closed
                // icon.
                if (isMusicClick) {
                    if (closeMusic) {
                        closeMusic = false;
                        rvmusic.setImageResource(R.drawable.lens_music_close);
                        mIBottomLensFragmentListener.closemusic(true);
                    } else {
                        closeMusic = true;
                        rvmusic.setImageResource(R.drawable.lens_music);
                        mIBottomLensFragmentListener.closemusic(false);
                    }
                }

            }
        });

        RefreshData();
        // istrue starts false, so the panel slides in as soon as it is built.
        showViewWithAnim();
        NetWorkState();

        rvMenu.setEnabled(false);
        rvTab.setEnabled(false);

        // Reads the real height once after layout and removes itself; until then the 190 dp
        // default is used.
        rv_bomlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = rv_bomlay.getHeight();
                rv_bomlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }


    private NetworkConnectChangedReceiver netWorkStateReceiver;

    /**
     * Registers for CONNECTIVITY_ACTION on mContext; on reconnect both adapters rebind so rows can
     * redraw their icons, and onDestroyView unregisters the receiver.
     */
    private void NetWorkState() {
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetworkConnectChangedReceiver();
        }
        netWorkStateReceiver.addListener(new NetworkConnectChangedReceiver.NetworkConnectChangedListener() {
            @Override
            public void netWorkConnected() {
                if (mBottomTabAdapter != null) {
                    mBottomTabAdapter.notifyDataSetChanged();
                }
                if (mBottomMenuAdapter != null) {
                    mBottomMenuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void noNetWorkConnected() {

            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(netWorkStateReceiver, filter);

    }


    /**
     * Loads all groups off the main thread and resets selection so the first lens of each group
     * has issel 0, then gives the tab list and the first group's lenses to the adapters; an empty
     * result leaves the adapters as they were.
     */
    public void RefreshData() {
        Observable.create(new ObservableOnSubscribe<ArrayList<grouplensdata>>() {


            @Override
            public void subscribe(ObservableEmitter<ArrayList<grouplensdata>> observableEmitter) throws Exception {
                mGroupLensdata = BooDataBase.getDBInstence(mContext).getGroupLens();

                if (mGroupLensdata == null) {
                    mGroupLensdata = new ArrayList<>();
                }

                selCancelData();

                observableEmitter.onNext(mGroupLensdata);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<grouplensdata>>() {
                    @Override
                    public void onNext(ArrayList<grouplensdata> conversations) {
                        if (conversations == null || conversations.size() == 0) {
                            return;
                        }

                        mBottomTabAdapter.setList(conversations);
                        mBottomMenuAdapter.setList(conversations.get(0).arraylens);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e("sdfsd", "dsfsd");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("sdfsd", "dsfsd");
                    }
                });
    }

    /**
     * Reloads the groups while keeping the user's place: selData reapplies selLensid to the new
     * lens objects, and currentgroupid moves selindex to that group's new index.
     */
    public void RefreshNewData() {
        Observable.create(new ObservableOnSubscribe<ArrayList<grouplensdata>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<grouplensdata>> observableEmitter) throws Exception {
                mGroupLensdata = BooDataBase.getDBInstence(mContext).getGroupLens();

                if (mGroupLensdata == null) {
                    mGroupLensdata = new ArrayList<>();
                }

                Log.e("selectlensid", "selectlensid:" + selLensid);

                observableEmitter.onNext(mGroupLensdata);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<grouplensdata>>() {
                    @Override
                    public void onNext(ArrayList<grouplensdata> conversations) {
                        if (conversations == null || conversations.size() == 0) {
                            return;
                        }

                        selData(selLensid);
                        // 更新
                        if (mGroupLensdata.size() > selindex) {

                            if (currentgroupid.length() > 0) {
                                // The loop does not break, so if a group id appeared twice the
                                // last match would win; for example a tapped group now third in
                                // the list gives selindex 2.
                                for (int i = 0; i < mGroupLensdata.size(); i++) {
                                    if (mGroupLensdata.get(i).group.groupid.equals(currentgroupid)) {
                                        selindex = i;
                                    }
                                }
                            }

                            // The adapters are about to rebind every row, so the old marker view
                            // cannot be trusted.
                            sdvsel = null;
                            mBottomTabAdapter.setsel(selindex);
                            mBottomTabAdapter.setList(mGroupLensdata);
                            mBottomMenuAdapter.setList(mGroupLensdata.get(selindex).arraylens);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e("sdfsd", "dsfsd");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("sdfsd", "dsfsd");
                    }
                });
    }

    /**
     * Slides rv_bomlay to translationY 0 over 250 ms, telling the listener the height and duration
     * as it starts, then shows the marker on row 0 when no lens is selected and that row is
     * attached.
     */
    public void showViewWithAnim() {

        if (!istrue) {
            istrue = true;
            rv_bomlay.animate()
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mAnimatorListener != null)
                                mAnimatorListener.onShowAnimStart(height, 250);
                        }
                    })
                    .translationY(0f)
                    .setDuration(250)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            if (layoutManager != null && selposition == 0) {
                View viewsel = layoutManager.findViewByPosition(0);
                if (viewsel != null) {
                    sdvsel = (ImageView) viewsel.findViewById(R.id.sdv_sel);
                    sdvsel.setVisibility(VISIBLE);
                    Log.e("setVisibility", "setVisibility  1");
                }
            }
        }
    }

    /**
     * Slides the panel down by its own current height over 250 ms; the listener gets that height
     * rather than the cached one.
     */
    public void hideViewWithAnim() {
        if (istrue) {
            istrue = false;
            rv_bomlay.animate()
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mAnimatorListener != null)
                                mAnimatorListener.onHideAnimStart(rv_bomlay.getHeight(), 250);
                        }
                    })
                    .translationY(rv_bomlay.getHeight())
                    .setDuration(250)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
    }

    /**
     * Moves the panel off screen at once without changing istrue.
     */
    public void hide() {
        rv_bomlay.setTranslationY(rv_bomlay.getHeight());
    }

    /**
     * Marks the panel hidden without moving it, so the next showViewWithAnim runs its animation.
     */
    public void CloseView1() {
        istrue = false;
    }

    public boolean isVisible() {
        return istrue;
    }

    /**
     * Deselects every lens and tells the listener with an empty effect name; the current lens's
     * type and face count are read before selposition is reset to 0.
     */
    public void cancelLens() {
        // The guard is cleared at once below and again by message 3 after 500 ms.
        loveMessageHandler.sendEmptyMessageDelayed(3, 500);
        if (sdvsel != null) {
            sdvsel.setVisibility(INVISIBLE);
        }

        cancelselData();
        mBottomMenuAdapter.notifyDataSetChanged();
        mIBottomLensFragmentListener.onClick("", mGroupLensdata.get(selindex).arraylens.get(selposition).createdate, mGroupLensdata.get(selindex).arraylens.get(selposition).facecount);
        selpositionpre = 0;
        selposition = 0;
        UtilCameraClass.mIsSelButton = false;
    }

    /**
     * Same reset as cancelLens but without notifying the listener.
     */
    public void cancelLensdata() {
        loveMessageHandler.sendEmptyMessageDelayed(3, 500);

        if (sdvsel != null) {
            sdvsel.setVisibility(INVISIBLE);
        }

        cancelselData();
        mBottomMenuAdapter.notifyDataSetChanged();

        selpositionpre = 0;
        selposition = 0;
        UtilCameraClass.mIsSelButton = false;
    }

    /**
     * Only moves the index; no adapter is told, so the lists change on the next refresh or tab
     * tap.
     */
    public void cancelLenstab() {
        selindex = 0;
    }

    /**
     * Returns false when the press was used to hide the panel and true when the panel was already
     * hidden, so the caller handles the press itself.
     */
    public boolean onBackPressed() {
        if (istrue) {
            hideViewWithAnim();
            return false;
        } else {
            return true;
        }
    }

    public void setButtonVis() {
        UtilCameraClass.mIsSelButton = false;
    }

    /**
     * 初始化view
     */
    private void initView() {
        mMenuLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        rvMenu.setLayoutManager(mMenuLayoutManager);

        mBottomMenuAdapter = new BottomLensMenuAdapter();

        rvMenu.setAdapter(mBottomMenuAdapter);

        // The same object as mMenuLayoutManager, read back from the list for row lookups.
        layoutManager = rvMenu.getLayoutManager();

        mTabLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        rvTab.setLayoutManager(mTabLayoutManager);

        mBottomTabAdapter = new BottomLensTabAdapter();

        rvTab.setAdapter(mBottomTabAdapter);


        // Both lists report their touch flag to closeViewPageMove.
        rvMenu.addBackChangeListener(new MyRecyclerView.IMyRecyclerViewListener() {
            @Override
            public void ontouch(boolean istrue) {
                if (mIBottomLensFragmentListener != null) {
                    mIBottomLensFragmentListener.closeViewPageMove(istrue);
                }
            }
        });

        rvTab.addBackChangeListener(new MyRecyclerView.IMyRecyclerViewListener() {
            @Override
            public void ontouch(boolean istrue) {
                if (mIBottomLensFragmentListener != null) {
                    mIBottomLensFragmentListener.closeViewPageMove(istrue);
                }
            }
        });

        mBottomMenuAdapter.setOnItemClickListener(new BottomLensMenuAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(lens bean, int position, View v) {

                LogUtil.e("setOnItemClickListener", "setOnItemClickListener");
                // Captures the tab at tap time; the download queue stores this index with the
                // entry.
                int tabindx = selindex;
                // The first row means no lens: hide the old marker and the previous lens's
                // spinner, mark row 0 as selected and send an empty effect name with the current
                // lens's type and face count.
                if (position == 0) {
                    setButtonEnable();
                    if(sdvsel != null) sdvsel.setVisibility(INVISIBLE);
                    View viewsel = getMenuView(selLensid,selindex);
                    if (viewsel != null) {
                        LensLoadingControl loadingcontrol = (LensLoadingControl) viewsel.findViewById(R.id.sdv_loading);
                        loadingcontrol.setVisibility(View.INVISIBLE);
                    }
                    sdvsel = (ImageView) v.findViewById(R.id.sdv_sel);
                    sdvsel.setVisibility(VISIBLE);
                    
                    selCancelData();
                    String type = mGroupLensdata.get(selindex).arraylens.get(selposition).createdate;
                    mIBottomLensFragmentListener.onClick("", mGroupLensdata.get(selindex).arraylens.get(selposition).createdate, mGroupLensdata.get(selindex).arraylens.get(selposition).facecount);
                    selposition = 0;
                    selpositionpre = 0;
                    UtilCameraClass.mIsSelButton = false;
                    UtilCameraClass.isLoadLens = false;

                } else {

                    // isdownload 0 means never downloaded and 2 means a failed download; either
                    // starts a download unless the tap guard is set.
                    if ((bean.isdownload == 0 || bean.isdownload == 2)) {
                        LogUtil.e("setOnItemClickListener", "setOnItemClickListener 10");
                        if (!UtilCameraClass.mIsSelButton) {
                            // For a failed lens the leftover zip is deleted before retrying.
                            if (bean.isdownload == 2) {
                                String sourcebase = FileManage.getInstance(mContext).getSourceBasePath();
                                String sourcebase1 = FileManage.getInstance(mContext).getSourceBasePath();
                                // 压缩包路径
                                String zipPath = sourcebase.substring(0, sourcebase.length() - 1) + "/" + mGroupLensdata.get(selindex).arraylens.get(position).effectname + ".zip";
                                File filezip = new File(zipPath);
                                // 如果文件存在
                                if (filezip.exists()) {
                                    filezip.delete();
                                }
                            }
                            // Sets the tap guard and posts message 3 to clear it 200 ms later, so
                            // repeated taps in that window are ignored.
                            setButtonEnable();
                            loveMessageHandler.sendEmptyMessageDelayed(3, 200);
                            downloadLens(v, position, tabindx);
                        }
                    } else if (bean.isdownload == 1) {

                        String sourcebase = FileManage.getInstance(mContext).getSourceBasePath();
                        String sourcebase1 = FileManage.getInstance(mContext).getSourceBasePath();
                        // 压缩包路径
                        String zipPath = sourcebase.substring(0, sourcebase.length() - 1) + "/" + mGroupLensdata.get(selindex).arraylens.get(position).effectname + ".zip";
                        // jsonPath
                        String jsonPath;
                        // The type comes from createdate, which startReadFile fills, and a txt
                        // containing double forces it to 3.
                        String type = mGroupLensdata.get(selindex).arraylens.get(position).createdate;
                        if(mGroupLensdata.get(selindex).arraylens.get(position).txt.contains("double")){
                            type = "3";
                        }
                        // Type 3 lenses are checked by base/abc/abc.json and others by
                        // base/abc/abc, for effect abc.
                        if (type.equals("3")) {
                            jsonPath = sourcebase1.substring(0, sourcebase.length() - 1) + "/" + mGroupLensdata.get(selindex).arraylens.get(position).effectname
                                    + "/" + mGroupLensdata.get(selindex).arraylens.get(position).effectname + ".json";
                        } else {
                            jsonPath = sourcebase1.substring(0, sourcebase.length() - 1) + "/" + mGroupLensdata.get(selindex).arraylens.get(position).effectname
                                    + "/" + mGroupLensdata.get(selindex).arraylens.get(position).effectname;
                        }

                        File file = new File(jsonPath);

                        // isload is true while a download for this lens is still running, so such
                        // taps are ignored.
                        if (!mGroupLensdata.get(tabindx).arraylens.get(position).isload) {
                            // If the unpacked files are missing, the zip is deleted and the lens
                            // downloaded again.
                            if (!file.exists()) {
                                // 删除zip文件
                                File filezip = new File(zipPath);
                                if (filezip.exists()) {
                                    filezip.delete();
                                }
                                downloadLens(v, position, tabindx);
                            } else {
                                selposition = position;
                                // Tapping the already selected lens deselects it, tells the
                                // listener with an empty name and moves the marker back to row 0.
                                if (selLensid.equals(mGroupLensdata.get(selindex).arraylens.get(position).lenid)) {
                                    if(sdvsel != null) sdvsel.setVisibility(INVISIBLE);
                                    LoadLensSucess();
                                    selCancelData();
                                    mIBottomLensFragmentListener.onClick("", mGroupLensdata.get(selindex).arraylens.get(selposition).createdate, mGroupLensdata.get(selindex).arraylens.get(selposition).facecount);
                                    selpositionpre = 0;
                                    selposition = 0;
                                    UtilCameraClass.mIsSelButton = false;
                                    selLensid = "";
                                    UtilCameraClass.isLoadLens = false;
                                    View viewsel = layoutManager.findViewByPosition(0);
                                    if (viewsel != null) {
                                        sdvsel = (ImageView) viewsel.findViewById(R.id.sdv_sel);
                                        sdvsel.setVisibility(VISIBLE);
                                    }
                                } else {
                                    LogUtil.e("setOnItemClickListener", "setOnItemClickListener 2");

                                    // Selecting another lens is gated by the tap guard, set here
                                    // and cleared 200 ms later by message 3.
                                    if (!UtilCameraClass.mIsSelButton) {

                                        setButtonEnable();
                                        loveMessageHandler.sendEmptyMessageDelayed(3, 200);

                                        if(sdvsel != null) sdvsel.setVisibility(INVISIBLE);
                                        LogUtil.e("setOnItemClickListener", "setOnItemClickListener 3");
                                        sdvsel = (ImageView) v.findViewById(R.id.sdv_sel);
                                        sdvsel.setVisibility(VISIBLE);
                                        // Finishes the previous lens first, hiding its spinner;
                                        // selData then leaves the new lens as the only one with
                                        // issel 0.
                                        LoadLensSucess();
                                        selData(mGroupLensdata.get(selindex).arraylens.get(position).lenid);
                                        // The new row's spinner stays visible until
                                        // inLoadVisibility is called.
                                        lensLoadingControlnew = (LensLoadingControl) v.findViewById(R.id.sdv_loading);
                                        lensLoadingControlnew.setVisibility(View.VISIBLE);

                                        selpositionpre = selposition;

                                        if (rvmusic != null) {

                                        }

                                        // ismusic "1" enables the music button with music on; the
                                        // icon itself is updated later by message 2 or showMusic.
                                        if (mGroupLensdata.get(selindex).arraylens.get(selposition).ismusic.equals("1")) {
                                            closeMusic = true;
                                            isMusicClick = true;
                                        } else {
                                            closeMusic = false;
                                            isMusicClick = false;
                                        }
                                        LogUtil.e("ismusic", "ismusic:" + mGroupLensdata.get(selindex).arraylens.get(position).ismusic);


                                        if (mIBottomLensFragmentListener != null) {
                                            if (type == null) {
                                                type = "";
                                            }

                                            // The listener receives the effect name, the type
                                            // worked out above and the face count read from the
                                            // lens json.
                                            mIBottomLensFragmentListener.onClick(mGroupLensdata.get(selindex).arraylens.get(selposition).effectname, type, mGroupLensdata.get(selindex).arraylens.get(selposition).facecount);
                                        }



                                        showLensActionTs();
                                        LogUtil.e("setOnItemClickListener", "setOnItemClickListener 4");

                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void selView(ImageView view, int pos) {
                sdvsel = view;
                sdvsel.setVisibility(VISIBLE);
                Log.e("setVisibility", "setVisibility  2");
                UtilCameraClass.isLoadLens = false;
            }
        });

        mBottomTabAdapter.setOnItemClickListener(new BottomLensTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(grouplensdata bean, int position) {
                // Remembered so RefreshNewData can find this group again after a reload.
                currentgroupid = bean.group.groupid;
                loveMessageHandler.sendEmptyMessageDelayed(3, 200);
                boolean istrue = false;

                selindex = position;
                // Finds the first lens in the group with issel above -1, scrolls to it and makes
                // it the selection; the local istrue hides the field of the same name.
                for (int i = 0; i < mGroupLensdata.get(selindex).arraylens.size(); i++) {
                    if (mGroupLensdata.get(selindex).arraylens.get(i).issel > -1) {
                        istrue = true;
                        rvMenu.scrollToPosition(i);
                        selposition = i;
                        selpositionpre = i;
                        break;
                    }
                }
                // With nothing marked, the menu is reset to row 0 and, when no lens is selected,
                // row 0 gets issel 1 so it shows as chosen.
                if (!istrue) {

                    sdvsel = null;
                    rvMenu.scrollToPosition(0);
                    mBottomMenuAdapter.setInitView();
                    if (selposition == 0) {
                        bean.arraylens.get(0).issel = 1;
                    }
                }
                mBottomMenuAdapter.setList(bean.arraylens);
            }
        });
    }

    /**
     * Called when the selected lens has finished loading: hides its spinner and marks selLensid
     * with issel 1.
     */
    public void inLoadVisibility() {
        if (lensLoadingControlnew != null) {
            lensLoadingControlnew.setVisibility(View.INVISIBLE);
        }
        selloadlensscuess(selLensid);
    }

    /**
     * Sets the tap guard that the lens click paths check; message 3, resume and the cancel paths
     * clear it.
     */
    public void setButtonEnable() {
        UtilCameraClass.mIsSelButton = true;
    }

    /**
     * Reapplies the music icon and listener flag for the current lens; a lens without music always
     * gets the closed icon and closemusic(true).
     */
    public void showMusic() {
        if (isMusicClick) {
            if (closeMusic) {
                rvmusic.setImageResource(R.drawable.lens_music);
                mIBottomLensFragmentListener.closemusic(false);
            } else {
                rvmusic.setImageResource(R.drawable.lens_music_close);
                mIBottomLensFragmentListener.closemusic(true);
            }
        } else {
            rvmusic.setImageResource(R.drawable.lens_music_close);
            mIBottomLensFragmentListener.closemusic(true);
        }
    }

    /**
     * Ignored while the lens is already loading; without a network the lens is marked failed at
     * once, otherwise it is queued and its row dimmed to 0.4 with the spinner shown.
     */
    private void downloadLens(View v, int position, int tabindex) {
        if (!mGroupLensdata.get(tabindex).arraylens.get(position).isload) {
            InterfaceManagement mInterfaceManagement = new InterfaceManagement();
            ImageView sdvnew = (ImageView) v.findViewById(R.id.sdv_new);
            sdvnew.setVisibility(View.GONE);
            if (!mInterfaceManagement.isNetworkConnected(mContext)) {
                ToastUtil.showNoNetworkToast(mContext, AppUtil.getString(R.string.no_internet));
                // Records the failure in the database and in memory, then shows the error icon so
                // the next tap retries.
                BooDataBase.getDBInstence(mContext).updatelensdownerror(mGroupLensdata.get(tabindex).arraylens.get(position).lenid);
                updateData(false, mGroupLensdata.get(tabindex).arraylens.get(position).lenid);
                SimpleDraweeView sdv_error = (SimpleDraweeView) v.findViewById(R.id.sdv_error);
                sdv_error.setVisibility(VISIBLE);

                ImageView sdvdownload = (ImageView) v.findViewById(R.id.sdv_download);
                sdvdownload.setVisibility(GONE);

                LensLoadingControl loadingcontrol = (LensLoadingControl) v.findViewById(R.id.sdv_loading);
                loadingcontrol.setVisibility(GONE);

                SimpleDraweeView sdv_menu = (SimpleDraweeView) v.findViewById(R.id.sdv_menu);
                sdv_menu.setAlpha(1.0f);
            } else {

                addLoad(v, position, tabindex);

                SimpleDraweeView sdv_error = (SimpleDraweeView) v.findViewById(R.id.sdv_error);
                sdv_error.setVisibility(GONE);

                ImageView sdvdownload = (ImageView) v.findViewById(R.id.sdv_download);
                sdvdownload.setVisibility(GONE);

                SimpleDraweeView sdv_menu = (SimpleDraweeView) v.findViewById(R.id.sdv_menu);
                sdv_menu.setAlpha(0.4f);

                LensLoadingControl loadingcontrol = (LensLoadingControl) v.findViewById(R.id.sdv_loading);
                loadingcontrol.setVisibility(VISIBLE);

                // isload blocks further taps on this lens until updateData clears it.
                updateDataload(mGroupLensdata.get(tabindex).arraylens.get(position).lenid);
                // The database gets the same error update as a failed download; only the success
                // path in the handler calls updatelensdown.
                BooDataBase.getDBInstence(mContext).updatelensdownerror(mGroupLensdata.get(tabindex).arraylens.get(position).lenid);
            }
        }
    }

    /**
     * Captures the lens id, name, txt, row view and both indexes; the download starts only when
     * the queue is empty, and the entry is added afterwards either way.
     */
    private void addLoad(View view, int postion, int tabindex) {
        downloadclass newdownloadclass = new downloadclass();
        newdownloadclass.postion = postion;
        newdownloadclass.view = view;
        newdownloadclass.tabpostion = tabindex;
        newdownloadclass.lensid = mGroupLensdata.get(tabindex).arraylens.get(postion).lenid;
        newdownloadclass.lensname = mGroupLensdata.get(tabindex).arraylens.get(postion).effectname;
        newdownloadclass.tex = mGroupLensdata.get(tabindex).arraylens.get(postion).txt;

        // For example, tapping A then B starts A and queues A, then queues B behind it; A's result
        // removes A and starts B.
        if (arrdownloadclass.size() == 0) {
            download(newdownloadclass.view, newdownloadclass.postion, newdownloadclass.tabpostion);
        }
        arrdownloadclass.add(newdownloadclass);
    }

    /**
     * Each call creates its own DownloadGame and hands its callbacks to loveMessageHandler, so the
     * handling runs on the main looper.
     */
    private void download(View view, int position, int tabposition) {

        DownloadGame downloadGame = new DownloadGame(BooApplication.applicationContext);
        downloadGame.addChangeListener(new DownloadGame.IDownloadGameChangedListener() {

            @Override
            public void scuess(View view, int position, String path) {
                LogUtil.e("setOnItemClickListener", "setOnItemClickListenernnd scuess name :" + path);
                Message msg = new Message();
                msg.obj = path;
                msg.arg1 = position;
                msg.what = 0;
                loveMessageHandler.sendMessage(msg);
            }

            @Override
            public void fail(View view, int position) {
                LogUtil.e("setOnItemClickListener", "setOnItemClickListenernnd false name :" + "false");
                Message msg = new Message();
                msg.obj = view;
                msg.arg1 = position;
                msg.what = 1;
                loveMessageHandler.sendMessage(msg);
            }

            // Progress is not shown; rows only show a spinner.
            @Override
            public void process(View progressBar, int index, int process, String name) {
            }

        });
        String strlensname = mGroupLensdata.get(tabposition).arraylens.get(position).effectname;
        // The zip URL is the network icon base joined with the lens's data field, saved under the
        // effect name.
        String strdata = Boo_Network.getInstance().getIcon_data_test() + mGroupLensdata.get(tabposition).arraylens.get(position).data;
        LogUtil.e("setOnItemClickListener", "setOnItemClickListenernnd false name :" + strlensname);
        downloadGame.getZipPage(position, view, strdata, strlensname);
    }

    /**
     * Updates every lens with this id in every group: isdownload 1 on success, 2 on failure, and
     * both clear isnew and isload.
     */
    private void updateData(boolean istrue, String lensid) {
        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                if (mGroupLensdata.get(i).arraylens.get(j).lenid.equals(lensid)) {
                    if (istrue) {
                        mGroupLensdata.get(i).arraylens.get(j).isdownload = 1;
                        mGroupLensdata.get(i).arraylens.get(j).isnew = 0;
                        mGroupLensdata.get(i).arraylens.get(j).isload = false;

                    } else {
                        mGroupLensdata.get(i).arraylens.get(j).isdownload = 2;
                        mGroupLensdata.get(i).arraylens.get(j).isnew = 0;
                        mGroupLensdata.get(i).arraylens.get(j).isload = false;
                    }
                }
            }
        }
    }

    /**
     * Gives issel 0 to each lens with this id and -1 to all others; an id that matches nothing
     * clears every highlight but leaves selLensid unchanged.
     */
    private void selData(String strlensid) {
        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                if (mGroupLensdata.get(i).arraylens.get(j).lenid.equals(strlensid)) {
                    mGroupLensdata.get(i).arraylens.get(j).issel = 0;
                    selLensid = strlensid;
                    Log.e("sdfsdfsdfsdfsddsfsd", "sdfsdfdsfdsfdsfdsfdsf");

                } else {
                    mGroupLensdata.get(i).arraylens.get(j).issel = -1;
                }
            }
        }
    }

    /**
     * Like selData but sets 1, used once the selected lens has finished loading.
     */
    private void selloadlensscuess(String strlensid) {

        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                if (mGroupLensdata.get(i).arraylens.get(j).lenid.equals(strlensid)) {
                    mGroupLensdata.get(i).arraylens.get(j).issel = 1;
                    selLensid = strlensid;
                } else {
                    mGroupLensdata.get(i).arraylens.get(j).issel = -1;
                }
            }
        }
    }

    /**
     * Gives the first lens of each group issel 0 and all others -1.
     */
    private void selCancelData() {

        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                if (j == 0) {
                    mGroupLensdata.get(i).arraylens.get(j).issel = 0;
                } else {
                    mGroupLensdata.get(i).arraylens.get(j).issel = -1;
                }
            }
        }
    }

    /**
     * Sets issel to -1 on every lens in every group.
     */
    private void cancelselData() {

        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                mGroupLensdata.get(i).arraylens.get(j).issel = -1;
            }
        }
    }

    private void loadunity(String strlensid) {
        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                if (mGroupLensdata.get(i).arraylens.get(j).lenid.equals(strlensid)) {
                    mGroupLensdata.get(i).arraylens.get(j).isloadunity = true;
                }
            }
        }
    }

    /**
     * Clears isloadunity on every lens in every group.
     */
    private void cancelloadunity() {
        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                mGroupLensdata.get(i).arraylens.get(j).isloadunity = false;
            }
        }
    }

    /**
     * Marks each lens with this id as loading and no longer new, which blocks further taps on it
     * until updateData runs.
     */
    private void updateDataload(String lensid) {
        for (int i = 0; i < mGroupLensdata.size(); i++) {
            int ints = mGroupLensdata.get(i).arraylens.size();
            for (int j = 0; j < ints; j++) {
                if (mGroupLensdata.get(i).arraylens.get(j).lenid.equals(lensid)) {
                    mGroupLensdata.get(i).arraylens.get(j).isload = true;
                    mGroupLensdata.get(i).arraylens.get(j).isnew = 0;
                }
            }
        }
    }

    /**
     * Records the state; when a lens other than row 0 is selected, isLoadingUnity is set and
     * UtilCameraClass.isslam is false, the unity flags are cleared and message 2 resends the lens
     * 100 ms later.
     */
    public void setUnitystate(boolean istrue) {
        isUnitystate = istrue;
        if (mGroupLensdata != null && mGroupLensdata.size() > 0) {
            if (selposition != 0) {
                if (isLoadingUnity && !UtilCameraClass.isslam) {
                    cancelloadunity();
                    loveMessageHandler.sendEmptyMessageDelayed(2, 100);
                }
            }
            isLoadingUnity = false;
        }
    }

    /**
     * Reads base/name/name.json for the downloaded lens and stores its music, action, type and
     * face count both in the database and on every matching lens in memory.
     */
    public void startReadFile(String postion, String lensid, String tex) {
        // 读取文件是否存在音乐
        String sourcebase1 = FileManage.getInstance(mContext).getSourceBasePath();
        sourcebase1 = sourcebase1.substring(0, sourcebase1.length() - 1) + "/" + postion + "/" + postion + ".json";
        File fullFileName = new File(sourcebase1);
        LogUtil.e("startReadFile", "startReadFile");
        if (!fullFileName.exists()) {
            LogUtil.e("startReadFile", "startReadFile exit:" + postion);
            // A missing json stores empty values and a face count of 0 in the database only; the
            // in-memory lens is not touched.
            BooDataBase.getDBInstence(mContext).updateAction(lensid, "", "", "", "", 0);
        } else {
            LogUtil.e("startReadFile", "startReadFile 1");
            try {
                // The whole file is read into one buffer sized by available() and decoded as
                // UTF-8.
                FileInputStream fin = new FileInputStream(fullFileName.getPath());
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                String res = new String(buffer, "UTF-8");
                fin.close();
                JSONObject jsonObject = new JSONObject(res);
                // 判断是否存在节点值
                String musicstr = "0";
                if (!jsonObject.isNull("music")) {
                    musicstr = jsonObject.getString("music");
                }
                String mouth = "0";
                if (!jsonObject.isNull("mouthopen")) {
                    mouth = jsonObject.getString("mouthopen");
                }
                String eyebrow = "0";
                if (!jsonObject.isNull("eyebrow")) {
                    eyebrow = jsonObject.getString("eyebrow");
                }
                String b_boomoji_slam = "0";
                if (!jsonObject.isNull("b_boomoji_slam")) {
                    b_boomoji_slam = jsonObject.getString("b_boomoji_slam");
                }

                String b_boo_slam = "0";
                if (!jsonObject.isNull("b_boo_slam")) {
                    b_boo_slam = jsonObject.getString("b_boo_slam");
                }

                int facecount = 0;
                if (!jsonObject.isNull("facecount")) {
                    facecount = jsonObject.getInt("facecount");
                }

                // b_boo_slam is checked first, so with both slam flags set to "1" the type is "1";
                // a txt such as double_x overrides either to "3", and a lens with neither gets "".
                String lenstype = "";
                if (b_boo_slam.equals("1")) {
                    lenstype = "1";
                } else if (b_boomoji_slam.equals("1")) {
                    lenstype = "2";
                }
                if(tex.contains("double")){
                    lenstype = "3";
                }

                // The type is stored in createdate, which the menu click later reads as the lens
                // type.
                for (int i = 0; i < mGroupLensdata.size(); i++) {
                    for (int j = 0; j < mGroupLensdata.get(i).arraylens.size(); j++) {
                        if (mGroupLensdata.get(i).arraylens.get(j).lenid.equals(lensid)) {
                            mGroupLensdata.get(i).arraylens.get(j).ismusic = musicstr;
                            mGroupLensdata.get(i).arraylens.get(j).mouthopen = mouth;
                            mGroupLensdata.get(i).arraylens.get(j).eyebrow = eyebrow;
                            mGroupLensdata.get(i).arraylens.get(j).createdate = lenstype;
                            mGroupLensdata.get(i).arraylens.get(j).facecount = facecount;
                        }
                    }
                }

                BooDataBase.getDBInstence(mContext).updateAction(lensid, musicstr, mouth, eyebrow, lenstype, facecount);

            } catch (Exception e) {
                // Any read or parse error is logged and nothing is stored.
                LogUtil.e("startReadFile", "startReadFile faile:" + postion);
                e.printStackTrace();
            }
        }
    }
    private void isdoubleslam(){

    }

    /**
     * mouthopen "1" takes precedence over eyebrow "1"; either shows its hint and posts message 4
     * to hide it after 2000 ms.
     */
    public void showLensActionTs() {
        if (mGroupLensdata.get(selindex).arraylens.get(selposition).mouthopen != null && mGroupLensdata.get(selindex).arraylens.get(selposition).mouthopen.equals("1")) {
            mboochat_actionts.setText(R.string.s_open_mouth);
            mboochat_actionts.setVisibility(VISIBLE);
            loveMessageHandler.sendEmptyMessageDelayed(4, 2000);
        } else if (mGroupLensdata.get(selindex).arraylens.get(selposition).eyebrow != null && mGroupLensdata.get(selindex).arraylens.get(selposition).eyebrow.equals("1")) {
            mboochat_actionts.setText(R.string.s_raise_eyebrow);
            mboochat_actionts.setVisibility(VISIBLE);
            loveMessageHandler.sendEmptyMessageDelayed(4, 2000);
        }
    }

    /**
     * The slam hints first remove any pending message 4, so the new text gets its full 2000 ms.
     */
    public void showSlamChangeCamera() {
        loveMessageHandler.removeMessages(4);
        mboochat_actionts.setText("TRY IT WITH YOUR REAR CAMERA");
        mboochat_actionts.setVisibility(VISIBLE);
        loveMessageHandler.sendEmptyMessageDelayed(4, 2000);
    }

    public void showSlamtapgroup() {
        loveMessageHandler.removeMessages(4);
        mboochat_actionts.setText(R.string.s_tap_ground);
        mboochat_actionts.setVisibility(VISIBLE);
        loveMessageHandler.sendEmptyMessageDelayed(4, 2000);
    }

    public void showSlamtLookdown() {
        loveMessageHandler.removeMessages(4);
        mboochat_actionts.setText("LOOK DOWN");
        mboochat_actionts.setVisibility(VISIBLE);
        loveMessageHandler.sendEmptyMessageDelayed(4, 2000);
    }

    /**
     * Deselects every lens, then marks row 0 of the current group with issel 1 when any group
     * exists.
     */
    public void cancelSelLens() {
        cancelselData();
        if (mBottomMenuAdapter != null) {
            mBottomMenuAdapter.notifyDataSetChanged();
        }
        if ( mGroupLensdata != null && mGroupLensdata.size() > 0) {
            mGroupLensdata.get(selindex).arraylens.get(0).issel = 1;
        }
        selposition = 0;
        selpositionpre = 0;
    }

    /**
     * Clears the selected id and the tap guard, so the next tap on any lens is treated as a new
     * selection.
     */
    public void resume() {
        selLensid = "";
        UtilCameraClass.mIsSelButton = false;
    }

    /**
     * The single listener set by addBackChangeListener; a later call replaces it.
     */
    private IBottomLensFragmentListener mIBottomLensFragmentListener = null;

    public interface IBottomLensFragmentListener {
        void back();

        /**
         * An empty effectname is sent when no lens is chosen.
         */
        void onClick(String effectname, String lenstype, int facecount);

        /**
         * True means the music icon was switched to closed.
         */
        void closemusic(boolean closemusic);

        void closeViewPageMove(Boolean istrue);
    }

    public void addBackChangeListener(IBottomLensFragmentListener l) {
        mIBottomLensFragmentListener = l;
    }

    private BottomLensTabAdapter mBottomTabAdapter;
    private BottomLensMenuAdapter mBottomMenuAdapter;
    private LinearLayoutManager mMenuLayoutManager;
    private LinearLayoutManager mTabLayoutManager;


    /**
     * Resets closeMusic only while the view binding is live, since unbinding sets rvmusic to null.
     */
    public void setCloseMusic() {
        if (rvmusic != null) {
            closeMusic = false;
        }
    }

    /**
     * Removes pending messages 2 and 4, which use the bound views, before unbinding, then
     * unregisters the receiver added in NetWorkState.
     */
    public void onDestroyView() {
        loveMessageHandler.removeMessages(2);
        loveMessageHandler.removeMessages(4);
        this.unbinder.unbind();
        if (netWorkStateReceiver != null)
            mContext.unregisterReceiver(netWorkStateReceiver);
    }

    /**
     * One queued download: the lens id, effect name and txt, the row view, and the lens and group
     * indexes into mGroupLensdata at queue time.
     */
    class downloadclass {
        public String lensid = "";
        public String lensname = "";
        public String tex = "";
        public int postion;
        public View view;
        public int tabpostion;
    }


    /**
     * Called as the show or hide animation starts, with the distance the panel travels and the
     * duration, 250 ms on both paths.
     */
    public interface AnimatorListener {
        void onShowAnimStart(float translationY, long duration);

        void onHideAnimStart(float translationY, long duration);
    }

    /**
     * Returns the attached row for a lens id only when indextab is the shown tab; an empty group,
     * an unknown id, another tab or an off-screen row all give null.
     */
    private View getMenuView(String strlensid, int indextab) {
        View viewnew = null;
        int item_postion = -1;

        for (int j = 0; j < mGroupLensdata.get(indextab).arraylens.size(); j++) {

            if(selindex != indextab)
            {
                return viewnew;
            }

            if (strlensid.equals(mGroupLensdata.get(indextab).arraylens.get(j).lenid)) {
                item_postion = j;
                break;
            }
        }
        LogUtil.e("getMenuView", "getMenuView:" + strlensid + " selViewPostion:" + item_postion);
        if (selindex == indextab && item_postion != -1) {
            viewnew = layoutManager.findViewByPosition(item_postion);
        }

        return viewnew;
    }

    /**
     * Hides the spinner on the selected lens's row, if visible, and marks that lens with issel 1.
     */
    public void LoadLensSucess(){
        View viewsel = getMenuView(selLensid,selindex);
        if (viewsel != null) {
            LensLoadingControl loadingcontrol = (LensLoadingControl) viewsel.findViewById(R.id.sdv_loading);
            loadingcontrol.setVisibility(View.GONE);
        }

        selloadlensscuess(selLensid);
    }

}
