package com.telmetia.easechat.group.activity;

// SHELL-H8
public class GroupDetailActivity extends com.telmetia.app.base.BaseActivity {
}
