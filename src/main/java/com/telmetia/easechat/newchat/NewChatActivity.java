package com.telmetia.easechat.newchat;

// SHELL-H8
public class NewChatActivity extends com.telmetia.app.base.BaseActivity {
}
