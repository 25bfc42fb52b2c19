package com.telmetia.discover.minisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.app.aidl.MinisiteAIDL;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.DiscoverFragment;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.home.HomeActivity;
import com.limpoxe.support.servicemanager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class MiniSiteTest {

    /** Calls the app's bridge as the page's script does (window._dsbridge.call) with callback cb. */
    private static void call(WebView web, String method, String data, String cb) {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        ReflectionHelpers.callInstanceMethod(bridge, "call",
                ReflectionHelpers.ClassParameter.from(String.class, method),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"data\":" + data + ",\"_dscbstub\":\"" + cb + "\"}"));
    }

    private static boolean answered(WebView web, String cb, String text) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return js != null && js.startsWith(cb + "(") && js.contains(text);
    }

    @Test
    public void discoverTileOpensTheSiteWithItsJsCode() throws Exception {
        String name = ServerAccounts.newName("mia");
        ServerAccounts.signUp(name, "secret1");
        String booid = ServerAccounts.signIn(name, "secret1").getString("booid");
        HomeActivity home = AppSession.start();
        // The gender as the profile's gender screen saves it (the mini site's profile carries it).
        PreferenceManager.getInstance().setRegisterSEX("1");

        // The discover page's tile of the mini site opens it; its zip is fetched, checked and
        // unpacked, and the page loads with the address's query and fragment.
        Object discover = null;
        for (Object page : ReflectionHelpers.<Object[]>getField(home, "mPages")) {
            discover = page instanceof DiscoverFragment ? page : discover;
        }
        Object page = discover;
        assertTrue(StubServer.await(() -> ReflectionHelpers.<ViewGroup>getField(page, "minisiteLayout").getChildCount() > 0));
        ViewGroup tiles = ReflectionHelpers.getField(page, "minisiteLayout");
        assertEquals(1, tiles.getChildCount());
        tiles.getChildAt(0).performClick();
        MiniSiteActivity site = AppSession.next(home);
        WebView web = site.findViewById(R.id.dwebview);
        assertTrue(StubServer.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("file://.*/m1/[0-9a-f]{32}/h5/index.html\\?from=discover#/home"));
        // The downloaded page loads from its file, but its script may not read other files nor
        // reach other origins through file addresses.
        assertTrue(web.getSettings().getAllowFileAccess());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());

        // The page logs in: the open platform's js code for this user and site comes back, and the
        // mini-site data service (which the site's process reaches by name) hands the code, the
        // session key, the open id and the iv that the server gave on to the app's store.
        call(web, "login", "{\"timeout\":86400}", "cb1");
        assertTrue(StubServer.await(() -> codes().containsKey(booid + "/m1")));
        JSONObject given = codes().getJSONObject(booid + "/m1");
        String jscode = given.getString("jscode");
        assertTrue(StubServer.await(() -> answered(web, "cb1", jscode)));
        assertTrue(ServiceManager.getService("minisite") instanceof MinisiteAIDL);
        Context app = RuntimeEnvironment.getApplication();
        GamePreferenceManager held = GamePreferenceManager.newInstance(app);
        assertEquals(jscode, held.getMinisiteJsCode(app, "m1"));
        assertEquals(given.getString("sessionkey"), held.getMinisiteSessionKey(app, "m1"));
        assertEquals(given.getString("openId"), held.getMiniSiteOpenId(app, "m1"));
        assertEquals(given.getString("iv"), held.getMiniSiteIV(app, "m1"));

        // The page encrypts its data with the session key; the site's server, holding the key's
        // bytes and the iv as given, reads it back.
        call(web, "encrypt", "{\"rawData\":\"{score:7}\"}", "cb2");
        assertTrue(StubServer.await(() -> answered(web, "cb2", "iv")));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String sent = JSONObject.parseObject(js.substring(4, js.indexOf(".data);"))).getJSONObject("data").getString("encryptedData");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(given.getString("sessionkey")), "AES"),
                new IvParameterSpec(Base64.getDecoder().decode(given.getString("iv"))));
        assertEquals("{score:7}", new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
    }

    private static JSONObject codes() {
        return (JSONObject) StubServer.state("OpenPlatformService");
    }
}
