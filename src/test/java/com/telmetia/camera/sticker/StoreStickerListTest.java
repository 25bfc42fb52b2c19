/*
 * Drives the sticker store screen and the sticker panels under Robolectric against StubServer,
 * whose per-service state the assertions read back. The list test signs up an account and uploads
 * one picture to get a photo URL. It then saves 299 sticker records through StickerService and
 * opens StoreStickerListActivity. Pictures are added through the list's first cell, which starts
 * the album for a result that pick answers by hand. held counts what the server stores for a
 * booid, picture writes solid-colour PNGs, and steps pumps the main looper while moving its clock
 * so cell images can finish loading. The other tests attach a panel fragment to that activity, or
 * call StoreBoomojiStickerDegelate directly, and wait with StubServer.await for the requests they
 * trigger.
 */
package com.telmetia.camera.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.camera.sticker.model.StickerModel;
import com.telmetia.camera.sticker.model.StickerModel_;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.model.StoreStickerModel;
import com.telmetia.camera.sticker.service.sticker.StickerService;
import com.telmetia.camera.sticker.tools.StoreBoomojiStickerDegelate;
import com.telmetia.camera.sticker.ui.StickerTabFragment01;
import com.telmetia.camera.sticker.ui.StickerTabFragment02;
import com.telmetia.cameraalbum.ui.MatisseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.UploadUtil;
import com.telmetia.friendssdk.server.NetworkManager;

import io.objectbox.Box;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoNativeLibraries.ImagePipelineMemory.class)
public class StoreStickerListTest {

    /**
     * Reads the sticker array StubServer keeps for this booid in the store service's state; a user
     * with no array yet counts as 0 instead of failing on null.
     */
    private static int held(String booid) {
        JSONArray list = ((JSONObject) StubServer.state("StickerStoreService")).getJSONArray(booid);
        return list == null ? 0 : list.size();
    }

