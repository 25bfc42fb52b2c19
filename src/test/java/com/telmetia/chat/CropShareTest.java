package com.telmetia.chat;

import static org.junit.Assert.assertEquals;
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

import com.fenrevex.boom.wopview.usersystem.ShareFBTWClass;
import com.telmetia.app.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropShareTest {

    /** A photo sent to Instagram is cropped square with the watermark and handed to its share screen. */
    @Test
    public void photoIsCroppedSquareAndSharedToInstagram() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) from.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        File photo = new File(from.getCacheDir(), "shot.png");
        Bitmap shot = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShareFBTWClass.getInstance().shareSns("send_to_instagram", true, photo.getPath(), from);
        Intent crop = shadowOf(from).getNextStartedActivity();
        BooChatEditCrop screen = Robolectric.buildActivity(BooChatEditCrop.class, crop).setup().get();
        screen.findViewById(R.id.boochateditcrop_square).performClick();
        screen.findViewById(R.id.boochateditcrop_contiueshare).performClick();
        assertTrue(StubServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));

        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.instagram.share.common.ShareHandlerActivity", share.getComponent().getClassName());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telmetia.chat.fileprovider", stream.getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), stream.getPath().substring("/external/".length()));
        Bitmap square = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, square.getWidth());
    }
}
