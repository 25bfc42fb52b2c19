/*
 * Runs the anonymous-poll features end to end under Robolectric. Each test signs up and in, starts
 * from SplashActivity and HomeActivity, and pulls down the discover page to open
 * AnonymousActivity. It then walks the screens by taking each recorded intent and building the
 * next activity from it. StubServer's AnonymousService state (profiles, acts, hearts, polls,
 * messages) and its request log show what the screens sent. The @Before hook resets static holders
 * so every test starts as a fresh install. later moves the shadow clock, and steps runs the main
 * looper one task at a time where it never goes idle.
 */
package com.telmetia.discover.anonymous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.util.KeyAes;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.discover.anonymous.caluse.CaluseActivity;
import com.telmetia.discover.anonymous.confession.AnonyLoveActivity;
import com.telmetia.discover.anonymous.heart.HeartActivity;
import com.telmetia.discover.anonymous.mention.MentionedPollActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.ImPeer;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.discover.anonymous.contact.ChooseContactActivity;
import com.telmetia.discover.anonymous.contact.dialog.CreateSucessDialog;
import com.telmetia.discover.anonymous.contacts.ContactActivity;
import com.telmetia.discover.anonymous.guide.GuideActivity;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.main.chat.ChatFragment;
import com.telmetia.discover.anonymous.main.poll.PollFragment;
import com.telmetia.discover.anonymous.main.poll.WaitPollFragment;
import com.telmetia.discover.anonymous.poll.PollActivity;
import com.telmetia.discover.anonymous.poll.SensitiveQuestionDialog;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;
import com.telmetia.discover.anonymous.service.AnonymousService;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.discover.anonymous.profile.ProfileActivity;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.home.HomeActivity;
import com.telmetia.user.service.UserService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The anonymous jobs, each from the app's start, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousJobsTest {

    /**
     * Contact names in order: contacts() gives the i-th one to the i-th phone, and tests map a
     * shown name back to its friend by its index here.
     */
    private static final String[] FRIENDS = {"Alice", "Bruno", "Chiara"};
    /**
     * Base URL of the anonymous API that ServerPeer calls use to act as another user.
     */
    private static final String ANONYMOUS = "https://anonymous.messenger.example/api/anony/";

    /** The device on Wi-Fi, with contacts readable, the app as newly installed. */
    @Before
    public void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so the network also reports "WIFI" by name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Contacts are readable, so the contact screens do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The anonymous screens' preferences and the contacts database as a newly started app has
        // them (their holders are static, and would keep an earlier test's).
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "instance", null);
        BoomDBManager.getInstance(BooApplication.applicationContext).closeDB();
        // The me page loops a raw video behind the profile; any data source plays as an empty clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** An account with a phone (sign-up as the app sends it); its booid. */
    private static String signUp(String name, String phone) {
        // Builds the RegisterReq the app sends, with mcc 86, and posts it encrypted inside
        // RequestData; the reply's data field is decrypted and parsed for the new booid.
        RegisterReq req = new RegisterReq();
        req.setUsername(name);
        req.setPassword("secret1");
        req.setMcc("86");
        req.setPhone(phone);
        req.setDtype("android");
        RequestData data = new RequestData();
        data.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(req)));
        // blockingFirst makes sign-up synchronous, so the account exists before the test goes on.
        String reply = new UserService().getUserApi().signUp(data).blockingFirst();
        return JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(reply).getString("data"))).getString("booid");
    }

    private static String newPhone() {
        // Takes nanoTime modulo 10^8, adds 10^8 to force nine digits and drops the leading 1,
        // leaving eight zero-padded digits after 139; e.g. 42 becomes 100000042, then 00000042,
        // giving 13900000042.
        return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    /** The contacts the phone holds (as the app's contact sync stores them, with their initials): the names with the phones given. */
    private static void contacts(String... phones) {
        // The i-th phone gets the i-th name and its first letter as initial, so no more phones may
        // be passed than FRIENDS holds.
        List<LocalContactsInfo> list = new ArrayList<>();
        for (int i = 0; i < phones.length; i++) {
            LocalContactsInfo info = new LocalContactsInfo();
            info.setStr_contact_name(FRIENDS[i]);
            info.setStr_letter(FRIENDS[i].substring(0, 1));
            info.setStr_mcc("86");
            info.setStr_phone_number(phones[i]);
            list.add(info);
        }
        // Stored contacts are deleted first, so the table holds exactly the list given.
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllLoacalContactsInfo();
        BoomDBManager.getInstance(BooApplication.applicationContext).saveLocalContactsList(list);
    }

    /** The screen the last one opened, started and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Waits until the previous screen has started something, then checks that the intent
        // targets the expected class before building the screen from that same intent.
        assertTrue(StubServer.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // AppcationClass.isonclick is a static flag shared by the screens; it is cleared before
        // each new screen is built and again before the create tap.
        AppcationClass.isonclick = false;
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The home screen, from the app's start. The splash opens the Unity host, whose native library
     * the JVM lacks; the home it opens at once is opened here.
     */
    private static HomeActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BooUnityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** From the app's start to the home screen, a pull down on the discover page; the screen it opens. */
    private static Activity pullDiscover(HomeActivity home) {
        // Switching tabs and idling lets the pager attach the discover fragment before it is
        // looked up.
        home.findViewById(R.id.home_tab_discover).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment is found by the tag that FragmentPagerAdapter gives its pages,
        // android:switcher:<pager id>:<index>.
        View page = home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_view_pager + ":"
                + HomeActivity.INDEX_DISCOVER).getView().findViewById(R.id.refreshLayout);
        // A long downward drag at x 100, from y 10 to 1500, with events 50 ms apart; this is the
        // pull that opens the anonymous screen.
        float[] ys = {10, 60, 1500, 1500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        }
        // Up to 40 steps of 50 ms, two seconds of looper time, for the pull to start a screen;
        // next then fails if none was started.
        for (int i = 0; i < 40 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return next(home, AnonymousActivity.class);
    }

    /** A signed-up account with a phone, the app signed in as it, registered anonymous as the app does it. */
    private static String signedInAnonymous(String prefix, String phone) {
        String name = ServerAccounts.newName(prefix);
        String booid = signUp(name, phone);
        ServerAccounts.signIn(name, "secret1");
        UserInfoRequest gender = new UserInfoRequest();
        // Gender 2 is registered directly through the API, so in these tests pullDiscover lands on
        // the main screen instead of the guide.
        gender.setAnony_gender(2);
        AnonymousService.getInstance().getAnonymousApi().registerAnonyUser(gender).blockingFirst();
        return booid;
    }

    /** Lets time pass on the screens (their delayed work runs), without running every frame between. */
    private static void later(long millis) {
        // Advances the shadow clock, then runs only what has become due, rather than stepping
        // frame by frame through the interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The card of the poll shown now: the first poll is on the second card, the next ones on the first. */
    private static View card(View page) {
        // Progress text starting with "1/" picks poll_view2; any other progress picks poll_view1.
        return page.findViewById(text(page, R.id.tv_poll_progress).startsWith("1/") ? R.id.poll_view2 : R.id.poll_view1);
    }

    /** Taps the first name of the poll shown, once its names take taps; the question. */
    private static String pickFirst(View page) {
        // 600 ms pass first so the card's names take taps; the question is read before the tap,
        // while that card still shows it.
        later(600);
        String question = text(card(page), R.id.tv_poll_description);
        card(page).findViewById(R.id.tv_annonymous_user_name_1).performClick();
        return question;
    }

    /** What the server holds that the user did with polls: "act qid [picked phone]". */
    private static List<String> acts(String booid) {
        List<String> acts = new ArrayList<>();
        // Keeps this booid's acts from the server. Each becomes "act qid", plus the picked phone
        // when there is one, so answers have three words and skips or reports two.
        for (Object o : anonymous().getJSONArray("acts")) {
            JSONObject act = (JSONObject) o;
            if (booid.equals(act.getString("booid"))) {
                acts.add(act.getString("act") + " " + act.getString("qid")
                        + (act.getString("pickedPhone") == null ? "" : " " + act.getString("pickedPhone")));
            }
        }
        return acts;
    }

    private static JSONObject anonymous() {
        return (JSONObject) StubServer.state("AnonymousService");
    }

    private static JSONObject profile(String booid) {
        // Linear search of the stored profiles by booid; null when this user has none.
        for (Object p : anonymous().getJSONArray("profiles")) {
            if (booid.equals(((JSONObject) p).getString("booid"))) {
                return (JSONObject) p;
            }
        }
        return null;
    }

    @Test
    public void enterRegisterAndComeBack() {
        String name = ServerAccounts.newName("ANON");
        String booid = signUp(name, newPhone());
        ServerAccounts.signIn(name, "secret1");
        // Three contacts are stored before any screen opens, so the later contact upload has rows
        // to send.
        contacts(newPhone(), newPhone(), newPhone());
        HomeActivity home = home();

        // The first pull leads through the guide, the rules and the gender screen before reaching
        // the main screen.
        AnonymousActivity first = (AnonymousActivity) pullDiscover(home);
        GuideActivity guide = next(first, GuideActivity.class);
        guide.findViewById(R.id.tv_guide_start).performClick();
        CaluseActivity rules = next(guide, CaluseActivity.class);
        rules.findViewById(R.id.tv_agree).performClick();
        ProfileActivity gender = next(rules, ProfileActivity.class);
        // The male choice is applied by idling the looper before Go is tapped.
        gender.findViewById(R.id.ctv_profile_male).performClick();
        ShadowLooper.idleMainLooper();
        gender.findViewById(R.id.tv_go).performClick();
        AnonymousActivity main = next(gender, AnonymousActivity.class);

        // Choosing male stores gender 1 in this user's profile on the server.
        assertEquals(1, profile(booid).getIntValue("gender"));
        assertTrue(StubServer.await(() -> main.getFragmentManager().findFragmentById(R.id.fl_container) instanceof PollFragment));
        assertEquals(main.getString(R.string.s_poll), ((TextView) main.findViewById(R.id.tv_tool_bar_middle)).getText().toString());

        // A second entry goes straight to the main screen, which opens on its chat tab.
        main.finish();
        later(2000); // the discover page's pull closes (finishRefresh(1540)) before it takes another
        // The log length before the second pull is where the search for the contact upload starts,
        // so an earlier upload cannot satisfy the wait.
        int logged = StubServer.log().length();
        AnonymousActivity again = (AnonymousActivity) pullDiscover(home);
        assertTrue(StubServer.await(() -> again.getFragmentManager().findFragmentById(R.id.fl_container) instanceof ChatFragment));
        // A returning user starts no further screen: no guide, no rules.
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
        // Behind the chat tab it refreshes the user's info and uploads the contacts again; the test
        // ends once that upload is in. Left running, that work went on in the next test (its replies
        // reach the one main looper) and stored its unlock in that test's new anonymous preferences,
        // so that test's first entry opened on the chat tab instead of the poll.
        assertTrue(StubServer.await(() -> StubServer.log().indexOf("POST anonymous.messenger.example/api/anony/increContact -> 200", logged) >= 0));
    }

    @Test
    public void answerSkipAndReportUntilTheWait() {
        String[] phones = {newPhone(), newPhone()};
        // Two friend accounts whose phones are then stored as contacts, so the polls offer them by
        // contact name.
        List<String> friends = List.of(signUp(ServerAccounts.newName("FRIEND"), phones[0]),
                signUp(ServerAccounts.newName("FRIEND"), phones[1]));
        String me = signedInAnonymous("POLLER", newPhone());
        contacts(phones);
        AnonymousActivity main = (AnonymousActivity) pullDiscover(home());
        View page = main.findViewById(R.id.fl_container);
        // Waits for both the poll fragment and a filled first name, since the names arrive after
        // the fragment shows.
        assertTrue(StubServer.await(() -> main.getFragmentManager().findFragmentById(R.id.fl_container) instanceof PollFragment
                && !text(card(page), R.id.tv_annonymous_user_name_1).isEmpty()));
        // The round holds 4 polls; each answer, skip or report moves the count on by one.
        assertEquals("1/4", text(page, R.id.tv_poll_progress));

        String name = text(card(page), R.id.tv_annonymous_user_name_1);
        String question = pickFirst(page);
        assertTrue(StubServer.await(() -> text(page, R.id.tv_poll_progress).equals("2/4")));
        // The friend picked (by the name tapped) holds an unread heart for that question.
        String picked = friends.get(List.of(FRIENDS).indexOf(name));
        // The heart is the first entry of the friend's array in the server's hearts map.
        JSONObject heart = anonymous().getJSONObject("hearts").getJSONArray(picked).getJSONObject(0);
        assertEquals(question, heart.getString("content"));
        assertEquals(0, heart.getIntValue("is_read"));

        // 1100 ms pass before each next action, so the previous poll's delayed work has run.
        later(1100);
        page.findViewById(R.id.tv_poll_skip).performClick();
        assertTrue(StubServer.await(() -> text(page, R.id.tv_poll_progress).equals("3/4")));

        later(1100);
        page.findViewById(R.id.tv_poll_report).performClick();
        ShadowLooper.idleMainLooper();
        // Reporting goes through two dialogs, the sheet tagged bottom and then the confirmation
        // tagged report; idling between them lets each show.
        main.getFragmentManager().findFragmentByTag("bottom").getView().findViewById(R.id.tv_report).performClick();
        ShadowLooper.idleMainLooper();
        main.getFragmentManager().findFragmentByTag("report").getView().findViewById(R.id.tv_ok).performClick();
        assertTrue(StubServer.await(() -> text(page, R.id.tv_poll_progress).equals("4/4")));

        later(1100);
        pickFirst(page);
        assertTrue(StubServer.await(() -> main.getFragmentManager().findFragmentById(R.id.fl_container) instanceof WaitPollFragment));
        // The waiting screen counts down the hour until the next polls.
        String check = main.getString(R.string.s_var_check_back);
        // Either 60:00 or 59:59 is accepted, since a second may pass before the text is read.
        assertTrue(StubServer.await(() -> List.of(String.format(check, 60, 0), String.format(check, 59, 59))
                .contains(text(main.findViewById(R.id.fl_container), R.id.tv_wait_time))));
        // The round is over: the next one starts at its first poll, not at the last answered.
        assertEquals(0, SharedPreferencesUtil.share().getInt("com.telmetia.discover.anonymous.ANONYMOUS_FOLL_ANSWER_POSITION"));
        List<String> acts = acts(me);
        // Each act is cut at the first space from index 7 on, dropping a picked phone: "answer q1
        // 86-…" keeps "answer q1", and "skip q2" has no space after index 7, so it stays whole.
        assertEquals(List.of("answer q1", "skip q2", "report q3", "answer q4"), acts.stream()
                .map(act -> act.substring(0, act.indexOf(' ', 7) < 0 ? act.length() : act.indexOf(' ', 7))).collect(Collectors.toList()));
    }

    /**
     * Runs the main looper's tasks one at a time (its clock moves on to each) until the condition
     * holds; false after 400 tasks. Behind the contact screens idle() never returned (it was seen
     * running animation frames without end).
     */
    private static boolean steps(BooleanSupplier condition) {
        // At most 400 single tasks, with 50 ms of real time between them. The looper is never
        // idled here, so endless frames cannot trap the loop.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50); // what the app's background threads post comes in between
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    @Test
    public void writePollFilteredAndSendItToOthers() {
        String[] phones = {newPhone(), newPhone()};
        String makerPhone = newPhone();
        String maker = signedInAnonymous("MAKER", makerPhone);
        contacts(phones);
        AnonymousActivity main = (AnonymousActivity) pullDiscover(home());
        assertTrue(StubServer.await(() -> main.getFragmentManager().findFragmentById(R.id.fl_container) instanceof PollFragment));

        // The add button opens a menu; 300 ms let it show before its create item is tapped.
        main.findViewById(R.id.rel_add_poll).performClick();
        later(300);
        main.findViewById(R.id.rel_create_poll).performClick();
        PollActivity write = next(main, PollActivity.class);
        EditText question = write.findViewById(R.id.edt_send_message);
        shadowOf(write).setCurrentFocus(question); // the field the keyboard types in
        question.setText("Who is the most stupid?");
        write.findViewById(R.id.iv_tool_bar_right).performClick();
        // This question brings up SensitiveQuestionDialog tagged OK; keeping the question must not
        // start the next screen.
        assertTrue(StubServer.await(() -> write.getFragmentManager().findFragmentByTag("OK") instanceof SensitiveQuestionDialog));
        write.getFragmentManager().findFragmentByTag("OK").getView().findViewById(R.id.tv_keep).performClick();
        assertEquals(null, shadowOf(write).peekNextStartedActivity());

        later(1100);
        question.setText("Who dances best?");
        // The second question is submitted with the keyboard's Next action, which opens the name
        // picking.
        question.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // A clean question goes on to picking the poll's names, with the question.
        ChooseContactActivity choose = next(write, ChooseContactActivity.class);
        // The question reaches ChooseContactActivity in its TITLE extra.
        assertEquals("Who dances best?", choose.getIntent().getStringExtra(ChooseContactActivity.TITLE));

        // The poll's names: the two contacts picked in the contact picker and handed back.
        choose.findViewById(R.id.rel_anony_one).performClick();
        ContactActivity picker = next(choose, ContactActivity.class);
        shadowOf(picker).setCurrentFocus(picker.findViewById(R.id.et_contacts)); // the field the keyboard types in
        RecyclerView rows = picker.findViewById(R.id.list_anony_contacts);
        assertTrue(steps(() -> rows.getAdapter().getItemCount() == 4)); // each contact under its letter
        // Each row is scrolled into view and bound before it is read, since an off-screen row has
        // no view holder.
        for (int i = 0; i < 4; i++) { // scrolled to each row in turn
            int at = i;
            rows.scrollToPosition(at);
            assertTrue(steps(() -> rows.findViewHolderForAdapterPosition(at) != null));
            View row = rows.findViewHolderForAdapterPosition(at).itemView;
            // Letter rows lack tv_contacts_name, so the null check skips them; only rows naming a
            // FRIENDS entry are ticked.
            if (row.findViewById(R.id.tv_contacts_name) != null // a contact's row, not a letter's
                    && List.of(FRIENDS).contains(text(row, R.id.tv_contacts_name))) {
                row.performClick();
            }
        }
        picker.findViewById(R.id.tv_tool_bar_right).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the choose screen by hand, because the two activities
        // were built separately and nothing passes it on otherwise.
        shadowOf(choose).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        View names = choose.getWindow().getDecorView();
        // The picked names come back filled into the two fields, in order.
        assertTrue(steps(() -> text(names, R.id.edt_send_message).equals(FRIENDS[0])));
        assertEquals(FRIENDS[1], text(names, R.id.edt_send_two_message));

        // Sent: the maker sees it made, and the poll screen behind closes.
        AppcationClass.isonclick = false;
        // The flag was cleared on the line above, just before this tap, as next() does for each
        // new screen.
        choose.findViewById(R.id.rel_anony_poll_create).performClick();
        assertTrue(steps(() -> choose.getFragmentManager().findFragmentByTag("OK") instanceof CreateSucessDialog));
        View made = choose.getFragmentManager().findFragmentByTag("OK").getView();
        assertEquals(choose.getString(R.string.anony_create_poll_success), text(made, R.id.tv_anony_congrats));
        made.findViewById(R.id.tv_ok).performClick();
        assertTrue(choose.isFinishing());
        // Passing choose's result back to the poll screen makes it finish too, so both close after
        // the dialog's OK.
        shadowOf(write).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(write.isFinishing());
        // The stored poll is found by the maker's booid in fromid; its phones carry the 86-
        // country prefix.
        JSONObject poll = (JSONObject) anonymous().getJSONArray("polls").stream()
                .filter(p -> maker.equals(((JSONObject) p).getString("fromid"))).findFirst().get();
        assertEquals("Who dances best?", poll.getString("content"));
        assertEquals(List.of(FRIENDS[0], FRIENDS[1]), poll.getJSONArray("names").toJavaList(String.class));
        assertEquals(List.of("86-" + phones[0], "86-" + phones[1]), poll.getJSONArray("phones").toJavaList(String.class));

        // It reaches another user's polls: one who has the maker among the contacts the app uploads.
        String token = ServerAccounts.signUp(ServerAccounts.newName("VOTER"), "secret1", "86", newPhone(), "")
                .getString("access_token");
        // A new voter uploads a contact with the maker's phone through the API, as the app's
        // contact sync does, then asks for polls, and the maker's poll comes first.
        ServerPeer.fetch(token, "POST", ANONYMOUS + "increContact", new JSONObject().fluentPut("contacts",
                List.of(new JSONObject().fluentPut("name", "Maker").fluentPut("phone", "86-" + makerPhone))).toJSONString());
        JSONObject offered = JSON.parseObject(ServerPeer.fetch(token, "GET", ANONYMOUS + "getpoll", null))
                .getJSONObject("data").getJSONArray("polls").getJSONObject(0);
        assertEquals("Who dances best?", offered.getString("content"));
        assertEquals(List.of(FRIENDS[0], FRIENDS[1]), offered.getJSONArray("names").toJavaList(String.class));
    }

    /** Like home(), with the IM started as the Unity host starts it: the chat service runs, the user's channel is subscribed. */
    private static HomeActivity homeWithIm(String booid) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BooUnityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // startAppIm records the chat service's start instead of running it. The loop skips other
        // recorded services until ChatMsgService; if that was never started, the queue runs out
        // and the loop fails on a null intent.
        BooApplication.getInstance().startAppIm();
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ChatMsgService.class.getName()));
        // The service is created and given one start command by hand; await then polls the
        // server's channel state for the user's private channel.
        Robolectric.buildService(ChatMsgService.class, service).create().startCommand(0, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(StubServer.await(() -> StubServer.state("PubNubService").toString().contains("user-private-channel." + booid)));
        return home;
    }

    @Test
    public void heartsMentionsAndAnonymousChat() {
        String lovedPhone = newPhone();
        JSONObject loved = ServerAccounts.signUp(ServerAccounts.newName("LOVED"), "secret1", "86", lovedPhone, "");
        String myPhone = newPhone();
        String me = signedInAnonymous("HEARTS", myPhone);
        contacts(lovedPhone, newPhone());
        // The other user picks this one in a built-in poll, as the app answers one.
        String token = loved.getString("access_token");
        // The loved user answers built-in poll q2, picking index 1 of the two names, the one with
        // this user's phone, so a heart lands on this user.
        ServerPeer.fetch(token, "POST", ANONYMOUS + "answerpgcpoll", new JSONObject().fluentPut("qid", "q2")
                .fluentPut("phone", "86-" + myPhone).fluentPut("picked", 1).fluentPut("name_list", List.of("Zoe", "Me"))
                .fluentPut("phone_list", List.of("86-13000000000", "86-" + myPhone)).toJSONString());
        // try/finally closes the IM connection even when an assertion fails.
        try {
            AnonymousActivity main = (AnonymousActivity) pullDiscover(homeWithIm(me));
            TextView badge = main.findViewById(R.id.tv_chat_heart_count);
            // The badge shows 1 for the one unread heart.
            assertTrue(StubServer.await(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1")));

            // The hearts: shown, marked read on the server; the pick opens as the poll with its names.
            main.findViewById(R.id.iv_chat).performClick();
            assertTrue(StubServer.await(() -> main.getFragmentManager().findFragmentById(R.id.fl_container) instanceof ChatFragment));
            main.findViewById(R.id.rl_chat_hearts).performClick();
            HeartActivity hearts = next(main, HeartActivity.class);
            android.view.ViewGroup list = hearts.findViewById(R.id.rv_receive_heart_recyclerview);
            // The wait needs both the single row on screen and is_read set to 1 on the server.
            assertTrue(StubServer.await(() -> list.getChildCount() == 1 && anonymous().getJSONObject("hearts")
                    .getJSONArray(me).getJSONObject(0).getIntValue("is_read") == 1));
            assertEquals("Who gives the best advice?", text(list.getChildAt(0), R.id.tv_receive_heart_description));
            list.getChildAt(0).performClick();
            MentionedPollActivity mention = next(hearts, MentionedPollActivity.class);
            View card = mention.getWindow().getDecorView();
            // Who picked (a user with no anonymous gender shows as a girl), the question, its two names, the pick marked.
            assertEquals(String.format(mention.getString(R.string.s_var_sm1_pick_you), mention.getString(R.string.s_common_girl)),
                    text(card, R.id.tv_name_mentioned));
            assertEquals("Who gives the best advice?", text(card, R.id.tv_poll_description));
            assertEquals("Zoe", text(card, R.id.tv_annonymous_user_name));
            assertEquals("Me", text(card, R.id.tv_annonymous_b_selected));
            assertEquals(View.VISIBLE, card.findViewById(R.id.image_annonymous_b_name).getVisibility());
            assertEquals(View.GONE, card.findViewById(R.id.rel_annonymous_c_name).getVisibility());

            // An anonymous message to the contact reaches the other user's private channel.
            main.findViewById(R.id.rel_add_poll).performClick();
            later(300);
            main.findViewById(R.id.rel_send_love).performClick();
            AnonyLoveActivity love = next(main, AnonyLoveActivity.class);
            android.view.ViewGroup contacts = love.findViewById(R.id.list_anony_love);
            // Two contacts are listed; the row showing FRIENDS[0], stored with the loved user's
            // phone, is tapped.
            assertTrue(StubServer.await(() -> contacts.getChildCount() == 2));
            for (int i = 0; i < contacts.getChildCount(); i++) {
                if (((TextView) contacts.getChildAt(i).findViewById(R.id.tv_contacts_name)).getText().toString().equals(FRIENDS[0])) {
                    contacts.getChildAt(i).findViewById(R.id.rl_layout).performClick();
                }
            }
            ((TextView) love.findViewById(R.id.edt_love_message)).setText("you have a lovely laugh");
            love.findViewById(R.id.tv_send_love).performClick();
            String lovedId = loved.getString("booid");
            assertTrue(StubServer.await(() -> StubServer.state("PubNubService").toString().contains("you have a lovely laugh")));
            // The first stored message goes to the loved user's booid.
            assertEquals(lovedId, anonymous().getJSONArray("messages").getJSONObject(0).getString("to"));

            // The reply, published on this user's channel as the app sends an anonymous text, shows in the chat list.
            BooMessage reply = ImPeer.message(lovedId, me, 3, "r" + System.nanoTime());
            reply.setBoo_message_source(3);
            reply.setRoomId("anony_chat_" + me + "_" + lovedId);
            reply.getBoo_message_chat().setContent("who is this?");
            ImPeer.publish(reply, token);
            love.finish();
            View chats = main.findViewById(R.id.rv_anonymous_chat);
            // Task by task: after other tests the main looper here never goes idle.
            assertTrue(steps(() -> ((android.view.ViewGroup) chats).getChildCount() == 1
                    && text(((android.view.ViewGroup) chats).getChildAt(0), R.id.tv_chat_last_msg).equals("who is this?")));
        } finally {
            IMGenericFramework.getInstance().disconnect();
        }
    }
}
