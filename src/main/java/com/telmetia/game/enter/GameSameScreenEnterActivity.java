/*
 * Runs a two-sided mini-game screen. The player picks a game from a cover-flow carousel built from
 * the intent's "model" list, and the screen makes sure that game's zip is on external storage,
 * matches its MD5 and is extracted. It then loads the local h5/index.html into a DWebView that
 * talks to a SingleGamePlayApi over the bridge. Each gameOver from the page adds a star to the
 * bottom side (p1 wins) or the top side. The third star on either side opens
 * GameSameScreenResultActivity with request code 1000, and an OK result clears the stars. The
 * field position is set in clickItem and then read by the download, statistics and result code, so
 * it must be set before downLoadZip runs.
 */
package com.telmetia.game.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.NumberCircleProgressBar;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.DialogTypeBase1;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.game.GameConstants;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.game2.adapter.CoverFlowAdapter;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.play.SingleGamePlayApi;
import com.telmetia.game.result.GameSameScreenResultActivity;
import com.telmetia.game.utils.DownLoaderTask;
import com.telmetia.game.utils.FileUtil;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.ZipExtractorTask;
import com.telmetia.game.widget.pageview.CoverFlowLayoutManger;
import com.telmetia.game.widget.pageview.RecyclerCoverFlow;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Receives both the DownLoaderTask callbacks and the carousel item clicks, so the adapter and each
 * download task call back into this same instance.
 */
