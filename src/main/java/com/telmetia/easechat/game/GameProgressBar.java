package com.telmetia.easechat.game;

// SHELL-H8
public class GameProgressBar extends android.view.View {
}
