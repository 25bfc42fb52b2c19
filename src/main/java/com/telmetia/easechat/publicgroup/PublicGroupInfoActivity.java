package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupInfoActivity extends com.telmetia.app.base.BaseActivity {
}