public class GameSameScreenEnterActivity extends BaseActivity implements DownLoaderTask.OnDownloadCallBack, CoverFlowAdapter.onItemClick {
    @BindView(R.id.iv_bottom_start_one)
    ImageView ivBottomStartOne;
    @BindView(R.id.iv_top_start_three)
    ImageView ivTopStartThree;
    @BindView(R.id.iv_top_start_two)
    ImageView ivTopStartTwo;
    @BindView(R.id.iv_top_start_one)
    ImageView ivTopStartOne;
    @BindView(R.id.iv_bottom_start_three)
    ImageView ivBottomStartThree;
    @BindView(R.id.iv_bottom_start_two)
    ImageView ivBottomStartTwo;
    @BindView(R.id.iv_change_left)
    ImageView ivChangeLeft;
    @BindView(R.id.iv_change_right)
    ImageView ivChangeRight;
    @BindView(R.id.iv_cloud_top_1)
    ImageView ivCloudTop1;
    @BindView(R.id.iv_cloud_top_2)
    ImageView ivCloudTop2;
    @BindView(R.id.iv_cloud_bottom_1)
    ImageView ivCloudBottom1;
    @BindView(R.id.iv_cloud_bottom_2)
    ImageView ivCloudBottom2;
    @BindView(R.id.iv_ground)
    ImageView ivGround;
    @BindView(R.id.wv_game)
    DWebView wvGame;
    @BindView(R.id.iv_reset_star)
    ImageView ivResetStar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_game_name)
    TextView topGameName;
    @BindView(R.id.bottom_game_name)
    TextView bottomGameName;

    @BindView(R.id.numbercircleprogress_bar)
    NumberCircleProgressBar numbercircleprogressBar;
    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.down_load)
    RelativeLayout downLoad;
    @BindView(R.id.iv_bottom_start_one_1)
    ImageView ivBottomStartOne1;
    @BindView(R.id.iv_bottom_start_two_1)
    ImageView ivBottomStartTwo1;
    @BindView(R.id.iv_bottom_start_three_1)
    ImageView ivBottomStartThree1;
    @BindView(R.id.iv_top_start_one_1)
    ImageView ivTopStartOne1;
    @BindView(R.id.iv_top_start_two_1)
    ImageView ivTopStartTwo1;
    @BindView(R.id.iv_top_start_three_1)
    ImageView ivTopStartThree1;
    /**
     * Holds only the most recently built dialog; both dialog listeners dismiss through this field,
     * so a second dialog replaces the reference to the first.
     */
    private DialogTypeBase1 dialogType1_wop;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    @BindView(R.id.fancyCoverFlow)
    RecyclerCoverFlow fancyCoverFlow;
    private CoverFlowAdapter adapter;
    /**
     * Comes straight from the intent and is never checked. Its size is used as a modulo divisor,
     * so an empty list would throw ArithmeticException when an item is selected.
     */
    List<MiniSiteModel> gameSameScreenModels;
    /**
     * Refers to the latest download started by downLoadZip; the extract branch only re-attaches
     * callbacks when this is non-null.
     */
    private DownLoaderTask downLoaderTask = null;
    private String gameLoadUrl;
    /**
     * Appended to the game's extraction folder, so a game zip must unpack into h5/index.html for
     * the page to load.
     */
    private String pathSuffix = "/h5/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_game_same_screen);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because wvGame is injected there. It appends fixed
        // tokens to the WebView's existing user agent so the game page can see them.
        String ua = wvGame.getSettings().getUserAgentString();
        wvGame.getSettings().setUserAgentString(ua + " BOO/4.6.7" + "  " + "lenssuport");
        initView();
    }
    /**
     * Gates clickItem. hideOrShowView(false) clears it during the pause before the result screen,
     * and onResume or hideOrShowView(true) sets it again.
     */
    boolean isGameClick = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Records the entry time for GameConstants and logs entry to the platform on every resume,
        // not only the first.
        GameConstants.enterTime = System.currentTimeMillis();
        GameStatisticsHelper.eventIntoGamePlatform();
        isGameClick = true;
        // A zero delay still queues hideStatusBar behind the current message, so it runs after the
        // resume work has finished.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Screen width in pixels. It is filled in initView before the cloud animators are built,
     * because they read it once when they are created.
     */
    int width;

    private void initView() {
        gameSameScreenModels = (List<MiniSiteModel>) getIntent().getSerializableExtra("model");
        adapter = new CoverFlowAdapter(this, this, gameSameScreenModels);
        fancyCoverFlow.setAdapter(adapter);
        fancyCoverFlow.setAlphaItem(true);
        fancyCoverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                // The selected position can be far larger than the list, so it is reduced modulo
                // the size. For example, with 4 games position 1203 gives index 3.
                topGameName.setText(gameSameScreenModels.get(position % gameSameScreenModels.size()).getName());
                bottomGameName.setText(gameSameScreenModels.get(position % gameSameScreenModels.size()).getName());
            }
        });
        // Starts deep into the carousel so the user can scroll both ways. With 4 games the target
        // is 1200, and 1200 % 4 = 0, so the first game's name is shown.
        smoothMoveToPosition(fancyCoverFlow, (gameSameScreenModels.size() * 300));
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        // Starts the two arrows wobbling in opposite directions, then four clouds with different
        // durations so they drift out of step with each other.
        startChangeGameAnimator(ivChangeLeft, true, 700);
        startChangeGameAnimator(ivChangeRight, false, 700);
        startCloudAnimator(ivCloudTop1, true, 14500);
        startCloudAnimator(ivCloudTop2, false, 12500);
        startCloudAnimator(ivCloudBottom1, true, 13500);
        startCloudAnimator(ivCloudBottom2, false, 14000);
    }

    /**
     * Registers a new bridge API, loads the URL, and only then attaches the callbacks. This still
     * works because loadH5Url loads the page only after a 300 ms fade ends.
     */
    private void startMatch(String bo_operation_url) {
//          OnClickListener拦截的view消耗详显示，部影响ds_bridge 领域内H5游戏通信
        wvGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final SingleGamePlayApi jsApi = new SingleGamePlayApi();
        // Registered with a null namespace, so the page calls the API's methods without a prefix.
        wvGame.addJavascriptObject(jsApi, null);
        loadH5Url(bo_operation_url);
        jsApi.setBooShareCallBack(new SingleGamePlayApi.SingleGamePlayCallBack() {
            @Override
            public void gameReady(CompletionHandler handler, Object msg) {
                LogUtil.e("liuqiang-->gameReady");
                // Bridge callbacks are moved onto the UI thread before they touch any view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the page reports it is ready, fades the ground overlay out over 1
                        // s, then removes it together with the reset button so the game is
                        // visible.
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivGround, "alpha", 1f, 0f);
                        alpha.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                ivGround.setVisibility(View.GONE);
                                ivResetStar.setVisibility(View.GONE);
                            }
                        });
                        alpha.setDuration(1000).start();
                    }
                });
            }

            @Override
            public void gamestarted(CompletionHandler handler) {

            }

            @Override
            public void gameOver(CompletionHandler handler, final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The "data" field holds a JSON string, not an object, so it is parsed
                            // again with fastjson. Only JSONException from the outer object is
                            // caught.
                            String data = jsonObject.getString("data");
                            int p1 = com.alibaba.fastjson.JSONObject.parseObject(data).getInteger("p1");
                            int p2 = com.alibaba.fastjson.JSONObject.parseObject(data).getInteger("p2");
                            wvGame.setVisibility(View.GONE);
                            // A tie counts as a loss: with p1 = 3 and p2 = 3, setSartState(false)
                            // adds a top star.
                            if (p1 > p2) {
                                setSartState(true);
                            } else {
                                setSartState(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void gameOver1V1(JSONObject msg, CompletionHandler handler) {
            }

            @Override
            public void gameControl(CompletionHandler handler, final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String data = jsonObject.getString("action");
                            // The action value is passed on, but closeWebView ignores it, so every
                            // control message closes the game page.
                            closeWebView(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void gameReborn(CompletionHandler handler, JSONObject jsonObject) {
                try {
                    // Always answers the page with rst 'error'. Unlike the other callbacks it
                    // completes right away on the calling thread and touches no views.
                    handler.complete(new JSONObject("{ rst: 'error' }"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadH5Url(final String url) {
        // Logs game entry for the current position and stamps enterTime, which setSartState later
        // uses to work out the play time.
        GameStatisticsHelper.eventIntoGame(gameSameScreenModels.get(position).getGameid(), gameSameScreenModels.get(position).getName(), "Discovery");
        enterTime = System.currentTimeMillis();
        ivGround.setVisibility(View.VISIBLE);
        // Resumes the WebView, which closeWebView or onBackPressed may have paused, and clears
        // history and cache so nothing is left from the previous game.
        this.wvGame.onResume();
        //清除
        wvGame.clearHistory();
        wvGame.clearCache(true);
        try {
            if (this.wvGame != null) {
                //设置在   WebContentsDebuggingEnabled 可调式
                DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                wvGame.getSettings().setAllowFileAccess(true);
                wvGame.getSettings().setJavaScriptEnabled(true);
                wvGame.getSettings().setAllowFileAccessFromFileURLs(true);
                wvGame.getSettings().setAllowContentAccess(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Calls setAllowUniversalAccessFromFileURLs(false) through reflection.
                    // getMethod throws NoSuchMethodException instead of returning null. Any
                    // exception here skips the fade and the page load below, because the catch
                    // blocks only print it.
                    Class<?> clazz = wvGame.getSettings().getClass();
                    Method method = clazz.getMethod(
                            "setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                    if (method != null) {
                        method.invoke(wvGame.getSettings(), new Object[]{false});
                    }
                }
                // Fades the ground overlay in over 300 ms, and only when the fade ends shows the
                // WebView and loads the page, so loading happens behind a fully opaque overlay.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(ivGround, "alpha", 0f, 1f);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        wvGame.setVisibility(View.VISIBLE);
                        wvGame.loadUrl(url);
                    }
                });
                alpha.setDuration(300).start();

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set when a page load starts. setSartState subtracts it from the current time and divides by
     * 1000, so 95,400 ms is logged as 95 s.
     */
    private long enterTime;

    /**
     * The stars' visibility is the score; no counter exists. Bottom stars fill in the order one,
     * two, three and top stars in the order three, two, one. Each call shows the reset button and
     * logs the time played.
     */
    private void setSartState(boolean isMyWin) {
        ivResetStar.setVisibility(View.VISIBLE);
        long spendingTime = System.currentTimeMillis() - enterTime;
        GameStatisticsHelper.eventIntoGameOut(gameSameScreenModels.get(position).getGameid(), gameSameScreenModels.get(position).getName(), "Discovery", spendingTime / 1000);
        if (isMyWin) {
            if (ivBottomStartOne1.getVisibility() != View.VISIBLE) {
                ivBottomStartOne1.setVisibility(View.VISIBLE);
                startAnimator(ivBottomStartOne1);
            } else if (ivBottomStartTwo1.getVisibility() != View.VISIBLE) {
                ivBottomStartTwo1.setVisibility(View.VISIBLE);
                startAnimator(ivBottomStartTwo1);

            } else if (ivBottomStartThree1.getVisibility() != View.VISIBLE) {
                // On the third star the controls are hidden and carousel taps blocked. After 1500
                // ms the controls return, the result is logged, and the result screen opens with
                // request code 1000.
                hideOrShowView(false);
                ivBottomStartThree1.setVisibility(View.VISIBLE);
                startAnimator(ivBottomStartThree1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideOrShowView(true);
                        GameStatisticsHelper.eventSameGameResult(gameSameScreenModels.get(position).getName());
                        Intent intent = new Intent(GameSameScreenEnterActivity.this, GameSameScreenResultActivity.class);
                        intent.putExtra("isMyWin", true);
                        startActivityForResult(intent, 1000);
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }, 1500);
            }
        } else {
            // Mirrors the bottom side: ivTopStartThree1 is the first top star, so a loss after two
            // earlier top stars fills ivTopStartOne1 and ends the match.
            if (ivTopStartThree1.getVisibility() != View.VISIBLE) {
                ivTopStartThree1.setVisibility(View.VISIBLE);
                startAnimator(ivTopStartThree1);
            } else if (ivTopStartTwo1.getVisibility() != View.VISIBLE) {
                ivTopStartTwo1.setVisibility(View.VISIBLE);
                startAnimator(ivTopStartTwo1);
            } else if (ivTopStartOne1.getVisibility() != View.VISIBLE) {
                hideOrShowView(false);
                ivTopStartOne1.setVisibility(View.VISIBLE);
                startAnimator(ivTopStartOne1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameStatisticsHelper.eventSameGameResult(gameSameScreenModels.get(position).getName());
                        hideOrShowView(true);
                        Intent intent = new Intent(GameSameScreenEnterActivity.this, GameSameScreenResultActivity.class);
                        intent.putExtra("isMyWin", false);
                        startActivityForResult(intent, 1000);
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }, 1500);
            }
        }
    }

    private void startAnimator(ImageView imageView) {

        // Shrinks the star from 5x to normal size on both axes over 150 ms for a pop-in effect.
        ObjectAnimator.ofFloat(imageView, "scaleX", 5f, 1f).setDuration(150).start();
        ObjectAnimator.ofFloat(imageView, "scaleY", 5f, 1f).setDuration(150).start();

    }

    private void startCloudAnimator(View view, boolean isLeft, int time) {
        ObjectAnimator ivGreenObjectAnimator;
        if (isLeft) {
            // Slides the view one screen width plus 300 px and restarts forever. On a 1080 px
            // screen the cloud travels 1380 px to the right, or left for the other direction.
            ivGreenObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, width + 300);
        } else {
            ivGreenObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -width - 300);
        }
        ivGreenObjectAnimator.setDuration(time).setRepeatCount(ValueAnimator.INFINITE);
        ivGreenObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        ivGreenObjectAnimator.start();
    }

    private void startChangeGameAnimator(View view, boolean isLeft, int time) {
        ObjectAnimator ivGreenObjectAnimator;
        if (isLeft) {
            // Nudges the arrow 20 px one way, then the other, then back to 0, repeating every 700
            // ms; the two arrows move as mirror images.
            ivGreenObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 20, -20, 0);
        } else {
            ivGreenObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -20, 20, 0);
        }
        ivGreenObjectAnimator.setDuration(time).setRepeatCount(ValueAnimator.INFINITE);
        ivGreenObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        ivGreenObjectAnimator.start();
    }

    /**
     * Index into gameSameScreenModels of the game last clicked. It is read by the download,
     * statistics, onSuccess and the delayed result launch, so changing it mid-game changes what
     * they report.
     */
    private int position;

    @OnClick({R.id.iv_reset_star, R.id.iv_change_left, R.id.iv_change_right, R.id.iv_ground, R.id.iv_bottom_start_one_1, R.id.iv_bottom_start_two_1, R.id.iv_bottom_start_three_1, R.id.iv_top_start_one_1, R.id.iv_top_start_two_1, R.id.iv_top_start_three_1,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // ivTopStartThree1 and ivBottomStartOne1 are the first stars filled on each side,
                // so one of them being visible means a score exists and quitting needs
                // confirmation.
                if (ivTopStartThree1.getVisibility() == View.VISIBLE || ivBottomStartOne1.getVisibility() == View.VISIBLE) {
                    showOnBackDialog();
                } else {
                    closeActivity();
                }
                break;
            case R.id.iv_reset_star:
                showNoNetWorkDialog();
                break;
            case R.id.iv_change_left:
                // isClock allows one arrow tap or carousel click per second; run sets it back to
                // true 1000 ms later.
                if (isClock) {
                    isClock = false;
                    // Moves the carousel one item from the current selection; the wrap to the game
                    // name happens in onItemSelected.
                    fancyCoverFlow.smoothScrollToPosition(fancyCoverFlow.getSelectedPos() - 1);
                    handler.postDelayed(run, 1000);
                }
                break;
            case R.id.iv_change_right:
                if (isClock) {
                    isClock = false;
                    fancyCoverFlow.smoothScrollToPosition(fancyCoverFlow.getSelectedPos() + 1);
                    handler.postDelayed(run, 1000);
                }
                break;
            case R.id.iv_ground:
                break;
            case R.id.iv_bottom_start_one_1:
                break;
            case R.id.iv_bottom_start_two_1:
                break;
            case R.id.iv_bottom_start_three_1:
                break;
            case R.id.iv_top_start_one_1:
                break;
            case R.id.iv_top_start_two_1:
                break;
            case R.id.iv_top_start_three_1:
                break;
        }
    }

    private void downLoadZip(int positon) {
        //在sdcard下创建文件夹booGame
        String pathfile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.booGame/" + gameSameScreenModels.get(positon).getGameid() + "/" + gameSameScreenModels.get(positon).getSource_md5();
        File file = new File(pathfile);
        if (!file.exists()) {
            showOrHideView(true);
            file.mkdirs();// 创建文件夹
            downLoaderTask = new DownLoaderTask(gameSameScreenModels.get(positon).getSource_zip(), pathfile, gameSameScreenModels.get(positon).getSource_md5(), this);
            downLoaderTask.setOnDownloadCallBack(this);
            // Each download gets its own three-thread pool. shutdown lets the submitted task
            // finish but accepts no more work, so the pool ends when the download does.
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
            downLoaderTask.executeOnExecutor(newFixedThreadPool);
            newFixedThreadPool.shutdown();
        } else {
            if (file.exists() && file.isDirectory()) {
                //文件夹存在
                if (file.list().length == 0) {
                    showOrHideView(true);
                    //文件夹没文件
                    downLoaderTask = new DownLoaderTask(gameSameScreenModels.get(positon).getSource_zip(), pathfile, gameSameScreenModels.get(positon).getSource_md5(), this);
                    downLoaderTask.setOnDownloadCallBack(this);
                    ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
                    downLoaderTask.executeOnExecutor(newFixedThreadPool);
                    newFixedThreadPool.shutdown();

                } else {
                    try {
                        //文件夹有文件
                        URL mUrl = new URL(gameSameScreenModels.get(positon).getSource_zip());
                        // Takes the zip's file name from the last path segment of the source URL;
                        // for example, a path ending /g/pack.zip gives pack.zip.
                        String sourceFileName = new File(mUrl.getFile()).getName();
                        File f = new File(pathfile + "/" + sourceFileName);
                        if (f.exists()) {
                            //读取文件的md5值,与后台匹配
                            String fileMD5String = DigestUtils.getFileMD5String(f);
                            // The zip is trusted for loading only if its MD5 equals the model's
                            // source MD5; otherwise it is deleted and downloaded again.
                            if (fileMD5String.equals(gameSameScreenModels.get(positon).getSource_md5())) {
                                File fH5 = new File(pathfile + "/h5");
                                // When the h5 folder exists and FileUtil.getFileAllName accepts
                                // it, the game is started directly from the extracted files.
                                if (fH5.exists() && FileUtil.getFileAllName(fH5)) {
                                    //load h5
                                    gameLoadUrl = "file://" + pathfile + pathSuffix;
                                    startMatch(gameLoadUrl);
                                } else {
                                    fH5.delete();
                                    // Otherwise the verified zip is extracted again into the game
                                    // folder.
                                    ZipExtractorTask task = new ZipExtractorTask(pathfile + "/" + sourceFileName, pathfile, this, true);
                                    if (downLoaderTask != null) {
                                        downLoaderTask.setOnDownloadCallBack(this);
                                    }
                                    task.execute();
                                }
                            } else {
                                if (f.exists()) {
                                    f.delete();
                                }
                                showOrHideView(true);
                                downLoaderTask = new DownLoaderTask(gameSameScreenModels.get(positon).getSource_zip(), pathfile, gameSameScreenModels.get(positon).getSource_md5(), this);
                                downLoaderTask.setOnDownloadCallBack(this);
                                ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
                                downLoaderTask.executeOnExecutor(newFixedThreadPool);
                                newFixedThreadPool.shutdown();
                            }

                        } else {
                            //不存在，删除文件夹，重新下载
                            deleteDir(pathfile);
                            downLoadZip(position);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Deletes files first and recurses into subfolders before removing the folder itself, because
     * File.delete fails on a non-empty directory. A null, missing or non-directory argument is
     * ignored.
     */
    public void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Shows or hides the download overlay. Both branches reset the progress to 0 so the next
     * download starts from empty.
     */
    private void showOrHideView(boolean isShow) {
        if (isShow) {
            downLoad.setVisibility(View.VISIBLE);
            numbercircleprogressBar.setProgress(0);
        } else {
            downLoad.setVisibility(View.GONE);
            numbercircleprogressBar.setProgress(0);
        }
    }

    @Override
    public void onProgress(String sourceUrl, int pro) {
        numbercircleprogressBar.setProgress(pro);
    }

    @Override
    public void onSuccess(String sourceUrl) {
        // Stores, under the game id, the MD5 of the zip URL string (not of the file). It reads
        // position, which must still point at the game being downloaded.
        GamePreferenceManager.getInstance().setUrlMd5(gameSameScreenModels.get(position).getGameid(), DigestUtils.getMD5String(gameSameScreenModels.get(position).getSource_zip()));
        showOrHideView(false);

    }

    @Override
    public void onFail(String sourceUrl) {
        showOrHideView(false);
        // Chooses the toast by network state: no network gets the no-internet message, anything
        // else a timeout message.
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.no_internet));
        } else {
            ToastUtil.showFailToast(this, "Request timed out,please try again.");
        }
    }

    private boolean isClock = true;
    /**
     * Created with the field initialisers on the UI thread and used for all delayed posts in this
     * screen.
     */
    private Handler handler = new Handler();
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            isClock = true;
        }
    };

    @Override
    public void clickItem(int pos) {
        // The reset button is hidden on every tap, even when the tap is then ignored by the gates
        // below.
        ivResetStar.setVisibility(View.GONE);
        if (isGameClick && isClock) {
            isClock = false;
            // position must be set before downLoadZip, because the download and the stats that
            // follow read the field, not the argument.
            position = pos;
            downLoadZip(pos);
            handler.postDelayed(run, 1000);
        }
    }

    /**
     * Picks a scroll method from where the target sits relative to the children currently
     * attached.
     */
    private void smoothMoveToPosition(RecyclerCoverFlow mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position - 3);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                // A target inside the visible range scrolls horizontally by 48 child widths; with
                // 200 px wide children that is 9600 px.
                int top = mRecyclerView.getChildAt(movePosition).getWidth() * 48;
                mRecyclerView.smoothScrollBy(top, 0);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Despite its name, asks whether to reset the score. Confirming hides the reset button and all
     * six stars, and every exit posts runnable so the status bar is hidden again.
     */
    private void showNoNetWorkDialog() {
        dialogType1_wop = new DialogTypeBase1(this, false,
                -1, "", AppUtil.getString(R.string.s_reset_score),
                null, AppUtil.getString(R.string.s_cancel), null, AppUtil.getString(R.string.s_reset), DialogTypeBase1.DialogType.RED, false, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                dialogType1_wop.dismiss();
                handler.postDelayed(runnable, 0);
            }

            @Override
            public void onButton2Back() {
                ivResetStar.setVisibility(View.GONE);
                resetView();
                handler.postDelayed(runnable, 0);
            }

            @Override
            public void onClose() {
                handler.postDelayed(runnable, 0);
            }
        });
        dialogType1_wop.show();
    }
    /**
     * Calls the base activity's hideStatusBar; it is posted after resume and after each dialog
     * closes.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideStatusBar();
        }
    };

    /**
     * Asks for confirmation before quitting with a score; OK closes the activity, and the other
     * exits only hide the status bar again.
     */
    private void showOnBackDialog() {
        dialogType1_wop = new DialogTypeBase1(this, false,
                -1, "", AppUtil.getString(R.string.s_quit_game_score),
                null, AppUtil.getString(R.string.s_cancel), null, AppUtil.getString(R.string.s_common_ok), DialogTypeBase1.DialogType.RED, false, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                dialogType1_wop.dismiss();
                handler.postDelayed(runnable, 0);
            }

            @Override
            public void onButton2Back() {
                closeActivity();
            }

            @Override
            public void onClose() {
                handler.postDelayed(runnable, 0);
            }
        });
        dialogType1_wop.show();
    }

    /**
     * Hiding all six star views sets both sides' scores to zero, because visibility is the only
     * record of them.
     */
    private void resetView() {
        ivBottomStartOne1.setVisibility(View.GONE);
        ivBottomStartTwo1.setVisibility(View.GONE);
        ivBottomStartThree1.setVisibility(View.GONE);
        ivTopStartOne1.setVisibility(View.GONE);
        ivTopStartTwo1.setVisibility(View.GONE);
        ivTopStartThree1.setVisibility(View.GONE);
    }

    private void closeWebView(String data) {
        wvGame.setVisibility(View.GONE);
        // Loading an empty URL, pausing and clearing cache and history stop the page; loadH5Url
        // undoes the pause with onResume.
        wvGame.loadUrl("");
        wvGame.onPause();
        wvGame.clearCache(true);
        wvGame.clearHistory();
        ivGround.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The first back press while a game page is showing only closes the page. Later presses
        // follow the same quit rule as the back button.
        if (wvGame.getVisibility() == View.VISIBLE) {
            wvGame.setVisibility(View.GONE);
            // 加载空白页面，防止**视频等的js脚本仍在运行
            wvGame.loadUrl("");
            wvGame.onPause();
            wvGame.clearCache(true);
            wvGame.clearHistory();
            ivGround.setVisibility(View.GONE);
        } else {
            if (ivTopStartThree1.getVisibility() == View.VISIBLE || ivBottomStartOne1.getVisibility() == View.VISIBLE) {
                showOnBackDialog();
            } else {
                closeActivity();
            }
        }
    }

    private void hideOrShowView(boolean isShow) {
        // Controls and isGameClick always change together, so the carousel cannot start another
        // game while the controls are hidden.
        isGameClick = isShow;
        if (isShow) {
            ivBack.setVisibility(View.VISIBLE);
            ivChangeLeft.setVisibility(View.VISIBLE);
            ivChangeRight.setVisibility(View.VISIBLE);
            ivResetStar.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
            ivChangeLeft.setVisibility(View.GONE);
            ivChangeRight.setVisibility(View.GONE);
            ivResetStar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1000 clears the stars; any other result keeps the
        // score.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            ivResetStar.setVisibility(View.GONE);
            resetView();
        }
    }

}
