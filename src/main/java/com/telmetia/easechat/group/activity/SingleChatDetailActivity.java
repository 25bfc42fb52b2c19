package com.telmetia.easechat.group.activity;

// SHELL-H8
public class SingleChatDetailActivity extends com.telmetia.app.base.BaseActivity {
}
