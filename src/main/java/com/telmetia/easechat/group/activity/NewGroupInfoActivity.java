package com.telmetia.easechat.group.activity;

// SHELL-H8
public class NewGroupInfoActivity extends com.telmetia.app.base.BaseActivity {
}
