package com.telmetia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.fenrevex.boom.wopview.usersystem.ShareFBTWClass;
import com.norsavik.customfilter.appcs;
import com.telmetia.app.StubServer;

import createvideo1.com.boo.engine.VideoEditSettings;
import createvideo1.com.boo.videoedit.MediaTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropShareTest {

    /** A connected Wi-Fi network (the share checks it) and an activity that starts the share. */
    private static Activity sharer() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) from.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        return from;
    }

    /** Shares the file to Instagram, opens the crop screen it starts and picks square or fit. */
    private static BooChatEditCrop crop(Activity from, boolean isImg, String path, int mode) {
        ShareFBTWClass.getInstance().shareSns("send_to_instagram", isImg, path, from);
        BooChatEditCrop screen = Robolectric.buildActivity(BooChatEditCrop.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Nothing is being made yet: the loading mask is hidden, the buttons can be tapped.
        assertFalse(screen.findViewById(R.id.boochat_edittsloadlay).isShown());
        assertTrue(screen.findViewById(mode).performClick());
        int chosen = mode == R.id.boochateditcrop_square ? R.id.boochateditcrop_square : R.id.boochateditcrop_full;
        int other = mode == R.id.boochateditcrop_square ? R.id.boochateditcrop_full : R.id.boochateditcrop_square;
        assertEquals(Color.rgb(246, 57, 61), ((Button) screen.findViewById(chosen)).getCurrentTextColor());
        assertEquals(Color.rgb(27, 27, 27), ((Button) screen.findViewById(other)).getCurrentTextColor());
        return screen;
    }

    /** Continues to Instagram's share screen and reads back the picture it was handed. */
    private static Bitmap shared(BooChatEditCrop screen) {
        screen.findViewById(R.id.boochateditcrop_contiueshare).performClick();
        assertTrue(StubServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.instagram.share.common.ShareHandlerActivity", share.getComponent().getClassName());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telmetia.chat.fileprovider", stream.getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), stream.getPath().substring("/external/".length()));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    /**
     * A tall photo sent to Instagram is cropped square (it fills the square) and fit (whole, between
     * white side bars), each with the watermark, and handed to its share screen; one that cannot
     * be saved is not shared. (Real graphics, so that the saved pictures hold what was drawn.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsCroppedSquareAndFitAndSharedToInstagram() throws Exception {
        Activity from = sharer();
        File photo = new File(from.getCacheDir(), "shot.png");
        Bitmap shot = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        for (int y = 0; y < 30; y++) for (int x = 0; x < 90; x++) shot.setPixel(x, y, Color.RED); // a red top, outside the middle square
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int width = from.getResources().getDisplayMetrics().widthPixels;

        Bitmap square = shared(crop(from, true, photo.getPath(), R.id.boochateditcrop_square));
        assertEquals(width, square.getWidth());
        assertEquals(width, square.getHeight());
        assertEquals(Color.BLUE, square.getPixel(2, width / 2));
        assertEquals(Color.BLUE, square.getPixel(width - 3, width / 2));
        assertEquals(Color.BLUE, square.getPixel(2, 2));

        // Fit: the photo's whole height in the square, 9:16 wide in its middle.
        Bitmap fit = shared(crop(from, true, photo.getPath(), R.id.boochateditcrop_full));
        assertEquals(width, fit.getWidth());
        assertEquals(width, fit.getHeight());
        int side = (width - width * 9 / 16) / 2;
        assertEquals(Color.WHITE, fit.getPixel(2, width / 2));
        assertEquals(Color.WHITE, fit.getPixel(width - 3, width / 2));
        assertEquals(Color.BLUE, fit.getPixel(side + 3, width / 2));
        assertEquals(Color.BLUE, fit.getPixel(width / 2, width - 3));

        // Fit, then square again before sharing: the square is the photo's middle once more.
        BooChatEditCrop again = crop(from, true, photo.getPath(), R.id.boochateditcrop_full);
        assertTrue(again.findViewById(R.id.boochateditcrop_square).performClick());
        Bitmap middle = shared(again);
        assertEquals(Color.BLUE, middle.getPixel(2, 2));
        assertEquals(Color.BLUE, middle.getPixel(2, width - 3));

        // A folder in the place of the picture's file: the screen hides its loading mask, says so
        // and stays, and nothing goes to Instagram.
        BooChatEditCrop unsaved = crop(from, true, photo.getPath(), R.id.boochateditcrop_full);
        File out = new File((String) ReflectionHelpers.getField(unsaved, "strLocalPath"));
        out.delete();
        assertTrue(out.mkdir());
        assertTrue(unsaved.findViewById(R.id.boochateditcrop_contiueshare).performClick());
        assertTrue(StubServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertFalse(unsaved.findViewById(R.id.boochat_edittsloadlay).isShown());
        assertFalse(unsaved.isFinishing());
        assertNull(shadowOf(unsaved).getNextStartedActivity());
    }

    /**
     * A video sent to Instagram, cropped fit: the crop screen hands the transcoder the fit crop
     * with the watermark. The transcode stops where this host stops it (the JVM's MediaExtractor
     * knows no track of the clip, and MediaCodec and GL do not run here): the screen hides its
     * loading mask, says so and stays, and nothing goes to Instagram.
     */
    @Test
    public void videoIsCroppedFitAsFarAsThisHostTranscodes() throws Exception {
        Activity from = sharer();
        DisplayMetrics screen = from.getResources().getDisplayMetrics();
        // The screen size that the camera's edit screen keeps for the process before any share.
        appcs.screenWdith = screen.widthPixels;
        appcs.screenHeight = screen.heightPixels;
        File clip = new File(from.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});

        BooChatEditCrop crop = crop(from, false, clip.getPath(), R.id.boochateditcrop_full);
        assertTrue(crop.findViewById(R.id.boochateditcrop_contiueshare).performClick());
        VideoEditSettings handed = MediaTranscoder.getInstance().currentSettings();
        assertTrue(handed.crop);
        assertFalse(handed.full);
        assertEquals(360f, handed.rotate, 0f);
        assertEquals(16f / 9f, handed.screenScale1, 0.001f);
        assertEquals(9f / 16f, handed.screenScale2, 0.001f);
        assertNotNull(handed.waterMark);

        assertTrue(StubServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.findViewById(R.id.boochat_edittsloadlay).isShown());
        assertFalse(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
