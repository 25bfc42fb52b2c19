package com.telmetia.easechat.group.activity;

// SHELL-H8
public class GroupAdminActivity extends com.telmetia.app.base.BaseActivity {
}