    /**
     * Writes a 64x48 PNG filled with one colour into the cache dir and returns its absolute path.
     * The file name carries the colour int, so each colour gets its own file, and a second call
     * with the same colour overwrites it.
     */
    private static String picture(int color) throws Exception {
        File file = new File(BooApplication.applicationContext.getCacheDir(), "pick" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoded pixels keep exactly
            // the colour erased in.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Waits for the condition, running the main looper's tasks one by one and moving its clock on
     * (the cells' image loads may keep it from going idle).
     */
    private static boolean steps(BooleanSupplier condition) {
        // At most 200 rounds. Each round moves the clock 100 ms, about 20 seconds of app time in
        // all, and sleeps 50 ms of real time so background threads can post their results between
        // rounds.
        for (int i = 0; i < 200; i++) {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // The 1000-task cap stops a looper that keeps posting new work, such as repeating
            // image or animation frames, from holding one round forever.
            for (int n = 0; n < 1000 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            // The condition is checked after the queue is drained or capped, so it sees the
            // effects of every task run this round.
            if (condition.getAsBoolean()) {
                return true;
            }
            // Moving the clock makes delayed posts due on the next round; without it, tasks
            // scheduled for later would never become runnable.
            ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports false, so the caller's assertTrue fails
                // and the interrupt is not lost.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Picks a picture in the album that the list's add cell opens. */
    private static void pick(StoreStickerListActivity screen, RecyclerView list, String path) {
        // Position 0 is the add cell. Clicking it starts the album for a result, which the shadow
        // records instead of launching.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // Answers the recorded album intent with RESULT_OK and one chosen path under
        // MatisseActivity's selection key, so the screen's result handler runs as if the album
        // returned.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    /**
     * Stickers saved earlier are listed; one more is added and the 301st refused; a ticked one is
     * deleted. (Real graphics: Fresco's decoder draws into bitmaps that it hands the decoder to reuse.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customStickersListAddCapAndDelete() throws Exception {
        // A fresh name each run keeps this account, and so its sticker array on the server, apart
        // from other tests' accounts.
        String name = ServerAccounts.newName("STICK");
        String booid = ServerAccounts.signUp(name, "secret1").getString("booid");
        ServerAccounts.signIn(name, "secret1");
        File shown = new File(picture(Color.GREEN));
        // The green picture is uploaded once so that every earlier sticker points at a real photo
        // URL that the cells can fetch and decode.
        String url = JSON.parseObject(UploadUtil.uploadPhotoFile(shown, NetworkManager.Uri_Upload_Photo,
                DigestUtils.getFileMD5String(shown))).getJSONObject("data").getString("photoUrl");
        List<StoreModel> earlier = new ArrayList<>();
        // 299 stickers leave room for exactly one more before the 300 cap that the later picks
        // probe.
        for (int i = 0; i < 299; i++) {
            StoreModel model = new StoreModel();
            model.setStickerId("earlier" + i);
            model.setType("png");
            model.setStaticUrl(url);
            model.setSort(i);
            earlier.add(model);
        }
        // blockingFirst waits until the save has reached the server, so the screen opened next
        // loads all 299.
        new StickerService().saveStickers(StoreStickerModel.transform(earlier)).blockingFirst();

        StoreStickerListActivity screen = Robolectric.buildActivity(StoreStickerListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_sticker_list);
        // The adapter holds the 299 stickers plus 2 other items, one of them the add cell at
        // position 0.
        assertTrue(StubServer.await(() -> list.getAdapter().getItemCount() == 299 + 2));

        pick(screen, list, picture(Color.RED));
        // The added toast marks the end of the upload and save; only after it are the server's 300
        // and the list's 302 items checked.
        assertTrue(StubServer.await(() -> screen.getString(R.string.s_common_added).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(300, held(booid));
        assertEquals(300 + 2, list.getAdapter().getItemCount());

        // A 301st pick is refused with the cap toast, and the server count stays at 300.
        pick(screen, list, picture(Color.BLUE));
        assertTrue(StubServer.await(() -> screen.getString(R.string.s_sticker_300).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(300, held(booid));

        // Edit shows each sticker's check box and the delete bar, which waits for a tick; a cell
        // takes its tick once its picture is shown (fetched from the server, decoded, drawn).
        screen.findViewById(R.id.tv_edit).performClick();
        View delete = screen.findViewById(R.id.tv_delete);
        // Position 1 holds the first sticker, just after the add cell; its model is kept so that
        // it can be looked for after the delete.
        StoreModel first = (StoreModel) ((MultiTypeAdapter) list.getAdapter()).getItems().get(1);
        // steps is used here rather than StubServer.await because the cell's picture only finishes
        // when the looper is pumped and its clock moved.
        assertTrue(steps(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select).isShown()
                && !first.isShowLoading()));
        assertEquals(View.VISIBLE, delete.getVisibility());
        // With nothing ticked, the delete bar is shown but disabled; the tick on the cell enables
        // it.
        assertFalse(delete.isEnabled());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select)).isChecked());
        assertTrue(delete.isEnabled());

        // Delete removes it from the store on the server and from the list, which leaves edit.
        delete.performClick();
        // 299 on the server and 301 items in the list mean exactly one sticker went from both.
        assertTrue(steps(() -> held(booid) == 299 && list.getAdapter().getItemCount() == 299 + 2));
        // Searching the array's JSON text for the ticked sticker's id shows that the removed
        // sticker is that one and not another.
        assertFalse(((JSONObject) StubServer.state("StickerStoreService")).getJSONArray(booid).toString()
                .contains(first.getStickerId()));
        assertFalse(((MultiTypeAdapter) list.getAdapter()).getItems().contains(first));
        // The delete bar going GONE shows that the list has left edit mode.
        assertEquals(View.GONE, delete.getVisibility());
    }

    /**
     * A pack page of the chat room's sticker panel (hosted here in the sticker screen: the chat
     * room's and the panel's layouts do not bind yet) downloads its pack and unpacks it.
     */
    @Test
    public void stickerPackPageDownloadsAndUnpacksItsPack() {
        String name = ServerAccounts.newName("PACKS");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        // The server counts each download of the run (other tests fetch this pack too).
        int before = ((JSONObject) StubServer.state("StickerHostService")).getJSONObject("downloads")
                .getIntValue("/new_sticker/boo_sticker_data_3.zip");
        // The count read beforehand makes the later +1 check hold however many earlier tests
        // fetched the same zip.
        StoreStickerListActivity host = Robolectric.buildActivity(StoreStickerListActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StickerTabFragment01.newInstance(StickerConstant.getMaxDownloadUrl(),
                        "boo_sticker_data_3", 3, 1, 3)).commitNow();
        // The pack's rows land in the ObjectBox store, so a count of 4 is what await polls to know
        // the unpack has finished.
        Box<StickerModel> stickers = BooApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
        assertTrue(StubServer.await(() -> stickers.count() == 4));
        JSONObject downloads = ((JSONObject) StubServer.state("StickerHostService")).getJSONObject("downloads");
        // Exactly one download added by this page for this zip.
        assertEquals(before + 1, downloads.getIntValue("/new_sticker/boo_sticker_data_3.zip"));
        // One stored row of type 3, the same 3 the fragment was created with, must point at an
        // image file that exists, so the unpack wrote files and not only rows.
        StickerModel one = (StickerModel) stickers.query().equal(StickerModel_.type, 3).build().findFirst();
        assertTrue(new File(one.getLocalImgPath()).isFile());
    }

    /**
     * The decoration page whose pack the server does not hold: the failed download shows the
     * retry button.
     */
    @Test
    public void decorationPageShowsRetryWhenItsPackDownloadFails() {
        String name = ServerAccounts.newName("DECO");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        StoreStickerListActivity host = Robolectric.buildActivity(StoreStickerListActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StickerTabFragment02.newInstance(
                        "https://files.sticker-host.example/new_sticker/boo_decoration_data_0.zip")).commitNow();
        // The retry view is looked up once, then await polls its visibility until the failed
        // download shows it.
        View retry = host.findViewById(R.id.iv_retry_download);
        assertTrue(StubServer.await(() -> retry.getVisibility() == View.VISIBLE));
        // The request log line with its 404 shows the page did ask for the pack and got nothing
        // back.
        assertTrue(StubServer.log().contains("files.sticker-host.example/new_sticker/boo_decoration_data_0.zip -> 404"));
    }

    /**
     * Boomoji's version check finds the server newer, so the types are fetched and then the
     * stickers of those types (kept in the Boomoji app's own provider, not installed here).
     */
    @Test
    public void boomojiStickersAreListedAfterTheVersionCheck() {
        String name = ServerAccounts.newName("MOJI");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        // Set before fetchDatas, so the sticker request carries sex=2, which the logged URL below
        // checks.
        PreferenceManager.getInstance().setBoomojSex("2");
        StoreBoomojiStickerDegelate.instance().fetchDatas(BooApplication.applicationContext);
        // await polls the delegate's success flag until its asynchronous fetch sets it.
        assertTrue(StubServer.await(() -> StoreBoomojiStickerDegelate.instance().isFetchSuccess()));
        assertTrue(StubServer.log().contains("/v1/get_stickers_info?sex=2&channel=android&app_type=boomoji&type=happy%2Clove -> 200"));
        // After the fetch the stored resource version is 3.
        assertEquals(3, PreferenceManager.getInstance().getBoomojiResVersion());
    }
}
