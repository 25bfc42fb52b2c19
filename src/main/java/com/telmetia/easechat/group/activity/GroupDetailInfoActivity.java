package com.telmetia.easechat.group.activity;

// SHELL-H8
public class GroupDetailInfoActivity extends com.telmetia.app.base.BaseActivity {
}
