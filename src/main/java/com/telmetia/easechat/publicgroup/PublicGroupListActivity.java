package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupListActivity extends com.telmetia.app.base.BaseActivity {
}
