package com.telmetia.easechat.group.activity;

// SHELL-H8
public class GroupMemberAdminActivity extends com.telmetia.app.base.BaseActivity {
}
