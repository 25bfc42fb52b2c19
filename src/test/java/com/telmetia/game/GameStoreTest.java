/*
 * Checks the game coins and items against the stub server's GameService state. A new user checks
 * in on the task screen for coins, buys one exp card, is refused a second, then uses the card.
 * Each step compares the app's local coin count or the screen with what the server holds. card()
 * forces a layout of the store list so the third item's view exists, and buy() confirms the detail
 * dialog that the add button opens.
 */
package com.telmetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.game.game2.activity.GameItemStoreActivity;
import com.telmetia.game.game2.activity.GameTaskActivity;
import com.telmetia.game.result.GameStoreDetailFragment;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.home.HomeActivity;

import org.robolectric.util.ReflectionHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStoreTest {

    private static JSONObject player(String booid) {
        return ((JSONObject) StubServer.state("GameService")).getJSONObject(booid);
    }

    private static View card(GameItemStoreActivity store) {
        // The store widget keeps its RecyclerView in a private mRecycler field, reached here by
        // reflection.
        RecyclerView list = ReflectionHelpers.getField(store.findViewById(R.id.rv_task), "mRecycler");
        list.scrollToPosition(2);
        // Measuring and laying out at a fixed 1080 × 4000 size binds the rows, so the holder for
        // adapter position 2 can be found; it stays null until that row exists, which the await
        // below relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        return holder == null ? null : holder.itemView;
    }

    private static boolean toast(GameItemStoreActivity store, int text) {
        // Only the latest toast is compared, so an earlier toast with the same text also passes.
        return store.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInThenBuyAndUseItems() {
        String name = ServerAccounts.newName("gus");
        ServerAccounts.signUp(name, "secret1");
        String booid = ServerAccounts.signIn(name, "secret1").getString("booid");
        HomeActivity home = AppSession.start();

        // Daily check-in on the task screen earns the coins of the first day (100), as its row shows.
        GameTaskActivity tasks = Robolectric.buildActivity(GameTaskActivity.class,
                new Intent(home, GameTaskActivity.class)).setup().get();
        View checkIn = tasks.findViewById(R.id.rl_task);
        assertTrue(StubServer.await(() -> checkIn.getVisibility() == View.VISIBLE && checkIn.hasOnClickListeners()));
        assertEquals("X100", ((TextView) tasks.findViewById(R.id.tv_game_coins)).getText().toString());
        // The balance before check-in is kept so the wait below is for any change, and the exact
        // gain is checked afterwards.
        int held = GamePreferenceManager.getInstance().getGameCoin();
        checkIn.performClick();
        assertTrue(StubServer.await(() -> GamePreferenceManager.getInstance().getGameCoin() != held));
        assertEquals(held + 100, GamePreferenceManager.getInstance().getGameCoin());
        // The server's coin count is exactly 100, so the new user held no coins there before
        // checking in.
        assertEquals(100, player(booid).getIntValue("coins"));

        // The store: one exp card (100) is bought, a second is refused for want of coins.
        GameItemStoreActivity store = Robolectric.buildActivity(GameItemStoreActivity.class,
                new Intent(home, GameItemStoreActivity.class)).setup().get();
        assertTrue(StubServer.await(() -> card(store) != null));
        card(store).findViewById(R.id.tv_add_size1).performClick();
        // The 100 check-in coins pay for exactly one exp card and leave 0 on the server, so the
        // second purchase below is refused.
        buy(store);
        assertTrue(StubServer.await(() -> toast(store, R.string.s_purchased)));
        assertEquals(store.getString(R.string.s_var_owned, "1"),
                ((TextView) card(store).findViewById(R.id.card_owen1)).getText().toString());
        assertEquals(1, player(booid).getJSONObject("items").getIntValue("exp_card"));
        card(store).findViewById(R.id.tv_add_size1).performClick();
        buy(store);
        assertTrue(StubServer.await(() -> toast(store, R.string.s_not_enough_coins)));
        assertEquals(0, player(booid).getIntValue("coins"));

        // Using the card takes it; with none left the grey Use button no longer acts.
        View use = card(store).findViewById(R.id.tv_user1);
        use.performClick();
        assertTrue(StubServer.await(() -> player(booid).getJSONObject("items").getIntValue("exp_card") == 0));
        // Polled because the Use button must lose its click listener once the server reports no
        // cards left.
        assertTrue(StubServer.await(() -> !card(store).findViewById(R.id.tv_user1).hasOnClickListeners()));
    }

    private static void buy(GameItemStoreActivity store) {
        // executePendingTransactions commits the dialog that the add click showed, so
        // findFragmentByTag can find it under its class's simple name.
        store.getSupportFragmentManager().executePendingTransactions();
        DialogFragment detail = (DialogFragment) store.getSupportFragmentManager()
                .findFragmentByTag(GameStoreDetailFragment.class.getSimpleName());
        detail.getView().findViewById(R.id.tv_commit).performClick();
    }
}
