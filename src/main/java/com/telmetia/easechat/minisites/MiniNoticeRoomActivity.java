package com.telmetia.easechat.minisites;

// SHELL-H8
public class MiniNoticeRoomActivity extends com.telmetia.app.base.BaseActivity {
}
