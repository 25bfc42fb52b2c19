/*
 * Reads the game's facts from intent extras, fills the card in initView and routes taps to
 * onViewClicked. start() plays at once when isGameReady finds the current version unpacked in
 * gameFolder(). Otherwise a DownLoaderTask unpacks the zip there and calls back onProgress, then
 * onSuccess (which plays) or onFail, while the downloading flag blocks a second run. invite()
 * fetches a short link off the main thread and hands it to share(). Subclasses override initView
 * and onViewClicked, and they rely on every extra being read first.
 */
package com.telmetia.game.enter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.game.GameConstants;
import com.telmetia.game.game2.activity.GameRankListActivity;
import com.telmetia.game.service.GameList.GameListService;
import com.telmetia.game.utils.DownLoaderTask;
import com.telmetia.game.utils.FileUtil;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.GameUtil;
import com.telmetia.game.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The card of one game, opened from the game lists: icon, name and background; the start button
 * downloads and unpacks the game when its current version is not on the device (with progress),
 * then opens its play screen by type (1 single game, 0 battle, 2 battle on the JS bridge page).
 * "Ranking" opens the game's rankings, "invite" shares a link to the game.
 */
public class GameEnterActivity extends BaseActivity implements DownLoaderTask.OnDownloadCallBack {

    /**
     * These are the values of the "type" extra. play() switches on them and sends any other value
     * to the single-game screen.
     */
    public static final int TYPE_BATTLE = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_BATTLE_BRIDGE = 2;

    ImageView ivBack;
    FrameLayout flTitle;
    SimpleDraweeView sdvGameIcon;
    RelativeLayout rlStart;
    RelativeLayout btnInvite;
    TextView tvTitle;
    ImageView ivStartLogo;
    CircleProgressView cpvProgress;
    ConstraintLayout constraintLayout;
    TextView tvRankinglist;
    TextView startButton;
    ConstraintLayout clGameCard;
    ImageView shareIcon;
    TextView shareText;
    SimpleDraweeView videoDialogIv;
    RelativeLayout showPause;
    SimpleDraweeView iconBackground;

