package com.telmetia.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.app.AppSession;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.other.BooDataBase;
import com.telmetia.chat.Lensdata.lens;
import com.telmetia.chat.Booscrawlpaint;
import com.telmetia.chat.R;
import com.telmetia.chat.stick.BOOStick_TextEdit;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.telmetia.chat.stick.data.BooStickDataBase;
import com.telmetia.discover.days.DaysIntentService;
import com.telmetia.easechat.CameraActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.norsavik.customfilter.appcs;
import com.Zenbevio.unityPlus;

import createvideo1.com.boo.engine.VideoEditSettings;
import createvideo1.com.boo.videoedit.MediaTranscoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;

/**
 * The camera job from the app's start, signed in, against the stand-in server. The camera is
 * Robolectric's (a shadow whose shot is a real JPEG); its face tracker's native libraries do not
 * load here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class,
        NoNativeLibraries.Tracker.class, CameraJobTest.CameraWithPicture.class, CameraJobTest.RecorderWithClip.class})
public class CameraJobTest {

    /** Robolectric's camera, whose shot is a real JPEG of a blue picture (the shadow's is empty). */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** Robolectric's recorder, which writes what it recorded to its output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class RecorderWithClip extends ShadowMediaRecorder {
        static volatile boolean recording;

        @Implementation
        protected void start() {
            super.start();
            recording = true;
        }

        @Implementation
        protected void stop() {
            recording = false;
            super.stop();
            try {
                Files.write(Paths.get(getOutputPath()), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the click guards reset and ends the IM, so no later test meets this one's subscription. */
    @After
    public void tearDown() {
        later(1000);
        IMGenericFramework.getInstance().disconnect();
        appcs.iscloseAudio = false; // the sound of edited videos, as a new process has it
    }

    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void later(long millis) {
        StubServer.later(millis);
    }

    private static JSONObject friendOf(String aName, JSONObject a, String name) {
        JSONObject other = ServerAccounts.signUp(name, "secret1");
        JSONObject toOther = new JSONObject();
        toOther.put("otherusername", name);
        assertEquals(200, ServerPeer.post(a.getString("access_token"), "relationship/follow", toOther));
        JSONObject back = new JSONObject();
        back.put("otherusername", aName);
        assertEquals(200, ServerPeer.post(ServerAccounts.signIn(name, "secret1").getString("access_token"), "relationship/follow", back));
        return other;
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1000);
        later(1100);
        assertTrue(view.performClick());
    }

    /** The tappable row showing that text; else the lists move on a little for the next look. */
    private static View row(View root, String text) {
        View row = find(root, v -> v.hasOnClickListeners() && find(v, t -> t instanceof TextView
                && text.contentEquals(((TextView) t).getText())) != null);
        if (row == null) {
            find(root, v -> {
                if (v instanceof RecyclerView && v.isShown()) {
                    v.scrollBy(0, 100);
                }
                return false;
            });
        }
        return row;
    }

    /**
     * Taps the first sticker of the panel's grid (its taps count once its files are down) and
     * tells whether the photo holds that many stickers now.
     */
    private static boolean pickFirst(View grid, ViewGroup placed, int count) {
        later(100);
        View first = find(grid, v -> v instanceof SimpleDraweeView && Integer.valueOf(0).equals(v.getTag()));
        if (first != null && placed.getChildCount() < count) {
            first.performClick();
        }
        return placed.getChildCount() == count;
    }

    /** The text editor that a sticker taking words opened on the edit screen, or null. */
    private static View textEditor(VideoEditActivity editor) {
        return find(editor.getWindow().getDecorView(), v -> v instanceof BOOStick_TextEdit);
    }

    /** Runs the days work that the app started, as the system would. */
    private static void runDaysService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(DaysIntentService.class.getName())) {
                Robolectric.buildService(DaysIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** What A published on the other user's private channel as a photo message. */
    private static JSONObject photoTo(String from, String to) {
        for (Object o : ((JSONObject) StubServer.state("PubNubService")).getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("channel").equals("user-private-channel." + to) && m.get("message") instanceof JSONObject
                    && from.equals(m.getJSONObject("message").getString("msgFId"))
                    && m.getJSONObject("message").getJSONObject("msgPh") != null) {
                return m.getJSONObject("message");
            }
        }
        return null;
    }

    private static JSONObject dayOf(String booId) {
        for (Object o : ((JSONObject) StubServer.state("DaysService")).getJSONArray("diaries")) {
            if (booId.equals(((JSONObject) o).getString("booId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String me;
    private String b;
    private String c;
    private String bName;
    private String cName;
    private HomeActivity home;
    private ActivityController<CameraActivity> cameraScreen;

    /** Signs in with two friends and opens the chat list's camera on its back camera's preview. */
    private CameraActivity openCamera() throws Exception {
        String aName = ServerAccounts.newName("cam");
        ServerAccounts.signUp(aName, "secret1");
        JSONObject a = ServerAccounts.signIn(aName, "secret1");
        bName = ServerAccounts.newName("bea");
        cName = ServerAccounts.newName("cal");
        b = friendOf(aName, a, bName).getString("booid");
        c = friendOf(aName, a, cName).getString("booid");
        me = ServerAccounts.signIn(aName, "secret1").getString("booid");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        home = AppSession.start();
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(home).getUserInfo(b) != null
                && BoomDBManager.getInstance(home).getUserInfo(c) != null));

        PageJumpUtil.jumpCameraActivity(home, CameraFragment.FROM_CHAT_LIST);
        // The camera covers the home, which stops as on a device: its Me page's looping background
        // video stops with it (left playing, each loop of the stand-in player schedules its next
        // loop twice, and the main looper floods as the clock moves).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        cameraScreen = Robolectric.buildActivity(CameraActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraActivity camera = cameraScreen.get();
        // The window's surface comes up, and the preview starts on it.
        SurfaceView surface = camera.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Its preview runs (on the camera's own thread) once its close button and capture unlock.
        assertTrue(StubServer.until(() -> camera.findViewById(R.id.iv_finish_activity).isEnabled()));
        return camera;
    }

    /**
     * Holds the capture button that long (a hold past the long press records, from when the
     * recorder runs on the camera's thread), then opens the edit screen that the camera started.
     */
    private static VideoEditActivity capture(CameraActivity camera, long millis) {
        View capture = camera.findViewById(R.id.cv_recorder);
        RecorderWithClip.recording = false;
        long t = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (millis > 1000) {
            assertTrue(StubServer.until(() -> RecorderWithClip.recording));
            later(100);
        }
        for (long held = 0; held < millis; held += 100) {
            later(100);
        }
        t = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(StubServer.await(() -> {
            later(100);
            return shadowOf(camera).peekNextStartedActivity() != null;
        }));
        return Robolectric.buildActivity(VideoEditActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
    }

    /** Send, then My Days and the two friends on the send-to screen. */
    private void sendToFriendsAndDays(VideoEditActivity editor) throws Exception {
        tap(editor.findViewById(R.id.boochat_edit_send));
        CameraSendToActivity sendTo = Robolectric.buildActivity(CameraSendToActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        View screen = sendTo.getWindow().getDecorView();
        if (!CameraSendToActivity.isSelectDays) {
            tap(row(screen, "My days"));
        }
        assertTrue(StubServer.await(() -> row(screen, bName) != null));
        tap(row(screen, bName));
        assertTrue(StubServer.await(() -> row(screen, cName) != null));
        tap(row(screen, cName));
        tap(sendTo.findViewById(R.id.sendto));
    }

    /**
     * A photo from the chat list's camera (the camera and its surface as Robolectric's shadows
     * give them), with a sticker and a GIF put on it in the edit screen, sent through the send-to
     * screen to two friends and to My Days: each friend's channel gets the photo message with the
     * uploaded photo, and the days service holds the day with the same photo. A sticker taking
     * words opens the text editor.
     */
    @Test
    public void aPhotoFromTheChatListsCameraIsSentToTwoFriendsAndToMyDays() throws Exception {
        VideoEditActivity editor = capture(openCamera(), 100);
        // A sticker of the server's sticker menu, downloaded and unpacked, then a GIF from the
        // panel's Giphy tab, each placed on the photo. Fresco draws neither here: its decoders
        // need its native memory pool, which does not load on the JVM.
        ViewGroup placed = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.boochat_edit_stickgroup)).getChildAt(0);
        JSONObject before = ((JSONObject) StubServer.state("CameraCdnService")).getJSONObject("downloads"); // of the whole run
        tap(editor.findViewById(R.id.boochat_edit_stick));
        assertTrue(StubServer.await(() -> pickFirst(editor.findViewById(R.id.boochat_lensnr_gridview), placed, 1)));
        tap(editor.findViewById(R.id.boochat_edit_stick));
        // The panel's last tab, Giphy's.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.boochat_edit_stick_list)).getChildAt(0);
        assertTrue(tabs.getChildAt(tabs.getChildCount() - 1).performClick());
        assertTrue(StubServer.await(() -> pickFirst(editor.findViewById(R.id.boochat_lensnr_gridviewother), placed, 2)));
        List<BooChat_Stick_Detailed> recent = BooStickDataBase.getDBInstence(editor).getStickTempData();
        assertEquals(2, recent.size());
        assertTrue(recent.get(0).isgiphy);
        assertTrue(new File(editor.getExternalFilesDir(null), "Giphy/" + recent.get(0).name).length() > 0);
        String sticker = recent.get(1).name;
        assertEquals(before.getIntValue("/sticker/data/" + sticker + ".zip") + 1, ((JSONObject) StubServer.state("CameraCdnService"))
                .getJSONObject("downloads").getIntValue("/sticker/data/" + sticker + ".zip"));
        assertTrue(new File(editor.getExternalFilesDir(null), "stick/" + sticker + "/" + sticker + ".webp").isFile());
        assertTrue(new File(editor.getExternalFilesDir(null), "stick/" + sticker + "/" + sticker + ".json").isFile());
        sendToFriendsAndDays(editor);

        assertTrue(StubServer.await(() -> {
            later(100);
            runDaysService();
            return photoTo(me, b) != null && photoTo(me, c) != null && dayOf(me) != null;
        }));
        // One edited photo, uploaded for each (the upload service names its files <n>-<md5>).
        String photo = photoTo(me, b).getJSONObject("msgPh").getString("url");
        assertTrue(photo.startsWith("https://upload.app.example/files/photo/"));
        String md5 = photo.substring(photo.lastIndexOf('-'));
        assertTrue(photoTo(me, c).getJSONObject("msgPh").getString("url").endsWith(md5));
        assertTrue(dayOf(me).getJSONArray("params").getJSONObject(0).getString("url").endsWith(md5));

        // The second sticker of each group takes words: its settings (the json of its zip) open the
        // text editor with its hint. (Last here, since the editor holds the edit screen busy: its
        // Done waits for the sticker's first frame, which Fresco decodes only in its native
        // animated WebP decoder, WebPImage, which does not load on the JVM.)
        tap(editor.findViewById(R.id.boochat_edit_stick));
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.boochat_edit_stick_list)).getChildAt(0)).getChildAt(1).performClick();
        View grid = editor.findViewById(R.id.boochat_lensnr_gridview);
        assertTrue(StubServer.await(() -> {
            later(300);
            View second = find(grid, v -> v instanceof SimpleDraweeView && Integer.valueOf(1).equals(v.getTag()));
            if (second != null && textEditor(editor) == null) {
                second.performClick();
            }
            return textEditor(editor) != null;
        }));
        assertEquals("Your words", ((EditText) textEditor(editor).findViewById(R.id.boochat_edit_text)).getHint().toString());
        assertEquals(View.GONE, textEditor(editor).findViewById(R.id.boochat_edit_text_done).getVisibility());
    }

    /**
     * A doodle drawn across a sticker on the photo (green here, as Fresco draws none) stays over
     * it in the saved photo, as the screen shows it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDoodleAcrossAStickerStaysOverItInTheSavedPhoto() throws Exception {
        VideoEditActivity editor = capture(openCamera(), 100);
        ViewGroup placed = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.boochat_edit_stickgroup)).getChildAt(0);
        tap(editor.findViewById(R.id.boochat_edit_stick));
        assertTrue(StubServer.await(() -> pickFirst(editor.findViewById(R.id.boochat_lensnr_gridview), placed, 1)));
        View sticker = placed.getChildAt(0);
        sticker.setBackgroundColor(Color.GREEN);
        tap(editor.findViewById(R.id.boochat_edit_doodle));
        ViewGroup paint = editor.findViewById(R.id.boochat_edit_paintlay);
        Booscrawlpaint pen = (Booscrawlpaint) paint.getChildAt(0);
        pen.onSurfaceTextureAvailable(null, paint.getWidth(), paint.getHeight()); // as a device's window gives it
        int y = (int) (sticker.getY() + sticker.getHeight() / 2);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action * paint.getWidth() / 2f, y, 0));
        }
        pen.onSurfaceTextureDestroyed(null);
        tap(editor.findViewById(R.id.boochat_edit_download));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Chat").listFiles();
        int pixel = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(paint.getWidth() / 2, y);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 160); // the pen's orange
    }

    /**
     * A video held down on the chat list's camera (the recorder as Robolectric's shadow gives it,
     * on the device's profile) opens the edit screen on the recorded clip: the video layer and its
     * sound button, no photo.
     */
    @Test
    public void aVideoFromTheChatListsCameraOpensTheEditScreen() throws Exception {
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                10, 1, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 44100, 1));
        CameraActivity camera = openCamera();
        VideoEditActivity editor = capture(camera, 3000);
        assertTrue(new File(editor.getExternalFilesDir(null), "video/temp.mp4").length() > 0);
        assertTrue(editor.findViewById(R.id.boochat_edit_videolay).isShown());
        assertTrue(editor.findViewById(R.id.boochat_edit_volume).isShown());
        assertTrue(!editor.findViewById(R.id.boochat_edit_image).isShown());

        // Its sound turned off (the button dims), then sent: the edit screen hands the clip to the
        // transcoder without its sound, uncropped, with its overlay as the watermark, and the
        // send-to screen opens for a video. The transcode stops on this host (the JVM's
        // MediaExtractor knows no track of the clip; MediaCodec and GL do not run here).
        tap(editor.findViewById(R.id.boochat_edit_volume));
        assertEquals(0.4f, editor.findViewById(R.id.boochat_edit_volume).getAlpha(), 0f);
        tap(editor.findViewById(R.id.boochat_edit_send));
        VideoEditSettings handed = MediaTranscoder.getInstance().currentSettings();
        assertTrue(handed.closeAudio);
        assertTrue(!handed.crop);
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, handed.waterMark.getWidth());
        Intent sendTo = shadowOf(editor).getNextStartedActivity();
        assertEquals(CameraSendToActivity.class.getName(), sendTo.getComponent().getClassName());
        assertTrue(!sendTo.getBooleanExtra(CameraSendToActivity.EXTRA_IS_PIC, true));
    }

    /** The lens of that name in the first tab of the lens sheet, as the sheet lists it. */
    private static int lensAt(String name) {
        List<lens> first = BooDataBase.getDBInstence(RuntimeEnvironment.getApplication()).getGroupLens().get(0).arraylens;
        for (int i = 0; i < first.size(); i++) {
            if (first.get(i).effectname.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A lens picked on the chat list's camera (the camera's filters are lenses, which the Unity
     * renderer draws; its stand-in runs no engine, so the test tells what the renderer would): once
     * the renderer is ready, the lens button opens the sheet of the server's catalogue; a tap
     * downloads the lens, the next hands it to the renderer (the new-lens message, its bundle);
     * once the renderer has loaded it, its cell shows it selected and done loading.
     */
    @Test
    public void aLensPickedOnTheChatListsCameraIsHandedToTheRenderer() throws Exception {
        CameraActivity camera = openCamera();
        unityPlus.LoadLensSceneOrAssetBundleOver("");
        tap(camera.findViewById(R.id.iv_lens));
        RecyclerView menu = camera.findViewById(R.id.rv_menu);
        assertTrue(StubServer.until(() -> lensAt("rainbow_new") > 0
                && menu.findViewHolderForAdapterPosition(lensAt("rainbow_new")) != null));
        int cell = lensAt("rainbow_new");
        tap(menu.findViewHolderForAdapterPosition(cell).itemView);
        assertTrue(StubServer.until(() -> BooDataBase.getDBInstence(camera).getGroupLens().get(0).arraylens.get(cell).isdownload == 1));
        tap(menu.findViewHolderForAdapterPosition(cell).itemView);
        assertTrue(StubServer.until(() -> ShadowLog.getLogsForTag("UnityPlayer").stream()
                .anyMatch(log -> log.msg.equals("UnitySendMessage LensHome.SetNewLens()"))));
        assertEquals("rainbow_new", UtilCameraClass.showLensName);
        View selected = menu.findViewHolderForAdapterPosition(cell).itemView;
        assertEquals(View.VISIBLE, selected.findViewById(R.id.sdv_sel).getVisibility());
        assertEquals(View.VISIBLE, selected.findViewById(R.id.sdv_loading).getVisibility());

        unityPlus.LoadLensAssetBundleOver("rainbow_new");
        assertTrue(StubServer.until(() -> menu.findViewHolderForAdapterPosition(cell).itemView
                .findViewById(R.id.sdv_loading).getVisibility() != View.VISIBLE));
        assertEquals(View.VISIBLE, menu.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.sdv_sel).getVisibility());
        // A while later the camera is left: it ends as on a device, its lens view and sheet with it.
        later(2000);
        cameraScreen.pause();
        later(1000); // its pause's own last steps, due 200 and 800 ms on
        cameraScreen.stop().destroy();
    }
}
