package com.telmetia.easechat.game.battle;

// SHELL-H8
public class ChatGameBattleFragment extends android.support.v4.app.Fragment {
}