    /**
     * Filled from intent extras in onCreate. A missing extra leaves the String null, and the
     * TextUtils.isEmpty checks below treat null and "" alike.
     */
    protected String gameId, gameUrl, iconUrl, gameName, version, sourceZip, sourceMd5, msgId, bgImage;
    protected int emojiEnabled, from, type;
    private DownLoaderTask downLoaderTask;
    /**
     * True from the moment a download starts until onSuccess or onFail. While it is set, start()
     * returns at once, so repeated taps never run two downloads into the same folder.
     */
    private boolean downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_enter);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        gameId = intent.getStringExtra("game_id");
        gameUrl = intent.getStringExtra("game_url");
        iconUrl = intent.getStringExtra("icon_url");
        gameName = intent.getStringExtra("game_name");
        emojiEnabled = intent.getIntExtra("emoji_enabled", 0);
        version = intent.getStringExtra("version");
        sourceZip = intent.getStringExtra("source_zip");
        sourceMd5 = intent.getStringExtra("source_md5");
        from = intent.getIntExtra("from", 2);
        type = intent.getIntExtra("type", TYPE_SINGLE);
        msgId = intent.getStringExtra("msg_id");
        bgImage = intent.getStringExtra("bg_image");
        // Called last, so initView and its overrides see every extra.
        // SingleChatRoomGameEnterActivity relies on bgImage having been read here before it checks
        // it.
        initView();
    }

    protected void initView() {
        tvTitle.setText(gameName);
        if (!TextUtils.isEmpty(iconUrl)) {
            sdvGameIcon.setImageURI(Uri.parse(iconUrl));
        }
        if (!TextUtils.isEmpty(bgImage)) {
            iconBackground.setImageURI(Uri.parse(bgImage));
        }
        startButton.setText(getString(type == TYPE_SINGLE ? R.string.s_game_play : R.string.s_game_match));
        cpvProgress.setVisibility(View.GONE);
        showPause.setVisibility(View.GONE);
        // One listener sends every tap to onViewClicked, so a subclass can change the handling by
        // overriding that one method.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        ivBack.setOnClickListener(listener);
        rlStart.setOnClickListener(listener);
        btnInvite.setOnClickListener(listener);
        tvRankinglist.setOnClickListener(listener);
    }

    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.rl_start:
                if (!AppUtil.isFastDoubleClick(500)) {
                    start();
                }
                break;
            case R.id.btn_invite:
                invite();
                break;
            case R.id.tv_rankinglist:
                // The ranking screen takes its extras under "gameId" and "type", not under the
                // "game_id" key this screen reads.
                Intent intent = new Intent(this, GameRankListActivity.class);
                intent.putExtra("gameId", gameId);
                intent.putExtra("type", type);
                intentTo(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Folder of this version of the game: .booGame/<game id>/<zip md5>.
     */
    protected String gameFolder() {
        // isGameReady, start and play all use this one path, so the download's target and the
        // folder played from always agree.
        return GameUtil.getGameDownLoadUrl(gameId, sourceMd5);
    }

    protected boolean isGameReady() {
        // No zip means there is nothing to download; the game is played from gameUrl.
        if (TextUtils.isEmpty(sourceZip)) {
            return true;
        }
        String folder = gameFolder();
        File zip = new File(folder, DownLoaderTask.zipName(sourceZip));
        try {
            // The game counts as ready only when FileUtil finds the unpacked h5 folder and the zip
            // is gone, unverifiable (no md5 given) or matching sourceMd5 ignoring case. For
            // example, sourceMd5 "AB12" with a zip hashing to "ab12" counts as ready, while a
            // leftover zip with another hash forces a new download.
            return FileUtil.getFileAllName(new File(folder, "h5"))
                    && (!zip.exists() || TextUtils.isEmpty(sourceMd5) || sourceMd5.equalsIgnoreCase(DigestUtils.getFileMD5String(zip)));
        } catch (Exception e) {
            // Any failure while checking or hashing counts as not ready, so start() downloads
            // again instead of playing.
            return false;
        }
    }

    protected void start() {
        if (downloading) {
            return;
        }
        // Checked before the network, so a game already on the device plays offline; the network
        // is needed only for a download.
        if (isGameReady()) {
            play();
            return;
        }
        if (!isNetworkAvailable()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.no_internet));
            return;
        }
        downloading = true;
        cpvProgress.setVisibility(View.VISIBLE);
        cpvProgress.setMaxProgress(100);
        cpvProgress.setPregress(0);
        downLoaderTask = new DownLoaderTask(sourceZip, gameFolder(), sourceMd5, this);
        downLoaderTask.setOnDownloadCallBack(this);
        downLoaderTask.executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    /**
     * Opens the play screen of the game's type with the unpacked page (or the game's address when
     * there is nothing to download).
     */
    protected void play() {
        String folder = gameFolder();
        // With a zip, the page comes from the unpacked folder. Without one, every type uses the
        // game's remote address.
        boolean local = !TextUtils.isEmpty(sourceZip);
        String indexUrl = local ? "file://" + folder + DownLoaderTask.H5_INDEX : gameUrl;
        switch (type) {
            case TYPE_BATTLE:
                PageJumpUtil.jumpGamePlayActivity(this, gameId, indexUrl, from, emojiEnabled, gameName, bgImage);
                break;
            case TYPE_BATTLE_BRIDGE:
                PageJumpUtil.jumpGamePlayType2Activity(this, gameId, local ? folder + "/h5" : gameUrl, from, emojiEnabled, gameName, bgImage);
                break;
            default:
                PageJumpUtil.jumpSingleGamePlayActivity(this, gameId, indexUrl, from, gameName, gameUrl, msgId, bgImage);
                break;
        }
    }

    /**
     * Shares a short link to the game; the long campaign link when no short one comes back.
     */
    protected void invite() {
        showPause.setVisibility(View.VISIBLE);
        showLoading(videoDialogIv);
        // The long link is the campaign base plus this game's id. It is also the fallback that
        // gets shared.
        final String longUrl = GameConstants.CREATE_SHORT_URL + "&gameid=" + gameId;
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // share() touches views. The subscription is kept in compositeDisposable.
        compositeDisposable.add(new GameListService().getShortUrl(longUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // The short link is looked for at the top level first, then under "data".
                        // A missing key or a missing "data" object leaves it null, which the empty
                        // checks treat as no link.
                        String shortUrl = jsonObject.getString("url");
                        if (TextUtils.isEmpty(shortUrl)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            shortUrl = data == null ? null : data.getString("url");
                        }
                        share(TextUtils.isEmpty(shortUrl) ? longUrl : shortUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still shares, using the long link.
                        share(longUrl);
                    }
                }));
    }

    private void share(String link) {
        // Hides the overlay that invite() showed and stores the link in GamePreferenceManager. It
        // then shares "<game name> <link>" as plain text through the system chooser, titled with
        // the game name.
        showPause.setVisibility(View.GONE);
        GamePreferenceManager.getInstance().setShareUrl(link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, gameName + " " + link);
        startActivity(Intent.createChooser(intent, gameName));
    }

    protected void showLoading(SimpleDraweeView view) {
        try {
            // Plays the bundled loading2 animation from the app's raw resources. If building it
            // fails, the error is printed and the view keeps what it had.
            Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.raw.loading2);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build())
                    .setAutoPlayAnimations(true)
                    .build();
            view.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(String sourceUrl, int pro) {
        cpvProgress.setPregress(pro);
    }

    @Override
    public void onSuccess(String sourceUrl) {
        downloading = false;
        cpvProgress.setVisibility(View.GONE);
        // Records the md5 of the zip's source URL under this game id before playing.
        GamePreferenceManager.getInstance().setUrlMd5(gameId, DigestUtils.getMD5String(sourceUrl));
        play();
    }

    @Override
    public void onFail(String sourceUrl) {
        // Clearing the flag lets the user tap start again to retry.
        downloading = false;
        cpvProgress.setVisibility(View.GONE);
        ToastUtil.showFailToast(this, "Request timed out,please try again.");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10010 becomes this screen's own result for whoever opened the
        // card; the card itself stays open.
        if (requestCode == 10010) {
            setResult(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (downLoaderTask != null) {
            downLoaderTask.cancelDownLoad();
        }
        super.onDestroy();
    }
}
