/*
 * Builds a fragment that carries a "booid" argument and reloads its game list through the base
 * class each time it resumes.
 */
package com.telmetia.easechat.game.challenge;

import android.os.Bundle;

import com.telmetia.easechat.game.ChatGameBaseFragment;

public class ChatGameChallengeFragment extends ChatGameBaseFragment {

    /**
     * Static, so it points at the most recently created instance, and each newInstance call
     * replaces it.
     */
    private static ChatGameChallengeFragment fragment;

    public static ChatGameChallengeFragment newInstance(String booid) {
        fragment = new ChatGameChallengeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid", booid);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is refreshed whenever the fragment
        // comes back into view.
        loadGames(1);
    }
}
