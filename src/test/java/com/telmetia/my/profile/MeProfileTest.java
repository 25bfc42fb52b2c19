/*
 * Edits the signed-in user's profile through the settings screens against the stub server. It
 * covers the nickname, a refused empty nickname, the bio, the gender and a cropped avatar, each
 * checked in the AccountService state. The settings screen is then resumed and must show the held
 * values. Navigation goes home, me tab, app settings, profile settings. edit opens one editor row,
 * and save taps save and polls until the editor finishes.
 */
package com.telmetia.my.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.photo.album.AlbumModel;
import com.telmetia.my.photo.crop.CropActivity;
import com.telmetia.my.setting.BooSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

    /**
     * Sends a down and an up at point (1, 1) with the same timestamp, so the tap goes through the
     * view's touch handling rather than performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Finds the account by username in the server's AccountService list and returns its profile
     * object, or null when no account has that name.
     */
    private static JSONObject profile(String name) {
        for (Object o : (JSONArray) StubServer.state("AccountService")) {
            if (((JSONObject) o).getString("username").equals(name)) {
                return ((JSONObject) o).getJSONObject("profile");
            }
        }
        return null;
    }

    /** Opens an editor row of the profile settings; the editor. */
    private static ProfileInfoEditActivity edit(UserProfileSettingActivity settings, int row) {
        // Advances the main looper a second first so work posted by the previous screen has run
        // before the row is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(row).performClick();
        return AppSession.next(settings);
    }

    /** Saves the editor; true when the editor closes after the server took the change. */
    private static boolean save(ProfileInfoEditActivity editor) {
        tap(editor.findViewById(R.id.save_btn));
        // Each poll advances the looper 100 ms so the save response is delivered on the main
        // thread; the editor finishing is the sign the server took the change.
        return StubServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return editor.isFinishing();
        });
    }

    @Test
    public void editedProfileIsHeldAndShownWhenTheScreenReopens() throws IOException {
        String name = ServerAccounts.newName("meg");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        HomeActivity home = AppSession.start();
        home.findViewById(R.id.home_tab_me).performClick();
        home.findViewById(R.id.setting_view).performClick();
        BooSettingActivity appSettings = AppSession.next(home);
        appSettings.findViewById(R.id.rel_profile_info).performClick();
        UserProfileSettingActivity settings = AppSession.next(appSettings);

        ProfileInfoEditActivity nickname = edit(settings, R.id.rel_setting_nickname);
        ((EditText) nickname.findViewById(R.id.edit_nickname)).setText("Meggie");
        assertTrue(save(nickname));
        assertEquals("Meggie", profile(name).getString("nickname"));
        // An empty name: the server refuses it and the editor stays with the old name held.
        ProfileInfoEditActivity empty = edit(settings, R.id.rel_setting_nickname);
        ((EditText) empty.findViewById(R.id.edit_nickname)).setText("");
        tap(empty.findViewById(R.id.save_btn));
        // The server log records each request with its status; the 400 line shows the empty name
        // reached the server and was refused.
        assertTrue(StubServer.await(() -> StubServer.log().contains("/profile -> 400")));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(!empty.isFinishing());
        assertEquals("Meggie", profile(name).getString("nickname"));

        // The bio is edited from the row with id rel_user_birthday, uses the same edit_nickname
        // field, and is shown back in text_birthday.
        ProfileInfoEditActivity bio = edit(settings, R.id.rel_user_birthday);
        ((EditText) bio.findViewById(R.id.edit_nickname)).setText("Likes maps");
        assertTrue(save(bio));
        assertEquals("Likes maps", profile(name).getString("bio"));

        ProfileInfoEditActivity gender = edit(settings, R.id.rel_user_gender);
        gender.findViewById(R.id.rel_select_girl).performClick();
        assertTrue(save(gender));
        // Choosing the girl option stores sex as "2".
        assertEquals("2", profile(name).getString("sex"));

        // A new avatar: the cropped picture is uploaded and its address set on the profile.
        File picture = new File(settings.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 48 bitmap is written into the cache file so the crop screen has a real image
            // to load.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PageJumpUtil.jumpCropActivity(settings, new AlbumModel(picture.getPath(), Uri.fromFile(picture)), "01");
        CropActivity crop = AppSession.next(settings);
        crop.findViewById(R.id.crop_done).performClick();
        // The avatar field is set to an address on the upload host once the upload completes.
        assertTrue(StubServer.await(() -> profile(name).getString("avatar").startsWith("https://upload.app.example/")));

        // The settings screen is resumed in place so its rows show what the profile now holds.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        assertEquals("Meggie", ((TextView) settings.findViewById(R.id.text_nickname)).getText().toString());
        assertEquals("Likes maps", ((TextView) settings.findViewById(R.id.text_birthday)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.image_gender).getVisibility());
    }
}
