/*
 * Relies on the base fragment for loading and display; this class only supplies the booid argument
 * and the set of game types to load.
 */
package com.telmetia.easechat.game.battle;

import android.os.Bundle;

import com.telmetia.easechat.game.ChatGameBaseFragment;

/**
 * The battle tab of the chat games panel: games played against each other in the chat, sent as
 * NORMAL game messages (types 0, 2 and 4; the challenge tab shows type 1).
 */
public class ChatGameBattleFragment extends ChatGameBaseFragment {

    private static ChatGameBattleFragment fragment;

    /**
     * Each call replaces the static field, which keeps only the latest fragment; the booid travels
     * in the arguments bundle.
     */
    public static ChatGameBattleFragment newInstance(String booid) {
        fragment = new ChatGameBattleFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments rather than a field, so the value survives when the system
        // recreates the fragment.
        bundle.putString("booid", booid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects downloads finished while the fragment was
        // hidden.
        loadGames(0, 2, 4);
    }
}
