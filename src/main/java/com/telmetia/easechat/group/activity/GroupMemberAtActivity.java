package com.telmetia.easechat.group.activity;

// SHELL-H8
public class GroupMemberAtActivity extends com.telmetia.app.base.BaseActivity {
}
