package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupNotifyActivity extends com.telmetia.app.base.BaseActivity {
}
