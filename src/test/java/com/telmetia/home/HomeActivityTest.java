/*
 * Tests the home screen offline, with a signed-in user planted in preferences and the local
 * contacts database. The first test checks that the view pager holds four pages and starts on the
 * chat page. Tab clicks must then move it, flip tab selection, toggle the add menu and store the
 * index, except while doSlideEnable(false) holds the tabs. The second test checks that the chat
 * list's no-internet row goes once an ethernet network is active and the activity is paused and
 * resumed. Each test calls signIn before building the activity so the home starts signed in.
 */
package com.telmetia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.ChatListFragment;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The preferences a sign-in leaves (UserSaveLoginState.saveDigitsSyncformation + saveSignLogin). */
    private static void signIn() {
        // Writes the login state straight into PreferenceManager instead of going through a server
        // sign-in; the names and token are fixed values shared by both tests.
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.setCurrentUserName("home-im-1");
        prefs.setRegisterUsername("homeuser1");
        prefs.setRegisterBooId("home-boo-1");
        prefs.setAccessToken("token-1");
        prefs.setImid("home-im-1");
        prefs.setLoginState(true);
        // BooFamily already among the contacts, so the home does not ask the server to add it.
        EaseUser family = new EaseUser(WopConstant.sendboofimaly);
        family.setBooid(WopConstant.sendboofimaly);
        family.setIsFriend(1);
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(family);
    }

    @Test
    public void signedInHomeShowsItsFourPagesAndTabsSwitchThem() {
        signIn();
        // Offline, as in every test here (Robolectric's default network has no type name, which
        // no device network lacks).
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what reads as offline here.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The me page loops a raw video behind the profile; any data source plays as an empty clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work posted during setup so the pager and its fragments exist before they are
        // checked.
        ShadowLooper.idleMainLooper();

        ViewPager pager = (ViewPager) home.findViewById(R.id.home_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(HomeActivity.INDEX_CHAT, pager.getCurrentItem());
        // The tag "android:switcher:<pager id>:<position>" is the one a FragmentPagerAdapter gives
        // its pages, so this finds page 0 in the framework fragment manager.
        assertTrue(home.getFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.home_view_pager + ":0") instanceof ChatListFragment);
        View addMenu = home.findViewById(R.id.home_add_menu_btn);
        assertEquals(View.VISIBLE, addMenu.getVisibility());

        home.findViewById(R.id.home_tab_me).performClick();
        assertEquals(HomeActivity.INDEX_ME, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.home_tab_me).isSelected());
        assertFalse(home.findViewById(R.id.home_tab_chat).isSelected());
        // The add menu is shown only on the chat page, so moving to the me page hides it.
        assertEquals(View.GONE, addMenu.getVisibility());
        // The chosen tab index is also saved in preferences as the chat list target index.
        assertEquals(HomeActivity.INDEX_ME, PreferenceManager.getInstance().getChatlistToIndex());

        // While the chat list's top menu holds the screen, the tabs do not move away.
        home.doSlideEnable(false);
        home.findViewById(R.id.home_tab_discover).performClick();
        assertEquals(HomeActivity.INDEX_ME, pager.getCurrentItem());
        home.doSlideEnable(true);
        home.findViewById(R.id.home_tab_chat).performClick();
        assertEquals(HomeActivity.INDEX_CHAT, pager.getCurrentItem());
        assertEquals(View.VISIBLE, addMenu.getVisibility());
    }

    @Test
    public void chatListDropsItsNoInternetRowWhenAWiredNetworkConnects() {
        signIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The controller is kept so the same activity can be paused and resumed after the network
        // changes.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        // The chat list's row, not the days page's banner of the same text.
        View chatList = home.getFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.home_view_pager + ":0").getView();
        assertTrue(AppSession.shows(chatList, home.getString(R.string.no_internet)));

        // An ethernet (or VPN) network is neither wifi nor mobile, and is online all the same.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(ethernet, "mTypeName", "ETHERNET");
        shadowOf(connectivity).setActiveNetworkInfo(ethernet);
        // The test relies on this pause and resume, not on a connectivity broadcast, for the chat
        // list to check the network again.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(AppSession.shows(chatList, home.getString(R.string.no_internet)));
    }
}
