package com.telmetia.easechat.minisites;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiniSiteJobTest {

    private static MiniSiteSettingActivity open(String miniId) {
        Intent intent = new Intent().putExtra(MiniSiteSettingActivity.MINI_ID, miniId);
        return Robolectric.buildActivity(MiniSiteSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aMiniSiteMutedAndBlockedComesBackSoFromTheServerWhenReopened() {
        String name = ServerAccounts.newName("MS");
        ServerAccounts.signUp(name, "secret123");
        JSONObject me = ServerAccounts.signIn(name, "secret123");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The mini site as the app keeps it once one of its messages came in.
        MinisitesInfo site = new MinisitesInfo();
        site.setMiniId("ms42");
        site.setName("Quiz night");
        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(site);

        MiniSiteSettingActivity settings = open("ms42");
        SwitchButton mute = settings.findViewById(R.id.mute_switch_button);
        SwitchButton block = settings.findViewById(R.id.block_switch_button);
        StubServer.await(() -> StubServer.log().contains("/api/minisite/ms42/state"));
        settings.findViewById(R.id.rl_notification).performClick();
        assertTrue(StubServer.await(mute::isChecked));
        settings.findViewById(R.id.rl_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_01).performClick();
        assertTrue(StubServer.await(block::isChecked));
        JSONObject held = (JSONObject) StubServer.state("MiniService");
        assertTrue(held.getJSONObject("muted").getJSONArray(me.getString("booid")).contains("ms42"));
        assertTrue(held.getJSONObject("blocked").getJSONArray(me.getString("booid")).contains("ms42"));
        settings.finish();

        // With the local flags gone, reopening reads both states back from the server.
        site = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo("ms42");
        site.setMute(false);
        site.setBlock(false);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(site);
        MiniSiteSettingActivity again = open("ms42");
        assertTrue(StubServer.await(() -> ((SwitchButton) again.findViewById(R.id.mute_switch_button)).isChecked()
                && ((SwitchButton) again.findViewById(R.id.block_switch_button)).isChecked()));
    }
}
