/*
 * Exercises the QR screens. The signed-in user's own code must render a user link holding their
 * booid. The scanner, fed results through handleDecode instead of a camera, must open a profile
 * for a user code, the group screen for a group invite and the mini-site screen for a site code. A
 * second account supplies the targets, and ServerPeer acts as that user to create a group and
 * fetch its invite code. read decodes bitmaps with ZXing, shown turns a missing or unreadable code
 * into null, and scanner starts a fresh QrCodeActivity from the code screen for each scan.
 */
package com.telmetia.app.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrevex.boom.wopview.zxing.CreateQrcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telmetia.app.AppSession;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.discover.minisite.MiniSiteActivity;
import com.telmetia.easechat.group.activity.GroupDetailInfoActivity;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.profile.UserProfileActivity;
import com.telmetia.my.qrcode.BooCodeActivity;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /** What a camera (or the album) reads from the picture of a code (a clean one, as drawn). */
    private static Result read(Bitmap code) throws Exception {
        // getPixels fills ARGB ints row by row, with the stride equal to the width, which is the
        // layout RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code on a plain margin, which
        // holds for a drawn code. An unreadable image throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }

    /** The text of the code an image view shows, or null while it shows none. */
    private static String shown(ImageView image) {
        try {
            // Any failure becomes null: no drawable yet, a drawable that is not a BitmapDrawable,
            // or a bitmap ZXing cannot read. This lets await poll until the code is drawn.
            return read(((BitmapDrawable) image.getDrawable()).getBitmap()).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static QrCodeActivity scanner(BooCodeActivity code) throws InterruptedException {
        Thread.sleep(1100); // its buttons take one click a second
        code.findViewById(R.id.boo_code_scan).performClick();
        return AppSession.next(code);
    }

    @Test
    public void ownCodeShowsAndScannedCodesOpenTheirScreens() throws Exception {
        JSONObject bob = ServerAccounts.signUp(ServerAccounts.newName("bob"), "secret1");
        String name = ServerAccounts.newName("qia");
        ServerAccounts.signUp(name, "secret1");
        JSONObject me = ServerAccounts.signIn(name, "secret1");
        // Granted before any screen opens, so the scanner finds CAMERA already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = AppSession.start();
        home.findViewById(R.id.home_tab_me).performClick();
        // Gives the tab switch one simulated second of posted work before the code button is
        // clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.boo_code_iv).performClick();
        BooCodeActivity code = AppSession.next(home);
        ImageView image = code.findViewById(R.id.boo_code_image);
        assertTrue(StubServer.await(() -> shown(image) != null));
        String own = shown(image);
        // The code must be a user link holding the booid from this account's sign-in answer.
        assertTrue(own.startsWith("https://app.example/user/") && own.contains(me.getString("booid")));

        // Bob's code, as Bob's phone shows it: his profile opens and a request goes out as a scan.
        JSONObject bobCode = new JSONObject();
        // Concatenated below via toString, so the code text is the user link followed by this
        // object's JSON.
        bobCode.put("booid", bob.getString("booid"));
        bobCode.put("username", bob.getString("username"));
        QrCodeActivity scan = scanner(code);
        // The scan handler gets a Result read back from a rendered 400 by 400 image, not a
        // hand-built one.
        scan.handleDecode(read(CreateQrcode.createQRImage("https://app.example/user/" + bobCode, 400, 400, 2)));
        UserProfileActivity profile = AppSession.next(scan);
        // Polls until the profile's text shows "@" followed by bob's username.
        assertTrue(StubServer.await(() -> AppSession.shows(profile, "@" + bob.getString("username"))));
        profile.findViewById(R.id.userprofile_btn_view).performClick();
        // Searches FriendService's state as raw JSON text for a request tagged with the friendtype
        // "scan".
        assertTrue(StubServer.await(() -> StubServer.state("FriendService").toString().contains("\"friendtype\":\"scan\"")));

        // A group's invite code (Bob's group): the group's screen opens.
        JSONObject group = new JSONObject();
        group.put("group_info", JSON.parseObject("{\"name\":\"Hikers\"}"));
        group.put("boo_ids", new String[0]);
        // The reply's data field is itself a JSON string, and the data object inside it holds the
        // group id. fetch throws if the create call is refused.
        String groupId = JSON.parseObject(JSON.parseObject(ServerPeer.fetch(bob.getString("access_token"), "POST",
                "https://msg.chat-service.example/api/group", group.toJSONString())).getString("data"))
                .getJSONObject("data").getString("id");
        // The invite reply has the same string-encoded data, holding the code directly.
        String invite = JSON.parseObject(JSON.parseObject(ServerPeer.fetch(bob.getString("access_token"), "GET",
                "https://msg.chat-service.example/api/group/" + groupId + "/member/code", null)).getString("data"))
                .getString("code");
        QrCodeActivity groupScan = scanner(code);
        // Built by hand rather than drawn, since only the text reaches handleDecode.
        groupScan.handleDecode(new Result("https://link.app.example/join?g=x=" + invite, null, null, BarcodeFormat.QR_CODE));
        // The start may come later, so the test polls with peekNextStartedActivity, which leaves
        // the intent for getNextStartedActivity below.
        assertTrue(StubServer.await(() -> shadowOf(groupScan).peekNextStartedActivity() != null));
        Intent groupScreen = shadowOf(groupScan).getNextStartedActivity();
        assertEquals(GroupDetailInfoActivity.class.getName(), groupScreen.getComponent().getClassName());
        // The started screen must get the id returned by the create call, under group_id.
        assertEquals(groupId, groupScreen.getStringExtra("group_id"));

        // A mini site's code: the mini site opens with the profile it is handed (no gender set: 0).
        String site = "{\"type\":101,\"id\":\"site-7\",\"name\":\"Quiz night\"}";
        QrCodeActivity siteScan = scanner(code);
        // NO_WRAP keeps line breaks out of the encoded site JSON that follows the prefix.
        siteScan.handleDecode(new Result("boo://gametest:" + Base64.encodeToString(site.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP), null, null, BarcodeFormat.QR_CODE));
        // Read at once with no polling, so the mini site's launch must already have happened
        // inside handleDecode.
        assertEquals(MiniSiteActivity.class.getName(), shadowOf(siteScan).getNextStartedActivity().getComponent().getClassName());
    }
}
