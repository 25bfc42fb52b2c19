package com.telmetia.easechat.minisites;

// SHELL-H8
public class ChatMinisiteActivity extends com.telmetia.app.base.BaseActivity {
}
